/**
 * Stand-in for the class Vertex of the NRW Abitur materials (not served by any
 * registry): a vertex of a graph with an ID and a mark.
 */
public class Vertex {
    private final String id;
    private boolean mark = false;

    public Vertex(String pID) {
        id = pID;
    }

    public String getID() {
        return id;
    }

    public void setMark(boolean pMark) {
        mark = pMark;
    }

    public boolean isMarked() {
        return mark;
    }
}
