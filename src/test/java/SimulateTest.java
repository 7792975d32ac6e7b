/*
 * Runs the Simulate tab's searches on small drawn graphs and checks which vertices end up marked.
 * simulate fills the ID fields, presses the button and waits until the button is enabled again,
 * which the tests take as the end of the run. The cleared first field shows that the run accepted
 * its input.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class SimulateTest {

    @AfterEach
    void tearDown() throws Exception {
        Gui.closeAll();
    }

    private static String marked(JGraph app) {
        // Joins the IDs of the marked vertices in list order, so marks on A, B, C and D give
        // "ABCD" and no marks give "".
        String s = "";
        for (ActorVertex v : app.getActorVertexList()) {
            s += v.isMarked() ? v.getText() : "";
        }
        return s;
    }

    // types the IDs into the fields, presses the button and waits for the run to end
    private static void simulate(JGraph app, String button, String[] fields, String... ids) throws Exception {
        JButton b = Gui.get(app, button);
        Gui.edt(() -> {
            for (int i = 0; i < ids.length; i++) {
                ((JTextField) Gui.get(app, fields[i])).setText(ids[i]);
            }
        });
        Gui.press(b);
        // The button is expected to be disabled while the run lasts, so polling isEnabled waits
        // for the run to finish.
        Gui.waitFor(b::isEnabled);
        assertEquals("", ((JTextField) Gui.get(app, fields[0])).getText());
    }

    @Test
    void searchesMarkWhatTheyReachAndUnmarkAllClears() throws Exception {
        JGraph app = Gui.open();
        // A joins B and C, B joins D, and E has no edges.
        Gui.draw(app, "ABCDE", "AB", "AC", "BD");
        Gui.edt(() -> ((JSlider) Gui.get(app, "jAnimSlider")).setValue(100));
        JTable tabV = Gui.get(app, "tabV");
        JTable tabE = Gui.get(app, "tabE");

        simulate(app, "jbDSAll", new String[] {"jtDSAll1"}, "A");
        // Starting from A, the search reaches B, C and D but never E; row 3 of the table is D.
        assertEquals("ABCD", marked(app));
        assertEquals(true, tabV.getValueAt(3, 2));

        Gui.edt(() -> tabE.setValueAt(true, 0, 2));
        Gui.press(Gui.get(app, "jbUnmarkAll"));
        assertEquals("", marked(app));
        assertEquals(false, tabV.getValueAt(3, 2));
        assertEquals(false, tabE.getValueAt(0, 2));

        // BFS unmarks first: E stays unmarked
        Gui.edt(() -> tabV.setValueAt(true, 4, 2));
        simulate(app, "jbBSAll", new String[] {"jtBSAll1"}, "B");
        assertEquals("ABCD", marked(app));

        // the searches stop at the vertex they look for
        Gui.press(Gui.get(app, "jbUnmarkAll"));
        // A search from A for B stops once B is found and leaves only A and B marked.
        simulate(app, "jbDSOne", new String[] {"jtDSOneS", "jtDSOneE"}, "A", "B");
        assertEquals("AB", marked(app));
        simulate(app, "jbBSOne", new String[] {"jtBSOneS", "jtBSOneE"}, "A", "B");
        assertEquals("AB", marked(app));
        // When the start and the end are the same vertex, only D ends up marked.
        simulate(app, "jbBSOne", new String[] {"jtBSOneS", "jtBSOneE"}, "D", "D");
        assertEquals("D", marked(app));
    }

    @Test
    void unknownStartStartsNothing() throws Exception {
        JGraph app = Gui.open();
        Gui.draw(app, "AB", "AB");
        JTextField start = Gui.get(app, "jtDSAll1");
        Gui.edt(() -> start.setText("Z"));
        // An unknown ID leaves the button enabled, keeps Z in the field and marks nothing.
        Gui.press(Gui.get(app, "jbDSAll"));
        assertTrue(((JButton) Gui.get(app, "jbDSAll")).isEnabled());
        assertEquals("Z", start.getText());
        assertEquals("", marked(app));
    }
}
