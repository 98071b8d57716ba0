package com.branerix.fourglstudio.core.model.additional.util;

import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.util.BasicExtendedMetaData;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * <!-- begin-user-doc -->
 * The <b>Resource Factory</b> associated with the package. The resources read and write XML
 * without namespace, mapped to the additional package through extended metadata, in UTF-8;
 * elements the model does not know are kept and written back.
 * <!-- end-user-doc -->
 * @see com.branerix.fourglstudio.core.model.additional.util.AdditionalResourceImpl
 * @generated
 */
public class AdditionalResourceFactoryImpl extends ResourceFactoryImpl {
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
	 * The extended metadata of the resources: the package registry it looks packages up in maps
	 * the absent namespace to the additional package. (An XML map would do the mapping too, but
	 * with one EMF reports unknown elements as errors instead of recording them.)
	 */
	private final ExtendedMetaData extendedMetaData;

	/**
	 * Creates an instance of the resource factory.
	 */
	public AdditionalResourceFactoryImpl() {
		super();
		EPackage.Registry registry = new EPackageRegistryImpl(EPackage.Registry.INSTANCE);
		registry.put(null, AdditionalPackage.eINSTANCE);
		extendedMetaData = new BasicExtendedMetaData(registry);
	}

	/**
	 * Creates an instance of the resource with the load and save options of this factory as its
	 * defaults.
	 */
	@Override
	public Resource createResource(URI uri) {
		XMLResource result = new AdditionalResourceImpl(uri);
		result.getDefaultLoadOptions().putAll(getLoadOptions());
		result.getDefaultSaveOptions().putAll(getSaveOptions());
		return result;
	}

	/**
	 * @return the options the resources are loaded with
	 */
	public Map<Object, Object> getLoadOptions() {
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		options.put(XMLResource.OPTION_RECORD_UNKNOWN_FEATURE, Boolean.TRUE);
		options.put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		options.put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		return options;
	}

	/**
	 * @return the options the resources are saved with
	 */
	public Map<Object, Object> getSaveOptions() {
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
		options.put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.FALSE);
		options.put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		// No line breaks and indentation: the readers of a component file take each child of its
		// root for an element (CMComponentProperties).
		options.put(XMLResource.OPTION_FORMATTED, Boolean.FALSE);
		return options;
	}

} //AdditionalResourceFactoryImpl
