package com.branerix.projectserver;

/**
 * A localization of the ERP application of an activity. The active flag is kept in the server's
 * "yes"/"no" form.
 */
public class ERPLocalization
{
	private String m_localizationName = "";

	private String m_isActive = "";

	public String getLocalizationName()
	{
		return m_localizationName;
	}

	public void setLocalizationName(String localizationName)
	{
		m_localizationName = localizationName;
	}

	public String getIsActive()
	{
		return m_isActive;
	}

	public void setIsActive(String isActive)
	{
		m_isActive = isActive;
	}
}
