package com.branerix.fourglstudio.connectivity.proxy.core;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.Plugin;
import org.w3c.dom.Element;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.fourglstudio.connectivity.proxy.ConnectivityProxyPlugin;

/**
 * A request to the backend: an XML template whose placeholders are replaced, sent with the activity context on a
 * backend connection to a method of a business object.
 */
public class RequestMessage {

	private String request;
	private BdeManager bdeManager;
	private String context;
	private long timeOut = ConnectivityProxyPlugin.ms_DefaultOWtimeOut;

	/**
	 * @param plugin the plug-in whose bundle holds the template file
	 * @param template "@" followed by the request XML, or the name of a template file in the plug-in's bundle, or
	 *            null for an empty request
	 */
	public RequestMessage(Plugin plugin, String template) {
		if (template == null) {
			request = "<Request/>";
		} else if (template.startsWith("@")) {
			request = template.substring(1);
		} else {
			request = readTemplate(plugin, template);
		}
	}

	private static String readTemplate(Plugin plugin, String name) {
		URL url = plugin == null ? null : plugin.getBundle().getEntry(name);
		if (url == null) {
			throw new IllegalArgumentException("request template not found: " + name);
		}
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
		} catch (IOException e) {
			throw new IllegalArgumentException("request template cannot be read: " + name, e);
		}
	}

	/**
	 * @param activityContext the activity element sent with the request, or null
	 */
	public void setBdeManager(BdeManager bdeManager, Element activityContext) {
		this.bdeManager = bdeManager;
		this.context = activityContext == null ? null : ResponseMessage.NodeToString(activityContext);
	}

	public BdeManager getBdeManager() {
		return bdeManager;
	}

	/** Replaces every occurrence of the placeholder with the value as XML text. */
	public void replaceCode(String placeholder, String value) {
		request = request.replace(placeholder, escape(value));
	}

	/** Replaces every occurrence of the placeholder with the value as it is (e.g. an XML fragment). */
	public void replaceCodeWithoutPattern(String placeholder, String value) {
		request = request.replace(placeholder, value == null ? "" : value);
	}

	/** Sets how long to wait for the answer in milliseconds; 0 waits without limit. */
	public void setTimeOut(long timeOut) {
		this.timeOut = timeOut;
	}

	public String getRequest() {
		return request;
	}

	public ResponseMessage executeBde(String businessObject, String method) {
		return execute("bde", businessObject, method);
	}

	public ResponseMessage executeShow(String businessObject, String method) {
		return execute("show", businessObject, method);
	}

	protected ResponseMessage execute(String kind, String businessObject, String method) {
		if (bdeManager == null) {
			return ResponseMessage.fault("No connection to the backend for " + businessObject + "." + method, null);
		}
		try {
			bdeManager.setTimeOut(timeOut);
			return ResponseMessage.fromXml(bdeManager.execute(kind, businessObject, method, request, context));
		} catch (IOException e) {
			return ResponseMessage.fault(businessObject + "." + method + " failed: " + e.getMessage(), e);
		}
	}

	public static String escape(String value) {
		if (value == null) {
			return "";
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
