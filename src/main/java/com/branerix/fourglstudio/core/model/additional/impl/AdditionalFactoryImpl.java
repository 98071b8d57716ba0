package com.branerix.fourglstudio.core.model.additional.impl;

import com.branerix.fourglstudio.core.model.additional.AdditionalFactory;
import com.branerix.fourglstudio.core.model.additional.AdditionalFileRefDT;
import com.branerix.fourglstudio.core.model.additional.AdditionalPackage;
import com.branerix.fourglstudio.core.model.additional.ContextMessageType;
import com.branerix.fourglstudio.core.model.additional.ContextMessagesType;
import com.branerix.fourglstudio.core.model.additional.DRAdditionalFile;
import com.branerix.fourglstudio.core.model.additional.DrillbackType;
import com.branerix.fourglstudio.core.model.additional.FieldMappingType;
import com.branerix.fourglstudio.core.model.additional.FieldMappingsType;
import com.branerix.fourglstudio.core.model.additional.FileContent;
import com.branerix.fourglstudio.core.model.additional.FileString;
import com.branerix.fourglstudio.core.model.additional.HookType;
import com.branerix.fourglstudio.core.model.additional.InContextImplementationModel;
import com.branerix.fourglstudio.core.model.additional.KeyType;
import com.branerix.fourglstudio.core.model.additional.MappingType;
import com.branerix.fourglstudio.core.model.additional.MappingsType;
import com.branerix.fourglstudio.core.model.additional.ModeType;
import com.branerix.fourglstudio.core.model.additional.NestedQueryType;
import com.branerix.fourglstudio.core.model.additional.OriginType;
import com.branerix.fourglstudio.core.model.additional.ReferencePathType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTableType;
import com.branerix.fourglstudio.core.model.additional.ReferencedTablesType;
import com.branerix.fourglstudio.core.model.additional.RefersType;
import com.branerix.fourglstudio.core.model.additional.SessionType;
import com.branerix.fourglstudio.core.model.additional.SourceType;
import com.branerix.fourglstudio.core.model.additional.TableExtendsType;
import com.branerix.fourglstudio.core.model.additional.TableType;
import com.branerix.fourglstudio.core.model.additional.WhereType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 * @generated
 */
