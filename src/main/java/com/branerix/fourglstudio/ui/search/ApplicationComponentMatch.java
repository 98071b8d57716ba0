package com.branerix.fourglstudio.ui.search;

import org.eclipse.core.resources.IFile;
import org.eclipse.search.ui.text.Match;

public class ApplicationComponentMatch extends Match {

	private MatchLocation location;
	private int inLineOffset = -1;

	/**
	 * Constructs a new <code>ApplicationComponentMatch</code> for a whole
	 * file.
	 * 
	 * @param file
	 *            the file in which the match was found
	 */
	public ApplicationComponentMatch(IFile file) {
		// A whole-file match has no location, so getOffset always returns -1 for it.
		super(file, -1, -1);
	}
	
	/**
	 * Constructs a new <code>ApplicationComponentMatch</code>.
	 * 
	 * @param element
	 *            the file in which the match was found
	 * @param location
	 *            location within <code>element</code> of this match
	 */
	public ApplicationComponentMatch(IFile element, MatchLocation location) {
		super(element, -1, -1);
		assert location != null;
		this.location= location;
		// The offset is kept relative to the start of the line, so the absolute offset follows the
		// line's current offset.
		this.inLineOffset = location.getInLineOffset();
		setLength(location.getMatchLength());
	}
		
	public LineElement getLineElement() {
		return location.getLineElement();
	}

	public int getInLineOffset() {
		return inLineOffset;
	}

	/**
	 * Returns the location within <code>element</code>.
	 * 
	 * @return the location of the match
	 */
	public MatchLocation getLocation() {
		return location;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.search.ui.text.Match#getOffset()
	 */
	public int getOffset() {
		if (location != null) {
			int lineOffset = location.getOffset();
			// Example: line offset 120 and in-line offset 7 give 127.
			if (lineOffset >= 0)
				return lineOffset + inLineOffset;
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.search.ui.text.Match#setOffset(int)
	 */
	public void setOffset(int offset) {
		if (location != null) {
			int lineOffset = location.getOffset();
			if (lineOffset >= 0) {
				// A target before the line start is clamped to 0. The call does nothing without a
				// location or with a negative line offset.
				this.inLineOffset = offset - lineOffset;
				if (inLineOffset < 0)
					inLineOffset = 0;
			}
		}
	}
}
