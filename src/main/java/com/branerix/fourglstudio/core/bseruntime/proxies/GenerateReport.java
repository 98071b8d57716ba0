/*
 * Fills a Report request with fourteen placeholders, nested in FglStudio, and sends it to the
 * FglStudio object's GenerateReport method. Each setter fills exactly one placeholder, and execute
 * sends the template as filled so far. Every setter therefore belongs before execute.
 */
package com.branerix.fourglstudio.core.bseruntime.proxies;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.proxy.FourglstudioProxyPlugin;

/**
 * Lets the backend generate a report (with its labels) from a table. The answer holds the
 * startTime from which the generated components are recovered.
 */
public class GenerateReport extends FourglStudioRequestMessage
{
	/**
	 * The elements reach the backend in this order, and each placeholder is the text that its
	 * matching setter replaces.
	 */
	private static final String REQUESTTEMPLATE = "@<FglStudio><Report>"
			+ "<name>%Name</name>"
			+ "<versionID>%VersionID</versionID>"
			+ "<description>%Description</description>"
			+ "<additionalConstraints>%AdditionalConstraints</additionalConstraints>"
			+ "<descriptionReference>%DescriptionReference</descriptionReference>"
			+ "<type>%Type</type>"
			+ "<table>%Table</table>"
			+ "<overwrite>%Overwrite</overwrite>"
			+ "<size>%Size</size>"
			+ "<reportType>%ReportType</reportType>"
			+ "<usedIndex>%UsedIndex</usedIndex>"
			+ "<viewFieldsPageOn>%ViewFieldsPageOn</viewFieldsPageOn>"
			+ "<viewFieldsPageOff>%ViewFieldsPageOff</viewFieldsPageOff>"
			+ "<inputFields>%InputFields</inputFields>"
			+ "</Report></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GenerateReport";

	/**
	 * Only loads the template; nothing is filled in until the setters run.
	 */
	public GenerateReport()
	{
		super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
	}

	public void setName(String p_name)
	{
		super.replaceCode("%Name", p_name);
	}

	public void setVersionID(String p_versionID)
	{
		super.replaceCode("%VersionID", p_versionID);
	}

	public void setDescription(String p_description)
	{
		super.replaceCode("%Description", p_description);
	}

	/**
	 * The report's tools interface version.
	 */
	public void setAdditionalConstraints(String p_constraints)
	{
		super.replaceCode("%AdditionalConstraints", p_constraints);
	}

	/**
	 * The label code of the report description.
	 */
	public void setDescriptionReference(String p_labelCode)
	{
		super.replaceCode("%DescriptionReference", p_labelCode);
	}

	/**
	 * Fills the type element, which is separate from the reportType element that setReportType
	 * fills.
	 */
	public void setType(String p_type)
	{
		super.replaceCode("%Type", p_type);
	}

	/**
	 * The table the report is generated from, placed in the table element.
	 */
	public void setTable(String p_table)
	{
		super.replaceCode("%Table", p_table);
	}

	/**
	 * Sent as "yes" or "no".
	 */
	public void setOverwrite(boolean p_overwrite)
	{
		super.replaceCode("%Overwrite", p_overwrite ? "yes" : "no");
	}

	public void setSize(String p_size)
	{
		super.replaceCode("%Size", p_size);
	}

	public void setReportType(String p_reportType)
	{
		super.replaceCode("%ReportType", p_reportType);
	}

	public void setUsedIndex(String p_usedIndex)
	{
		super.replaceCode("%UsedIndex", p_usedIndex);
	}

	/**
	 * Takes all the page-on view fields as one string that the caller prepares.
	 */
	public void setViewFieldsPageOn(String p_fields)
	{
		super.replaceCode("%ViewFieldsPageOn", p_fields);
	}

	public void setViewFieldsPageOff(String p_fields)
	{
		super.replaceCode("%ViewFieldsPageOff", p_fields);
	}

	public void setInputfields(String p_fields)
	{
		super.replaceCode("%InputFields", p_fields);
	}

	/**
	 * Goes to the FglStudio object rather than to a behaviour object of a component type, so the
	 * report's type does not choose the target.
	 */
	public ResponseMessage execute()
	{
		return super.executeBde(TDE, METHOD);
	}
}
