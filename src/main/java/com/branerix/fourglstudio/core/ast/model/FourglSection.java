package com.branerix.fourglstudio.core.ast.model;

import com.branerix.fourglstudio.core.ast.ASTNode;

/**
 * A section of a script ("declaration", "before.program", "field.tccom000.comp", "before.field"...),
 * or a preprocessor directive such as "#define", which covers its lines.
 */
public class FourglSection extends ASTNode {

	private final boolean mSubSection;

	public FourglSection(String name, int offset, int length, boolean subSection) {
		super(name, offset, length);
		mSubSection = subSection;
	}

	/** @return the offset of the section label or directive */
	public Integer GetOffset() {
		return Integer.valueOf(getOffset());
	}

	/** @return true for a sub-section such as "before.field", which lies in a main section */
	public boolean isSubSection() {
		return mSubSection;
	}
}
