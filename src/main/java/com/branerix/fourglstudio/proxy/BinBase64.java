package com.branerix.fourglstudio.proxy;

import java.util.Base64;

/**
 * Base64 conversion of binary data, as the backend stores file contents in its file strings.
 */
public class BinBase64 {

	public static String Base64StringFromByteArray(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] ByteArrayFromBase64String(String base64) {
		return Base64.getMimeDecoder().decode(base64);
	}
}
