package com.branerix.fourglstudio.core.model.softwareapplication.impl;

import com.branerix.fourglstudio.core.model.softwareapplication.ApplicationRefDT;
import com.branerix.fourglstudio.core.model.softwareapplication.SoftwareapplicationFactory;
import com.branerix.fourglstudio.core.model.softwareapplication.SoftwareapplicationPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class SoftwareapplicationPackageImpl extends EPackageImpl implements SoftwareapplicationPackage {
    public static final String copyright = " \r\n"
        + " NOTICE\r\n"
        + "\r\n"
        + " THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n"
        + " EXAMPLECO AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n"
        + " WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n"
        + " THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n"
        + " SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n"
        + "\r\n"
        + " (c) COPYRIGHT 2012 EXAMPLECO. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n"
        + " SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF EXAMPLECO\r\n"
        + " AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n"
        + " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

	/**
	 * @generated
	 */
	private EClass applicationRefDTEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.branerix.fourglstudio.core.model.softwareapplication.SoftwareapplicationPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private SoftwareapplicationPackageImpl() {
		super(eNS_URI, SoftwareapplicationFactory.eINSTANCE);
	}

	/**
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model.
	 *
	 * <p>This method is used to initialize {@link SoftwareapplicationPackage#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static SoftwareapplicationPackage init() {
		if (isInited) return (SoftwareapplicationPackage)EPackage.Registry.INSTANCE.getEPackage(SoftwareapplicationPackage.eNS_URI);

		// Obtain or create and register package
		Object registeredSoftwareapplicationPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		SoftwareapplicationPackageImpl theSoftwareapplicationPackage = registeredSoftwareapplicationPackage instanceof SoftwareapplicationPackageImpl ? (SoftwareapplicationPackageImpl)registeredSoftwareapplicationPackage : new SoftwareapplicationPackageImpl();

		isInited = true;

		// Create package meta-data objects
		theSoftwareapplicationPackage.createPackageContents();

		// Initialize created meta-data
		theSoftwareapplicationPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theSoftwareapplicationPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(SoftwareapplicationPackage.eNS_URI, theSoftwareapplicationPackage);
		return theSoftwareapplicationPackage;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getApplicationRefDT() {
		return applicationRefDTEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public SoftwareapplicationFactory getSoftwareapplicationFactory() {
		return (SoftwareapplicationFactory)getEFactoryInstance();
	}

	/**
	 * @generated
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 * @generated
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Create classes and their features
		applicationRefDTEClass = createEClass(APPLICATION_REF_DT);
	}

	/**
	 * @generated
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 * @generated
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		// Initialize package
		setName(eNAME);
		setNsPrefix(eNS_PREFIX);
		setNsURI(eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(applicationRefDTEClass, ApplicationRefDT.class, "ApplicationRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 * @generated
	 */
	protected void createExtendedMetaDataAnnotations() {
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		addAnnotation
		  (this,
		   source,
		   new String[] {
			   "qualified", "false"
		   });
		addAnnotation
		  (applicationRefDTEClass,
		   source,
		   new String[] {
			   "name", "ApplicationRefDT",
			   "kind", "elementOnly"
		   });
	}

} //SoftwareapplicationPackageImpl
