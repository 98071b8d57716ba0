package com.branerix.fourglstudio.core.model.types;

import com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;

/**
 * <!-- begin-user-doc -->
 * The <b>Package</b> of the common data types of the models: enumerations and simple data
 * types (names, descriptions, flags, numbers). It contains accessors for the meta objects to
 * represent each enum and each data type.
 * <!-- end-user-doc -->
 * @see com.branerix.fourglstudio.core.model.types.TypesFactory
 * @generated
 */
public interface TypesPackage extends EPackage {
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
	 * The package name.
	 * @generated
	 */
	String eNAME = "types";

	/**
	 * The package namespace URI.
	 * @generated
	 */
	String eNS_URI = "http://www.branerix.com/fourglstudio/core/model/types";

	/**
	 * The package namespace name.
	 * @generated
	 */
	String eNS_PREFIX = "types";

	/**
	 * The singleton instance of the package.
	 * @generated
	 */
	TypesPackage eINSTANCE = TypesPackageImpl.init();

	/**
	 * The meta object id for the '<em>Activation Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getActivationTypeDT()
	 * @generated
	 */
	int ACTIVATION_TYPE_DT = 0;

	/**
	 * The meta object id for the '<em>Activitation Pooling Policy DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getActivitationPoolingPolicyDT()
	 * @generated
	 */
	int ACTIVITATION_POOLING_POLICY_DT = 1;

	/**
	 * The meta object id for the '<em>Argument Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getArgumentTypeDT()
	 * @generated
	 */
	int ARGUMENT_TYPE_DT = 2;

	/**
	 * The meta object id for the '<em>Attachment Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getAttachmentTypeDT()
	 * @generated
	 */
	int ATTACHMENT_TYPE_DT = 3;

	/**
	 * The meta object id for the '<em>Attribute Impl Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getAttributeImplTypeDT()
	 * @generated
	 */
	int ATTRIBUTE_IMPL_TYPE_DT = 4;

	/**
	 * The meta object id for the '<em>Attribute Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getAttributeTypeDT()
	 * @generated
	 */
	int ATTRIBUTE_TYPE_DT = 5;

	/**
	 * The meta object id for the '<em>Column Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getColumnTypeDT()
	 * @generated
	 */
	int COLUMN_TYPE_DT = 6;

	/**
	 * The meta object id for the '<em>Expression Language Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getExpressionLanguageTypeDT()
	 * @generated
	 */
	int EXPRESSION_LANGUAGE_TYPE_DT = 7;

	/**
	 * The meta object id for the '<em>Facet Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getFacetTypeDT()
	 * @generated
	 */
	int FACET_TYPE_DT = 8;

	/**
	 * The meta object id for the '<em>Hook Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getHookTypeDT()
	 * @generated
	 */
	int HOOK_TYPE_DT = 9;

	/**
	 * The meta object id for the '<em>Lock Group Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getLockGroupTypeDT()
	 * @generated
	 */
	int LOCK_GROUP_TYPE_DT = 10;

	/**
	 * The meta object id for the '<em>Multiplicity DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getMultiplicityDT()
	 * @generated
	 */
	int MULTIPLICITY_DT = 11;

	/**
	 * The meta object id for the '<em>Primitive Datatype DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getPrimitiveDatatypeDT()
	 * @generated
	 */
	int PRIMITIVE_DATATYPE_DT = 12;

	/**
	 * The meta object id for the '<em>Processing Order DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getProcessingOrderDT()
	 * @generated
	 */
	int PROCESSING_ORDER_DT = 13;

	/**
	 * The meta object id for the '<em>Project Status DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getProjectStatusDT()
	 * @generated
	 */
	int PROJECT_STATUS_DT = 14;

	/**
	 * The meta object id for the '<em>Reference Rule DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getReferenceRuleDT()
	 * @generated
	 */
	int REFERENCE_RULE_DT = 15;

	/**
	 * The meta object id for the '<em>Relationship Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getRelationshipTypeDT()
	 * @generated
	 */
	int RELATIONSHIP_TYPE_DT = 16;

	/**
	 * The meta object id for the '<em>Scope DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getScopeDT()
	 * @generated
	 */
	int SCOPE_DT = 17;

	/**
	 * The meta object id for the '<em>Sorting Order DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getSortingOrderDT()
	 * @generated
	 */
	int SORTING_ORDER_DT = 18;

	/**
	 * The meta object id for the '<em>Source Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getSourceTypeDT()
	 * @generated
	 */
	int SOURCE_TYPE_DT = 19;

	/**
	 * The meta object id for the '<em>Status DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getStatusDT()
	 * @generated
	 */
	int STATUS_DT = 20;

	/**
	 * The meta object id for the '<em>Table Type DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getTableTypeDT()
	 * @generated
	 */
	int TABLE_TYPE_DT = 21;

	/**
	 * The meta object id for the '<em>Task Status DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getTaskStatusDT()
	 * @generated
	 */
	int TASK_STATUS_DT = 22;

	/**
	 * The meta object id for the '<em>Visibility DT</em>' enum.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getVisibilityDT()
	 * @generated
	 */
	int VISIBILITY_DT = 23;

	/**
	 * The meta object id for the '<em>Action DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getActionDT()
	 * @generated
	 */
	int ACTION_DT = 24;

	/**
	 * The meta object id for the '<em>Activation Service Reference DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getActivationServiceReferenceDT()
	 * @generated
	 */
	int ACTIVATION_SERVICE_REFERENCE_DT = 25;

	/**
	 * The meta object id for the '<em>Activation Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getActivationTypeDTObject()
	 * @generated
	 */
	int ACTIVATION_TYPE_DT_OBJECT = 26;

	/**
	 * The meta object id for the '<em>Activitation Pooling Policy DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getActivitationPoolingPolicyDTObject()
	 * @generated
	 */
	int ACTIVITATION_POOLING_POLICY_DT_OBJECT = 27;

	/**
	 * The meta object id for the '<em>Additional Constraints DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getAdditionalConstraintsDT()
	 * @generated
	 */
	int ADDITIONAL_CONSTRAINTS_DT = 28;

	/**
	 * The meta object id for the '<em>Additional Instructions DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getAdditionalInstructionsDT()
	 * @generated
	 */
	int ADDITIONAL_INSTRUCTIONS_DT = 29;

	/**
	 * The meta object id for the '<em>Address Type DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getAddressTypeDT()
	 * @generated
	 */
	int ADDRESS_TYPE_DT = 30;

	/**
	 * The meta object id for the '<em>Application Release DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getApplicationReleaseDT()
	 * @generated
	 */
	int APPLICATION_RELEASE_DT = 31;

	/**
	 * The meta object id for the '<em>Argument Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getArgumentTypeDTObject()
	 * @generated
	 */
	int ARGUMENT_TYPE_DT_OBJECT = 32;

	/**
	 * The meta object id for the '<em>Attachment Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getAttachmentTypeDTObject()
	 * @generated
	 */
	int ATTACHMENT_TYPE_DT_OBJECT = 33;

	/**
	 * The meta object id for the '<em>Attribute Impl Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getAttributeImplTypeDTObject()
	 * @generated
	 */
	int ATTRIBUTE_IMPL_TYPE_DT_OBJECT = 34;

	/**
	 * The meta object id for the '<em>Attribute Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getAttributeTypeDTObject()
	 * @generated
	 */
	int ATTRIBUTE_TYPE_DT_OBJECT = 35;

	/**
	 * The meta object id for the '<em>Business View Controller Type DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getBusinessViewControllerTypeDT()
	 * @generated
	 */
	int BUSINESS_VIEW_CONTROLLER_TYPE_DT = 36;

	/**
	 * The meta object id for the '<em>Check In Label DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getCheckInLabelDT()
	 * @generated
	 */
	int CHECK_IN_LABEL_DT = 37;

	/**
	 * The meta object id for the '<em>Class DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getClassDT()
	 * @generated
	 */
	int CLASS_DT = 38;

	/**
	 * The meta object id for the '<em>Column Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getColumnTypeDTObject()
	 * @generated
	 */
	int COLUMN_TYPE_DT_OBJECT = 39;

	/**
	 * The meta object id for the '<em>Company Number DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getCompanyNumberDT()
	 * @generated
	 */
	int COMPANY_NUMBER_DT = 40;

	/**
	 * The meta object id for the '<em>Company Number DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getCompanyNumberDTObject()
	 * @generated
	 */
	int COMPANY_NUMBER_DT_OBJECT = 41;

	/**
	 * The meta object id for the '<em>Contents DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getContentsDT()
	 * @generated
	 */
	int CONTENTS_DT = 42;

	/**
	 * The meta object id for the '<em>Date Format DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getDateFormatDT()
	 * @generated
	 */
	int DATE_FORMAT_DT = 43;

	/**
	 * The meta object id for the '<em>Date Time DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getDateTimeDT()
	 * @generated
	 */
	int DATE_TIME_DT = 44;

	/**
	 * The meta object id for the '<em>Description DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getDescriptionDT()
	 * @generated
	 */
	int DESCRIPTION_DT = 45;

	/**
	 * The meta object id for the '<em>Description Reference DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getDescriptionReferenceDT()
	 * @generated
	 */
	int DESCRIPTION_REFERENCE_DT = 46;

	/**
	 * The meta object id for the '<em>Dimensions DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getDimensionsDT()
	 * @generated
	 */
	int DIMENSIONS_DT = 47;

	/**
	 * The meta object id for the '<em>Documentation DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getDocumentationDT()
	 * @generated
	 */
	int DOCUMENTATION_DT = 48;

	/**
	 * The meta object id for the '<em>Expression DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getExpressionDT()
	 * @generated
	 */
	int EXPRESSION_DT = 49;

	/**
	 * The meta object id for the '<em>Expression Language DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getExpressionLanguageDT()
	 * @generated
	 */
	int EXPRESSION_LANGUAGE_DT = 50;

	/**
	 * The meta object id for the '<em>Expression Language Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getExpressionLanguageTypeDTObject()
	 * @generated
	 */
	int EXPRESSION_LANGUAGE_TYPE_DT_OBJECT = 51;

	/**
	 * The meta object id for the '<em>Expression Reference DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getExpressionReferenceDT()
	 * @generated
	 */
	int EXPRESSION_REFERENCE_DT = 52;

	/**
	 * The meta object id for the '<em>Extension DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getExtensionDT()
	 * @generated
	 */
	int EXTENSION_DT = 53;

