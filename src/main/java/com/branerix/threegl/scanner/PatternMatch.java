/*
 * Holds one scanner match in four final fields set once by the constructor, so an instance never
 * changes after it is created.
 */
package com.branerix.threegl.scanner;

/**
 * Immutable pattern match.
 */
public class PatternMatch implements IPatternMatch {

	private final int    mPatternId;
	private final int    mOffset;
	private final int    mLength;
	private final String mText;

	public PatternMatch(int patternId, int offset, int length, String text) {
		mPatternId = patternId;
		mOffset = offset;
		mLength = length;
		// A null text is stored as "", so GetMatchedText and toString never give null.
		mText = text == null ? "" : text;
	}

	public int GetPatternId() {
		return mPatternId;
	}

	public int GetOffset() {
		return mOffset;
	}

	public int GetLength() {
		return mLength;
	}

	public String GetMatchedText() {
		return mText;
	}

	@Override
	public String toString() {
		return mPatternId + "@" + mOffset + ":" + mText;
	}
}
