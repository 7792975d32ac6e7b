import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class GSplitPane extends JPanel {

    private final JSplitPane splitPane;

    public GSplitPane(Component c1, Component c2, int divider) {
        // Create a horizontally split JSplitPane
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, c1, c2);

        // Add the ability to collapse and expand the divider
        splitPane.setOneTouchExpandable(true);

        // Set the initial divider position
        splitPane.setDividerLocation(divider);
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

}
