package com.branerix.fourglstudio.core.model.additional;

import com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> for the model of the additional files: the additional file itself and the
 * in-context session and table models it carries. It contains accessors for the meta objects to
 * represent each class, each feature of each class, and each enum.
 * <!-- end-user-doc -->
 * @see com.branerix.fourglstudio.core.model.additional.AdditionalFactory
 * @generated
 */
public interface AdditionalPackage extends EPackage {
	/**
	 * The package name.
	 * @generated
	 */
	String eNAME = "additional";

	/**
	 * The package namespace URI. The files are written without namespace; the URI identifies the
	 * package in the package registry.
	 * @generated
	 */
	String eNS_URI = "http://www.branerix.com/fourglstudio/core/model/additional";

	/**
	 * The package namespace name.
	 * @generated
	 */
	String eNS_PREFIX = "additional";

	/**
	 * The singleton instance of the package.
	 * @generated
	 */
	AdditionalPackage eINSTANCE = AdditionalPackageImpl.init();

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.AdditionalFileRefDTImpl <em>Additional File Ref DT</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalFileRefDTImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getAdditionalFileRefDT()
	 * @generated
	 */
	int ADDITIONAL_FILE_REF_DT = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int ADDITIONAL_FILE_REF_DT__NAME = 0;

	/**
	 * The feature id for the '<em><b>Id</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int ADDITIONAL_FILE_REF_DT__ID = 1;

	/**
	 * The number of structural features of the '<em>Additional File Ref DT</em>' class.
	 * @generated
	 * @ordered
	 */
	int ADDITIONAL_FILE_REF_DT_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessagesTypeImpl <em>Context Messages Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.ContextMessagesTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getContextMessagesType()
	 * @generated
	 */
	int CONTEXT_MESSAGES_TYPE = 1;

	/**
	 * The feature id for the '<em><b>Context Message</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGES_TYPE__CONTEXT_MESSAGE = 0;

	/**
	 * The number of structural features of the '<em>Context Messages Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGES_TYPE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl <em>Context Message Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.ContextMessageTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getContextMessageType()
	 * @generated
	 */
	int CONTEXT_MESSAGE_TYPE = 2;

	/**
	 * The feature id for the '<em><b>Message Id</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__MESSAGE_ID = 0;

	/**
	 * The feature id for the '<em><b>Table</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__TABLE = 1;

	/**
	 * The feature id for the '<em><b>Sequence Number</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER = 2;

	/**
	 * The feature id for the '<em><b>Reference Path</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__REFERENCE_PATH = 3;

	/**
	 * The feature id for the '<em><b>Hidden</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__HIDDEN = 4;

	/**
	 * The feature id for the '<em><b>Final</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__FINAL = 5;

	/**
	 * The feature id for the '<em><b>Origin</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__ORIGIN = 6;

	/**
	 * The feature id for the '<em><b>Manually Changed</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED = 7;

	/**
	 * The feature id for the '<em><b>Mappings</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__MAPPINGS = 8;

	/**
	 * The feature id for the '<em><b>Condition Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__CONDITION_HOOK = 9;

	/**
	 * The feature id for the '<em><b>Before Mapping Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK = 10;

	/**
	 * The feature id for the '<em><b>After Mapping Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK = 11;

	/**
	 * The number of structural features of the '<em>Context Message Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int CONTEXT_MESSAGE_TYPE_FEATURE_COUNT = 12;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl <em>DR Additional File</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.DRAdditionalFileImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getDRAdditionalFile()
	 * @generated
	 */
	int DR_ADDITIONAL_FILE = 3;

	/**
	 * The feature id for the '<em><b>Application</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__APPLICATION = 0;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__NAME = 1;

	/**
	 * The feature id for the '<em><b>Type</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__TYPE = 2;

	/**
	 * The feature id for the '<em><b>Description</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__DESCRIPTION = 3;

	/**
	 * The feature id for the '<em><b>Documentation</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__DOCUMENTATION = 4;

	/**
	 * The feature id for the '<em><b>Is Editable</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__IS_EDITABLE = 5;

	/**
	 * The feature id for the '<em><b>File Content</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__FILE_CONTENT = 6;

	/**
	 * The feature id for the '<em><b>Version ID</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__VERSION_ID = 7;

	/**
	 * The feature id for the '<em><b>Version</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__VERSION = 8;

	/**
	 * The feature id for the '<em><b>Editor Save Batch Nr</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR = 9;

	/**
	 * The feature id for the '<em><b>Id</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE__ID = 10;

	/**
	 * The number of structural features of the '<em>DR Additional File</em>' class.
	 * @generated
	 * @ordered
	 */
	int DR_ADDITIONAL_FILE_FEATURE_COUNT = 11;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl <em>Drillback Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.DrillbackTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getDrillbackType()
	 * @generated
	 */
	int DRILLBACK_TYPE = 4;

	/**
	 * The feature id for the '<em><b>Session</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DRILLBACK_TYPE__SESSION = 0;

	/**
	 * The feature id for the '<em><b>Session Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int DRILLBACK_TYPE__SESSION_HOOK = 1;

	/**
	 * The feature id for the '<em><b>Mode</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DRILLBACK_TYPE__MODE = 2;

	/**
	 * The feature id for the '<em><b>Mode Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int DRILLBACK_TYPE__MODE_HOOK = 3;

	/**
	 * The feature id for the '<em><b>Session Index</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DRILLBACK_TYPE__SESSION_INDEX = 4;

	/**
	 * The feature id for the '<em><b>Session Index Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int DRILLBACK_TYPE__SESSION_INDEX_HOOK = 5;

	/**
	 * The feature id for the '<em><b>Manually Changed</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int DRILLBACK_TYPE__MANUALLY_CHANGED = 6;

	/**
	 * The number of structural features of the '<em>Drillback Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int DRILLBACK_TYPE_FEATURE_COUNT = 7;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.FieldMappingsTypeImpl <em>Field Mappings Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.FieldMappingsTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getFieldMappingsType()
	 * @generated
	 */
	int FIELD_MAPPINGS_TYPE = 5;

	/**
	 * The feature id for the '<em><b>Field Mapping</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int FIELD_MAPPINGS_TYPE__FIELD_MAPPING = 0;

	/**
	 * The number of structural features of the '<em>Field Mappings Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int FIELD_MAPPINGS_TYPE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.FieldMappingTypeImpl <em>Field Mapping Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.FieldMappingTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getFieldMappingType()
	 * @generated
	 */
	int FIELD_MAPPING_TYPE = 6;

	/**
	 * The feature id for the '<em><b>Field From</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int FIELD_MAPPING_TYPE__FIELD_FROM = 0;

	/**
	 * The feature id for the '<em><b>Field To</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int FIELD_MAPPING_TYPE__FIELD_TO = 1;

	/**
	 * The number of structural features of the '<em>Field Mapping Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int FIELD_MAPPING_TYPE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.FileContentImpl <em>File Content</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.FileContentImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getFileContent()
	 * @generated
	 */
	int FILE_CONTENT = 7;

	/**
	 * The feature id for the '<em><b>File String</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int FILE_CONTENT__FILE_STRING = 0;

	/**
	 * The feature id for the '<em><b>In Context Implementation Model</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL = 1;

	/**
	 * The number of structural features of the '<em>File Content</em>' class.
	 * @generated
	 * @ordered
	 */
	int FILE_CONTENT_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.FileStringImpl <em>File String</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.FileStringImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getFileString()
	 * @generated
	 */
	int FILE_STRING = 8;

	/**
	 * The feature id for the '<em><b>Position</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int FILE_STRING__POSITION = 0;

	/**
	 * The feature id for the '<em><b>Base64 Encoded String</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int FILE_STRING__BASE64_ENCODED_STRING = 1;

	/**
	 * The number of structural features of the '<em>File String</em>' class.
	 * @generated
	 * @ordered
	 */
	int FILE_STRING_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl <em>In Context Implementation Model</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.InContextImplementationModelImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getInContextImplementationModel()
	 * @generated
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL = 9;

