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
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model <b>Package</b>.
 * <!-- end-user-doc -->
 * @generated
 */
public class TypesPackageImpl extends EPackageImpl implements TypesPackage {
	/**
	 * @generated
	 */
	private EEnum activationTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum activitationPoolingPolicyDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum argumentTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum attachmentTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum attributeImplTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum attributeTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum columnTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum expressionLanguageTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum facetTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum hookTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum lockGroupTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum multiplicityDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum primitiveDatatypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum processingOrderDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum projectStatusDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum referenceRuleDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum relationshipTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum scopeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum sortingOrderDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum sourceTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum statusDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum tableTypeDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum taskStatusDTEEnum = null;

	/**
	 * @generated
	 */
	private EEnum visibilityDTEEnum = null;

	/**
	 * @generated
	 */
	private EDataType actionDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType activationServiceReferenceDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType activationTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType activitationPoolingPolicyDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType additionalConstraintsDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType additionalInstructionsDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType addressTypeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType applicationReleaseDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType argumentTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType attachmentTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType attributeImplTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType attributeTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType businessViewControllerTypeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType checkInLabelDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType classDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType columnTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType companyNumberDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType companyNumberDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType contentsDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType dateFormatDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType dateTimeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType descriptionDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType descriptionReferenceDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType dimensionsDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType documentationDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType expressionDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType expressionLanguageDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType expressionLanguageTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType expressionReferenceDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType extensionDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType facetTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType fontDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType fontSizeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType hookTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType implementationIdentifierDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType interfaceVersionDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isActiveDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isActiveDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isBDECompliantEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isBDECompliantObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isCheckedOutDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isCheckedOutDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isCheckedOutStringDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isEnabledDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isEnabledDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isExpiredDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isExpiredDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isExpiredStringDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isIdentifierDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isIdentifierDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isMandatoryDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isMandatoryDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isNullableDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isNullableDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isPrimaryKeyDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isPrimaryKeyDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isReadOnlyDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isReadOnlyDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isReferentialIntegrityTableDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isReferentialIntegrityTableDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isRootTableDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isRootTableDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isUniqueDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType isUniqueDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType keywordDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType languageDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType licenseIDDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType licenseTypeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType lockGroupTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType makeContentsDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType makeTypeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType maximumDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType maximumDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType moduleTypeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType multiplicityDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType nameDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType nativeDatatypeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType objectIDDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType passwordDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType pathDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType positionDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType positionDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType primitiveDatatypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType processingOrderDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType projectStatusDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType queryDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType reasonDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType referenceRuleDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType refIntCheckDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType refIntCheckDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType relationshipTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType releaseIDDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType releaseIDDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType reportMarginEDataType = null;

	/**
	 * @generated
	 */
	private EDataType reportTypeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType requirementIDDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType schemaDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType schemaVersionDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType scopeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType sequenceDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType sortingOrderDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType sourceTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType statusDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType supportedDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType supportedDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType tableTypeDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType taskStatusDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType taskTypeDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType timeFormatDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType timeoutDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType timeoutDTObjectEDataType = null;

	/**
	 * @generated
	 */
	private EDataType userNameDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType valueDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType versionIDDTEDataType = null;

	/**
	 * @generated
	 */
	private EDataType visibilityDTObjectEDataType = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.branerix.fourglstudio.core.model.types.TypesPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private TypesPackageImpl() {
		super(eNS_URI, TypesFactory.eINSTANCE);
	}

