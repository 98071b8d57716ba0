package com.branerix.fourglstudio.core.model.version;

import com.branerix.fourglstudio.core.model.version.impl.VersionFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.branerix.fourglstudio.core.model.version.VersionPackage
 * @generated
 */
public interface VersionFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * @generated
	 */
	VersionFactory eINSTANCE = VersionFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Label</em>'.
	 * @return a new object of class '<em>Label</em>'.
	 * @generated
	 */
	Label createLabel();

	/**
	 * Returns a new object of class '<em>Label Ref DT</em>'.
	 * @return a new object of class '<em>Label Ref DT</em>'.
	 * @generated
	 */
	LabelRefDT createLabelRefDT();

	/**
	 * Returns a new object of class '<em>Release</em>'.
	 * @return a new object of class '<em>Release</em>'.
	 * @generated
	 */
	Release createRelease();

	/**
	 * Returns a new object of class '<em>Release Ref DT</em>'.
	 * @return a new object of class '<em>Release Ref DT</em>'.
	 * @generated
	 */
	ReleaseRefDT createReleaseRefDT();

	/**
	 * Returns a new object of class '<em>Version</em>'.
	 * @return a new object of class '<em>Version</em>'.
	 * @generated
	 */
	Version createVersion();

	/**
	 * Returns a new object of class '<em>Version Ref DT</em>'.
	 * @return a new object of class '<em>Version Ref DT</em>'.
	 * @generated
	 */
	VersionRefDT createVersionRefDT();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 * @generated
	 */
	VersionPackage getVersionPackage();

} //VersionFactory
