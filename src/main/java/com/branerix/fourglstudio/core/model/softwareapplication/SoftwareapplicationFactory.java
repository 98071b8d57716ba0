package com.branerix.fourglstudio.core.model.softwareapplication;

import com.branerix.fourglstudio.core.model.softwareapplication.impl.SoftwareapplicationFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.branerix.fourglstudio.core.model.softwareapplication.SoftwareapplicationPackage
 * @generated
 */
public interface SoftwareapplicationFactory extends EFactory {
	/**
	 * The singleton instance of the factory.
	 * @generated
	 */
	SoftwareapplicationFactory eINSTANCE = SoftwareapplicationFactoryImpl.init();

	/**
	 * Returns a new object of class '<em>Application Ref DT</em>'.
	 * @return a new object of class '<em>Application Ref DT</em>'.
	 * @generated
	 */
	ApplicationRefDT createApplicationRefDT();

	/**
	 * Returns the package supported by this factory.
	 * @return the package supported by this factory.
	 * @generated
	 */
	SoftwareapplicationPackage getSoftwareapplicationPackage();

} //SoftwareapplicationFactory