	/**
	 * The meta object id for the '<em>Facet Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getFacetTypeDTObject()
	 * @generated
	 */
	int FACET_TYPE_DT_OBJECT = 54;

	/**
	 * The meta object id for the '<em>Font DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getFontDT()
	 * @generated
	 */
	int FONT_DT = 55;

	/**
	 * The meta object id for the '<em>Font Size DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getFontSizeDT()
	 * @generated
	 */
	int FONT_SIZE_DT = 56;

	/**
	 * The meta object id for the '<em>Hook Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getHookTypeDTObject()
	 * @generated
	 */
	int HOOK_TYPE_DT_OBJECT = 57;

	/**
	 * The meta object id for the '<em>Implementation Identifier DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getImplementationIdentifierDT()
	 * @generated
	 */
	int IMPLEMENTATION_IDENTIFIER_DT = 58;

	/**
	 * The meta object id for the '<em>Interface Version DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getInterfaceVersionDT()
	 * @generated
	 */
	int INTERFACE_VERSION_DT = 59;

	/**
	 * The meta object id for the '<em>Is Active DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsActiveDT()
	 * @generated
	 */
	int IS_ACTIVE_DT = 60;

	/**
	 * The meta object id for the '<em>Is Active DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsActiveDTObject()
	 * @generated
	 */
	int IS_ACTIVE_DT_OBJECT = 61;

	/**
	 * The meta object id for the '<em>Is BDE Compliant</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsBDECompliant()
	 * @generated
	 */
	int IS_BDE_COMPLIANT = 62;

	/**
	 * The meta object id for the '<em>Is BDE Compliant Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsBDECompliantObject()
	 * @generated
	 */
	int IS_BDE_COMPLIANT_OBJECT = 63;

	/**
	 * The meta object id for the '<em>Is Checked Out DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsCheckedOutDT()
	 * @generated
	 */
	int IS_CHECKED_OUT_DT = 64;

	/**
	 * The meta object id for the '<em>Is Checked Out DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsCheckedOutDTObject()
	 * @generated
	 */
	int IS_CHECKED_OUT_DT_OBJECT = 65;

	/**
	 * The meta object id for the '<em>Is Checked Out String DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsCheckedOutStringDT()
	 * @generated
	 */
	int IS_CHECKED_OUT_STRING_DT = 66;

	/**
	 * The meta object id for the '<em>Is Enabled DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsEnabledDT()
	 * @generated
	 */
	int IS_ENABLED_DT = 67;

	/**
	 * The meta object id for the '<em>Is Enabled DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsEnabledDTObject()
	 * @generated
	 */
	int IS_ENABLED_DT_OBJECT = 68;

	/**
	 * The meta object id for the '<em>Is Expired DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsExpiredDT()
	 * @generated
	 */
	int IS_EXPIRED_DT = 69;

	/**
	 * The meta object id for the '<em>Is Expired DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsExpiredDTObject()
	 * @generated
	 */
	int IS_EXPIRED_DT_OBJECT = 70;

	/**
	 * The meta object id for the '<em>Is Expired String DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsExpiredStringDT()
	 * @generated
	 */
	int IS_EXPIRED_STRING_DT = 71;

	/**
	 * The meta object id for the '<em>Is Identifier DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsIdentifierDT()
	 * @generated
	 */
	int IS_IDENTIFIER_DT = 72;

	/**
	 * The meta object id for the '<em>Is Identifier DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsIdentifierDTObject()
	 * @generated
	 */
	int IS_IDENTIFIER_DT_OBJECT = 73;

	/**
	 * The meta object id for the '<em>Is Mandatory DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsMandatoryDT()
	 * @generated
	 */
	int IS_MANDATORY_DT = 74;

	/**
	 * The meta object id for the '<em>Is Mandatory DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsMandatoryDTObject()
	 * @generated
	 */
	int IS_MANDATORY_DT_OBJECT = 75;

	/**
	 * The meta object id for the '<em>Is Nullable DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsNullableDT()
	 * @generated
	 */
	int IS_NULLABLE_DT = 76;

	/**
	 * The meta object id for the '<em>Is Nullable DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsNullableDTObject()
	 * @generated
	 */
	int IS_NULLABLE_DT_OBJECT = 77;

	/**
	 * The meta object id for the '<em>Is Primary Key DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsPrimaryKeyDT()
	 * @generated
	 */
	int IS_PRIMARY_KEY_DT = 78;

	/**
	 * The meta object id for the '<em>Is Primary Key DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsPrimaryKeyDTObject()
	 * @generated
	 */
	int IS_PRIMARY_KEY_DT_OBJECT = 79;

	/**
	 * The meta object id for the '<em>Is Read Only DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsReadOnlyDT()
	 * @generated
	 */
	int IS_READ_ONLY_DT = 80;

	/**
	 * The meta object id for the '<em>Is Read Only DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsReadOnlyDTObject()
	 * @generated
	 */
	int IS_READ_ONLY_DT_OBJECT = 81;

	/**
	 * The meta object id for the '<em>Is Referential Integrity Table DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsReferentialIntegrityTableDT()
	 * @generated
	 */
	int IS_REFERENTIAL_INTEGRITY_TABLE_DT = 82;

	/**
	 * The meta object id for the '<em>Is Referential Integrity Table DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsReferentialIntegrityTableDTObject()
	 * @generated
	 */
	int IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT = 83;

	/**
	 * The meta object id for the '<em>Is Root Table DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsRootTableDT()
	 * @generated
	 */
	int IS_ROOT_TABLE_DT = 84;

	/**
	 * The meta object id for the '<em>Is Root Table DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsRootTableDTObject()
	 * @generated
	 */
	int IS_ROOT_TABLE_DT_OBJECT = 85;

	/**
	 * The meta object id for the '<em>Is Unique DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsUniqueDT()
	 * @generated
	 */
	int IS_UNIQUE_DT = 86;

	/**
	 * The meta object id for the '<em>Is Unique DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getIsUniqueDTObject()
	 * @generated
	 */
	int IS_UNIQUE_DT_OBJECT = 87;

	/**
	 * The meta object id for the '<em>Keyword DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getKeywordDT()
	 * @generated
	 */
	int KEYWORD_DT = 88;

	/**
	 * The meta object id for the '<em>Language DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getLanguageDT()
	 * @generated
	 */
	int LANGUAGE_DT = 89;

	/**
	 * The meta object id for the '<em>License IDDT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getLicenseIDDT()
	 * @generated
	 */
	int LICENSE_IDDT = 90;

	/**
	 * The meta object id for the '<em>License Type DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getLicenseTypeDT()
	 * @generated
	 */
	int LICENSE_TYPE_DT = 91;

	/**
	 * The meta object id for the '<em>Lock Group Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getLockGroupTypeDTObject()
	 * @generated
	 */
	int LOCK_GROUP_TYPE_DT_OBJECT = 92;

	/**
	 * The meta object id for the '<em>Make Contents DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getMakeContentsDT()
	 * @generated
	 */
	int MAKE_CONTENTS_DT = 93;

	/**
	 * The meta object id for the '<em>Make Type DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getMakeTypeDT()
	 * @generated
	 */
	int MAKE_TYPE_DT = 94;

	/**
	 * The meta object id for the '<em>Maximum DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getMaximumDT()
	 * @generated
	 */
	int MAXIMUM_DT = 95;

	/**
	 * The meta object id for the '<em>Maximum DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getMaximumDTObject()
	 * @generated
	 */
	int MAXIMUM_DT_OBJECT = 96;

	/**
	 * The meta object id for the '<em>Module Type DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getModuleTypeDT()
	 * @generated
	 */
	int MODULE_TYPE_DT = 97;

	/**
	 * The meta object id for the '<em>Multiplicity DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getMultiplicityDTObject()
	 * @generated
	 */
	int MULTIPLICITY_DT_OBJECT = 98;

	/**
	 * The meta object id for the '<em>Name DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getNameDT()
	 * @generated
	 */
	int NAME_DT = 99;

	/**
	 * The meta object id for the '<em>Native Datatype DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getNativeDatatypeDT()
	 * @generated
	 */
	int NATIVE_DATATYPE_DT = 100;

	/**
	 * The meta object id for the '<em>Object IDDT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getObjectIDDT()
	 * @generated
	 */
	int OBJECT_IDDT = 101;

	/**
	 * The meta object id for the '<em>Password DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getPasswordDT()
	 * @generated
	 */
	int PASSWORD_DT = 102;

	/**
	 * The meta object id for the '<em>Path DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getPathDT()
	 * @generated
	 */
	int PATH_DT = 103;

	/**
	 * The meta object id for the '<em>Position DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getPositionDT()
	 * @generated
	 */
	int POSITION_DT = 104;

	/**
	 * The meta object id for the '<em>Position DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getPositionDTObject()
	 * @generated
	 */
	int POSITION_DT_OBJECT = 105;

	/**
	 * The meta object id for the '<em>Primitive Datatype DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getPrimitiveDatatypeDTObject()
	 * @generated
	 */
	int PRIMITIVE_DATATYPE_DT_OBJECT = 106;

	/**
	 * The meta object id for the '<em>Processing Order DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getProcessingOrderDTObject()
	 * @generated
	 */
	int PROCESSING_ORDER_DT_OBJECT = 107;

	/**
	 * The meta object id for the '<em>Project Status DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getProjectStatusDTObject()
	 * @generated
	 */
	int PROJECT_STATUS_DT_OBJECT = 108;

	/**
	 * The meta object id for the '<em>Query DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getQueryDT()
	 * @generated
	 */
	int QUERY_DT = 109;

	/**
	 * The meta object id for the '<em>Reason DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getReasonDT()
	 * @generated
	 */
	int REASON_DT = 110;

	/**
	 * The meta object id for the '<em>Reference Rule DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getReferenceRuleDTObject()
	 * @generated
	 */
	int REFERENCE_RULE_DT_OBJECT = 111;

	/**
	 * The meta object id for the '<em>Ref Int Check DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getRefIntCheckDT()
	 * @generated
	 */
	int REF_INT_CHECK_DT = 112;

	/**
	 * The meta object id for the '<em>Ref Int Check DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getRefIntCheckDTObject()
	 * @generated
	 */
	int REF_INT_CHECK_DT_OBJECT = 113;

	/**
	 * The meta object id for the '<em>Relationship Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getRelationshipTypeDTObject()
	 * @generated
	 */
	int RELATIONSHIP_TYPE_DT_OBJECT = 114;

