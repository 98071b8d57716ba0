package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A chunk of the content of an additional file ({@code <FileString>}).
 */
public class FileString extends TDEElement {

	/** Position of the chunk (1, 2...). */
	public String position;

	/** The bytes of the chunk, Base64 encoded. */
	public String base64EncodedString;
}
