import javax.swing.SwingUtilities;

/**
 * main start
 */
public class GGD {
    public static void main(String[] args) {

        String OS_NAME = System.getProperty("os.name");

        if (OS_NAME.toUpperCase().startsWith("MAC")) {
            System.setProperty("apple.laf.useScreenMenuBar", "true");
        }

        SwingUtilities.invokeLater(GGD::createAndShow);
    }

    /**
     * createAndShow builds your GUI
     */
    private static void createAndShow() {
        JGraph myGUI = new JGraph();
    }
} // Class GGD