	/**
	 * The meta object id for the '<em>Release IDDT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getReleaseIDDT()
	 * @generated
	 */
	int RELEASE_IDDT = 115;

	/**
	 * The meta object id for the '<em>Release IDDT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getReleaseIDDTObject()
	 * @generated
	 */
	int RELEASE_IDDT_OBJECT = 116;

	/**
	 * The meta object id for the '<em>Report Margin</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getReportMargin()
	 * @generated
	 */
	int REPORT_MARGIN = 117;

	/**
	 * The meta object id for the '<em>Report Type DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getReportTypeDT()
	 * @generated
	 */
	int REPORT_TYPE_DT = 118;

	/**
	 * The meta object id for the '<em>Requirement IDDT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getRequirementIDDT()
	 * @generated
	 */
	int REQUIREMENT_IDDT = 119;

	/**
	 * The meta object id for the '<em>Schema DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getSchemaDT()
	 * @generated
	 */
	int SCHEMA_DT = 120;

	/**
	 * The meta object id for the '<em>Schema Version DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getSchemaVersionDT()
	 * @generated
	 */
	int SCHEMA_VERSION_DT = 121;

	/**
	 * The meta object id for the '<em>Scope DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getScopeDTObject()
	 * @generated
	 */
	int SCOPE_DT_OBJECT = 122;

	/**
	 * The meta object id for the '<em>Sequence DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getSequenceDT()
	 * @generated
	 */
	int SEQUENCE_DT = 123;

	/**
	 * The meta object id for the '<em>Sorting Order DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getSortingOrderDTObject()
	 * @generated
	 */
	int SORTING_ORDER_DT_OBJECT = 124;

	/**
	 * The meta object id for the '<em>Source Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getSourceTypeDTObject()
	 * @generated
	 */
	int SOURCE_TYPE_DT_OBJECT = 125;

	/**
	 * The meta object id for the '<em>Status DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getStatusDTObject()
	 * @generated
	 */
	int STATUS_DT_OBJECT = 126;

	/**
	 * The meta object id for the '<em>Supported DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getSupportedDT()
	 * @generated
	 */
	int SUPPORTED_DT = 127;

	/**
	 * The meta object id for the '<em>Supported DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getSupportedDTObject()
	 * @generated
	 */
	int SUPPORTED_DT_OBJECT = 128;

	/**
	 * The meta object id for the '<em>Table Type DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getTableTypeDTObject()
	 * @generated
	 */
	int TABLE_TYPE_DT_OBJECT = 129;

	/**
	 * The meta object id for the '<em>Task Status DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getTaskStatusDTObject()
	 * @generated
	 */
	int TASK_STATUS_DT_OBJECT = 130;

	/**
	 * The meta object id for the '<em>Task Type DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getTaskTypeDT()
	 * @generated
	 */
	int TASK_TYPE_DT = 131;

	/**
	 * The meta object id for the '<em>Time Format DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getTimeFormatDT()
	 * @generated
	 */
	int TIME_FORMAT_DT = 132;

	/**
	 * The meta object id for the '<em>Timeout DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getTimeoutDT()
	 * @generated
	 */
	int TIMEOUT_DT = 133;

	/**
	 * The meta object id for the '<em>Timeout DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getTimeoutDTObject()
	 * @generated
	 */
	int TIMEOUT_DT_OBJECT = 134;

	/**
	 * The meta object id for the '<em>User Name DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getUserNameDT()
	 * @generated
	 */
	int USER_NAME_DT = 135;

	/**
	 * The meta object id for the '<em>Value DT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getValueDT()
	 * @generated
	 */
	int VALUE_DT = 136;

	/**
	 * The meta object id for the '<em>Version IDDT</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getVersionIDDT()
	 * @generated
	 */
	int VERSION_IDDT = 137;

	/**
	 * The meta object id for the '<em>Visibility DT Object</em>' data type.
	 * @see com.branerix.fourglstudio.core.model.types.impl.TypesPackageImpl#getVisibilityDTObject()
	 * @generated
	 */
	int VISIBILITY_DT_OBJECT = 138;

	/**
	 * Returns the meta object for enum '<em>Activation Type DT</em>'.
	 * @return the meta object for enum '<em>Activation Type DT</em>'.
	 * @generated
	 */
	EEnum getActivationTypeDT();

	/**
	 * Returns the meta object for enum '<em>Activitation Pooling Policy DT</em>'.
	 * @return the meta object for enum '<em>Activitation Pooling Policy DT</em>'.
	 * @generated
	 */
	EEnum getActivitationPoolingPolicyDT();

	/**
	 * Returns the meta object for enum '<em>Argument Type DT</em>'.
	 * @return the meta object for enum '<em>Argument Type DT</em>'.
	 * @generated
	 */
	EEnum getArgumentTypeDT();

	/**
	 * Returns the meta object for enum '<em>Attachment Type DT</em>'.
	 * @return the meta object for enum '<em>Attachment Type DT</em>'.
	 * @generated
	 */
	EEnum getAttachmentTypeDT();

	/**
	 * Returns the meta object for enum '<em>Attribute Impl Type DT</em>'.
	 * @return the meta object for enum '<em>Attribute Impl Type DT</em>'.
	 * @generated
	 */
	EEnum getAttributeImplTypeDT();

	/**
	 * Returns the meta object for enum '<em>Attribute Type DT</em>'.
	 * @return the meta object for enum '<em>Attribute Type DT</em>'.
	 * @generated
	 */
	EEnum getAttributeTypeDT();

	/**
	 * Returns the meta object for enum '<em>Column Type DT</em>'.
	 * @return the meta object for enum '<em>Column Type DT</em>'.
	 * @generated
	 */
	EEnum getColumnTypeDT();

	/**
	 * Returns the meta object for enum '<em>Expression Language Type DT</em>'.
	 * @return the meta object for enum '<em>Expression Language Type DT</em>'.
	 * @generated
	 */
	EEnum getExpressionLanguageTypeDT();

	/**
	 * Returns the meta object for enum '<em>Facet Type DT</em>'.
	 * @return the meta object for enum '<em>Facet Type DT</em>'.
	 * @generated
	 */
	EEnum getFacetTypeDT();

	/**
	 * Returns the meta object for enum '<em>Hook Type DT</em>'.
	 * @return the meta object for enum '<em>Hook Type DT</em>'.
	 * @generated
	 */
	EEnum getHookTypeDT();

	/**
	 * Returns the meta object for enum '<em>Lock Group Type DT</em>'.
	 * @return the meta object for enum '<em>Lock Group Type DT</em>'.
	 * @generated
	 */
	EEnum getLockGroupTypeDT();

	/**
	 * Returns the meta object for enum '<em>Multiplicity DT</em>'.
	 * @return the meta object for enum '<em>Multiplicity DT</em>'.
	 * @generated
	 */
	EEnum getMultiplicityDT();

	/**
	 * Returns the meta object for enum '<em>Primitive Datatype DT</em>'.
	 * @return the meta object for enum '<em>Primitive Datatype DT</em>'.
	 * @generated
	 */
	EEnum getPrimitiveDatatypeDT();

	/**
	 * Returns the meta object for enum '<em>Processing Order DT</em>'.
	 * @return the meta object for enum '<em>Processing Order DT</em>'.
	 * @generated
	 */
	EEnum getProcessingOrderDT();

	/**
	 * Returns the meta object for enum '<em>Project Status DT</em>'.
	 * @return the meta object for enum '<em>Project Status DT</em>'.
	 * @generated
	 */
	EEnum getProjectStatusDT();

	/**
	 * Returns the meta object for enum '<em>Reference Rule DT</em>'.
	 * @return the meta object for enum '<em>Reference Rule DT</em>'.
	 * @generated
	 */
	EEnum getReferenceRuleDT();

	/**
	 * Returns the meta object for enum '<em>Relationship Type DT</em>'.
	 * @return the meta object for enum '<em>Relationship Type DT</em>'.
	 * @generated
	 */
	EEnum getRelationshipTypeDT();

	/**
	 * Returns the meta object for enum '<em>Scope DT</em>'.
	 * @return the meta object for enum '<em>Scope DT</em>'.
	 * @generated
	 */
	EEnum getScopeDT();

	/**
	 * Returns the meta object for enum '<em>Sorting Order DT</em>'.
	 * @return the meta object for enum '<em>Sorting Order DT</em>'.
	 * @generated
	 */
	EEnum getSortingOrderDT();

	/**
	 * Returns the meta object for enum '<em>Source Type DT</em>'.
	 * @return the meta object for enum '<em>Source Type DT</em>'.
	 * @generated
	 */
	EEnum getSourceTypeDT();

	/**
	 * Returns the meta object for enum '<em>Status DT</em>'.
	 * @return the meta object for enum '<em>Status DT</em>'.
	 * @generated
	 */
	EEnum getStatusDT();

	/**
	 * Returns the meta object for enum '<em>Table Type DT</em>'.
	 * @return the meta object for enum '<em>Table Type DT</em>'.
	 * @generated
	 */
	EEnum getTableTypeDT();

	/**
	 * Returns the meta object for enum '<em>Task Status DT</em>'.
	 * @return the meta object for enum '<em>Task Status DT</em>'.
	 * @generated
	 */
	EEnum getTaskStatusDT();

	/**
	 * Returns the meta object for enum '<em>Visibility DT</em>'.
	 * @return the meta object for enum '<em>Visibility DT</em>'.
	 * @generated
	 */
	EEnum getVisibilityDT();

	/**
	 * Returns the meta object for data type '<em>Action DT</em>'.
	 * @return the meta object for data type '<em>Action DT</em>'.
	 * @generated
	 */
	EDataType getActionDT();

	/**
	 * Returns the meta object for data type '<em>Activation Service Reference DT</em>'.
	 * @return the meta object for data type '<em>Activation Service Reference DT</em>'.
	 * @generated
	 */
	EDataType getActivationServiceReferenceDT();

	/**
	 * Returns the meta object for data type '<em>Activation Type DT Object</em>'.
	 * @return the meta object for data type '<em>Activation Type DT Object</em>'.
	 * @generated
	 */
	EDataType getActivationTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Activitation Pooling Policy DT Object</em>'.
	 * @return the meta object for data type '<em>Activitation Pooling Policy DT Object</em>'.
	 * @generated
	 */
	EDataType getActivitationPoolingPolicyDTObject();

	/**
	 * Returns the meta object for data type '<em>Additional Constraints DT</em>'.
	 * @return the meta object for data type '<em>Additional Constraints DT</em>'.
	 * @generated
	 */
	EDataType getAdditionalConstraintsDT();