	/**
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model.
	 *
	 * <p>This method is used to initialize {@link TypesPackage#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static TypesPackage init() {
		if (isInited) return (TypesPackage)EPackage.Registry.INSTANCE.getEPackage(TypesPackage.eNS_URI);

		// Obtain or create and register package
		Object registeredTypesPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		TypesPackageImpl theTypesPackage = registeredTypesPackage instanceof TypesPackageImpl ? (TypesPackageImpl)registeredTypesPackage : new TypesPackageImpl();

		isInited = true;

		// Create package meta-data objects
		theTypesPackage.createPackageContents();

		// Initialize created meta-data
		theTypesPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theTypesPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(TypesPackage.eNS_URI, theTypesPackage);
		return theTypesPackage;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getActivationTypeDT() {
		return activationTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getActivitationPoolingPolicyDT() {
		return activitationPoolingPolicyDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getArgumentTypeDT() {
		return argumentTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getAttachmentTypeDT() {
		return attachmentTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getAttributeImplTypeDT() {
		return attributeImplTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getAttributeTypeDT() {
		return attributeTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getColumnTypeDT() {
		return columnTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getExpressionLanguageTypeDT() {
		return expressionLanguageTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getFacetTypeDT() {
		return facetTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getHookTypeDT() {
		return hookTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getLockGroupTypeDT() {
		return lockGroupTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getMultiplicityDT() {
		return multiplicityDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getPrimitiveDatatypeDT() {
		return primitiveDatatypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getProcessingOrderDT() {
		return processingOrderDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getProjectStatusDT() {
		return projectStatusDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getReferenceRuleDT() {
		return referenceRuleDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getRelationshipTypeDT() {
		return relationshipTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getScopeDT() {
		return scopeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getSortingOrderDT() {
		return sortingOrderDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getSourceTypeDT() {
		return sourceTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getStatusDT() {
		return statusDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getTableTypeDT() {
		return tableTypeDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getTaskStatusDT() {
		return taskStatusDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getVisibilityDT() {
		return visibilityDTEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getActionDT() {
		return actionDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getActivationServiceReferenceDT() {
		return activationServiceReferenceDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getActivationTypeDTObject() {
		return activationTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getActivitationPoolingPolicyDTObject() {
		return activitationPoolingPolicyDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getAdditionalConstraintsDT() {
		return additionalConstraintsDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getAdditionalInstructionsDT() {
		return additionalInstructionsDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getAddressTypeDT() {
		return addressTypeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getApplicationReleaseDT() {
		return applicationReleaseDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getArgumentTypeDTObject() {
		return argumentTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getAttachmentTypeDTObject() {
		return attachmentTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getAttributeImplTypeDTObject() {
		return attributeImplTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getAttributeTypeDTObject() {
		return attributeTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getBusinessViewControllerTypeDT() {
		return businessViewControllerTypeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getCheckInLabelDT() {
		return checkInLabelDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getClassDT() {
		return classDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getColumnTypeDTObject() {
		return columnTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getCompanyNumberDT() {
		return companyNumberDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getCompanyNumberDTObject() {
		return companyNumberDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getContentsDT() {
		return contentsDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getDateFormatDT() {
		return dateFormatDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getDateTimeDT() {
		return dateTimeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getDescriptionDT() {
		return descriptionDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getDescriptionReferenceDT() {
		return descriptionReferenceDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getDimensionsDT() {
		return dimensionsDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getDocumentationDT() {
		return documentationDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getExpressionDT() {
		return expressionDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getExpressionLanguageDT() {
		return expressionLanguageDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getExpressionLanguageTypeDTObject() {
		return expressionLanguageTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getExpressionReferenceDT() {
		return expressionReferenceDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getExtensionDT() {
		return extensionDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getFacetTypeDTObject() {
		return facetTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getFontDT() {
		return fontDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getFontSizeDT() {
		return fontSizeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getHookTypeDTObject() {
		return hookTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getImplementationIdentifierDT() {
		return implementationIdentifierDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getInterfaceVersionDT() {
		return interfaceVersionDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsActiveDT() {
		return isActiveDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsActiveDTObject() {
		return isActiveDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsBDECompliant() {
		return isBDECompliantEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsBDECompliantObject() {
		return isBDECompliantObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsCheckedOutDT() {
		return isCheckedOutDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsCheckedOutDTObject() {
		return isCheckedOutDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsCheckedOutStringDT() {
		return isCheckedOutStringDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsEnabledDT() {
		return isEnabledDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsEnabledDTObject() {
		return isEnabledDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsExpiredDT() {
		return isExpiredDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsExpiredDTObject() {
		return isExpiredDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsExpiredStringDT() {
		return isExpiredStringDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsIdentifierDT() {
		return isIdentifierDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsIdentifierDTObject() {
		return isIdentifierDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsMandatoryDT() {
		return isMandatoryDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsMandatoryDTObject() {
		return isMandatoryDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsNullableDT() {
		return isNullableDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsNullableDTObject() {
		return isNullableDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsPrimaryKeyDT() {
		return isPrimaryKeyDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsPrimaryKeyDTObject() {
		return isPrimaryKeyDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsReadOnlyDT() {
		return isReadOnlyDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsReadOnlyDTObject() {
		return isReadOnlyDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsReferentialIntegrityTableDT() {
		return isReferentialIntegrityTableDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsReferentialIntegrityTableDTObject() {
		return isReferentialIntegrityTableDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsRootTableDT() {
		return isRootTableDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsRootTableDTObject() {
		return isRootTableDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsUniqueDT() {
		return isUniqueDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getIsUniqueDTObject() {
		return isUniqueDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getKeywordDT() {
		return keywordDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getLanguageDT() {
		return languageDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getLicenseIDDT() {
		return licenseIDDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getLicenseTypeDT() {
		return licenseTypeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getLockGroupTypeDTObject() {
		return lockGroupTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getMakeContentsDT() {
		return makeContentsDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getMakeTypeDT() {
		return makeTypeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getMaximumDT() {
		return maximumDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getMaximumDTObject() {
		return maximumDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getModuleTypeDT() {
		return moduleTypeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getMultiplicityDTObject() {
		return multiplicityDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getNameDT() {
		return nameDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getNativeDatatypeDT() {
		return nativeDatatypeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getObjectIDDT() {
		return objectIDDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getPasswordDT() {
		return passwordDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getPathDT() {
		return pathDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getPositionDT() {
		return positionDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getPositionDTObject() {
		return positionDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getPrimitiveDatatypeDTObject() {
		return primitiveDatatypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getProcessingOrderDTObject() {
		return processingOrderDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getProjectStatusDTObject() {
		return projectStatusDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getQueryDT() {
		return queryDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getReasonDT() {
		return reasonDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getReferenceRuleDTObject() {
		return referenceRuleDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getRefIntCheckDT() {
		return refIntCheckDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getRefIntCheckDTObject() {
		return refIntCheckDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getRelationshipTypeDTObject() {
		return relationshipTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getReleaseIDDT() {
		return releaseIDDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getReleaseIDDTObject() {
		return releaseIDDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getReportMargin() {
		return reportMarginEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getReportTypeDT() {
		return reportTypeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getRequirementIDDT() {
		return requirementIDDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getSchemaDT() {
		return schemaDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getSchemaVersionDT() {
		return schemaVersionDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getScopeDTObject() {
		return scopeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getSequenceDT() {
		return sequenceDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getSortingOrderDTObject() {
		return sortingOrderDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getSourceTypeDTObject() {
		return sourceTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getStatusDTObject() {
		return statusDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getSupportedDT() {
		return supportedDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getSupportedDTObject() {
		return supportedDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getTableTypeDTObject() {
		return tableTypeDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getTaskStatusDTObject() {
		return taskStatusDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getTaskTypeDT() {
		return taskTypeDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getTimeFormatDT() {
		return timeFormatDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getTimeoutDT() {
		return timeoutDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getTimeoutDTObject() {
		return timeoutDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getUserNameDT() {
		return userNameDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getValueDT() {
		return valueDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getVersionIDDT() {
		return versionIDDTEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public EDataType getVisibilityDTObject() {
		return visibilityDTObjectEDataType;
	}

	/**
	 * @generated
	 */
	@Override
	public TypesFactory getTypesFactory() {
		return (TypesFactory)getEFactoryInstance();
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

		// Create enums
		activationTypeDTEEnum = createEEnum(ACTIVATION_TYPE_DT);
		activitationPoolingPolicyDTEEnum = createEEnum(ACTIVITATION_POOLING_POLICY_DT);
		argumentTypeDTEEnum = createEEnum(ARGUMENT_TYPE_DT);
		attachmentTypeDTEEnum = createEEnum(ATTACHMENT_TYPE_DT);
		attributeImplTypeDTEEnum = createEEnum(ATTRIBUTE_IMPL_TYPE_DT);
		attributeTypeDTEEnum = createEEnum(ATTRIBUTE_TYPE_DT);
		columnTypeDTEEnum = createEEnum(COLUMN_TYPE_DT);
		expressionLanguageTypeDTEEnum = createEEnum(EXPRESSION_LANGUAGE_TYPE_DT);
		facetTypeDTEEnum = createEEnum(FACET_TYPE_DT);
		hookTypeDTEEnum = createEEnum(HOOK_TYPE_DT);
		lockGroupTypeDTEEnum = createEEnum(LOCK_GROUP_TYPE_DT);
		multiplicityDTEEnum = createEEnum(MULTIPLICITY_DT);
		primitiveDatatypeDTEEnum = createEEnum(PRIMITIVE_DATATYPE_DT);
		processingOrderDTEEnum = createEEnum(PROCESSING_ORDER_DT);
		projectStatusDTEEnum = createEEnum(PROJECT_STATUS_DT);
		referenceRuleDTEEnum = createEEnum(REFERENCE_RULE_DT);
		relationshipTypeDTEEnum = createEEnum(RELATIONSHIP_TYPE_DT);
		scopeDTEEnum = createEEnum(SCOPE_DT);
		sortingOrderDTEEnum = createEEnum(SORTING_ORDER_DT);
		sourceTypeDTEEnum = createEEnum(SOURCE_TYPE_DT);
		statusDTEEnum = createEEnum(STATUS_DT);
		tableTypeDTEEnum = createEEnum(TABLE_TYPE_DT);
		taskStatusDTEEnum = createEEnum(TASK_STATUS_DT);
		visibilityDTEEnum = createEEnum(VISIBILITY_DT);

		// Create data types
		actionDTEDataType = createEDataType(ACTION_DT);
		activationServiceReferenceDTEDataType = createEDataType(ACTIVATION_SERVICE_REFERENCE_DT);
		activationTypeDTObjectEDataType = createEDataType(ACTIVATION_TYPE_DT_OBJECT);
		activitationPoolingPolicyDTObjectEDataType = createEDataType(ACTIVITATION_POOLING_POLICY_DT_OBJECT);
		additionalConstraintsDTEDataType = createEDataType(ADDITIONAL_CONSTRAINTS_DT);
		additionalInstructionsDTEDataType = createEDataType(ADDITIONAL_INSTRUCTIONS_DT);
		addressTypeDTEDataType = createEDataType(ADDRESS_TYPE_DT);
		applicationReleaseDTEDataType = createEDataType(APPLICATION_RELEASE_DT);
		argumentTypeDTObjectEDataType = createEDataType(ARGUMENT_TYPE_DT_OBJECT);
		attachmentTypeDTObjectEDataType = createEDataType(ATTACHMENT_TYPE_DT_OBJECT);
		attributeImplTypeDTObjectEDataType = createEDataType(ATTRIBUTE_IMPL_TYPE_DT_OBJECT);
		attributeTypeDTObjectEDataType = createEDataType(ATTRIBUTE_TYPE_DT_OBJECT);
		businessViewControllerTypeDTEDataType = createEDataType(BUSINESS_VIEW_CONTROLLER_TYPE_DT);
		checkInLabelDTEDataType = createEDataType(CHECK_IN_LABEL_DT);
		classDTEDataType = createEDataType(CLASS_DT);
		columnTypeDTObjectEDataType = createEDataType(COLUMN_TYPE_DT_OBJECT);
		companyNumberDTEDataType = createEDataType(COMPANY_NUMBER_DT);
		companyNumberDTObjectEDataType = createEDataType(COMPANY_NUMBER_DT_OBJECT);
		contentsDTEDataType = createEDataType(CONTENTS_DT);
		dateFormatDTEDataType = createEDataType(DATE_FORMAT_DT);
		dateTimeDTEDataType = createEDataType(DATE_TIME_DT);
		descriptionDTEDataType = createEDataType(DESCRIPTION_DT);
		descriptionReferenceDTEDataType = createEDataType(DESCRIPTION_REFERENCE_DT);
		dimensionsDTEDataType = createEDataType(DIMENSIONS_DT);
		documentationDTEDataType = createEDataType(DOCUMENTATION_DT);
		expressionDTEDataType = createEDataType(EXPRESSION_DT);
		expressionLanguageDTEDataType = createEDataType(EXPRESSION_LANGUAGE_DT);
		expressionLanguageTypeDTObjectEDataType = createEDataType(EXPRESSION_LANGUAGE_TYPE_DT_OBJECT);
		expressionReferenceDTEDataType = createEDataType(EXPRESSION_REFERENCE_DT);
		extensionDTEDataType = createEDataType(EXTENSION_DT);
		facetTypeDTObjectEDataType = createEDataType(FACET_TYPE_DT_OBJECT);
		fontDTEDataType = createEDataType(FONT_DT);
		fontSizeDTEDataType = createEDataType(FONT_SIZE_DT);
		hookTypeDTObjectEDataType = createEDataType(HOOK_TYPE_DT_OBJECT);
		implementationIdentifierDTEDataType = createEDataType(IMPLEMENTATION_IDENTIFIER_DT);
		interfaceVersionDTEDataType = createEDataType(INTERFACE_VERSION_DT);
		isActiveDTEDataType = createEDataType(IS_ACTIVE_DT);
		isActiveDTObjectEDataType = createEDataType(IS_ACTIVE_DT_OBJECT);
		isBDECompliantEDataType = createEDataType(IS_BDE_COMPLIANT);
		isBDECompliantObjectEDataType = createEDataType(IS_BDE_COMPLIANT_OBJECT);
		isCheckedOutDTEDataType = createEDataType(IS_CHECKED_OUT_DT);
		isCheckedOutDTObjectEDataType = createEDataType(IS_CHECKED_OUT_DT_OBJECT);
		isCheckedOutStringDTEDataType = createEDataType(IS_CHECKED_OUT_STRING_DT);
		isEnabledDTEDataType = createEDataType(IS_ENABLED_DT);
		isEnabledDTObjectEDataType = createEDataType(IS_ENABLED_DT_OBJECT);
		isExpiredDTEDataType = createEDataType(IS_EXPIRED_DT);
		isExpiredDTObjectEDataType = createEDataType(IS_EXPIRED_DT_OBJECT);
		isExpiredStringDTEDataType = createEDataType(IS_EXPIRED_STRING_DT);
		isIdentifierDTEDataType = createEDataType(IS_IDENTIFIER_DT);
		isIdentifierDTObjectEDataType = createEDataType(IS_IDENTIFIER_DT_OBJECT);
		isMandatoryDTEDataType = createEDataType(IS_MANDATORY_DT);
		isMandatoryDTObjectEDataType = createEDataType(IS_MANDATORY_DT_OBJECT);
		isNullableDTEDataType = createEDataType(IS_NULLABLE_DT);
		isNullableDTObjectEDataType = createEDataType(IS_NULLABLE_DT_OBJECT);
		isPrimaryKeyDTEDataType = createEDataType(IS_PRIMARY_KEY_DT);
		isPrimaryKeyDTObjectEDataType = createEDataType(IS_PRIMARY_KEY_DT_OBJECT);
		isReadOnlyDTEDataType = createEDataType(IS_READ_ONLY_DT);
		isReadOnlyDTObjectEDataType = createEDataType(IS_READ_ONLY_DT_OBJECT);
		isReferentialIntegrityTableDTEDataType = createEDataType(IS_REFERENTIAL_INTEGRITY_TABLE_DT);
		isReferentialIntegrityTableDTObjectEDataType = createEDataType(IS_REFERENTIAL_INTEGRITY_TABLE_DT_OBJECT);
		isRootTableDTEDataType = createEDataType(IS_ROOT_TABLE_DT);
		isRootTableDTObjectEDataType = createEDataType(IS_ROOT_TABLE_DT_OBJECT);
		isUniqueDTEDataType = createEDataType(IS_UNIQUE_DT);
		isUniqueDTObjectEDataType = createEDataType(IS_UNIQUE_DT_OBJECT);
		keywordDTEDataType = createEDataType(KEYWORD_DT);
		languageDTEDataType = createEDataType(LANGUAGE_DT);
		licenseIDDTEDataType = createEDataType(LICENSE_IDDT);
		licenseTypeDTEDataType = createEDataType(LICENSE_TYPE_DT);
		lockGroupTypeDTObjectEDataType = createEDataType(LOCK_GROUP_TYPE_DT_OBJECT);
		makeContentsDTEDataType = createEDataType(MAKE_CONTENTS_DT);
		makeTypeDTEDataType = createEDataType(MAKE_TYPE_DT);
		maximumDTEDataType = createEDataType(MAXIMUM_DT);
		maximumDTObjectEDataType = createEDataType(MAXIMUM_DT_OBJECT);
		moduleTypeDTEDataType = createEDataType(MODULE_TYPE_DT);
		multiplicityDTObjectEDataType = createEDataType(MULTIPLICITY_DT_OBJECT);
		nameDTEDataType = createEDataType(NAME_DT);
		nativeDatatypeDTEDataType = createEDataType(NATIVE_DATATYPE_DT);
		objectIDDTEDataType = createEDataType(OBJECT_IDDT);
		passwordDTEDataType = createEDataType(PASSWORD_DT);
		pathDTEDataType = createEDataType(PATH_DT);
		positionDTEDataType = createEDataType(POSITION_DT);
		positionDTObjectEDataType = createEDataType(POSITION_DT_OBJECT);
		primitiveDatatypeDTObjectEDataType = createEDataType(PRIMITIVE_DATATYPE_DT_OBJECT);
		processingOrderDTObjectEDataType = createEDataType(PROCESSING_ORDER_DT_OBJECT);
		projectStatusDTObjectEDataType = createEDataType(PROJECT_STATUS_DT_OBJECT);
		queryDTEDataType = createEDataType(QUERY_DT);
		reasonDTEDataType = createEDataType(REASON_DT);
		referenceRuleDTObjectEDataType = createEDataType(REFERENCE_RULE_DT_OBJECT);
		refIntCheckDTEDataType = createEDataType(REF_INT_CHECK_DT);
		refIntCheckDTObjectEDataType = createEDataType(REF_INT_CHECK_DT_OBJECT);
		relationshipTypeDTObjectEDataType = createEDataType(RELATIONSHIP_TYPE_DT_OBJECT);
		releaseIDDTEDataType = createEDataType(RELEASE_IDDT);
		releaseIDDTObjectEDataType = createEDataType(RELEASE_IDDT_OBJECT);
		reportMarginEDataType = createEDataType(REPORT_MARGIN);
		reportTypeDTEDataType = createEDataType(REPORT_TYPE_DT);
		requirementIDDTEDataType = createEDataType(REQUIREMENT_IDDT);
		schemaDTEDataType = createEDataType(SCHEMA_DT);
		schemaVersionDTEDataType = createEDataType(SCHEMA_VERSION_DT);
		scopeDTObjectEDataType = createEDataType(SCOPE_DT_OBJECT);
		sequenceDTEDataType = createEDataType(SEQUENCE_DT);
		sortingOrderDTObjectEDataType = createEDataType(SORTING_ORDER_DT_OBJECT);
		sourceTypeDTObjectEDataType = createEDataType(SOURCE_TYPE_DT_OBJECT);
		statusDTObjectEDataType = createEDataType(STATUS_DT_OBJECT);
		supportedDTEDataType = createEDataType(SUPPORTED_DT);
		supportedDTObjectEDataType = createEDataType(SUPPORTED_DT_OBJECT);
		tableTypeDTObjectEDataType = createEDataType(TABLE_TYPE_DT_OBJECT);
		taskStatusDTObjectEDataType = createEDataType(TASK_STATUS_DT_OBJECT);
		taskTypeDTEDataType = createEDataType(TASK_TYPE_DT);
		timeFormatDTEDataType = createEDataType(TIME_FORMAT_DT);
		timeoutDTEDataType = createEDataType(TIMEOUT_DT);
		timeoutDTObjectEDataType = createEDataType(TIMEOUT_DT_OBJECT);
		userNameDTEDataType = createEDataType(USER_NAME_DT);
		valueDTEDataType = createEDataType(VALUE_DT);
		versionIDDTEDataType = createEDataType(VERSION_IDDT);
		visibilityDTObjectEDataType = createEDataType(VISIBILITY_DT_OBJECT);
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

		// Initialize enums and add enum literals
		initEEnum(activationTypeDTEEnum, ActivationTypeDT.class, "ActivationTypeDT");
		initEEnum(activitationPoolingPolicyDTEEnum, ActivitationPoolingPolicyDT.class, "ActivitationPoolingPolicyDT");
		initEEnum(argumentTypeDTEEnum, ArgumentTypeDT.class, "ArgumentTypeDT");
		initEEnum(attachmentTypeDTEEnum, AttachmentTypeDT.class, "AttachmentTypeDT");
		initEEnum(attributeImplTypeDTEEnum, AttributeImplTypeDT.class, "AttributeImplTypeDT");
		initEEnum(attributeTypeDTEEnum, AttributeTypeDT.class, "AttributeTypeDT");
		initEEnum(columnTypeDTEEnum, ColumnTypeDT.class, "ColumnTypeDT");
		initEEnum(expressionLanguageTypeDTEEnum, ExpressionLanguageTypeDT.class, "ExpressionLanguageTypeDT");
		initEEnum(facetTypeDTEEnum, FacetTypeDT.class, "FacetTypeDT");
		initEEnum(hookTypeDTEEnum, HookTypeDT.class, "HookTypeDT");
		initEEnum(lockGroupTypeDTEEnum, LockGroupTypeDT.class, "LockGroupTypeDT");
		initEEnum(multiplicityDTEEnum, MultiplicityDT.class, "MultiplicityDT");
		initEEnum(primitiveDatatypeDTEEnum, PrimitiveDatatypeDT.class, "PrimitiveDatatypeDT");
		initEEnum(processingOrderDTEEnum, ProcessingOrderDT.class, "ProcessingOrderDT");
		initEEnum(projectStatusDTEEnum, ProjectStatusDT.class, "ProjectStatusDT");
		initEEnum(referenceRuleDTEEnum, ReferenceRuleDT.class, "ReferenceRuleDT");
		initEEnum(relationshipTypeDTEEnum, RelationshipTypeDT.class, "RelationshipTypeDT");
		initEEnum(scopeDTEEnum, ScopeDT.class, "ScopeDT");
		initEEnum(sortingOrderDTEEnum, SortingOrderDT.class, "SortingOrderDT");
		initEEnum(sourceTypeDTEEnum, SourceTypeDT.class, "SourceTypeDT");
		initEEnum(statusDTEEnum, StatusDT.class, "StatusDT");
		initEEnum(tableTypeDTEEnum, TableTypeDT.class, "TableTypeDT");
		initEEnum(taskStatusDTEEnum, TaskStatusDT.class, "TaskStatusDT");
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.CREATED);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.CANCELLED);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.ASSIGNED);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.TESTING);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.COMPLETED);
		addEEnumLiteral(taskStatusDTEEnum, TaskStatusDT.RELEASED);
		initEEnum(visibilityDTEEnum, VisibilityDT.class, "VisibilityDT");
		addEEnumLiteral(visibilityDTEEnum, VisibilityDT.PRIVATE);
		addEEnumLiteral(visibilityDTEEnum, VisibilityDT.PROTECTED);
		addEEnumLiteral(visibilityDTEEnum, VisibilityDT.PUBLIC);

		// Initialize data types
		initEDataType(actionDTEDataType, String.class, "ActionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(activationServiceReferenceDTEDataType, String.class, "ActivationServiceReferenceDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(activationTypeDTObjectEDataType, ActivationTypeDT.class, "ActivationTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(activitationPoolingPolicyDTObjectEDataType, ActivitationPoolingPolicyDT.class, "ActivitationPoolingPolicyDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(additionalConstraintsDTEDataType, String.class, "AdditionalConstraintsDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(additionalInstructionsDTEDataType, String.class, "AdditionalInstructionsDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(addressTypeDTEDataType, String.class, "AddressTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(applicationReleaseDTEDataType, String.class, "ApplicationReleaseDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(argumentTypeDTObjectEDataType, ArgumentTypeDT.class, "ArgumentTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(attachmentTypeDTObjectEDataType, AttachmentTypeDT.class, "AttachmentTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(attributeImplTypeDTObjectEDataType, AttributeImplTypeDT.class, "AttributeImplTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(attributeTypeDTObjectEDataType, AttributeTypeDT.class, "AttributeTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(businessViewControllerTypeDTEDataType, String.class, "BusinessViewControllerTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(checkInLabelDTEDataType, String.class, "CheckInLabelDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(classDTEDataType, String.class, "ClassDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(columnTypeDTObjectEDataType, ColumnTypeDT.class, "ColumnTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(companyNumberDTEDataType, long.class, "CompanyNumberDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(companyNumberDTObjectEDataType, Long.class, "CompanyNumberDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(contentsDTEDataType, String.class, "ContentsDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dateFormatDTEDataType, String.class, "DateFormatDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dateTimeDTEDataType, XMLGregorianCalendar.class, "DateTimeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(descriptionDTEDataType, String.class, "DescriptionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(descriptionReferenceDTEDataType, String.class, "DescriptionReferenceDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(dimensionsDTEDataType, String.class, "DimensionsDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(documentationDTEDataType, String.class, "DocumentationDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(expressionDTEDataType, String.class, "ExpressionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(expressionLanguageDTEDataType, String.class, "ExpressionLanguageDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(expressionLanguageTypeDTObjectEDataType, ExpressionLanguageTypeDT.class, "ExpressionLanguageTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(expressionReferenceDTEDataType, String.class, "ExpressionReferenceDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(extensionDTEDataType, String.class, "ExtensionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(facetTypeDTObjectEDataType, FacetTypeDT.class, "FacetTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(fontDTEDataType, String.class, "FontDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(fontSizeDTEDataType, String.class, "FontSizeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(hookTypeDTObjectEDataType, HookTypeDT.class, "HookTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(implementationIdentifierDTEDataType, String.class, "ImplementationIdentifierDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(interfaceVersionDTEDataType, String.class, "InterfaceVersionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isActiveDTEDataType, boolean.class, "IsActiveDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isActiveDTObjectEDataType, Boolean.class, "IsActiveDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isBDECompliantEDataType, boolean.class, "IsBDECompliant", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isBDECompliantObjectEDataType, Boolean.class, "IsBDECompliantObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isCheckedOutDTEDataType, boolean.class, "IsCheckedOutDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isCheckedOutDTObjectEDataType, Boolean.class, "IsCheckedOutDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isCheckedOutStringDTEDataType, String.class, "IsCheckedOutStringDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isEnabledDTEDataType, boolean.class, "IsEnabledDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isEnabledDTObjectEDataType, Boolean.class, "IsEnabledDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isExpiredDTEDataType, boolean.class, "IsExpiredDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isExpiredDTObjectEDataType, Boolean.class, "IsExpiredDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isExpiredStringDTEDataType, String.class, "IsExpiredStringDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isIdentifierDTEDataType, boolean.class, "IsIdentifierDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isIdentifierDTObjectEDataType, Boolean.class, "IsIdentifierDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isMandatoryDTEDataType, boolean.class, "IsMandatoryDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isMandatoryDTObjectEDataType, Boolean.class, "IsMandatoryDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isNullableDTEDataType, boolean.class, "IsNullableDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isNullableDTObjectEDataType, Boolean.class, "IsNullableDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isPrimaryKeyDTEDataType, boolean.class, "IsPrimaryKeyDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isPrimaryKeyDTObjectEDataType, Boolean.class, "IsPrimaryKeyDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isReadOnlyDTEDataType, boolean.class, "IsReadOnlyDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isReadOnlyDTObjectEDataType, Boolean.class, "IsReadOnlyDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isReferentialIntegrityTableDTEDataType, boolean.class, "IsReferentialIntegrityTableDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isReferentialIntegrityTableDTObjectEDataType, Boolean.class, "IsReferentialIntegrityTableDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isRootTableDTEDataType, boolean.class, "IsRootTableDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isRootTableDTObjectEDataType, Boolean.class, "IsRootTableDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isUniqueDTEDataType, boolean.class, "IsUniqueDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(isUniqueDTObjectEDataType, Boolean.class, "IsUniqueDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(keywordDTEDataType, String.class, "KeywordDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(languageDTEDataType, String.class, "LanguageDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(licenseIDDTEDataType, String.class, "LicenseIDDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(licenseTypeDTEDataType, String.class, "LicenseTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(lockGroupTypeDTObjectEDataType, LockGroupTypeDT.class, "LockGroupTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(makeContentsDTEDataType, String.class, "MakeContentsDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(makeTypeDTEDataType, String.class, "MakeTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(maximumDTEDataType, long.class, "MaximumDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(maximumDTObjectEDataType, Long.class, "MaximumDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(moduleTypeDTEDataType, String.class, "ModuleTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(multiplicityDTObjectEDataType, MultiplicityDT.class, "MultiplicityDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(nameDTEDataType, String.class, "NameDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(nativeDatatypeDTEDataType, String.class, "NativeDatatypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(objectIDDTEDataType, String.class, "ObjectIDDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(passwordDTEDataType, String.class, "PasswordDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(pathDTEDataType, String.class, "PathDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(positionDTEDataType, long.class, "PositionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(positionDTObjectEDataType, Long.class, "PositionDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(primitiveDatatypeDTObjectEDataType, PrimitiveDatatypeDT.class, "PrimitiveDatatypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(processingOrderDTObjectEDataType, ProcessingOrderDT.class, "ProcessingOrderDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(projectStatusDTObjectEDataType, ProjectStatusDT.class, "ProjectStatusDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(queryDTEDataType, String.class, "QueryDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(reasonDTEDataType, String.class, "ReasonDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(referenceRuleDTObjectEDataType, ReferenceRuleDT.class, "ReferenceRuleDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(refIntCheckDTEDataType, boolean.class, "RefIntCheckDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(refIntCheckDTObjectEDataType, Boolean.class, "RefIntCheckDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(relationshipTypeDTObjectEDataType, RelationshipTypeDT.class, "RelationshipTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(releaseIDDTEDataType, long.class, "ReleaseIDDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(releaseIDDTObjectEDataType, Long.class, "ReleaseIDDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(reportMarginEDataType, String.class, "ReportMargin", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(reportTypeDTEDataType, String.class, "ReportTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(requirementIDDTEDataType, String.class, "RequirementIDDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(schemaDTEDataType, String.class, "SchemaDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(schemaVersionDTEDataType, String.class, "SchemaVersionDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(scopeDTObjectEDataType, ScopeDT.class, "ScopeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(sequenceDTEDataType, String.class, "SequenceDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(sortingOrderDTObjectEDataType, SortingOrderDT.class, "SortingOrderDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(sourceTypeDTObjectEDataType, SourceTypeDT.class, "SourceTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(statusDTObjectEDataType, StatusDT.class, "StatusDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(supportedDTEDataType, boolean.class, "SupportedDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(supportedDTObjectEDataType, Boolean.class, "SupportedDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(tableTypeDTObjectEDataType, TableTypeDT.class, "TableTypeDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(taskStatusDTObjectEDataType, TaskStatusDT.class, "TaskStatusDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(taskTypeDTEDataType, String.class, "TaskTypeDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(timeFormatDTEDataType, String.class, "TimeFormatDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(timeoutDTEDataType, long.class, "TimeoutDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(timeoutDTObjectEDataType, Long.class, "TimeoutDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(userNameDTEDataType, String.class, "UserNameDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(valueDTEDataType, String.class, "ValueDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(versionIDDTEDataType, String.class, "VersionIDDT", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);
		initEDataType(visibilityDTObjectEDataType, VisibilityDT.class, "VisibilityDTObject", IS_SERIALIZABLE, !IS_GENERATED_INSTANCE_CLASS);

		// Create resource
		createResource(eNS_URI);
	}

} //TypesPackageImpl
