package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * A layout of a report ({@code <Layout>}).
 */
public class Layout extends TDEElement {

	/** Kind of layout (a number: header, detail, footer...). */
	public int layoutType;

	/** The input field the layout belongs to. */
	public String inputField;

	/** Sequence of the layout. */
	public String sequence;

	public int getLayoutType() {
		return layoutType;
	}

	public String getInputField() {
		return inputField;
	}

	public String getSequence() {
		return sequence;
	}
}
