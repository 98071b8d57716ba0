package com.branerix.fourglstudio.core.debug.model;

import java.util.Base64;

/**
 * A value the backend sent as raw bytes (base64), shown as hexadecimal bytes ("0A 1F ..").
 */
public class FourglValueHex extends FourglValueSimple
{
	public FourglValueHex(IFourglStackFrame stackFrame, String base64Value)
	{
		super(stackFrame, "internal", "hex", toHex(base64Value)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	private static String toHex(String base64Value)
	{
		if (base64Value == null)
		{
			return null;
		}
		byte[] bytes = Base64.getMimeDecoder().decode(base64Value.trim());
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes)
		{
			if (hex.length() > 0)
			{
				hex.append(' ');
			}
			hex.append(String.format("%02X", b & 0xff)); //$NON-NLS-1$
		}
		return hex.toString();
	}
}
