/*
 * Checks the Help menu's pages, which load over HTTP, by starting a small server in a separate JVM
 * and sending this JVM's HTTP traffic to it through the proxy properties. The server runs once for
 * the whole class and is destroyed afterwards, and its proxy properties are cleared with it. Each
 * test opens its own window and disposes it when done.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class HelpTest {
    private static Process server;

    // the help pages' stand-in on a free loopback port, reached as the HTTP proxy
    @BeforeAll
    static void startHelpServer() throws Exception {
        int port;
        // Port 0 makes the system pick a free port; the socket closes at once so that the server
        // can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Gui.java runs the single-file source in a new JVM and passes the port as its only
        // argument.
        server = Gui.java("stubs/help/HelpServer.java", "" + port);
        // Polls until a connection succeeds, so no help page is requested before the server
        // listens.
        Gui.waitFor(() -> {
            try (Socket s = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
    }

    @AfterAll
    static void stopHelpServer() {
        server.destroy();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @AfterEach
    void tearDown() throws Exception {
        Gui.closeAll();
    }

    private static String page(JDialog shown) throws Exception {
        Document doc = Gui.find(shown, JEditorPane.class).getDocument();
        // The page loads asynchronously, so the text is read only once the document grows beyond
        // 100 characters.
        Gui.waitFor(() -> doc.getLength() > 100);
        return doc.getText(0, doc.getLength());
    }

    @Test
    void helpPagesShowTheirText() throws Exception {
        JGraph app = Gui.open();
        Gui.press(Gui.menu(app, "Help", "How to..."));
        JDialog shown = Gui.dialog();
        assertTrue(page(shown).contains("Graphical Graph Designer: How to..."));
        Gui.press(Gui.button(shown, "OK"));

        Gui.press(Gui.menu(app, "Help", "Documentation"));
        shown = Gui.dialog();
        assertEquals("Documentation", shown.getTitle());
        assertTrue(page(shown).contains("List<Vertex> getNeighbours(Vertex pVertex)"));
        Gui.press(Gui.button(shown, "OK"));

        Gui.press(Gui.menu(app, "Help", "About"));
        shown = Gui.dialog();
        assertTrue(Gui.find(shown, JTextArea.class).getText().startsWith("Graphical Graph Designer\n"));
    }

    @Test
    void missingPageLeavesAnError() throws Exception {
        JGraph app = Gui.open();
        // The frame is built on the event dispatch thread with invokeLater, and its error is
        // expected to surface as a modal dialog that Gui.dialog waits for.
        SwingUtilities.invokeLater(() -> new BrowserFrame("Missing", "http://www.graph-designer.example/missing.html", app));
        Gui.dialog();
        assertTrue(((JLabel) Gui.get(app, "jlStatus")).getText().endsWith("- ERROR: Loading help page failed."));
    }
}
