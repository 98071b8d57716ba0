package com.branerix.fourglstudio.core.scanner;

/**
 * Entry point of the 4GL scanner: gives the partitioning of a script text into tokens.
 */
public class Scanner {

	public Scanner() {
	}

	/**
	 * Returns the partitioning of a script text. The tokens are read by
	 * {@link Partition#ScanAll()}; every other method of the partition scans first when that has
	 * not happened yet.
	 * 
	 * @param text the script text; null is read as an empty text
	 * @return the partition of the text
	 */
	public Partition getPartitioning(String text) {
		return new Partition(text == null ? "" : text);
	}
}
