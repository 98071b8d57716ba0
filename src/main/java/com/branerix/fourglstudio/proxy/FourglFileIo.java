package com.branerix.fourglstudio.proxy;

import java.io.File;

/**
 * Access to files of the local file system.
 */
public class FourglFileIo {

	/** Returns 1 when the name is that of an existing file, 0 otherwise. */
	public static int fileExistOnFileSystem(String fileName) {
		return fileName != null && new File(fileName).isFile() ? 1 : 0;
	}
}
