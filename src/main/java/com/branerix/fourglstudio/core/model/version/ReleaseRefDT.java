package com.branerix.fourglstudio.core.model.version;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Release Ref DT</b></em>': a reference to a release.
 * The model gives it no features of its own; the elements it holds in a file are kept as they
 * are (the resources record unknown features) and are written back on save.
 * <!-- end-user-doc -->
 *
 * @see com.branerix.fourglstudio.core.model.version.VersionPackage#getReleaseRefDT()
 * @model
 * @generated
 */
public interface ReleaseRefDT extends EObject {
} // ReleaseRefDT
