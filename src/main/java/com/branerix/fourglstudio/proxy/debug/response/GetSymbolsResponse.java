package com.branerix.fourglstudio.proxy.debug.response;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

import java.util.List;

import org.w3c.dom.Element;

/**
 * The symbols (variables) visible in a function of the suspended process:
 * {@code <Debug><Symbol>..</Symbol>*</Debug>} (see {@link GetSymbolsResponseSymbol}).
 */
public class GetSymbolsResponse extends AbstractDebugResponse
{
	private static final String SYMBOL_TAG = "Symbol";

	public GetSymbolsResponse(ResponseMessage response)
	{
		super(response);
	}

	/**
	 * @return the symbols; empty when the answer has none
	 */
	public GetSymbolsResponseSymbol[] getSymbols()
	{
		List<Element> elements = getElements(SYMBOL_TAG);
		GetSymbolsResponseSymbol[] symbols = new GetSymbolsResponseSymbol[elements.size()];
		for (int i = 0; i < symbols.length; i++)
		{
			symbols[i] = new GetSymbolsResponseSymbol(elements.get(i));
		}
		return symbols;
	}
}
