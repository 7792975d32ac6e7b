public class HiliteWord {
    // Position within JTextPane
    private final int position;
    private final String word;
    private final String color;

    public HiliteWord(String pWord, int pPosition, String pColor) {
        position = pPosition;
        word = pWord;
        color = pColor;
    }

    public int getPosition() {
        return position;
    }

    public String getWord() {
        return word;
    }

    public String getColor() {
        return color;
    }
} // Class HiliteWord
