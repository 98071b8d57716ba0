package com.branerix.fourglstudio.core.model.version;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Label Ref DT</b></em>': a reference to a label.
 * The model gives it no features of its own; the elements it holds in a file are kept as they
 * are (the resources record unknown features) and are written back on save.
 * <!-- end-user-doc -->
 *
 * @see com.branerix.fourglstudio.core.model.version.VersionPackage#getLabelRefDT()
 * @model
 * @generated
 */
public interface LabelRefDT extends EObject {
} // LabelRefDT
