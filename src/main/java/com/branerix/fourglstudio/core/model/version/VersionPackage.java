package com.branerix.fourglstudio.core.model.version;

import com.branerix.fourglstudio.core.model.version.impl.VersionPackageImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model. It contains accessors for the meta objects to represent
 * each class.
 * <!-- end-user-doc -->
 * @see com.branerix.fourglstudio.core.model.version.VersionFactory
 * @generated
 */
public interface VersionPackage extends EPackage {
	/**
	 * The package name.
	 * @generated
	 */
	String eNAME = "version";

	/**
	 * The package namespace URI.
	 * @generated
	 */
	String eNS_URI = "http://www.branerix.com/fourglstudio/core/model/version";

	/**
	 * The package namespace name.
	 * @generated
	 */
	String eNS_PREFIX = "version";

	/**
	 * The singleton instance of the package.
	 * @generated
	 */
	VersionPackage eINSTANCE = VersionPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.version.impl.LabelImpl <em>Label</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.version.impl.LabelImpl
	 * @see com.branerix.fourglstudio.core.model.version.impl.VersionPackageImpl#getLabel()
	 * @generated
	 */
	int LABEL = 0;

	/**
	 * The number of structural features of the '<em>Label</em>' class.
	 * @generated
	 * @ordered
	 */
	int LABEL_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.version.impl.LabelRefDTImpl <em>Label Ref DT</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.version.impl.LabelRefDTImpl
	 * @see com.branerix.fourglstudio.core.model.version.impl.VersionPackageImpl#getLabelRefDT()
	 * @generated
	 */
	int LABEL_REF_DT = 1;

	/**
	 * The number of structural features of the '<em>Label Ref DT</em>' class.
	 * @generated
	 * @ordered
	 */
	int LABEL_REF_DT_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.version.impl.ReleaseImpl <em>Release</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.version.impl.ReleaseImpl
	 * @see com.branerix.fourglstudio.core.model.version.impl.VersionPackageImpl#getRelease()
	 * @generated
	 */
	int RELEASE = 2;

	/**
	 * The number of structural features of the '<em>Release</em>' class.
	 * @generated
	 * @ordered
	 */
	int RELEASE_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.version.impl.ReleaseRefDTImpl <em>Release Ref DT</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.version.impl.ReleaseRefDTImpl
	 * @see com.branerix.fourglstudio.core.model.version.impl.VersionPackageImpl#getReleaseRefDT()
	 * @generated
	 */
	int RELEASE_REF_DT = 3;

	/**
	 * The number of structural features of the '<em>Release Ref DT</em>' class.
	 * @generated
	 * @ordered
	 */
	int RELEASE_REF_DT_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.version.impl.VersionImpl <em>Version</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.version.impl.VersionImpl
	 * @see com.branerix.fourglstudio.core.model.version.impl.VersionPackageImpl#getVersion()
	 * @generated
	 */
	int VERSION = 4;

	/**
	 * The number of structural features of the '<em>Version</em>' class.
	 * @generated
	 * @ordered
	 */
	int VERSION_FEATURE_COUNT = 0;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.version.impl.VersionRefDTImpl <em>Version Ref DT</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.version.impl.VersionRefDTImpl
	 * @see com.branerix.fourglstudio.core.model.version.impl.VersionPackageImpl#getVersionRefDT()
	 * @generated
	 */
	int VERSION_REF_DT = 5;

	/**
	 * The number of structural features of the '<em>Version Ref DT</em>' class.
	 * @generated
	 * @ordered
	 */
	int VERSION_REF_DT_FEATURE_COUNT = 0;

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.version.Label <em>Label</em>}'.
	 * @return the meta object for class '<em>Label</em>'.
	 * @see com.branerix.fourglstudio.core.model.version.Label
	 * @generated
	 */
	EClass getLabel();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.version.LabelRefDT <em>Label Ref DT</em>}'.
	 * @return the meta object for class '<em>Label Ref DT</em>'.
	 * @see com.branerix.fourglstudio.core.model.version.LabelRefDT
	 * @generated
	 */
	EClass getLabelRefDT();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.version.Release <em>Release</em>}'.
	 * @return the meta object for class '<em>Release</em>'.
	 * @see com.branerix.fourglstudio.core.model.version.Release
	 * @generated
	 */
	EClass getRelease();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.version.ReleaseRefDT <em>Release Ref DT</em>}'.
	 * @return the meta object for class '<em>Release Ref DT</em>'.
	 * @see com.branerix.fourglstudio.core.model.version.ReleaseRefDT
	 * @generated
	 */
	EClass getReleaseRefDT();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.version.Version <em>Version</em>}'.
	 * @return the meta object for class '<em>Version</em>'.
	 * @see com.branerix.fourglstudio.core.model.version.Version
	 * @generated
	 */
	EClass getVersion();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.version.VersionRefDT <em>Version Ref DT</em>}'.
	 * @return the meta object for class '<em>Version Ref DT</em>'.
	 * @see com.branerix.fourglstudio.core.model.version.VersionRefDT
	 * @generated
	 */
	EClass getVersionRefDT();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	VersionFactory getVersionFactory();

	/**
	 * Defines literals for the meta objects that represent each class.
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '<em>Label</em>' class.
		 * @generated
		 */
		EClass LABEL = eINSTANCE.getLabel();

		/**
		 * The meta object literal for the '<em>Label Ref DT</em>' class.
		 * @generated
		 */
		EClass LABEL_REF_DT = eINSTANCE.getLabelRefDT();

		/**
		 * The meta object literal for the '<em>Release</em>' class.
		 * @generated
		 */
		EClass RELEASE = eINSTANCE.getRelease();

		/**
		 * The meta object literal for the '<em>Release Ref DT</em>' class.
		 * @generated
		 */
		EClass RELEASE_REF_DT = eINSTANCE.getReleaseRefDT();

		/**
		 * The meta object literal for the '<em>Version</em>' class.
		 * @generated
		 */
		EClass VERSION = eINSTANCE.getVersion();

		/**
		 * The meta object literal for the '<em>Version Ref DT</em>' class.
		 * @generated
		 */
		EClass VERSION_REF_DT = eINSTANCE.getVersionRefDT();
	}

} //VersionPackage
