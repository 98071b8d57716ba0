package com.branerix.fourglstudio.core.ast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A node of the structure of a 4GL script: the script itself, a section or a function. A node
 * covers the text from its offset up to offset + length; its children lie inside it, in text
 * order.
 */
public class ASTNode {

	private String        mName;
	private int           mOffset;
	private int           mLength;
	private ASTNode       mParent;
	private List<ASTNode> mChildren = new ArrayList<ASTNode>(0);

	public ASTNode(String name, int offset, int length) {
		mName = name;
		mOffset = offset;
		mLength = length;
	}

	public String getName() {
		return mName;
	}

	public int getOffset() {
		return mOffset;
	}

	public int getLength() {
		return mLength;
	}

	public void setLength(int length) {
		mLength = length;
	}

	/** @return the offset after the last character of the node */
	public int getEnd() {
		return mOffset + mLength;
	}

	public ASTNode getParent() {
		return mParent;
	}

	public void addChild(ASTNode child) {
		child.mParent = this;
		mChildren.add(child);
	}

	public List<ASTNode> getChildren() {
		return Collections.unmodifiableList(mChildren);
	}

	public boolean hasChildren() {
		return !mChildren.isEmpty();
	}

	/** @return true when the offset lies in the node's text */
	public boolean contains(int offset) {
		return offset >= mOffset && offset < getEnd();
	}

	/**
	 * @return the deepest node below this one (not this one itself) whose text holds the offset,
	 *         or null
	 */
	public ASTNode findChildByOffset(int offset) {
		for (ASTNode child : mChildren) {
			if (child.contains(offset)) {
				ASTNode deeper = child.findChildByOffset(offset);
				return deeper != null ? deeper : child;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return mName;
	}
}
