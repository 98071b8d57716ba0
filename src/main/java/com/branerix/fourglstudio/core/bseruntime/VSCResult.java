package com.branerix.fourglstudio.core.bseruntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The result of Verify Software Components for one component, as the backend reports it:
 * 
 * <pre>
 * &lt;vscResult&gt;
 *   &lt;vscMessage id="occurrence ID" code="message number" severity="error|warning"
 *               blocking="yes|no" accepted="yes|no" line="n"&gt;text&lt;/vscMessage&gt;*
 * &lt;/vscResult&gt;
 * </pre>
 * 
 * Each message becomes a VSC marker on the component file. The ID of a message is what
 * acceptVSCMessage/unacceptVSCMessage take, its code what getVSCMessageHelpRequest takes.
 */
public class VSCResult {

	/** Marker type of the VSC messages. */
	public static final String VSC_MARKER_ID = "com.branerix.fourglstudio.core.vscproblem"; //$NON-NLS-1$
	/** Marker attribute: the ID of the message occurrence (String). */
	public static final String ATTR_MESSAGE_ID = "vscMessageID"; //$NON-NLS-1$
	/** Marker attribute: the number of the message (Integer), for the message help. */
	public static final String ATTR_MESSAGE_CODE = "vscMessageCode"; //$NON-NLS-1$
	/** Marker attribute: the message blocks the check-in (Boolean). */
	public static final String ATTR_BLOCKING = "vscBlocking"; //$NON-NLS-1$
	/** Marker attribute: the warning was accepted (Boolean). */
	public static final String ATTR_ACCEPTED = "vscAccepted"; //$NON-NLS-1$

	private static final String MESSAGE_TAG = "vscMessage"; //$NON-NLS-1$

	private final Element m_vscResult;
	private final List<Map<String, Object>> m_markers = new ArrayList<Map<String, Object>>();

	/**
	 * @param vscResult the vscResult element of the answer (null when the answer has none)
	 */
	public VSCResult(Element vscResult) {
		m_vscResult = vscResult;
	}

	/**
	 * Reads the messages.
	 * 
	 * @return true when at least one message blocks (or when there is no result at all)
	 */
	public boolean parseXML() {
		m_markers.clear();
		if (m_vscResult == null) {
			return true;
		}
		boolean blocking = false;
		for (Node n = m_vscResult.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && MESSAGE_TAG.equals(n.getNodeName())) {
				Element message = (Element) n;
				boolean isError = "error".equalsIgnoreCase(message.getAttribute("severity")); //$NON-NLS-1$ //$NON-NLS-2$
				boolean isBlocking = "yes".equalsIgnoreCase(message.getAttribute("blocking")); //$NON-NLS-1$ //$NON-NLS-2$
				boolean isAccepted = "yes".equalsIgnoreCase(message.getAttribute("accepted")); //$NON-NLS-1$ //$NON-NLS-2$
				blocking |= isBlocking;

				Map<String, Object> attributes = new HashMap<String, Object>();
				attributes.put(IMarker.MESSAGE, message.getTextContent());
				attributes.put(IMarker.SEVERITY, isError ? IMarker.SEVERITY_ERROR
						: (isAccepted ? IMarker.SEVERITY_INFO : IMarker.SEVERITY_WARNING));
				attributes.put(IMarker.LINE_NUMBER, toInt(message.getAttribute("line"), 1)); //$NON-NLS-1$
				attributes.put(ATTR_MESSAGE_ID, message.getAttribute("id")); //$NON-NLS-1$
				attributes.put(ATTR_MESSAGE_CODE, toInt(message.getAttribute("code"), 0)); //$NON-NLS-1$
				attributes.put(ATTR_BLOCKING, isBlocking);
				attributes.put(ATTR_ACCEPTED, isAccepted);
				attributes.put(IMarker.USER_EDITABLE, false);
				m_markers.add(attributes);
			}
		}
		return blocking;
	}

	/**
	 * Replaces the VSC markers of the component file with the messages read by parseXML.
	 */
	public void createMarkers(IFile componentFile) throws CoreException {
		componentFile.deleteMarkers(VSC_MARKER_ID, true, IResource.DEPTH_ZERO);
		for (Map<String, Object> attributes : m_markers) {
			IMarker marker = componentFile.createMarker(VSC_MARKER_ID);
			marker.setAttributes(attributes);
		}
	}

	private static int toInt(String value, int defaultValue) {
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
