/* Part of the stand-in ERP backend (stubs/backend), which replaces the ERP backend for the 4GL Studio; see Backend. */
package standin.backend;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.w3c.dom.Element;

/** One request of the Studio: a method of a business object, with its body and the activity context. */
public final class Request {

	private final String kind;
	private final String businessObject;
	private final String method;
	private final Element body;
	private final Element context;
	private final Session session;

	Request(String kind, String businessObject, String method, Element body, Element context, Session session) {
		this.kind = kind;
		this.businessObject = businessObject;
		this.method = method;
		this.body = body;
		this.context = context;
		this.session = session;
	}

	/** "bde", "show" or "browse". */
	public String kind() {
		return kind;
	}

	public String businessObject() {
		return businessObject;
	}

	public String method() {
		return method;
	}

	/** The root element of the request, e.g. {@code <FglStudio>}; null when the request has none. */
	public Element body() {
		return body;
	}

	/** The activity element sent with the request, or null. */
	public Element context() {
		return context;
	}

	/** The connection point the Studio opened the connection for ("" for a plain socket connection). */
	public String connectionPoint() {
		return session.connectionPoint;
	}

	/** The company of the connection point. */
	public String company() {
		return session.company;
	}

	/** The address the Studio connects from. */
	public String clientAddress() {
		return session.clientAddress;
	}

	/** The text of the first element of that name in the body, or null. */
	public String text(String tag) {
		return Xml.text(body, tag);
	}

	public List<String> texts(String tag) {
		return Xml.elements(body, tag).stream().map(Element::getTextContent).collect(Collectors.toList());
	}

	public List<Element> elements(String tag) {
		return Xml.elements(body, tag);
	}

	/** The text of the first element of that name in the activity context, or null. */
	public String contextText(String tag) {
		return Xml.text(context, tag);
	}

	/** State kept for the connection while it is open. */
	public Map<String, Object> session() {
		return session.values;
	}

	public Backend backend() {
		return Backend.get();
	}
}
