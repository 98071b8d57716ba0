package com.branerix.fourglstudio.core.model.types.util;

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
import com.branerix.fourglstudio.core.model.types.TypesPackage;
import com.branerix.fourglstudio.core.model.types.VisibilityDT;

import java.util.Map;

import javax.xml.datatype.XMLGregorianCalendar;

import org.eclipse.emf.common.util.DiagnosticChain;
import org.eclipse.emf.common.util.ResourceLocator;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EValidator;
import org.eclipse.emf.ecore.util.EObjectValidator;
import org.eclipse.emf.ecore.xml.type.util.XMLTypeUtil;
import org.eclipse.emf.ecore.xml.type.util.XMLTypeValidator;

/**
 * <!-- begin-user-doc -->
 * The <b>Validator</b> for the model.
 * <!-- end-user-doc -->
 * @see com.branerix.fourglstudio.core.model.types.TypesPackage
 * @generated
 */
public class TypesValidator extends EObjectValidator
{
  /**
   * The notice text of the model.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static final String copyright = " \r\n NOTICE\r\n\r\n THIS SOFTWARE IS THE PROPERTY OF AND CONTAINS CONFIDENTIAL INFORMATION OF\r\n ACME AND/OR ITS AFFILIATES OR SUBSIDIARIES AND SHALL NOT BE DISCLOSED\r\n WITHOUT PRIOR WRITTEN PERMISSION. LICENSED CUSTOMERS MAY COPY AND ADAPT\r\n THIS SOFTWARE FOR THEIR OWN USE IN ACCORDANCE WITH THE TERMS OF THEIR\r\n SOFTWARE LICENSE AGREEMENT. ALL OTHER RIGHTS RESERVED.\r\n\r\n (c) COPYRIGHT 2012 ACME. ALL RIGHTS RESERVED. THE WORD AND DESIGN MARKS\r\n SET FORTH HEREIN ARE TRADEMARKS AND/OR REGISTERED TRADEMARKS OF ACME\r\n AND/OR ITS AFFILIATES AND SUBSIDIARIES. ALL RIGHTS RESERVED. ALL OTHER\r\n TRADEMARKS LISTED HEREIN ARE THE PROPERTY OF THEIR RESPECTIVE OWNERS.\r\n";

  /**
   * The shared validator instance.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static final TypesValidator INSTANCE = new TypesValidator();

  /**
   * A constant for the {@link org.eclipse.emf.common.util.Diagnostic#getSource() source} of diagnostic {@link org.eclipse.emf.common.util.Diagnostic#getCode() codes} from this package.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @see org.eclipse.emf.common.util.Diagnostic#getSource()
   * @see org.eclipse.emf.common.util.Diagnostic#getCode()
   * @generated
   */
  public static final String DIAGNOSTIC_SOURCE = "com.branerix.fourglstudio.core.model.types";

