/*
 * A test-flow action holding six optional connection properties, bound to XML child elements in a
 * fixed order, each wrapping a Getter that supplies a field, variable or literal value. validate
 * clears and refills the inherited problems list by checking each present property as an input of
 * String type, except port, which is checked as Long. readsVariable, getActionDetailsText and
 * clone likewise skip properties that are null. Cloning replaces each present property with its
 * own copy, so the copy can be edited separately.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order of the child elements when written out, and its entries must match the
 * field names exactly.
 */
@XmlType(propOrder={"hostname", "port", "bse", "osUsername", "username", "password"})
public class Reconnect extends TestAction {
    @XmlElement(name="Hostname")
	private ReconnectProperty hostname;

    @XmlElement(name="Port")
	private ReconnectProperty port;
	
    @XmlElement(name="BSE")
	private ReconnectProperty bse;

    @XmlElement(name="OSUsername")
	private ReconnectProperty osUsername;

    @XmlElement(name="Username")
	private ReconnectProperty username;

    @XmlElement(name="Password")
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

    @Override
    public String getActionDetailsText() {
    	// Only username contributes to the text, which is "as user: " followed by that property's
    	// own details text, or an empty string when username is absent.
    	String text = "";
        if (username != null) {
            text += "as user: " + username.getActionDetailsText();
        }
        return text;
    }

	@Override
	public List<Problem> validate() {
		// The same list is returned on every call, so clearing it first stops problems from
		// earlier validations from piling up.
		problems.clear();
		
		if (hostname != null) {
			validateFieldVariableValue(this, hostname.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		
		if (port != null) {
			validateFieldVariableValue(this, port.getFieldVariableValue(), Variable.Scope.In, Variable.Type.Long, false);
		}
		
		if (bse != null) {
			validateFieldVariableValue(this, bse.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		
		if (osUsername != null) {
			validateFieldVariableValue(this, osUsername.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		
		if (username != null) {
			validateFieldVariableValue(this, username.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		
		if (password != null) {
			// Password is the only property validated with the final flag set to true.
			validateFieldVariableValue(this, password.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, true);
		}
		
		return problems;
	}

	// Every present property is considered; any one reading the variable counts as reading it.
	@Override
	boolean readsVariable(String variableName) {
		return (hostname != null && hostname.readsVariable(variableName)) || (port != null && port.readsVariable(variableName))
				|| (bse != null && bse.readsVariable(variableName)) || (osUsername != null && osUsername.readsVariable(variableName))
				|| (username != null && username.readsVariable(variableName)) || (password != null && password.readsVariable(variableName));
	}

    @Override
    public boolean isSupportedInTest(String testName) {
        // Both conditions must hold: a test the inherited check accepts is still rejected unless
        // its name starts with one of the three prefixes.
        return (super.isSupportedInTest(testName) && (testName.startsWith("tt") || testName.startsWith("tl") || testName.startsWith("te")));
    }
    
    @Override
    public Object clone() {
    	// super.clone copies only the references, so each present property is replaced below with
    	// its own copy, while absent properties stay null in the clone.
    	Reconnect clone = (Reconnect)super.clone();
    	
    	if (hostname != null) {
    		clone.hostname = (ReconnectProperty)hostname.clone();
    	}
    	
    	if (port != null) {
    		clone.port = (ReconnectProperty)port.clone();
    	}
    	
    	if (bse != null) {
    		clone.bse = (ReconnectProperty)bse.clone();
    	}
    	
    	if (osUsername != null) {
    		clone.osUsername = (ReconnectProperty)osUsername.clone();
    	}
    	
    	if (username != null) {
    		clone.username = (ReconnectProperty)username.clone();
    	}
    	
    	if (password != null) {
    		clone.password = (ReconnectProperty)password.clone();
    	}
    	
    	return clone;
    }

    // Wraps one Getter, which starts as a GetValue rather than null, so a new property can report
    // details text without a null check.
    public static class ReconnectProperty implements Cloneable, IFieldVariableValue {
	    /**
	     * The element name written depends on the Getter's runtime class, so the XML records which
	     * kind of source was chosen.
	     */
	    @XmlElements({
	        @XmlElement(name="Field", type=Getter.GetField.class),
	        @XmlElement(name="Variable", type=Getter.GetVariable.class),
	        @XmlElement(name="Value", type=Getter.GetValue.class)
	    })
		private Getter fieldVariableValue = new Getter.GetValue();
	    	    
		@Override
		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}
		@Override
		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}

	    public String getActionDetailsText() {
	        return fieldVariableValue.getActionDetailsText();
	    }

	    boolean readsVariable(String variableName) {
	    	// Only a GetVariable source whose name matches exactly, case included, counts; field
	    	// and literal sources never read a variable.
	    	if (fieldVariableValue instanceof Getter.GetVariable && variableName.equals(((Getter.GetVariable)fieldVariableValue).getName())) {
	    		return true;
	    	}
	        return false;
	    }
	    
		@Override
		public Variable.Type getExpectedType() {
			// No type is declared here; Reconnect.validate supplies the expected type for each
			// property itself.
			return null;
		}
		
	    @Override
	    public Object clone() {
	    	try {
	    		ReconnectProperty clone = (ReconnectProperty)super.clone();
	    		// Copies the Getter as well; without this step the original and the clone would
	    		// share one Getter instance.
	    		clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
	    		return clone;
	    	} catch (CloneNotSupportedException cnse) {
	    		// Object.clone throws this only for classes that are not Cloneable, and this class
	    		// implements it, so callers get null only in that case.
	    		return null;
	    	}
	    }
    }
}