	/**
	 * Returns the meta object for data type '<em>Additional Instructions DT</em>'.
	 * @return the meta object for data type '<em>Additional Instructions DT</em>'.
	 * @generated
	 */
	EDataType getAdditionalInstructionsDT();

	/**
	 * Returns the meta object for data type '<em>Address Type DT</em>'.
	 * @return the meta object for data type '<em>Address Type DT</em>'.
	 * @generated
	 */
	EDataType getAddressTypeDT();

	/**
	 * Returns the meta object for data type '<em>Application Release DT</em>'.
	 * @return the meta object for data type '<em>Application Release DT</em>'.
	 * @generated
	 */
	EDataType getApplicationReleaseDT();

	/**
	 * Returns the meta object for data type '<em>Argument Type DT Object</em>'.
	 * @return the meta object for data type '<em>Argument Type DT Object</em>'.
	 * @generated
	 */
	EDataType getArgumentTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Attachment Type DT Object</em>'.
	 * @return the meta object for data type '<em>Attachment Type DT Object</em>'.
	 * @generated
	 */
	EDataType getAttachmentTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Attribute Impl Type DT Object</em>'.
	 * @return the meta object for data type '<em>Attribute Impl Type DT Object</em>'.
	 * @generated
	 */
	EDataType getAttributeImplTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Attribute Type DT Object</em>'.
	 * @return the meta object for data type '<em>Attribute Type DT Object</em>'.
	 * @generated
	 */
	EDataType getAttributeTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Business View Controller Type DT</em>'.
	 * @return the meta object for data type '<em>Business View Controller Type DT</em>'.
	 * @generated
	 */
	EDataType getBusinessViewControllerTypeDT();

	/**
	 * Returns the meta object for data type '<em>Check In Label DT</em>'.
	 * @return the meta object for data type '<em>Check In Label DT</em>'.
	 * @generated
	 */
	EDataType getCheckInLabelDT();

	/**
	 * Returns the meta object for data type '<em>Class DT</em>'.
	 * @return the meta object for data type '<em>Class DT</em>'.
	 * @generated
	 */
	EDataType getClassDT();

	/**
	 * Returns the meta object for data type '<em>Column Type DT Object</em>'.
	 * @return the meta object for data type '<em>Column Type DT Object</em>'.
	 * @generated
	 */
	EDataType getColumnTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Company Number DT</em>'.
	 * @return the meta object for data type '<em>Company Number DT</em>'.
	 * @generated
	 */
	EDataType getCompanyNumberDT();

	/**
	 * Returns the meta object for data type '<em>Company Number DT Object</em>'.
	 * @return the meta object for data type '<em>Company Number DT Object</em>'.
	 * @generated
	 */
	EDataType getCompanyNumberDTObject();

	/**
	 * Returns the meta object for data type '<em>Contents DT</em>'.
	 * @return the meta object for data type '<em>Contents DT</em>'.
	 * @generated
	 */
	EDataType getContentsDT();

	/**
	 * Returns the meta object for data type '<em>Date Format DT</em>'.
	 * @return the meta object for data type '<em>Date Format DT</em>'.
	 * @generated
	 */
	EDataType getDateFormatDT();

	/**
	 * Returns the meta object for data type '<em>Date Time DT</em>'.
	 * @return the meta object for data type '<em>Date Time DT</em>'.
	 * @generated
	 */
	EDataType getDateTimeDT();

	/**
	 * Returns the meta object for data type '<em>Description DT</em>'.
	 * @return the meta object for data type '<em>Description DT</em>'.
	 * @generated
	 */
	EDataType getDescriptionDT();

	/**
	 * Returns the meta object for data type '<em>Description Reference DT</em>'.
	 * @return the meta object for data type '<em>Description Reference DT</em>'.
	 * @generated
	 */
	EDataType getDescriptionReferenceDT();

	/**
	 * Returns the meta object for data type '<em>Dimensions DT</em>'.
	 * @return the meta object for data type '<em>Dimensions DT</em>'.
	 * @generated
	 */
	EDataType getDimensionsDT();

	/**
	 * Returns the meta object for data type '<em>Documentation DT</em>'.
	 * @return the meta object for data type '<em>Documentation DT</em>'.
	 * @generated
	 */
	EDataType getDocumentationDT();

	/**
	 * Returns the meta object for data type '<em>Expression DT</em>'.
	 * @return the meta object for data type '<em>Expression DT</em>'.
	 * @generated
	 */
	EDataType getExpressionDT();

	/**
	 * Returns the meta object for data type '<em>Expression Language DT</em>'.
	 * @return the meta object for data type '<em>Expression Language DT</em>'.
	 * @generated
	 */
	EDataType getExpressionLanguageDT();

	/**
	 * Returns the meta object for data type '<em>Expression Language Type DT Object</em>'.
	 * @return the meta object for data type '<em>Expression Language Type DT Object</em>'.
	 * @generated
	 */
	EDataType getExpressionLanguageTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Expression Reference DT</em>'.
	 * @return the meta object for data type '<em>Expression Reference DT</em>'.
	 * @generated
	 */
	EDataType getExpressionReferenceDT();

	/**
	 * Returns the meta object for data type '<em>Extension DT</em>'.
	 * @return the meta object for data type '<em>Extension DT</em>'.
	 * @generated
	 */
	EDataType getExtensionDT();

	/**
	 * Returns the meta object for data type '<em>Facet Type DT Object</em>'.
	 * @return the meta object for data type '<em>Facet Type DT Object</em>'.
	 * @generated
	 */
	EDataType getFacetTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Font DT</em>'.
	 * @return the meta object for data type '<em>Font DT</em>'.
	 * @generated
	 */
	EDataType getFontDT();

	/**
	 * Returns the meta object for data type '<em>Font Size DT</em>'.
	 * @return the meta object for data type '<em>Font Size DT</em>'.
	 * @generated
	 */
	EDataType getFontSizeDT();

	/**
	 * Returns the meta object for data type '<em>Hook Type DT Object</em>'.
	 * @return the meta object for data type '<em>Hook Type DT Object</em>'.
	 * @generated
	 */
	EDataType getHookTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Implementation Identifier DT</em>'.
	 * @return the meta object for data type '<em>Implementation Identifier DT</em>'.
	 * @generated
	 */
	EDataType getImplementationIdentifierDT();

	/**
	 * Returns the meta object for data type '<em>Interface Version DT</em>'.
	 * @return the meta object for data type '<em>Interface Version DT</em>'.
	 * @generated
	 */
	EDataType getInterfaceVersionDT();

	/**
	 * Returns the meta object for data type '<em>Is Active DT</em>'.
	 * @return the meta object for data type '<em>Is Active DT</em>'.
	 * @generated
	 */
	EDataType getIsActiveDT();

	/**
	 * Returns the meta object for data type '<em>Is Active DT Object</em>'.
	 * @return the meta object for data type '<em>Is Active DT Object</em>'.
	 * @generated
	 */
	EDataType getIsActiveDTObject();

	/**
	 * Returns the meta object for data type '<em>Is BDE Compliant</em>'.
	 * @return the meta object for data type '<em>Is BDE Compliant</em>'.
	 * @generated
	 */
	EDataType getIsBDECompliant();

	/**
	 * Returns the meta object for data type '<em>Is BDE Compliant Object</em>'.
	 * @return the meta object for data type '<em>Is BDE Compliant Object</em>'.
	 * @generated
	 */
	EDataType getIsBDECompliantObject();

	/**
	 * Returns the meta object for data type '<em>Is Checked Out DT</em>'.
	 * @return the meta object for data type '<em>Is Checked Out DT</em>'.
	 * @generated
	 */
	EDataType getIsCheckedOutDT();

	/**
	 * Returns the meta object for data type '<em>Is Checked Out DT Object</em>'.
	 * @return the meta object for data type '<em>Is Checked Out DT Object</em>'.
	 * @generated
	 */
	EDataType getIsCheckedOutDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Checked Out String DT</em>'.
	 * @return the meta object for data type '<em>Is Checked Out String DT</em>'.
	 * @generated
	 */
	EDataType getIsCheckedOutStringDT();

	/**
	 * Returns the meta object for data type '<em>Is Enabled DT</em>'.
	 * @return the meta object for data type '<em>Is Enabled DT</em>'.
	 * @generated
	 */
	EDataType getIsEnabledDT();

	/**
	 * Returns the meta object for data type '<em>Is Enabled DT Object</em>'.
	 * @return the meta object for data type '<em>Is Enabled DT Object</em>'.
	 * @generated
	 */
	EDataType getIsEnabledDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Expired DT</em>'.
	 * @return the meta object for data type '<em>Is Expired DT</em>'.
	 * @generated
	 */
	EDataType getIsExpiredDT();

	/**
	 * Returns the meta object for data type '<em>Is Expired DT Object</em>'.
	 * @return the meta object for data type '<em>Is Expired DT Object</em>'.
	 * @generated
	 */
	EDataType getIsExpiredDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Expired String DT</em>'.
	 * @return the meta object for data type '<em>Is Expired String DT</em>'.
	 * @generated
	 */
	EDataType getIsExpiredStringDT();

	/**
	 * Returns the meta object for data type '<em>Is Identifier DT</em>'.
	 * @return the meta object for data type '<em>Is Identifier DT</em>'.
	 * @generated
	 */
	EDataType getIsIdentifierDT();

	/**
	 * Returns the meta object for data type '<em>Is Identifier DT Object</em>'.
	 * @return the meta object for data type '<em>Is Identifier DT Object</em>'.
	 * @generated
	 */
	EDataType getIsIdentifierDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Mandatory DT</em>'.
	 * @return the meta object for data type '<em>Is Mandatory DT</em>'.
	 * @generated
	 */
	EDataType getIsMandatoryDT();

	/**
	 * Returns the meta object for data type '<em>Is Mandatory DT Object</em>'.
	 * @return the meta object for data type '<em>Is Mandatory DT Object</em>'.
	 * @generated
	 */
	EDataType getIsMandatoryDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Nullable DT</em>'.
	 * @return the meta object for data type '<em>Is Nullable DT</em>'.
	 * @generated
	 */
	EDataType getIsNullableDT();

