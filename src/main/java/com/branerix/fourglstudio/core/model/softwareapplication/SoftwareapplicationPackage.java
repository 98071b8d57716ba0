package com.branerix.fourglstudio.core.model.softwareapplication;

import com.branerix.fourglstudio.core.model.softwareapplication.impl.SoftwareapplicationPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model. It contains accessors for the meta objects to represent
 * each class.
 * <!-- end-user-doc -->
 * @see com.branerix.fourglstudio.core.model.softwareapplication.SoftwareapplicationFactory
 * @generated
 */
public interface SoftwareapplicationPackage extends EPackage {
	/**
	 * The package name.
	 * @generated
	 */
	String eNAME = "softwareapplication";

	/**
	 * The package namespace URI.
	 * @generated
	 */
	String eNS_URI = "http://www.branerix.com/fourglstudio/core/model/softwareapplication";

	/**
	 * The package namespace name.
	 * @generated
	 */
	String eNS_PREFIX = "softwareapplication";

	/**
	 * The singleton instance of the package.
	 * @generated
	 */
	SoftwareapplicationPackage eINSTANCE = SoftwareapplicationPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.softwareapplication.impl.ApplicationRefDTImpl <em>Application Ref DT</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.softwareapplication.impl.ApplicationRefDTImpl
	 * @see com.branerix.fourglstudio.core.model.softwareapplication.impl.SoftwareapplicationPackageImpl#getApplicationRefDT()
	 * @generated
	 */
	int APPLICATION_REF_DT = 0;

	/**
	 * The number of structural features of the '<em>Application Ref DT</em>' class.
	 * @generated
	 * @ordered
	 */
	int APPLICATION_REF_DT_FEATURE_COUNT = 0;

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.softwareapplication.ApplicationRefDT <em>Application Ref DT</em>}'.
	 * @return the meta object for class '<em>Application Ref DT</em>'.
	 * @see com.branerix.fourglstudio.core.model.softwareapplication.ApplicationRefDT
	 * @generated
	 */
	EClass getApplicationRefDT();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	SoftwareapplicationFactory getSoftwareapplicationFactory();

	/**
	 * Defines literals for the meta objects that represent each class.
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '<em>Application Ref DT</em>' class.
		 * @generated
		 */
		EClass APPLICATION_REF_DT = eINSTANCE.getApplicationRefDT();
	}

} //SoftwareapplicationPackage
