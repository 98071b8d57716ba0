package com.branerix.fourglstudio.core.model.softwareapplication;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Application Ref DT</b></em>': a reference to the software application a component belongs to.
 * The model gives it no features of its own; the elements it holds in a file are kept as they
 * are (the resources record unknown features) and are written back on save.
 * <!-- end-user-doc -->
 *
 * @see com.branerix.fourglstudio.core.model.softwareapplication.SoftwareapplicationPackage#getApplicationRefDT()
 * @model
 * @generated
 */
public interface ApplicationRefDT extends EObject {
} // ApplicationRefDT
