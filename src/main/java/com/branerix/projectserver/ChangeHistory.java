package com.branerix.projectserver;

import com.branerix.projectserver.ui.IProjectServerConstants;
import com.branerix.projectserver.ui.internal.DR_Solution;

import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The local changes recorded in a solution file (.pmc) that are not yet on the server: a Change
 * element per changed object with the object ("Solution" for the solution itself) and the action
 * type ("create", "change", "delete"). A solution file as the server shows it has none.
 */
public class ChangeHistory
{
	/** The object name under which the change of the solution itself is recorded. */
	public static final String SOLUTION = "Solution";

	private final Map<String, String> m_changes = new LinkedHashMap<String, String>();

	/**
	 * @param changeHistory the ChangeHistory element of a solution file, or null
	 */
	public ChangeHistory(Element changeHistory)
	{
		if (changeHistory == null)
		{
			return;
		}
		for (Node node = changeHistory.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element && "Change".equals(node.getNodeName()))
			{
				String object = text((Element) node, "object");
				String actionType = text((Element) node, "actionType");
				if (object.length() > 0 && actionType.length() > 0)
				{
					m_changes.put(object, actionType);
				}
			}
		}
	}

	private static String text(Element element, String tagName)
	{
		Node node = element.getElementsByTagName(tagName).item(0);
		return node == null ? "" : node.getTextContent().trim();
	}

	public boolean isEmpty()
	{
		return m_changes.isEmpty();
	}

	/**
	 * Returns the action type recorded for the object (a DR_Solution stands for the solution
	 * itself, any other object for the object of its name), or "unchanged".
	 */
	public String getChangeTypeForObject(Object object)
	{
		String key = object instanceof DR_Solution ? SOLUTION : String.valueOf(object);
		String actionType = m_changes.get(key);
		return actionType != null ? actionType : IProjectServerConstants.ACTIONTYPE_UNCHANGED;
	}
}
