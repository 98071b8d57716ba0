package com.branerix.fourglstudio.core.model.version;

import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc -->
 * A representation of the model object '<em><b>Version</b></em>': the version of a component, as the backend sends it with the component.
 * The model gives it no features of its own; the elements it holds in a file are kept as they
 * are (the resources record unknown features) and are written back on save.
 * <!-- end-user-doc -->
 *
 * @see com.branerix.fourglstudio.core.model.version.VersionPackage#getVersion()
 * @model
 * @generated
 */
public interface Version extends EObject {
} // Version
