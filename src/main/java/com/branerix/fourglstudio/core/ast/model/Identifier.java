package com.branerix.fourglstudio.core.ast.model;

/**
 * A name used in a script (variable, function, field...) at one place. The line number is 0 until
 * someone sets it.
 */
public class Identifier {

	private final String mName;
	private final int    mOffset;
	private int          mLineNumber;

	public Identifier(String name, int offset) {
		mName = name;
		mOffset = offset;
	}

	public String getName() {
		return mName;
	}

	public int getOffset() {
		return mOffset;
	}

	public int getLineNumber() {
		return mLineNumber;
	}

	public void setLineNumber(int lineNumber) {
		mLineNumber = lineNumber;
	}
}
