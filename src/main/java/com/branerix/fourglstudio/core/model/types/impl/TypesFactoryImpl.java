package com.branerix.fourglstudio.core.model.types.impl;

import com.branerix.fourglstudio.core.model.types.ActivationTypeDT;
import com.branerix.fourglstudio.core.model.types.ActivitationPoolingPolicyDT;
import com.branerix.fourglstudio.core.model.types.ArgumentTypeDT;
import com.branerix.fourglstudio.core.model.types.AttachmentTypeDT;
import com.branerix.fourglstudio.core.model.types.AttributeImplTypeDT;
import com.branerix.fourglstudio.core.model.types.AttributeTypeDT;
import com.branerix.fourglstudio.core.model.types.ColumnTypeDT;
import com.branerix.fourglstudio.core.model.types.ExpressionLanguageTypeDT;
import com.branerix.fourglstudio.core.model.types.FacetTypeDT;
import com.branerix.fourglstudio.core.model.types.HookTypeDT;
import com.branerix.fourglstudio.core.model.types.LockGroupTypeDT;
import com.branerix.fourglstudio.core.model.types.MultiplicityDT;
import com.branerix.fourglstudio.core.model.types.PrimitiveDatatypeDT;
import com.branerix.fourglstudio.core.model.types.ProcessingOrderDT;
import com.branerix.fourglstudio.core.model.types.ProjectStatusDT;
import com.branerix.fourglstudio.core.model.types.ReferenceRuleDT;
import com.branerix.fourglstudio.core.model.types.RelationshipTypeDT;
import com.branerix.fourglstudio.core.model.types.ScopeDT;
import com.branerix.fourglstudio.core.model.types.SortingOrderDT;
import com.branerix.fourglstudio.core.model.types.SourceTypeDT;
import com.branerix.fourglstudio.core.model.types.StatusDT;
import com.branerix.fourglstudio.core.model.types.TableTypeDT;
import com.branerix.fourglstudio.core.model.types.TaskStatusDT;
import com.branerix.fourglstudio.core.model.types.VisibilityDT;
import com.branerix.fourglstudio.core.model.types.TypesFactory;
import com.branerix.fourglstudio.core.model.types.TypesPackage;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.xml.type.XMLTypeFactory;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Factory</b>. Values are converted from and to their XML
 * Schema text form (string, long, boolean, dateTime); enumerations by their literals.
 * <!-- end-user-doc -->
 * @generated
 */
