/*
 * Drives the drawing area with mouse events and menu presses, then checks the vertex and edge
 * tables and the drawing's own lists. Each test opens a new window through Gui.open, and tearDown
 * disposes every window afterwards. Most clicks are dispatched on the event dispatch thread
 * straight to the DrawPanel. Where edge mode or a popup reads the real pointer, java.awt.Robot
 * moves the system pointer and the test waits until the panel reports the new position. Vertex
 * indices 0, 1 and 2 follow the order in which the vertices were created.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

public class DrawingTest {
    /**
     * These button numbers are the values that MouseEvent's button argument takes, as drag and
     * Gui.click pass them; the tests expect BUTTON3 to open the popups.
     */
    private static final int LEFT = MouseEvent.BUTTON1;
    private static final int RIGHT = MouseEvent.BUTTON3;

    @AfterEach
    void tearDown() throws Exception {
        // Disposed windows no longer show, so Gui.dialog in the next test cannot pick up a dialog
        // left over from this one.
        Gui.closeAll();
    }

    // moves the pointer over the drawing, as startEdgeMode and the popup read its position
    private static void pointTo(DrawPanel dp, int x, int y) throws Exception {
        // Robot works in screen coordinates, so the panel's screen origin is added to the
        // panel-relative x and y. The pointer reaches the panel asynchronously, so waitFor polls
        // until getMousePosition reports exactly (x, y).
        Point p = dp.getLocationOnScreen();
        new Robot().mouseMove(p.x + x, p.y + y);
        Gui.waitFor(() -> new Point(x, y).equals(dp.getMousePosition()));
    }

    private static void drag(DrawPanel dp, ActorVertex v, int x, int y) throws Exception {
        Gui.edt(() -> {
            long now = System.currentTimeMillis();
            // The press lands on the vertex's current position, and the drag and release land on
            // the target, all in one task with one timestamp; drag(dp, v, 100, 100) is expected to
            // leave v.getPoint() at (100, 100).
            dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_PRESSED, now, 0, v.getX(), v.getY(), 1, false, LEFT));
            dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_DRAGGED, now, 0, x, y, 0, false, LEFT));
            dp.dispatchEvent(new MouseEvent(dp, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, LEFT));
        });
    }

    @Test
    void verticesAreAddedAndDraggedAndEdgesDrawnInEdgeMode() throws Exception {
        JGraph app = Gui.open();
        DrawPanel dp = Gui.get(app, "dp");
        JTable tabV = Gui.get(app, "tabV");
        JTable tabE = Gui.get(app, "tabE");
        // Each New Vertex press adds exactly one row, so after press i the table holds i rows: 1,
        // then 2.
        for (int i = 1; i <= 2; i++) {
            Gui.press(Gui.menu(app, "Edit", "New Vertex"));
            assertEquals(i, tabV.getRowCount());
        }
        // The test keeps this list object and expects later additions, such as the popup's third
        // vertex, to appear in it.
        ArrayList<ActorVertex> vl = dp.getActorVertexList();
        drag(dp, vl.get(0), 100, 100);
        drag(dp, vl.get(1), 400, 300);
        assertEquals(new Point(100, 100), vl.get(0).getPoint());
        assertEquals(new Point(400, 300), vl.get(1).getPoint());

        // right click on the empty drawing, then a click on New Vertex: a vertex at the right click
        Gui.click(dp, 250, 500, RIGHT, 1);
        JPopupMenu popupPanel = Gui.get(dp, "popupPanel");
        assertTrue(popupPanel.isVisible());
        // The item is clicked through the real pointer, and the item arms only once the hover
        // reaches it, so the press waits for isArmed.
        JMenuItem newVertex = (JMenuItem) Gui.button(popupPanel, "New Vertex");
        Point item = newVertex.getLocationOnScreen();
        Robot robot = new Robot();
        robot.mouseMove(item.x + 10, item.y + 5);
        Gui.waitFor(newVertex::isArmed);
        robot.mousePress(MouseEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(MouseEvent.BUTTON1_DOWN_MASK);
        // The popup's action runs after the robot release on another thread's schedule, so the row
        // count is polled rather than asserted at once.
        Gui.waitFor(() -> tabV.getRowCount() == 3);
        // The new vertex sits at the right click, (250, 500), not at the menu item.
        assertEquals(new Point(250, 500), vl.get(2).getPoint());

        // The left click selects vertex 0, New Edge starts from it with the pointer already on it,
        // and the click at (400, 300) ends the edge on vertex 1.
        pointTo(dp, 100, 100);
        Gui.click(dp, 100, 100, LEFT, 1);
        Gui.press(Gui.menu(app, "Edit", "New Edge"));
        Gui.click(dp, 400, 300, LEFT, 1);
        assertEquals(1, tabE.getRowCount());
        ActorEdge e = dp.getActorEdgeList().get(0);
        assertSame(vl.get(0), e.getActorVertex0());
        assertSame(vl.get(1), e.getActorVertex1());

        // the same two vertices again, then the vertex itself: refused
        Gui.press(Gui.menu(app, "Edit", "New Edge"));
        // A second edge between vertex 0 and vertex 1 is refused; the click that follows, on
        // vertex 1 again, would join that vertex to itself and is refused too.
        Gui.click(dp, 100, 100, LEFT, 1);
        Gui.click(dp, 400, 300, LEFT, 1);
        assertEquals(1, tabE.getRowCount());
        Gui.click(dp, 400, 300, LEFT, 1);
        assertEquals(1, tabE.getRowCount());
        // After Undo Edge, a click on vertex 2 adds no edge, so edge mode is expected to have
        // ended.
        Gui.press(Gui.menu(app, "Edit", "Undo Edge"));
        Gui.click(dp, vl.get(2).getX(), vl.get(2).getY(), LEFT, 1);
        assertEquals(1, tabE.getRowCount());

        // New Edge in the vertex popup with the pointer off the drawing: the line starts at the vertex
        Gui.click(dp, 400, 300, RIGHT, 1);
        robot.mouseMove(1270, 1010);
        Gui.waitFor(() -> dp.getMousePosition() == null);
        Gui.press(Gui.button((JPopupMenu) Gui.get(dp, "popupVertex"), "New Edge"));
        // gumX2 and gumY2, read by reflection, are expected to equal the position of the vertex
        // the popup opened on, (400, 300), because getMousePosition is null.
        assertEquals(new Point(400, 300), new Point(Gui.get(dp, "gumX2"), Gui.get(dp, "gumY2")));
        Gui.click(dp, 250, 500, LEFT, 1);
        // The new edge runs from vertex 1, where the popup opened, to vertex 2.
        assertSame(vl.get(2), dp.getActorEdgeList().get(1).getActorVertex1());
    }

    @Test
    void tablesPopupsAndMenuEditTheDrawing() throws Exception {
        JGraph app = Gui.open();
        // Gui.draw places A at (100, 150), B at (250, 350) and C at (400, 150), with AB weighing 1
        // and BC weighing 2.
        Gui.draw(app, "ABC", "AB", "BC");
        DrawPanel dp = Gui.get(app, "dp");
        JTable tabV = Gui.get(app, "tabV");
        JTable tabE = Gui.get(app, "tabE");
        ActorVertex a = dp.getActorVertexList().get(0);
        ActorVertex b = dp.getActorVertexList().get(1);
        ActorEdge ab = dp.getActorEdgeList().get(0);

        // Column 1 of the vertex table is the ID. X renames A, but B is refused because vertex 1
        // already holds it, so the cell keeps X.
        Gui.edt(() -> tabV.setValueAt("X", 0, 1));
        assertEquals("X", a.getText());
        Gui.edt(() -> tabV.setValueAt("B", 0, 1));
        assertEquals("X", a.getText());
        assertEquals("X", tabV.getValueAt(0, 1));
        // Column 2 is the mark in both tables, and column 1 of the edge table is the weight.
        Gui.edt(() -> tabV.setValueAt(true, 1, 2));
        assertTrue(b.isMarked());
        Gui.edt(() -> tabE.setValueAt(2.5, 0, 1));
        Gui.edt(() -> tabE.setValueAt(true, 0, 2));
        assertEquals(2.5, ab.getWeight());
        assertTrue(ab.isMarked());

        // popups on a vertex and on an edge
        Gui.click(dp, a.getX(), a.getY(), RIGHT, 1);
        JPopupMenu popupVertex = Gui.get(dp, "popupVertex");
        // Posting the action event on the field inside the Change ID submenu applies its text as
        // Enter would.
        JTextField id = Gui.find(((JMenu) Gui.button(popupVertex, "Change ID")).getPopupMenu(), JTextField.class);
        Gui.edt(() -> {
            id.setText("Y");
            id.postActionEvent();
        });
        assertEquals("Y", a.getText());
        Gui.press(Gui.button(popupVertex, "Toggle Mark"));
        assertTrue(a.isMarked());

        // The midpoint of A (100, 150) and B (250, 350) is (175, 250), which lies on AB, so the
        // right click there opens the edge popup.
        Point middle = new Point((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
        Gui.click(dp, middle.x, middle.y, RIGHT, 1);
        JPopupMenu popupEdge = Gui.get(dp, "popupEdge");
        JTextField weight = Gui.find(((JMenu) Gui.button(popupEdge, "Change weight")).getPopupMenu(), JTextField.class);
        Gui.edt(() -> {
            weight.setText("7");
            weight.postActionEvent();
        });
        assertEquals(7.0, ab.getWeight());
        // Text that does not parse as a number is expected to set the weight to 0.0, both in the
        // edge and in its table cell.
        Gui.edt(() -> {
            weight.setText("seven");
            weight.postActionEvent();
        });
        assertEquals(0.0, ab.getWeight());
        assertEquals(0.0, tabE.getValueAt(0, 1));

        // Toggle Mark in the menu and a double click
        Gui.click(dp, middle.x, middle.y, LEFT, 1);
        Gui.press(Gui.menu(app, "Edit", "Toggle Mark"));
        assertFalse(ab.isMarked());
        // B was marked through the table, so the double click toggles it back to false.
        Gui.click(dp, b.getX(), b.getY(), LEFT, 2);
        assertFalse(b.isMarked());
        assertEquals(false, tabV.getValueAt(1, 2));

        // Remove on a vertex takes its edges along
        Gui.click(dp, b.getX(), b.getY(), LEFT, 1);
        Gui.press(Gui.menu(app, "Edit", "Remove"));
        assertEquals(2, tabV.getRowCount());
        assertEquals(0, tabE.getRowCount());
        assertFalse(dp.getActorVertexList().contains(b));

        // a double click marks a horizontal and a vertical edge too
        ActorVertex c = dp.getActorVertexList().get(1);
        ActorVertex d = new ActorVertex(400, 450);
        // The edges go into the lists directly, without syncTable, so the edge rows are expected
        // to come from the double clicks.
        Gui.edt(() -> {
            dp.getActorVertexList().add(d);
            dp.getActorEdgeList().add(new ActorEdge(a, c));
            dp.getActorEdgeList().add(new ActorEdge(c, d));
        });
        // (250, 150) lies on A–C and (400, 300) lies on C–D.
        Gui.click(dp, 250, 150, LEFT, 2);
        Gui.click(dp, 400, 300, LEFT, 2);
        assertEquals(true, tabE.getValueAt(0, 2));
        assertEquals(true, tabE.getValueAt(1, 2));
    }
}
