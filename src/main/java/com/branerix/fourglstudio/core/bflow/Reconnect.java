/*
 * Defines a test action that reconnects using up to eight optional connection settings: host,
 * port, BSE, BShell, environment, OS user, user and password. Each setting is a ReconnectProperty
 * wrapping one Getter, which supplies the value from a field, a variable or a literal value. A
 * null setting means it is absent, and every method skips it. validate checks each present setting
 * as an input against its expected type, readsVariable asks each setting in turn, and clone gives
 * the copy its own settings.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of the child elements in the XML and must name exactly these fields,
 * so renaming or adding a setting requires updating this list.
 */
@XmlType(propOrder = {"hostname", "port", "bse", "bshell", "environment", "osUsername", "username", "password" })
public class Reconnect extends TestAction {
	
	// Holds one connection setting; a new instance starts with a literal GetValue getter.
	public static class ReconnectProperty implements Cloneable {
		/**
		 * The element name written to XML tells which Getter subtype is read back: Field, Variable
		 * or Value.
		 */
		@XmlElements({ 
			@XmlElement(name = "Field", type = Getter.GetField.class),
			@XmlElement(name = "Variable", type = Getter.GetVariable.class),
			@XmlElement(name = "Value", type = Getter.GetValue.class)
		})
		private Getter fieldVariableValue = new Getter.GetValue();

		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}
		
		public String getActionDetailsText() {
			return fieldVariableValue.getActionDetailsText();
		}
		
		/**
		 * True only when the getter is a GetVariable whose name equals variableName exactly; field
		 * and literal getters never count as reading. variableName must not be null, since equals
		 * is called on it.
		 */
		boolean readsVariable(String variableName) {
			if (fieldVariableValue instanceof Getter.GetVariable && 
					variableName.equals(((Getter.GetVariable) fieldVariableValue).getName()))
				return true;
			return false;
		}
		
		/**
		 * Reports no expected type; Reconnect.validate passes an explicit type for each setting
		 * instead of using this.
		 */
		public Variable.Type getExpectedType() {
			return null;
		}

		public String getExpectedDomain() {
			return null;
		}
		