	/**
	 * Returns the meta object for data type '<em>Is Nullable DT Object</em>'.
	 * @return the meta object for data type '<em>Is Nullable DT Object</em>'.
	 * @generated
	 */
	EDataType getIsNullableDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Primary Key DT</em>'.
	 * @return the meta object for data type '<em>Is Primary Key DT</em>'.
	 * @generated
	 */
	EDataType getIsPrimaryKeyDT();

	/**
	 * Returns the meta object for data type '<em>Is Primary Key DT Object</em>'.
	 * @return the meta object for data type '<em>Is Primary Key DT Object</em>'.
	 * @generated
	 */
	EDataType getIsPrimaryKeyDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Read Only DT</em>'.
	 * @return the meta object for data type '<em>Is Read Only DT</em>'.
	 * @generated
	 */
	EDataType getIsReadOnlyDT();

	/**
	 * Returns the meta object for data type '<em>Is Read Only DT Object</em>'.
	 * @return the meta object for data type '<em>Is Read Only DT Object</em>'.
	 * @generated
	 */
	EDataType getIsReadOnlyDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Referential Integrity Table DT</em>'.
	 * @return the meta object for data type '<em>Is Referential Integrity Table DT</em>'.
	 * @generated
	 */
	EDataType getIsReferentialIntegrityTableDT();

	/**
	 * Returns the meta object for data type '<em>Is Referential Integrity Table DT Object</em>'.
	 * @return the meta object for data type '<em>Is Referential Integrity Table DT Object</em>'.
	 * @generated
	 */
	EDataType getIsReferentialIntegrityTableDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Root Table DT</em>'.
	 * @return the meta object for data type '<em>Is Root Table DT</em>'.
	 * @generated
	 */
	EDataType getIsRootTableDT();

	/**
	 * Returns the meta object for data type '<em>Is Root Table DT Object</em>'.
	 * @return the meta object for data type '<em>Is Root Table DT Object</em>'.
	 * @generated
	 */
	EDataType getIsRootTableDTObject();

	/**
	 * Returns the meta object for data type '<em>Is Unique DT</em>'.
	 * @return the meta object for data type '<em>Is Unique DT</em>'.
	 * @generated
	 */
	EDataType getIsUniqueDT();

	/**
	 * Returns the meta object for data type '<em>Is Unique DT Object</em>'.
	 * @return the meta object for data type '<em>Is Unique DT Object</em>'.
	 * @generated
	 */
	EDataType getIsUniqueDTObject();

	/**
	 * Returns the meta object for data type '<em>Keyword DT</em>'.
	 * @return the meta object for data type '<em>Keyword DT</em>'.
	 * @generated
	 */
	EDataType getKeywordDT();

	/**
	 * Returns the meta object for data type '<em>Language DT</em>'.
	 * @return the meta object for data type '<em>Language DT</em>'.
	 * @generated
	 */
	EDataType getLanguageDT();

	/**
	 * Returns the meta object for data type '<em>License IDDT</em>'.
	 * @return the meta object for data type '<em>License IDDT</em>'.
	 * @generated
	 */
	EDataType getLicenseIDDT();

	/**
	 * Returns the meta object for data type '<em>License Type DT</em>'.
	 * @return the meta object for data type '<em>License Type DT</em>'.
	 * @generated
	 */
	EDataType getLicenseTypeDT();

	/**
	 * Returns the meta object for data type '<em>Lock Group Type DT Object</em>'.
	 * @return the meta object for data type '<em>Lock Group Type DT Object</em>'.
	 * @generated
	 */
	EDataType getLockGroupTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Make Contents DT</em>'.
	 * @return the meta object for data type '<em>Make Contents DT</em>'.
	 * @generated
	 */
	EDataType getMakeContentsDT();

	/**
	 * Returns the meta object for data type '<em>Make Type DT</em>'.
	 * @return the meta object for data type '<em>Make Type DT</em>'.
	 * @generated
	 */
	EDataType getMakeTypeDT();

	/**
	 * Returns the meta object for data type '<em>Maximum DT</em>'.
	 * @return the meta object for data type '<em>Maximum DT</em>'.
	 * @generated
	 */
	EDataType getMaximumDT();

	/**
	 * Returns the meta object for data type '<em>Maximum DT Object</em>'.
	 * @return the meta object for data type '<em>Maximum DT Object</em>'.
	 * @generated
	 */
	EDataType getMaximumDTObject();

	/**
	 * Returns the meta object for data type '<em>Module Type DT</em>'.
	 * @return the meta object for data type '<em>Module Type DT</em>'.
	 * @generated
	 */
	EDataType getModuleTypeDT();

	/**
	 * Returns the meta object for data type '<em>Multiplicity DT Object</em>'.
	 * @return the meta object for data type '<em>Multiplicity DT Object</em>'.
	 * @generated
	 */
	EDataType getMultiplicityDTObject();

	/**
	 * Returns the meta object for data type '<em>Name DT</em>'.
	 * @return the meta object for data type '<em>Name DT</em>'.
	 * @generated
	 */
	EDataType getNameDT();

	/**
	 * Returns the meta object for data type '<em>Native Datatype DT</em>'.
	 * @return the meta object for data type '<em>Native Datatype DT</em>'.
	 * @generated
	 */
	EDataType getNativeDatatypeDT();

	/**
	 * Returns the meta object for data type '<em>Object IDDT</em>'.
	 * @return the meta object for data type '<em>Object IDDT</em>'.
	 * @generated
	 */
	EDataType getObjectIDDT();

	/**
	 * Returns the meta object for data type '<em>Password DT</em>'.
	 * @return the meta object for data type '<em>Password DT</em>'.
	 * @generated
	 */
	EDataType getPasswordDT();

	/**
	 * Returns the meta object for data type '<em>Path DT</em>'.
	 * @return the meta object for data type '<em>Path DT</em>'.
	 * @generated
	 */
	EDataType getPathDT();

	/**
	 * Returns the meta object for data type '<em>Position DT</em>'.
	 * @return the meta object for data type '<em>Position DT</em>'.
	 * @generated
	 */
	EDataType getPositionDT();

	/**
	 * Returns the meta object for data type '<em>Position DT Object</em>'.
	 * @return the meta object for data type '<em>Position DT Object</em>'.
	 * @generated
	 */
	EDataType getPositionDTObject();

	/**
	 * Returns the meta object for data type '<em>Primitive Datatype DT Object</em>'.
	 * @return the meta object for data type '<em>Primitive Datatype DT Object</em>'.
	 * @generated
	 */
	EDataType getPrimitiveDatatypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Processing Order DT Object</em>'.
	 * @return the meta object for data type '<em>Processing Order DT Object</em>'.
	 * @generated
	 */
	EDataType getProcessingOrderDTObject();

	/**
	 * Returns the meta object for data type '<em>Project Status DT Object</em>'.
	 * @return the meta object for data type '<em>Project Status DT Object</em>'.
	 * @generated
	 */
	EDataType getProjectStatusDTObject();

	/**
	 * Returns the meta object for data type '<em>Query DT</em>'.
	 * @return the meta object for data type '<em>Query DT</em>'.
	 * @generated
	 */
	EDataType getQueryDT();

	/**
	 * Returns the meta object for data type '<em>Reason DT</em>'.
	 * @return the meta object for data type '<em>Reason DT</em>'.
	 * @generated
	 */
	EDataType getReasonDT();

	/**
	 * Returns the meta object for data type '<em>Reference Rule DT Object</em>'.
	 * @return the meta object for data type '<em>Reference Rule DT Object</em>'.
	 * @generated
	 */
	EDataType getReferenceRuleDTObject();

	/**
	 * Returns the meta object for data type '<em>Ref Int Check DT</em>'.
	 * @return the meta object for data type '<em>Ref Int Check DT</em>'.
	 * @generated
	 */
	EDataType getRefIntCheckDT();

	/**
	 * Returns the meta object for data type '<em>Ref Int Check DT Object</em>'.
	 * @return the meta object for data type '<em>Ref Int Check DT Object</em>'.
	 * @generated
	 */
	EDataType getRefIntCheckDTObject();

	/**
	 * Returns the meta object for data type '<em>Relationship Type DT Object</em>'.
	 * @return the meta object for data type '<em>Relationship Type DT Object</em>'.
	 * @generated
	 */
	EDataType getRelationshipTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Release IDDT</em>'.
	 * @return the meta object for data type '<em>Release IDDT</em>'.
	 * @generated
	 */
	EDataType getReleaseIDDT();

	/**
	 * Returns the meta object for data type '<em>Release IDDT Object</em>'.
	 * @return the meta object for data type '<em>Release IDDT Object</em>'.
	 * @generated
	 */
	EDataType getReleaseIDDTObject();

	/**
	 * Returns the meta object for data type '<em>Report Margin</em>'.
	 * @return the meta object for data type '<em>Report Margin</em>'.
	 * @generated
	 */
	EDataType getReportMargin();

	/**
	 * Returns the meta object for data type '<em>Report Type DT</em>'.
	 * @return the meta object for data type '<em>Report Type DT</em>'.
	 * @generated
	 */
	EDataType getReportTypeDT();

	/**
	 * Returns the meta object for data type '<em>Requirement IDDT</em>'.
	 * @return the meta object for data type '<em>Requirement IDDT</em>'.
	 * @generated
	 */
	EDataType getRequirementIDDT();

	/**
	 * Returns the meta object for data type '<em>Schema DT</em>'.
	 * @return the meta object for data type '<em>Schema DT</em>'.
	 * @generated
	 */
	EDataType getSchemaDT();

	/**
	 * Returns the meta object for data type '<em>Schema Version DT</em>'.
	 * @return the meta object for data type '<em>Schema Version DT</em>'.
	 * @generated
	 */
	EDataType getSchemaVersionDT();

	/**
	 * Returns the meta object for data type '<em>Scope DT Object</em>'.
	 * @return the meta object for data type '<em>Scope DT Object</em>'.
	 * @generated
	 */
	EDataType getScopeDTObject();

	/**
	 * Returns the meta object for data type '<em>Sequence DT</em>'.
	 * @return the meta object for data type '<em>Sequence DT</em>'.
	 * @generated
	 */
	EDataType getSequenceDT();

	/**
	 * Returns the meta object for data type '<em>Sorting Order DT Object</em>'.
	 * @return the meta object for data type '<em>Sorting Order DT Object</em>'.
	 * @generated
	 */
	EDataType getSortingOrderDTObject();

