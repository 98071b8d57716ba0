/* Part of the stand-in ERP backend (stubs/backend), which replaces the ERP backend for the 4GL Studio; see Backend. */
package standin.backend;

import java.util.HashMap;
import java.util.Map;

/** What the backend keeps for one open connection. */
final class Session {
	String connectionPoint = "";
	String company = "";
	final String clientAddress;
	final Map<String, Object> values = new HashMap<>();

	Session(String clientAddress) {
		this.clientAddress = clientAddress;
	}
}