public class TypesFactoryImpl extends EFactoryImpl implements TypesFactory {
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
	 * Creates the default factory implementation.
	 * @generated
	 */
	public static TypesFactory init() {
		try {
			TypesFactory theTypesFactory = (TypesFactory)EPackage.Registry.INSTANCE.getEFactory(TypesPackage.eNS_URI);
			if (theTypesFactory != null) {
				return theTypesFactory;
			}
		}
		catch (Exception exception) {
			EcorePlugin.INSTANCE.log(exception);
		}
		return new TypesFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 * @generated
	 */
	public TypesFactoryImpl() {
		super();
	}

	/**
	 * @generated
	 */
	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		switch (eDataType.getClassifierID()) {
			case TypesPackage.ACTIVATION_TYPE_DT:
				return createActivationTypeDTFromString(eDataType, initialValue);
			case TypesPackage.ACTIVITATION_POOLING_POLICY_DT:
				return createActivitationPoolingPolicyDTFromString(eDataType, initialValue);
			case TypesPackage.ARGUMENT_TYPE_DT:
				return createArgumentTypeDTFromString(eDataType, initialValue);
			case TypesPackage.ATTACHMENT_TYPE_DT:
				return createAttachmentTypeDTFromString(eDataType, initialValue);
			case TypesPackage.ATTRIBUTE_IMPL_TYPE_DT:
				return createAttributeImplTypeDTFromString(eDataType, initialValue);
			case TypesPackage.ATTRIBUTE_TYPE_DT:
				return createAttributeTypeDTFromString(eDataType, initialValue);
			case TypesPackage.COLUMN_TYPE_DT:
				return createColumnTypeDTFromString(eDataType, initialValue);
			case TypesPackage.EXPRESSION_LANGUAGE_TYPE_DT:
				return createExpressionLanguageTypeDTFromString(eDataType, initialValue);
			case TypesPackage.FACET_TYPE_DT:
				return createFacetTypeDTFromString(eDataType, initialValue);
			case TypesPackage.HOOK_TYPE_DT:
				return createHookTypeDTFromString(eDataType, initialValue);
			case TypesPackage.LOCK_GROUP_TYPE_DT:
				return createLockGroupTypeDTFromString(eDataType, initialValue);
			case TypesPackage.MULTIPLICITY_DT:
				return createMultiplicityDTFromString(eDataType, initialValue);
			case TypesPackage.PRIMITIVE_DATATYPE_DT:
				return createPrimitiveDatatypeDTFromString(eDataType, initialValue);
			case TypesPackage.PROCESSING_ORDER_DT:
				return createProcessingOrderDTFromString(eDataType, initialValue);
			case TypesPackage.PROJECT_STATUS_DT:
				return createProjectStatusDTFromString(eDataType, initialValue);
			case TypesPackage.REFERENCE_RULE_DT:
				return createReferenceRuleDTFromString(eDataType, initialValue);
			case TypesPackage.RELATIONSHIP_TYPE_DT:
				return createRelationshipTypeDTFromString(eDataType, initialValue);
			case TypesPackage.SCOPE_DT:
				return createScopeDTFromString(eDataType, initialValue);
			case TypesPackage.SORTING_ORDER_DT:
				return createSortingOrderDTFromString(eDataType, initialValue);
			case TypesPackage.SOURCE_TYPE_DT:
				return createSourceTypeDTFromString(eDataType, initialValue);
			case TypesPackage.STATUS_DT:
				return createStatusDTFromString(eDataType, initialValue);
			case TypesPackage.TABLE_TYPE_DT:
				return createTableTypeDTFromString(eDataType, initialValue);
			case TypesPackage.TASK_STATUS_DT:
				return createTaskStatusDTFromString(eDataType, initialValue);
			case TypesPackage.VISIBILITY_DT:
				return createVisibilityDTFromString(eDataType, initialValue);
			case TypesPackage.ACTION_DT:
				return createActionDTFromString(eDataType, initialValue);
			case TypesPackage.ACTIVATION_SERVICE_REFERENCE_DT:
				return createActivationServiceReferenceDTFromString(eDataType, initialValue);
			case TypesPackage.ACTIVATION_TYPE_DT_OBJECT:
				return createActivationTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.ACTIVITATION_POOLING_POLICY_DT_OBJECT:
				return createActivitationPoolingPolicyDTObjectFromString(eDataType, initialValue);
			case TypesPackage.ADDITIONAL_CONSTRAINTS_DT:
				return createAdditionalConstraintsDTFromString(eDataType, initialValue);
			case TypesPackage.ADDITIONAL_INSTRUCTIONS_DT:
				return createAdditionalInstructionsDTFromString(eDataType, initialValue);
			case TypesPackage.ADDRESS_TYPE_DT:
				return createAddressTypeDTFromString(eDataType, initialValue);
			case TypesPackage.APPLICATION_RELEASE_DT:
				return createApplicationReleaseDTFromString(eDataType, initialValue);
			case TypesPackage.ARGUMENT_TYPE_DT_OBJECT:
				return createArgumentTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.ATTACHMENT_TYPE_DT_OBJECT:
				return createAttachmentTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.ATTRIBUTE_IMPL_TYPE_DT_OBJECT:
				return createAttributeImplTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.ATTRIBUTE_TYPE_DT_OBJECT:
				return createAttributeTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.BUSINESS_VIEW_CONTROLLER_TYPE_DT:
				return createBusinessViewControllerTypeDTFromString(eDataType, initialValue);
			case TypesPackage.CHECK_IN_LABEL_DT:
				return createCheckInLabelDTFromString(eDataType, initialValue);
			case TypesPackage.CLASS_DT:
				return createClassDTFromString(eDataType, initialValue);
			case TypesPackage.COLUMN_TYPE_DT_OBJECT:
				return createColumnTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.COMPANY_NUMBER_DT:
				return createCompanyNumberDTFromString(eDataType, initialValue);
			case TypesPackage.COMPANY_NUMBER_DT_OBJECT:
				return createCompanyNumberDTObjectFromString(eDataType, initialValue);
			case TypesPackage.CONTENTS_DT:
				return createContentsDTFromString(eDataType, initialValue);
			case TypesPackage.DATE_FORMAT_DT:
				return createDateFormatDTFromString(eDataType, initialValue);
			case TypesPackage.DATE_TIME_DT:
				return createDateTimeDTFromString(eDataType, initialValue);
			case TypesPackage.DESCRIPTION_DT:
				return createDescriptionDTFromString(eDataType, initialValue);
			case TypesPackage.DESCRIPTION_REFERENCE_DT:
				return createDescriptionReferenceDTFromString(eDataType, initialValue);
			case TypesPackage.DIMENSIONS_DT:
				return createDimensionsDTFromString(eDataType, initialValue);
			case TypesPackage.DOCUMENTATION_DT:
				return createDocumentationDTFromString(eDataType, initialValue);
			case TypesPackage.EXPRESSION_DT:
				return createExpressionDTFromString(eDataType, initialValue);
			case TypesPackage.EXPRESSION_LANGUAGE_DT:
				return createExpressionLanguageDTFromString(eDataType, initialValue);
			case TypesPackage.EXPRESSION_LANGUAGE_TYPE_DT_OBJECT:
				return createExpressionLanguageTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.EXPRESSION_REFERENCE_DT:
				return createExpressionReferenceDTFromString(eDataType, initialValue);
			case TypesPackage.EXTENSION_DT:
				return createExtensionDTFromString(eDataType, initialValue);
			case TypesPackage.FACET_TYPE_DT_OBJECT:
				return createFacetTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.FONT_DT:
				return createFontDTFromString(eDataType, initialValue);
			case TypesPackage.FONT_SIZE_DT:
				return createFontSizeDTFromString(eDataType, initialValue);
			case TypesPackage.HOOK_TYPE_DT_OBJECT:
				return createHookTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IMPLEMENTATION_IDENTIFIER_DT:
				return createImplementationIdentifierDTFromString(eDataType, initialValue);
			case TypesPackage.INTERFACE_VERSION_DT:
				return createInterfaceVersionDTFromString(eDataType, initialValue);
			case TypesPackage.IS_ACTIVE_DT:
				return createIsActiveDTFromString(eDataType, initialValue);
			case TypesPackage.IS_ACTIVE_DT_OBJECT:
				return createIsActiveDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_BDE_COMPLIANT:
				return createIsBDECompliantFromString(eDataType, initialValue);
			case TypesPackage.IS_BDE_COMPLIANT_OBJECT:
				return createIsBDECompliantObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_CHECKED_OUT_DT:
				return createIsCheckedOutDTFromString(eDataType, initialValue);
			case TypesPackage.IS_CHECKED_OUT_DT_OBJECT:
				return createIsCheckedOutDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_CHECKED_OUT_STRING_DT:
				return createIsCheckedOutStringDTFromString(eDataType, initialValue);
			case TypesPackage.IS_ENABLED_DT:
				return createIsEnabledDTFromString(eDataType, initialValue);
			case TypesPackage.IS_ENABLED_DT_OBJECT:
				return createIsEnabledDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_EXPIRED_DT:
				return createIsExpiredDTFromString(eDataType, initialValue);
			case TypesPackage.IS_EXPIRED_DT_OBJECT:
				return createIsExpiredDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_EXPIRED_STRING_DT:
				return createIsExpiredStringDTFromString(eDataType, initialValue);
			case TypesPackage.IS_IDENTIFIER_DT:
				return createIsIdentifierDTFromString(eDataType, initialValue);
			case TypesPackage.IS_IDENTIFIER_DT_OBJECT:
				return createIsIdentifierDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_MANDATORY_DT:
				return createIsMandatoryDTFromString(eDataType, initialValue);
			case TypesPackage.IS_MANDATORY_DT_OBJECT:
				return createIsMandatoryDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_NULLABLE_DT:
				return createIsNullableDTFromString(eDataType, initialValue);
			case TypesPackage.IS_NULLABLE_DT_OBJECT:
				return createIsNullableDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_PRIMARY_KEY_DT:
				return createIsPrimaryKeyDTFromString(eDataType, initialValue);
			case TypesPackage.IS_PRIMARY_KEY_DT_OBJECT:
				return createIsPrimaryKeyDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_READ_ONLY_DT:
				return createIsReadOnlyDTFromString(eDataType, initialValue);
			case TypesPackage.IS_READ_ONLY_DT_OBJECT:
				return createIsReadOnlyDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_REFERENTIAL_INTEGRITY_TABLE_DT:
				return createIsReferentialIntegrityTableDTFromString(eDataType, initialValue);
			case TypesPackage.IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT:
				return createIsReferentialIntegrityTableDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_ROOT_TABLE_DT:
				return createIsRootTableDTFromString(eDataType, initialValue);
			case TypesPackage.IS_ROOT_TABLE_DT_OBJECT:
				return createIsRootTableDTObjectFromString(eDataType, initialValue);
			case TypesPackage.IS_UNIQUE_DT:
				return createIsUniqueDTFromString(eDataType, initialValue);
			case TypesPackage.IS_UNIQUE_DT_OBJECT:
				return createIsUniqueDTObjectFromString(eDataType, initialValue);
			case TypesPackage.KEYWORD_DT:
				return createKeywordDTFromString(eDataType, initialValue);
			case TypesPackage.LANGUAGE_DT:
				return createLanguageDTFromString(eDataType, initialValue);
			case TypesPackage.LICENSE_IDDT:
				return createLicenseIDDTFromString(eDataType, initialValue);
			case TypesPackage.LICENSE_TYPE_DT:
				return createLicenseTypeDTFromString(eDataType, initialValue);
			case TypesPackage.LOCK_GROUP_TYPE_DT_OBJECT:
				return createLockGroupTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.MAKE_CONTENTS_DT:
				return createMakeContentsDTFromString(eDataType, initialValue);
			case TypesPackage.MAKE_TYPE_DT:
				return createMakeTypeDTFromString(eDataType, initialValue);
			case TypesPackage.MAXIMUM_DT:
				return createMaximumDTFromString(eDataType, initialValue);
			case TypesPackage.MAXIMUM_DT_OBJECT:
				return createMaximumDTObjectFromString(eDataType, initialValue);
			case TypesPackage.MODULE_TYPE_DT:
				return createModuleTypeDTFromString(eDataType, initialValue);
			case TypesPackage.MULTIPLICITY_DT_OBJECT:
				return createMultiplicityDTObjectFromString(eDataType, initialValue);
			case TypesPackage.NAME_DT:
				return createNameDTFromString(eDataType, initialValue);
			case TypesPackage.NATIVE_DATATYPE_DT:
				return createNativeDatatypeDTFromString(eDataType, initialValue);
			case TypesPackage.OBJECT_IDDT:
				return createObjectIDDTFromString(eDataType, initialValue);
			case TypesPackage.PASSWORD_DT:
				return createPasswordDTFromString(eDataType, initialValue);
			case TypesPackage.PATH_DT:
				return createPathDTFromString(eDataType, initialValue);
			case TypesPackage.POSITION_DT:
				return createPositionDTFromString(eDataType, initialValue);
			case TypesPackage.POSITION_DT_OBJECT:
				return createPositionDTObjectFromString(eDataType, initialValue);
			case TypesPackage.PRIMITIVE_DATATYPE_DT_OBJECT:
				return createPrimitiveDatatypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.PROCESSING_ORDER_DT_OBJECT:
				return createProcessingOrderDTObjectFromString(eDataType, initialValue);
			case TypesPackage.PROJECT_STATUS_DT_OBJECT:
				return createProjectStatusDTObjectFromString(eDataType, initialValue);
			case TypesPackage.QUERY_DT:
				return createQueryDTFromString(eDataType, initialValue);
			case TypesPackage.REASON_DT:
				return createReasonDTFromString(eDataType, initialValue);
			case TypesPackage.REFERENCE_RULE_DT_OBJECT:
				return createReferenceRuleDTObjectFromString(eDataType, initialValue);
			case TypesPackage.REF_INT_CHECK_DT:
				return createRefIntCheckDTFromString(eDataType, initialValue);
			case TypesPackage.REF_INT_CHECK_DT_OBJECT:
				return createRefIntCheckDTObjectFromString(eDataType, initialValue);
			case TypesPackage.RELATIONSHIP_TYPE_DT_OBJECT:
				return createRelationshipTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.RELEASE_IDDT:
				return createReleaseIDDTFromString(eDataType, initialValue);
			case TypesPackage.RELEASE_IDDT_OBJECT:
				return createReleaseIDDTObjectFromString(eDataType, initialValue);
			case TypesPackage.REPORT_MARGIN:
				return createReportMarginFromString(eDataType, initialValue);
			case TypesPackage.REPORT_TYPE_DT:
				return createReportTypeDTFromString(eDataType, initialValue);
			case TypesPackage.REQUIREMENT_IDDT:
				return createRequirementIDDTFromString(eDataType, initialValue);
			case TypesPackage.SCHEMA_DT:
				return createSchemaDTFromString(eDataType, initialValue);
			case TypesPackage.SCHEMA_VERSION_DT:
				return createSchemaVersionDTFromString(eDataType, initialValue);
			case TypesPackage.SCOPE_DT_OBJECT:
				return createScopeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.SEQUENCE_DT:
				return createSequenceDTFromString(eDataType, initialValue);
			case TypesPackage.SORTING_ORDER_DT_OBJECT:
				return createSortingOrderDTObjectFromString(eDataType, initialValue);
			case TypesPackage.SOURCE_TYPE_DT_OBJECT:
				return createSourceTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.STATUS_DT_OBJECT:
				return createStatusDTObjectFromString(eDataType, initialValue);
			case TypesPackage.SUPPORTED_DT:
				return createSupportedDTFromString(eDataType, initialValue);
			case TypesPackage.SUPPORTED_DT_OBJECT:
				return createSupportedDTObjectFromString(eDataType, initialValue);
			case TypesPackage.TABLE_TYPE_DT_OBJECT:
				return createTableTypeDTObjectFromString(eDataType, initialValue);
			case TypesPackage.TASK_STATUS_DT_OBJECT:
				return createTaskStatusDTObjectFromString(eDataType, initialValue);
			case TypesPackage.TASK_TYPE_DT:
				return createTaskTypeDTFromString(eDataType, initialValue);
			case TypesPackage.TIME_FORMAT_DT:
				return createTimeFormatDTFromString(eDataType, initialValue);
			case TypesPackage.TIMEOUT_DT:
				return createTimeoutDTFromString(eDataType, initialValue);
			case TypesPackage.TIMEOUT_DT_OBJECT:
				return createTimeoutDTObjectFromString(eDataType, initialValue);
			case TypesPackage.USER_NAME_DT:
				return createUserNameDTFromString(eDataType, initialValue);
			case TypesPackage.VALUE_DT:
				return createValueDTFromString(eDataType, initialValue);
			case TypesPackage.VERSION_IDDT:
				return createVersionIDDTFromString(eDataType, initialValue);
			case TypesPackage.VISIBILITY_DT_OBJECT:
				return createVisibilityDTObjectFromString(eDataType, initialValue);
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
			case TypesPackage.ACTIVATION_TYPE_DT:
				return convertActivationTypeDTToString(eDataType, instanceValue);
			case TypesPackage.ACTIVITATION_POOLING_POLICY_DT:
				return convertActivitationPoolingPolicyDTToString(eDataType, instanceValue);
			case TypesPackage.ARGUMENT_TYPE_DT:
				return convertArgumentTypeDTToString(eDataType, instanceValue);
			case TypesPackage.ATTACHMENT_TYPE_DT:
				return convertAttachmentTypeDTToString(eDataType, instanceValue);
			case TypesPackage.ATTRIBUTE_IMPL_TYPE_DT:
				return convertAttributeImplTypeDTToString(eDataType, instanceValue);
			case TypesPackage.ATTRIBUTE_TYPE_DT:
				return convertAttributeTypeDTToString(eDataType, instanceValue);
			case TypesPackage.COLUMN_TYPE_DT:
				return convertColumnTypeDTToString(eDataType, instanceValue);
			case TypesPackage.EXPRESSION_LANGUAGE_TYPE_DT:
				return convertExpressionLanguageTypeDTToString(eDataType, instanceValue);
			case TypesPackage.FACET_TYPE_DT:
				return convertFacetTypeDTToString(eDataType, instanceValue);
			case TypesPackage.HOOK_TYPE_DT:
				return convertHookTypeDTToString(eDataType, instanceValue);
			case TypesPackage.LOCK_GROUP_TYPE_DT:
				return convertLockGroupTypeDTToString(eDataType, instanceValue);
			case TypesPackage.MULTIPLICITY_DT:
				return convertMultiplicityDTToString(eDataType, instanceValue);
			case TypesPackage.PRIMITIVE_DATATYPE_DT:
				return convertPrimitiveDatatypeDTToString(eDataType, instanceValue);
			case TypesPackage.PROCESSING_ORDER_DT:
				return convertProcessingOrderDTToString(eDataType, instanceValue);
			case TypesPackage.PROJECT_STATUS_DT:
				return convertProjectStatusDTToString(eDataType, instanceValue);
			case TypesPackage.REFERENCE_RULE_DT:
				return convertReferenceRuleDTToString(eDataType, instanceValue);
			case TypesPackage.RELATIONSHIP_TYPE_DT:
				return convertRelationshipTypeDTToString(eDataType, instanceValue);
			case TypesPackage.SCOPE_DT:
				return convertScopeDTToString(eDataType, instanceValue);
			case TypesPackage.SORTING_ORDER_DT:
				return convertSortingOrderDTToString(eDataType, instanceValue);
			case TypesPackage.SOURCE_TYPE_DT:
				return convertSourceTypeDTToString(eDataType, instanceValue);
			case TypesPackage.STATUS_DT:
				return convertStatusDTToString(eDataType, instanceValue);
			case TypesPackage.TABLE_TYPE_DT:
				return convertTableTypeDTToString(eDataType, instanceValue);
			case TypesPackage.TASK_STATUS_DT:
				return convertTaskStatusDTToString(eDataType, instanceValue);
			case TypesPackage.VISIBILITY_DT:
				return convertVisibilityDTToString(eDataType, instanceValue);
			case TypesPackage.ACTION_DT:
				return convertActionDTToString(eDataType, instanceValue);
			case TypesPackage.ACTIVATION_SERVICE_REFERENCE_DT:
				return convertActivationServiceReferenceDTToString(eDataType, instanceValue);
			case TypesPackage.ACTIVATION_TYPE_DT_OBJECT:
				return convertActivationTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.ACTIVITATION_POOLING_POLICY_DT_OBJECT:
				return convertActivitationPoolingPolicyDTObjectToString(eDataType, instanceValue);
			case TypesPackage.ADDITIONAL_CONSTRAINTS_DT:
				return convertAdditionalConstraintsDTToString(eDataType, instanceValue);
			case TypesPackage.ADDITIONAL_INSTRUCTIONS_DT:
				return convertAdditionalInstructionsDTToString(eDataType, instanceValue);
			case TypesPackage.ADDRESS_TYPE_DT:
				return convertAddressTypeDTToString(eDataType, instanceValue);
			case TypesPackage.APPLICATION_RELEASE_DT:
				return convertApplicationReleaseDTToString(eDataType, instanceValue);
			case TypesPackage.ARGUMENT_TYPE_DT_OBJECT:
				return convertArgumentTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.ATTACHMENT_TYPE_DT_OBJECT:
				return convertAttachmentTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.ATTRIBUTE_IMPL_TYPE_DT_OBJECT:
				return convertAttributeImplTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.ATTRIBUTE_TYPE_DT_OBJECT:
				return convertAttributeTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.BUSINESS_VIEW_CONTROLLER_TYPE_DT:
				return convertBusinessViewControllerTypeDTToString(eDataType, instanceValue);
			case TypesPackage.CHECK_IN_LABEL_DT:
				return convertCheckInLabelDTToString(eDataType, instanceValue);
			case TypesPackage.CLASS_DT:
				return convertClassDTToString(eDataType, instanceValue);
			case TypesPackage.COLUMN_TYPE_DT_OBJECT:
				return convertColumnTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.COMPANY_NUMBER_DT:
				return convertCompanyNumberDTToString(eDataType, instanceValue);
			case TypesPackage.COMPANY_NUMBER_DT_OBJECT:
				return convertCompanyNumberDTObjectToString(eDataType, instanceValue);
			case TypesPackage.CONTENTS_DT:
				return convertContentsDTToString(eDataType, instanceValue);
			case TypesPackage.DATE_FORMAT_DT:
				return convertDateFormatDTToString(eDataType, instanceValue);
			case TypesPackage.DATE_TIME_DT:
				return convertDateTimeDTToString(eDataType, instanceValue);
			case TypesPackage.DESCRIPTION_DT:
				return convertDescriptionDTToString(eDataType, instanceValue);
			case TypesPackage.DESCRIPTION_REFERENCE_DT:
				return convertDescriptionReferenceDTToString(eDataType, instanceValue);
			case TypesPackage.DIMENSIONS_DT:
				return convertDimensionsDTToString(eDataType, instanceValue);
			case TypesPackage.DOCUMENTATION_DT:
				return convertDocumentationDTToString(eDataType, instanceValue);
			case TypesPackage.EXPRESSION_DT:
				return convertExpressionDTToString(eDataType, instanceValue);
			case TypesPackage.EXPRESSION_LANGUAGE_DT:
				return convertExpressionLanguageDTToString(eDataType, instanceValue);
			case TypesPackage.EXPRESSION_LANGUAGE_TYPE_DT_OBJECT:
				return convertExpressionLanguageTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.EXPRESSION_REFERENCE_DT:
				return convertExpressionReferenceDTToString(eDataType, instanceValue);
			case TypesPackage.EXTENSION_DT:
				return convertExtensionDTToString(eDataType, instanceValue);
			case TypesPackage.FACET_TYPE_DT_OBJECT:
				return convertFacetTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.FONT_DT:
				return convertFontDTToString(eDataType, instanceValue);
			case TypesPackage.FONT_SIZE_DT:
				return convertFontSizeDTToString(eDataType, instanceValue);
			case TypesPackage.HOOK_TYPE_DT_OBJECT:
				return convertHookTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IMPLEMENTATION_IDENTIFIER_DT:
				return convertImplementationIdentifierDTToString(eDataType, instanceValue);
			case TypesPackage.INTERFACE_VERSION_DT:
				return convertInterfaceVersionDTToString(eDataType, instanceValue);
			case TypesPackage.IS_ACTIVE_DT:
				return convertIsActiveDTToString(eDataType, instanceValue);
			case TypesPackage.IS_ACTIVE_DT_OBJECT:
				return convertIsActiveDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_BDE_COMPLIANT:
				return convertIsBDECompliantToString(eDataType, instanceValue);
			case TypesPackage.IS_BDE_COMPLIANT_OBJECT:
				return convertIsBDECompliantObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_CHECKED_OUT_DT:
				return convertIsCheckedOutDTToString(eDataType, instanceValue);
			case TypesPackage.IS_CHECKED_OUT_DT_OBJECT:
				return convertIsCheckedOutDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_CHECKED_OUT_STRING_DT:
				return convertIsCheckedOutStringDTToString(eDataType, instanceValue);
			case TypesPackage.IS_ENABLED_DT:
				return convertIsEnabledDTToString(eDataType, instanceValue);
			case TypesPackage.IS_ENABLED_DT_OBJECT:
				return convertIsEnabledDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_EXPIRED_DT:
				return convertIsExpiredDTToString(eDataType, instanceValue);
			case TypesPackage.IS_EXPIRED_DT_OBJECT:
				return convertIsExpiredDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_EXPIRED_STRING_DT:
				return convertIsExpiredStringDTToString(eDataType, instanceValue);
			case TypesPackage.IS_IDENTIFIER_DT:
				return convertIsIdentifierDTToString(eDataType, instanceValue);
			case TypesPackage.IS_IDENTIFIER_DT_OBJECT:
				return convertIsIdentifierDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_MANDATORY_DT:
				return convertIsMandatoryDTToString(eDataType, instanceValue);
			case TypesPackage.IS_MANDATORY_DT_OBJECT:
				return convertIsMandatoryDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_NULLABLE_DT:
				return convertIsNullableDTToString(eDataType, instanceValue);
			case TypesPackage.IS_NULLABLE_DT_OBJECT:
				return convertIsNullableDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_PRIMARY_KEY_DT:
				return convertIsPrimaryKeyDTToString(eDataType, instanceValue);
			case TypesPackage.IS_PRIMARY_KEY_DT_OBJECT:
				return convertIsPrimaryKeyDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_READ_ONLY_DT:
				return convertIsReadOnlyDTToString(eDataType, instanceValue);
			case TypesPackage.IS_READ_ONLY_DT_OBJECT:
				return convertIsReadOnlyDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_REFERENTIAL_INTEGRITY_TABLE_DT:
				return convertIsReferentialIntegrityTableDTToString(eDataType, instanceValue);
			case TypesPackage.IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT:
				return convertIsReferentialIntegrityTableDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_ROOT_TABLE_DT:
				return convertIsRootTableDTToString(eDataType, instanceValue);
			case TypesPackage.IS_ROOT_TABLE_DT_OBJECT:
				return convertIsRootTableDTObjectToString(eDataType, instanceValue);
			case TypesPackage.IS_UNIQUE_DT:
				return convertIsUniqueDTToString(eDataType, instanceValue);
			case TypesPackage.IS_UNIQUE_DT_OBJECT:
				return convertIsUniqueDTObjectToString(eDataType, instanceValue);
			case TypesPackage.KEYWORD_DT:
				return convertKeywordDTToString(eDataType, instanceValue);
			case TypesPackage.LANGUAGE_DT:
				return convertLanguageDTToString(eDataType, instanceValue);
			case TypesPackage.LICENSE_IDDT:
				return convertLicenseIDDTToString(eDataType, instanceValue);
			case TypesPackage.LICENSE_TYPE_DT:
				return convertLicenseTypeDTToString(eDataType, instanceValue);
			case TypesPackage.LOCK_GROUP_TYPE_DT_OBJECT:
				return convertLockGroupTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.MAKE_CONTENTS_DT:
				return convertMakeContentsDTToString(eDataType, instanceValue);
			case TypesPackage.MAKE_TYPE_DT:
				return convertMakeTypeDTToString(eDataType, instanceValue);
			case TypesPackage.MAXIMUM_DT:
				return convertMaximumDTToString(eDataType, instanceValue);
			case TypesPackage.MAXIMUM_DT_OBJECT:
				return convertMaximumDTObjectToString(eDataType, instanceValue);
			case TypesPackage.MODULE_TYPE_DT:
				return convertModuleTypeDTToString(eDataType, instanceValue);
			case TypesPackage.MULTIPLICITY_DT_OBJECT:
				return convertMultiplicityDTObjectToString(eDataType, instanceValue);
			case TypesPackage.NAME_DT:
				return convertNameDTToString(eDataType, instanceValue);
			case TypesPackage.NATIVE_DATATYPE_DT:
				return convertNativeDatatypeDTToString(eDataType, instanceValue);
			case TypesPackage.OBJECT_IDDT:
				return convertObjectIDDTToString(eDataType, instanceValue);
			case TypesPackage.PASSWORD_DT:
				return convertPasswordDTToString(eDataType, instanceValue);
			case TypesPackage.PATH_DT:
				return convertPathDTToString(eDataType, instanceValue);
			case TypesPackage.POSITION_DT:
				return convertPositionDTToString(eDataType, instanceValue);
			case TypesPackage.POSITION_DT_OBJECT:
				return convertPositionDTObjectToString(eDataType, instanceValue);
			case TypesPackage.PRIMITIVE_DATATYPE_DT_OBJECT:
				return convertPrimitiveDatatypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.PROCESSING_ORDER_DT_OBJECT:
				return convertProcessingOrderDTObjectToString(eDataType, instanceValue);
			case TypesPackage.PROJECT_STATUS_DT_OBJECT:
				return convertProjectStatusDTObjectToString(eDataType, instanceValue);
			case TypesPackage.QUERY_DT:
				return convertQueryDTToString(eDataType, instanceValue);
			case TypesPackage.REASON_DT:
				return convertReasonDTToString(eDataType, instanceValue);
			case TypesPackage.REFERENCE_RULE_DT_OBJECT:
				return convertReferenceRuleDTObjectToString(eDataType, instanceValue);
			case TypesPackage.REF_INT_CHECK_DT:
				return convertRefIntCheckDTToString(eDataType, instanceValue);
			case TypesPackage.REF_INT_CHECK_DT_OBJECT:
				return convertRefIntCheckDTObjectToString(eDataType, instanceValue);
			case TypesPackage.RELATIONSHIP_TYPE_DT_OBJECT:
				return convertRelationshipTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.RELEASE_IDDT:
				return convertReleaseIDDTToString(eDataType, instanceValue);
			case TypesPackage.RELEASE_IDDT_OBJECT:
				return convertReleaseIDDTObjectToString(eDataType, instanceValue);
			case TypesPackage.REPORT_MARGIN:
				return convertReportMarginToString(eDataType, instanceValue);
			case TypesPackage.REPORT_TYPE_DT:
				return convertReportTypeDTToString(eDataType, instanceValue);
			case TypesPackage.REQUIREMENT_IDDT:
				return convertRequirementIDDTToString(eDataType, instanceValue);
			case TypesPackage.SCHEMA_DT:
				return convertSchemaDTToString(eDataType, instanceValue);
			case TypesPackage.SCHEMA_VERSION_DT:
				return convertSchemaVersionDTToString(eDataType, instanceValue);
			case TypesPackage.SCOPE_DT_OBJECT:
				return convertScopeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.SEQUENCE_DT:
				return convertSequenceDTToString(eDataType, instanceValue);
			case TypesPackage.SORTING_ORDER_DT_OBJECT:
				return convertSortingOrderDTObjectToString(eDataType, instanceValue);
			case TypesPackage.SOURCE_TYPE_DT_OBJECT:
				return convertSourceTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.STATUS_DT_OBJECT:
				return convertStatusDTObjectToString(eDataType, instanceValue);
			case TypesPackage.SUPPORTED_DT:
				return convertSupportedDTToString(eDataType, instanceValue);
			case TypesPackage.SUPPORTED_DT_OBJECT:
				return convertSupportedDTObjectToString(eDataType, instanceValue);
			case TypesPackage.TABLE_TYPE_DT_OBJECT:
				return convertTableTypeDTObjectToString(eDataType, instanceValue);
			case TypesPackage.TASK_STATUS_DT_OBJECT:
				return convertTaskStatusDTObjectToString(eDataType, instanceValue);
			case TypesPackage.TASK_TYPE_DT:
				return convertTaskTypeDTToString(eDataType, instanceValue);
			case TypesPackage.TIME_FORMAT_DT:
				return convertTimeFormatDTToString(eDataType, instanceValue);
			case TypesPackage.TIMEOUT_DT:
				return convertTimeoutDTToString(eDataType, instanceValue);
			case TypesPackage.TIMEOUT_DT_OBJECT:
				return convertTimeoutDTObjectToString(eDataType, instanceValue);
			case TypesPackage.USER_NAME_DT:
				return convertUserNameDTToString(eDataType, instanceValue);
			case TypesPackage.VALUE_DT:
				return convertValueDTToString(eDataType, instanceValue);
			case TypesPackage.VERSION_IDDT:
				return convertVersionIDDTToString(eDataType, instanceValue);
			case TypesPackage.VISIBILITY_DT_OBJECT:
				return convertVisibilityDTObjectToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * @generated
	 */
	public ActivationTypeDT createActivationTypeDTFromString(EDataType eDataType, String initialValue) {
		ActivationTypeDT result = ActivationTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertActivationTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public ActivitationPoolingPolicyDT createActivitationPoolingPolicyDTFromString(EDataType eDataType, String initialValue) {
		ActivitationPoolingPolicyDT result = ActivitationPoolingPolicyDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertActivitationPoolingPolicyDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public ArgumentTypeDT createArgumentTypeDTFromString(EDataType eDataType, String initialValue) {
		ArgumentTypeDT result = ArgumentTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertArgumentTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public AttachmentTypeDT createAttachmentTypeDTFromString(EDataType eDataType, String initialValue) {
		AttachmentTypeDT result = AttachmentTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertAttachmentTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public AttributeImplTypeDT createAttributeImplTypeDTFromString(EDataType eDataType, String initialValue) {
		AttributeImplTypeDT result = AttributeImplTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertAttributeImplTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public AttributeTypeDT createAttributeTypeDTFromString(EDataType eDataType, String initialValue) {
		AttributeTypeDT result = AttributeTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertAttributeTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public ColumnTypeDT createColumnTypeDTFromString(EDataType eDataType, String initialValue) {
		ColumnTypeDT result = ColumnTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertColumnTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public ExpressionLanguageTypeDT createExpressionLanguageTypeDTFromString(EDataType eDataType, String initialValue) {
		ExpressionLanguageTypeDT result = ExpressionLanguageTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertExpressionLanguageTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public FacetTypeDT createFacetTypeDTFromString(EDataType eDataType, String initialValue) {
		FacetTypeDT result = FacetTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertFacetTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public HookTypeDT createHookTypeDTFromString(EDataType eDataType, String initialValue) {
		HookTypeDT result = HookTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertHookTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public LockGroupTypeDT createLockGroupTypeDTFromString(EDataType eDataType, String initialValue) {
		LockGroupTypeDT result = LockGroupTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertLockGroupTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public MultiplicityDT createMultiplicityDTFromString(EDataType eDataType, String initialValue) {
		MultiplicityDT result = MultiplicityDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertMultiplicityDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public PrimitiveDatatypeDT createPrimitiveDatatypeDTFromString(EDataType eDataType, String initialValue) {
		PrimitiveDatatypeDT result = PrimitiveDatatypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertPrimitiveDatatypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public ProcessingOrderDT createProcessingOrderDTFromString(EDataType eDataType, String initialValue) {
		ProcessingOrderDT result = ProcessingOrderDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertProcessingOrderDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public ProjectStatusDT createProjectStatusDTFromString(EDataType eDataType, String initialValue) {
		ProjectStatusDT result = ProjectStatusDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertProjectStatusDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public ReferenceRuleDT createReferenceRuleDTFromString(EDataType eDataType, String initialValue) {
		ReferenceRuleDT result = ReferenceRuleDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertReferenceRuleDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public RelationshipTypeDT createRelationshipTypeDTFromString(EDataType eDataType, String initialValue) {
		RelationshipTypeDT result = RelationshipTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertRelationshipTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public ScopeDT createScopeDTFromString(EDataType eDataType, String initialValue) {
		ScopeDT result = ScopeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertScopeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public SortingOrderDT createSortingOrderDTFromString(EDataType eDataType, String initialValue) {
		SortingOrderDT result = SortingOrderDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertSortingOrderDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public SourceTypeDT createSourceTypeDTFromString(EDataType eDataType, String initialValue) {
		SourceTypeDT result = SourceTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertSourceTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public StatusDT createStatusDTFromString(EDataType eDataType, String initialValue) {
		StatusDT result = StatusDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertStatusDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public TableTypeDT createTableTypeDTFromString(EDataType eDataType, String initialValue) {
		TableTypeDT result = TableTypeDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertTableTypeDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public TaskStatusDT createTaskStatusDTFromString(EDataType eDataType, String initialValue) {
		TaskStatusDT result = TaskStatusDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertTaskStatusDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public VisibilityDT createVisibilityDTFromString(EDataType eDataType, String initialValue) {
		VisibilityDT result = VisibilityDT.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	/**
	 * @generated
	 */
	public String convertVisibilityDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : instanceValue.toString();
	}

	/**
	 * @generated
	 */
	public String createActionDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertActionDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createActivationServiceReferenceDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertActivationServiceReferenceDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public ActivationTypeDT createActivationTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createActivationTypeDTFromString(TypesPackage.Literals.ACTIVATION_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertActivationTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertActivationTypeDTToString(TypesPackage.Literals.ACTIVATION_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public ActivitationPoolingPolicyDT createActivitationPoolingPolicyDTObjectFromString(EDataType eDataType, String initialValue) {
		return createActivitationPoolingPolicyDTFromString(TypesPackage.Literals.ACTIVITATION_POOLING_POLICY_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertActivitationPoolingPolicyDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertActivitationPoolingPolicyDTToString(TypesPackage.Literals.ACTIVITATION_POOLING_POLICY_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createAdditionalConstraintsDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertAdditionalConstraintsDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createAdditionalInstructionsDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertAdditionalInstructionsDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createAddressTypeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertAddressTypeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createApplicationReleaseDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertApplicationReleaseDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public ArgumentTypeDT createArgumentTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createArgumentTypeDTFromString(TypesPackage.Literals.ARGUMENT_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertArgumentTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertArgumentTypeDTToString(TypesPackage.Literals.ARGUMENT_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public AttachmentTypeDT createAttachmentTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createAttachmentTypeDTFromString(TypesPackage.Literals.ATTACHMENT_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertAttachmentTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertAttachmentTypeDTToString(TypesPackage.Literals.ATTACHMENT_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public AttributeImplTypeDT createAttributeImplTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createAttributeImplTypeDTFromString(TypesPackage.Literals.ATTRIBUTE_IMPL_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertAttributeImplTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertAttributeImplTypeDTToString(TypesPackage.Literals.ATTRIBUTE_IMPL_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public AttributeTypeDT createAttributeTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createAttributeTypeDTFromString(TypesPackage.Literals.ATTRIBUTE_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertAttributeTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertAttributeTypeDTToString(TypesPackage.Literals.ATTRIBUTE_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createBusinessViewControllerTypeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertBusinessViewControllerTypeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createCheckInLabelDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertCheckInLabelDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createClassDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertClassDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public ColumnTypeDT createColumnTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createColumnTypeDTFromString(TypesPackage.Literals.COLUMN_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertColumnTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertColumnTypeDTToString(TypesPackage.Literals.COLUMN_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public long createCompanyNumberDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLong(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertCompanyNumberDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertLong((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public Long createCompanyNumberDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLongObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertCompanyNumberDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertLongObject((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createContentsDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertContentsDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createDateFormatDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertDateFormatDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public XMLGregorianCalendar createDateTimeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createDateTime(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertDateTimeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertDateTime((XMLGregorianCalendar)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createDescriptionDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertDescriptionDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createDescriptionReferenceDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertDescriptionReferenceDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createDimensionsDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertDimensionsDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createDocumentationDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertDocumentationDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createExpressionDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertExpressionDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createExpressionLanguageDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertExpressionLanguageDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public ExpressionLanguageTypeDT createExpressionLanguageTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createExpressionLanguageTypeDTFromString(TypesPackage.Literals.EXPRESSION_LANGUAGE_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertExpressionLanguageTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertExpressionLanguageTypeDTToString(TypesPackage.Literals.EXPRESSION_LANGUAGE_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createExpressionReferenceDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertExpressionReferenceDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createExtensionDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertExtensionDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public FacetTypeDT createFacetTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createFacetTypeDTFromString(TypesPackage.Literals.FACET_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertFacetTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertFacetTypeDTToString(TypesPackage.Literals.FACET_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createFontDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertFontDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createFontSizeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertFontSizeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public HookTypeDT createHookTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createHookTypeDTFromString(TypesPackage.Literals.HOOK_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertHookTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertHookTypeDTToString(TypesPackage.Literals.HOOK_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createImplementationIdentifierDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertImplementationIdentifierDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createInterfaceVersionDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertInterfaceVersionDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsActiveDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsActiveDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsActiveDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsActiveDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsBDECompliantFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsBDECompliantToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsBDECompliantObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsBDECompliantObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsCheckedOutDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsCheckedOutDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsCheckedOutDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsCheckedOutDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createIsCheckedOutStringDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsCheckedOutStringDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsEnabledDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsEnabledDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsEnabledDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsEnabledDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsExpiredDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsExpiredDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsExpiredDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsExpiredDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createIsExpiredStringDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsExpiredStringDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsIdentifierDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsIdentifierDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsIdentifierDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsIdentifierDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsMandatoryDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsMandatoryDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsMandatoryDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsMandatoryDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsNullableDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsNullableDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsNullableDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsNullableDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsPrimaryKeyDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsPrimaryKeyDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsPrimaryKeyDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsPrimaryKeyDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsReadOnlyDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsReadOnlyDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsReadOnlyDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsReadOnlyDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsReferentialIntegrityTableDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsReferentialIntegrityTableDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsReferentialIntegrityTableDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsReferentialIntegrityTableDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsRootTableDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsRootTableDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsRootTableDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsRootTableDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createIsUniqueDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsUniqueDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createIsUniqueDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertIsUniqueDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createKeywordDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertKeywordDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createLanguageDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertLanguageDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createLicenseIDDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertLicenseIDDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createLicenseTypeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertLicenseTypeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public LockGroupTypeDT createLockGroupTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createLockGroupTypeDTFromString(TypesPackage.Literals.LOCK_GROUP_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertLockGroupTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertLockGroupTypeDTToString(TypesPackage.Literals.LOCK_GROUP_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createMakeContentsDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertMakeContentsDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createMakeTypeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertMakeTypeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public long createMaximumDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLong(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertMaximumDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertLong((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public Long createMaximumDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLongObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertMaximumDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertLongObject((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createModuleTypeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertModuleTypeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public MultiplicityDT createMultiplicityDTObjectFromString(EDataType eDataType, String initialValue) {
		return createMultiplicityDTFromString(TypesPackage.Literals.MULTIPLICITY_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertMultiplicityDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertMultiplicityDTToString(TypesPackage.Literals.MULTIPLICITY_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createNameDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertNameDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createNativeDatatypeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertNativeDatatypeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createObjectIDDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertObjectIDDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createPasswordDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertPasswordDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createPathDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertPathDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public long createPositionDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLong(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertPositionDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertLong((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public Long createPositionDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLongObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertPositionDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertLongObject((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public PrimitiveDatatypeDT createPrimitiveDatatypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createPrimitiveDatatypeDTFromString(TypesPackage.Literals.PRIMITIVE_DATATYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertPrimitiveDatatypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertPrimitiveDatatypeDTToString(TypesPackage.Literals.PRIMITIVE_DATATYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public ProcessingOrderDT createProcessingOrderDTObjectFromString(EDataType eDataType, String initialValue) {
		return createProcessingOrderDTFromString(TypesPackage.Literals.PROCESSING_ORDER_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertProcessingOrderDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertProcessingOrderDTToString(TypesPackage.Literals.PROCESSING_ORDER_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public ProjectStatusDT createProjectStatusDTObjectFromString(EDataType eDataType, String initialValue) {
		return createProjectStatusDTFromString(TypesPackage.Literals.PROJECT_STATUS_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertProjectStatusDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertProjectStatusDTToString(TypesPackage.Literals.PROJECT_STATUS_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createQueryDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertQueryDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createReasonDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertReasonDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public ReferenceRuleDT createReferenceRuleDTObjectFromString(EDataType eDataType, String initialValue) {
		return createReferenceRuleDTFromString(TypesPackage.Literals.REFERENCE_RULE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertReferenceRuleDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertReferenceRuleDTToString(TypesPackage.Literals.REFERENCE_RULE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createRefIntCheckDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertRefIntCheckDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createRefIntCheckDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertRefIntCheckDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public RelationshipTypeDT createRelationshipTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createRelationshipTypeDTFromString(TypesPackage.Literals.RELATIONSHIP_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertRelationshipTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertRelationshipTypeDTToString(TypesPackage.Literals.RELATIONSHIP_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public long createReleaseIDDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLong(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertReleaseIDDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertLong((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public Long createReleaseIDDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLongObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertReleaseIDDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertLongObject((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createReportMarginFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertReportMarginToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createReportTypeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertReportTypeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createRequirementIDDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertRequirementIDDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createSchemaDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertSchemaDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createSchemaVersionDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertSchemaVersionDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public ScopeDT createScopeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createScopeDTFromString(TypesPackage.Literals.SCOPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertScopeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertScopeDTToString(TypesPackage.Literals.SCOPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createSequenceDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertSequenceDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public SortingOrderDT createSortingOrderDTObjectFromString(EDataType eDataType, String initialValue) {
		return createSortingOrderDTFromString(TypesPackage.Literals.SORTING_ORDER_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertSortingOrderDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertSortingOrderDTToString(TypesPackage.Literals.SORTING_ORDER_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public SourceTypeDT createSourceTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createSourceTypeDTFromString(TypesPackage.Literals.SOURCE_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertSourceTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertSourceTypeDTToString(TypesPackage.Literals.SOURCE_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public StatusDT createStatusDTObjectFromString(EDataType eDataType, String initialValue) {
		return createStatusDTFromString(TypesPackage.Literals.STATUS_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertStatusDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertStatusDTToString(TypesPackage.Literals.STATUS_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public boolean createSupportedDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBoolean(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertSupportedDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertBoolean((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public Boolean createSupportedDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createBooleanObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertSupportedDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertBooleanObject((Boolean)instanceValue);
	}

	/**
	 * @generated
	 */
	public TableTypeDT createTableTypeDTObjectFromString(EDataType eDataType, String initialValue) {
		return createTableTypeDTFromString(TypesPackage.Literals.TABLE_TYPE_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertTableTypeDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertTableTypeDTToString(TypesPackage.Literals.TABLE_TYPE_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public TaskStatusDT createTaskStatusDTObjectFromString(EDataType eDataType, String initialValue) {
		return createTaskStatusDTFromString(TypesPackage.Literals.TASK_STATUS_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertTaskStatusDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertTaskStatusDTToString(TypesPackage.Literals.TASK_STATUS_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	public String createTaskTypeDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertTaskTypeDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createTimeFormatDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertTimeFormatDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public long createTimeoutDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLong(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertTimeoutDTToString(EDataType eDataType, Object instanceValue) {
		return instanceValue == null ? null : XMLTypeFactory.eINSTANCE.convertLong((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public Long createTimeoutDTObjectFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createLongObject(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertTimeoutDTObjectToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertLongObject((Long)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createUserNameDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertUserNameDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createValueDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertValueDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public String createVersionIDDTFromString(EDataType eDataType, String initialValue) {
		return XMLTypeFactory.eINSTANCE.createString(initialValue);
	}

	/**
	 * @generated
	 */
	public String convertVersionIDDTToString(EDataType eDataType, Object instanceValue) {
		return XMLTypeFactory.eINSTANCE.convertString((String)instanceValue);
	}

	/**
	 * @generated
	 */
	public VisibilityDT createVisibilityDTObjectFromString(EDataType eDataType, String initialValue) {
		return createVisibilityDTFromString(TypesPackage.Literals.VISIBILITY_DT, initialValue);
	}

	/**
	 * @generated
	 */
	public String convertVisibilityDTObjectToString(EDataType eDataType, Object instanceValue) {
		return convertVisibilityDTToString(TypesPackage.Literals.VISIBILITY_DT, instanceValue);
	}

	/**
	 * @generated
	 */
	@Override
	public TypesPackage getTypesPackage() {
		return (TypesPackage)getEPackage();
	}

	/**
	 * @deprecated
	 * @generated
	 */
	@Deprecated
	public static TypesPackage getPackage() {
		return TypesPackage.eINSTANCE;
	}

} //TypesFactoryImpl
