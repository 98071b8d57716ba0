package com.branerix.fourglstudio.core.model.version.impl;

import com.branerix.fourglstudio.core.model.version.Label;
import com.branerix.fourglstudio.core.model.version.LabelRefDT;
import com.branerix.fourglstudio.core.model.version.Release;
import com.branerix.fourglstudio.core.model.version.ReleaseRefDT;
import com.branerix.fourglstudio.core.model.version.Version;
import com.branerix.fourglstudio.core.model.version.VersionFactory;
import com.branerix.fourglstudio.core.model.version.VersionPackage;
import com.branerix.fourglstudio.core.model.version.VersionRefDT;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class VersionPackageImpl extends EPackageImpl implements VersionPackage {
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
	private EClass labelEClass = null;

	/**
	 * @generated
	 */
	private EClass labelRefDTEClass = null;

	/**
	 * @generated
	 */
	private EClass releaseEClass = null;

	/**
	 * @generated
	 */
	private EClass releaseRefDTEClass = null;

	/**
	 * @generated
	 */
	private EClass versionEClass = null;

	/**
	 * @generated
	 */
	private EClass versionRefDTEClass = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.branerix.fourglstudio.core.model.version.VersionPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private VersionPackageImpl() {
		super(eNS_URI, VersionFactory.eINSTANCE);
	}

	/**
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model.
	 *
	 * <p>This method is used to initialize {@link VersionPackage#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static VersionPackage init() {
		if (isInited) return (VersionPackage)EPackage.Registry.INSTANCE.getEPackage(VersionPackage.eNS_URI);

		// Obtain or create and register package
		Object registeredVersionPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		VersionPackageImpl theVersionPackage = registeredVersionPackage instanceof VersionPackageImpl ? (VersionPackageImpl)registeredVersionPackage : new VersionPackageImpl();

		isInited = true;

		// Create package meta-data objects
		theVersionPackage.createPackageContents();

		// Initialize created meta-data
		theVersionPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theVersionPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(VersionPackage.eNS_URI, theVersionPackage);
		return theVersionPackage;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getLabel() {
		return labelEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getLabelRefDT() {
		return labelRefDTEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getRelease() {
		return releaseEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getReleaseRefDT() {
		return releaseRefDTEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getVersion() {
		return versionEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getVersionRefDT() {
		return versionRefDTEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public VersionFactory getVersionFactory() {
		return (VersionFactory)getEFactoryInstance();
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
		labelEClass = createEClass(LABEL);
		labelRefDTEClass = createEClass(LABEL_REF_DT);
		releaseEClass = createEClass(RELEASE);
		releaseRefDTEClass = createEClass(RELEASE_REF_DT);
		versionEClass = createEClass(VERSION);
		versionRefDTEClass = createEClass(VERSION_REF_DT);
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
		initEClass(labelEClass, Label.class, "Label", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEClass(labelRefDTEClass, LabelRefDT.class, "LabelRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEClass(releaseEClass, Release.class, "Release", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEClass(releaseRefDTEClass, ReleaseRefDT.class, "ReleaseRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEClass(versionEClass, Version.class, "Version", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEClass(versionRefDTEClass, VersionRefDT.class, "VersionRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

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
		  (labelEClass,
		   source,
		   new String[] {
			   "name", "Label",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (labelRefDTEClass,
		   source,
		   new String[] {
			   "name", "LabelRefDT",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (releaseEClass,
		   source,
		   new String[] {
			   "name", "Release",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (releaseRefDTEClass,
		   source,
		   new String[] {
			   "name", "ReleaseRefDT",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (versionEClass,
		   source,
		   new String[] {
			   "name", "Version",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (versionRefDTEClass,
		   source,
		   new String[] {
			   "name", "VersionRefDT",
			   "kind", "elementOnly"
		   });
	}

} //VersionPackageImpl
