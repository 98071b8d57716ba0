package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.projectserver.ChangeHistory;
import com.branerix.projectserver.ui.ProjectserverPlugin;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A solution (PMC delivery) as kept in a solution file (.pmc) of a delivery project: the Solution
 * element as the server shows it (solutionCode, baseVRC, description, solutionStatus, an Activity
 * element per delivered activity) plus the ChangeHistory of local changes not yet on the server.
 */
public class DR_Solution {

	private Document document;

	/**
	 * Reads a solution file. A file that cannot be read gives an empty solution, which is logged.
	 */
	public DR_Solution(IFile file) {
		try (InputStream in = file.getContents(true)) {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringComments(true);
			document = factory.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			ProjectserverPlugin.log(new Status(IStatus.ERROR, ProjectserverPlugin.PLUGIN_ID, IStatus.ERROR,
					"Cannot read solution file " + file.getFullPath(), e));
			document = newDocument();
		}
	}

	/**
	 * A solution from a Solution element of a server answer.
	 */
	public DR_Solution(Element solution) {
		document = newDocument();
		document.appendChild(document.importNode(solution, true));
	}

	/**
	 * A new solution that delivers activities; its change history records its creation.
	 */
	public DR_Solution(String solutionCode, String baseVRC, String description) {
		document = newDocument();
		Element root = document.createElement("Solution");
		document.appendChild(root);
		addText(root, "solutionCode", solutionCode);
		addText(root, "baseVRC", baseVRC);
		addText(root, "description", description);
		addText(root, "solutionStatus", "created");
		setChange("create");
	}

	/** Records a local change of the solution itself ("create", "change"), for a solution without change history. */
	public void setChange(String actionType) {
		Element change = document.createElement("Change");
		addText(change, "object", ChangeHistory.SOLUTION);
		addText(change, "actionType", actionType);
		Element history = document.createElement("ChangeHistory");
		history.appendChild(change);
		document.getDocumentElement().appendChild(history);
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private void addText(Element parent, String tagName, String text) {
		Element element = document.createElement(tagName);
		element.setTextContent(text == null ? "" : text);
		parent.appendChild(element);
	}

	/** Adds an activity to deliver with the solution. */
	public void addActivity(String projectName, String activityName, String activityLabel) {
		Element activity = document.createElement("Activity");
		addText(activity, "projectName", projectName);
		addText(activity, "activityName", activityName);
		addText(activity, "labelUUID", activityLabel);
		if (document.getDocumentElement() == null) {
			document.appendChild(document.createElement("Solution"));
		}
		Node history = getChild("ChangeHistory");
		if (history != null) {
			document.getDocumentElement().insertBefore(activity, history);
		} else {
			document.getDocumentElement().appendChild(activity);
		}
	}

	private Element getChild(String tagName) {
		Element root = document.getDocumentElement();
		if (root != null) {
			for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element && tagName.equals(node.getNodeName())) {
					return (Element) node;
				}
			}
		}
		return null;
	}

	private String get(String tagName) {
		Element child = getChild(tagName);
		return child == null ? "" : child.getTextContent().trim();
	}

	public String getSolutionCode() {
		return get("solutionCode");
	}

	public String getBaseVRC() {
		return get("baseVRC");
	}

	public String getDescription() {
		return get("description");
	}

	public ChangeHistory getChangeHistory() {
		return new ChangeHistory(getChild("ChangeHistory"));
	}

	/** The solution file's document, change history included. */
	public Document getDocument() {
		return document;
	}

	/** The Solution element as the server takes it: without the change history. */
	String toServerXml() {
		Element copy = (Element) document.getDocumentElement().cloneNode(true);
		for (Node node = copy.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element && "ChangeHistory".equals(node.getNodeName())) {
				copy.removeChild(node);
				break;
			}
		}
		return ResponseMessage.NodeToString(copy);
	}

	@Override
	public String toString() {
		return getSolutionCode();
	}
}
