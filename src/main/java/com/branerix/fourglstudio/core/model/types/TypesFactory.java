package com.branerix.fourglstudio.core.model.types;

import com.branerix.fourglstudio.core.model.types.impl.TypesFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

/**
 * <!-- begin-user-doc -->
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 * <!-- end-user-doc -->
 * @see com.branerix.fourglstudio.core.model.types.TypesPackage
 * @generated
 */
public interface TypesFactory extends EFactory {
	
	/**
	 * Copyright notice
	 */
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
			+ " TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n"
			+ "";

	/**
	 * The singleton instance of the factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	TypesFactory eINSTANCE = TypesFactoryImpl.init();

	/**
	 * Returns the package supported by this factory.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the package supported by this factory.
	 * @generated
	 */
	TypesPackage getTypesPackage();

} //TypesFactory
