package com.branerix.fourglstudio.core.ast.model;

/**
 * A string literal of a script; its name is the literal as written, quotes included.
 */
public class LiteralString {

	private final String mName;
	private final int    mOffset;

	public LiteralString(String name, int offset) {
		mName = name;
		mOffset = offset;
	}

	public String getName() {
		return mName;
	}

	public int getOffset() {
		return mOffset;
	}
}
