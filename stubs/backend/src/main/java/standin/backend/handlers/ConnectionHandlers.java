/* Part of the stand-in ERP backend (stubs/backend), which replaces the ERP backend for the 4GL Studio; see Backend. */
package standin.backend.handlers;

import standin.backend.Handles;
import standin.backend.Request;
import standin.backend.Xml;

/** The connection itself: capabilities, the client's address, the end of a connection. */
public class ConnectionHandlers {

	@Handles(businessObject = "FglStudio", method = "GetFglStudioCapabilities")
	public static String getFglStudioCapabilities(Request r) {
		return list("FglStudio", "Capability", r.backend().config("capabilities", r.connectionPoint()));
	}

	@Handles(businessObject = "FglStudio", method = "GetRequiredStudioCapabilities")
	public static String getRequiredStudioCapabilities(Request r) {
		return list("FglStudio", "RequiredCapability", r.backend().config("requiredCapabilities", r.connectionPoint()));
	}

	@Handles(businessObject = "ProjectServer", method = "GetProjectCapabilities")
	public static String getProjectCapabilities(Request r) {
		return list("ProjectServer", "Capability", r.backend().config("projectCapabilities", r.connectionPoint()));
	}

	/** The Studio is done with the connection: what the backend kept for it is dropped. */
	@Handles(businessObject = "FglStudio", method = "Shutdown")
	public static String shutdown(Request r) {
		r.session().clear();
		return "";
	}

	@Handles(businessObject = "fglstudio", method = "getClientIPAddress")
	public static String getClientIPAddress(Request r) {
		return "<FglStudio>" + Xml.el("ipAddress", r.clientAddress()) + "</FglStudio>";
	}

	private static String list(String root, String tag, String names) {
		StringBuilder sb = new StringBuilder("<" + root + ">");
		if (names != null) {
			for (String name : names.split(",")) {
				if (!name.trim().isEmpty()) {
					sb.append("<").append(tag).append(">").append(Xml.el("name", name.trim())).append("</").append(tag)
							.append(">");
				}
			}
		}
		return sb.append("</").append(root).append(">").toString();
	}
}
