import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class GeneratedText extends JDialog implements ActionListener {

    private final JButton myButton;
    private final JTextArea myOutput;

    // text shown when the dialog opens
    private final String s;

    // ------------------------------------------------------------------
    // CONSTRUCTOR
    //
    // title: title of dialog
    // pS: transferred Text
    // ------------------------------------------------------------------
    public GeneratedText(String title, String pS) {

        super();

        s = pS;

        setTitle(title);
        setLocation(50, 50);
        setSize(768, 640);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        setLayout(new BorderLayout());
        setModal(true);

        JPanel jp = new JPanel(new FlowLayout());

        myButton = new JButton("OK");
        myButton.addActionListener(this);
        jp.add(myButton);

        add(jp, BorderLayout.SOUTH);

        myOutput = new JTextArea();
        myOutput.setEditable(false);
        myOutput.setBackground(Color.WHITE);

        add(new JScrollPane(myOutput), BorderLayout.CENTER);

        println(s);// open with text ...
        myOutput.setCaretPosition(0);// on top of the text area

        setVisible(true);
    }

    // ------------------------------------------------------------------
    // METHOD: println
    // ------------------------------------------------------------------
    public final void println(String pText) {
        myOutput.append(pText + "\n");
    }

    // ------------------------------------------------------------------
    // METHOD: print
    // ------------------------------------------------------------------
    public void print(String pText) {
        myOutput.append(pText);
    }

    // ------------------------------------------------------------------
    // METHOD: actionPerformed
    // ACTION: closes the dialog
    // ------------------------------------------------------------------
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(myButton)) {
            dispose();
        }
    }
} // Class GeneratedText
