/* Part of the stand-in ERP backend (stubs/backend), which replaces the ERP backend for the 4GL Studio; see Backend. */
package standin.backend;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a static method {@code String name(Request) throws Fault} of a class in package standin.backend.handlers
 * as the answer to a method of a business object; one method may answer several. It returns the content of the
 * answer's data area as XML text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@Repeatable(Handles.All.class)
public @interface Handles {
	String businessObject();

	String method();

	/** The methods of business objects one handler answers. */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.METHOD)
	@interface All {
		Handles[] value();
	}
}
