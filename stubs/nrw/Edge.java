/**
 * Stand-in for the class Edge of the NRW Abitur materials (not served by any
 * registry): an undirected, weighted edge between two vertices, with a mark.
 */
public class Edge {
    private final Vertex[] vertices;
    /**
     * The weight is final in this stub, while the NRW Edge also offers setWeight.
     */
    private final double weight;
    private boolean mark = false;

    public Edge(Vertex pVertex, Vertex pAnotherVertex, double pWeight) {
        vertices = new Vertex[] {pVertex, pAnotherVertex};
        weight = pWeight;
    }

    public Vertex[] getVertices() {
        return new Vertex[] {vertices[0], vertices[1]};
    }

    public double getWeight() {
        return weight;
    }

    public void setMark(boolean pMark) {
        mark = pMark;
    }

    public boolean isMarked() {
        return mark;
    }
}
