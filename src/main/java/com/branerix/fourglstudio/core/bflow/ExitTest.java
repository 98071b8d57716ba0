/*
 * An action whose only data is one getter, holding a variable or a literal value and mapped as a
 * Variable or Value element. It defaults to a literal value. validate clears the inherited
 * problems and checks the getter as a read (scope In) with no expected type. readsVariable asks
 * the getter directly, and clone copies it so the copy shares no getter object with the original.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

public class ExitTest extends TestAction implements IFieldVariableValue {
    @XmlElements({
        @XmlElement(name="Variable", type=Getter.GetVariable.class),
        @XmlElement(name="Value", type=Getter.GetValue.class)
    })
    private Getter fieldVariableValue = new Getter.GetValue();
    
    /**
     * JAXB needs this no-argument constructor.
     */
    public ExitTest() {
        super(true, true);
    }
    
    @Override
    public Getter getFieldVariableValue() {
        return fieldVariableValue;
    }

    @Override
    public void setFieldVariableValue(Getter fieldVariableValue) {
        this.fieldVariableValue = fieldVariableValue;
    }
    
    @Override
    public String getActionName() {
        return "Exit Test";
    }
    
    @Override
    public String getActionDetailsText() {
        return fieldVariableValue.getActionDetailsText();
    }
    
    @Override
    public List<Problem> validate() {
        // Clearing first stops repeated validation from piling up old problems; the inherited list
        // itself is returned.
        problems.clear();
        
        validateFieldVariableValue(this, fieldVariableValue, Variable.Scope.In, null, true);
        
        return problems;
    }
    
    @Override
    boolean readsVariable(String variableName) {
        return fieldVariableValue.readsVariable(variableName);
    }
    
    @Override
    public Variable.Type getExpectedType() {
        return null;
    }
    
    @Override
    public String getExpectedDomain() {
        return null;
    }
    
    @Override
    public Object clone() {
        // The getter is replaced with its clone; it must not be null at this point.
        ExitTest clone = (ExitTest) super.clone();
        
        clone.fieldVariableValue = (Getter) fieldVariableValue.clone();
        
        return clone;
    }
}
