package com.branerix.fourglstudio.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

/**
 * Source of a value used by an action: a form field, a test variable or a literal value. The
 * owning action maps the three kinds to its own element names (e.g. Field, Variable, Value).
 */
@XmlTransient
public abstract class Getter implements Cloneable {

// Interface Implementations --------------------------------------------------------------------

  /** Return the details text to display for this value source. */
  public abstract String getActionDetailsText();

  /**
   * Find out whether this value source reads the specified variable.
   * @param variableName variable name
   * @return true if the source is that variable
   */
  boolean readsVariable(String variableName) {
    return false;
  }

  @Override
  public Object clone() {
    try {
      // The fields are immutable values, so a shallow copy is a full copy.
      return super.clone();
    } catch (CloneNotSupportedException cnse) {
      // Not reached, as this class implements Cloneable.
      return null;
    }
  }

// Nested Types ---------------------------------------------------------------------------------

  /**
   * The value of a field of the current session, e.g. <code>&lt;Field name="qty" occ="2"/&gt;</code>.
   */
  public static class GetField extends Getter {

    /** The name of the field. */
    @XmlAttribute(required=true)
    private String name = "";

    /** The field occurrence; if not specified the first occurrence is read. */
    @XmlAttribute
    private Integer occ;

    public GetField() {
    }

    public GetField(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public Integer getOcc() {
      return occ;
    }

    public void setOcc(Integer occ) {
      this.occ = occ;
    }

    @Override
    public String getActionDetailsText() {
      // For name qty and occurrence 2 this gives "field qty(2)".
      String text = "field " + name;
      if (occ != null)
        text += "(" + occ + ")";
      return text;
    }
  }

  /**
   * The value of a test variable, e.g. <code>&lt;Variable name="v.qty"/&gt;</code>.
   */
  public static class GetVariable extends Getter {

    /** The name of the variable. */
    @XmlAttribute(required=true)
    private String name = "";

    public GetVariable() {
    }

    public GetVariable(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    @Override
    public String getActionDetailsText() {
      return name;
    }

    @Override
    boolean readsVariable(String variableName) {
      return variableName != null && variableName.equals(name);
    }
  }

  /**
   * A literal value, e.g. <code>&lt;Value&gt;100&lt;/Value&gt;</code>.
   */
  public static class GetValue extends Getter {

    /** The literal text; empty when no value is given. */
    @XmlValue
    private String text = "";

    public GetValue() {
    }

    public GetValue(String text) {
      this.text = text;
    }

    public String getText() {
      return text;
    }

    public void setText(String text) {
      this.text = text;
    }

    @Override
    public String getActionDetailsText() {
      // Quoted, so that a literal is told apart from a variable name.
      return "\"" + (text == null ? "" : text) + "\"";
    }
  }
}
