package com.branerix.projectserver;

/**
 * One activity of the task context of an activity: the activities whose changes are visible in
 * it. Their names make up the activityContext of the ActivityID block.
 */
public class SoftwareTaskContext
{
	private String m_taskName = "";

	private String m_taskDescription = "";

	public String getTaskName()
	{
		return m_taskName;
	}

	public void setTaskName(String taskName)
	{
		m_taskName = taskName;
	}

	public String getTaskDescription()
	{
		return m_taskDescription;
	}

	public void setTaskDescription(String taskDescription)
	{
		m_taskDescription = taskDescription;
	}
}