	/**
	 * Returns the meta object for data type '<em>Source Type DT Object</em>'.
	 * @return the meta object for data type '<em>Source Type DT Object</em>'.
	 * @generated
	 */
	EDataType getSourceTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Status DT Object</em>'.
	 * @return the meta object for data type '<em>Status DT Object</em>'.
	 * @generated
	 */
	EDataType getStatusDTObject();

	/**
	 * Returns the meta object for data type '<em>Supported DT</em>'.
	 * @return the meta object for data type '<em>Supported DT</em>'.
	 * @generated
	 */
	EDataType getSupportedDT();

	/**
	 * Returns the meta object for data type '<em>Supported DT Object</em>'.
	 * @return the meta object for data type '<em>Supported DT Object</em>'.
	 * @generated
	 */
	EDataType getSupportedDTObject();

	/**
	 * Returns the meta object for data type '<em>Table Type DT Object</em>'.
	 * @return the meta object for data type '<em>Table Type DT Object</em>'.
	 * @generated
	 */
	EDataType getTableTypeDTObject();

	/**
	 * Returns the meta object for data type '<em>Task Status DT Object</em>'.
	 * @return the meta object for data type '<em>Task Status DT Object</em>'.
	 * @generated
	 */
	EDataType getTaskStatusDTObject();

	/**
	 * Returns the meta object for data type '<em>Task Type DT</em>'.
	 * @return the meta object for data type '<em>Task Type DT</em>'.
	 * @generated
	 */
	EDataType getTaskTypeDT();

	/**
	 * Returns the meta object for data type '<em>Time Format DT</em>'.
	 * @return the meta object for data type '<em>Time Format DT</em>'.
	 * @generated
	 */
	EDataType getTimeFormatDT();

	/**
	 * Returns the meta object for data type '<em>Timeout DT</em>'.
	 * @return the meta object for data type '<em>Timeout DT</em>'.
	 * @generated
	 */
	EDataType getTimeoutDT();

	/**
	 * Returns the meta object for data type '<em>Timeout DT Object</em>'.
	 * @return the meta object for data type '<em>Timeout DT Object</em>'.
	 * @generated
	 */
	EDataType getTimeoutDTObject();

	/**
	 * Returns the meta object for data type '<em>User Name DT</em>'.
	 * @return the meta object for data type '<em>User Name DT</em>'.
	 * @generated
	 */
	EDataType getUserNameDT();

	/**
	 * Returns the meta object for data type '<em>Value DT</em>'.
	 * @return the meta object for data type '<em>Value DT</em>'.
	 * @generated
	 */
	EDataType getValueDT();

	/**
	 * Returns the meta object for data type '<em>Version IDDT</em>'.
	 * @return the meta object for data type '<em>Version IDDT</em>'.
	 * @generated
	 */
	EDataType getVersionIDDT();

	/**
	 * Returns the meta object for data type '<em>Visibility DT Object</em>'.
	 * @return the meta object for data type '<em>Visibility DT Object</em>'.
	 * @generated
	 */
	EDataType getVisibilityDTObject();

	/**
	 * Returns the factory that creates the instances of the model.
	 * @return the factory that creates the instances of the model.
	 * @generated
	 */
	TypesFactory getTypesFactory();

	/**
	 * Defines literals for the meta objects that represent each enum and each data type.
	 * @generated
	 */
	interface Literals {
		/**
		 * The meta object literal for the '<em>Activation Type DT</em>' enum.
		 * @generated
		 */
		EEnum ACTIVATION_TYPE_DT = eINSTANCE.getActivationTypeDT();

		/**
		 * The meta object literal for the '<em>Activitation Pooling Policy DT</em>' enum.
		 * @generated
		 */
		EEnum ACTIVITATION_POOLING_POLICY_DT = eINSTANCE.getActivitationPoolingPolicyDT();

		/**
		 * The meta object literal for the '<em>Argument Type DT</em>' enum.
		 * @generated
		 */
		EEnum ARGUMENT_TYPE_DT = eINSTANCE.getArgumentTypeDT();

		/**
		 * The meta object literal for the '<em>Attachment Type DT</em>' enum.
		 * @generated
		 */
		EEnum ATTACHMENT_TYPE_DT = eINSTANCE.getAttachmentTypeDT();

		/**
		 * The meta object literal for the '<em>Attribute Impl Type DT</em>' enum.
		 * @generated
		 */
		EEnum ATTRIBUTE_IMPL_TYPE_DT = eINSTANCE.getAttributeImplTypeDT();

		/**
		 * The meta object literal for the '<em>Attribute Type DT</em>' enum.
		 * @generated
		 */
		EEnum ATTRIBUTE_TYPE_DT = eINSTANCE.getAttributeTypeDT();

		/**
		 * The meta object literal for the '<em>Column Type DT</em>' enum.
		 * @generated
		 */
		EEnum COLUMN_TYPE_DT = eINSTANCE.getColumnTypeDT();

		/**
		 * The meta object literal for the '<em>Expression Language Type DT</em>' enum.
		 * @generated
		 */
		EEnum EXPRESSION_LANGUAGE_TYPE_DT = eINSTANCE.getExpressionLanguageTypeDT();

		/**
		 * The meta object literal for the '<em>Facet Type DT</em>' enum.
		 * @generated
		 */
		EEnum FACET_TYPE_DT = eINSTANCE.getFacetTypeDT();

		/**
		 * The meta object literal for the '<em>Hook Type DT</em>' enum.
		 * @generated
		 */
		EEnum HOOK_TYPE_DT = eINSTANCE.getHookTypeDT();

		/**
		 * The meta object literal for the '<em>Lock Group Type DT</em>' enum.
		 * @generated
		 */
		EEnum LOCK_GROUP_TYPE_DT = eINSTANCE.getLockGroupTypeDT();

		/**
		 * The meta object literal for the '<em>Multiplicity DT</em>' enum.
		 * @generated
		 */
		EEnum MULTIPLICITY_DT = eINSTANCE.getMultiplicityDT();

		/**
		 * The meta object literal for the '<em>Primitive Datatype DT</em>' enum.
		 * @generated
		 */
		EEnum PRIMITIVE_DATATYPE_DT = eINSTANCE.getPrimitiveDatatypeDT();

		/**
		 * The meta object literal for the '<em>Processing Order DT</em>' enum.
		 * @generated
		 */
		EEnum PROCESSING_ORDER_DT = eINSTANCE.getProcessingOrderDT();

		/**
		 * The meta object literal for the '<em>Project Status DT</em>' enum.
		 * @generated
		 */
		EEnum PROJECT_STATUS_DT = eINSTANCE.getProjectStatusDT();

		/**
		 * The meta object literal for the '<em>Reference Rule DT</em>' enum.
		 * @generated
		 */
		EEnum REFERENCE_RULE_DT = eINSTANCE.getReferenceRuleDT();

		/**
		 * The meta object literal for the '<em>Relationship Type DT</em>' enum.
		 * @generated
		 */
		EEnum RELATIONSHIP_TYPE_DT = eINSTANCE.getRelationshipTypeDT();

		/**
		 * The meta object literal for the '<em>Scope DT</em>' enum.
		 * @generated
		 */
		EEnum SCOPE_DT = eINSTANCE.getScopeDT();

		/**
		 * The meta object literal for the '<em>Sorting Order DT</em>' enum.
		 * @generated
		 */
		EEnum SORTING_ORDER_DT = eINSTANCE.getSortingOrderDT();

		/**
		 * The meta object literal for the '<em>Source Type DT</em>' enum.
		 * @generated
		 */
		EEnum SOURCE_TYPE_DT = eINSTANCE.getSourceTypeDT();

		/**
		 * The meta object literal for the '<em>Status DT</em>' enum.
		 * @generated
		 */
		EEnum STATUS_DT = eINSTANCE.getStatusDT();

		/**
		 * The meta object literal for the '<em>Table Type DT</em>' enum.
		 * @generated
		 */
		EEnum TABLE_TYPE_DT = eINSTANCE.getTableTypeDT();

		/**
		 * The meta object literal for the '<em>Task Status DT</em>' enum.
		 * @generated
		 */
		EEnum TASK_STATUS_DT = eINSTANCE.getTaskStatusDT();

		/**
		 * The meta object literal for the '<em>Visibility DT</em>' enum.
		 * @generated
		 */
		EEnum VISIBILITY_DT = eINSTANCE.getVisibilityDT();

		/**
		 * The meta object literal for the '<em>Action DT</em>' data type.
		 * @generated
		 */
		EDataType ACTION_DT = eINSTANCE.getActionDT();

		/**
		 * The meta object literal for the '<em>Activation Service Reference DT</em>' data type.
		 * @generated
		 */
		EDataType ACTIVATION_SERVICE_REFERENCE_DT = eINSTANCE.getActivationServiceReferenceDT();

		/**
		 * The meta object literal for the '<em>Activation Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType ACTIVATION_TYPE_DT_OBJECT = eINSTANCE.getActivationTypeDTObject();

		/**
		 * The meta object literal for the '<em>Activitation Pooling Policy DT Object</em>' data type.
		 * @generated
		 */
		EDataType ACTIVITATION_POOLING_POLICY_DT_OBJECT = eINSTANCE.getActivitationPoolingPolicyDTObject();

		/**
		 * The meta object literal for the '<em>Additional Constraints DT</em>' data type.
		 * @generated
		 */
		EDataType ADDITIONAL_CONSTRAINTS_DT = eINSTANCE.getAdditionalConstraintsDT();

		/**
		 * The meta object literal for the '<em>Additional Instructions DT</em>' data type.
		 * @generated
		 */
		EDataType ADDITIONAL_INSTRUCTIONS_DT = eINSTANCE.getAdditionalInstructionsDT();

		/**
		 * The meta object literal for the '<em>Address Type DT</em>' data type.
		 * @generated
		 */
		EDataType ADDRESS_TYPE_DT = eINSTANCE.getAddressTypeDT();

		/**
		 * The meta object literal for the '<em>Application Release DT</em>' data type.
		 * @generated
		 */
		EDataType APPLICATION_RELEASE_DT = eINSTANCE.getApplicationReleaseDT();

