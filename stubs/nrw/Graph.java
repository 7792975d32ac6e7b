import java.util.ArrayList;

/**
 * Stand-in for the class Graph of the NRW Abitur materials (not served by any
 * registry): an undirected, weighted graph. Its getters hand out new lists that
 * hold the graph's own vertices and edges.
 */
public class Graph {
    private final ArrayList<Vertex> vertices = new ArrayList<>();
    private final ArrayList<Edge> edges = new ArrayList<>();

    public Graph() {
    }

    // ignores a vertex without ID or with an ID already in the graph
    public void addVertex(Vertex pVertex) {
        if (pVertex != null && pVertex.getID() != null && getVertex(pVertex.getID()) == null) {
            vertices.add(pVertex);
        }
    }

    // ignores an edge whose vertices are not both in the graph, are the same or are already joined
    public void addEdge(Edge pEdge) {
        if (pEdge != null) {
            Vertex[] v = pEdge.getVertices();
            if (vertices.contains(v[0]) && vertices.contains(v[1]) && v[0] != v[1] && getEdge(v[0], v[1]) == null) {
                edges.add(pEdge);
            }
        }
    }

    public Vertex getVertex(String pID) {
        for (Vertex v : vertices) {
            if (v.getID().equals(pID)) {
                return v;
            }
        }
        return null;
    }

    public List<Vertex> getVertices() {
        List<Vertex> result = new List<>();
        for (Vertex v : vertices) {
            result.append(v);
        }
        return result;
    }

    public List<Edge> getEdges() {
        List<Edge> result = new List<>();
        for (Edge e : edges) {
            result.append(e);
        }
        return result;
    }

    public List<Vertex> getNeighbours(Vertex pVertex) {
        List<Vertex> result = new List<>();
        for (Edge e : edges) {
            Vertex[] v = e.getVertices();
            if (v[0] == pVertex) {
                result.append(v[1]);
            } else if (v[1] == pVertex) {
                result.append(v[0]);
            }
        }
        return result;
    }

    public void setAllVertexMarks(boolean pMark) {
        for (Vertex v : vertices) {
            v.setMark(pMark);
        }
    }

    private Edge getEdge(Vertex pVertex, Vertex pAnotherVertex) {
        for (Edge e : edges) {
            Vertex[] v = e.getVertices();
            if (v[0] == pVertex && v[1] == pAnotherVertex || v[0] == pAnotherVertex && v[1] == pVertex) {
                return e;
            }
        }
        return null;
    }
}
