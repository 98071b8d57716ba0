package com.branerix.fourglstudio.ui.search;

import com.branerix.fourglstudio.connectivity.proxy.core.RequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.proxy.FourglStudioRequestMessage;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the application search requests. The request is first built in {@link #template} (a
 * template starting with "@" whose %-placeholders are replaced or filled with nodes); then
 * {@link #setCompleteTDEMessage(String)} makes it the message to send. Input controlling
 * attributes of a method are sent as attributes of the message's root element when that method
 * is executed.
 */
public class SearchRequest extends FourglStudioRequestMessage {

	/** The request being built; starts with "@". */
	protected String template;

	private final Map<String, Map<String, String>> mControllingAttributes = new LinkedHashMap<String, Map<String, String>>();

	public SearchRequest(String template) {
		super(FourglstudioUiPlugin.getDefault(), "@<FglStudio/>"); //$NON-NLS-1$
		this.template = template;
	}

	/**
	 * Replaces every occurrence of the placeholder with the value as XML text.
	 */
	public void replace(String placeholder, String value) {
		template = template.replace(placeholder, RequestMessage.escape(value));
	}

	/**
	 * Inserts an XML node before the placeholder; the placeholder stays for further nodes until
	 * it is removed.
	 */
	public void addNode(String placeholder, String node) {
		template = template.replace(placeholder, node + placeholder);
	}

	/**
	 * Removes the placeholder.
	 */
	public void remove(String placeholder) {
		template = template.replace(placeholder, ""); //$NON-NLS-1$
	}

	/**
	 * @param message the complete request XML to send
	 */
	public void setCompleteTDEMessage(String message) {
		replaceCodeWithoutPattern(getRequest(), message);
	}

	/**
	 * Adds an input controlling attribute that is sent when the method is executed.
	 */
	public void addInputControllingAttribute(String method, String attribute, String value) {
		Map<String, String> attributes = mControllingAttributes.get(method);
		if (attributes == null) {
			attributes = new LinkedHashMap<String, String>();
			mControllingAttributes.put(method, attributes);
		}
		attributes.put(attribute, value);
	}

	@Override
	public ResponseMessage executeBde(String businessObject, String method) {
		Map<String, String> attributes = mControllingAttributes.get(method);
		if (attributes != null && !attributes.isEmpty()) {
			String request = getRequest();
			int end = request.indexOf('>');
			if (end > 0) {
				if (request.charAt(end - 1) == '/') {
					end--;
				}
				StringBuilder withAttributes = new StringBuilder(request.substring(0, end));
				for (Map.Entry<String, String> attribute : attributes.entrySet()) {
					withAttributes.append(' ').append(attribute.getKey()).append("=\"") //$NON-NLS-1$
							.append(RequestMessage.escape(attribute.getValue()).replace("\"", "&quot;")).append('"'); //$NON-NLS-1$ //$NON-NLS-2$
				}
				withAttributes.append(request.substring(end));
				replaceCodeWithoutPattern(request, withAttributes.toString());
			}
		}
		return super.executeBde(businessObject, method);
	}
}
