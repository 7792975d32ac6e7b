/*
 * Builds the main window of a graph editor: a drawing panel beside a tabbed side area that holds
 * vertex and edge tables, traversal simulation controls, and a code editor with an output box.
 * Edits made on the drawing, in the tables and from the menus all end up in actorVertexList and
 * actorEdgeList, which the drawing panel holds as well. syncTable rebuilds the tables from the
 * panel's lists, and syncLists writes table edits back, so one of them has to run after every
 * change. Work on a Graph (the simulations and the Code tab) first converts the lists through
 * Conversion, and its results come back through setGraph and updateDPGraph. The Code tab wraps the
 * editor text in a generated RunCode class, compiles it into the temporary directory, loads it and
 * calls its run method on a background thread.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.TabSet;
import javax.swing.text.TabStop;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

/**
 * Listens to both table models and to most menu items and buttons; actionPerformed tells the
 * sources apart by comparing each event source with the stored components.
 */
public class JGraph extends JFrame implements TableModelListener, ActionListener {

    /**
     * Drawing panel that holds the lists shown on screen; most handlers read the lists back from
     * it before they act.
     */
    private DrawPanel dp;
    private JLabel jlStatus;
    private JButton jbRUN, jbReset, jbDSAll, jbUnmarkAll, jbDSOne, jbBSAll, jbBSOne, jbUP, jbDOWN;
    private JTextField jtDSAll1, jtDSOneS, jtDSOneE,
            jtBSAll1, jtBSOneS, jtBSOneE;
    private JSlider jAnimSlider;
    /**
     * Working references to the actor lists. They are reassigned from the panel, from Conversion
     * or from a loaded file, so they match the drawing only after such a refresh.
     */
    private ArrayList<ActorVertex> actorVertexList;
    private ArrayList<ActorEdge> actorEdgeList;
    private JTable tabV, tabE;
    private DefaultTableModel modelV, modelE;
    private JMenuBar jmbar;
    private JMenu jmenuF, jmenuE, jmenuH, jmH3;
    private Timer timer;
    /**
     * Milliseconds an error message stays in the status bar before the timer restores the normal
     * text.
     */
    private int timerDelay = 10000;
    private GSplitPane gsp;
    private JTextArea jtb;
    private JTextPane jta;
    private JTabbedPane jtabP;
    private JPanel jpR, jpR2, jpR3;
    /**
     * Flag that other classes store and read through setVGefunden and getVGefunden; this class
     * only keeps it.
     */
    private boolean vGefunden = false;
    private JMenuItem jmNewE, jmLoad, jmSav, jmNeu, jmGen, jmExp, jmExit,
            jmH1, jmH2, jmHDoc, jmHEx1, jmHEx2, jmHEx3, jmHEx4, jmStopE;
    private final String statusNormalText = " GGD v.2025a ";
    /**
     * Graph built from the lists by convertToGraph or handed in through setGraph by user code;
     * convertToLists turns it back into lists.
     */
    private Graph myGraph = new Graph();
    /**
     * Font size of the code pane and the output area, kept between 6 and 30 by the A buttons.
     */
    private int globalFontSize = 14;
    /**
     * Thread running the user's code, kept so that RUN and Reset can interrupt it.
     */
    private Thread t;

