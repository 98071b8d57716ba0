package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Compiles the components of an activity on its development system (FglStudio.CompileActivity)
 * and keeps the result per component. The request goes on the connection of the given request
 * message, which carries the backend connection. The answer holds a CompiledComponent element per
 * component with name, type, result ("ok" or "error") and the compiler's message elements.
 */
public class CompileActivity {

	private static final String BUSINESSOBJECT = "FglStudio";
	private static final String METHOD = "CompileActivity";

	/** Compiling an activity may take long: one hour. */
	private static final long TIMEOUT = 3600000;

	/** The result of compiling one component. */
	public static class CompiledComponent {
		private final String name;
		private final String type;
		private final boolean compiled;
		private final List<String> messages;

		CompiledComponent(String name, String type, boolean compiled, List<String> messages) {
			this.name = name;
			this.type = type;
			this.compiled = compiled;
			this.messages = messages;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		/** True when the component compiled without errors. */
		public boolean isCompiled() {
			return compiled;
		}

		public List<String> getMessages() {
			return Collections.unmodifiableList(messages);
		}
	}

	private final String activityLabel;
	private final String activityName;
	private final FourglStudioRequestMessage connection;
	private final List<CompiledComponent> compiledComponents = new ArrayList<CompiledComponent>();

	public CompileActivity(String activityLabel, String activityName, FourglStudioRequestMessage connection) {
		this.activityLabel = activityLabel;
		this.activityName = activityName;
		this.connection = connection;
	}

	/**
	 * Compiles the activity; a fault of the backend is thrown.
	 */
	public ResponseMessage execute() throws CoreException {
		connection.replaceCodeWithoutPattern(connection.getRequest(),
				"<FglStudio><activityUUID>" + FourglStudioRequestMessage.escape(activityLabel) + "</activityUUID>"
				+ "<activityName>" + FourglStudioRequestMessage.escape(activityName) + "</activityName></FglStudio>");
		connection.setTimeOut(TIMEOUT);
		ResponseMessage response = connection.executeBde(BUSINESSOBJECT, METHOD);
		if (response.hasFault()) {
			throw new CoreException(response.getFaultStatus());
		}
		compiledComponents.clear();
		NodeList components = response.getResponseMessageDataAreaAsDocument().getElementsByTagName("CompiledComponent");
		for (int i = 0; i < components.getLength(); i++) {
			Element component = (Element) components.item(i);
			List<String> messages = new ArrayList<String>();
			for (Node node = component.getFirstChild(); node != null; node = node.getNextSibling()) {
				if ("message".equals(node.getNodeName())) {
					messages.add(node.getTextContent());
				}
			}
			compiledComponents.add(new CompiledComponent(
					ProjectServerRequestMessage.getElementText(component, "name"),
					ProjectServerRequestMessage.getElementText(component, "type"),
					"ok".equals(ProjectServerRequestMessage.getElementText(component, "result")),
					messages));
		}
		return response;
	}

	public String getActivityLabel() {
		return activityLabel;
	}

	public String getActivityName() {
		return activityName;
	}

	public List<CompiledComponent> getCompiledComponents() {
		return Collections.unmodifiableList(compiledComponents);
	}

	/** True when a component did not compile. */
	public boolean hasErrors() {
		for (CompiledComponent component : compiledComponents) {
			if (!component.isCompiled()) {
				return true;
			}
		}
		return false;
	}
}