  /**
   * A constant with a fixed name that can be used as the base value for additional hand written constants.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  private static final int GENERATED_DIAGNOSTIC_CODE_COUNT = 0;

  /**
   * A constant with a fixed name that can be used as the base value for additional hand written constants in a derived class.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected static final int DIAGNOSTIC_CODE_COUNT = GENERATED_DIAGNOSTIC_CODE_COUNT;

  /**
   * A validator for the imported XML Type datatypes.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  protected XMLTypeValidator xmlTypeValidator = XMLTypeValidator.INSTANCE;

  /**
   * Creates an instance of the validator.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public TypesValidator()
  {
    super();
  }

  /**
   * Returns the package of this validator switch.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  protected EPackage getEPackage()
  {
    return TypesPackage.eINSTANCE;
  }

  /**
   * Calls <code>validateXXX</code> for the corresponding classifier of the model.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  protected boolean validate(int classifierID, Object value, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    switch (classifierID)
    {
      case 0:
        return validateActivationTypeDT((ActivationTypeDT)value, diagnostics, context);
      case 1:
        return validateActivitationPoolingPolicyDT((ActivitationPoolingPolicyDT)value, diagnostics, context);
      case 2:
        return validateArgumentTypeDT((ArgumentTypeDT)value, diagnostics, context);
      case 3:
        return validateAttachmentTypeDT((AttachmentTypeDT)value, diagnostics, context);
      case 4:
        return validateAttributeImplTypeDT((AttributeImplTypeDT)value, diagnostics, context);
      case 5:
        return validateAttributeTypeDT((AttributeTypeDT)value, diagnostics, context);
      case 6:
        return validateColumnTypeDT((ColumnTypeDT)value, diagnostics, context);
      case 7:
        return validateExpressionLanguageTypeDT((ExpressionLanguageTypeDT)value, diagnostics, context);
      case 8:
        return validateFacetTypeDT((FacetTypeDT)value, diagnostics, context);
      case 9:
        return validateHookTypeDT((HookTypeDT)value, diagnostics, context);
      case 10:
        return validateLockGroupTypeDT((LockGroupTypeDT)value, diagnostics, context);
      case 11:
        return validateMultiplicityDT((MultiplicityDT)value, diagnostics, context);
      case 12:
        return validatePrimitiveDatatypeDT((PrimitiveDatatypeDT)value, diagnostics, context);
      case 13:
        return validateProcessingOrderDT((ProcessingOrderDT)value, diagnostics, context);
      case 14:
        return validateProjectStatusDT((ProjectStatusDT)value, diagnostics, context);
      case 15:
        return validateReferenceRuleDT((ReferenceRuleDT)value, diagnostics, context);
      case 16:
        return validateRelationshipTypeDT((RelationshipTypeDT)value, diagnostics, context);
      case 17:
        return validateScopeDT((ScopeDT)value, diagnostics, context);
      case 18:
        return validateSortingOrderDT((SortingOrderDT)value, diagnostics, context);
      case 19:
        return validateSourceTypeDT((SourceTypeDT)value, diagnostics, context);
      case 20:
        return validateStatusDT((StatusDT)value, diagnostics, context);
      case 21:
        return validateTableTypeDT((TableTypeDT)value, diagnostics, context);
      case 22:
        return validateTaskStatusDT((TaskStatusDT)value, diagnostics, context);
      case 23:
        return validateVisibilityDT((VisibilityDT)value, diagnostics, context);
      case 24:
        return validateActionDT((String)value, diagnostics, context);
      case 25:
        return validateActivationServiceReferenceDT((String)value, diagnostics, context);
      case 26:
        return validateActivationTypeDTObject((ActivationTypeDT)value, diagnostics, context);
      case 27:
        return validateActivitationPoolingPolicyDTObject((ActivitationPoolingPolicyDT)value, diagnostics, context);
      case 28:
        return validateAdditionalConstraintsDT((String)value, diagnostics, context);
      case 29:
        return validateAdditionalInstructionsDT((String)value, diagnostics, context);
      case 30:
        return validateAddressTypeDT((String)value, diagnostics, context);
      case 31:
        return validateApplicationReleaseDT((String)value, diagnostics, context);
      case 32:
        return validateArgumentTypeDTObject((ArgumentTypeDT)value, diagnostics, context);
      case 33:
        return validateAttachmentTypeDTObject((AttachmentTypeDT)value, diagnostics, context);
      case 34:
        return validateAttributeImplTypeDTObject((AttributeImplTypeDT)value, diagnostics, context);
      case 35:
        return validateAttributeTypeDTObject((AttributeTypeDT)value, diagnostics, context);
      case 36:
        return validateBusinessViewControllerTypeDT((String)value, diagnostics, context);
      case 37:
        return validateCheckInLabelDT((String)value, diagnostics, context);
      case 38:
        return validateClassDT((String)value, diagnostics, context);
      case 39:
        return validateColumnTypeDTObject((ColumnTypeDT)value, diagnostics, context);
      case 40:
        return validateCompanyNumberDT((Long)value, diagnostics, context);
      case 41:
        return validateCompanyNumberDTObject((Long)value, diagnostics, context);
      case 42:
        return validateContentsDT((String)value, diagnostics, context);
      case 43:
        return validateDateFormatDT((String)value, diagnostics, context);
      case 44:
        return validateDateTimeDT((XMLGregorianCalendar)value, diagnostics, context);
      case 45:
        return validateDescriptionDT((String)value, diagnostics, context);
      case 46:
        return validateDescriptionReferenceDT((String)value, diagnostics, context);
      case 47:
        return validateDimensionsDT((String)value, diagnostics, context);
      case 48:
        return validateDocumentationDT((String)value, diagnostics, context);
      case 49:
        return validateExpressionDT((String)value, diagnostics, context);
      case 50:
        return validateExpressionLanguageDT((String)value, diagnostics, context);
      case 51:
        return validateExpressionLanguageTypeDTObject((ExpressionLanguageTypeDT)value, diagnostics, context);
      case 52:
        return validateExpressionReferenceDT((String)value, diagnostics, context);
      case 53:
        return validateExtensionDT((String)value, diagnostics, context);
      case 54:
        return validateFacetTypeDTObject((FacetTypeDT)value, diagnostics, context);
      case 55:
        return validateFontDT((String)value, diagnostics, context);
      case 56:
        return validateFontSizeDT((String)value, diagnostics, context);
      case 57:
        return validateHookTypeDTObject((HookTypeDT)value, diagnostics, context);
      case 58:
        return validateImplementationIdentifierDT((String)value, diagnostics, context);
      case 59:
        return validateInterfaceVersionDT((String)value, diagnostics, context);
      case 60:
        return validateIsActiveDT((Boolean)value, diagnostics, context);
      case 61:
        return validateIsActiveDTObject((Boolean)value, diagnostics, context);
      case 62:
        return validateIsBDECompliant((Boolean)value, diagnostics, context);
      case 63:
        return validateIsBDECompliantObject((Boolean)value, diagnostics, context);
      case 64:
        return validateIsCheckedOutDT((Boolean)value, diagnostics, context);
      case 65:
        return validateIsCheckedOutDTObject((Boolean)value, diagnostics, context);
      case 66:
        return validateIsCheckedOutStringDT((String)value, diagnostics, context);
      case 67:
        return validateIsEnabledDT((Boolean)value, diagnostics, context);
      case 68:
        return validateIsEnabledDTObject((Boolean)value, diagnostics, context);
      case 69:
        return validateIsExpiredDT((Boolean)value, diagnostics, context);
      case 70:
        return validateIsExpiredDTObject((Boolean)value, diagnostics, context);
      case 71:
        return validateIsExpiredStringDT((String)value, diagnostics, context);
      case 72:
        return validateIsIdentifierDT((Boolean)value, diagnostics, context);
      case 73:
        return validateIsIdentifierDTObject((Boolean)value, diagnostics, context);
      case 74:
        return validateIsMandatoryDT((Boolean)value, diagnostics, context);
      case 75:
        return validateIsMandatoryDTObject((Boolean)value, diagnostics, context);
      case 76:
        return validateIsNullableDT((Boolean)value, diagnostics, context);
      case 77:
        return validateIsNullableDTObject((Boolean)value, diagnostics, context);
      case 78:
        return validateIsPrimaryKeyDT((Boolean)value, diagnostics, context);
      case 79:
        return validateIsPrimaryKeyDTObject((Boolean)value, diagnostics, context);
      case 80:
        return validateIsReadOnlyDT((Boolean)value, diagnostics, context);
      case 81:
        return validateIsReadOnlyDTObject((Boolean)value, diagnostics, context);
      case 82:
        return validateIsReferentialIntegrityTableDT((Boolean)value, diagnostics, context);
      case 83:
        return validateIsReferentialIntegrityTableDTObject((Boolean)value, diagnostics, context);
      case 84:
        return validateIsRootTableDT((Boolean)value, diagnostics, context);
      case 85:
        return validateIsRootTableDTObject((Boolean)value, diagnostics, context);
      case 86:
        return validateIsUniqueDT((Boolean)value, diagnostics, context);
      case 87:
        return validateIsUniqueDTObject((Boolean)value, diagnostics, context);
      case 88:
        return validateKeywordDT((String)value, diagnostics, context);
      case 89:
        return validateLanguageDT((String)value, diagnostics, context);
      case 90:
        return validateLicenseIDDT((String)value, diagnostics, context);
      case 91:
        return validateLicenseTypeDT((String)value, diagnostics, context);
      case 92:
        return validateLockGroupTypeDTObject((LockGroupTypeDT)value, diagnostics, context);
      case 93:
        return validateMakeContentsDT((String)value, diagnostics, context);
      case 94:
        return validateMakeTypeDT((String)value, diagnostics, context);
      case 95:
        return validateMaximumDT((Long)value, diagnostics, context);
      case 96:
        return validateMaximumDTObject((Long)value, diagnostics, context);
      case 97:
        return validateModuleTypeDT((String)value, diagnostics, context);
      case 98:
        return validateMultiplicityDTObject((MultiplicityDT)value, diagnostics, context);
      case 99:
        return validateNameDT((String)value, diagnostics, context);
      case 100:
        return validateNativeDatatypeDT((String)value, diagnostics, context);
      case 101:
        return validateObjectIDDT((String)value, diagnostics, context);
      case 102:
        return validatePasswordDT((String)value, diagnostics, context);
      case 103:
        return validatePathDT((String)value, diagnostics, context);
      case 104:
        return validatePositionDT((Long)value, diagnostics, context);
      case 105:
        return validatePositionDTObject((Long)value, diagnostics, context);
      case 106:
        return validatePrimitiveDatatypeDTObject((PrimitiveDatatypeDT)value, diagnostics, context);
      case 107:
        return validateProcessingOrderDTObject((ProcessingOrderDT)value, diagnostics, context);
      case 108:
        return validateProjectStatusDTObject((ProjectStatusDT)value, diagnostics, context);
      case 109:
        return validateQueryDT((String)value, diagnostics, context);
      case 110:
        return validateReasonDT((String)value, diagnostics, context);
      case 111:
        return validateReferenceRuleDTObject((ReferenceRuleDT)value, diagnostics, context);
      case 112:
        return validateRefIntCheckDT((Boolean)value, diagnostics, context);
      case 113:
        return validateRefIntCheckDTObject((Boolean)value, diagnostics, context);
      case 114:
        return validateRelationshipTypeDTObject((RelationshipTypeDT)value, diagnostics, context);
      case 115:
        return validateReleaseIDDT((Long)value, diagnostics, context);
      case 116:
        return validateReleaseIDDTObject((Long)value, diagnostics, context);
      case 117:
        return validateReportMargin((String)value, diagnostics, context);
      case 118:
        return validateReportTypeDT((String)value, diagnostics, context);
      case 119:
        return validateRequirementIDDT((String)value, diagnostics, context);
      case 120:
        return validateSchemaDT((String)value, diagnostics, context);
      case 121:
        return validateSchemaVersionDT((String)value, diagnostics, context);
      case 122:
        return validateScopeDTObject((ScopeDT)value, diagnostics, context);
      case 123:
        return validateSequenceDT((String)value, diagnostics, context);
      case 124:
        return validateSortingOrderDTObject((SortingOrderDT)value, diagnostics, context);
      case 125:
        return validateSourceTypeDTObject((SourceTypeDT)value, diagnostics, context);
      case 126:
        return validateStatusDTObject((StatusDT)value, diagnostics, context);
      case 127:
        return validateSupportedDT((Boolean)value, diagnostics, context);
      case 128:
        return validateSupportedDTObject((Boolean)value, diagnostics, context);
      case 129:
        return validateTableTypeDTObject((TableTypeDT)value, diagnostics, context);
      case 130:
        return validateTaskStatusDTObject((TaskStatusDT)value, diagnostics, context);
      case 131:
        return validateTaskTypeDT((String)value, diagnostics, context);
      case 132:
        return validateTimeFormatDT((String)value, diagnostics, context);
      case 133:
        return validateTimeoutDT((Long)value, diagnostics, context);
      case 134:
        return validateTimeoutDTObject((Long)value, diagnostics, context);
      case 135:
        return validateUserNameDT((String)value, diagnostics, context);
      case 136:
        return validateValueDT((String)value, diagnostics, context);
      case 137:
        return validateVersionIDDT((String)value, diagnostics, context);
      case 138:
        return validateVisibilityDTObject((VisibilityDT)value, diagnostics, context);
      default:
        return true;
    }
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateActivationTypeDT(ActivationTypeDT activationTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateActivitationPoolingPolicyDT(ActivitationPoolingPolicyDT activitationPoolingPolicyDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateArgumentTypeDT(ArgumentTypeDT argumentTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateAttachmentTypeDT(AttachmentTypeDT attachmentTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateAttributeImplTypeDT(AttributeImplTypeDT attributeImplTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateAttributeTypeDT(AttributeTypeDT attributeTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateColumnTypeDT(ColumnTypeDT columnTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateExpressionLanguageTypeDT(ExpressionLanguageTypeDT expressionLanguageTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateFacetTypeDT(FacetTypeDT facetTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateHookTypeDT(HookTypeDT hookTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateLockGroupTypeDT(LockGroupTypeDT lockGroupTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateMultiplicityDT(MultiplicityDT multiplicityDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validatePrimitiveDatatypeDT(PrimitiveDatatypeDT primitiveDatatypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateProcessingOrderDT(ProcessingOrderDT processingOrderDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateProjectStatusDT(ProjectStatusDT projectStatusDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateReferenceRuleDT(ReferenceRuleDT referenceRuleDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateRelationshipTypeDT(RelationshipTypeDT relationshipTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateScopeDT(ScopeDT scopeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateSortingOrderDT(SortingOrderDT sortingOrderDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateSourceTypeDT(SourceTypeDT sourceTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateStatusDT(StatusDT statusDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateTableTypeDT(TableTypeDT tableTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateTaskStatusDT(TaskStatusDT taskStatusDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the enumerator value satisfies all constraints defined on the enumerator type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateVisibilityDT(VisibilityDT visibilityDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the actionDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateActionDT(String actionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the activationServiceReferenceDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateActivationServiceReferenceDT(String activationServiceReferenceDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the activationTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateActivationTypeDTObject(ActivationTypeDT activationTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the activitationPoolingPolicyDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateActivitationPoolingPolicyDTObject(ActivitationPoolingPolicyDT activitationPoolingPolicyDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the additionalConstraintsDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateAdditionalConstraintsDT(String additionalConstraintsDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the additionalInstructionsDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateAdditionalInstructionsDT(String additionalInstructionsDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the addressTypeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateAddressTypeDT(String addressTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the applicationReleaseDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateApplicationReleaseDT(String applicationReleaseDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateApplicationReleaseDT_MaxLength(applicationReleaseDT, diagnostics, context);
    return result;
  }

  /**
   * Validates the MaxLength constraint of '<em>Application Release DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateApplicationReleaseDT_MaxLength(String applicationReleaseDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    int length = applicationReleaseDT.length();
    boolean result = length <= 50;
    if (!result && diagnostics != null)
      reportMaxLengthViolation(TypesPackage.Literals.APPLICATION_RELEASE_DT, applicationReleaseDT, length, 50, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the argumentTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateArgumentTypeDTObject(ArgumentTypeDT argumentTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the attachmentTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateAttachmentTypeDTObject(AttachmentTypeDT attachmentTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the attributeImplTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateAttributeImplTypeDTObject(AttributeImplTypeDT attributeImplTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the attributeTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateAttributeTypeDTObject(AttributeTypeDT attributeTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the businessViewControllerTypeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateBusinessViewControllerTypeDT(String businessViewControllerTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the checkInLabelDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateCheckInLabelDT(String checkInLabelDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the classDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateClassDT(String classDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the columnTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateColumnTypeDTObject(ColumnTypeDT columnTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the companyNumberDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateCompanyNumberDT(long companyNumberDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateCompanyNumberDT_TotalDigits(companyNumberDT, diagnostics, context);
    return result;
  }

  /**
   * Validates the TotalDigits constraint of '<em>Company Number DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateCompanyNumberDT_TotalDigits(long companyNumberDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = companyNumberDT > COMPANY_NUMBER_DT__TOTAL_DIGITS__LOWER_BOUND && companyNumberDT < COMPANY_NUMBER_DT__TOTAL_DIGITS__UPPER_BOUND;
    if (!result && diagnostics != null)
      reportTotalDigitsViolation(TypesPackage.Literals.COMPANY_NUMBER_DT, companyNumberDT, 3, diagnostics, context);
    return result;
  }

  /**
   * Exclusive upper bound of the TotalDigits constraint of '<em>Company Number DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static final long COMPANY_NUMBER_DT__TOTAL_DIGITS__UPPER_BOUND = 1000L;

  /**
   * Exclusive lower bound of the TotalDigits constraint of '<em>Company Number DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static final long COMPANY_NUMBER_DT__TOTAL_DIGITS__LOWER_BOUND = -1000L;

  /**
   * Returns whether the companyNumberDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateCompanyNumberDTObject(Long companyNumberDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateCompanyNumberDT_TotalDigits(companyNumberDTObject, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the contentsDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateContentsDT(String contentsDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the dateFormatDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateDateFormatDT(String dateFormatDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the dateTimeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateDateTimeDT(XMLGregorianCalendar dateTimeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the descriptionDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateDescriptionDT(String descriptionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateDescriptionDT_MaxLength(descriptionDT, diagnostics, context);
    return result;
  }

  /**
   * Validates the MaxLength constraint of '<em>Description DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateDescriptionDT_MaxLength(String descriptionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    int length = descriptionDT.length();
    boolean result = length <= 50;
    if (!result && diagnostics != null)
      reportMaxLengthViolation(TypesPackage.Literals.DESCRIPTION_DT, descriptionDT, length, 50, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the descriptionReferenceDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateDescriptionReferenceDT(String descriptionReferenceDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the dimensionsDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateDimensionsDT(String dimensionsDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateDimensionsDT_Pattern(dimensionsDT, diagnostics, context);
    return result;
  }

  /**
   * The Pattern constraint values of '<em>Dimensions DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static final EValidator.PatternMatcher [][] DIMENSIONS_DT__PATTERN__VALUES =
    new EValidator.PatternMatcher [][]
    {
      new EValidator.PatternMatcher []
      {
        XMLTypeUtil.createPatternMatcher("[0-9]{1,}(,[0-9]{1,}){0,}")
      }
    };

  public boolean validateDimensionsDT_Pattern(String dimensionsDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return validatePattern(TypesPackage.Literals.DIMENSIONS_DT, dimensionsDT, DIMENSIONS_DT__PATTERN__VALUES, diagnostics, context);
  }

  /**
   * Returns whether the documentationDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateDocumentationDT(String documentationDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the expressionDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateExpressionDT(String expressionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the expressionLanguageDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateExpressionLanguageDT(String expressionLanguageDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = xmlTypeValidator.validateLanguage_Pattern(expressionLanguageDT, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the expressionLanguageTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateExpressionLanguageTypeDTObject(ExpressionLanguageTypeDT expressionLanguageTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the expressionReferenceDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateExpressionReferenceDT(String expressionReferenceDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the extensionDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateExtensionDT(String extensionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateExtensionDT_MinLength(extensionDT, diagnostics, context);
    if (result || diagnostics != null) result &= validateExtensionDT_MaxLength(extensionDT, diagnostics, context);
    return result;
  }

  /**
   * Validates the MinLength constraint of '<em>Extension DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateExtensionDT_MinLength(String extensionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    int length = extensionDT.length();
    boolean result = length >= 1;
    if (!result && diagnostics != null)
      reportMinLengthViolation(TypesPackage.Literals.EXTENSION_DT, extensionDT, length, 1, diagnostics, context);
    return result;
  }

  /**
   * Validates the MaxLength constraint of '<em>Extension DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateExtensionDT_MaxLength(String extensionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    int length = extensionDT.length();
    boolean result = length <= 10;
    if (!result && diagnostics != null)
      reportMaxLengthViolation(TypesPackage.Literals.EXTENSION_DT, extensionDT, length, 10, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the facetTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateFacetTypeDTObject(FacetTypeDT facetTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the fontDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateFontDT(String fontDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the fontSizeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateFontSizeDT(String fontSizeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the hookTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateHookTypeDTObject(HookTypeDT hookTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the implementationIdentifierDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateImplementationIdentifierDT(String implementationIdentifierDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateImplementationIdentifierDT_MaxLength(implementationIdentifierDT, diagnostics, context);
    return result;
  }

  /**
   * Validates the MaxLength constraint of '<em>Implementation Identifier DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateImplementationIdentifierDT_MaxLength(String implementationIdentifierDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    int length = implementationIdentifierDT.length();
    boolean result = length <= 15;
    if (!result && diagnostics != null)
      reportMaxLengthViolation(TypesPackage.Literals.IMPLEMENTATION_IDENTIFIER_DT, implementationIdentifierDT, length, 15, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the interfaceVersionDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateInterfaceVersionDT(String interfaceVersionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isActiveDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsActiveDT(boolean isActiveDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isActiveDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsActiveDTObject(Boolean isActiveDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isBDECompliant satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsBDECompliant(boolean isBDECompliant, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isBDECompliantObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsBDECompliantObject(Boolean isBDECompliantObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isCheckedOutDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsCheckedOutDT(boolean isCheckedOutDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isCheckedOutDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsCheckedOutDTObject(Boolean isCheckedOutDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isCheckedOutStringDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsCheckedOutStringDT(String isCheckedOutStringDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isEnabledDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsEnabledDT(boolean isEnabledDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isEnabledDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsEnabledDTObject(Boolean isEnabledDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isExpiredDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsExpiredDT(boolean isExpiredDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isExpiredDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsExpiredDTObject(Boolean isExpiredDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isExpiredStringDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsExpiredStringDT(String isExpiredStringDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isIdentifierDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsIdentifierDT(boolean isIdentifierDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isIdentifierDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsIdentifierDTObject(Boolean isIdentifierDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isMandatoryDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsMandatoryDT(boolean isMandatoryDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isMandatoryDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsMandatoryDTObject(Boolean isMandatoryDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isNullableDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsNullableDT(boolean isNullableDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isNullableDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsNullableDTObject(Boolean isNullableDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isPrimaryKeyDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsPrimaryKeyDT(boolean isPrimaryKeyDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isPrimaryKeyDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsPrimaryKeyDTObject(Boolean isPrimaryKeyDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isReadOnlyDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsReadOnlyDT(boolean isReadOnlyDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isReadOnlyDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsReadOnlyDTObject(Boolean isReadOnlyDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isReferentialIntegrityTableDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsReferentialIntegrityTableDT(boolean isReferentialIntegrityTableDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isReferentialIntegrityTableDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsReferentialIntegrityTableDTObject(Boolean isReferentialIntegrityTableDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isRootTableDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsRootTableDT(boolean isRootTableDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isRootTableDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsRootTableDTObject(Boolean isRootTableDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isUniqueDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsUniqueDT(boolean isUniqueDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the isUniqueDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateIsUniqueDTObject(Boolean isUniqueDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the keywordDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateKeywordDT(String keywordDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateKeywordDT_MaxLength(keywordDT, diagnostics, context);
    return result;
  }

  /**
   * Validates the MaxLength constraint of '<em>Keyword DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateKeywordDT_MaxLength(String keywordDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    int length = keywordDT.length();
    boolean result = length <= 50;
    if (!result && diagnostics != null)
      reportMaxLengthViolation(TypesPackage.Literals.KEYWORD_DT, keywordDT, length, 50, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the languageDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateLanguageDT(String languageDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the licenseIDDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateLicenseIDDT(String licenseIDDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the licenseTypeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateLicenseTypeDT(String licenseTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the lockGroupTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateLockGroupTypeDTObject(LockGroupTypeDT lockGroupTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the makeContentsDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateMakeContentsDT(String makeContentsDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the makeTypeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateMakeTypeDT(String makeTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the maximumDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateMaximumDT(long maximumDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the maximumDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateMaximumDTObject(Long maximumDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the moduleTypeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateModuleTypeDT(String moduleTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the multiplicityDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateMultiplicityDTObject(MultiplicityDT multiplicityDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the nameDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateNameDT(String nameDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateNameDT_Pattern(nameDT, diagnostics, context);
    if (result || diagnostics != null) result &= validateNameDT_MaxLength(nameDT, diagnostics, context);
    return result;
  }

  /**
   * The Pattern constraint values of '<em>Name DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static final EValidator.PatternMatcher [][] NAME_DT__PATTERN__VALUES =
    new EValidator.PatternMatcher [][]
    {
      new EValidator.PatternMatcher []
      {
        XMLTypeUtil.createPatternMatcher("[a-zA-Z][\\w_\\.]*")
      }
    };

  public boolean validateNameDT_Pattern(String nameDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return validatePattern(TypesPackage.Literals.NAME_DT, nameDT, NAME_DT__PATTERN__VALUES, diagnostics, context);
  }

  /**
   * Validates the MaxLength constraint of '<em>Name DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateNameDT_MaxLength(String nameDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    int length = nameDT.length();
    boolean result = length <= 50;
    if (!result && diagnostics != null)
      reportMaxLengthViolation(TypesPackage.Literals.NAME_DT, nameDT, length, 50, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the nativeDatatypeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateNativeDatatypeDT(String nativeDatatypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateNativeDatatypeDT_MaxLength(nativeDatatypeDT, diagnostics, context);
    return result;
  }

  /**
   * Validates the MaxLength constraint of '<em>Native Datatype DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateNativeDatatypeDT_MaxLength(String nativeDatatypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    int length = nativeDatatypeDT.length();
    boolean result = length <= 50;
    if (!result && diagnostics != null)
      reportMaxLengthViolation(TypesPackage.Literals.NATIVE_DATATYPE_DT, nativeDatatypeDT, length, 50, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the objectIDDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateObjectIDDT(String objectIDDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the passwordDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validatePasswordDT(String passwordDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the pathDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validatePathDT(String pathDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the positionDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validatePositionDT(long positionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validatePositionDT_TotalDigits(positionDT, diagnostics, context);
    return result;
  }

  /**
   * Validates the TotalDigits constraint of '<em>Position DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validatePositionDT_TotalDigits(long positionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = positionDT > POSITION_DT__TOTAL_DIGITS__LOWER_BOUND && positionDT < POSITION_DT__TOTAL_DIGITS__UPPER_BOUND;
    if (!result && diagnostics != null)
      reportTotalDigitsViolation(TypesPackage.Literals.POSITION_DT, positionDT, 4, diagnostics, context);
    return result;
  }

  /**
   * Exclusive upper bound of the TotalDigits constraint of '<em>Position DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static final long POSITION_DT__TOTAL_DIGITS__UPPER_BOUND = 10000L;

  /**
   * Exclusive lower bound of the TotalDigits constraint of '<em>Position DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static final long POSITION_DT__TOTAL_DIGITS__LOWER_BOUND = -10000L;

  /**
   * Returns whether the positionDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validatePositionDTObject(Long positionDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validatePositionDT_TotalDigits(positionDTObject, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the primitiveDatatypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validatePrimitiveDatatypeDTObject(PrimitiveDatatypeDT primitiveDatatypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the processingOrderDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateProcessingOrderDTObject(ProcessingOrderDT processingOrderDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the projectStatusDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateProjectStatusDTObject(ProjectStatusDT projectStatusDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the queryDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateQueryDT(String queryDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the reasonDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateReasonDT(String reasonDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the referenceRuleDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateReferenceRuleDTObject(ReferenceRuleDT referenceRuleDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the refIntCheckDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateRefIntCheckDT(boolean refIntCheckDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the refIntCheckDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateRefIntCheckDTObject(Boolean refIntCheckDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the relationshipTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateRelationshipTypeDTObject(RelationshipTypeDT relationshipTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the releaseIDDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateReleaseIDDT(long releaseIDDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the releaseIDDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateReleaseIDDTObject(Long releaseIDDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the reportMargin satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateReportMargin(String reportMargin, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the reportTypeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateReportTypeDT(String reportTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the requirementIDDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateRequirementIDDT(String requirementIDDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the schemaDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateSchemaDT(String schemaDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the schemaVersionDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateSchemaVersionDT(String schemaVersionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateSchemaVersionDT_Pattern(schemaVersionDT, diagnostics, context);
    return result;
  }

  /**
   * The Pattern constraint values of '<em>Schema Version DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public static final EValidator.PatternMatcher [][] SCHEMA_VERSION_DT__PATTERN__VALUES =
    new EValidator.PatternMatcher [][]
    {
      new EValidator.PatternMatcher []
      {
        XMLTypeUtil.createPatternMatcher("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")
      }
    };

  public boolean validateSchemaVersionDT_Pattern(String schemaVersionDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return validatePattern(TypesPackage.Literals.SCHEMA_VERSION_DT, schemaVersionDT, SCHEMA_VERSION_DT__PATTERN__VALUES, diagnostics, context);
  }

  /**
   * Returns whether the scopeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateScopeDTObject(ScopeDT scopeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the sequenceDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateSequenceDT(String sequenceDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the sortingOrderDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateSortingOrderDTObject(SortingOrderDT sortingOrderDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the sourceTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateSourceTypeDTObject(SourceTypeDT sourceTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the statusDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateStatusDTObject(StatusDT statusDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the supportedDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateSupportedDT(boolean supportedDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the supportedDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateSupportedDTObject(Boolean supportedDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the tableTypeDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateTableTypeDTObject(TableTypeDT tableTypeDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the taskStatusDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateTaskStatusDTObject(TaskStatusDT taskStatusDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the taskTypeDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateTaskTypeDT(String taskTypeDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the timeFormatDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateTimeFormatDT(String timeFormatDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the timeoutDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateTimeoutDT(long timeoutDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the timeoutDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateTimeoutDTObject(Long timeoutDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the userNameDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateUserNameDT(String userNameDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    boolean result = validateUserNameDT_MaxLength(userNameDT, diagnostics, context);
    return result;
  }

  /**
   * Validates the MaxLength constraint of '<em>User Name DT</em>'.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateUserNameDT_MaxLength(String userNameDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    int length = userNameDT.length();
    boolean result = length <= 20;
    if (!result && diagnostics != null)
      reportMaxLengthViolation(TypesPackage.Literals.USER_NAME_DT, userNameDT, length, 20, diagnostics, context);
    return result;
  }

  /**
   * Returns whether the valueDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateValueDT(String valueDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the versionIDDT satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateVersionIDDT(String versionIDDT, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns whether the visibilityDTObject satisfies all constraints defined on the base type.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  public boolean validateVisibilityDTObject(VisibilityDT visibilityDTObject, DiagnosticChain diagnostics, Map<Object, Object> context)
  {
    return true;
  }

  /**
   * Returns the resource locator that will be used to fetch messages for this validator's diagnostics.
   * <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   * @generated
   */
  @Override
  public ResourceLocator getResourceLocator()
  {
    return super.getResourceLocator();
  }

} //TypesValidator
