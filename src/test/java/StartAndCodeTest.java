/*
 * Checks program start and exit in a child JVM, the window's three tabs, and the Code tab: running
 * code examples, compile errors, reset and font size. The class also serves as the child's entry
 * point. Its main calls GGD.main, waits until the first frame shows and presses File > Exit, while
 * the parent test checks only that the process ends with status 0 within 60 seconds.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class StartAndCodeTest {

    @AfterEach
    void tearDown() throws Exception {
        Gui.closeAll();
    }

    // started in a JVM of its own: GGD.main shows the window, File > Exit ends the program
    public static void main(String[] args) throws Exception {
        GGD.main(args);
        // The child JVM is expected to hold only the main window, so frame 0 is taken to be the
        // JGraph.
        Gui.waitFor(() -> Frame.getFrames().length > 0 && Frame.getFrames()[0].isShowing());
        Gui.press(Gui.menu((JGraph) Frame.getFrames()[0], "File", "Exit"));
    }

    @Test
    void mainShowsTheWindowAndExitEndsTheProgram() throws Exception {
        // The child runs this class's main with the test's own class path.
        Process p = Gui.java("-cp", System.getProperty("java.class.path"), "StartAndCodeTest");
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    @Test
    void windowHasDesignSimulateAndCodeTabs() throws Exception {
        JGraph app = Gui.open();
        JTabbedPane tabs = Gui.get(app, "jtabP");
        assertTrue(app.isShowing());
        assertEquals("Graphical Graph Designer", app.getTitle());
        assertEquals(3, tabs.getTabCount());
        assertEquals("Design", tabs.getTitleAt(0));
        assertEquals("Simulate", tabs.getTitleAt(1));
        assertEquals("Code", tabs.getTitleAt(2));
    }

    @Test
    void runOfExample1AddsItsVerticesAndKeepsTheDrawnOnes() throws Exception {
        JGraph app = Gui.open();
        Gui.draw(app, "A");
        ActorVertex a = app.getActorVertexList().get(0);
        Gui.press(Gui.menu(app, "Help", "Code examples", "1: Create Graph"));
        // Choosing an example switches to tab 2, the Code tab.
        assertEquals(2, ((JTabbedPane) Gui.get(app, "jtabP")).getSelectedIndex());

        // the tables and the drawing change on the event dispatch thread only
        DefaultTableModel modelV = Gui.get(app, "modelV");
        boolean[] offEdt = {false};
        // The listener records whether any change to the vertex model happens off the event
        // dispatch thread.
        modelV.addTableModelListener(e -> offEdt[0] |= !SwingUtilities.isEventDispatchThread());
        Gui.press(Gui.get(app, "jbRUN"));
        // One drawn vertex plus five from the example gives 6 rows.
        Gui.waitFor(() -> modelV.getRowCount() == 6);
        assertFalse(offEdt[0]);
        assertEquals("Compile OK\n", app.getJTB().getText());
        DrawPanel dp = Gui.get(app, "dp");
        // The drawn vertex A stays first and keeps its place at (100, 150); the example's vertices
        // V0 to V4 follow in rows 1 to 5.
        assertSame(a, dp.getActorVertexList().get(0));
        assertEquals(100, a.getX());
        assertEquals(150, a.getY());
        for (int i = 0; i < 5; i++) {
            assertEquals("V" + i, modelV.getValueAt(i + 1, 1));
            assertEquals("V" + i, dp.getActorVertexList().get(i + 1).getText());
        }
    }

    @Test
    void runOfExamples3And4PrintsTheTraversalOrder() throws Exception {
        JGraph app = Gui.open();
        Gui.draw(app, "ABCD", "AB", "AC", "BD");
        JTextArea out = app.getJTB();

        Gui.press(Gui.menu(app, "Help", "Code examples", "3: Depth first search"));
        Gui.press(Gui.get(app, "jbRUN"));
        // Compile OK plus four vertex lines makes 5 lines. The depth-first order from A is A, B,
        // D, C.
        Gui.waitFor(() -> out.getText().split("\n").length == 5);
        assertEquals("Compile OK\nA\nB\nD\nC\n", out.getText());

        // The example runs on the thread held in field t, so the next example starts only after
        // that thread has ended.
        Gui.waitFor(() -> !((Thread) Gui.get(app, "t")).isAlive());
        Gui.press(Gui.menu(app, "Help", "Code examples", "4: Breadth first search"));
        Gui.press(Gui.get(app, "jbRUN"));
        // The previous output also has 5 lines but ends with C, so endsWith("D\n") rejects the old
        // text until the breadth-first order A, B, C, D has been printed.
        Gui.waitFor(() -> out.getText().split("\n").length == 5 && out.getText().endsWith("D\n"));
        assertEquals("Compile OK\nA\nB\nC\nD\n", out.getText());
    }

    @Test
    void compileErrorNamesTheLineOfTheUsersCode() throws Exception {
        JGraph app = Gui.open();
        JTextPane code = Gui.get(app, "jta");
        Gui.edt(() -> code.setText("public void run() {\n  int x = ;\n}"));
        Gui.press(Gui.get(app, "jbRUN"));
        Gui.waitFor(() -> app.getJTB().getText().contains("Line"));
        assertTrue(app.getJTB().getText().startsWith("Compile ERROR\n"));
        assertTrue(app.getJTB().getText().contains("(Line: 2)"), app.getJTB().getText());
    }

    @Test
    void resetAndFontSizeButtons() throws Exception {
        JGraph app = Gui.open();
        JTextPane code = Gui.get(app, "jta");
        Gui.edt(() -> code.setText("x"));
        Gui.press(Gui.get(app, "jbReset"));
        assertTrue(code.getText().contains("public void run() {"));

        JButton up = Gui.get(app, "jbUP");
        JButton down = Gui.get(app, "jbDOWN");
        Gui.press(up);
        // One press up gives 15 in both the code pane and the output area. Thirty presses down
        // from 15 would fall below zero, so 6 is expected to be the smallest size the buttons
        // allow.
        assertEquals(15, code.getFont().getSize());
        assertEquals(15, app.getJTB().getFont().getSize());
        for (int i = 0; i < 30; i++) {
            Gui.press(down);
        }
        assertEquals(6, code.getFont().getSize());
    }
}