		/**
		 * The meta object literal for the '<em>Argument Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType ARGUMENT_TYPE_DT_OBJECT = eINSTANCE.getArgumentTypeDTObject();

		/**
		 * The meta object literal for the '<em>Attachment Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType ATTACHMENT_TYPE_DT_OBJECT = eINSTANCE.getAttachmentTypeDTObject();

		/**
		 * The meta object literal for the '<em>Attribute Impl Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType ATTRIBUTE_IMPL_TYPE_DT_OBJECT = eINSTANCE.getAttributeImplTypeDTObject();

		/**
		 * The meta object literal for the '<em>Attribute Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType ATTRIBUTE_TYPE_DT_OBJECT = eINSTANCE.getAttributeTypeDTObject();

		/**
		 * The meta object literal for the '<em>Business View Controller Type DT</em>' data type.
		 * @generated
		 */
		EDataType BUSINESS_VIEW_CONTROLLER_TYPE_DT = eINSTANCE.getBusinessViewControllerTypeDT();

		/**
		 * The meta object literal for the '<em>Check In Label DT</em>' data type.
		 * @generated
		 */
		EDataType CHECK_IN_LABEL_DT = eINSTANCE.getCheckInLabelDT();

		/**
		 * The meta object literal for the '<em>Class DT</em>' data type.
		 * @generated
		 */
		EDataType CLASS_DT = eINSTANCE.getClassDT();

		/**
		 * The meta object literal for the '<em>Column Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType COLUMN_TYPE_DT_OBJECT = eINSTANCE.getColumnTypeDTObject();

		/**
		 * The meta object literal for the '<em>Company Number DT</em>' data type.
		 * @generated
		 */
		EDataType COMPANY_NUMBER_DT = eINSTANCE.getCompanyNumberDT();

		/**
		 * The meta object literal for the '<em>Company Number DT Object</em>' data type.
		 * @generated
		 */
		EDataType COMPANY_NUMBER_DT_OBJECT = eINSTANCE.getCompanyNumberDTObject();

		/**
		 * The meta object literal for the '<em>Contents DT</em>' data type.
		 * @generated
		 */
		EDataType CONTENTS_DT = eINSTANCE.getContentsDT();

		/**
		 * The meta object literal for the '<em>Date Format DT</em>' data type.
		 * @generated
		 */
		EDataType DATE_FORMAT_DT = eINSTANCE.getDateFormatDT();

		/**
		 * The meta object literal for the '<em>Date Time DT</em>' data type.
		 * @generated
		 */
		EDataType DATE_TIME_DT = eINSTANCE.getDateTimeDT();

		/**
		 * The meta object literal for the '<em>Description DT</em>' data type.
		 * @generated
		 */
		EDataType DESCRIPTION_DT = eINSTANCE.getDescriptionDT();

		/**
		 * The meta object literal for the '<em>Description Reference DT</em>' data type.
		 * @generated
		 */
		EDataType DESCRIPTION_REFERENCE_DT = eINSTANCE.getDescriptionReferenceDT();

		/**
		 * The meta object literal for the '<em>Dimensions DT</em>' data type.
		 * @generated
		 */
		EDataType DIMENSIONS_DT = eINSTANCE.getDimensionsDT();

		/**
		 * The meta object literal for the '<em>Documentation DT</em>' data type.
		 * @generated
		 */
		EDataType DOCUMENTATION_DT = eINSTANCE.getDocumentationDT();

		/**
		 * The meta object literal for the '<em>Expression DT</em>' data type.
		 * @generated
		 */
		EDataType EXPRESSION_DT = eINSTANCE.getExpressionDT();

		/**
		 * The meta object literal for the '<em>Expression Language DT</em>' data type.
		 * @generated
		 */
		EDataType EXPRESSION_LANGUAGE_DT = eINSTANCE.getExpressionLanguageDT();

		/**
		 * The meta object literal for the '<em>Expression Language Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType EXPRESSION_LANGUAGE_TYPE_DT_OBJECT = eINSTANCE.getExpressionLanguageTypeDTObject();

		/**
		 * The meta object literal for the '<em>Expression Reference DT</em>' data type.
		 * @generated
		 */
		EDataType EXPRESSION_REFERENCE_DT = eINSTANCE.getExpressionReferenceDT();

		/**
		 * The meta object literal for the '<em>Extension DT</em>' data type.
		 * @generated
		 */
		EDataType EXTENSION_DT = eINSTANCE.getExtensionDT();

		/**
		 * The meta object literal for the '<em>Facet Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType FACET_TYPE_DT_OBJECT = eINSTANCE.getFacetTypeDTObject();

		/**
		 * The meta object literal for the '<em>Font DT</em>' data type.
		 * @generated
		 */
		EDataType FONT_DT = eINSTANCE.getFontDT();

		/**
		 * The meta object literal for the '<em>Font Size DT</em>' data type.
		 * @generated
		 */
		EDataType FONT_SIZE_DT = eINSTANCE.getFontSizeDT();

		/**
		 * The meta object literal for the '<em>Hook Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType HOOK_TYPE_DT_OBJECT = eINSTANCE.getHookTypeDTObject();

		/**
		 * The meta object literal for the '<em>Implementation Identifier DT</em>' data type.
		 * @generated
		 */
		EDataType IMPLEMENTATION_IDENTIFIER_DT = eINSTANCE.getImplementationIdentifierDT();

		/**
		 * The meta object literal for the '<em>Interface Version DT</em>' data type.
		 * @generated
		 */
		EDataType INTERFACE_VERSION_DT = eINSTANCE.getInterfaceVersionDT();

		/**
		 * The meta object literal for the '<em>Is Active DT</em>' data type.
		 * @generated
		 */
		EDataType IS_ACTIVE_DT = eINSTANCE.getIsActiveDT();

		/**
		 * The meta object literal for the '<em>Is Active DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_ACTIVE_DT_OBJECT = eINSTANCE.getIsActiveDTObject();

		/**
		 * The meta object literal for the '<em>Is BDE Compliant</em>' data type.
		 * @generated
		 */
		EDataType IS_BDE_COMPLIANT = eINSTANCE.getIsBDECompliant();

		/**
		 * The meta object literal for the '<em>Is BDE Compliant Object</em>' data type.
		 * @generated
		 */
		EDataType IS_BDE_COMPLIANT_OBJECT = eINSTANCE.getIsBDECompliantObject();

		/**
		 * The meta object literal for the '<em>Is Checked Out DT</em>' data type.
		 * @generated
		 */
		EDataType IS_CHECKED_OUT_DT = eINSTANCE.getIsCheckedOutDT();

		/**
		 * The meta object literal for the '<em>Is Checked Out DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_CHECKED_OUT_DT_OBJECT = eINSTANCE.getIsCheckedOutDTObject();

		/**
		 * The meta object literal for the '<em>Is Checked Out String DT</em>' data type.
		 * @generated
		 */
		EDataType IS_CHECKED_OUT_STRING_DT = eINSTANCE.getIsCheckedOutStringDT();

		/**
		 * The meta object literal for the '<em>Is Enabled DT</em>' data type.
		 * @generated
		 */
		EDataType IS_ENABLED_DT = eINSTANCE.getIsEnabledDT();

		/**
		 * The meta object literal for the '<em>Is Enabled DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_ENABLED_DT_OBJECT = eINSTANCE.getIsEnabledDTObject();

		/**
		 * The meta object literal for the '<em>Is Expired DT</em>' data type.
		 * @generated
		 */
		EDataType IS_EXPIRED_DT = eINSTANCE.getIsExpiredDT();

		/**
		 * The meta object literal for the '<em>Is Expired DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_EXPIRED_DT_OBJECT = eINSTANCE.getIsExpiredDTObject();

		/**
		 * The meta object literal for the '<em>Is Expired String DT</em>' data type.
		 * @generated
		 */
		EDataType IS_EXPIRED_STRING_DT = eINSTANCE.getIsExpiredStringDT();

		/**
		 * The meta object literal for the '<em>Is Identifier DT</em>' data type.
		 * @generated
		 */
		EDataType IS_IDENTIFIER_DT = eINSTANCE.getIsIdentifierDT();

		/**
		 * The meta object literal for the '<em>Is Identifier DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_IDENTIFIER_DT_OBJECT = eINSTANCE.getIsIdentifierDTObject();

		/**
		 * The meta object literal for the '<em>Is Mandatory DT</em>' data type.
		 * @generated
		 */
		EDataType IS_MANDATORY_DT = eINSTANCE.getIsMandatoryDT();

		/**
		 * The meta object literal for the '<em>Is Mandatory DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_MANDATORY_DT_OBJECT = eINSTANCE.getIsMandatoryDTObject();

		/**
		 * The meta object literal for the '<em>Is Nullable DT</em>' data type.
		 * @generated
		 */
		EDataType IS_NULLABLE_DT = eINSTANCE.getIsNullableDT();

		/**
		 * The meta object literal for the '<em>Is Nullable DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_NULLABLE_DT_OBJECT = eINSTANCE.getIsNullableDTObject();

		/**
		 * The meta object literal for the '<em>Is Primary Key DT</em>' data type.
		 * @generated
		 */
		EDataType IS_PRIMARY_KEY_DT = eINSTANCE.getIsPrimaryKeyDT();

		/**
		 * The meta object literal for the '<em>Is Primary Key DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_PRIMARY_KEY_DT_OBJECT = eINSTANCE.getIsPrimaryKeyDTObject();

		/**
		 * The meta object literal for the '<em>Is Read Only DT</em>' data type.
		 * @generated
		 */
		EDataType IS_READ_ONLY_DT = eINSTANCE.getIsReadOnlyDT();

		/**
		 * The meta object literal for the '<em>Is Read Only DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_READ_ONLY_DT_OBJECT = eINSTANCE.getIsReadOnlyDTObject();

		/**
		 * The meta object literal for the '<em>Is Referential Integrity Table DT</em>' data type.
		 * @generated
		 */
		EDataType IS_REFERENTIAL_INTEGRITY_TABLE_DT = eINSTANCE.getIsReferentialIntegrityTableDT();

		/**
		 * The meta object literal for the '<em>Is Referential Integrity Table DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT = eINSTANCE.getIsReferentialIntegrityTableDTObject();

		/**
		 * The meta object literal for the '<em>Is Root Table DT</em>' data type.
		 * @generated
		 */
		EDataType IS_ROOT_TABLE_DT = eINSTANCE.getIsRootTableDT();

		/**
		 * The meta object literal for the '<em>Is Root Table DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_ROOT_TABLE_DT_OBJECT = eINSTANCE.getIsRootTableDTObject();

		/**
		 * The meta object literal for the '<em>Is Unique DT</em>' data type.
		 * @generated
		 */
		EDataType IS_UNIQUE_DT = eINSTANCE.getIsUniqueDT();

