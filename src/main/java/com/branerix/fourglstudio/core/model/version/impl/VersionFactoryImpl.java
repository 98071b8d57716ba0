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
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class VersionFactoryImpl extends EFactoryImpl implements VersionFactory {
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
	 * Creates the default factory implementation.
	 * @generated
	 */
	public static VersionFactory init() {
		try {
			VersionFactory theVersionFactory = (VersionFactory)EPackage.Registry.INSTANCE.getEFactory(VersionPackage.eNS_URI);
			if (theVersionFactory != null) {
				return theVersionFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new VersionFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * @generated
	 */
	public VersionFactoryImpl() {
		super();
	}

	/**
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case VersionPackage.LABEL: return createLabel();
			case VersionPackage.LABEL_REF_DT: return createLabelRefDT();
			case VersionPackage.RELEASE: return createRelease();
			case VersionPackage.RELEASE_REF_DT: return createReleaseRefDT();
			case VersionPackage.VERSION: return createVersion();
			case VersionPackage.VERSION_REF_DT: return createVersionRefDT();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * @generated
	 */
	@Override
	public Label createLabel() {
		LabelImpl label = new LabelImpl();
		return label;
	}

	/**
	 * @generated
	 */
	@Override
	public LabelRefDT createLabelRefDT() {
		LabelRefDTImpl labelRefDT = new LabelRefDTImpl();
		return labelRefDT;
	}

	/**
	 * @generated
	 */
	@Override
	public Release createRelease() {
		ReleaseImpl release = new ReleaseImpl();
		return release;
	}

	/**
	 * @generated
	 */
	@Override
	public ReleaseRefDT createReleaseRefDT() {
		ReleaseRefDTImpl releaseRefDT = new ReleaseRefDTImpl();
		return releaseRefDT;
	}

	/**
	 * @generated
	 */
	@Override
	public Version createVersion() {
		VersionImpl version = new VersionImpl();
		return version;
	}

	/**
	 * @generated
	 */
	@Override
	public VersionRefDT createVersionRefDT() {
		VersionRefDTImpl versionRefDT = new VersionRefDTImpl();
		return versionRefDT;
	}

	/**
	 * @generated
	 */
	@Override
	public VersionPackage getVersionPackage() {
		return (VersionPackage)getEPackage();
	}

	/**
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static VersionPackage getPackage() {
		return VersionPackage.eINSTANCE;
	}

} //VersionFactoryImpl
