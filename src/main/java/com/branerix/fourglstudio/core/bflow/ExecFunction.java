/*
 * Models a test action that calls a named function in a library script, passing typed, scoped
 * arguments and optionally storing the result in a variable. Validation resolves the library
 * through the test's related components and caches whether it was found in validLibrary until
 * setLibrary changes the name. It then checks that the function exists in that script's function
 * map and checks each argument and the return value. Argument scopes decide variable traffic: In
 * and InOut arguments bound to a variable count as reads, Out and InOut ones as writes, along with
 * the return value variable. clone gives the copy its own argument list, argument copies and
 * return value copy.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.cache.FourglScript;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * The Execute Function.
 */
@XmlType(propOrder={"arguments", "returnValue"})
public class ExecFunction extends TestAction {

// Properties -----------------------------------------------------------------------------------

  /** The name of the containing library. */
  @XmlAttribute(required=true)
  private String library = "";

  /** The name of the function being invoked. */
  @XmlAttribute(required=true)
  private String function = "";

  /** The function arguments. */
  @XmlElement(name="Argument")
  private List<Argument> arguments = new ArrayList<Argument>();

  /** The variable to receive the value returned by the function; if not specified, then the return value is ignored. */
  @XmlElement(name="ReturnValue")
  private ReturnValue returnValue;

// Caches ---------------------------------------------------------------------------------------

  /** Indicates whether the containing library is valid. */
  private Boolean validLibrary;

// Public Methods -------------------------------------------------------------------------------

  // The library accessors.

  public String getLibrary() {
    return library;
  }

  public void setLibrary(String library) {
    this.library = library;
    // Resetting the cache makes the next validate look the library up again, instead of reusing
    // the found/not-found result for the previous name.
    validLibrary = null;
  }

  // The function accessors.

  public String getFunction() {
    return function;
  }

  public void setFunction(String function) {
    this.function = function;
  }

  // The argument accessors.

  public List<Argument> getArguments() {
    return arguments;
  }

  public void addArgument(Argument argument) {
    arguments.add(argument);
  }

  public void addArgument(int index, Argument argument) {
    arguments.add(index, argument);
  }

  public void removeArgument(Argument argument) {
    arguments.remove(argument);
  }

  public void clearArguments() {
    arguments.clear();
  }

  // The return value accessors.

  public ReturnValue getReturnValue() {
    return returnValue;
  }

  public void setReturnValue(ReturnValue returnValue) {
    this.returnValue = returnValue;
  }

  // The accessors for supported argument types, scopes and return value types.

  public static Variable.Type[] getArgumentTypes() {
    // A new array is built on each call, so a caller may change the returned array without
    // affecting later calls.
    return new Variable.Type[] {
      Variable.Type.Boolean, Variable.Type.Date, Variable.Type.Double, Variable.Type.Enum, Variable.Type.Long, Variable.Type.String };
  }

  public static Variable.Scope[] getArgumentScopes() {
    return new Variable.Scope[] { Variable.Scope.In, Variable.Scope.Out, Variable.Scope.InOut };
  }

  public static Variable.Type[] getReturnValueTypes() {
    return new Variable.Type[] {
      Variable.Type.Boolean, Variable.Type.Date, Variable.Type.Double, Variable.Type.Enum, Variable.Type.Long, Variable.Type.String };
  }

// Interface Implementations --------------------------------------------------------------------

  // TestAction implementation.

  public String getActionName() {
    return "Execute Function";
  }

  public String getActionDetailsText() {
    // Builds text such as "total=sum(1, x)" for return variable "total", function "sum" and
    // arguments whose getters render as "1" and "x". With no return value and no arguments it is
    // just "sum()".
    String text = "";

    if (returnValue != null)
      text += returnValue.getVariable() + "=";

    String args = "";

    for (Argument argument : arguments) {
      // The separator is added only before the second and later arguments, so the list never
      // starts with a comma.
      if (!args.isEmpty())
        args += ", ";

      args += argument.getFieldVariableValue().getActionDetailsText();
    }

    text += function + "(" + args + ")";

    return text;
  }

  public List<Problem> validate() {
    problems.clear();

    // a) Locate the containing script and library.
    RelatedComponents relatedComponents = getTest().getRelatedComponents();
    FourglScript script = null;

    // The error is raised only for a null library. An empty name goes on to the lookup and is
    // reported as not found if no script matches it.
    if (library == null)
      createProblem(FourglstudioEnums.MessageType.error, "DLL not specified.", "Specify the DLL.");
    else {
      script = relatedComponents.getRelatedScript(library);

      // The found/not-found outcome is computed only on the first validation after construction or
      // setLibrary, and is reused after that. The script itself is still fetched on every call,
      // because the function check below needs it.
      if (validLibrary == null)
        validLibrary = script != null;

      if (validLibrary == Boolean.FALSE)
        createProblem(FourglstudioEnums.MessageType.error, "DLL not found.", "Specify an existing DLL.");
    }

    // b) Locate the specified function.
    if (function == null)
      createProblem(FourglstudioEnums.MessageType.error, "Function not specified.", "Specify the function.");
    else {
      // If the library did not resolve, script is null and the function is also reported as
      // missing, so a bad library produces two problems.
      if (script == null || !script.getScriptFunctions().containsKey(function))
        createProblem(FourglstudioEnums.MessageType.error, "Function not found in DLL.", "Select a function from the DLL.");
    }

    // c) Validate the arguments.
    for (Argument argument : arguments) {
      // c.1) Validate the argument.
      if (argument.getType() == null)
        createProblem(FourglstudioEnums.MessageType.error, "Type of argument " + argument.getFieldVariableValue().getActionDetailsText() + " is invalid.",
          "Select one of the valid types: Boolean, Date, Double, Enum, Long, String.");

      // A null type or scope does not skip the argument. Both values are still passed to
      // validateFieldVariableValue below, so one argument can add several problems.
      if (argument.getScope() == null)
        createProblem(FourglstudioEnums.MessageType.error, "Scope of argument " + argument.getFieldVariableValue().getActionDetailsText() + " is invalid.",
          "Select one of the valid scopes: In, Out, InOut.");

      // Each argument is checked against its own declared scope and type, not a single type shared
      // by the whole action.
      validateFieldVariableValue(argument.getFieldVariableValue(), argument.getScope(), argument.getType(), true);
    }

    // d) Validate the return value.
    if (returnValue != null) {
      if (returnValue.getType() == null)
        createProblem(FourglstudioEnums.MessageType.error, "Type of the return value is invalid.",
          "Select one of the valid types: Boolean, Date, Double, Enum, Long, String.");

      // The return value must name a variable that can be written as Out and that matches the
      // declared return type.
      validateVariable(returnValue.getVariable(), Variable.Scope.Out, returnValue.getType());
    }

    return problems;
  }

