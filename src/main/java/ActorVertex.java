/*
 * Draws a vertex as a circle centred on x and y, 50 by 50 by default, with its text label centred
 * inside. paint layers a magenta selection ring, a fill whose colour depends on the mark, a black
 * outline and the label.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;

public class ActorVertex extends Actor {
    /**
     * x and y are the centre, not the top-left corner; drawing offsets them by half the width and
     * height.
     */
    private int x,y, width = 50, height = 50;
    private String text = "";
    
    public ActorVertex() { }
    
    public ActorVertex(int pX, int pY) {
        this.x = pX;
        this.y = pY;
    }
    
    public void setText(String pText) {
        this.text = pText;
    }
    
    public String getText() {
        return text;
    }
    
    public void paint(Graphics2D g) {
        try {
            if (this.isSelected()) {
                g.setColor(Color.MAGENTA);
                // The ring is 3 pixels larger on each side: a 50 by 50 vertex at (100,100) gets a
                // ring filled from (72,72) with size 56.
                g.fillOval(x - (width/2) - 3, y - (height/2) - 3, width + 6, height + 6);
            }
            if (!this.isMarked()) {
                g.setColor(Color.LIGHT_GRAY);
            } else {
                g.setColor(new Color(1.0f, 0.9f, 0.9f));
            }  
            g.fillOval(x - (width/2), y - (height/2), width, height);
            g.setColor(Color.BLACK);
            g.drawOval(x - (width/2), y - (height/2), width, height);
            if (!this.isMarked()) {
                g.setColor(Color.BLACK);
            } else {
                g.setColor(Color.RED);
            }  
            // The label is centred horizontally by half its measured width; half the font size
            // minus one roughly centres it vertically.
            g.drawString(text, x - (int)(g.getFontMetrics().getStringBounds(text, g).getWidth() / 2), y + (g.getFont().getSize() /2)-1); 
        } catch (Exception e) {
            
        }
    }
    
    public int getX() {
        return x;
    }
    
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public void setWidth(int pWidth) {
        this.width = pWidth;
    }
    
    public void setHeight(int pHeight) {
        this.height = pHeight;
    }
    
    public int getY() {
        return y;
    }
    
    /**
     * A new Point is returned on each call, so changing it does not move the vertex; setPoint
     * does.
     */
    public Point getPoint() {
        return new Point(x,y);
    }
    
    public void setPoint(Point pPoint) {
        this.x = (int)pPoint.getX();
        this.y = (int)pPoint.getY();
    }
    
    public void setX(int pX) {
        this.x = pX;
    }
    
    public void setY(int pY) {
        this.y = pY;
    }
}
