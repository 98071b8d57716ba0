package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.tde.concrete.FormField;
import com.branerix.fourglstudio.proxy.tde.concrete.FormGroup;

/**
 * Stores information on a single field.
 */
public class FieldInfo implements Comparable<FieldInfo> {

// Properties -----------------------------------------------------------------------------------

  /** The field. */
  private FormField formField;

  /** The field group containing this field. */
  private FormGroup formGroup;

  /** The field name. */
  private String fieldName;

  /** The field description. */
  private String fieldDesc;

  /** The text to sort this object against. */
  private String compareString;

// Constructors ---------------------------------------------------------------------------------

  public FieldInfo(FormField formField, FormGroup formGroup, String fieldName, String fieldDesc) {
    // The compare string is built once here, so later changes to the inputs cannot reorder
    // existing objects.
    this.formField = formField;
    this.formGroup = formGroup;
    this.fieldName = fieldName;
    this.fieldDesc = fieldDesc;

    // Generate the compare string.
    compareString = fieldName + " - " + fieldDesc;
  }

// Public Methods -------------------------------------------------------------------------------

  public String getFieldName() {
    return fieldName;
  }

  public String getFieldDesc() {
    return fieldDesc;
  }

  public FormField getFormField() {
    return formField;
  }

  public FormGroup getFormGroup() {
    return formGroup;
  }

  public String getCompareString() {
    return compareString;
  }

// Interface Implementations --------------------------------------------------------------------

  // Comparable implementation.

  public int compareTo(FieldInfo fieldInfo) {
    // Orders by "name - description", so "A - z" sorts before "B - a". Throws NullPointerException
    // for a null argument.
    return compareString.compareTo(fieldInfo.compareString);
  }

}