  // TestAction implementation.

  boolean readsVariable(String variableName) {
    for (Argument argument : arguments) {
      // Only arguments whose getter is a GetVariable can match. Constant values never count as
      // reads. An InOut argument counts as both a read here and a write in writesVariable.
      if ((Variable.Scope.In == argument.getScope() || Variable.Scope.InOut.equals(argument.getScope())) &&
          argument.getFieldVariableValue() instanceof Getter.GetVariable && variableName.equals(((Getter.GetVariable)argument.getFieldVariableValue()).getName()))
        return true;
    }

    return false;
  }

  boolean writesVariable(String variableName) {
    // The return value is checked first. Output arguments bound to the same variable would give
    // the same true result.
    if (returnValue != null && variableName.equals(returnValue.getVariable()))
      return true;

    for (Argument argument : arguments) {
      if ((Variable.Scope.Out == argument.getScope() || Variable.Scope.InOut.equals(argument.getScope())) &&
          argument.getFieldVariableValue() instanceof Getter.GetVariable && variableName.equals(((Getter.GetVariable)argument.getFieldVariableValue()).getName()))
        return true;
    }

    return false;
  }

  // Object implementation.

  public Object clone() {
    try {
      ExecFunction clone = (ExecFunction)super.clone();

      // A fresh list is needed because super.clone copies the reference, and the clone and the
      // original would otherwise share one list.
      clone.arguments = new ArrayList<Argument>();

      for (Argument argument : arguments)
        clone.arguments.add((Argument)argument.clone());

      // The clone's return value stays null when the original has none, which keeps the meaning
      // "return value ignored".
      if (returnValue != null)
        clone.returnValue = (ReturnValue)returnValue.clone();

      return clone;
    }
    catch (CloneNotSupportedException cnse) {
      // Should never happen.
      return null;
    }
  }

// Public Inner Classes -------------------------------------------------------------------------

  /**
   * The function argument.
   */
  public static class Argument implements Cloneable {

    /** The argument type. */
    @XmlAttribute(required=true)
    private Variable.Type type = Variable.Type.String;

    /** The argument scope. */
    @XmlAttribute(required=true)
    private Variable.Scope scope = Variable.Scope.In;

    /** The action element to select the value or variable. */
    @XmlElements({
      // Only Variable and Value child elements are bound here, so an argument cannot take a Field
      // element, unlike the If actions.
      @XmlElement(name="Variable", type=Getter.GetVariable.class),
      @XmlElement(name="Value", type=Getter.GetValue.class) })
    private Getter fieldVariableValue = new Getter.GetValue();

    // The type accessors.

    public Variable.Type getType() {
      return type;
    }

    public void setType(Variable.Type type) {
      this.type = type;
    }

    // The scope accessors.

    public Variable.Scope getScope() {
      return scope;
    }

    public void setScope(Variable.Scope scope) {
      this.scope = scope;
    }

    // The field variable value accessors.

    public Getter getFieldVariableValue() {
      return fieldVariableValue;
    }

    public void setFieldVariableValue(Getter fieldVariableValue) {
      this.fieldVariableValue = fieldVariableValue;
    }

    // Object implementation.

    public Object clone() {
      try {
        Argument clone = (Argument)super.clone();
        // The getter is copied so that editing the clone's value or variable leaves the original
        // argument unchanged.
        clone.fieldVariableValue = (Getter)fieldVariableValue.clone();

        return clone;
      }
      catch (CloneNotSupportedException cnse) {
        // Should never happen.
        return null;
      }
    }

  }

  /**
   * The return value.
   */
  public static class ReturnValue implements Cloneable {

    /** The type. */
    @XmlAttribute(required=true)
    private Variable.Type type = Variable.Type.Long;

    /** The name of the variable to receive the return value. */
    @XmlAttribute(required=true)
    private String variable = "";

    // The type accessors.

    public Variable.Type getType() {
      return type;
    }

    public void setType(Variable.Type type) {
      this.type = type;
    }

    // The variable accessors.

    public String getVariable() {
      return variable;
    }

    public void setVariable(String variable) {
      this.variable = variable;
    }

    // Object implementation.

    public Object clone() throws CloneNotSupportedException {
      // A field-by-field copy. ExecFunction.clone relies on it to give the cloned action its own
      // return value object.
      return super.clone();
    }

  }

}
