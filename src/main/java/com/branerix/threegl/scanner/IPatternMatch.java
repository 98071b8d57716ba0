package com.branerix.threegl.scanner;

/**
 * One match of a scanner pattern in a text: the pattern that matched, where, and the text it
 * stands for.
 */
public interface IPatternMatch {

	/**
	 * @return the id of the pattern that matched
	 */
	int GetPatternId();

	/**
	 * @return the offset of the match in the scanned text
	 */
	int GetOffset();

	/**
	 * @return the length of the match in the scanned text
	 */
	int GetLength();

	/**
	 * @return the text the match stands for; this is the matched text itself, except for
	 *         patterns that stand for a whole construct rather than a word, which give ""
	 */
	String GetMatchedText();
}