	/**
	 * The feature id for the '<em><b>Table</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE = 0;

	/**
	 * The feature id for the '<em><b>Session</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION = 1;

	/**
	 * The feature id for the '<em><b>Manually Changed</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED = 2;

	/**
	 * The feature id for the '<em><b>Change Date</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE = 3;

	/**
	 * The feature id for the '<em><b>Model Version</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION = 4;

	/**
	 * The feature id for the '<em><b>Include Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK = 5;

	/**
	 * The feature id for the '<em><b>Declaration Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK = 6;

	/**
	 * The feature id for the '<em><b>Function Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK = 7;

	/**
	 * The number of structural features of the '<em>In Context Implementation Model</em>' class.
	 * @generated
	 * @ordered
	 */
	int IN_CONTEXT_IMPLEMENTATION_MODEL_FEATURE_COUNT = 8;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.HookTypeImpl <em>Hook Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.HookTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getHookType()
	 * @generated
	 */
	int HOOK_TYPE = 10;

	/**
	 * The feature id for the '<em><b>Inherit</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int HOOK_TYPE__INHERIT = 0;

	/**
	 * The feature id for the '<em><b>Override</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int HOOK_TYPE__OVERRIDE = 1;

	/**
	 * The number of structural features of the '<em>Hook Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int HOOK_TYPE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.KeyTypeImpl <em>Key Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.KeyTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getKeyType()
	 * @generated
	 */
	int KEY_TYPE = 11;

	/**
	 * The feature id for the '<em><b>Key Name</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int KEY_TYPE__KEY_NAME = 0;

	/**
	 * The feature id for the '<em><b>Key Description</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int KEY_TYPE__KEY_DESCRIPTION = 1;

	/**
	 * The number of structural features of the '<em>Key Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int KEY_TYPE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.MappingsTypeImpl <em>Mappings Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.MappingsTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getMappingsType()
	 * @generated
	 */
	int MAPPINGS_TYPE = 12;

	/**
	 * The feature id for the '<em><b>Mapping</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int MAPPINGS_TYPE__MAPPING = 0;

	/**
	 * The number of structural features of the '<em>Mappings Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int MAPPINGS_TYPE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.MappingTypeImpl <em>Mapping Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.MappingTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getMappingType()
	 * @generated
	 */
	int MAPPING_TYPE = 13;

	/**
	 * The feature id for the '<em><b>Source</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int MAPPING_TYPE__SOURCE = 0;

	/**
	 * The feature id for the '<em><b>Target</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int MAPPING_TYPE__TARGET = 1;

	/**
	 * The number of structural features of the '<em>Mapping Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int MAPPING_TYPE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.NestedQueryTypeImpl <em>Nested Query Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.NestedQueryTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getNestedQueryType()
	 * @generated
	 */
	int NESTED_QUERY_TYPE = 14;

	/**
	 * The feature id for the '<em><b>Field Mappings</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int NESTED_QUERY_TYPE__FIELD_MAPPINGS = 0;

	/**
	 * The number of structural features of the '<em>Nested Query Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int NESTED_QUERY_TYPE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTablesTypeImpl <em>Referenced Tables Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.ReferencedTablesTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getReferencedTablesType()
	 * @generated
	 */
	int REFERENCED_TABLES_TYPE = 15;

	/**
	 * The feature id for the '<em><b>Referenced Table</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLES_TYPE__REFERENCED_TABLE = 0;

	/**
	 * The number of structural features of the '<em>Referenced Tables Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLES_TYPE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl <em>Referenced Table Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.ReferencedTableTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getReferencedTableType()
	 * @generated
	 */
	int REFERENCED_TABLE_TYPE = 16;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__NAME = 0;

	/**
	 * The feature id for the '<em><b>Description</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__DESCRIPTION = 1;

	/**
	 * The feature id for the '<em><b>Sequence Number</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER = 2;

	/**
	 * The feature id for the '<em><b>Hidden</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__HIDDEN = 3;

	/**
	 * The feature id for the '<em><b>Refers</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__REFERS = 4;

	/**
	 * The feature id for the '<em><b>Where</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__WHERE = 5;

	/**
	 * The feature id for the '<em><b>Nested Query</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__NESTED_QUERY = 6;

	/**
	 * The feature id for the '<em><b>Read Table Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__READ_TABLE_HOOK = 7;

	/**
	 * The feature id for the '<em><b>Manually Changed</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__MANUALLY_CHANGED = 8;

	/**
	 * The feature id for the '<em><b>Model Version</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE__MODEL_VERSION = 9;

	/**
	 * The number of structural features of the '<em>Referenced Table Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int REFERENCED_TABLE_TYPE_FEATURE_COUNT = 10;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.ReferencePathTypeImpl <em>Reference Path Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.ReferencePathTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getReferencePathType()
	 * @generated
	 */
	int REFERENCE_PATH_TYPE = 17;

	/**
	 * The feature id for the '<em><b>Referenced Table</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int REFERENCE_PATH_TYPE__REFERENCED_TABLE = 0;

	/**
	 * The feature id for the '<em><b>Sequence Number</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int REFERENCE_PATH_TYPE__SEQUENCE_NUMBER = 1;

	/**
	 * The feature id for the '<em><b>Key</b></em>' containment reference list.
	 * @generated
	 * @ordered
	 */
	int REFERENCE_PATH_TYPE__KEY = 2;

	/**
	 * The feature id for the '<em><b>Reference Path</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int REFERENCE_PATH_TYPE__REFERENCE_PATH = 3;

	/**
	 * The number of structural features of the '<em>Reference Path Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int REFERENCE_PATH_TYPE_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.RefersTypeImpl <em>Refers Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.RefersTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getRefersType()
	 * @generated
	 */
	int REFERS_TYPE = 18;

	/**
	 * The feature id for the '<em><b>Field Mappings</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int REFERS_TYPE__FIELD_MAPPINGS = 0;

	/**
	 * The feature id for the '<em><b>Mandatory</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int REFERS_TYPE__MANDATORY = 1;

	/**
	 * The number of structural features of the '<em>Refers Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int REFERS_TYPE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.SessionTypeImpl <em>Session Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.SessionTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getSessionType()
	 * @generated
	 */
	int SESSION_TYPE = 19;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int SESSION_TYPE__NAME = 0;

	/**
	 * The feature id for the '<em><b>Table Extends</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int SESSION_TYPE__TABLE_EXTENDS = 1;

	/**
	 * The feature id for the '<em><b>Context Messages</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int SESSION_TYPE__CONTEXT_MESSAGES = 2;

	/**
	 * The feature id for the '<em><b>Generation Date</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int SESSION_TYPE__GENERATION_DATE = 3;

	/**
	 * The number of structural features of the '<em>Session Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int SESSION_TYPE_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.SourceTypeImpl <em>Source Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.SourceTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getSourceType()
	 * @generated
	 */
	int SOURCE_TYPE = 20;

	/**
	 * The feature id for the '<em><b>Field</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int SOURCE_TYPE__FIELD = 0;

	/**
	 * The feature id for the '<em><b>Hook</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int SOURCE_TYPE__HOOK = 1;

	/**
	 * The feature id for the '<em><b>Function</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int SOURCE_TYPE__FUNCTION = 2;

	/**
	 * The feature id for the '<em><b>None</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int SOURCE_TYPE__NONE = 3;

	/**
	 * The number of structural features of the '<em>Source Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int SOURCE_TYPE_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.TableExtendsTypeImpl <em>Table Extends Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.TableExtendsTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getTableExtendsType()
	 * @generated
	 */
	int TABLE_EXTENDS_TYPE = 21;

	/**
	 * The feature id for the '<em><b>Table</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int TABLE_EXTENDS_TYPE__TABLE = 0;

	/**
	 * The feature id for the '<em><b>Model Version</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int TABLE_EXTENDS_TYPE__MODEL_VERSION = 1;

	/**
	 * The number of structural features of the '<em>Table Extends Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int TABLE_EXTENDS_TYPE_FEATURE_COUNT = 2;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.TableTypeImpl <em>Table Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.TableTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getTableType()
	 * @generated
	 */
	int TABLE_TYPE = 22;

	/**
	 * The feature id for the '<em><b>Name</b></em>' attribute.
	 * @generated
	 * @ordered
	 */
	int TABLE_TYPE__NAME = 0;

