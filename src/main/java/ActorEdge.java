/*
 * Draws an edge between two vertex actors and labels it with its weight. Endpoints come from the
 * two-argument constructor or from the index setters, and paint draws a line between the
 * endpoints' centre points, coloured by the mark and highlighted when selected.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;

public class ActorEdge extends Actor {
    /**
     * Defaults to 0, so an edge whose weight is never set is labelled 0.0.
     */
    private double weight = 0;
    private ActorVertex v1, v2;
    
    public ActorEdge() {}
    
    public void setActorVertex0(ActorVertex pA) {
        this.v1 = pA;
    }
    
    public void setActorVertex1(ActorVertex pA) {
        this.v2 = pA;
    }
    
    public ActorVertex getActorVertex0() {
        return v1;
    }
    
    public ActorVertex getActorVertex1() {
        return v2;
    }
    
    public ActorEdge(ActorVertex pV1, ActorVertex pV2) {
        v1 = pV1;
        v2 = pV2;
    }
    
    public ActorVertex[] getActorVertices() {
        ActorVertex[] tmp = new ActorVertex[2];
        tmp[0] = v1;
        tmp[1] = v2;
        return tmp;
    }
    
    public double getWeight() {
        return weight;
    }
    
    public void setWeight(double pWeight) {
        this.weight = pWeight;
    }
    
    /**
     * Any exception while painting, such as one from a missing endpoint, is swallowed, so the edge
     * is simply not drawn.
     */
    public void paint(Graphics2D g) {
        //selected
        try {
            if (this.isSelected()) {
                Stroke defaultStroke = g.getStroke();
                g.setStroke(new BasicStroke(3));
                g.setColor(Color.MAGENTA);
                // The thick magenta line goes down before the thin one so it shows as a border;
                // the saved stroke is restored right after.
                g.drawLine((int)v1.getPoint().getX(), (int)v1.getPoint().getY(), (int)v2.getPoint().getX(),(int)v2.getPoint().getY());
                g.setStroke(defaultStroke);
            }
            if (!this.isMarked()) {
                g.setColor(Color.BLACK);
            } else {
                g.setColor(Color.RED);
            }
            g.drawLine((int)v1.getPoint().getX(), (int)v1.getPoint().getY(), (int)v2.getPoint().getX(),(int)v2.getPoint().getY());
            // The label sits at the integer midpoint: endpoints (0,0) and (100,50) put a weight of
            // 2 as 2.0 at (50,25).
            g.drawString(""+weight, ((int)v1.getPoint().getX() + (int)v2.getPoint().getX()) / 2, ((int)v1.getPoint().getY() + (int)v2.getPoint().getY()) / 2);
        } catch (Exception e) {}
    }
}
