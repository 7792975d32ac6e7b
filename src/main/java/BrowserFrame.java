/*
 * Shows a modal dialog that loads a page from a URL into an editor pane and closes with an OK
 * button. Because the dialog is modal and made visible at the end of the constructor, the
 * constructor returns only after the dialog has been closed.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

public class BrowserFrame extends JDialog implements ActionListener{
    private final JButton myButton;
    private JEditorPane jep;
    private JGraph app;
    
    public BrowserFrame(String title, String url, JGraph app) {
        this.app = app;
        setTitle(title); // title of the frame
        setLocation(50,50);
        setSize (768,640);
        setDefaultCloseOperation (WindowConstants.DISPOSE_ON_CLOSE );
        setLayout (new BorderLayout());
        setModal(true);
        JPanel jp = new JPanel(new FlowLayout());
        myButton = new JButton("OK");
        myButton.addActionListener(this);
        jp.add(myButton);
        add(jp, BorderLayout.SOUTH);
                    
        jep = new JEditorPane ();
        try {jep.setPage(url);
        } catch (IOException e) { this.app.newStatus("ERROR: Loading help page failed."); }
        add(new JScrollPane (jep), BorderLayout.CENTER);
        setVisible(true);
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the OK button disposes the dialog.
        if(e.getSource().equals(myButton)) {
            dispose();
        }
    }
}
