package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.BinBase64;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * An additional file ({@code <DR_AdditionalFile>}, type "additional"): any file kept in the
 * repository, its content Base64 encoded in chunks ({@code <FileContent><FileString>}); an
 * in-context model keeps its model as XML ({@code <FileContent><inContextImplementationModel>}).
 */
public class DR_AdditionalFile extends TDEProperties {

	/** Bytes per chunk of the content. */
	private static final int BYTES_PER_FILESTRING = 1024;

	/** "true" when the content may be edited in the Studio. */
	public String isEditable;

	/** Keywords used when searching components. */
	public String keyword1;

	public String keyword2;

	public String keyword3;

	/** The content. */
	public FileContent FileContent = new FileContent();

	public void setIsEditable(boolean editable) {
		isEditable = Boolean.toString(editable);
	}

	public void setKeyword2(String keyword) {
		keyword2 = keyword;
	}

	/**
	 * Sets the content from a file of the file system; a path that is empty or names no file
	 * gives an empty content.
	 * 
	 * @param filePath
	 *            the path of the file to import
	 * @throws IllegalArgumentException
	 *             when the file cannot be read
	 */
	public void setFileContent(String filePath) {
		FileContent.FileString.clear();
		if (filePath == null || filePath.trim().length() == 0 || !new File(filePath).isFile()) {
			return;
		}
		byte[] bytes;
		try {
			bytes = Files.readAllBytes(new File(filePath).toPath());
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read " + filePath + ": " + e.getMessage(), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		for (int start = 0, position = 1; start < bytes.length; start += BYTES_PER_FILESTRING, position++) {
			byte[] chunk = new byte[Math.min(BYTES_PER_FILESTRING, bytes.length - start)];
			System.arraycopy(bytes, start, chunk, 0, chunk.length);
			FileString fileString = new FileString();
			fileString.position = Integer.toString(position);
			fileString.base64EncodedString = BinBase64.Base64StringFromByteArray(chunk);
			FileContent.FileString.add(fileString);
		}
	}
}
