package com.branerix.fourglstudio.core.scanner;

import com.branerix.threegl.scanner.IPatternMatch;
import com.branerix.threegl.scanner.PatternMatch;

/**
 * The tokens of a 4GL script text, in text order and without gaps: white space and comments are
 * tokens too, so the tokens together cover the whole text. Each token has an offset, a length, a
 * pattern id and a category (see {@link FourglPatterns} and {@link ICategoryScanner}).
 */
public class Partition {

	private static final int INITIAL_SIZE = 256;

	private final String mText;
	private boolean      mScanned = false;
	private int          mCount   = 0;
	private int[]        mOffsets;
	private int[]        mLengths;
	private int[]        mPatternIds;
	private int[]        mCategories;
	/** Only set at the start of a line (after white space that holds a line break). */
	private boolean      mLineStart;

	Partition(String text) {
		mText = text;
	}

	/**
	 * Scans the whole text into tokens. A second call does nothing.
	 */
	public synchronized void ScanAll() {
		if (mScanned) {
			return;
		}
		mOffsets = new int[INITIAL_SIZE];
		mLengths = new int[INITIAL_SIZE];
		mPatternIds = new int[INITIAL_SIZE];
		mCategories = new int[INITIAL_SIZE];
		mCount = 0;
		mLineStart = true;
		int pos = 0;
		int length = mText.length();
		while (pos < length) {
			pos = scanToken(pos);
		}
		mScanned = true;
	}

	/** @return the scanned text */
	public String getText() {
		return mText;
	}

	/** @return the number of tokens */
	public int getCount() {
		ScanAll();
		return mCount;
	}

