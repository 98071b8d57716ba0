package com.branerix.fourglstudio.proxy.debug.response;

import java.util.List;

import org.w3c.dom.Element;

/**
 * One symbol: {@code <Symbol><name/><scope/><type/><array/><dimensions><dimension/>*</dimensions>
 * <based/><fixed/><values><value format="..">..</value>*</values></Symbol>}. Local and internal
 * symbols are named {@code function.variable}; scope is local, global, external or internal.
 */
public class GetSymbolsResponseSymbol
{
	private String name;
	private String scope;
	private String type;
	private boolean array;
	private int[] arrayDimensions;
	private boolean based;
	private boolean fixed;
	private GetSymbolsResponseSymbolValue[] formattedValues;

	GetSymbolsResponseSymbol(Element symbol)
	{
		name = text(symbol, "name");
		scope = text(symbol, "scope");
		type = text(symbol, "type");
		array = AbstractDebugResponse.toBoolean(AbstractDebugResponse.getChildText(symbol, "array"));
		based = AbstractDebugResponse.toBoolean(AbstractDebugResponse.getChildText(symbol, "based"));
		fixed = AbstractDebugResponse.toBoolean(AbstractDebugResponse.getChildText(symbol, "fixed"));

		Element dimensions = AbstractDebugResponse.getChild(symbol, "dimensions");
		List<Element> dimensionElements = dimensions == null ? null : AbstractDebugResponse.getChildren(dimensions, "dimension");
		arrayDimensions = new int[dimensionElements == null ? 0 : dimensionElements.size()];
		for (int i = 0; i < arrayDimensions.length; i++)
		{
			try
			{
				arrayDimensions[i] = Integer.parseInt(dimensionElements.get(i).getTextContent().trim());
			}
			catch (NumberFormatException e)
			{
				arrayDimensions[i] = 0;
			}
		}

		Element values = AbstractDebugResponse.getChild(symbol, "values");
		List<Element> valueElements = values == null ? null : AbstractDebugResponse.getChildren(values, "value");
		if (valueElements != null)
		{
			formattedValues = new GetSymbolsResponseSymbolValue[valueElements.size()];
			for (int i = 0; i < formattedValues.length; i++)
			{
				Element value = valueElements.get(i);
				formattedValues[i] = new GetSymbolsResponseSymbolValue(value.getAttribute("format"), value.getTextContent());
			}
		}
	}

	private static String text(Element parent, String tag)
	{
		String text = AbstractDebugResponse.getChildText(parent, tag);
		return text == null ? "" : text.trim();
	}

	public String getName()
	{
		return name;
	}

	/**
	 * @return local, global, external or internal ("" when the answer gives none)
	 */
	public String getScope()
	{
		return scope;
	}

	public String getType()
	{
		return type;
	}

	public boolean isArray()
	{
		return array;
	}

	/**
	 * @return the size of each dimension of an array (empty for other symbols)
	 */
	public int[] getArrayDimensions()
	{
		return arrayDimensions;
	}

	public boolean isBased()
	{
		return based;
	}

	public boolean isFixed()
	{
		return fixed;
	}

	/**
	 * @return the values of the symbol in their formats, or null when the answer has no values element
	 */
	public GetSymbolsResponseSymbolValue[] getFormattedValues()
	{
		return formattedValues;
	}
}
