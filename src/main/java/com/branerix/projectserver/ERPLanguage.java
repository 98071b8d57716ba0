package com.branerix.projectserver;

/**
 * A language of the ERP application of an activity: its code and description.
 */
public class ERPLanguage
{
	private String m_languageCode = "";

	private String m_languageDescription = "";

	public String getLanguageCode()
	{
		return m_languageCode;
	}

	public void setLanguageCode(String languageCode)
	{
		m_languageCode = languageCode;
	}

	public String getLanguageDescription()
	{
		return m_languageDescription;
	}

	public void setLanguageDescription(String languageDescription)
	{
		m_languageDescription = languageDescription;
	}
}