	/**
	 * The feature id for the '<em><b>Drillback</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int TABLE_TYPE__DRILLBACK = 1;

	/**
	 * The feature id for the '<em><b>Referenced Tables</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int TABLE_TYPE__REFERENCED_TABLES = 2;

	/**
	 * The feature id for the '<em><b>Context Messages</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int TABLE_TYPE__CONTEXT_MESSAGES = 3;

	/**
	 * The number of structural features of the '<em>Table Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int TABLE_TYPE_FEATURE_COUNT = 4;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.impl.WhereTypeImpl <em>Where Type</em>}' class.
	 * @see com.branerix.fourglstudio.core.model.additional.impl.WhereTypeImpl
	 * @see com.branerix.fourglstudio.core.model.additional.impl.AdditionalPackageImpl#getWhereType()
	 * @generated
	 */
	int WHERE_TYPE = 23;

	/**
	 * The feature id for the '<em><b>Field Mappings</b></em>' containment reference.
	 * @generated
	 * @ordered
	 */
	int WHERE_TYPE__FIELD_MAPPINGS = 0;

	/**
	 * The number of structural features of the '<em>Where Type</em>' class.
	 * @generated
	 * @ordered
	 */
	int WHERE_TYPE_FEATURE_COUNT = 1;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.ModeType <em>Mode Type</em>}' enum.
	 * @see com.branerix.fourglstudio.core.model.additional.ModeType
	 * @generated
	 */
	int MODE_TYPE = 24;

	/**
	 * The meta object id for the '{@link com.branerix.fourglstudio.core.model.additional.OriginType <em>Origin Type</em>}' enum.
	 * @see com.branerix.fourglstudio.core.model.additional.OriginType
	 * @generated
	 */
	int ORIGIN_TYPE = 25;

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.AdditionalFileRefDT <em>Additional File Ref DT</em>}'.
	 * @return the meta object for class '<em>Additional File Ref DT</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalFileRefDT
	 * @generated
	 */
	EClass getAdditionalFileRefDT();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.AdditionalFileRefDT#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see #getAdditionalFileRefDT()
	 * @generated
	 */
	EAttribute getAdditionalFileRefDT_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.AdditionalFileRefDT#getId <em>Id</em>}'.
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see #getAdditionalFileRefDT()
	 * @generated
	 */
	EAttribute getAdditionalFileRefDT_Id();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.ContextMessagesType <em>Context Messages Type</em>}'.
	 * @return the meta object for class '<em>Context Messages Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.ContextMessagesType
	 * @generated
	 */
	EClass getContextMessagesType();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ContextMessagesType#getContextMessage <em>Context Message</em>}'.
	 * @return the meta object for the containment reference '<em>Context Message</em>'.
	 * @see #getContextMessagesType()
	 * @generated
	 */
	EReference getContextMessagesType_ContextMessage();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType <em>Context Message Type</em>}'.
	 * @return the meta object for class '<em>Context Message Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.ContextMessageType
	 * @generated
	 */
	EClass getContextMessageType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#getMessageId <em>Message Id</em>}'.
	 * @return the meta object for the attribute '<em>Message Id</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EAttribute getContextMessageType_MessageId();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#getTable <em>Table</em>}'.
	 * @return the meta object for the attribute '<em>Table</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EAttribute getContextMessageType_Table();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#getSequenceNumber <em>Sequence Number</em>}'.
	 * @return the meta object for the attribute '<em>Sequence Number</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EAttribute getContextMessageType_SequenceNumber();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#getReferencePath <em>Reference Path</em>}'.
	 * @return the meta object for the containment reference '<em>Reference Path</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EReference getContextMessageType_ReferencePath();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#isHidden <em>Hidden</em>}'.
	 * @return the meta object for the attribute '<em>Hidden</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EAttribute getContextMessageType_Hidden();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#isFinal <em>Final</em>}'.
	 * @return the meta object for the attribute '<em>Final</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EAttribute getContextMessageType_Final();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#getOrigin <em>Origin</em>}'.
	 * @return the meta object for the attribute '<em>Origin</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EAttribute getContextMessageType_Origin();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#isManuallyChanged <em>Manually Changed</em>}'.
	 * @return the meta object for the attribute '<em>Manually Changed</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EAttribute getContextMessageType_ManuallyChanged();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#getMappings <em>Mappings</em>}'.
	 * @return the meta object for the containment reference '<em>Mappings</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EReference getContextMessageType_Mappings();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#getConditionHook <em>Condition Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Condition Hook</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EReference getContextMessageType_ConditionHook();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#getBeforeMappingHook <em>Before Mapping Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Before Mapping Hook</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EReference getContextMessageType_BeforeMappingHook();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ContextMessageType#getAfterMappingHook <em>After Mapping Hook</em>}'.
	 * @return the meta object for the containment reference '<em>After Mapping Hook</em>'.
	 * @see #getContextMessageType()
	 * @generated
	 */
	EReference getContextMessageType_AfterMappingHook();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile <em>DR Additional File</em>}'.
	 * @return the meta object for class '<em>DR Additional File</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.DRAdditionalFile
	 * @generated
	 */
	EClass getDRAdditionalFile();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getApplication <em>Application</em>}'.
	 * @return the meta object for the containment reference '<em>Application</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EReference getDRAdditionalFile_Application();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EAttribute getDRAdditionalFile_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getType <em>Type</em>}'.
	 * @return the meta object for the attribute '<em>Type</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EAttribute getDRAdditionalFile_Type();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getDescription <em>Description</em>}'.
	 * @return the meta object for the attribute '<em>Description</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EAttribute getDRAdditionalFile_Description();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getDocumentation <em>Documentation</em>}'.
	 * @return the meta object for the attribute '<em>Documentation</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EAttribute getDRAdditionalFile_Documentation();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#isIsEditable <em>Is Editable</em>}'.
	 * @return the meta object for the attribute '<em>Is Editable</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EAttribute getDRAdditionalFile_IsEditable();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getFileContent <em>File Content</em>}'.
	 * @return the meta object for the containment reference '<em>File Content</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EReference getDRAdditionalFile_FileContent();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getVersionID <em>Version ID</em>}'.
	 * @return the meta object for the attribute '<em>Version ID</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EAttribute getDRAdditionalFile_VersionID();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getVersion <em>Version</em>}'.
	 * @return the meta object for the containment reference '<em>Version</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EReference getDRAdditionalFile_Version();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getEditorSaveBatchNr <em>Editor Save Batch Nr</em>}'.
	 * @return the meta object for the attribute '<em>Editor Save Batch Nr</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EAttribute getDRAdditionalFile_EditorSaveBatchNr();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DRAdditionalFile#getId <em>Id</em>}'.
	 * @return the meta object for the attribute '<em>Id</em>'.
	 * @see #getDRAdditionalFile()
	 * @generated
	 */
	EAttribute getDRAdditionalFile_Id();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType <em>Drillback Type</em>}'.
	 * @return the meta object for class '<em>Drillback Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.DrillbackType
	 * @generated
	 */
	EClass getDrillbackType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSession <em>Session</em>}'.
	 * @return the meta object for the attribute '<em>Session</em>'.
	 * @see #getDrillbackType()
	 * @generated
	 */
	EAttribute getDrillbackType_Session();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSessionHook <em>Session Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Session Hook</em>'.
	 * @see #getDrillbackType()
	 * @generated
	 */
	EReference getDrillbackType_SessionHook();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getMode <em>Mode</em>}'.
	 * @return the meta object for the attribute '<em>Mode</em>'.
	 * @see #getDrillbackType()
	 * @generated
	 */
	EAttribute getDrillbackType_Mode();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getModeHook <em>Mode Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Mode Hook</em>'.
	 * @see #getDrillbackType()
	 * @generated
	 */
	EReference getDrillbackType_ModeHook();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSessionIndex <em>Session Index</em>}'.
	 * @return the meta object for the attribute '<em>Session Index</em>'.
	 * @see #getDrillbackType()
	 * @generated
	 */
	EAttribute getDrillbackType_SessionIndex();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#getSessionIndexHook <em>Session Index Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Session Index Hook</em>'.
	 * @see #getDrillbackType()
	 * @generated
	 */
	EReference getDrillbackType_SessionIndexHook();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.DrillbackType#isManuallyChanged <em>Manually Changed</em>}'.
	 * @return the meta object for the attribute '<em>Manually Changed</em>'.
	 * @see #getDrillbackType()
	 * @generated
	 */
	EAttribute getDrillbackType_ManuallyChanged();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.FieldMappingsType <em>Field Mappings Type</em>}'.
	 * @return the meta object for class '<em>Field Mappings Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.FieldMappingsType
	 * @generated
	 */
	EClass getFieldMappingsType();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.FieldMappingsType#getFieldMapping <em>Field Mapping</em>}'.
	 * @return the meta object for the containment reference '<em>Field Mapping</em>'.
	 * @see #getFieldMappingsType()
	 * @generated
	 */
	EReference getFieldMappingsType_FieldMapping();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.FieldMappingType <em>Field Mapping Type</em>}'.
	 * @return the meta object for class '<em>Field Mapping Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.FieldMappingType
	 * @generated
	 */
	EClass getFieldMappingType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.FieldMappingType#getFieldFrom <em>Field From</em>}'.
	 * @return the meta object for the attribute '<em>Field From</em>'.
	 * @see #getFieldMappingType()
	 * @generated
	 */
	EAttribute getFieldMappingType_FieldFrom();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.FieldMappingType#getFieldTo <em>Field To</em>}'.
	 * @return the meta object for the attribute '<em>Field To</em>'.
	 * @see #getFieldMappingType()
	 * @generated
	 */
	EAttribute getFieldMappingType_FieldTo();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.FileContent <em>File Content</em>}'.
	 * @return the meta object for class '<em>File Content</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.FileContent
	 * @generated
	 */
	EClass getFileContent();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.FileContent#getFileString <em>File String</em>}'.
	 * @return the meta object for the containment reference '<em>File String</em>'.
	 * @see #getFileContent()
	 * @generated
	 */
	EReference getFileContent_FileString();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.FileContent#getInContextImplementationModel <em>In Context Implementation Model</em>}'.
	 * @return the meta object for the containment reference '<em>In Context Implementation Model</em>'.
	 * @see #getFileContent()
	 * @generated
	 */
	EReference getFileContent_InContextImplementationModel();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.FileString <em>File String</em>}'.
	 * @return the meta object for class '<em>File String</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.FileString
	 * @generated
	 */
	EClass getFileString();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.FileString#getPosition <em>Position</em>}'.
	 * @return the meta object for the attribute '<em>Position</em>'.
	 * @see #getFileString()
	 * @generated
	 */
	EAttribute getFileString_Position();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.FileString#getBase64EncodedString <em>Base64 Encoded String</em>}'.
	 * @return the meta object for the attribute '<em>Base64 Encoded String</em>'.
	 * @see #getFileString()
	 * @generated
	 */
	EAttribute getFileString_Base64EncodedString();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel <em>In Context Implementation Model</em>}'.
	 * @return the meta object for class '<em>In Context Implementation Model</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.InContextImplementationModel
	 * @generated
	 */
	EClass getInContextImplementationModel();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getTable <em>Table</em>}'.
	 * @return the meta object for the containment reference '<em>Table</em>'.
	 * @see #getInContextImplementationModel()
	 * @generated
	 */
	EReference getInContextImplementationModel_Table();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getSession <em>Session</em>}'.
	 * @return the meta object for the containment reference '<em>Session</em>'.
	 * @see #getInContextImplementationModel()
	 * @generated
	 */
	EReference getInContextImplementationModel_Session();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#isManuallyChanged <em>Manually Changed</em>}'.
	 * @return the meta object for the attribute '<em>Manually Changed</em>'.
	 * @see #getInContextImplementationModel()
	 * @generated
	 */
	EAttribute getInContextImplementationModel_ManuallyChanged();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getChangeDate <em>Change Date</em>}'.
	 * @return the meta object for the attribute '<em>Change Date</em>'.
	 * @see #getInContextImplementationModel()
	 * @generated
	 */
	EAttribute getInContextImplementationModel_ChangeDate();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getModelVersion <em>Model Version</em>}'.
	 * @return the meta object for the attribute '<em>Model Version</em>'.
	 * @see #getInContextImplementationModel()
	 * @generated
	 */
	EAttribute getInContextImplementationModel_ModelVersion();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getIncludeHook <em>Include Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Include Hook</em>'.
	 * @see #getInContextImplementationModel()
	 * @generated
	 */
	EReference getInContextImplementationModel_IncludeHook();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getDeclarationHook <em>Declaration Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Declaration Hook</em>'.
	 * @see #getInContextImplementationModel()
	 * @generated
	 */
	EReference getInContextImplementationModel_DeclarationHook();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.InContextImplementationModel#getFunctionHook <em>Function Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Function Hook</em>'.
	 * @see #getInContextImplementationModel()
	 * @generated
	 */
	EReference getInContextImplementationModel_FunctionHook();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.HookType <em>Hook Type</em>}'.
	 * @return the meta object for class '<em>Hook Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.HookType
	 * @generated
	 */
	EClass getHookType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.HookType#getInherit <em>Inherit</em>}'.
	 * @return the meta object for the attribute '<em>Inherit</em>'.
	 * @see #getHookType()
	 * @generated
	 */
	EAttribute getHookType_Inherit();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.HookType#getOverride <em>Override</em>}'.
	 * @return the meta object for the attribute '<em>Override</em>'.
	 * @see #getHookType()
	 * @generated
	 */
	EAttribute getHookType_Override();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.KeyType <em>Key Type</em>}'.
	 * @return the meta object for class '<em>Key Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.KeyType
	 * @generated
	 */
	EClass getKeyType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.KeyType#getKeyName <em>Key Name</em>}'.
	 * @return the meta object for the attribute '<em>Key Name</em>'.
	 * @see #getKeyType()
	 * @generated
	 */
	EAttribute getKeyType_KeyName();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.KeyType#getKeyDescription <em>Key Description</em>}'.
	 * @return the meta object for the attribute '<em>Key Description</em>'.
	 * @see #getKeyType()
	 * @generated
	 */
	EAttribute getKeyType_KeyDescription();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.MappingsType <em>Mappings Type</em>}'.
	 * @return the meta object for class '<em>Mappings Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.MappingsType
	 * @generated
	 */
	EClass getMappingsType();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.MappingsType#getMapping <em>Mapping</em>}'.
	 * @return the meta object for the containment reference '<em>Mapping</em>'.
	 * @see #getMappingsType()
	 * @generated
	 */
	EReference getMappingsType_Mapping();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.MappingType <em>Mapping Type</em>}'.
	 * @return the meta object for class '<em>Mapping Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.MappingType
	 * @generated
	 */
	EClass getMappingType();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.MappingType#getSource <em>Source</em>}'.
	 * @return the meta object for the containment reference '<em>Source</em>'.
	 * @see #getMappingType()
	 * @generated
	 */
	EReference getMappingType_Source();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.MappingType#getTarget <em>Target</em>}'.
	 * @return the meta object for the attribute '<em>Target</em>'.
	 * @see #getMappingType()
	 * @generated
	 */
	EAttribute getMappingType_Target();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.NestedQueryType <em>Nested Query Type</em>}'.
	 * @return the meta object for class '<em>Nested Query Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.NestedQueryType
	 * @generated
	 */
	EClass getNestedQueryType();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.NestedQueryType#getFieldMappings <em>Field Mappings</em>}'.
	 * @return the meta object for the containment reference '<em>Field Mappings</em>'.
	 * @see #getNestedQueryType()
	 * @generated
	 */
	EReference getNestedQueryType_FieldMappings();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTablesType <em>Referenced Tables Type</em>}'.
	 * @return the meta object for class '<em>Referenced Tables Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.ReferencedTablesType
	 * @generated
	 */
	EClass getReferencedTablesType();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTablesType#getReferencedTable <em>Referenced Table</em>}'.
	 * @return the meta object for the containment reference '<em>Referenced Table</em>'.
	 * @see #getReferencedTablesType()
	 * @generated
	 */
	EReference getReferencedTablesType_ReferencedTable();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType <em>Referenced Table Type</em>}'.
	 * @return the meta object for class '<em>Referenced Table Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.ReferencedTableType
	 * @generated
	 */
	EClass getReferencedTableType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EAttribute getReferencedTableType_Name();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#getDescription <em>Description</em>}'.
	 * @return the meta object for the attribute '<em>Description</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EAttribute getReferencedTableType_Description();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#getSequenceNumber <em>Sequence Number</em>}'.
	 * @return the meta object for the attribute '<em>Sequence Number</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EAttribute getReferencedTableType_SequenceNumber();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#isHidden <em>Hidden</em>}'.
	 * @return the meta object for the attribute '<em>Hidden</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EAttribute getReferencedTableType_Hidden();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#getRefers <em>Refers</em>}'.
	 * @return the meta object for the containment reference '<em>Refers</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EReference getReferencedTableType_Refers();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#getWhere <em>Where</em>}'.
	 * @return the meta object for the containment reference '<em>Where</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EReference getReferencedTableType_Where();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#getNestedQuery <em>Nested Query</em>}'.
	 * @return the meta object for the containment reference '<em>Nested Query</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EReference getReferencedTableType_NestedQuery();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#getReadTableHook <em>Read Table Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Read Table Hook</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EReference getReferencedTableType_ReadTableHook();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#isManuallyChanged <em>Manually Changed</em>}'.
	 * @return the meta object for the attribute '<em>Manually Changed</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EAttribute getReferencedTableType_ManuallyChanged();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ReferencedTableType#getModelVersion <em>Model Version</em>}'.
	 * @return the meta object for the attribute '<em>Model Version</em>'.
	 * @see #getReferencedTableType()
	 * @generated
	 */
	EAttribute getReferencedTableType_ModelVersion();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.ReferencePathType <em>Reference Path Type</em>}'.
	 * @return the meta object for class '<em>Reference Path Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.ReferencePathType
	 * @generated
	 */
	EClass getReferencePathType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ReferencePathType#getReferencedTable <em>Referenced Table</em>}'.
	 * @return the meta object for the attribute '<em>Referenced Table</em>'.
	 * @see #getReferencePathType()
	 * @generated
	 */
	EAttribute getReferencePathType_ReferencedTable();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.ReferencePathType#getSequenceNumber <em>Sequence Number</em>}'.
	 * @return the meta object for the attribute '<em>Sequence Number</em>'.
	 * @see #getReferencePathType()
	 * @generated
	 */
	EAttribute getReferencePathType_SequenceNumber();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ReferencePathType#getKey <em>Key</em>}'.
	 * @return the meta object for the containment reference '<em>Key</em>'.
	 * @see #getReferencePathType()
	 * @generated
	 */
	EReference getReferencePathType_Key();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.ReferencePathType#getReferencePath <em>Reference Path</em>}'.
	 * @return the meta object for the containment reference '<em>Reference Path</em>'.
	 * @see #getReferencePathType()
	 * @generated
	 */
	EReference getReferencePathType_ReferencePath();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.RefersType <em>Refers Type</em>}'.
	 * @return the meta object for class '<em>Refers Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.RefersType
	 * @generated
	 */
	EClass getRefersType();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.RefersType#getFieldMappings <em>Field Mappings</em>}'.
	 * @return the meta object for the containment reference '<em>Field Mappings</em>'.
	 * @see #getRefersType()
	 * @generated
	 */
	EReference getRefersType_FieldMappings();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.RefersType#isMandatory <em>Mandatory</em>}'.
	 * @return the meta object for the attribute '<em>Mandatory</em>'.
	 * @see #getRefersType()
	 * @generated
	 */
	EAttribute getRefersType_Mandatory();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.SessionType <em>Session Type</em>}'.
	 * @return the meta object for class '<em>Session Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.SessionType
	 * @generated
	 */
	EClass getSessionType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.SessionType#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see #getSessionType()
	 * @generated
	 */
	EAttribute getSessionType_Name();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.SessionType#getTableExtends <em>Table Extends</em>}'.
	 * @return the meta object for the containment reference '<em>Table Extends</em>'.
	 * @see #getSessionType()
	 * @generated
	 */
	EReference getSessionType_TableExtends();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.SessionType#getContextMessages <em>Context Messages</em>}'.
	 * @return the meta object for the containment reference '<em>Context Messages</em>'.
	 * @see #getSessionType()
	 * @generated
	 */
	EReference getSessionType_ContextMessages();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.SessionType#getGenerationDate <em>Generation Date</em>}'.
	 * @return the meta object for the attribute '<em>Generation Date</em>'.
	 * @see #getSessionType()
	 * @generated
	 */
	EAttribute getSessionType_GenerationDate();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.SourceType <em>Source Type</em>}'.
	 * @return the meta object for class '<em>Source Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.SourceType
	 * @generated
	 */
	EClass getSourceType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.SourceType#getField <em>Field</em>}'.
	 * @return the meta object for the attribute '<em>Field</em>'.
	 * @see #getSourceType()
	 * @generated
	 */
	EAttribute getSourceType_Field();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.SourceType#getHook <em>Hook</em>}'.
	 * @return the meta object for the containment reference '<em>Hook</em>'.
	 * @see #getSourceType()
	 * @generated
	 */
	EReference getSourceType_Hook();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.SourceType#getFunction <em>Function</em>}'.
	 * @return the meta object for the attribute '<em>Function</em>'.
	 * @see #getSourceType()
	 * @generated
	 */
	EAttribute getSourceType_Function();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.SourceType#isNone <em>None</em>}'.
	 * @return the meta object for the attribute '<em>None</em>'.
	 * @see #getSourceType()
	 * @generated
	 */
	EAttribute getSourceType_None();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.TableExtendsType <em>Table Extends Type</em>}'.
	 * @return the meta object for class '<em>Table Extends Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.TableExtendsType
	 * @generated
	 */
	EClass getTableExtendsType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.TableExtendsType#getTable <em>Table</em>}'.
	 * @return the meta object for the attribute '<em>Table</em>'.
	 * @see #getTableExtendsType()
	 * @generated
	 */
	EAttribute getTableExtendsType_Table();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.TableExtendsType#getModelVersion <em>Model Version</em>}'.
	 * @return the meta object for the attribute '<em>Model Version</em>'.
	 * @see #getTableExtendsType()
	 * @generated
	 */
	EAttribute getTableExtendsType_ModelVersion();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.TableType <em>Table Type</em>}'.
	 * @return the meta object for class '<em>Table Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.TableType
	 * @generated
	 */
	EClass getTableType();

	/**
	 * Returns the meta object for the attribute '{@link com.branerix.fourglstudio.core.model.additional.TableType#getName <em>Name</em>}'.
	 * @return the meta object for the attribute '<em>Name</em>'.
	 * @see #getTableType()
	 * @generated
	 */
	EAttribute getTableType_Name();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.TableType#getDrillback <em>Drillback</em>}'.
	 * @return the meta object for the containment reference '<em>Drillback</em>'.
	 * @see #getTableType()
	 * @generated
	 */
	EReference getTableType_Drillback();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.TableType#getReferencedTables <em>Referenced Tables</em>}'.
	 * @return the meta object for the containment reference '<em>Referenced Tables</em>'.
	 * @see #getTableType()
	 * @generated
	 */
	EReference getTableType_ReferencedTables();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.TableType#getContextMessages <em>Context Messages</em>}'.
	 * @return the meta object for the containment reference '<em>Context Messages</em>'.
	 * @see #getTableType()
	 * @generated
	 */
	EReference getTableType_ContextMessages();

	/**
	 * Returns the meta object for class '{@link com.branerix.fourglstudio.core.model.additional.WhereType <em>Where Type</em>}'.
	 * @return the meta object for class '<em>Where Type</em>'.
	 * @see com.branerix.fourglstudio.core.model.additional.WhereType
	 * @generated
	 */
	EClass getWhereType();

	/**
	 * Returns the meta object for the containment reference '{@link com.branerix.fourglstudio.core.model.additional.WhereType#getFieldMappings <em>Field Mappings</em>}'.
	 * @return the meta object for the containment reference '<em>Field Mappings</em>'.
	 * @see #getWhereType()
	 * @generated
	 */
	EReference getWhereType_FieldMappings();

	/**
	 * Returns the meta object for enum '{@link com.branerix.fourglstudio.core.model.additional.ModeType <em>Mode Type</em>}'.
	 * @return the meta object for enum '<em>Mode Type</em>'.
	 * @generated
	 */
	EEnum getModeType();

	/**
	 * Returns the meta object for enum '{@link com.branerix.fourglstudio.core.model.additional.OriginType <em>Origin Type</em>}'.
	 * @return the meta object for enum '<em>Origin Type</em>'.
	 * @generated
	 */
	EEnum getOriginType();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	AdditionalFactory getAdditionalFactory();

	/**
	 * Defines literals for the meta objects that represent each class, each feature of each
	 * class and each enum.
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '<em>Additional File Ref DT</em>' class.
		 * @generated
		 */
		EClass ADDITIONAL_FILE_REF_DT = eINSTANCE.getAdditionalFileRefDT();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' feature.
		 * @generated
		 */
		EAttribute ADDITIONAL_FILE_REF_DT__NAME = eINSTANCE.getAdditionalFileRefDT_Name();

		/**
		 * The meta object literal for the '<em><b>Id</b></em>' feature.
		 * @generated
		 */
		EAttribute ADDITIONAL_FILE_REF_DT__ID = eINSTANCE.getAdditionalFileRefDT_Id();

		/**
		 * The meta object literal for the '<em>Context Messages Type</em>' class.
		 * @generated
		 */
		EClass CONTEXT_MESSAGES_TYPE = eINSTANCE.getContextMessagesType();

		/**
		 * The meta object literal for the '<em><b>Context Message</b></em>' feature.
		 * @generated
		 */
		EReference CONTEXT_MESSAGES_TYPE__CONTEXT_MESSAGE = eINSTANCE.getContextMessagesType_ContextMessage();

		/**
		 * The meta object literal for the '<em>Context Message Type</em>' class.
		 * @generated
		 */
		EClass CONTEXT_MESSAGE_TYPE = eINSTANCE.getContextMessageType();

		/**
		 * The meta object literal for the '<em><b>Message Id</b></em>' feature.
		 * @generated
		 */
		EAttribute CONTEXT_MESSAGE_TYPE__MESSAGE_ID = eINSTANCE.getContextMessageType_MessageId();

		/**
		 * The meta object literal for the '<em><b>Table</b></em>' feature.
		 * @generated
		 */
		EAttribute CONTEXT_MESSAGE_TYPE__TABLE = eINSTANCE.getContextMessageType_Table();

		/**
		 * The meta object literal for the '<em><b>Sequence Number</b></em>' feature.
		 * @generated
		 */
		EAttribute CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER = eINSTANCE.getContextMessageType_SequenceNumber();

		/**
		 * The meta object literal for the '<em><b>Reference Path</b></em>' feature.
		 * @generated
		 */
		EReference CONTEXT_MESSAGE_TYPE__REFERENCE_PATH = eINSTANCE.getContextMessageType_ReferencePath();

		/**
		 * The meta object literal for the '<em><b>Hidden</b></em>' feature.
		 * @generated
		 */
		EAttribute CONTEXT_MESSAGE_TYPE__HIDDEN = eINSTANCE.getContextMessageType_Hidden();

		/**
		 * The meta object literal for the '<em><b>Final</b></em>' feature.
		 * @generated
		 */
		EAttribute CONTEXT_MESSAGE_TYPE__FINAL = eINSTANCE.getContextMessageType_Final();

		/**
		 * The meta object literal for the '<em><b>Origin</b></em>' feature.
		 * @generated
		 */
		EAttribute CONTEXT_MESSAGE_TYPE__ORIGIN = eINSTANCE.getContextMessageType_Origin();

		/**
		 * The meta object literal for the '<em><b>Manually Changed</b></em>' feature.
		 * @generated
		 */
		EAttribute CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED = eINSTANCE.getContextMessageType_ManuallyChanged();

		/**
		 * The meta object literal for the '<em><b>Mappings</b></em>' feature.
		 * @generated
		 */
		EReference CONTEXT_MESSAGE_TYPE__MAPPINGS = eINSTANCE.getContextMessageType_Mappings();

		/**
		 * The meta object literal for the '<em><b>Condition Hook</b></em>' feature.
		 * @generated
		 */
		EReference CONTEXT_MESSAGE_TYPE__CONDITION_HOOK = eINSTANCE.getContextMessageType_ConditionHook();

		/**
		 * The meta object literal for the '<em><b>Before Mapping Hook</b></em>' feature.
		 * @generated
		 */
		EReference CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK = eINSTANCE.getContextMessageType_BeforeMappingHook();

		/**
		 * The meta object literal for the '<em><b>After Mapping Hook</b></em>' feature.
		 * @generated
		 */
		EReference CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK = eINSTANCE.getContextMessageType_AfterMappingHook();

		/**
		 * The meta object literal for the '<em>DR Additional File</em>' class.
		 * @generated
		 */
		EClass DR_ADDITIONAL_FILE = eINSTANCE.getDRAdditionalFile();

		/**
		 * The meta object literal for the '<em><b>Application</b></em>' feature.
		 * @generated
		 */
		EReference DR_ADDITIONAL_FILE__APPLICATION = eINSTANCE.getDRAdditionalFile_Application();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' feature.
		 * @generated
		 */
		EAttribute DR_ADDITIONAL_FILE__NAME = eINSTANCE.getDRAdditionalFile_Name();

		/**
		 * The meta object literal for the '<em><b>Type</b></em>' feature.
		 * @generated
		 */
		EAttribute DR_ADDITIONAL_FILE__TYPE = eINSTANCE.getDRAdditionalFile_Type();

		/**
		 * The meta object literal for the '<em><b>Description</b></em>' feature.
		 * @generated
		 */
		EAttribute DR_ADDITIONAL_FILE__DESCRIPTION = eINSTANCE.getDRAdditionalFile_Description();

		/**
		 * The meta object literal for the '<em><b>Documentation</b></em>' feature.
		 * @generated
		 */
		EAttribute DR_ADDITIONAL_FILE__DOCUMENTATION = eINSTANCE.getDRAdditionalFile_Documentation();

		/**
		 * The meta object literal for the '<em><b>Is Editable</b></em>' feature.
		 * @generated
		 */
		EAttribute DR_ADDITIONAL_FILE__IS_EDITABLE = eINSTANCE.getDRAdditionalFile_IsEditable();

		/**
		 * The meta object literal for the '<em><b>File Content</b></em>' feature.
		 * @generated
		 */
		EReference DR_ADDITIONAL_FILE__FILE_CONTENT = eINSTANCE.getDRAdditionalFile_FileContent();

		/**
		 * The meta object literal for the '<em><b>Version ID</b></em>' feature.
		 * @generated
		 */
		EAttribute DR_ADDITIONAL_FILE__VERSION_ID = eINSTANCE.getDRAdditionalFile_VersionID();

		/**
		 * The meta object literal for the '<em><b>Version</b></em>' feature.
		 * @generated
		 */
		EReference DR_ADDITIONAL_FILE__VERSION = eINSTANCE.getDRAdditionalFile_Version();

		/**
		 * The meta object literal for the '<em><b>Editor Save Batch Nr</b></em>' feature.
		 * @generated
		 */
		EAttribute DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR = eINSTANCE.getDRAdditionalFile_EditorSaveBatchNr();

		/**
		 * The meta object literal for the '<em><b>Id</b></em>' feature.
		 * @generated
		 */
		EAttribute DR_ADDITIONAL_FILE__ID = eINSTANCE.getDRAdditionalFile_Id();

		/**
		 * The meta object literal for the '<em>Drillback Type</em>' class.
		 * @generated
		 */
		EClass DRILLBACK_TYPE = eINSTANCE.getDrillbackType();

		/**
		 * The meta object literal for the '<em><b>Session</b></em>' feature.
		 * @generated
		 */
		EAttribute DRILLBACK_TYPE__SESSION = eINSTANCE.getDrillbackType_Session();

		/**
		 * The meta object literal for the '<em><b>Session Hook</b></em>' feature.
		 * @generated
		 */
		EReference DRILLBACK_TYPE__SESSION_HOOK = eINSTANCE.getDrillbackType_SessionHook();

		/**
		 * The meta object literal for the '<em><b>Mode</b></em>' feature.
		 * @generated
		 */
		EAttribute DRILLBACK_TYPE__MODE = eINSTANCE.getDrillbackType_Mode();

		/**
		 * The meta object literal for the '<em><b>Mode Hook</b></em>' feature.
		 * @generated
		 */
		EReference DRILLBACK_TYPE__MODE_HOOK = eINSTANCE.getDrillbackType_ModeHook();

		/**
		 * The meta object literal for the '<em><b>Session Index</b></em>' feature.
		 * @generated
		 */
		EAttribute DRILLBACK_TYPE__SESSION_INDEX = eINSTANCE.getDrillbackType_SessionIndex();

		/**
		 * The meta object literal for the '<em><b>Session Index Hook</b></em>' feature.
		 * @generated
		 */
		EReference DRILLBACK_TYPE__SESSION_INDEX_HOOK = eINSTANCE.getDrillbackType_SessionIndexHook();

		/**
		 * The meta object literal for the '<em><b>Manually Changed</b></em>' feature.
		 * @generated
		 */
		EAttribute DRILLBACK_TYPE__MANUALLY_CHANGED = eINSTANCE.getDrillbackType_ManuallyChanged();

		/**
		 * The meta object literal for the '<em>Field Mappings Type</em>' class.
		 * @generated
		 */
		EClass FIELD_MAPPINGS_TYPE = eINSTANCE.getFieldMappingsType();

		/**
		 * The meta object literal for the '<em><b>Field Mapping</b></em>' feature.
		 * @generated
		 */
		EReference FIELD_MAPPINGS_TYPE__FIELD_MAPPING = eINSTANCE.getFieldMappingsType_FieldMapping();

		/**
		 * The meta object literal for the '<em>Field Mapping Type</em>' class.
		 * @generated
		 */
		EClass FIELD_MAPPING_TYPE = eINSTANCE.getFieldMappingType();

		/**
		 * The meta object literal for the '<em><b>Field From</b></em>' feature.
		 * @generated
		 */
		EAttribute FIELD_MAPPING_TYPE__FIELD_FROM = eINSTANCE.getFieldMappingType_FieldFrom();

		/**
		 * The meta object literal for the '<em><b>Field To</b></em>' feature.
		 * @generated
		 */
		EAttribute FIELD_MAPPING_TYPE__FIELD_TO = eINSTANCE.getFieldMappingType_FieldTo();

		/**
		 * The meta object literal for the '<em>File Content</em>' class.
		 * @generated
		 */
		EClass FILE_CONTENT = eINSTANCE.getFileContent();

		/**
		 * The meta object literal for the '<em><b>File String</b></em>' feature.
		 * @generated
		 */
		EReference FILE_CONTENT__FILE_STRING = eINSTANCE.getFileContent_FileString();

		/**
		 * The meta object literal for the '<em><b>In Context Implementation Model</b></em>' feature.
		 * @generated
		 */
		EReference FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL = eINSTANCE.getFileContent_InContextImplementationModel();

		/**
		 * The meta object literal for the '<em>File String</em>' class.
		 * @generated
		 */
		EClass FILE_STRING = eINSTANCE.getFileString();

		/**
		 * The meta object literal for the '<em><b>Position</b></em>' feature.
		 * @generated
		 */
		EAttribute FILE_STRING__POSITION = eINSTANCE.getFileString_Position();

		/**
		 * The meta object literal for the '<em><b>Base64 Encoded String</b></em>' feature.
		 * @generated
		 */
		EAttribute FILE_STRING__BASE64_ENCODED_STRING = eINSTANCE.getFileString_Base64EncodedString();

		/**
		 * The meta object literal for the '<em>In Context Implementation Model</em>' class.
		 * @generated
		 */
		EClass IN_CONTEXT_IMPLEMENTATION_MODEL = eINSTANCE.getInContextImplementationModel();

		/**
		 * The meta object literal for the '<em><b>Table</b></em>' feature.
		 * @generated
		 */
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE = eINSTANCE.getInContextImplementationModel_Table();

		/**
		 * The meta object literal for the '<em><b>Session</b></em>' feature.
		 * @generated
		 */
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION = eINSTANCE.getInContextImplementationModel_Session();

		/**
		 * The meta object literal for the '<em><b>Manually Changed</b></em>' feature.
		 * @generated
		 */
		EAttribute IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED = eINSTANCE.getInContextImplementationModel_ManuallyChanged();

		/**
		 * The meta object literal for the '<em><b>Change Date</b></em>' feature.
		 * @generated
		 */
		EAttribute IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE = eINSTANCE.getInContextImplementationModel_ChangeDate();

		/**
		 * The meta object literal for the '<em><b>Model Version</b></em>' feature.
		 * @generated
		 */
		EAttribute IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION = eINSTANCE.getInContextImplementationModel_ModelVersion();

		/**
		 * The meta object literal for the '<em><b>Include Hook</b></em>' feature.
		 * @generated
		 */
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK = eINSTANCE.getInContextImplementationModel_IncludeHook();

		/**
		 * The meta object literal for the '<em><b>Declaration Hook</b></em>' feature.
		 * @generated
		 */
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK = eINSTANCE.getInContextImplementationModel_DeclarationHook();

		/**
		 * The meta object literal for the '<em><b>Function Hook</b></em>' feature.
		 * @generated
		 */
		EReference IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK = eINSTANCE.getInContextImplementationModel_FunctionHook();

		/**
		 * The meta object literal for the '<em>Hook Type</em>' class.
		 * @generated
		 */
		EClass HOOK_TYPE = eINSTANCE.getHookType();

		/**
		 * The meta object literal for the '<em><b>Inherit</b></em>' feature.
		 * @generated
		 */
		EAttribute HOOK_TYPE__INHERIT = eINSTANCE.getHookType_Inherit();

		/**
		 * The meta object literal for the '<em><b>Override</b></em>' feature.
		 * @generated
		 */
		EAttribute HOOK_TYPE__OVERRIDE = eINSTANCE.getHookType_Override();

		/**
		 * The meta object literal for the '<em>Key Type</em>' class.
		 * @generated
		 */
		EClass KEY_TYPE = eINSTANCE.getKeyType();

		/**
		 * The meta object literal for the '<em><b>Key Name</b></em>' feature.
		 * @generated
		 */
		EAttribute KEY_TYPE__KEY_NAME = eINSTANCE.getKeyType_KeyName();

		/**
		 * The meta object literal for the '<em><b>Key Description</b></em>' feature.
		 * @generated
		 */
		EAttribute KEY_TYPE__KEY_DESCRIPTION = eINSTANCE.getKeyType_KeyDescription();

		/**
		 * The meta object literal for the '<em>Mappings Type</em>' class.
		 * @generated
		 */
		EClass MAPPINGS_TYPE = eINSTANCE.getMappingsType();

		/**
		 * The meta object literal for the '<em><b>Mapping</b></em>' feature.
		 * @generated
		 */
		EReference MAPPINGS_TYPE__MAPPING = eINSTANCE.getMappingsType_Mapping();

		/**
		 * The meta object literal for the '<em>Mapping Type</em>' class.
		 * @generated
		 */
		EClass MAPPING_TYPE = eINSTANCE.getMappingType();

		/**
		 * The meta object literal for the '<em><b>Source</b></em>' feature.
		 * @generated
		 */
		EReference MAPPING_TYPE__SOURCE = eINSTANCE.getMappingType_Source();

		/**
		 * The meta object literal for the '<em><b>Target</b></em>' feature.
		 * @generated
		 */
		EAttribute MAPPING_TYPE__TARGET = eINSTANCE.getMappingType_Target();

		/**
		 * The meta object literal for the '<em>Nested Query Type</em>' class.
		 * @generated
		 */
		EClass NESTED_QUERY_TYPE = eINSTANCE.getNestedQueryType();

		/**
		 * The meta object literal for the '<em><b>Field Mappings</b></em>' feature.
		 * @generated
		 */
		EReference NESTED_QUERY_TYPE__FIELD_MAPPINGS = eINSTANCE.getNestedQueryType_FieldMappings();

		/**
		 * The meta object literal for the '<em>Referenced Tables Type</em>' class.
		 * @generated
		 */
		EClass REFERENCED_TABLES_TYPE = eINSTANCE.getReferencedTablesType();

		/**
		 * The meta object literal for the '<em><b>Referenced Table</b></em>' feature.
		 * @generated
		 */
		EReference REFERENCED_TABLES_TYPE__REFERENCED_TABLE = eINSTANCE.getReferencedTablesType_ReferencedTable();

		/**
		 * The meta object literal for the '<em>Referenced Table Type</em>' class.
		 * @generated
		 */
		EClass REFERENCED_TABLE_TYPE = eINSTANCE.getReferencedTableType();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' feature.
		 * @generated
		 */
		EAttribute REFERENCED_TABLE_TYPE__NAME = eINSTANCE.getReferencedTableType_Name();

		/**
		 * The meta object literal for the '<em><b>Description</b></em>' feature.
		 * @generated
		 */
		EAttribute REFERENCED_TABLE_TYPE__DESCRIPTION = eINSTANCE.getReferencedTableType_Description();

		/**
		 * The meta object literal for the '<em><b>Sequence Number</b></em>' feature.
		 * @generated
		 */
		EAttribute REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER = eINSTANCE.getReferencedTableType_SequenceNumber();

		/**
		 * The meta object literal for the '<em><b>Hidden</b></em>' feature.
		 * @generated
		 */
		EAttribute REFERENCED_TABLE_TYPE__HIDDEN = eINSTANCE.getReferencedTableType_Hidden();

		/**
		 * The meta object literal for the '<em><b>Refers</b></em>' feature.
		 * @generated
		 */
		EReference REFERENCED_TABLE_TYPE__REFERS = eINSTANCE.getReferencedTableType_Refers();

		/**
		 * The meta object literal for the '<em><b>Where</b></em>' feature.
		 * @generated
		 */
		EReference REFERENCED_TABLE_TYPE__WHERE = eINSTANCE.getReferencedTableType_Where();

		/**
		 * The meta object literal for the '<em><b>Nested Query</b></em>' feature.
		 * @generated
		 */
		EReference REFERENCED_TABLE_TYPE__NESTED_QUERY = eINSTANCE.getReferencedTableType_NestedQuery();

		/**
		 * The meta object literal for the '<em><b>Read Table Hook</b></em>' feature.
		 * @generated
		 */
		EReference REFERENCED_TABLE_TYPE__READ_TABLE_HOOK = eINSTANCE.getReferencedTableType_ReadTableHook();

		/**
		 * The meta object literal for the '<em><b>Manually Changed</b></em>' feature.
		 * @generated
		 */
		EAttribute REFERENCED_TABLE_TYPE__MANUALLY_CHANGED = eINSTANCE.getReferencedTableType_ManuallyChanged();

		/**
		 * The meta object literal for the '<em><b>Model Version</b></em>' feature.
		 * @generated
		 */
		EAttribute REFERENCED_TABLE_TYPE__MODEL_VERSION = eINSTANCE.getReferencedTableType_ModelVersion();

		/**
		 * The meta object literal for the '<em>Reference Path Type</em>' class.
		 * @generated
		 */
		EClass REFERENCE_PATH_TYPE = eINSTANCE.getReferencePathType();

		/**
		 * The meta object literal for the '<em><b>Referenced Table</b></em>' feature.
		 * @generated
		 */
		EAttribute REFERENCE_PATH_TYPE__REFERENCED_TABLE = eINSTANCE.getReferencePathType_ReferencedTable();

		/**
		 * The meta object literal for the '<em><b>Sequence Number</b></em>' feature.
		 * @generated
		 */
		EAttribute REFERENCE_PATH_TYPE__SEQUENCE_NUMBER = eINSTANCE.getReferencePathType_SequenceNumber();

		/**
		 * The meta object literal for the '<em><b>Key</b></em>' feature.
		 * @generated
		 */
		EReference REFERENCE_PATH_TYPE__KEY = eINSTANCE.getReferencePathType_Key();

		/**
		 * The meta object literal for the '<em><b>Reference Path</b></em>' feature.
		 * @generated
		 */
		EReference REFERENCE_PATH_TYPE__REFERENCE_PATH = eINSTANCE.getReferencePathType_ReferencePath();

		/**
		 * The meta object literal for the '<em>Refers Type</em>' class.
		 * @generated
		 */
		EClass REFERS_TYPE = eINSTANCE.getRefersType();

		/**
		 * The meta object literal for the '<em><b>Field Mappings</b></em>' feature.
		 * @generated
		 */
		EReference REFERS_TYPE__FIELD_MAPPINGS = eINSTANCE.getRefersType_FieldMappings();

		/**
		 * The meta object literal for the '<em><b>Mandatory</b></em>' feature.
		 * @generated
		 */
		EAttribute REFERS_TYPE__MANDATORY = eINSTANCE.getRefersType_Mandatory();

		/**
		 * The meta object literal for the '<em>Session Type</em>' class.
		 * @generated
		 */
		EClass SESSION_TYPE = eINSTANCE.getSessionType();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' feature.
		 * @generated
		 */
		EAttribute SESSION_TYPE__NAME = eINSTANCE.getSessionType_Name();

		/**
		 * The meta object literal for the '<em><b>Table Extends</b></em>' feature.
		 * @generated
		 */
		EReference SESSION_TYPE__TABLE_EXTENDS = eINSTANCE.getSessionType_TableExtends();

		/**
		 * The meta object literal for the '<em><b>Context Messages</b></em>' feature.
		 * @generated
		 */
		EReference SESSION_TYPE__CONTEXT_MESSAGES = eINSTANCE.getSessionType_ContextMessages();

		/**
		 * The meta object literal for the '<em><b>Generation Date</b></em>' feature.
		 * @generated
		 */
		EAttribute SESSION_TYPE__GENERATION_DATE = eINSTANCE.getSessionType_GenerationDate();

		/**
		 * The meta object literal for the '<em>Source Type</em>' class.
		 * @generated
		 */
		EClass SOURCE_TYPE = eINSTANCE.getSourceType();

		/**
		 * The meta object literal for the '<em><b>Field</b></em>' feature.
		 * @generated
		 */
		EAttribute SOURCE_TYPE__FIELD = eINSTANCE.getSourceType_Field();

		/**
		 * The meta object literal for the '<em><b>Hook</b></em>' feature.
		 * @generated
		 */
		EReference SOURCE_TYPE__HOOK = eINSTANCE.getSourceType_Hook();

		/**
		 * The meta object literal for the '<em><b>Function</b></em>' feature.
		 * @generated
		 */
		EAttribute SOURCE_TYPE__FUNCTION = eINSTANCE.getSourceType_Function();

		/**
		 * The meta object literal for the '<em><b>None</b></em>' feature.
		 * @generated
		 */
		EAttribute SOURCE_TYPE__NONE = eINSTANCE.getSourceType_None();

		/**
		 * The meta object literal for the '<em>Table Extends Type</em>' class.
		 * @generated
		 */
		EClass TABLE_EXTENDS_TYPE = eINSTANCE.getTableExtendsType();

		/**
		 * The meta object literal for the '<em><b>Table</b></em>' feature.
		 * @generated
		 */
		EAttribute TABLE_EXTENDS_TYPE__TABLE = eINSTANCE.getTableExtendsType_Table();

		/**
		 * The meta object literal for the '<em><b>Model Version</b></em>' feature.
		 * @generated
		 */
		EAttribute TABLE_EXTENDS_TYPE__MODEL_VERSION = eINSTANCE.getTableExtendsType_ModelVersion();

		/**
		 * The meta object literal for the '<em>Table Type</em>' class.
		 * @generated
		 */
		EClass TABLE_TYPE = eINSTANCE.getTableType();

		/**
		 * The meta object literal for the '<em><b>Name</b></em>' feature.
		 * @generated
		 */
		EAttribute TABLE_TYPE__NAME = eINSTANCE.getTableType_Name();

		/**
		 * The meta object literal for the '<em><b>Drillback</b></em>' feature.
		 * @generated
		 */
		EReference TABLE_TYPE__DRILLBACK = eINSTANCE.getTableType_Drillback();

		/**
		 * The meta object literal for the '<em><b>Referenced Tables</b></em>' feature.
		 * @generated
		 */
		EReference TABLE_TYPE__REFERENCED_TABLES = eINSTANCE.getTableType_ReferencedTables();

		/**
		 * The meta object literal for the '<em><b>Context Messages</b></em>' feature.
		 * @generated
		 */
		EReference TABLE_TYPE__CONTEXT_MESSAGES = eINSTANCE.getTableType_ContextMessages();

		/**
		 * The meta object literal for the '<em>Where Type</em>' class.
		 * @generated
		 */
		EClass WHERE_TYPE = eINSTANCE.getWhereType();

		/**
		 * The meta object literal for the '<em><b>Field Mappings</b></em>' feature.
		 * @generated
		 */
		EReference WHERE_TYPE__FIELD_MAPPINGS = eINSTANCE.getWhereType_FieldMappings();

		/**
		 * The meta object literal for the '<em>Mode Type</em>' enum.
		 * @generated
		 */
		EEnum MODE_TYPE = eINSTANCE.getModeType();

		/**
		 * The meta object literal for the '<em>Origin Type</em>' enum.
		 * @generated
		 */
		EEnum ORIGIN_TYPE = eINSTANCE.getOriginType();
	}

} //AdditionalPackage
