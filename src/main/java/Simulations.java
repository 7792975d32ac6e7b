/*
 * Runs animated depth-first and breadth-first traversals of a graph on a worker thread, either
 * visiting every reachable vertex or stopping once a chosen end vertex is found. setAuswahl must
 * be called before run to pick the mode and its vertices; run then calls the matching traversal
 * and re-enables that mode's button. Each visited vertex is marked in the graph and on every drawn
 * vertex whose text equals its ID. The panel and table are then refreshed on the Swing event
 * thread after a pause set by the speed slider. The single-target searches share a found flag held
 * by the application.
 */
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class Simulations implements Runnable {

	private final ArrayList<ActorVertex> actorVertexList;
	private final ArrayList<ActorEdge> actorEdgeList;
	private final JGraph myApp;
	private final DrawPanel dp;
	private final Graph g;

	/**
	 * Selects the mode for run: 0 depth-first all, 1 breadth-first all, 2 depth-first to vEnd, 3
	 * breadth-first to vEnd. The same order indexes the button array in run's error path.
	 */
	private int auswahl;

	private Vertex vStart;
	/**
	 * Only read by modes 2 and 3.
	 */
	private Vertex vEnd;

	public Simulations(ArrayList<ActorVertex> actorVertexList, ArrayList<ActorEdge> actorEdgeList, DrawPanel dp, JGraph myApp, Graph g) {
		this.actorVertexList = actorVertexList;
		this.actorEdgeList = actorEdgeList;

		this.dp = dp;
		this.myApp = myApp;
		this.g = g;
	}

	public void setAuswahl(int auswahl, Vertex start, Vertex end) {
		this.auswahl = auswahl;

		vStart = start;
		vEnd = end;
	}

	// DFS - ALL
	public void tiefenTraversierung(Vertex start) {
		try {
			start.setMark(true);
			// The pause shrinks as the slider rises: a slider value of 75 gives (100 - 75) * 20 =
			// 500 ms, and a value of 100 gives no pause.
			Thread.sleep((100 - myApp.getSliderValue()) * 20);
			for (int i = 0; i < actorVertexList.size(); i++) { //alle ActorVertex bestimmen
				if (actorVertexList.get(i).getText().equals(start.getID())) { //Wenn ID gleich mit ActorVertex
					actorVertexList.get(i).setMarked(true); //von ActorVertex
				}
			}
			// Painting and table sync are handed to the event thread because this method runs on
			// the worker thread and keeps sleeping.
			SwingUtilities.invokeLater(() -> {
				dp.setActorVertexList(actorVertexList);
				dp.repaint();
				myApp.syncTable();
			});
			// Recursion only enters unmarked neighbours, so each vertex is visited once even in a
			// cyclic graph. Marks are not cleared here, so any vertex already marked when the call
			// starts is skipped.
			List<Vertex> nachbarn = g.getNeighbours(start);
			nachbarn.toFirst();
			while (nachbarn.hasAccess()) {
				if (!nachbarn.getContent().isMarked())
					tiefenTraversierung(nachbarn.getContent());
				nachbarn.next();
			}
		} catch (InterruptedException ex) {
			myApp.newStatus("ERROR: Simulation DFS");
		}
	}

	// DFS - ONE
	public void tiefenTraversierung(Vertex start, Vertex end) {
		// Once the flag is set, every later call returns at once. The loops that are already
		// running keep iterating, but each nested call they make does nothing.
		if (!myApp.getVGefunden()) { //Wenn dies nicht wahr ist, führe if-Schleife aus
			// The end vertex is still marked and shown below before its neighbours' calls return
			// without visiting.
			if (start == end) //Wenn start und end gleich, setze von true
				myApp.setVGefunden(true);
			try {
				start.setMark(true);
				Thread.sleep((100 - myApp.getSliderValue()) * 20);
				for (int i = 0; i < actorVertexList.size(); i++) { //alle ActorVertex bestimmen
					if (actorVertexList.get(i).getText().equals(start.getID())) { //Wenn ID gleich mit ActorVertex
						actorVertexList.get(i).setMarked(true); //von ActorVertex
					}
				}
				SwingUtilities.invokeLater(() -> {
					dp.setActorVertexList(actorVertexList);
					dp.repaint();
					myApp.syncTable();
				});
				List<Vertex> nachbarn = g.getNeighbours(start);
				nachbarn.toFirst();
				while (nachbarn.hasAccess()) {
					if (!nachbarn.getContent().isMarked()) //Falls bereits markiert, überspringe
						tiefenTraversierung(nachbarn.getContent(), end); //Suche End im Nachbarn
					nachbarn.next();
				}
			} catch (InterruptedException ex) {
				myApp.newStatus("ERROR: Simulation DFS");
			}
		}
	}

	// BFS - ALL
	public void breitenTraversierung(Vertex start) {
		try {
			// Clears every vertex and edge mark so each breadth-first run starts from an unmarked
			// graph, unlike the depth-first methods.
			g.setAllVertexMarks(false); //keine Knoten sind am Anfang markiert
			for (int i = 0; i < actorEdgeList.size(); i++) { //alle Kanten sind am Anfang nicht markiert
				actorEdgeList.get(i).setMarked(false);
			}
			for (int i = 0; i < actorVertexList.size(); i++) { //alle Hitboxen der Knoten sind nicht markiert
				actorVertexList.get(i).setMarked(false);
			}
			dp.repaint();
			myApp.syncTable();

			start.setMark(true);
			for (int i = 0; i < actorVertexList.size(); i++) {
				if (actorVertexList.get(i).getText().equals(start.getID())) {
					actorVertexList.get(i).setMarked(true);
				}
			}
			SwingUtilities.invokeLater(() -> {
				dp.setActorVertexList(actorVertexList);
				dp.repaint();
				myApp.syncTable();
			});

			// Vertices are marked when enqueued, not when dequeued, so each enters the queue at
			// most once. For example, in a triangle A-B-C started at A, B and C are both marked
			// while A's neighbours are scanned, so C is not queued again from B.
			Queue<Vertex> q = new Queue<>();
			q.enqueue(start);
			while (!q.isEmpty()) {
				// front is read before dequeue because dequeue returns nothing.
				List<Vertex> tmpNeighbList = g.getNeighbours(q.front());
				q.dequeue();
				tmpNeighbList.toFirst();
				while (tmpNeighbList.hasAccess()) {
					Vertex tmp = tmpNeighbList.getContent();
					if (!tmp.isMarked()) {
						// Each newly discovered vertex gets its own pause, so the animation steps
						// one vertex at a time, not one level at a time.
						Thread.sleep((100 - myApp.getSliderValue()) * 20);
						for (int i = 0; i < actorVertexList.size(); i++) { //alle ActorVertex bestimmen
							if (actorVertexList.get(i).getText().equals(tmp.getID())) { //Wenn ID gleich mit ActorVertex
								actorVertexList.get(i).setMarked(true); //von ActorVertex
							}
						}
						SwingUtilities.invokeLater(() -> {
							dp.setActorVertexList(actorVertexList);
							dp.repaint();
							myApp.syncTable();
						});
						tmp.setMark(true);
						q.enqueue(tmp);
					}
					tmpNeighbList.next();
				}
			}
		} catch (InterruptedException ex) {
			myApp.newStatus("ERROR: Simulation BFS");
		}
	}

	// BFS - ONE
	public void breitenTraversierung(Vertex start, Vertex end) {
		try {
			g.setAllVertexMarks(false); //keine Knoten sind am Anfang markiert
			for (int i = 0; i < actorEdgeList.size(); i++) { //alle Kanten sind am Anfang nicht markiert
				actorEdgeList.get(i).setMarked(false);
			}
			for (int i = 0; i < actorVertexList.size(); i++) { //alle Hitboxen der Knoten sind nicht markiert
				actorVertexList.get(i).setMarked(false);
			}
			dp.repaint();
			myApp.syncTable();

			start.setMark(true);
			for (int i = 0; i < actorVertexList.size(); i++) {
				if (actorVertexList.get(i).getText().equals(start.getID())) {
					actorVertexList.get(i).setMarked(true);
				}
			}
			SwingUtilities.invokeLater(() -> {
				dp.setActorVertexList(actorVertexList);
				dp.repaint();
				myApp.syncTable();
			});
			// When start is end, the flag is set at once and no queue is built.
			if (start == end)
				myApp.setVGefunden(true);
			else {
				Queue<Vertex> q = new Queue<>();
				q.enqueue(start);
				// Both loops also test the found flag, so the search halts right after the
				// neighbour equal to end has been handled.
				while (!q.isEmpty() && !myApp.getVGefunden()) {
					List<Vertex> tmpNeighbList = g.getNeighbours(q.front());
					q.dequeue();
					tmpNeighbList.toFirst();
					while (tmpNeighbList.hasAccess() && !myApp.getVGefunden()) {
						Vertex tmp = tmpNeighbList.getContent();
						// If end was unmarked, it is still marked, shown and enqueued below before
						// the inner loop exits on the flag.
						if (tmp == end)
							myApp.setVGefunden(true);
						if (!tmp.isMarked()) {
							Thread.sleep((100 - myApp.getSliderValue()) * 20);
							for (int i = 0; i < actorVertexList.size(); i++) { //alle ActorVertex bestimmen
								if (actorVertexList.get(i).getText().equals(tmp.getID())) { //Wenn ID gleich mit ActorVertex
									actorVertexList.get(i).setMarked(true); //von ActorVertex
								}
							}
							SwingUtilities.invokeLater(() -> {
								dp.setActorVertexList(actorVertexList);
								dp.repaint();
								myApp.syncTable();
							});
							tmp.setMark(true);
							q.enqueue(tmp);
						}
						tmpNeighbList.next();
					}
				}
			}
		} catch (InterruptedException ex) {
			myApp.newStatus("ERROR: Simulation BFS");
		}
	}

	@Override
	public void run() {
		try {
			// The modes are tested one after another. A value outside 0 to 3 runs nothing and
			// leaves every button as it is.
			if (auswahl == 0) {
				tiefenTraversierung(vStart);
				myApp.getjbDSAll().setEnabled(true);
			}
			if (auswahl == 1) {
				breitenTraversierung(vStart);
				myApp.getjbBSAll().setEnabled(true);
			}
			if (auswahl == 2) {
				tiefenTraversierung(vStart, vEnd);
				myApp.getjbDSOne().setEnabled(true);
				myApp.setVGefunden(false); //zurücksetzen für einen erneuten Aufruf
			}
			if (auswahl == 3) {
				breitenTraversierung(vStart, vEnd);
				myApp.getjbBSOne().setEnabled(true);
				myApp.setVGefunden(false); //zurücksetzen für einen erneuten Aufruf
			}
		} catch (Exception e) {
			myApp.newStatus("ERROR: Simulation");
			// The button array follows the mode order, so auswahl picks the button to re-enable
			// after a failed run.
			JButton[] buttons = {myApp.getjbDSAll(), myApp.getjbBSAll(), myApp.getjbDSOne(), myApp.getjbBSOne()};
			buttons[auswahl].setEnabled(true);
			if (auswahl > 1)
				myApp.setVGefunden(false); //zurücksetzen für einen erneuten Aufruf
		}
	}
}
