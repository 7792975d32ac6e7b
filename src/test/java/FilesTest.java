/*
 * Exercises the File menu on a new window per test and a JUnit temporary directory: New Project,
 * saving and opening a project as XML, showing generated Java code, and exporting that code as a
 * class. Modal choosers and confirmations are answered from the test thread by choose and answer,
 * which works because Gui.press returns while the dialog stays open. The error cases write through
 * a symbolic link to /dev/full, which opens but fails on write, so these tests need a system with
 * that device and with symlinks allowed.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FilesTest {

    /**
     * JUnit gives each test a new directory; every file these tests save, cut or compile lives in
     * it.
     */
    @TempDir
    Path dir;

    @AfterEach
    void tearDown() throws Exception {
        Gui.closeAll();
    }

    // answers the showing file chooser with the file f
    private static void choose(File f) throws Exception {
        // The approve button is found by the text the chooser's UI gives it, so the same helper
        // serves both the Open and the Save chooser.
        JFileChooser chooser = Gui.find(Gui.dialog(), JFileChooser.class);
        Gui.edt(() -> chooser.setSelectedFile(f));
        Gui.press(Gui.button(chooser, chooser.getUI().getApproveButtonText(chooser)));
    }

    private static void answer(String buttonTextKey) throws Exception {
        // The option pane's labels come from UIManager keys such as OptionPane.okButtonText, so
        // the lookup matches whatever labels the look and feel uses.
        Gui.press(Gui.button(Gui.dialog(), UIManager.getString(buttonTextKey)));
    }

    @Test
    void newProjectDiscardsTheDrawingOnlyAfterOk() throws Exception {
        JGraph app = Gui.open();
        Gui.draw(app, "AB", "AB");
        JTable tabV = Gui.get(app, "tabV");
        JTable tabE = Gui.get(app, "tabE");

        Gui.press(Gui.menu(app, "File", "New Project"));
        // Cancel leaves the drawing as it was: 2 vertices and 1 edge.
        answer("OptionPane.cancelButtonText");
        assertEquals(2, tabV.getRowCount());
        assertEquals(1, tabE.getRowCount());

        Gui.press(Gui.menu(app, "File", "New Project"));
        answer("OptionPane.okButtonText");
        assertEquals(0, tabV.getRowCount());
        assertEquals(0, tabE.getRowCount());
        assertTrue(((DrawPanel) Gui.get(app, "dp")).getActorVertexList().isEmpty());
    }

    @Test
    void savedProjectOpensAgain() throws Exception {
        JGraph app = Gui.open();
        Gui.draw(app, "ABC", "AB", "BC");
        app.getActorVertexList().get(1).setMarked(true);
        app.getActorEdgeList().get(1).setMarked(true);
        app.getActorVertexList().get(0).setSelected(true);
        JLabel status = Gui.get(app, "jlStatus");
        Gui.press(Gui.menu(app, "File", "Save Project..."));
        // The chooser gets graph with no extension, and the file appears as graph.xml.
        choose(dir.resolve("graph").toFile());
        File saved = dir.resolve("graph.xml").toFile();
        assertTrue(saved.exists());

        // saving over it asks first; Cancel keeps the file
        Gui.draw(app, "X");
        Gui.press(Gui.menu(app, "File", "Save Project..."));
        // The file already exists, so the save asks first. Cancel keeps the first save, which
        // still holds C, although the drawing now has only X.
        choose(saved);
        answer("OptionPane.cancelButtonText");
        assertTrue(Files.readString(saved.toPath()).contains("<string>C</string>"));

        // a disk that is full: the error shows
        Files.createSymbolicLink(dir.resolve("full.xml"), Path.of("/dev/full"));
        Gui.press(Gui.menu(app, "File", "Save Project..."));
        choose(dir.resolve("full.xml").toFile());
        // The write to /dev/full fails, its error dialog is closed with OK, and the status label
        // ends with the saving error.
        answer("OptionPane.okButtonText");
        assertTrue(status.getText().endsWith("- ERROR: Saving to disk"));

        Gui.press(Gui.menu(app, "File", "Open Project..."));
        choose(saved);
        ArrayList<ActorVertex> vl = app.getActorVertexList();
        ArrayList<ActorEdge> el = app.getActorEdgeList();
        // Reloading restores the layout from Gui.draw: x is 100, 250, 400 and y is 150, 350, 150.
        // Only index 1 is marked, and edge i runs from vertex i to vertex i + 1 with weight i + 1.
        assertEquals(3, vl.size());
        assertEquals(2, el.size());
        assertEquals(3, ((JTable) Gui.get(app, "tabV")).getRowCount());
        for (int i = 0; i < 3; i++) {
            assertEquals("ABC".substring(i, i + 1), vl.get(i).getText());
            assertEquals(100 + 150 * i, vl.get(i).getX());
            assertEquals(150 + 200 * (i % 2), vl.get(i).getY());
            assertEquals(i == 1, vl.get(i).isMarked());
        }
        for (int i = 0; i < 2; i++) {
            assertSame(vl.get(i), el.get(i).getActorVertex0());
            assertSame(vl.get(i + 1), el.get(i).getActorVertex1());
            assertEquals(i + 1.0, el.get(i).getWeight());
            assertEquals(i == 1, el.get(i).isMarked());
        }

        // a missing, a cut off and a foreign file: the error shows and the open project stays
        String text = Files.readString(saved.toPath());
        // The first half of the saved text is no longer well-formed XML.
        Files.writeString(dir.resolve("cut.xml"), text.substring(0, text.length() / 2));
        // This file is well-formed XML describing a Frame titled foreign, not a project.
        Files.writeString(dir.resolve("foreign.xml"), "<java><int>0</int><int>0</int><object class=\"java.awt.Frame\">"
                + "<void property=\"title\"><string>foreign</string></void></object></java>");
        for (String name : new String[] {"missing.xml", "cut.xml", "foreign.xml"}) {
            // The status is cleared so that each pass reads only its own load's error.
            Gui.edt(() -> status.setText(""));
            Gui.press(Gui.menu(app, "File", "Open Project..."));
            choose(dir.resolve(name).toFile());
            assertTrue(status.getText().endsWith("- ERROR: Loading from disk"));
            // The same list object proves that a failed load replaced nothing.
            assertSame(vl, app.getActorVertexList());
            assertEquals(3, ((JTable) Gui.get(app, "tabV")).getRowCount());
        }
        // No Frame titled foreign may exist, so decoding the foreign file must not have built one.
        for (Frame f : Frame.getFrames()) {
            assertFalse(f.getTitle().equals("foreign"));
        }
    }

    @Test
    void generatedAndExportedCodeBuildTheDrawnGraph() throws Exception {
        JGraph app = Gui.open();
        Gui.draw(app, "ABC", "AB", "CA");
        // The ID holds a quote and a backslash, so the generated source must escape both to
        // compile and to give back the same string.
        app.getActorVertexList().get(1).setText("B\"\\");
        app.getActorVertexList().get(2).setMarked(true);
        app.getActorEdgeList().get(0).setMarked(true);

        Gui.press(Gui.menu(app, "File", "Generate Java code"));
        JDialog shown = Gui.dialog();
        String text = Gui.find(shown, JTextArea.class).getText();
        assertTrue(text.startsWith("Graph g = new Graph();\nVertex v1 = new Vertex(\"A\");\n"));
        // The vertices become v1, v2 and v3, so CA, the second edge, weighs 2.0 and is written as
        // Edge e2 = new Edge(v3,v1,2.0).
        assertTrue(text.contains("Edge e2 = new Edge(v3,v1,2.0);\n"));
        Gui.press(Gui.button(shown, "OK"));
        assertFalse(shown.isShowing());

        Gui.press(Gui.menu(app, "File", "Export Java class"));
        File java = dir.resolve("ExportedGraph.java").toFile();
        choose(java);
        // The compile uses the test's class path so that Graph, Vertex, Edge and List resolve; a
        // result of 0 means it succeeded.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", System.getProperty("java.class.path"), "-d", dir.toString(), java.toString()));
        // The loader's parent is the system class loader, which supplies Graph, so the cast
        // matches the test's own Graph class.
        try (URLClassLoader cl = new URLClassLoader(new URL[] {dir.toUri().toURL()})) {
            Graph g = (Graph) cl.loadClass("ExportedGraph").getMethod("importGraph").invoke(null);
            assertTrue(g.getVertex("C").isMarked());
            assertFalse(g.getVertex("A").isMarked());
            // List is the project's cursor list, not java.util.List; it is walked with toFirst,
            // getContent and next until hasAccess turns false after exactly two edges.
            List<Edge> edges = g.getEdges();
            edges.toFirst();
            Edge e = edges.getContent();
            assertSame(g.getVertex("A"), e.getVertices()[0]);
            assertSame(g.getVertex("B\"\\"), e.getVertices()[1]);
            assertEquals(1.0, e.getWeight());
            assertTrue(e.isMarked());
            edges.next();
            assertSame(g.getVertex("C"), edges.getContent().getVertices()[0]);
            assertEquals(2.0, edges.getContent().getWeight());
            assertFalse(edges.getContent().isMarked());
            edges.next();
            assertFalse(edges.hasAccess());
        }

        // a disk that is full: the error shows
        Files.createSymbolicLink(dir.resolve("full.java"), Path.of("/dev/full"));
        Gui.press(Gui.menu(app, "File", "Export Java class"));
        choose(dir.resolve("full.java").toFile());
        answer("OptionPane.okButtonText");
        assertTrue(((JLabel) Gui.get(app, "jlStatus")).getText().endsWith("- ERROR: Saving to disk"));
    }
}
