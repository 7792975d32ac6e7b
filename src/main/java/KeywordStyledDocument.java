/*
 * Highlights Java keywords in a Swing styled document by restyling the whole text after every
 * insert or remove. Each edit calls refreshDocument, which resets all characters to the default
 * style. It then asks processWords to split the text into runs of letters, digits and underscores
 * and to tag each keyword with a color using isReservedWord. Each tagged run is restyled with the
 * matching red, violet or blue style, which the constructor supplies and every refresh reuses.
 */
import java.util.ArrayList;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;

public class KeywordStyledDocument extends DefaultStyledDocument {
	private final Style defaultStyle;
	private final Style redStyle;
	private final Style violetStyle;
	private final Style blueStyle;

	public KeywordStyledDocument(Style pDefaultStyle, Style pRedStyle, Style pVioletStyle, Style pBlueStyle) {
		defaultStyle = pDefaultStyle;
		redStyle = pRedStyle;
		violetStyle = pVioletStyle ;
		blueStyle = pBlueStyle;
	}

	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
		// The edit is applied first so the refresh reads text that already contains it.
		super.insertString(offset, text, attributes);
		refreshDocument();
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {
		super.remove(offs, len);
		refreshDocument();
	}

	private synchronized void refreshDocument() throws BadLocationException {

		String text = getText(0, getLength());
		java.util.List<HiliteWord> list = processWords(text);

		// Clearing to the default style first removes color from words that stopped being keywords
		// after this edit.
		setCharacterAttributes(0, text.length(), defaultStyle, true);

		for (HiliteWord word : list) {
			int position = word.getPosition();
			
			if (word.getColor().equals("red") == true) {
				setCharacterAttributes(position, word.getWord().length(), redStyle, true);
			} else if (word.getColor().equals("violet") == true) {
				setCharacterAttributes(position, word.getWord().length(), violetStyle, true);
			}
			if (word.getColor().equals("blue") == true) {
				setCharacterAttributes(position, word.getWord().length(), blueStyle, true);
			}
		}
	}

	private static java.util.List<HiliteWord> processWords(String content) {
		// The trailing space acts as a final delimiter, so a word that ends the text is still
		// checked; positions are unchanged because the space comes after all real characters.
		content += " ";
		java.util.List<HiliteWord> hiliteWords = new ArrayList<HiliteWord>();
		int lastWhitespacePosition = 0;
		String word = "";
		char[] data = content.toCharArray();

		for (int index = 0; index < data.length; index++) {
			char ch = data[index];

			// Character.isLetter and isDigit accept non-ASCII letters and digits, so those also
			// extend a word.
			if (Character.isLetter(ch) || Character.isDigit(ch) || ch == '_') {
				word += ch;
			} else {
				lastWhitespacePosition = index;

				if (word.length() > 0) {
					if (isReservedWord(1, word) == true) {
						// The start is the delimiter index minus the word length: in "int x" the
						// space at index 3 ends "int" (length 3), giving position 0.
						hiliteWords.add(new HiliteWord(word, lastWhitespacePosition - word.length(), "red"));
					} else if (isReservedWord(2, word) == true) {
						hiliteWords.add(new HiliteWord(word, lastWhitespacePosition - word.length(), "violet"));
					} else if (isReservedWord(3, word) == true) {
						hiliteWords.add(new HiliteWord(word, lastWhitespacePosition - word.length(), "blue"));
					}
					word = "";
				}
			}
		}

		return hiliteWords;
	}

	/**
	 * Category 1 holds primitive types and declaration words, 2 holds flow-control words and
	 * modifiers, 3 holds literals and this/super. Any other category returns false, and matching
	 * is exact and case-sensitive.
	 */
	private static boolean isReservedWord(int category, String word) {
		boolean result;
		
		switch (category) {
			case 1 -> result = word.trim().equals("boolean") || word.trim().equals("byte") || word.trim().equals("short")
				|| word.trim().equals("int") || word.trim().equals("long") || word.trim().equals("char")
				|| word.trim().equals("float") || word.trim().equals("double") || word.trim().equals("class")
				|| word.trim().equals("import") || word.trim().equals("extends") || word.trim().equals("implements")
				|| word.trim().equals("interface") || word.trim().equals("void");
			case 2 -> result = word.trim().equals("if") || word.trim().equals("else") || word.trim().equals("switch")
				|| word.trim().equals("case") || word.trim().equals("default") || word.trim().equals("while")
				|| word.trim().equals("do") || word.trim().equals("for") || word.trim().equals("throw")
				|| word.trim().equals("catch") || word.trim().equals("try") || word.trim().equals("break")
				|| word.trim().equals("new") || word.trim().equals("return") || word.trim().equals("throws")
				|| word.trim().equals("abstract") || word.trim().equals("static") || word.trim().equals("final")
				|| word.trim().equals("public") || word.trim().equals("private") || word.trim().equals("protected")
				|| word.trim().equals("instanceof") || word.trim().equals("finally");
			case 3 -> result = word.trim().equals("true") || word.trim().equals("false") || word.trim().equals("null")
				|| word.trim().equals("this") || word.trim().equals("super");
			default -> result = false;
		}

		return result;
	}

	private static final long serialVersionUID = 1L;
}
