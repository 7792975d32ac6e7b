import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Helpers for the GUI tests: opens the main window, reaches its parts and
 * presses them on the event dispatch thread, as a user would.
 */
public class Gui {

    public static JGraph open() throws Exception {
        // A one-element array carries the frame out of the lambda that runs on the event dispatch
        // thread.
        JGraph[] app = new JGraph[1];
        edt(() -> {
            app[0] = new JGraph();
            // without a window manager the frame keeps its packed size
            app[0].setSize(1200, 800);
            app[0].validate();
        });
        return app[0];
    }

    public static void closeAll() throws Exception {
        // Every window is disposed so the next test starts with no dialog that Gui.dialog could
        // find.
        for (Window w : Window.getWindows()) {
            edt(w::dispose);
        }
    }

    // starts a JVM of the same Java with the arguments
    public static Process java(String... args) throws Exception {
        java.util.List<String> command = new ArrayList<>(java.util.List.of(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java"));
        command.addAll(java.util.List.of(args));
        // Standard output is discarded and errors go to the test's own output, where a failing
        // child can be seen.
        return new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
    }

    public static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        try {
            // Only fields declared in the object's own class are found; an unknown name throws
            // IllegalStateException.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // presses a button or menu item; a modal dialog it opens keeps showing
    public static void press(AbstractButton b) throws Exception {
        // doClick runs later so that a modal dialog it opens does not block this thread.
        SwingUtilities.invokeLater(b::doClick);
        // The empty call returns once the click has run, or once an opened modal dialog is
        // processing events.
        edt(() -> { });
    }

    // the menu item at the end of a path of menu texts
    public static JMenuItem menu(JGraph app, String... path) {
        Container c = app.getJMenuBar();
        for (String text : path) {
            // A menu's items sit in its popup, so they are read with getMenuComponents rather than
            // getComponents.
            Component[] items = c instanceof JMenu m ? m.getMenuComponents() : c.getComponents();
            c = null;
            for (Component item : items) {
                // If two items share a text, the last one wins.
                if (item instanceof JMenuItem i && i.getText().equals(text)) {
                    c = i;
                }
            }
        }
        return (JMenuItem) c;
    }

    public static AbstractButton button(Container c, String text) {
        // Depth-first search; the first button with the text is returned, or null if there is
        // none.
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton b && text.equals(b.getText())) {
                return b;
            }
            AbstractButton inner = k instanceof Container kc ? button(kc, text) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    // the first component of a type below c
    public static <T> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                return type.cast(k);
            }
            T inner = k instanceof Container kc ? find(kc, type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    public static JDialog dialog() throws Exception {
        ArrayList<JDialog> showing = new ArrayList<>();
        // The first showing modal dialog found is taken, so only one should be open at a time.
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog d && d.isShowing() && ((Dialog) d).isModal()) {
                    showing.add(d);
                    return true;
                }
            }
            return false;
        });
        return showing.get(0);
    }

    public static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 50 ms for up to 20 seconds, then fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            Thread.sleep(50);
        }
        // Lets events queued before the condition held run before the caller goes on.
        edt(() -> { });
    }

    // draws the vertices named by the letters of ids and the edges "AB", "BC", ...
    // with the weights 1, 2, ..., handed to the drawing as Open Project does
    public static void draw(JGraph app, String ids, String... edges) throws Exception {
        ArrayList<ActorVertex> vl = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            // Example: "ABC" gives A at (100, 150), B at (250, 350) and C at (400, 150).
            ActorVertex v = new ActorVertex(100 + 150 * i, 150 + 200 * (i % 2));
            v.setText(ids.substring(i, i + 1));
            vl.add(v);
        }
        ArrayList<ActorEdge> el = new ArrayList<>();
        for (String e : edges) {
            // Both letters of an edge must occur in ids; the weight is the edge's position plus
            // one.
            ActorEdge a = new ActorEdge(vl.get(ids.indexOf(e.charAt(0))), vl.get(ids.indexOf(e.charAt(1))));
            a.setWeight(el.size() + 1);
            el.add(a);
        }
        DrawPanel dp = get(app, "dp");
        edt(() -> {
            dp.setActorVertexList(vl);
            dp.setActorEdgeList(el);
            app.syncTable();
        });
    }

    // a left or right click with the given count, dispatched to c
    public static void click(Component c, int x, int y, int button, int count) throws Exception {
        edt(() -> {
            long now = System.currentTimeMillis();
            int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
            for (int id : ids) {
                // Press, release and click all carry the same count, so a count of 2 acts as a
                // double click at (x, y).
                c.dispatchEvent(new MouseEvent(c, id, now, 0, x, y, count, false, button));
            }
        });
    }
}
