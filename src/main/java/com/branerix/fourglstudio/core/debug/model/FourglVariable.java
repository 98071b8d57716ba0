/*
 * Wraps one variable of a paused 4GL stack frame for the Eclipse debug model. A variable is either
 * built from its parts or converted from a symbol reply. In a conversion the name is checked and
 * has the function prefix stripped, an array symbol gets an array value, and any other symbol gets
 * a composed value: its first simple-format entry is the shown value and its other entries become
 * child variables. Editing a value sends it to the debug runtime; on success the local value is
 * replaced, matching watch expressions are re-evaluated and a content change event fires.
 */
package com.branerix.fourglstudio.core.debug.model;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.proxy.debug.response.DebugResponse;
import com.branerix.fourglstudio.proxy.debug.response.GetSymbolsResponseSymbol;
import com.branerix.fourglstudio.proxy.debug.response.GetSymbolsResponseSymbolValue;
import com.branerix.fourglstudio.proxy.debug.response.IDebugResultConstants;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.model.IExpression;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.internal.core.WatchExpression;

/**
 * Class representing debug variable.
 * This class implements the {@link IVariable} interface.
 */
public class FourglVariable extends FourglDebugElement implements
        IFourglVariable {
    
    private IFourglStackFrame   stackFrame = null;
    private String m_name;
    private IValue value = null;
    /**
     * Both constructors overwrite this default through setScope, which maps any unrecognised scope
     * to "unknown".
     */
    private String scope = "local";
    private String type = "";
    private boolean isBased = false;
    private boolean isFixed = false;
    private boolean isArray = false;
   
    /**
     * Constructor 
     * @param stackFrame - the stack frame
     * @param name - the variable name
     * @param type - the variable type
     * @param scope - the variable scope
     * @param isArray - whether the variable is an array
     * @param isBased - whether the variable is based
     * @param isFixed - whether the variable is fixed
     */
    public FourglVariable(IFourglStackFrame stackFrame, 
            String name, String type, String scope, boolean isArray, boolean isBased, boolean isFixed) {
        super((IFourglDebugTarget)stackFrame.getDebugTarget());
        this.stackFrame = stackFrame;
        this.m_name = name;
        this.type = type;
        // setScope normalises the scope, so an unexpected or null scope becomes "unknown" rather
        // than being stored as given.
        setScope(scope);
        setIsBased(isBased);
        this.isFixed = isFixed;
        this.isArray = isArray;
    }
    
 
    
    /**
     * Builds the variable from a symbol reply and throws a DebugException if the symbol's name is
     * not valid for its scope.
     */
    public FourglVariable(IFourglStackFrame stackFrame, 
            GetSymbolsResponseSymbol symbol, String scope ) throws DebugException {
        super((IFourglDebugTarget)stackFrame.getDebugTarget());
        this.stackFrame = stackFrame;
        
       convertSymbolToVariable(symbol, scope);
    }

    private String getSymbolName(GetSymbolsResponseSymbol symbol, String scope) {
        if (variableIsValid(scope, symbol.getName()))
        {
            // For function-bound scopes the function name and one following character are removed,
            // e.g. function "main" and symbol "main.total" give "total"; other scopes keep the
            // full name.
            if ((scope.equals("local") || scope.equals("internal")) && symbol.getName().startsWith(getStackFrame().getFunctionName())) 
                return symbol.getName().substring(getStackFrame().getFunctionName().length() + 1);
            else 
                return symbol.getName();
        }
        else {
            return null;
        }
    }
    
    /**
     * Builds a child variable in "internal" scope for one formatted value, choosing the value
     * class by format; any exception yields null, and the caller then skips that entry.
     */
    private FourglVariable createVariable(String symbolName, GetSymbolsResponseSymbolValue value) {
        FourglVariable variable=null;
        try {
            if (value.getFormat().equals("base64")) {
                // Base64 content is shown through a hex value, and the child's type is recorded as
                // "hex" rather than the wire format.
                variable = new FourglVariable(getStackFrame(), symbolName,"hex","internal", false, false ,false);
                FourglValueHex variableValue = new FourglValueHex(getStackFrame(), value.getValue());
                variable.setValue((IValue)variableValue);
            }
            else if (value.getFormat().equals("xml")) {
                variable = new FourglVariable(getStackFrame(), symbolName,value.getFormat(),"internal", false, false,false);
                FourglValueSimple variableValue = new FourglValueXML(getStackFrame(), value.getValue());
                variable.setValue((IValue)variableValue);
            }
            else {
                variable = new FourglVariable(getStackFrame(), symbolName, value.getFormat(), "internal", false, false, false);
                // The value is built with this variable's scope, not with the child's "internal"
                // scope.
                FourglValueSimple variableValue = new FourglValueSimple(getStackFrame(),getScope(), value.getFormat(), value.getValue());
                variable.setValue((IValue)variableValue);
            }
        }
        catch(Exception ne) {
            variable=null;
        }
        return variable;
    }
    
    private void convertSymbolToVariable(GetSymbolsResponseSymbol symbol, String scope) throws DebugException {
        
        String symbolName  = getSymbolName(symbol,scope); 
        if (symbolName != null) {
            // Set here because getScope() is read while the composed value and the child values
            // are built below.
            this.setScope(scope);
            FourglValueComposed fourglValue = null;
            
            if (symbol.isArray()) {
                // Array symbols take no formatted values here; the array value is seeded with an
                // empty index array, the symbol's dimensions, 1 and the first element of the
                // dimensions array.
                fourglValue = new FourglValueArray(getStackFrame(), 
                                            scope, 
                                            symbolName, 
                                            symbol.getType(), 
                                            new int[0], 
                                            symbol.getArrayDimensions(), 
                                            1, 
                                            symbol.getArrayDimensions()[0]);
            }
            else {
               
               List<FourglVariable> variableList = new ArrayList<FourglVariable>();
               GetSymbolsResponseSymbolValue[] values = symbol.getFormattedValues();
               if (values != null) {
                   
                   for (GetSymbolsResponseSymbolValue value:values) {
                       // Only the first value whose format is long, string, boolean or double
                       // becomes the shown value; every later value, simple or not, is turned into
                       // a child variable.
                       if (fourglValue == null && isSimpleType(value.getFormat())) {
                           fourglValue = new FourglValueComposed(getStackFrame(), 
                                   getScope(), 
                                   value.getFormat(), 
                                   value.getValue());
                       }
                       else {
                           FourglVariable variable = createVariable(symbolName, value);
                           if (variable !=null)
                               variableList.add(variable);
                       }
                   }

               }
               // With no simple-format entry, the value carries the symbol type and a null inner
               // value, so hasValue() is false and editing is not offered.
               if (fourglValue == null) {
                   fourglValue = new FourglValueComposed(getStackFrame(), 
                           getScope(), symbol.getType(), null);
               }
               if (variableList != null && variableList.size()>0) {
                    FourglVariable[] variables = new FourglVariable[variableList.size()];
                    for (int i=0; i<variableList.size(); i++)
                        variables[i] = variableList.get(i);
                    fourglValue.setVariables(variables);           
                }
            }           
            // The scope is set before the values are built; the other fields are assigned after
            // the values are built.
            this.m_name = symbolName;
            this.type = symbol.getType();
            this.setScope(scope);
            this.setIsBased(symbol.isBased());
            this.isFixed = symbol.isFixed();
            this.isArray = symbol.isArray();
            this.setValue(fourglValue);
        }
        else {
            // An invalid symbol makes the constructor fail, so no half-built variable escapes.
            Status error = new Status(Status.ERROR,
                    "com.branerix.fourglstudio.core",
                    0, Messages.getString("FourglVariable.InvalidVariable"),null);
            throw new DebugException(error);
          
        }
        
    }
    
    /**
     * Local and internal names must start with the current function's name; global, external and
     * any other scope are always accepted.
     */
    protected boolean variableIsValid(String scope, String variable) {
        if( scope.equals("local")  || scope.equals("internal"))
            return variable.startsWith(getStackFrame().getFunctionName());
        else
            return true;
    }
   
    
    @Override
    public IValue getValue() throws DebugException {
        return this.value;
    }
    

    @Override
    public String getReferenceTypeName() throws DebugException {
        return this.type;
    }

    @Override
    public boolean hasValueChanged() throws DebugException {
        // Always false, so the debug views never highlight this variable as changed.
        return false;   
    }

    /**
     * Strips one pair of surrounding double quotes from string-typed values, e.g. "\"abc\""
     * becomes "abc"; if an exception occurs, such as for a lone quote, the input is returned
     * unchanged.
     */
    protected String normalizeValue(String value) {
        String normalizedValue=value;
        try {
            if (this.getReferenceTypeName().equals("string") ) {
                if (normalizedValue.startsWith("\"") && normalizedValue.endsWith("\"")) 
                    normalizedValue = value.substring(1, value.length()-1);
            }
        }
        catch(Exception ne) {
            //nothing to do
        }
        return normalizedValue;
    }
    
    @Override 
    public void setValue (String expression) throws DebugException{
        
        //in some cases we need to use the function name instead of the filename as namespace (in LOCAL and INTERNAL scope)
        IFourglDebugTarget dt = (IFourglDebugTarget) getDebugTarget();
        String sFunctionName = null;
        
        // Local and internal writes use the function name as namespace; otherwise a ".bflow" or
        // ".bfcase" frame uses its file name plus ".xml", e.g. "order.bflow" gives
        // "order.bflow.xml", and any other frame sends null.
        if ( this.isLocalScope() || this.isInternalScope()) {
            sFunctionName = getStackFrame().getFunctionName();
        }
        else { //if we are not in a callstack of a function
            String fileName = getStackFrame().getName();
            if (fileName.endsWith(".bflow")
                    || fileName.endsWith(".bfcase")) {
                sFunctionName = fileName + ".xml";
            }
        }
        
        ResponseMessage response = null;
        // A CoreException is logged and rethrown as a DebugException.
        try {
            response = dt.getDebugRuntime().putVariableValue(getStackFrame().getObjectName(), sFunctionName, m_name, expression);
        } catch (CoreException e) {
            FourglstudioCorePlugin.log(e.getStatus());
            throw new DebugException(e.getStatus());
        }

        // A null or faulted response ends the method without an exception and without changing the
        // local value.
        if (response != null && !response.hasFault()) {
            DebugResponse debugResponse = new DebugResponse(response);
            String res = debugResponse.getResult();

            // A result other than "0" is parsed as an index into the result description table and
            // reported with code 5010.
            if (!res.equals("0")) {
                int index = Integer.valueOf(res);
                Status error = new Status(
                        Status.ERROR, "com.branerix.fourglstudio.core",
                        5010, IDebugResultConstants.Description[index], null);
                throw new DebugException(error);
            }
            
            // The variable shows the value it has now.
            setValue(new FourglValueComposed(getStackFrame(), getScope(), getReferenceTypeName(), normalizeValue(expression)));
            //now also update the values of all watch expressions with the same values as this variable.
            updateWatchExpression();
            fireContentChangeEvent();
        }
    }

    private void updateWatchExpression() throws DebugException {
        
        // Only expressions registered under this debug model id are scanned.
        IExpression[] expressions = DebugPlugin.getDefault().getExpressionManager().getExpressions("com.branerix.fourglstudio.debug.4gl");
        
        for (int i=0; i<expressions.length; i++) {
            // A watch is re-evaluated when any child variable of its value has this variable's
            // name, compared case-insensitively; watches without a value are skipped.
            if (expressions[i] instanceof WatchExpression) {
                WatchExpression watch = (WatchExpression)expressions[i];
                IValue val = ((WatchExpression)expressions[i]).getValue();
                if (val == null)
                    continue;
                for (IVariable variable : val.getVariables()) {
                    if (variable.getName().equalsIgnoreCase(this.getName())) {
                     watch.evaluate();
                    }
                }
            }
        }
    }

    @Override
    public void setValue(IValue value) throws DebugException {
       this.value=value;
    }
   
    /**
     * Editing needs a non-null inner value, a simple reference type, a non-array variable and a
     * recognised scope; a variable that has only a placeholder value fails the first test.
     */
    @Override
    public boolean supportsValueModification() {
        //some types should not have support for changing the value.
        return this.hasValue() 
            && this.isSimpleType()
            && !this.isArray()
            && !this.isUnknownScope();
    }

    @Override
    public boolean verifyValue(String expression) throws DebugException {
        // String input must begin and end with a double quote, boolean input must be exactly
        // "true" or "false" (case-sensitive), and input for any other type must contain no double
        // quote.
        if (this.getReferenceTypeName().equals("string") ) {
            return ( expression.startsWith("\"") && expression.endsWith("\"") );
        }else if(this.getReferenceTypeName().equals("boolean")){
        	return isBoolean(expression);
        }
        //values of other types may not contain quotes.
        return !expression.contains("\"");
    }
    
    private boolean isBoolean(String value){
    		if(value.equals("true") || value.equals("false"))
    			return true;
    		else
    			return false;
    }

    @Override
    public boolean verifyValue(IValue value) throws DebugException {
        // Setting a value object is never rejected.
        return true;
    }

    /**
     * True only when the value exists and its inner value is non-null; any exception, including a
     * value that is not an IFourglValue, gives false.
     */
    protected boolean hasValue() {
        
        try {
            return 
              this.getValue()!=null && 
              ((IFourglValue)this.getValue()).getValue() !=null;
        }
        catch(Exception ne) {
            return false;
        }
        
    }
    
    protected boolean isSimpleType() {
        try {
            return isSimpleType(this.getReferenceTypeName());
                
        }
        catch(Exception ne) {
            return false;
        }
    }
    /**
     * The four type names that setValue and createVariable treat as plain scalars.
     */
    private boolean isSimpleType(String type) {
            return ( 
                    type.equals("long")||
                    type.equals("string")||
                    type.equals("boolean")||
                    type.equals("double"));
    }


    
	@Override
	public String getName() throws DebugException {
		return this.m_name;
	}



    private void setIsBased(boolean isBased) {
        this.isBased = isBased; 
    }



    @Override
    public boolean isBased() {
        return this.isBased;
    }
    
    @Override
    public boolean isFixed() {
        return this.isFixed;
    }
    
    @Override
    public boolean isArray() {
        return this.isArray;
    }


    /**
     * Starts from "unknown" so that null or any string other than the four known scopes leaves the
     * variable in unknown scope.
     */
    private void setScope(String scope) {
        this.scope = "unknown";
        
        if (scope != null && (
                    scope.equals("local") ||
                    scope.equals("global") || 
                    scope.equals("external")||
                    scope.equals("internal"))) {
            this.scope = scope;    
        }
        
    }
    protected String getScope() {
        return this.scope;
    }



    @Override
    public boolean isLocalScope() {
      return this.scope.equals("local");
    }

    @Override
    public boolean isInternalScope() {
        return this.scope.equals("internal");
    }

    @Override
    public boolean isGlobalScope() {
        return this.scope.equals("global");
    }


    @Override
    public boolean isExternalScope() {
        return this.scope.equals("external");
    }



    @Override
    public boolean isUnknownScope() {
       return this.scope.equals("unknown");
    }
     
    /**
     * The frame supplies the function name, file name and object name used for name checks and
     * runtime writes.
     */
    protected IFourglStackFrame getStackFrame() {
        return stackFrame;
    }


 
}
