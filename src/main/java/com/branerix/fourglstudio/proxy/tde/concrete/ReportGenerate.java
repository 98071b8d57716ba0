package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

/**
 * The settings to generate a report ({@code <Generate>} in {@code <DR_Report>}).
 */
public class ReportGenerate extends TDEElement {

	/** The table the report is on. */
	public String table;

	/** Kind of report to generate. */
	public String type;

	/** The index used. */
	public String usedIndex;

	/** View fields printed on a new page. */
	public String viewFieldsPageOn;

	/** View fields printed on the same page. */
	public String viewFieldsPageOff;

	/** "true" to overwrite an existing layout. */
	public String overWrite;
}
