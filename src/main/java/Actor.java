public class Actor {
    private boolean isMarked = false;
    private boolean isSelected = false;
    
    /**
     *  toggles the mark of the actor
     */
    public void toggleMark() {
        this.isMarked = !isMarked;
    }
    
    /**
     * Sets the mark of the actor, true = marked, false = standard
     * @param pMark mark state
     */
    public void setMarked(boolean pMark) {
        this.isMarked = pMark;
    }
    
    /**
     * proves, if the actor is marked
     * @return true if the actor is marked, else false
     */
    public boolean isMarked() {
        return isMarked;
    }

    public void setSelected(boolean b) {
        isSelected = b;
    }
    
    public boolean isSelected() {
        return isSelected;
    }
    
    
}
