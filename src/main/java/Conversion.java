/*
 * Keeps the graph model and the drawn actor lists in step in both directions, matching vertices by
 * their id and actor text. convertGraphToLists reuses actors whose text matches a vertex id, so
 * their positions survive, creates actors for new vertices and edges, and drops the rest.
 * convertListsToGraph rebuilds a new Graph from the lists. g, both lists and the draw panel must
 * be set first; any failure is caught and reported in the status line.
 */
import java.util.ArrayList;

public class Conversion {
    private Graph g;
    private ArrayList<ActorVertex> avl; //ActorVertex-List
    private ArrayList<ActorEdge> ael; //ActorEdge-List
    private final JGraph app;
    private DrawPanel dp;
    
    public Conversion (JGraph app) {
        this.app = app;
    }
    
    public void setDP (DrawPanel dp) {
        this.dp = dp;
    }
    
    /**
     * Entfernt alle gelöschten Knoten mit ihren Kanten. 
       Wandelt alle neu hinzugefügten Knoten/Kanten um und fügt ihre Listen den Listen hinzu.
       Klont außerdem die Markierungen
     */
    public void convertGraphToLists() {
        try {
            // Entries are removed from these lists as they are matched, so whatever remains after
            // each first pass is new.
            List<Vertex> lv = g.getVertices();
            List<Edge> le = g.getEdges();
            ArrayList<ActorVertex> actorVertexListTMP = new ArrayList<ActorVertex>();
            ArrayList<ActorEdge> actorEdgeListTMP = new ArrayList<ActorEdge>();
            
            lv.toFirst();
            while (lv.hasAccess()) {
                boolean entfernt = false;
                Vertex v = lv.getContent();
                for (int i=0; i<avl.size(); i++) {
                    ActorVertex tmp = avl.get(i);
                    if (v.getID().equals(tmp.getText())) {
                        if (v.isMarked()) {
                            tmp.setMarked(true);
                        } else {
                            tmp.setMarked(false);
                        }
                        // The matched actor keeps its position and only takes over the mark;
                        // removing the vertex moves the list on, so next is called only when
                        // nothing was removed.
                        actorVertexListTMP.add(tmp);
                        lv.remove(); //entferne wenn vorhanden
                        entfernt = true;
                    }
                }
                if (!entfernt) {
                    lv.next();
                }
            }
            lv.toFirst();
            while (lv.hasAccess()) {
                Vertex v = lv.getContent();
                // New vertices land at a random point at least 50 pixels inside the panel: a 600
                // pixel wide panel gives x from 50 up to 549.
                ActorVertex tmp = new ActorVertex((int)(Math.random()*(dp.getWidth()-100)+50), (int)(Math.random()*(dp.getHeight()-100)+50));
                if (v.isMarked()) {
                    tmp.setMarked(true);
                } else {
                    tmp.setMarked(false);
                }
                tmp.setText(v.getID());
                actorVertexListTMP.add(tmp);
                lv.remove();
            }
            // Replacing avl drops the actors whose vertex no longer exists.
            avl = actorVertexListTMP;
            
            le.toFirst();
            while (le.hasAccess()) {
                boolean entfernt = false;
                Edge e = le.getContent();
                for (int i=0; i<ael.size(); i++) {
                    ActorEdge tmp = ael.get(i);
                    ActorVertex v0 = tmp.getActorVertex0();
                    ActorVertex v1 = tmp.getActorVertex1();
                    // Edges are undirected, so the endpoint ids are compared in both orders.
                    if (e.getVertices()[0].getID().equals(v0.getText()) && e.getVertices()[1].getID().equals(v1.getText()) ||
                    e.getVertices()[0].getID().equals(v1.getText()) && e.getVertices()[1].getID().equals(v0.getText())) {
                        tmp.setWeight(e.getWeight());
                        tmp.setMarked(e.isMarked());
                        actorEdgeListTMP.add(tmp);
                        le.remove();
                        entfernt = true;
                    }
                }
                if (!entfernt) {
                    le.next();
                }
            }
            le.toFirst();
            while (le.hasAccess()) {
                Edge e = le.getContent();
                ActorEdge tmp = new ActorEdge();
                if (e.isMarked()) {
                    tmp.setMarked(true);
                } else {
                    tmp.setMarked(false);
                }
                tmp.setWeight(e.getWeight());
                Vertex v0 = e.getVertices()[0];
                Vertex v1 = e.getVertices()[1];
                // Endpoints are looked up by text in the new avl, so vertices must be converted
                // before edges.
                for (int i=0; i<avl.size(); i++) {
                    if (avl.get(i).getText().equals(v0.getID())) {
                        tmp.setActorVertex0(avl.get(i));
                    }
                    if (avl.get(i).getText().equals(v1.getID())) {
                        tmp.setActorVertex1(avl.get(i));
                    }
                }
                actorEdgeListTMP.add(tmp);
                le.remove();
            }
            ael = actorEdgeListTMP;
        } catch (Exception statusEx) {
            this.app.newStatus("ERROR: Conversion to Lists");
        }
    }
    
    public void convertListsToGraph() {
        try {
            // Starts from an empty Graph on each call, so the previous model is discarded.
            g = new Graph();
            ArrayList<Vertex> tmpV = new ArrayList<Vertex>();
            for (int i=0; i<avl.size(); i++) {
                Vertex v = new Vertex(avl.get(i).getText());
                v.setMark(avl.get(i).isMarked());
                g.addVertex(v);
                tmpV.add(v);
            }
            for (int i=0; i<ael.size(); i++) {
                ActorEdge ae = ael.get(i);
                ActorVertex av0 = ae.getActorVertices()[0];
                ActorVertex av1 = ae.getActorVertices()[1];
                // tmpV is filled in avl order, so an actor's index in avl is also the index of its
                // new Vertex. An actor missing from avl gives -1, the get throws, and g keeps only
                // what was built so far.
                Vertex v0 = tmpV.get(avl.indexOf(av0));
                Vertex v1 = tmpV.get(avl.indexOf(av1));
                Edge e = new Edge(v0, v1, ael.get(i).getWeight());
                e.setMark(ael.get(i).isMarked());
                g.addEdge(e); 
            }
        } catch (Exception statusEx) {
            this.app.newStatus("ERROR: Conversion to Graph");
        }
    }
    
    public Graph getG() {
        return g;
    }
    
    public void setG(Graph g) {
        this.g = g;
    }
    
    public ArrayList<ActorVertex> getAvl() {
        return avl;
    }
    
    public void setAvl(ArrayList<ActorVertex> avl) {
        this.avl = avl;
    }
    
    public ArrayList<ActorEdge> getAel() {
        return ael;
    }
    
    public void setAel(ArrayList<ActorEdge> ael) {
        this.ael = ael;
    }
}
