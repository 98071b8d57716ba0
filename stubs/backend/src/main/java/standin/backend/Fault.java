/* Part of the stand-in ERP backend (stubs/backend), which replaces the ERP backend for the 4GL Studio; see Backend. */
package standin.backend;

/** A request the backend refuses; its message is the fault the Studio shows. */
public class Fault extends Exception {

	private static final long serialVersionUID = 1L;

	public Fault(String message) {
		super(message);
	}
}