public class AdditionalFactoryImpl extends EFactoryImpl implements AdditionalFactory {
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
	public static AdditionalFactory init() {
		try {
			AdditionalFactory theAdditionalFactory = (AdditionalFactory)EPackage.Registry.INSTANCE.getEFactory(AdditionalPackage.eNS_URI);
			if (theAdditionalFactory != null) {
				return theAdditionalFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new AdditionalFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * @generated
	 */
	public AdditionalFactoryImpl() {
		super();
	}

	/**
	 * @generated
	 */
	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getClassifierID()) {
			case AdditionalPackage.ADDITIONAL_FILE_REF_DT: return createAdditionalFileRefDT();
			case AdditionalPackage.CONTEXT_MESSAGES_TYPE: return createContextMessagesType();
			case AdditionalPackage.CONTEXT_MESSAGE_TYPE: return createContextMessageType();
			case AdditionalPackage.DR_ADDITIONAL_FILE: return createDRAdditionalFile();
			case AdditionalPackage.DRILLBACK_TYPE: return createDrillbackType();
			case AdditionalPackage.FIELD_MAPPINGS_TYPE: return createFieldMappingsType();
			case AdditionalPackage.FIELD_MAPPING_TYPE: return createFieldMappingType();
			case AdditionalPackage.FILE_CONTENT: return createFileContent();
			case AdditionalPackage.FILE_STRING: return createFileString();
			case AdditionalPackage.IN_CONTEXT_IMPLEMENTATION_MODEL: return createInContextImplementationModel();
			case AdditionalPackage.HOOK_TYPE: return createHookType();
			case AdditionalPackage.KEY_TYPE: return createKeyType();
			case AdditionalPackage.MAPPINGS_TYPE: return createMappingsType();
			case AdditionalPackage.MAPPING_TYPE: return createMappingType();
			case AdditionalPackage.NESTED_QUERY_TYPE: return createNestedQueryType();
			case AdditionalPackage.REFERENCED_TABLES_TYPE: return createReferencedTablesType();
			case AdditionalPackage.REFERENCED_TABLE_TYPE: return createReferencedTableType();
			case AdditionalPackage.REFERENCE_PATH_TYPE: return createReferencePathType();
			case AdditionalPackage.REFERS_TYPE: return createRefersType();
			case AdditionalPackage.SESSION_TYPE: return createSessionType();
			case AdditionalPackage.SOURCE_TYPE: return createSourceType();
			case AdditionalPackage.TABLE_EXTENDS_TYPE: return createTableExtendsType();
			case AdditionalPackage.TABLE_TYPE: return createTableType();
			case AdditionalPackage.WHERE_TYPE: return createWhereType();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * @generated
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case AdditionalPackage.MODE_TYPE:
				return createModeTypeFromString(eDataType, initialValue);
			case AdditionalPackage.ORIGIN_TYPE:
				return createOriginTypeFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * @generated
	 */
	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case AdditionalPackage.MODE_TYPE:
				return convertModeTypeToString(eDataType, instanceValue);
			case AdditionalPackage.ORIGIN_TYPE:
				return convertOriginTypeToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * @generated
	 */
	@Override
	public AdditionalFileRefDT createAdditionalFileRefDT() {
		AdditionalFileRefDTImpl additionalFileRefDT = new AdditionalFileRefDTImpl();
		return additionalFileRefDT;
	}

	/**
	 * @generated
	 */
	@Override
	public ContextMessagesType createContextMessagesType() {
		ContextMessagesTypeImpl contextMessagesType = new ContextMessagesTypeImpl();
		return contextMessagesType;
	}

	/**
	 * @generated
	 */
	@Override
	public ContextMessageType createContextMessageType() {
		ContextMessageTypeImpl contextMessageType = new ContextMessageTypeImpl();
		return contextMessageType;
	}

	/**
	 * @generated
	 */
	@Override
	public DRAdditionalFile createDRAdditionalFile() {
		DRAdditionalFileImpl dRAdditionalFile = new DRAdditionalFileImpl();
		return dRAdditionalFile;
	}

	/**
	 * @generated
	 */
	@Override
	public DrillbackType createDrillbackType() {
		DrillbackTypeImpl drillbackType = new DrillbackTypeImpl();
		return drillbackType;
	}

	/**
	 * @generated
	 */
	@Override
	public FieldMappingsType createFieldMappingsType() {
		FieldMappingsTypeImpl fieldMappingsType = new FieldMappingsTypeImpl();
		return fieldMappingsType;
	}

	/**
	 * @generated
	 */
	@Override
	public FieldMappingType createFieldMappingType() {
		FieldMappingTypeImpl fieldMappingType = new FieldMappingTypeImpl();
		return fieldMappingType;
	}

	/**
	 * @generated
	 */
	@Override
	public FileContent createFileContent() {
		FileContentImpl fileContent = new FileContentImpl();
		return fileContent;
	}

	/**
	 * @generated
	 */
	@Override
	public FileString createFileString() {
		FileStringImpl fileString = new FileStringImpl();
		return fileString;
	}

	/**
	 * @generated
	 */
	@Override
	public InContextImplementationModel createInContextImplementationModel() {
		InContextImplementationModelImpl inContextImplementationModel = new InContextImplementationModelImpl();
		return inContextImplementationModel;
	}

	/**
	 * @generated
	 */
	@Override
	public HookType createHookType() {
		HookTypeImpl hookType = new HookTypeImpl();
		return hookType;
	}

	/**
	 * @generated
	 */
	@Override
	public KeyType createKeyType() {
		KeyTypeImpl keyType = new KeyTypeImpl();
		return keyType;
	}

	/**
	 * @generated
	 */
	@Override
	public MappingsType createMappingsType() {
		MappingsTypeImpl mappingsType = new MappingsTypeImpl();
		return mappingsType;
	}

	/**
	 * @generated
	 */
	@Override
	public MappingType createMappingType() {
		MappingTypeImpl mappingType = new MappingTypeImpl();
		return mappingType;
	}

	/**
	 * @generated
	 */
	@Override
	public NestedQueryType createNestedQueryType() {
		NestedQueryTypeImpl nestedQueryType = new NestedQueryTypeImpl();
		return nestedQueryType;
	}

	/**
	 * @generated
	 */
	@Override
	public ReferencedTablesType createReferencedTablesType() {
		ReferencedTablesTypeImpl referencedTablesType = new ReferencedTablesTypeImpl();
		return referencedTablesType;
	}

	/**
	 * @generated
	 */
	@Override
	public ReferencedTableType createReferencedTableType() {
		ReferencedTableTypeImpl referencedTableType = new ReferencedTableTypeImpl();
		return referencedTableType;
	}

	/**
	 * @generated
	 */
	@Override
	public ReferencePathType createReferencePathType() {
		ReferencePathTypeImpl referencePathType = new ReferencePathTypeImpl();
		return referencePathType;
	}

	/**
	 * @generated
	 */
	@Override
	public RefersType createRefersType() {
		RefersTypeImpl refersType = new RefersTypeImpl();
		return refersType;
	}

	/**
	 * @generated
	 */
	@Override
	public SessionType createSessionType() {
		SessionTypeImpl sessionType = new SessionTypeImpl();
		return sessionType;
	}

	/**
	 * @generated
	 */
	@Override
	public SourceType createSourceType() {
		SourceTypeImpl sourceType = new SourceTypeImpl();
		return sourceType;
	}

	/**
	 * @generated
	 */
	@Override
	public TableExtendsType createTableExtendsType() {
		TableExtendsTypeImpl tableExtendsType = new TableExtendsTypeImpl();
		return tableExtendsType;
	}

	/**
	 * @generated
	 */
	@Override
	public TableType createTableType() {
		TableTypeImpl tableType = new TableTypeImpl();
		return tableType;
	}

	/**
	 * @generated
	 */
	@Override
	public WhereType createWhereType() {
		WhereTypeImpl whereType = new WhereTypeImpl();
		return whereType;
	}

	/**
	 * @generated
	 */
	public ModeType createModeTypeFromString(EDataType eDataType, String initialValue) {
		ModeType result = ModeType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertModeTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public OriginType createOriginTypeFromString(EDataType eDataType, String initialValue) {
		OriginType result = OriginType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertOriginTypeToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	@Override
	public AdditionalPackage getAdditionalPackage() {
		return (AdditionalPackage)getEPackage();
	}

	/**
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static AdditionalPackage getPackage() {
		return AdditionalPackage.eINSTANCE;
	}

} //AdditionalFactoryImpl