	/**
	 * Returns the index of the token at an offset. A caret right behind a word (on the white space
	 * or character after it) gives the word. An offset at or past the end gives the last token.
	 * 
	 * @return the token index, or -1 for an empty text
	 */
	public int findIndex(int offset) {
		ScanAll();
		if (mCount == 0) {
			return -1;
		}
		if (offset <= 0) {
			return 0;
		}
		if (offset >= mText.length()) {
			return mCount - 1;
		}
		int low = 0;
		int high = mCount - 1;
		int index = 0;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			if (mOffsets[mid] <= offset) {
				index = mid;
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		if (mOffsets[index] == offset && index > 0 && !isWordCategory(mCategories[index])
				&& isWordCategory(mCategories[index - 1])) {
			return index - 1;
		}
		return index;
	}

	private static boolean isWordCategory(int category) {
		return category != ICategoryScanner.eWhiteSpace && category != ICategoryScanner.eToken
				&& category != ICategoryScanner.eUnknown;
	}

	/** @return the category of a token (see {@link ICategoryScanner}) */
	public int getECategoryID(int index) {
		check(index);
		return mCategories[index];
	}

	/** @return the pattern id of a token (see {@link FourglPatterns}) */
	public int getPatternId(int index) {
		check(index);
		return mPatternIds[index];
	}

	/** @return the offset of a token */
	public int getTokenOffset(int index) {
		check(index);
		return mOffsets[index];
	}

	/** @return the length of a token */
	public int getTokenLenght(int index) {
		check(index);
		return mLengths[index];
	}

	/** @return the offset of the text a token stands for; the same as its token offset */
	public int getOffset(int index) {
		return getTokenOffset(index);
	}

	/**
	 * @return the text a token stands for: its own text, except for a "#pragma used" directive,
	 *         which stands for no single word and gives ""
	 */
	public String getPatternText(int index) {
		check(index);
		if (mCategories[index] == ICategoryScanner.eUsed) {
			return "";
		}
		return mText.substring(mOffsets[index], mOffsets[index] + mLengths[index]);
	}

	/** @return the pattern match of a token */
	public IPatternMatch GetPatternMatch(int index) {
		return new PatternMatch(getPatternId(index), mOffsets[index], mLengths[index], getPatternText(index));
	}

	private void check(int index) {
		ScanAll();
		if (index < 0 || index >= mCount) {
			throw new IndexOutOfBoundsException("token " + index + " of " + mCount);
		}
	}

	private void add(int offset, int length, int patternId, int category) {
		if (mCount == mOffsets.length) {
			int size = mCount * 2;
			mOffsets = grow(mOffsets, size);
			mLengths = grow(mLengths, size);
			mPatternIds = grow(mPatternIds, size);
			mCategories = grow(mCategories, size);
		}
		mOffsets[mCount] = offset;
		mLengths[mCount] = length;
		mPatternIds[mCount] = patternId;
		mCategories[mCount] = category;
		mCount++;
		if (category != ICategoryScanner.eWhiteSpace) {
			mLineStart = false;
		}
	}

	private static int[] grow(int[] array, int size) {
		int[] result = new int[size];
		System.arraycopy(array, 0, result, 0, array.length);
		return result;
	}

	private char charAt(int pos) {
		return pos < mText.length() ? mText.charAt(pos) : '\0';
	}

	private static boolean isBlank(char c) {
		return c == ' ' || c == '\t' || c == '\f';
	}

	private static boolean isLineBreak(char c) {
		return c == '\n' || c == '\r';
	}

	private static boolean isWordStart(char c) {
		return Character.isLetter(c) || c == '_';
	}

	private static boolean isWordPart(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '.' || c == '$';
	}

	private int endOfLine(int pos) {
		while (pos < mText.length() && !isLineBreak(mText.charAt(pos))) {
			pos++;
		}
		return pos;
	}

	private int skipBlanks(int pos) {
		while (pos < mText.length() && isBlank(mText.charAt(pos))) {
			pos++;
		}
		return pos;
	}

	private int endOfWord(int pos) {
		int end = pos;
		while (end < mText.length() && isWordPart(mText.charAt(end))) {
			end++;
		}
		// a word does not end in a point: "a." is the word "a" and the operator "."
		while (end > pos + 1 && mText.charAt(end - 1) == '.') {
			end--;
		}
		return end;
	}

	/**
	 * Scans the token at pos, adds it and returns the offset after it.
	 */
	private int scanToken(int pos) {
		char c = mText.charAt(pos);

		if (isBlank(c) || isLineBreak(c)) {
			int end = pos;
			boolean lineBreak = false;
			while (end < mText.length() && (isBlank(mText.charAt(end)) || isLineBreak(mText.charAt(end)))) {
				lineBreak |= isLineBreak(mText.charAt(end));
				end++;
			}
			add(pos, end - pos, FourglPatterns.WHITESPACE, ICategoryScanner.eWhiteSpace);
			if (lineBreak) {
				mLineStart = true;
			}
			return end;
		}

		if (c == '|') {
			int end = endOfLine(pos);
			int id = charAt(pos + 1) == '#' ? FourglPatterns.COMMENT_MARKER : FourglPatterns.COMMENT;
			add(pos, end - pos, id, ICategoryScanner.eComment);
			return end;
		}

		if (c == '#' && mLineStart) {
			return scanDirective(pos);
		}

		if (c == '"') {
			return scanString(pos);
		}

		if (Character.isDigit(c) || (c == '.' && Character.isDigit(charAt(pos + 1))
				&& (pos == 0 || !isWordPart(mText.charAt(pos - 1))))) {
			return scanNumber(pos);
		}

		if (c == ':' && isWordStart(charAt(pos + 1)) && (pos == 0 || !isWordPart(mText.charAt(pos - 1)))) {
			int end = endOfWord(pos + 1);
			add(pos, end - pos, FourglPatterns.HOST_VARIABLE, ICategoryScanner.eIdentifier);
			return end;
		}

		if (isWordStart(c)) {
			return scanWord(pos);
		}

		if (pos + 1 < mText.length()) {
			int id = FourglPatterns.getOperatorId(mText.substring(pos, pos + 2));
			if (id >= 0) {
				add(pos, 2, id, ICategoryScanner.eToken);
				return pos + 2;
			}
		}
		int id = FourglPatterns.getOperatorId(String.valueOf(c));
		if (id >= 0) {
			add(pos, 1, id, ICategoryScanner.eToken);
		} else {
			add(pos, 1, FourglPatterns.UNKNOWN, ICategoryScanner.eUnknown);
		}
		return pos + 1;
	}

	private int scanWord(int pos) {
		boolean lineStart = mLineStart;
		int end = endOfWord(pos);
		String word = mText.substring(pos, end);

		int id = FourglPatterns.getKeywordId(word);
		if (id >= 0) {
			add(pos, end - pos, id, ICategoryScanner.eKeyword);
			return end;
		}
		// A label is a word directly followed by one colon, first on its line.
		if (lineStart && charAt(end) == ':' && charAt(end + 1) != ':') {
			int labelEnd = end + 1;
			id = FourglPatterns.getSubSectionId(word);
			if (id >= 0) {
				add(pos, labelEnd - pos, id, ICategoryScanner.eKeywordWithColon);
				return labelEnd;
			}
			id = FourglPatterns.getSectionId(word);
			if (id >= 0) {
				add(pos, labelEnd - pos, id, ICategoryScanner.eSection);
				return labelEnd;
			}
			id = FourglPatterns.getNamedSectionId(word);
			if (id < 0) {
				id = FourglPatterns.LABEL;
			}
			add(pos, labelEnd - pos, id, ICategoryScanner.eLabel);
			return labelEnd;
		}
		id = FourglPatterns.getCommandId(word);
		if (id >= 0) {
			add(pos, end - pos, id, ICategoryScanner.eCommand);
			return end;
		}
		add(pos, end - pos, FourglPatterns.IDENTIFIER, ICategoryScanner.eIdentifier);
		return end;
	}

	private int scanString(int pos) {
		int end = pos + 1;
		boolean doubled = false;
		while (true) {
			char c = charAt(end);
			if (end >= mText.length() || isLineBreak(c)) {
				add(pos, end - pos, FourglPatterns.STRING_OPEN, ICategoryScanner.eLiteral);
				return end;
			}
			if (c == '"') {
				if (charAt(end + 1) == '"') {
					doubled = true;
					end += 2;
					continue;
				}
				end++;
				break;
			}
			end++;
		}
		int id;
		if (end - pos == 2) {
			id = FourglPatterns.STRING_EMPTY;
		} else if (doubled) {
			id = FourglPatterns.STRING_WITH_QUOTES;
		} else {
			id = FourglPatterns.STRING;
		}
		add(pos, end - pos, id, ICategoryScanner.eLiteral);
		return end;
	}

	private int scanNumber(int pos) {
		int end = pos;
		int id = FourglPatterns.NUMBER_INTEGER;
		if (mText.charAt(pos) == '.') {
			id = FourglPatterns.NUMBER_POINT;
			end++;
		}
		while (Character.isDigit(charAt(end))) {
			end++;
		}
		if (id == FourglPatterns.NUMBER_INTEGER && charAt(end) == '.' && Character.isDigit(charAt(end + 1))) {
			id = FourglPatterns.NUMBER_DECIMAL;
			end++;
			while (Character.isDigit(charAt(end))) {
				end++;
			}
		}
		char e = charAt(end);
		if (e == 'e' || e == 'E') {
			int exp = end + 1;
			if (charAt(exp) == '+' || charAt(exp) == '-') {
				exp++;
			}
			if (Character.isDigit(charAt(exp))) {
				end = exp;
				while (Character.isDigit(charAt(end))) {
					end++;
				}
				id = FourglPatterns.NUMBER_EXPONENT;
			}
		}
		add(pos, end - pos, id, ICategoryScanner.eLiteral);
		return end;
	}

	/**
	 * Scans a preprocessor directive that starts a line. "#include" is followed by the include
	 * file token; "#pragma used kind name" becomes one eUsed token; the rest of other directives is
	 * scanned as ordinary tokens.
	 */
	private int scanDirective(int pos) {
		int nameEnd = pos + 1;
		while (nameEnd < mText.length() && Character.isLetter(mText.charAt(nameEnd))) {
			nameEnd++;
		}
		String name = mText.substring(pos + 1, nameEnd);
		int id = FourglPatterns.getDirectiveId(name);
		if (id < 0) {
			id = FourglPatterns.PRAGMA_OTHER;
		}

		if (id == FourglPatterns.PRAGMA_PRAGMA) {
			int usedEnd = scanUsed(pos, nameEnd);
			if (usedEnd > 0) {
				return usedEnd;
			}
		}

		add(pos, nameEnd - pos, id, ICategoryScanner.ePragma);

		if (id == FourglPatterns.PRAGMA_INCLUDE) {
			int fileStart = skipBlanks(nameEnd);
			if (fileStart > nameEnd) {
				add(nameEnd, fileStart - nameEnd, FourglPatterns.WHITESPACE, ICategoryScanner.eWhiteSpace);
			}
			char open = charAt(fileStart);
			if (open == '"' || open == '<') {
				char close = open == '"' ? '"' : '>';
				int end = fileStart + 1;
				int lineEnd = endOfLine(fileStart);
				while (end < lineEnd && mText.charAt(end) != close) {
					end++;
				}
				if (end < lineEnd) {
					end++;
				}
				add(fileStart, end - fileStart, FourglPatterns.INCLUDE_FILE, ICategoryScanner.eInclude);
				return end;
			}
			return fileStart;
		}
		return nameEnd;
	}

	/**
	 * Scans "#pragma used kind [name]" as one token.
	 * 
	 * @return the offset after the token, or -1 when the directive is another pragma
	 */
	private int scanUsed(int pos, int pragmaEnd) {
		int usedStart = skipBlanks(pragmaEnd);
		if (usedStart == pragmaEnd || !mText.startsWith("used", usedStart)) {
			return -1;
		}
		int usedEnd = usedStart + 4;
		int kindStart = skipBlanks(usedEnd);
		if (kindStart == usedEnd) {
			return -1;
		}
		int kindEnd = kindStart;
		while (kindEnd < mText.length() && Character.isLetter(mText.charAt(kindEnd))) {
			kindEnd++;
		}
		int id = FourglPatterns.getUsedKindId(mText.substring(kindStart, kindEnd));
		if (id < 0) {
			return -1;
		}
		int end = kindEnd;
		int nameStart = skipBlanks(kindEnd);
		if (nameStart > kindEnd) {
			int nameEnd = nameStart;
			while (nameEnd < mText.length() && !isBlank(mText.charAt(nameEnd))
					&& !isLineBreak(mText.charAt(nameEnd)) && mText.charAt(nameEnd) != '|') {
				nameEnd++;
			}
			if (nameEnd > nameStart) {
				end = nameEnd;
			}
		}
		add(pos, end - pos, id, ICategoryScanner.eUsed);
		return end;
	}
}
