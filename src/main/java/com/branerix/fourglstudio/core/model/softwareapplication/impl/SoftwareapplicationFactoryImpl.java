package com.branerix.fourglstudio.core.model.softwareapplication.impl;

import com.branerix.fourglstudio.core.model.softwareapplication.ApplicationRefDT;
import com.branerix.fourglstudio.core.model.softwareapplication.SoftwareapplicationFactory;
import com.branerix.fourglstudio.core.model.softwareapplication.SoftwareapplicationPackage;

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
public class SoftwareapplicationFactoryImpl extends EFactoryImpl implements SoftwareapplicationFactory {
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
	public static SoftwareapplicationFactory init() {
		try {
			SoftwareapplicationFactory theSoftwareapplicationFactory = (SoftwareapplicationFactory)EPackage.Registry.INSTANCE.getEFactory(SoftwareapplicationPackage.eNS_URI);
			if (theSoftwareapplicationFactory != null) {
				return theSoftwareapplicationFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new SoftwareapplicationFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * @generated
	 */
	public SoftwareapplicationFactoryImpl() {
		super();
	}

	/**
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case SoftwareapplicationPackage.APPLICATION_REF_DT: return createApplicationRefDT();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * @generated
	 */
	@Override
	public ApplicationRefDT createApplicationRefDT() {
		ApplicationRefDTImpl applicationRefDT = new ApplicationRefDTImpl();
		return applicationRefDT;
	}

	/**
	 * @generated
	 */
	@Override
	public SoftwareapplicationPackage getSoftwareapplicationPackage() {
		return (SoftwareapplicationPackage)getEPackage();
	}

	/**
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static SoftwareapplicationPackage getPackage() {
		return SoftwareapplicationPackage.eINSTANCE;
	}

} //SoftwareapplicationFactoryImpl
