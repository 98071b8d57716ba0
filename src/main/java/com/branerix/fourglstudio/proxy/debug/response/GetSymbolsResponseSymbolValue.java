package com.branerix.fourglstudio.proxy.debug.response;

/**
 * One value of a symbol in one format: long, double, string, boolean (simple values), base64
 * (raw bytes) or xml.
 */
public class GetSymbolsResponseSymbolValue
{
	private String format;
	private String value;

	GetSymbolsResponseSymbolValue(String format, String value)
	{
		this.format = format == null ? "" : format.trim();
		this.value = value;
	}

	public String getFormat()
	{
		return format;
	}

	public String getValue()
	{
		return value;
	}
}