    // ##############################################################
    public JGraph() {
        try {
            setTitle("Graphical Graph Designer");
            setSize(800, 600);
            setLocation(0, 0);
            setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            pack();
            setLayout(new BorderLayout());

            // On every resize the split divider moves to 65% of the frame width, so a 1000 px wide
            // frame puts it at 650 px.
            addComponentListener(new ComponentAdapter() {
                public void componentResized(ComponentEvent e) {
                    gsp.getSplitPane().setDividerLocation((int) (0.65 * e.getComponent().getSize().getWidth()));
                }
            });

            // =================================
            // set up menu
            // =================================
            jmbar = new JMenuBar();

            jmenuF = new JMenu("File");

            jmNeu = new JMenuItem("New Project");
            // File accelerators use the platform's menu shortcut modifier, so N becomes Ctrl+N or
            // Cmd+N depending on the system.
            jmNeu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            jmNeu.addActionListener(this);
            jmenuF.add(jmNeu);

            jmLoad = new JMenuItem("Open Project...");
            jmLoad.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            jmLoad.addActionListener(this);
            jmenuF.add(jmLoad);

            jmSav = new JMenuItem("Save Project...");
            jmSav.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            jmSav.addActionListener(this);
            jmenuF.add(jmSav);

            jmGen = new JMenuItem("Generate Java code");
            jmGen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            jmGen.addActionListener(this);
            jmenuF.add(jmGen);

            jmExp = new JMenuItem("Export Java class");
            jmExp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            jmExp.addActionListener(this);
            jmenuF.add(jmExp);

            jmExit = new JMenuItem("Exit");
            jmExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q,
                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
            jmExit.addActionListener(this);
            jmenuF.add(jmExit);
            jmbar.add(jmenuF);

            jmenuE = new JMenu("Edit");
            JMenuItem jmNewV = new JMenuItem("New Vertex");
            // Plain key accelerator: typing n on its own, without a modifier, adds a vertex. The
            // same holds for e, m and r below.
            jmNewV.setAccelerator(KeyStroke.getKeyStroke('n'));
            jmNewV.addActionListener((ActionEvent e) -> {
                // Places the vertex at random with a 50 px margin: for an 800 px wide panel, x
                // lies in 50..749. The list goes back to the panel and the tables are rebuilt so
                // both show the new vertex.
                ActorVertex a = new ActorVertex((int) (Math.random() * (dp.getWidth() - 100) + 50.0),
                        (int) (Math.random() * (dp.getHeight() - 100) + 50.0));
                actorVertexList.add(a);
                dp.setActorVertexList(actorVertexList);
                syncTable();
            });
            jmenuE.add(jmNewV);

            jmNewE = new JMenuItem("New Edge");
            jmNewE.setAccelerator(KeyStroke.getKeyStroke('e'));
            jmNewE.addActionListener((ActionEvent e) -> {
                // Hands control to the panel's edge mode; Escape, through Undo Edge, calls
                // stopEdgeMode.
                dp.startEdgeMode();
            });
            jmenuE.add(jmNewE);

            jmStopE = new JMenuItem("Undo Edge");
            jmStopE.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            jmStopE.addActionListener((ActionEvent e) -> {
                dp.stopEdgeMode();
            });
            jmenuE.add(jmStopE);

            JMenuItem jmMark = new JMenuItem("Toggle Mark");
            jmMark.setAccelerator(KeyStroke.getKeyStroke('m'));
            jmMark.addActionListener((ActionEvent e) -> {
                // If a vertex and an edge are both selected, both are toggled. The tables are
                // rebuilt each time so the O/X column matches the drawing.
                if (dp.getSelectedActorVertex() != null) {
                    dp.getSelectedActorVertex().toggleMark();
                    dp.repaint();
                    syncTable();
                }
                if (dp.getSelectedActorEdge() != null) {
                    dp.getSelectedActorEdge().toggleMark();
                    dp.repaint();
                    syncTable();
                }
            });
            jmenuE.add(jmMark);

            JMenuItem jmRem = new JMenuItem("Remove");
            jmRem.setAccelerator(KeyStroke.getKeyStroke('r'));
            jmRem.addActionListener((ActionEvent e) -> {
                // A selected vertex takes priority over a selected edge, so at most one item is
                // removed per key press.
                if (!dp.getActorVertexList().isEmpty() && dp.getSelectedActorVertex() != null) {
                    dp.removeSelectedVertex();
                } else if (!dp.getActorEdgeList().isEmpty() && dp.getSelectedActorEdge() != null) {
                    dp.removeSelectedEdge();
                }
            });
            jmenuE.add(jmRem);
            jmbar.add(jmenuE);

            jmenuH = new JMenu("Help");
            jmH1 = new JMenuItem("How to...");
            jmH1.addActionListener(this);
            jmenuH.add(jmH1);

            jmH2 = new JMenuItem("About");
            jmH2.addActionListener(this);
            jmenuH.add(jmH2);

            jmHDoc = new JMenuItem("Documentation");
            jmHDoc.addActionListener(this);
            jmenuH.add(jmHDoc);

            jmH3 = new JMenu("Code examples");
            jmenuH.add(jmH3);

            jmHEx1 = new JMenuItem("1: Create Graph");
            jmHEx1.addActionListener(this);
            jmH3.add(jmHEx1);

            jmHEx2 = new JMenuItem("2: Mark every second Vertex and Edge");
            jmHEx2.addActionListener(this);
            jmH3.add(jmHEx2);

            jmHEx3 = new JMenuItem("3: Depth first search");
            jmHEx3.addActionListener(this);
            jmH3.add(jmHEx3);

            jmHEx4 = new JMenuItem("4: Breadth first search");
            jmHEx4.addActionListener(this);
            jmH3.add(jmHEx4);

            jmbar.add(jmenuH);
            add(jmbar, BorderLayout.NORTH);
            setJMenuBar(jmbar);

            //====    DRAW PANEL    ===========
            dp = new DrawPanel(this);

            // =================================
            // set up panel
            // =================================
            jtabP = new JTabbedPane();
            jtabP.setForeground(Color.BLACK);

            //-----------------------------------
            jpR = new JPanel();
            jpR.setLayout(new BoxLayout(jpR, BoxLayout.Y_AXIS));
            modelV = new DefaultTableModel();
            modelV.addColumn("Nr");
            modelV.addColumn("ID");
            modelV.addColumn("O/X");
            // Column classes make JTable show and edit O/X as a Boolean check box. syncLists
            // relies on this when it casts column 2 data to boolean.
            tabV = new JTable(modelV) {
                private static final long serialVersionUID = 1L;

                @Override
                public Class getColumnClass(int column) {
                    Class c;
                    switch (column) {
                        case 0:
                            c = Integer.class;
                            break;
                        case 1:
                            c = String.class;
                            break;
                        case 2:
                            c = Boolean.class;
                            break;
                        default:
                            c = String.class;
                            break;
                    }
                    return c;
                }
            };
            // Cell edits in either table reach tableChanged, which forwards them to syncLists.
            tabV.getModel().addTableModelListener(this);

            // A click passes column 0 and null data, so syncLists changes nothing except the
            // selection, which moves to this row's vertex.
            tabV.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    int row = tabV.rowAtPoint(evt.getPoint());
                    if (row >= 0) {
                        syncLists(modelV, row, 0, null);
                    }
                }
            });

            JPanel jpRO = new JPanel(new BorderLayout());
            JLabel jlV = new JLabel("Vertices");
            jlV.setForeground(Color.BLACK);
            jpRO.add(jlV, BorderLayout.NORTH);
            JPanel jpTV = new JPanel(new BorderLayout());
            jpTV.add(tabV.getTableHeader(), BorderLayout.NORTH);
            jpTV.add(tabV, BorderLayout.CENTER);
            jpRO.add(jpTV, BorderLayout.CENTER);
            jpR.add(jpRO);

            JPanel jpZwischen = new JPanel();
            jpZwischen.setPreferredSize(new Dimension(100, 20));
            jpZwischen.setBackground(Color.WHITE);
            jpR.add(jpZwischen);

            modelE = new DefaultTableModel();
            modelE.addColumn("Nr");
            modelE.addColumn("weight");
            modelE.addColumn("O/X");
            modelE.addColumn("V1");
            modelE.addColumn("V2");
            // Weight is typed Double so that edited cells arrive as Double, which matches the cast
            // in syncLists.
            tabE = new JTable(modelE) {
                private static final long serialVersionUID = 2L;

                @Override
                public Class getColumnClass(int column) {
                    Class c;
                    switch (column) {
                        case 0:
                            c = Integer.class;
                            break;
                        case 1:
                            c = Double.class;
                            break;
                        case 2:
                            c = Boolean.class;
                            break;
                        case 3:
                            c = String.class;
                            break;
                        case 4:
                            c = String.class;
                            break;
                        default:
                            c = String.class;
                            break;
                    }
                    return c;
                }
            };
            tabE.getModel().addTableModelListener(this);

            // Clicking an edge row selects that edge in the drawing in the same way as the vertex
            // table.
            tabE.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    int row = tabE.rowAtPoint(evt.getPoint());
                    if (row >= 0) {
                        syncLists(modelE, row, 0, null);
                    }
                }
            });

            JPanel jpRU = new JPanel(new BorderLayout());
            JLabel jlR = new JLabel("Edges");
            jlR.setForeground(Color.BLACK);
            jpRU.add(jlR, BorderLayout.NORTH);
            JPanel jpTE = new JPanel(new BorderLayout());
            jpTE.add(tabE.getTableHeader(), BorderLayout.NORTH);
            jpTE.add(tabE, BorderLayout.CENTER);
            jpRU.add(jpTE);
            jpR.add(jpRU);

            //-----------------------------------
            jpR2 = new JPanel();

            JPanel jpc0 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            jbUnmarkAll = new JButton("Unmark all");
            jbUnmarkAll.addActionListener(this);

            // Speed slider from 0 to 100, starting at 80; other classes read it through
            // getSliderValue.
            jAnimSlider = new JSlider();
            jAnimSlider.createStandardLabels(10);
            jAnimSlider.setMinimum(0);
            jAnimSlider.setMaximum(100);
            jAnimSlider.setPaintTicks(true);
            jAnimSlider.setValue(80);

            jAnimSlider.setMajorTickSpacing(50);
            jAnimSlider.setMinorTickSpacing(10);

            jAnimSlider.setPaintTrack(true);
            jAnimSlider.setPaintLabels(true);

            jpc0.add(jbUnmarkAll);
            jpc0.add(new JLabel(" Speed:"));
            jpc0.add(jAnimSlider);
            jpR2.add(jpc0);
            jpR2.add(new JSeparator(SwingConstants.HORIZONTAL));

            JPanel jpc1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            // First DFS row: traverses every vertex reachable from the start id typed into the
            // field.
            jbDSAll = new JButton("DFS");
            jtDSAll1 = new JTextField();
            jtDSAll1.setColumns(4);
            jpc1.add(new JLabel("Start V_ID:"));
            jpc1.add(jtDSAll1);
            jpc1.add(jbDSAll);
            jpc1.add(new JLabel("traversing all vertices"));
            jbDSAll.addActionListener(this);

            jpR2.add(jpc1);
            jpR2.add(new JSeparator(SwingConstants.HORIZONTAL));

            JPanel jpc3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            jbBSAll = new JButton("BFS");

            jtBSAll1 = new JTextField();
            jtBSAll1.setColumns(4);
            jpc3.add(new JLabel("Start V_ID:"));
            jpc3.add(jtBSAll1);
            jpc3.add(jbBSAll);
            jpc3.add(new JLabel("traversing all vertices"));
            jbBSAll.addActionListener(this);

            jpR2.add(jpc3);
            jpR2.add(new JSeparator(SwingConstants.HORIZONTAL));

            // DFS and BFS rows with a second field search from a start vertex for a target vertex.
            JPanel jpc2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            jbDSOne = new JButton("DFS");
            jtDSOneS = new JTextField();
            jtDSOneS.setColumns(4);
            jpc2.add(new JLabel("Start V_ID:"));
            jpc2.add(jtDSOneS);
            jpc2.add(jbDSOne);
            jpc2.add(new JLabel("search V_ID:"));
            jtDSOneE = new JTextField();
            jtDSOneE.setColumns(4);
            jpc2.add(jtDSOneE);
            jbDSOne.addActionListener(this);
            jpR2.add(jpc2);
            jpR2.add(new JSeparator(SwingConstants.HORIZONTAL));

            JPanel jpc4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            jbBSOne = new JButton("BFS");
            jtBSOneS = new JTextField();
            jtBSOneS.setColumns(4);
            jpc4.add(new JLabel("Start V_ID:"));
            jpc4.add(jtBSOneS);
            jpc4.add(jbBSOne);
            jpc4.add(new JLabel("search V_ID:"));
            jtBSOneE = new JTextField();
            jtBSOneE.setColumns(4);
            jpc4.add(jtBSOneE);
            jbBSOne.addActionListener(this);
            jpR2.add(jpc4);

            // BoxLayout stacks the rows and separators vertically in the order they were added.
            jpR2.setLayout(new BoxLayout(jpR2, BoxLayout.Y_AXIS));

            //-----------------------------------
            jpR3 = new JPanel(new BorderLayout());

            StyleContext styleContext = new StyleContext();
            Style defaultStyle = styleContext.getStyle(StyleContext.DEFAULT_STYLE);

            // Three coloured styles handed to KeywordStyledDocument, which colours the code text
            // with them.
            Style redStyle = styleContext.addStyle("ConstantWidth", null);
            StyleConstants.setForeground(redStyle, Color.RED);

            Style violetStyle = styleContext.addStyle("ConstantWidth", null);
            StyleConstants.setForeground(violetStyle, new Color(100, 0, 100));

            Style blueStyle = styleContext.addStyle("ConstantWidth", null);
            StyleConstants.setForeground(blueStyle, Color.BLUE);

            // create a JTextPane
            jta = new JTextPane(
                    new KeywordStyledDocument(defaultStyle, redStyle, violetStyle, blueStyle));

            jta.setBackground(Color.WHITE);
            jta.setMargin(new Insets(3, 3, 3, 3));

            jta.setFont(new Font("Courier New", Font.PLAIN, globalFontSize));
            // set tab width
            FontMetrics fm = jta.getFontMetrics(jta.getFont());
            // Tab stops every two space widths. With an 8 px space, the eight stops lie at 16, 32,
            // ... 128 px.
            int charWidth = fm.charWidth(' ');
            int tabWidth = charWidth * 2; // e.g. 2 spaces
            TabStop[] tabs = new TabStop[8];
            for (int j = 0; j < tabs.length; j++) {
                tabs[j] = new TabStop((j + 1) * tabWidth);
            }
            TabSet tabSet = new TabSet(tabs);
            SimpleAttributeSet attributes = new SimpleAttributeSet();
            StyleConstants.setTabSet(attributes, tabSet);
            int length = jta.getDocument().getLength();
            jta.getStyledDocument().setParagraphAttributes(0, length, attributes, false);

            jpR3.add(new JScrollPane(jta), BorderLayout.CENTER);
            jtb = new JTextArea();
            jtb.setBackground(Color.WHITE);
            jtb.setForeground(Color.RED);
            jtb.setFont(new Font("Courier New", Font.PLAIN, globalFontSize));
            jtb.setRows(8);
            // Read-only output box. Compile messages and the print and println helpers of the user
            // code write here through getJTB.
            jtb.setText("Output:\n");
            jtb.setEditable(false);
            JScrollPane compP = new JScrollPane(jtb);
            jpR3.add(compP, BorderLayout.SOUTH);

            jbRUN = new JButton("RUN");
            jbRUN.addActionListener(this);
            jbReset = new JButton("Reset");
            jbReset.addActionListener(this);
            JPanel jbRunReset = new JPanel();
            jbRunReset.add(jbRUN);
            jbRunReset.add(jbReset);

            // The < A and A > buttons shrink or grow the font of the code pane and the output box.
            jbDOWN = new JButton("< A");
            jbDOWN.addActionListener(this);
            jbRunReset.add(jbDOWN);
            jbUP = new JButton("A >");
            jbUP.addActionListener(this);
            jbRunReset.add(jbUP);

            jpR3.add(jbRunReset, BorderLayout.NORTH);

            //-----------------------------------
            JScrollPane jsPR = new JScrollPane(jpR);
            jsPR.getVerticalScrollBar().setUnitIncrement(10);

            jtabP.addTab("Design", jsPR);
            jtabP.addTab("Simulate", jpR2);
            jtabP.addTab("Code", jpR3);

            // Puts the code template into the editor before the frame is shown.
            clearCodeBox();

            // The initial divider value is taken from the current frame width; the resize listener
            // later uses 65%.
            gsp = new GSplitPane(dp, jtabP, (int) (0.75 * getWidth()));
            add(gsp.getSplitPane(), BorderLayout.CENTER);

            jlStatus = new JLabel(statusNormalText);
            jlStatus.setForeground(Color.BLACK);
            add(jlStatus, BorderLayout.SOUTH);

            // One-shot reset. newStatus starts the timer, and after timerDelay this restores the
            // normal black text and stops the timer.
            timer = new Timer(timerDelay, (ActionEvent e) -> {
                jlStatus.setForeground(Color.BLACK);
                jlStatus.setText(statusNormalText);
                timer.stop();
            });
            timer.setDelay(timerDelay);
            timer.setInitialDelay(timerDelay);

            // add empty arraylist to drawing panel
            actorVertexList = new ArrayList<>();
            dp.setActorVertexList(actorVertexList);
            actorEdgeList = new ArrayList<>();
            dp.setActorEdgeList(actorEdgeList);

            // reveal frame, maximized
            setVisible(true);
            // Maximizing resizes the frame, which fires the resize listener and sets the divider.
            setExtendedState(JFrame.MAXIMIZED_BOTH);
        } catch (HeadlessException statusEx) {
            // A headless environment ends construction here, and the failure is reported through
            // the status bar.
            newStatus("ERROR: Initialization");
        }
    } // JGraph
    // ##############################################################

    public final void newStatus(String pText) {
        // Shows ' - ' and pText in red after the normal text, and starts the timer that later
        // restores it.
        jlStatus.setForeground(Color.RED);
        jlStatus.setText(statusNormalText + "- " + pText);
        timer.start();
    }

    //-------------------------------------------------------------
    @Override
    public void tableChanged(TableModelEvent e) {
        try {
            // Row inserts and deletes are ignored, because syncTable rebuilds the models by
            // removing and adding rows. Reacting to those events would feed the rebuild back into
            // syncLists. Only cell updates are forwarded, with the new value read from the model.
            if (e.getType() != TableModelEvent.DELETE && e.getType() != TableModelEvent.INSERT) {
                int row = e.getFirstRow();
                int column = e.getColumn();
                TableModel model = (TableModel) e.getSource();
                Object data = model.getValueAt(row, column);

                // Both table models are DefaultTableModel, so this passes every update from either
                // table to syncLists.
                if (e.getSource() instanceof DefaultTableModel) {
                    DefaultTableModel defaultTableModel = (DefaultTableModel) e.getSource();
                    syncLists(defaultTableModel, row, column, data);
                }
            }
        } catch (Exception statusEx) {
            // Any exception raised while handling the edit is reported in the status bar and not
            // propagated.
            newStatus("ERROR: Table edit");
        }
    }

    public void syncLists(DefaultTableModel pModel, int pR, int pC, Object data) {
        try {
            // Makes a cell editor commit when its table loses focus, so a half-typed value does
            // not stay pending.
            tabV.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            tabE.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

            boolean b = false;
            // b holds the check box state for column 2 only. The short-circuit avoids casting data
            // when it is null, as in the mouse-click calls with column 0.
            if (pC == 2 && (boolean) data) {
                b = true;
            }

            // vertices
            actorVertexList = dp.getActorVertexList();
            // Column 1 renames the vertex unless the panel reports that the id already exists;
            // column 2 sets the mark. For any column, the panel's selection is cleared and this
            // row's vertex is selected.
            if (pModel.equals(modelV)) {
                switch (pC) {
                    case 1 -> {
                        if (!dp.idExists((String) data)) {
                            actorVertexList.get(pR).setText((String) data);
                        }
                    }
                    case 2 -> actorVertexList.get(pR).setMarked(b);
                }
                dp.deselectActors();
                actorVertexList.get(pR).setSelected(true);

            }
            dp.setActorVertexList(actorVertexList);

            // edges
            actorEdgeList = dp.getActorEdgeList();
            // Column 1 sets the edge weight from the Double cell and column 2 sets the mark; the
            // edited or clicked edge then becomes the selection.
            if (pModel.equals(modelE)) {
                switch (pC) {
                    case 1 -> actorEdgeList.get(pR).setWeight((double) data);
                    case 2 -> actorEdgeList.get(pR).setMarked(b);
                }
                dp.deselectActors();
                actorEdgeList.get(pR).setSelected(true);
            }
            dp.setActorEdgeList(actorEdgeList);

            dp.repaint();
            // Rebuilding here fires only insert and delete events, which tableChanged skips, so
            // the sync does not loop.
            syncTable();
        } catch (Exception statusEx) {
            newStatus("ERROR: List sync");
        }
    }

    /**
     * Rebuilds both tables from the panel's lists by removing all rows and adding them back,
     * numbered from 1: three vertices give rows 1, 2 and 3. A selected actor's row is selected.
     * Each setRowSelectionInterval call replaces the previous selection, so with several selected
     * the last one stays highlighted.
     */
    public void syncTable() {
        try {
            actorVertexList = dp.getActorVertexList();
            actorEdgeList = dp.getActorEdgeList();

            while (modelV.getRowCount() > 0) {
                modelV.removeRow(0);
            }
            for (int i = 0; i < actorVertexList.size(); i++) {
                ActorVertex a = actorVertexList.get(i);
                Object[] o = {i + 1, a.getText(), a.isMarked()};
                modelV.addRow(o);
                if (a.isSelected()) {
                    tabV.setRowSelectionInterval(i, i);
                }
            }

            while (modelE.getRowCount() > 0) {
                modelE.removeRow(0);
            }

            for (int i = 0; i < actorEdgeList.size(); i++) {
                ActorEdge a = actorEdgeList.get(i);
                // V1 and V2 show the ids of the edge's two end vertices, taken from
                // getActorVertices()[0] and [1].
                Object[] o = {i + 1, a.getWeight(), a.isMarked(), a.getActorVertices()[0].getText(),
                    a.getActorVertices()[1].getText()};
                modelE.addRow(o);
                if (a.isSelected()) {
                    tabE.setRowSelectionInterval(i, i);
                }
            }
            tabV.setGridColor(Color.LIGHT_GRAY);
            tabE.setGridColor(Color.LIGHT_GRAY);
        } catch (Exception statusEx) {
            newStatus("ERROR: Sync Table");
        }
    }

    /**
     * Rebuilds myGraph from the current lists first, so the caller gets a graph that matches the
     * drawing.
     */
    public Graph getGraph() {
        convertToGraph();
        return myGraph;
    }

    /**
     * Only stores g; the drawing changes later, when updateDPGraph calls convertToLists.
     */
    public void setGraph(Graph g) {
        myGraph = g;
    }

    public void convertToGraph() {
        try {
            // A new Conversion receives this frame and the two lists, and its graph replaces
            // myGraph.
            Conversion c = new Conversion(this);
            c.setAvl(actorVertexList);
            c.setAel(actorEdgeList);
            c.convertListsToGraph();
            myGraph = c.getG();
        } catch (Exception e) {
            newStatus("ERROR: Calling conversion to Graph");
        }
    }

    public void convertToLists() {
        try {
            // Reverse direction: Conversion gets myGraph, the current lists and the panel, and its
            // resulting lists replace the fields.
            Conversion c = new Conversion(this);
            c.setG(myGraph);
            c.setAvl(actorVertexList);
            c.setAel(actorEdgeList);
            c.setDP(dp);
            c.convertGraphToLists();
            actorVertexList = c.getAvl();
            actorEdgeList = c.getAel();
        } catch (Exception e) {
            newStatus("ERROR: Calling conversion to Lists");
        }
    }

    public ArrayList<ActorVertex> getActorVertexList() {
        return actorVertexList;
    }

    public ArrayList<ActorEdge> getActorEdgeList() {
        return actorEdgeList;
    }

    // called by the thread of RUN: the drawing and the tables change on the event dispatch thread
    public void updateDPGraph() {
        // invokeAndWait blocks the calling thread until lists, drawing and tables are updated on
        // the event dispatch thread. It must therefore be called from another thread, as RUN's
        // thread does.
        try {
            SwingUtilities.invokeAndWait(() -> {
                convertToLists();
                dp.setActorVertexList(actorVertexList);
                dp.setActorEdgeList(actorEdgeList);
                dp.repaint();
                syncTable();
            });
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the user-code thread can still see that RUN or Reset
            // asked it to stop.
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            newStatus("ERROR: Update Drawing");
        }
    }

    /**
     * Each simulation button is disabled in actionPerformed when its simulation starts; these
     * getters give other classes access to the buttons.
     */
    public JButton getjbDSAll() {
        return jbDSAll;
    }

    public JButton getjbBSAll() {
        return jbBSAll;
    }

    public JButton getjbDSOne() {
        return jbDSOne;
    }

    public JButton getjbBSOne() {
        return jbBSOne;
    }

    public int getSliderValue() {
        return jAnimSlider.getValue();
    }

    public void setVGefunden(boolean b) {
        vGefunden = b;
    }

    public boolean getVGefunden() {
        return vGefunden;
    }

    public JTextArea getJTB() {
        return jtb;
    }

    private void update() {
        // Applies globalFontSize by replacing the font of both panes; the null checks cover calls
        // made before the panes exist.
        if (jta != null) {
            jta.setFont(new Font("Courier New", Font.PLAIN, globalFontSize));
            jta.repaint();
        }
        if (jtb != null) {
            jtb.setFont(new Font("Courier New", Font.PLAIN, globalFontSize));
            jtb.repaint();
        }
    }
    
    // #####################################################################

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            if (e.getSource().equals(jmExit)) {
                // Exit ends the whole JVM immediately, without asking about unsaved changes.
                System.exit(0);
            }

            // The font size changes in steps of 1 between 6 and 30. At 6 the down button does
            // nothing, and at 30 the up button does nothing.
            if (e.getSource().equals(jbDOWN) && globalFontSize > 6) {
                globalFontSize--;
                update();
            }

            if (e.getSource().equals(jbUP) && globalFontSize < 30) {
                globalFontSize++;
                update();
            }

            if (e.getSource().equals(jmNeu)) {
                // Only an OK answer clears the project. Fresh empty lists go to both this frame
                // and the panel, the selection is cleared and the tables are emptied.
                int dialogResult = JOptionPane.showConfirmDialog(null, "Discard changes?", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                if (dialogResult == JOptionPane.OK_OPTION) {
                    actorVertexList = new ArrayList<>();
                    actorEdgeList = new ArrayList<>();
                    dp.setActorVertexList(actorVertexList);
                    dp.setActorEdgeList(actorEdgeList);
                    dp.deselectActors();
                    dp.repaint();
                    syncTable();
                }
            }

            if (e.getSource().equals(jmGen)) {
                actorVertexList = dp.getActorVertexList();
                actorEdgeList = dp.getActorEdgeList();

                String s = Export.generateText(actorVertexList, actorEdgeList);
                // The regex \t removes every tab character from the generated text before it is
                // shown.
                s = s.replaceAll("\\t", "");
                new GeneratedText("Generated Java Code", s);
            }

            if (e.getSource().equals(jbUnmarkAll)) {
                // Clears the marks on the field lists, then redraws and rebuilds the tables so the
                // O/X columns are all unchecked.
                for (int i = 0; i < actorEdgeList.size(); i++) {
                    ActorEdge a = actorEdgeList.get(i);
                    a.setMarked(false);
                }
                for (int i = 0; i < actorVertexList.size(); i++) {
                    ActorVertex a = actorVertexList.get(i);
                    a.setMarked(false);
                }
                dp.repaint();
                syncTable();
            }

            if (e.getSource().equals(jmExp)) {
                actorVertexList = dp.getActorVertexList();
                actorEdgeList = dp.getActorEdgeList();

                String s = Export.generateJavaClass(actorVertexList, actorEdgeList);

                try {
                    JFileChooser chooser = new JFileChooser("Save Java file");
                    chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    FileNameExtensionFilter filter = new FileNameExtensionFilter("Java files", "java");
                    chooser.setFileFilter(filter);
                    // Suggests a default file name. Unlike Save Project, no extension is added to
                    // a typed name.
                    chooser.setSelectedFile(new File("ExportedGraph.java"));
                    chooser.setVisible(true);
                    int result = chooser.showSaveDialog(null);
                    if (result == JFileChooser.APPROVE_OPTION) {
                        // JFileChooser save button
                        String filename = chooser.getSelectedFile().toString();
                        File f = new File(filename);
                        // An existing file is written only after the user confirms; a new file is
                        // written directly. Both paths close the writer through
                        // try-with-resources.
                        if (f.exists()) {
                            int overwrite = JOptionPane.showConfirmDialog(null, "Overwrite file?", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                            if (overwrite == JOptionPane.OK_OPTION) {
                                try ( FileWriter myWriter = new FileWriter(chooser.getSelectedFile())) {
                                    myWriter.write(s);
                                }
                            }
                        } else {
                            try ( FileWriter myWriter = new FileWriter(chooser.getSelectedFile())) {
                                myWriter.write(s);
                            }
                        }
                    }
                } catch (HeadlessException | IOException ex) {
                    newStatus("ERROR: Saving to disk");
                }
            }

            if (e.getSource().equals(jbRUN)) {
                // Any running user thread is interrupted first, and a new one starts only if none
                // exists or the old one has ended. Because interrupt does not wait, a click while
                // code is still running usually just asks it to stop, and a later click starts the
                // new run.
                if (t != null) {
                    t.interrupt();
                }
                if (t == null || !t.isAlive()) {
                    // new Thread:
                    t = new Thread(() -> {
                        runGraphCode();
                    });
                    t.start();
                }
            }

            if (e.getSource().equals(jbReset)) {
                // Interrupts any running code and restores the template, discarding the edited
                // text.
                if (t != null) {
                    t.interrupt();
                }
                clearCodeBox();
            }

            if (e.getSource().equals(jmH1)) {
                // Opens a BrowserFrame on the online help page; Documentation below works the same
                // way.
                new BrowserFrame("How to...", "http://www.graph-designer.example/ggd_help.html", this);
            }

            if (e.getSource().equals(jmH2)) {
                new GeneratedText("About", AboutText.getText());
            }

            if (e.getSource().equals(jmHDoc)) {
                new BrowserFrame("Documentation", "http://www.graph-designer.example/ggd_doc.html", this);
            }

            if (e.getSource().equals(jmHEx1)) {
                // Switches to the Code tab, index 2, and replaces the editor text with the chosen
                // example.
                jtabP.setSelectedIndex(2);
                jta.setText("");
                jta.setText(CodeExamples.getEx1());
            }

            if (e.getSource().equals(jmHEx2)) {
                jtabP.setSelectedIndex(2);
                jta.setText("");
                jta.setText(CodeExamples.getEx2());
            }

            if (e.getSource().equals(jmHEx3)) {
                jtabP.setSelectedIndex(2);
                jta.setText("");
                jta.setText(CodeExamples.getEx3());
            }

            if (e.getSource().equals(jmHEx4)) {
                jtabP.setSelectedIndex(2);
                jta.setText("");
                jta.setText(CodeExamples.getEx4());
            }

            if (e.getSource().equals(jbDSAll)) {
                // The start id must equal the text of some vertex, otherwise the click does
                // nothing. convertToGraph runs first so getVertex looks the id up in a graph built
                // from the current lists. This button passes mode 0 to setAuswahl.
                boolean buchstabeVorhanden = false;
                for (int i = 0; i < actorVertexList.size(); i++) {
                    if (actorVertexList.get(i).getText().equals(jtDSAll1.getText())) {
                        buchstabeVorhanden = true;
                    }
                }
                if (buchstabeVorhanden) {
                    jbDSAll.setEnabled(false);
                    convertToGraph();
                    Simulations s = new Simulations(actorVertexList, actorEdgeList, dp, this, myGraph);
                    s.setAuswahl(0, myGraph.getVertex(jtDSAll1.getText()), null);
                    Thread t1 = new Thread(s);
                    t1.start();
                    jtDSAll1.setText("");
                }
            }

            if (e.getSource().equals(jbDSOne)) {
                // Both the start id and the target id must be present. Mode 2 runs the DFS search
                // with the target vertex, and both fields are cleared once the thread starts.
                boolean buchstabeVorhanden1 = false;
                boolean buchstabeVorhanden2 = false;
                for (int i = 0; i < actorVertexList.size(); i++) {
                    if (actorVertexList.get(i).getText().equals(jtDSOneS.getText())) {
                        buchstabeVorhanden1 = true;
                    }
                    if (actorVertexList.get(i).getText().equals(jtDSOneE.getText())) {
                        buchstabeVorhanden2 = true;
                    }
                }
                if (buchstabeVorhanden1 && buchstabeVorhanden2) {
                    jbDSOne.setEnabled(false);
                    convertToGraph();
                    Simulations s = new Simulations(actorVertexList, actorEdgeList, dp, this, myGraph);
                    s.setAuswahl(2, myGraph.getVertex(jtDSOneS.getText()), myGraph.getVertex(jtDSOneE.getText()));
                    Thread t1 = new Thread(s);
                    t1.start();
                    jtDSOneS.setText("");
                    jtDSOneE.setText("");
                }
            }

            if (e.getSource().equals(jbBSAll)) {
                // Same check as the DFS row; mode 1 runs BFS over all vertices from the start
                // vertex.
                boolean buchstabeVorhanden = false;
                for (int i = 0; i < actorVertexList.size(); i++) {
                    if (actorVertexList.get(i).getText().equals(jtBSAll1.getText())) {
                        buchstabeVorhanden = true;
                    }
                }
                if (buchstabeVorhanden) {
                    jbBSAll.setEnabled(false);
                    convertToGraph();
                    Simulations s = new Simulations(actorVertexList, actorEdgeList, dp, this, myGraph);
                    s.setAuswahl(1, myGraph.getVertex(jtBSAll1.getText()), null);
                    Thread t1 = new Thread(s);
                    t1.start();
                    jtBSAll1.setText("");
                }
            }

            if (e.getSource().equals(jbBSOne)) {
                // Both ids must be present; mode 3 runs the BFS search for the target vertex.
                boolean buchstabeVorhanden1 = false;
                boolean buchstabeVorhanden2 = false;
                for (int i = 0; i < actorVertexList.size(); i++) {
                    if (actorVertexList.get(i).getText().equals(jtBSOneS.getText())) {
                        buchstabeVorhanden1 = true;
                    }
                    if (actorVertexList.get(i).getText().equals(jtBSOneE.getText())) {
                        buchstabeVorhanden2 = true;
                    }
                }
                if (buchstabeVorhanden1 && buchstabeVorhanden2) {
                    jbBSOne.setEnabled(false);
                    convertToGraph();
                    Simulations s = new Simulations(actorVertexList, actorEdgeList, dp, this, myGraph);
                    s.setAuswahl(3, myGraph.getVertex(jtBSOneS.getText()), myGraph.getVertex(jtBSOneE.getText()));
                    Thread t1 = new Thread(s);
                    t1.start();
                    jtBSOneS.setText("");
                    jtBSOneE.setText("");
                }
            }

        } catch (HeadlessException statusEx) {
            // Only a HeadlessException is caught here; load and save below sit outside this try
            // and have their own handlers.
            newStatus("ERROR: Simulation action");
        }

        if (e.getSource().equals(jmLoad)) {
            try {
                JFileChooser chooser = new JFileChooser("Open Project...");
                chooser.setDialogType(JFileChooser.OPEN_DIALOG);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                FileNameExtensionFilter filter = new FileNameExtensionFilter(
                        "xml files", "xml");
                chooser.setFileFilter(filter);
                chooser.setVisible(true);

                int result = chooser.showOpenDialog(null);

                // Reading replaces both lists with the ones from the file. The panel receives
                // them, the selection is cleared and the tables are rebuilt.
                if (result == JFileChooser.APPROVE_OPTION) {
                    // JFileChooser open button
                    XMLFileAssist fa = new XMLFileAssist(this);
                    fa.read(chooser.getSelectedFile().toString());
                    actorVertexList = fa.getActorVertexList();
                    actorEdgeList = fa.getActorEdgeList();
                    dp.setActorVertexList(actorVertexList);
                    dp.setActorEdgeList(actorEdgeList);
                    dp.deselectActors();
                    dp.repaint();
                    syncTable();
                }
            } catch (HeadlessException ex) {
                newStatus("ERROR: Loading from disk");
            }
        }

        if (e.getSource().equals(jmSav)) {
            // Takes the lists from the panel so the saved file matches the drawing.
            actorVertexList = dp.getActorVertexList();
            actorEdgeList = dp.getActorEdgeList();
            try {
                JFileChooser chooser = new JFileChooser("Save Project...");
                chooser.setDialogType(JFileChooser.SAVE_DIALOG);
                chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                FileNameExtensionFilter filter = new FileNameExtensionFilter(
                        "xml files", "xml");
                chooser.setFileFilter(filter);
                chooser.setVisible(true);
                int result = chooser.showSaveDialog(null);
                if (result == JFileChooser.APPROVE_OPTION) {
                    // JFileChooser save button
                    String filename = chooser.getSelectedFile().toString();
                    // .xml is appended when it is missing, so 'graph' becomes 'graph.xml' while
                    // 'graph.xml' is kept as is.
                    if (!filename.endsWith(".xml")) {
                        filename = filename + ".xml";
                    }

                    File f = new File(filename);
                    // If the user declines to overwrite, the handler returns at once and nothing
                    // is written.
                    if (f.exists() && !f.isDirectory()) {
                        int overwrite = JOptionPane.showConfirmDialog(null, "Overwrite file?", "Warning", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
                        if (overwrite != JOptionPane.OK_OPTION) {
                            return;
                        }
                    }

                    // Write errors of any kind are reported in the status bar.
                    try {
                        XMLFileAssist fa = new XMLFileAssist(this);
                        fa.write(filename, actorVertexList, actorEdgeList);
                    } catch (Exception e1) {
                        newStatus("ERROR: Saving to disk");
                    }
                }

            } catch (HeadlessException ex) {
                newStatus("ERROR: Saving to disk");
            }
        }

    }

    //############################################
    public void runGraphCode() {
        // Runs on thread t, which RUN starts. It writes the source, compiles it, reports the
        // result in the output box, and on success loads and runs the class.
        try {
            String tmpdir = System.getProperty("java.io.tmpdir");
            // The source path is fixed in the temp directory, so each run overwrites the previous
            // file.
            File javaSrcFile = new File(tmpdir, "RunCode.java");
            int preLines;
            try ( Writer p = new FileWriter(javaSrcFile)) {
                // The 14 header lines give the user's code the field g, print and println helpers
                // that append to the output box, and update(), which hands g back to the app and
                // redraws.
                p.write("public class RunCode { public RunCode() {} \n");
                p.write("private Graph g;\n");
                p.write("private JGraph ggd_app;\n");
                p.write("private DrawPanel ggd_dp;\n");
                p.write("public void ggd_setG(Graph g) {this.g = g;}\n");
                p.write("public void ggd_setD(DrawPanel d) {this.ggd_dp = d;}\n");
                p.write("public void ggd_setA(JGraph a) {this.ggd_app = a;}\n");
                p.write("public void print(String p) {ggd_app.getJTB().append(p); }\n");
                p.write("public void println(String p) {ggd_app.getJTB().append(p + '\\n'); }\n");
                p.write("public void print(int p) {ggd_app.getJTB().append(\"\"+ p); }\n");
                p.write("public void println(int p) {ggd_app.getJTB().append(\"\"+ p + '\\n'); }\n");
                p.write("public void print(double p) {ggd_app.getJTB().append(\"\"+ p); }\n");
                p.write("public void println(double p) {ggd_app.getJTB().append(\"\"+ p + '\\n'); }\n");
                p.write("public void update() { ggd_app.setGraph(g); ggd_app.updateDPGraph(); }\n");
                // The editor text becomes the class body, so the user writes members such as
                // run(), not a whole class.
                p.write(jta.getText());
                p.write("\n} ");
                // number of generated lines written before the user code
                preLines = 14;
            }

            JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
            DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
            boolean success;
            // With no options, the compiler places RunCode.class next to the source in the temp
            // directory, which is where the class is loaded from below.
            try ( StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, null, null)) {
                Iterable<? extends JavaFileObject> units = fileManager
                        .getJavaFileObjectsFromFiles(Arrays.asList(javaSrcFile));
                JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, null, null, units);
                success = task.call();
            }

            // The output box is cleared and shown in black on success or red on failure.
            jtb.setText("");
            if (success) {
                jtb.setForeground(Color.BLACK);
                jtb.append("Compile OK\n");
            } else {
                jtb.setForeground(Color.RED);
                jtb.append("Compile ERROR\n");
                for (Diagnostic<?> diagnostic : diagnostics.getDiagnostics()) {
                    jtb.append(diagnostic.getMessage(null) + " (Line: " + (diagnostic.getLineNumber() - preLines) + ")\n");
                }
            }
            // The source is deleted whatever the outcome; the class file is deleted after the run.
            javaSrcFile.delete();

            // ---------------------------------------------
            if (success) {
                String fileStr = javaSrcFile.getAbsolutePath();

                // strip "RunCode.java" to get the class directory
                fileStr = fileStr.substring(0, fileStr.length() - 12);
                URL url = new File(fileStr).toURI().toURL();
                // The loader's parent is the system class loader, so Graph, JGraph and DrawPanel
                // inside RunCode are the same classes this application uses. The getMethod lookups
                // with Graph.class and the others depend on that. try-with-resources closes the
                // loader once the run ends.
                try ( URLClassLoader cl = new URLClassLoader(new URL[]{url})) {

                    Class<?> c = cl.loadClass("RunCode");
                    Constructor constructor = c.getConstructor();
                    Object object = constructor.newInstance();

                    Method method_graph = c.getMethod("ggd_setG", Graph.class);
                    // The graph, the app and the panel are all set before run is called, because
                    // the generated helpers use ggd_app and g.
                    method_graph.invoke(object, this.getGraph());

                    Method method_app = c.getMethod("ggd_setA", JGraph.class);
                    method_app.invoke(object, this);

                    Method method_dp = c.getMethod("ggd_setD", DrawPanel.class);
                    method_dp.invoke(object, dp);

                    // run is looked up by name with no parameters; if the user's code has no such
                    // method, NoSuchMethodException is reported as a coding error.
                    Method method_run = c.getMethod("run");
                    method_run.invoke(object);

                    // getGraph returned myGraph itself, so g is the same object unless the user
                    // code replaced it. Redrawing from myGraph here shows its changes even without
                    // a call to update().
                    updateDPGraph();
                }
            }

            File javaClassFile = new File(tmpdir, "RunCode.class");
            javaClassFile.delete();
        } catch (IOException | ClassNotFoundException | IllegalAccessException | IllegalArgumentException
                | InstantiationException | NoSuchMethodException | SecurityException | InvocationTargetException e) {
            // Compile, load and reflection failures are reported in the status bar, including
            // exceptions thrown by the user's run, which arrive wrapped in
            // InvocationTargetException.
            newStatus("ERROR: Coding in Java");
        }
    }

    private void clearCodeBox() {
        // The template's empty run() matches the method that runGraphCode calls by reflection, and
        // its comment lists what the user code can use.
        jta.setText("""
/**
 * use g to get the graph
 * use Graph, Vertex, Edge, List, Queue
 * use print() and println() to write text output
 */

public void run() {

}""");
    }
}