		/**
		 * The meta object literal for the '<em>Is Unique DT Object</em>' data type.
		 * @generated
		 */
		EDataType IS_UNIQUE_DT_OBJECT = eINSTANCE.getIsUniqueDTObject();

		/**
		 * The meta object literal for the '<em>Keyword DT</em>' data type.
		 * @generated
		 */
		EDataType KEYWORD_DT = eINSTANCE.getKeywordDT();

		/**
		 * The meta object literal for the '<em>Language DT</em>' data type.
		 * @generated
		 */
		EDataType LANGUAGE_DT = eINSTANCE.getLanguageDT();

		/**
		 * The meta object literal for the '<em>License IDDT</em>' data type.
		 * @generated
		 */
		EDataType LICENSE_IDDT = eINSTANCE.getLicenseIDDT();

		/**
		 * The meta object literal for the '<em>License Type DT</em>' data type.
		 * @generated
		 */
		EDataType LICENSE_TYPE_DT = eINSTANCE.getLicenseTypeDT();

		/**
		 * The meta object literal for the '<em>Lock Group Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType LOCK_GROUP_TYPE_DT_OBJECT = eINSTANCE.getLockGroupTypeDTObject();

		/**
		 * The meta object literal for the '<em>Make Contents DT</em>' data type.
		 * @generated
		 */
		EDataType MAKE_CONTENTS_DT = eINSTANCE.getMakeContentsDT();

		/**
		 * The meta object literal for the '<em>Make Type DT</em>' data type.
		 * @generated
		 */
		EDataType MAKE_TYPE_DT = eINSTANCE.getMakeTypeDT();

		/**
		 * The meta object literal for the '<em>Maximum DT</em>' data type.
		 * @generated
		 */
		EDataType MAXIMUM_DT = eINSTANCE.getMaximumDT();

		/**
		 * The meta object literal for the '<em>Maximum DT Object</em>' data type.
		 * @generated
		 */
		EDataType MAXIMUM_DT_OBJECT = eINSTANCE.getMaximumDTObject();

		/**
		 * The meta object literal for the '<em>Module Type DT</em>' data type.
		 * @generated
		 */
		EDataType MODULE_TYPE_DT = eINSTANCE.getModuleTypeDT();

		/**
		 * The meta object literal for the '<em>Multiplicity DT Object</em>' data type.
		 * @generated
		 */
		EDataType MULTIPLICITY_DT_OBJECT = eINSTANCE.getMultiplicityDTObject();

		/**
		 * The meta object literal for the '<em>Name DT</em>' data type.
		 * @generated
		 */
		EDataType NAME_DT = eINSTANCE.getNameDT();

		/**
		 * The meta object literal for the '<em>Native Datatype DT</em>' data type.
		 * @generated
		 */
		EDataType NATIVE_DATATYPE_DT = eINSTANCE.getNativeDatatypeDT();

		/**
		 * The meta object literal for the '<em>Object IDDT</em>' data type.
		 * @generated
		 */
		EDataType OBJECT_IDDT = eINSTANCE.getObjectIDDT();

		/**
		 * The meta object literal for the '<em>Password DT</em>' data type.
		 * @generated
		 */
		EDataType PASSWORD_DT = eINSTANCE.getPasswordDT();

		/**
		 * The meta object literal for the '<em>Path DT</em>' data type.
		 * @generated
		 */
		EDataType PATH_DT = eINSTANCE.getPathDT();

		/**
		 * The meta object literal for the '<em>Position DT</em>' data type.
		 * @generated
		 */
		EDataType POSITION_DT = eINSTANCE.getPositionDT();

		/**
		 * The meta object literal for the '<em>Position DT Object</em>' data type.
		 * @generated
		 */
		EDataType POSITION_DT_OBJECT = eINSTANCE.getPositionDTObject();

		/**
		 * The meta object literal for the '<em>Primitive Datatype DT Object</em>' data type.
		 * @generated
		 */
		EDataType PRIMITIVE_DATATYPE_DT_OBJECT = eINSTANCE.getPrimitiveDatatypeDTObject();

		/**
		 * The meta object literal for the '<em>Processing Order DT Object</em>' data type.
		 * @generated
		 */
		EDataType PROCESSING_ORDER_DT_OBJECT = eINSTANCE.getProcessingOrderDTObject();

		/**
		 * The meta object literal for the '<em>Project Status DT Object</em>' data type.
		 * @generated
		 */
		EDataType PROJECT_STATUS_DT_OBJECT = eINSTANCE.getProjectStatusDTObject();

		/**
		 * The meta object literal for the '<em>Query DT</em>' data type.
		 * @generated
		 */
		EDataType QUERY_DT = eINSTANCE.getQueryDT();

		/**
		 * The meta object literal for the '<em>Reason DT</em>' data type.
		 * @generated
		 */
		EDataType REASON_DT = eINSTANCE.getReasonDT();

		/**
		 * The meta object literal for the '<em>Reference Rule DT Object</em>' data type.
		 * @generated
		 */
		EDataType REFERENCE_RULE_DT_OBJECT = eINSTANCE.getReferenceRuleDTObject();

		/**
		 * The meta object literal for the '<em>Ref Int Check DT</em>' data type.
		 * @generated
		 */
		EDataType REF_INT_CHECK_DT = eINSTANCE.getRefIntCheckDT();

		/**
		 * The meta object literal for the '<em>Ref Int Check DT Object</em>' data type.
		 * @generated
		 */
		EDataType REF_INT_CHECK_DT_OBJECT = eINSTANCE.getRefIntCheckDTObject();

		/**
		 * The meta object literal for the '<em>Relationship Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType RELATIONSHIP_TYPE_DT_OBJECT = eINSTANCE.getRelationshipTypeDTObject();

		/**
		 * The meta object literal for the '<em>Release IDDT</em>' data type.
		 * @generated
		 */
		EDataType RELEASE_IDDT = eINSTANCE.getReleaseIDDT();

		/**
		 * The meta object literal for the '<em>Release IDDT Object</em>' data type.
		 * @generated
		 */
		EDataType RELEASE_IDDT_OBJECT = eINSTANCE.getReleaseIDDTObject();

		/**
		 * The meta object literal for the '<em>Report Margin</em>' data type.
		 * @generated
		 */
		EDataType REPORT_MARGIN = eINSTANCE.getReportMargin();

		/**
		 * The meta object literal for the '<em>Report Type DT</em>' data type.
		 * @generated
		 */
		EDataType REPORT_TYPE_DT = eINSTANCE.getReportTypeDT();

		/**
		 * The meta object literal for the '<em>Requirement IDDT</em>' data type.
		 * @generated
		 */
		EDataType REQUIREMENT_IDDT = eINSTANCE.getRequirementIDDT();

		/**
		 * The meta object literal for the '<em>Schema DT</em>' data type.
		 * @generated
		 */
		EDataType SCHEMA_DT = eINSTANCE.getSchemaDT();

		/**
		 * The meta object literal for the '<em>Schema Version DT</em>' data type.
		 * @generated
		 */
		EDataType SCHEMA_VERSION_DT = eINSTANCE.getSchemaVersionDT();

		/**
		 * The meta object literal for the '<em>Scope DT Object</em>' data type.
		 * @generated
		 */
		EDataType SCOPE_DT_OBJECT = eINSTANCE.getScopeDTObject();

		/**
		 * The meta object literal for the '<em>Sequence DT</em>' data type.
		 * @generated
		 */
		EDataType SEQUENCE_DT = eINSTANCE.getSequenceDT();

		/**
		 * The meta object literal for the '<em>Sorting Order DT Object</em>' data type.
		 * @generated
		 */
		EDataType SORTING_ORDER_DT_OBJECT = eINSTANCE.getSortingOrderDTObject();

		/**
		 * The meta object literal for the '<em>Source Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType SOURCE_TYPE_DT_OBJECT = eINSTANCE.getSourceTypeDTObject();

		/**
		 * The meta object literal for the '<em>Status DT Object</em>' data type.
		 * @generated
		 */
		EDataType STATUS_DT_OBJECT = eINSTANCE.getStatusDTObject();

		/**
		 * The meta object literal for the '<em>Supported DT</em>' data type.
		 * @generated
		 */
		EDataType SUPPORTED_DT = eINSTANCE.getSupportedDT();

		/**
		 * The meta object literal for the '<em>Supported DT Object</em>' data type.
		 * @generated
		 */
		EDataType SUPPORTED_DT_OBJECT = eINSTANCE.getSupportedDTObject();

		/**
		 * The meta object literal for the '<em>Table Type DT Object</em>' data type.
		 * @generated
		 */
		EDataType TABLE_TYPE_DT_OBJECT = eINSTANCE.getTableTypeDTObject();

		/**
		 * The meta object literal for the '<em>Task Status DT Object</em>' data type.
		 * @generated
		 */
		EDataType TASK_STATUS_DT_OBJECT = eINSTANCE.getTaskStatusDTObject();

		/**
		 * The meta object literal for the '<em>Task Type DT</em>' data type.
		 * @generated
		 */
		EDataType TASK_TYPE_DT = eINSTANCE.getTaskTypeDT();

		/**
		 * The meta object literal for the '<em>Time Format DT</em>' data type.
		 * @generated
		 */
		EDataType TIME_FORMAT_DT = eINSTANCE.getTimeFormatDT();

		/**
		 * The meta object literal for the '<em>Timeout DT</em>' data type.
		 * @generated
		 */
		EDataType TIMEOUT_DT = eINSTANCE.getTimeoutDT();

		/**
		 * The meta object literal for the '<em>Timeout DT Object</em>' data type.
		 * @generated
		 */
		EDataType TIMEOUT_DT_OBJECT = eINSTANCE.getTimeoutDTObject();

		/**
		 * The meta object literal for the '<em>User Name DT</em>' data type.
		 * @generated
		 */
		EDataType USER_NAME_DT = eINSTANCE.getUserNameDT();

		/**
		 * The meta object literal for the '<em>Value DT</em>' data type.
		 * @generated
		 */
		EDataType VALUE_DT = eINSTANCE.getValueDT();

		/**
		 * The meta object literal for the '<em>Version IDDT</em>' data type.
		 * @generated
		 */
		EDataType VERSION_IDDT = eINSTANCE.getVersionIDDT();

		/**
		 * The meta object literal for the '<em>Visibility DT Object</em>' data type.
		 * @generated
		 */
		EDataType VISIBILITY_DT_OBJECT = eINSTANCE.getVisibilityDTObject();
	}

} //TypesPackage