        /**
         * Copies the getter as well, so editing the clone's value source leaves the original
         * untouched. The class implements Cloneable, so Object.clone does not throw here and the
         * null return is not reached.
         */
        public Object clone() {
        	try {
        		ReconnectProperty clone = (ReconnectProperty)super.clone();
        		clone.fieldVariableValue = (Getter)fieldVariableValue.clone();

        		return clone;
        	} catch (CloneNotSupportedException cnse) {
        		return null;
        	}
        }
	}
	
	// Each setting below stays null until set, and null means it is not used.
	@XmlElement(name = "Hostname")
	private ReconnectProperty hostname;
	
	@XmlElement(name = "Port")
	private ReconnectProperty port;
	
	@XmlElement(name = "BSE")
	private ReconnectProperty bse;
	
	@XmlElement(name = "BShell")
	private ReconnectProperty bshell;
	
	@XmlElement(name = "Environment")
	private ReconnectProperty environment;
	
	@XmlElement(name = "OSUsername")
	private ReconnectProperty osUsername;
	
	@XmlElement(name = "Username")
	private ReconnectProperty username;
	
	@XmlElement(name = "Password")
	private ReconnectProperty password;
	
	public Reconnect() {
		super(true, false);
	}

	public ReconnectProperty getHostname() {
		return hostname;
	}

	public void setHostname(ReconnectProperty hostname) {
		this.hostname = hostname;
	}

	public ReconnectProperty getPort() {
		return port;
	}

	public void setPort(ReconnectProperty port) {
		this.port = port;
	}

	public ReconnectProperty getBse() {
		return bse;
	}

	public void setBse(ReconnectProperty bse) {
		this.bse = bse;
	}

	public ReconnectProperty getBshell() {
		return bshell;
	}

	public void setBshell(ReconnectProperty bshell) {
		this.bshell = bshell;
	}

	public ReconnectProperty getEnvironment() {
		return environment;
	}

	public void setEnvironment(ReconnectProperty environment) {
		this.environment = environment;
	}

	public ReconnectProperty getOsUsername() {
		return osUsername;
	}

	public void setOsUsername(ReconnectProperty osUsername) {
		this.osUsername = osUsername;
	}

	public ReconnectProperty getUsername() {
		return username;
	}

	public void setUsername(ReconnectProperty username) {
		this.username = username;
	}

	public ReconnectProperty getPassword() {
		return password;
	}

	public void setPassword(ReconnectProperty password) {
		this.password = password;
	}

	@Override
	public String getActionName() {
		return "Reconnect";
	}
	
	// OS user takes precedence over user, and host is appended afterwards. For example, if the OS
	// user text is X and the host text is H, the result is "as user: X, to host: H". With only a
	// host it starts with ", to host: ", and with nothing set it is empty.
	@Override
	public String getActionDetailsText() {
		String text = "";
		if (osUsername != null)
			text += "as user: " + osUsername.getActionDetailsText();
		else if (username != null)
			text += "as user: " + username.getActionDetailsText();
		if (hostname != null)
			text += ", to host: " + hostname.getActionDetailsText();
		return text;
	}
	
	@Override
	public List<Problem> validate() {
		// problems is the action's shared list; it is cleared first so repeated validation does
		// not pile up old entries, and that same list is returned.
		problems.clear();

		if (hostname != null) {
			validateFieldVariableValue(this, hostname.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (port != null) {
			// Port is the only setting checked against Long; all others are checked as String.
			validateFieldVariableValue(this, port.getFieldVariableValue(), Variable.Scope.In, Variable.Type.Long, false);
		}
		if (bse != null) {
			validateFieldVariableValue(this, bse.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (bshell != null) {
			validateFieldVariableValue(this, bshell.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (environment != null) {
			validateFieldVariableValue(this, environment.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (osUsername != null) {
			validateFieldVariableValue(this, osUsername.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (username != null) {
			validateFieldVariableValue(this, username.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (password != null) {
			// Password is the only setting that passes true as the last argument.
			validateFieldVariableValue(this, password.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, true);
		}
		return problems;
	}
	
	boolean readsVariable(String variableName) {
		// Stops at the first present setting that reads the variable; absent settings are skipped.
		return (hostname != null && hostname.readsVariable(variableName)) ||
				(port != null && port.readsVariable(variableName)) ||
				(bse != null && bse.readsVariable(variableName)) ||
				(bshell != null && bshell.readsVariable(variableName)) ||
				(environment != null && environment.readsVariable(variableName)) ||
				(osUsername != null && osUsername.readsVariable(variableName)) ||
				(username != null && username.readsVariable(variableName)) ||
				(password != null && password.readsVariable(variableName));
	}	
		
	@Override
	public boolean isSupportedInTest(String testName) {
		// The superclass must allow the test first; then the name must start with "tt", "tl" or
		// "te", compared case-sensitively. For example, "tl01" passes if the superclass agrees,
		// while "TL01" and "ts01" are rejected.
		if (super.isSupportedInTest(testName)) {
			if (testName.startsWith("tt")
					|| testName.startsWith("tl")
					|| testName.startsWith("te"))
				return true;
		}
		return false;
	}	
		
    // Replaces each non-null setting with its own copy, so the clone shares no ReconnectProperty
    // with this action; absent settings stay null.
    public Object clone() {
    	Reconnect clone = (Reconnect)super.clone();

    	if (hostname != null)
    		clone.hostname = (ReconnectProperty)hostname.clone();
    	if (port != null)
    		clone.port = (ReconnectProperty)port.clone();
    	if (bse != null)
    		clone.bse = (ReconnectProperty)bse.clone();
    	if (bshell != null)
    		clone.bshell = (ReconnectProperty)bshell.clone();
    	if (environment != null)
    		clone.environment = (ReconnectProperty)environment.clone();
    	if (osUsername != null)
    		clone.osUsername = (ReconnectProperty)osUsername.clone();
    	if (username != null)
    		clone.username = (ReconnectProperty)username.clone();
    	if (password != null)
    		clone.password = (ReconnectProperty)password.clone();
    
    	return clone;
    }
}
