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
import com.branerix.fourglstudio.core.model.softwareapplication.SoftwareapplicationPackage;
import com.branerix.fourglstudio.core.model.version.VersionPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * An implementation of the model <b>Package</b>. The classes and features carry extended
 * metadata: every feature is written as an element named like the feature (a few carry the names
 * of the additional-file XML: DR_AdditionalFile, Application, FileContent, FileString, Version),
 * without namespace.
 * @generated
 */
public class AdditionalPackageImpl extends EPackageImpl implements AdditionalPackage {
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
	 * @generated
	 */
	private EClass additionalFileRefDTEClass = null;

	/**
	 * @generated
	 */
	private EClass contextMessagesTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass contextMessageTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass dRAdditionalFileEClass = null;

	/**
	 * @generated
	 */
	private EClass drillbackTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass fieldMappingsTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass fieldMappingTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass fileContentEClass = null;

	/**
	 * @generated
	 */
	private EClass fileStringEClass = null;

	/**
	 * @generated
	 */
	private EClass inContextImplementationModelEClass = null;

	/**
	 * @generated
	 */
	private EClass hookTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass keyTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass mappingsTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass mappingTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass nestedQueryTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass referencedTablesTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass referencedTableTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass referencePathTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass refersTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass sessionTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass sourceTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass tableExtendsTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass tableTypeEClass = null;

	/**
	 * @generated
	 */
	private EClass whereTypeEClass = null;

	/**
	 * @generated
	 */
	private EEnum modeTypeEEnum = null;

	/**
	 * @generated
	 */
	private EEnum originTypeEEnum = null;

	/**
	 * Creates an instance of the model <b>Package</b>, registered with
	 * {@link org.eclipse.emf.ecore.EPackage.Registry EPackage.Registry} by the package
	 * package URI value.
	 * <p>Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see com.branerix.fourglstudio.core.model.additional.AdditionalPackage#eNS_URI
	 * @see #init()
	 * @generated
	 */
	private AdditionalPackageImpl() {
		super(eNS_URI, AdditionalFactory.eINSTANCE);
	}

	/**
	 * @generated
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this model, and for any others upon which it depends.
	 *
	 * <p>This method is used to initialize {@link AdditionalPackage#eINSTANCE} when that field is accessed.
	 * Clients should not invoke it directly. Instead, they should simply access that field to obtain the package.
	 * @see #eNS_URI
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 * @generated
	 */
	public static AdditionalPackage init() {
		if (isInited) return (AdditionalPackage)EPackage.Registry.INSTANCE.getEPackage(AdditionalPackage.eNS_URI);

		// Obtain or create and register package
		Object registeredAdditionalPackage = EPackage.Registry.INSTANCE.get(eNS_URI);
		AdditionalPackageImpl theAdditionalPackage = registeredAdditionalPackage instanceof AdditionalPackageImpl ? (AdditionalPackageImpl)registeredAdditionalPackage : new AdditionalPackageImpl();

		isInited = true;

		// Initialize simple dependencies
		XMLTypePackage.eINSTANCE.eClass();
		SoftwareapplicationPackage.eINSTANCE.eClass();
		VersionPackage.eINSTANCE.eClass();

		// Create package meta-data objects
		theAdditionalPackage.createPackageContents();

		// Initialize created meta-data
		theAdditionalPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theAdditionalPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put(AdditionalPackage.eNS_URI, theAdditionalPackage);
		return theAdditionalPackage;
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getAdditionalFileRefDT() {
		return additionalFileRefDTEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getAdditionalFileRefDT_Name() {
		return (EAttribute)additionalFileRefDTEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getAdditionalFileRefDT_Id() {
		return (EAttribute)additionalFileRefDTEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getContextMessagesType() {
		return contextMessagesTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getContextMessagesType_ContextMessage() {
		return (EReference)contextMessagesTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getContextMessageType() {
		return contextMessageTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getContextMessageType_MessageId() {
		return (EAttribute)contextMessageTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getContextMessageType_Table() {
		return (EAttribute)contextMessageTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getContextMessageType_SequenceNumber() {
		return (EAttribute)contextMessageTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getContextMessageType_ReferencePath() {
		return (EReference)contextMessageTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getContextMessageType_Hidden() {
		return (EAttribute)contextMessageTypeEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getContextMessageType_Final() {
		return (EAttribute)contextMessageTypeEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getContextMessageType_Origin() {
		return (EAttribute)contextMessageTypeEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getContextMessageType_ManuallyChanged() {
		return (EAttribute)contextMessageTypeEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getContextMessageType_Mappings() {
		return (EReference)contextMessageTypeEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getContextMessageType_ConditionHook() {
		return (EReference)contextMessageTypeEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getContextMessageType_BeforeMappingHook() {
		return (EReference)contextMessageTypeEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getContextMessageType_AfterMappingHook() {
		return (EReference)contextMessageTypeEClass.getEStructuralFeatures().get(11);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getDRAdditionalFile() {
		return dRAdditionalFileEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getDRAdditionalFile_Application() {
		return (EReference)dRAdditionalFileEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDRAdditionalFile_Name() {
		return (EAttribute)dRAdditionalFileEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDRAdditionalFile_Type() {
		return (EAttribute)dRAdditionalFileEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDRAdditionalFile_Description() {
		return (EAttribute)dRAdditionalFileEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDRAdditionalFile_Documentation() {
		return (EAttribute)dRAdditionalFileEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDRAdditionalFile_IsEditable() {
		return (EAttribute)dRAdditionalFileEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getDRAdditionalFile_FileContent() {
		return (EReference)dRAdditionalFileEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDRAdditionalFile_VersionID() {
		return (EAttribute)dRAdditionalFileEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getDRAdditionalFile_Version() {
		return (EReference)dRAdditionalFileEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDRAdditionalFile_EditorSaveBatchNr() {
		return (EAttribute)dRAdditionalFileEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDRAdditionalFile_Id() {
		return (EAttribute)dRAdditionalFileEClass.getEStructuralFeatures().get(10);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getDrillbackType() {
		return drillbackTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDrillbackType_Session() {
		return (EAttribute)drillbackTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getDrillbackType_SessionHook() {
		return (EReference)drillbackTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDrillbackType_Mode() {
		return (EAttribute)drillbackTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getDrillbackType_ModeHook() {
		return (EReference)drillbackTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDrillbackType_SessionIndex() {
		return (EAttribute)drillbackTypeEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getDrillbackType_SessionIndexHook() {
		return (EReference)drillbackTypeEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getDrillbackType_ManuallyChanged() {
		return (EAttribute)drillbackTypeEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getFieldMappingsType() {
		return fieldMappingsTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getFieldMappingsType_FieldMapping() {
		return (EReference)fieldMappingsTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getFieldMappingType() {
		return fieldMappingTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getFieldMappingType_FieldFrom() {
		return (EAttribute)fieldMappingTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getFieldMappingType_FieldTo() {
		return (EAttribute)fieldMappingTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getFileContent() {
		return fileContentEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getFileContent_FileString() {
		return (EReference)fileContentEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getFileContent_InContextImplementationModel() {
		return (EReference)fileContentEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getFileString() {
		return fileStringEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getFileString_Position() {
		return (EAttribute)fileStringEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getFileString_Base64EncodedString() {
		return (EAttribute)fileStringEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getInContextImplementationModel() {
		return inContextImplementationModelEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getInContextImplementationModel_Table() {
		return (EReference)inContextImplementationModelEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getInContextImplementationModel_Session() {
		return (EReference)inContextImplementationModelEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getInContextImplementationModel_ManuallyChanged() {
		return (EAttribute)inContextImplementationModelEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getInContextImplementationModel_ChangeDate() {
		return (EAttribute)inContextImplementationModelEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getInContextImplementationModel_ModelVersion() {
		return (EAttribute)inContextImplementationModelEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getInContextImplementationModel_IncludeHook() {
		return (EReference)inContextImplementationModelEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getInContextImplementationModel_DeclarationHook() {
		return (EReference)inContextImplementationModelEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getInContextImplementationModel_FunctionHook() {
		return (EReference)inContextImplementationModelEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getHookType() {
		return hookTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getHookType_Inherit() {
		return (EAttribute)hookTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getHookType_Override() {
		return (EAttribute)hookTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getKeyType() {
		return keyTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getKeyType_KeyName() {
		return (EAttribute)keyTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getKeyType_KeyDescription() {
		return (EAttribute)keyTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getMappingsType() {
		return mappingsTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getMappingsType_Mapping() {
		return (EReference)mappingsTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getMappingType() {
		return mappingTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getMappingType_Source() {
		return (EReference)mappingTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getMappingType_Target() {
		return (EAttribute)mappingTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getNestedQueryType() {
		return nestedQueryTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getNestedQueryType_FieldMappings() {
		return (EReference)nestedQueryTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getReferencedTablesType() {
		return referencedTablesTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getReferencedTablesType_ReferencedTable() {
		return (EReference)referencedTablesTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getReferencedTableType() {
		return referencedTableTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getReferencedTableType_Name() {
		return (EAttribute)referencedTableTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getReferencedTableType_Description() {
		return (EAttribute)referencedTableTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getReferencedTableType_SequenceNumber() {
		return (EAttribute)referencedTableTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getReferencedTableType_Hidden() {
		return (EAttribute)referencedTableTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getReferencedTableType_Refers() {
		return (EReference)referencedTableTypeEClass.getEStructuralFeatures().get(4);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getReferencedTableType_Where() {
		return (EReference)referencedTableTypeEClass.getEStructuralFeatures().get(5);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getReferencedTableType_NestedQuery() {
		return (EReference)referencedTableTypeEClass.getEStructuralFeatures().get(6);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getReferencedTableType_ReadTableHook() {
		return (EReference)referencedTableTypeEClass.getEStructuralFeatures().get(7);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getReferencedTableType_ManuallyChanged() {
		return (EAttribute)referencedTableTypeEClass.getEStructuralFeatures().get(8);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getReferencedTableType_ModelVersion() {
		return (EAttribute)referencedTableTypeEClass.getEStructuralFeatures().get(9);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getReferencePathType() {
		return referencePathTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getReferencePathType_ReferencedTable() {
		return (EAttribute)referencePathTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getReferencePathType_SequenceNumber() {
		return (EAttribute)referencePathTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getReferencePathType_Key() {
		return (EReference)referencePathTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getReferencePathType_ReferencePath() {
		return (EReference)referencePathTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getRefersType() {
		return refersTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getRefersType_FieldMappings() {
		return (EReference)refersTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getRefersType_Mandatory() {
		return (EAttribute)refersTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getSessionType() {
		return sessionTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getSessionType_Name() {
		return (EAttribute)sessionTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getSessionType_TableExtends() {
		return (EReference)sessionTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getSessionType_ContextMessages() {
		return (EReference)sessionTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getSessionType_GenerationDate() {
		return (EAttribute)sessionTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getSourceType() {
		return sourceTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getSourceType_Field() {
		return (EAttribute)sourceTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getSourceType_Hook() {
		return (EReference)sourceTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getSourceType_Function() {
		return (EAttribute)sourceTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getSourceType_None() {
		return (EAttribute)sourceTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getTableExtendsType() {
		return tableExtendsTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getTableExtendsType_Table() {
		return (EAttribute)tableExtendsTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getTableExtendsType_ModelVersion() {
		return (EAttribute)tableExtendsTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getTableType() {
		return tableTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EAttribute getTableType_Name() {
		return (EAttribute)tableTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getTableType_Drillback() {
		return (EReference)tableTypeEClass.getEStructuralFeatures().get(1);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getTableType_ReferencedTables() {
		return (EReference)tableTypeEClass.getEStructuralFeatures().get(2);
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getTableType_ContextMessages() {
		return (EReference)tableTypeEClass.getEStructuralFeatures().get(3);
	}

	/**
	 * @generated
	 */
	@Override
	public EClass getWhereType() {
		return whereTypeEClass;
	}

	/**
	 * @generated
	 */
	@Override
	public EReference getWhereType_FieldMappings() {
		return (EReference)whereTypeEClass.getEStructuralFeatures().get(0);
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getModeType() {
		return modeTypeEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public EEnum getOriginType() {
		return originTypeEEnum;
	}

	/**
	 * @generated
	 */
	@Override
	public AdditionalFactory getAdditionalFactory() {
		return (AdditionalFactory)getEFactoryInstance();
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

		// Create classes and their features
		additionalFileRefDTEClass = createEClass(ADDITIONAL_FILE_REF_DT);
		createEAttribute(additionalFileRefDTEClass, ADDITIONAL_FILE_REF_DT__NAME);
		createEAttribute(additionalFileRefDTEClass, ADDITIONAL_FILE_REF_DT__ID);

		contextMessagesTypeEClass = createEClass(CONTEXT_MESSAGES_TYPE);
		createEReference(contextMessagesTypeEClass, CONTEXT_MESSAGES_TYPE__CONTEXT_MESSAGE);

		contextMessageTypeEClass = createEClass(CONTEXT_MESSAGE_TYPE);
		createEAttribute(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__MESSAGE_ID);
		createEAttribute(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__TABLE);
		createEAttribute(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__SEQUENCE_NUMBER);
		createEReference(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__REFERENCE_PATH);
		createEAttribute(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__HIDDEN);
		createEAttribute(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__FINAL);
		createEAttribute(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__ORIGIN);
		createEAttribute(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__MANUALLY_CHANGED);
		createEReference(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__MAPPINGS);
		createEReference(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__CONDITION_HOOK);
		createEReference(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__BEFORE_MAPPING_HOOK);
		createEReference(contextMessageTypeEClass, CONTEXT_MESSAGE_TYPE__AFTER_MAPPING_HOOK);

		dRAdditionalFileEClass = createEClass(DR_ADDITIONAL_FILE);
		createEReference(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__APPLICATION);
		createEAttribute(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__NAME);
		createEAttribute(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__TYPE);
		createEAttribute(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__DESCRIPTION);
		createEAttribute(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__DOCUMENTATION);
		createEAttribute(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__IS_EDITABLE);
		createEReference(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__FILE_CONTENT);
		createEAttribute(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__VERSION_ID);
		createEReference(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__VERSION);
		createEAttribute(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__EDITOR_SAVE_BATCH_NR);
		createEAttribute(dRAdditionalFileEClass, DR_ADDITIONAL_FILE__ID);

		drillbackTypeEClass = createEClass(DRILLBACK_TYPE);
		createEAttribute(drillbackTypeEClass, DRILLBACK_TYPE__SESSION);
		createEReference(drillbackTypeEClass, DRILLBACK_TYPE__SESSION_HOOK);
		createEAttribute(drillbackTypeEClass, DRILLBACK_TYPE__MODE);
		createEReference(drillbackTypeEClass, DRILLBACK_TYPE__MODE_HOOK);
		createEAttribute(drillbackTypeEClass, DRILLBACK_TYPE__SESSION_INDEX);
		createEReference(drillbackTypeEClass, DRILLBACK_TYPE__SESSION_INDEX_HOOK);
		createEAttribute(drillbackTypeEClass, DRILLBACK_TYPE__MANUALLY_CHANGED);

		fieldMappingsTypeEClass = createEClass(FIELD_MAPPINGS_TYPE);
		createEReference(fieldMappingsTypeEClass, FIELD_MAPPINGS_TYPE__FIELD_MAPPING);

		fieldMappingTypeEClass = createEClass(FIELD_MAPPING_TYPE);
		createEAttribute(fieldMappingTypeEClass, FIELD_MAPPING_TYPE__FIELD_FROM);
		createEAttribute(fieldMappingTypeEClass, FIELD_MAPPING_TYPE__FIELD_TO);

		fileContentEClass = createEClass(FILE_CONTENT);
		createEReference(fileContentEClass, FILE_CONTENT__FILE_STRING);
		createEReference(fileContentEClass, FILE_CONTENT__IN_CONTEXT_IMPLEMENTATION_MODEL);

		fileStringEClass = createEClass(FILE_STRING);
		createEAttribute(fileStringEClass, FILE_STRING__POSITION);
		createEAttribute(fileStringEClass, FILE_STRING__BASE64_ENCODED_STRING);

		inContextImplementationModelEClass = createEClass(IN_CONTEXT_IMPLEMENTATION_MODEL);
		createEReference(inContextImplementationModelEClass, IN_CONTEXT_IMPLEMENTATION_MODEL__TABLE);
		createEReference(inContextImplementationModelEClass, IN_CONTEXT_IMPLEMENTATION_MODEL__SESSION);
		createEAttribute(inContextImplementationModelEClass, IN_CONTEXT_IMPLEMENTATION_MODEL__MANUALLY_CHANGED);
		createEAttribute(inContextImplementationModelEClass, IN_CONTEXT_IMPLEMENTATION_MODEL__CHANGE_DATE);
		createEAttribute(inContextImplementationModelEClass, IN_CONTEXT_IMPLEMENTATION_MODEL__MODEL_VERSION);
		createEReference(inContextImplementationModelEClass, IN_CONTEXT_IMPLEMENTATION_MODEL__INCLUDE_HOOK);
		createEReference(inContextImplementationModelEClass, IN_CONTEXT_IMPLEMENTATION_MODEL__DECLARATION_HOOK);
		createEReference(inContextImplementationModelEClass, IN_CONTEXT_IMPLEMENTATION_MODEL__FUNCTION_HOOK);

		hookTypeEClass = createEClass(HOOK_TYPE);
		createEAttribute(hookTypeEClass, HOOK_TYPE__INHERIT);
		createEAttribute(hookTypeEClass, HOOK_TYPE__OVERRIDE);

		keyTypeEClass = createEClass(KEY_TYPE);
		createEAttribute(keyTypeEClass, KEY_TYPE__KEY_NAME);
		createEAttribute(keyTypeEClass, KEY_TYPE__KEY_DESCRIPTION);

		mappingsTypeEClass = createEClass(MAPPINGS_TYPE);
		createEReference(mappingsTypeEClass, MAPPINGS_TYPE__MAPPING);

		mappingTypeEClass = createEClass(MAPPING_TYPE);
		createEReference(mappingTypeEClass, MAPPING_TYPE__SOURCE);
		createEAttribute(mappingTypeEClass, MAPPING_TYPE__TARGET);

		nestedQueryTypeEClass = createEClass(NESTED_QUERY_TYPE);
		createEReference(nestedQueryTypeEClass, NESTED_QUERY_TYPE__FIELD_MAPPINGS);

		referencedTablesTypeEClass = createEClass(REFERENCED_TABLES_TYPE);
		createEReference(referencedTablesTypeEClass, REFERENCED_TABLES_TYPE__REFERENCED_TABLE);

		referencedTableTypeEClass = createEClass(REFERENCED_TABLE_TYPE);
		createEAttribute(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__NAME);
		createEAttribute(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__DESCRIPTION);
		createEAttribute(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__SEQUENCE_NUMBER);
		createEAttribute(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__HIDDEN);
		createEReference(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__REFERS);
		createEReference(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__WHERE);
		createEReference(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__NESTED_QUERY);
		createEReference(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__READ_TABLE_HOOK);
		createEAttribute(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__MANUALLY_CHANGED);
		createEAttribute(referencedTableTypeEClass, REFERENCED_TABLE_TYPE__MODEL_VERSION);

		referencePathTypeEClass = createEClass(REFERENCE_PATH_TYPE);
		createEAttribute(referencePathTypeEClass, REFERENCE_PATH_TYPE__REFERENCED_TABLE);
		createEAttribute(referencePathTypeEClass, REFERENCE_PATH_TYPE__SEQUENCE_NUMBER);
		createEReference(referencePathTypeEClass, REFERENCE_PATH_TYPE__KEY);
		createEReference(referencePathTypeEClass, REFERENCE_PATH_TYPE__REFERENCE_PATH);

		refersTypeEClass = createEClass(REFERS_TYPE);
		createEReference(refersTypeEClass, REFERS_TYPE__FIELD_MAPPINGS);
		createEAttribute(refersTypeEClass, REFERS_TYPE__MANDATORY);

		sessionTypeEClass = createEClass(SESSION_TYPE);
		createEAttribute(sessionTypeEClass, SESSION_TYPE__NAME);
		createEReference(sessionTypeEClass, SESSION_TYPE__TABLE_EXTENDS);
		createEReference(sessionTypeEClass, SESSION_TYPE__CONTEXT_MESSAGES);
		createEAttribute(sessionTypeEClass, SESSION_TYPE__GENERATION_DATE);

		sourceTypeEClass = createEClass(SOURCE_TYPE);
		createEAttribute(sourceTypeEClass, SOURCE_TYPE__FIELD);
		createEReference(sourceTypeEClass, SOURCE_TYPE__HOOK);
		createEAttribute(sourceTypeEClass, SOURCE_TYPE__FUNCTION);
		createEAttribute(sourceTypeEClass, SOURCE_TYPE__NONE);

		tableExtendsTypeEClass = createEClass(TABLE_EXTENDS_TYPE);
		createEAttribute(tableExtendsTypeEClass, TABLE_EXTENDS_TYPE__TABLE);
		createEAttribute(tableExtendsTypeEClass, TABLE_EXTENDS_TYPE__MODEL_VERSION);

		tableTypeEClass = createEClass(TABLE_TYPE);
		createEAttribute(tableTypeEClass, TABLE_TYPE__NAME);
		createEReference(tableTypeEClass, TABLE_TYPE__DRILLBACK);
		createEReference(tableTypeEClass, TABLE_TYPE__REFERENCED_TABLES);
		createEReference(tableTypeEClass, TABLE_TYPE__CONTEXT_MESSAGES);

		whereTypeEClass = createEClass(WHERE_TYPE);
		createEReference(whereTypeEClass, WHERE_TYPE__FIELD_MAPPINGS);

		// Create enums
		modeTypeEEnum = createEEnum(MODE_TYPE);
		originTypeEEnum = createEEnum(ORIGIN_TYPE);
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

		// Obtain other dependent packages
		XMLTypePackage theXMLTypePackage = (XMLTypePackage)EPackage.Registry.INSTANCE.getEPackage(XMLTypePackage.eNS_URI);
		SoftwareapplicationPackage theSoftwareapplicationPackage = (SoftwareapplicationPackage)EPackage.Registry.INSTANCE.getEPackage(SoftwareapplicationPackage.eNS_URI);
		VersionPackage theVersionPackage = (VersionPackage)EPackage.Registry.INSTANCE.getEPackage(VersionPackage.eNS_URI);

		// Initialize classes and features; add operations and parameters
		initEClass(additionalFileRefDTEClass, AdditionalFileRefDT.class, "AdditionalFileRefDT", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getAdditionalFileRefDT_Name(), ecorePackage.getEString(), "name", null, 0, 1, AdditionalFileRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getAdditionalFileRefDT_Id(), ecorePackage.getEString(), "id", "", 0, 1, AdditionalFileRefDT.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(contextMessagesTypeEClass, ContextMessagesType.class, "ContextMessagesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getContextMessagesType_ContextMessage(), this.getContextMessageType(), null, "contextMessage", null, 0, -1, ContextMessagesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(contextMessageTypeEClass, ContextMessageType.class, "ContextMessageType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getContextMessageType_MessageId(), ecorePackage.getEString(), "messageId", null, 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContextMessageType_Table(), ecorePackage.getEString(), "table", null, 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContextMessageType_SequenceNumber(), ecorePackage.getEInt(), "sequenceNumber", "0", 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getContextMessageType_ReferencePath(), this.getReferencePathType(), null, "referencePath", null, 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContextMessageType_Hidden(), ecorePackage.getEBoolean(), "hidden", "false", 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContextMessageType_Final(), ecorePackage.getEBoolean(), "final", "false", 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContextMessageType_Origin(), this.getOriginType(), "origin", "table", 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getContextMessageType_ManuallyChanged(), ecorePackage.getEBoolean(), "manuallyChanged", "false", 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getContextMessageType_Mappings(), this.getMappingsType(), null, "mappings", null, 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getContextMessageType_ConditionHook(), this.getHookType(), null, "conditionHook", null, 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getContextMessageType_BeforeMappingHook(), this.getHookType(), null, "beforeMappingHook", null, 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getContextMessageType_AfterMappingHook(), this.getHookType(), null, "afterMappingHook", null, 0, 1, ContextMessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(dRAdditionalFileEClass, DRAdditionalFile.class, "DRAdditionalFile", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getDRAdditionalFile_Application(), theSoftwareapplicationPackage.getApplicationRefDT(), null, "application", null, 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDRAdditionalFile_Name(), ecorePackage.getEString(), "name", null, 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDRAdditionalFile_Type(), ecorePackage.getEString(), "type", "", 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDRAdditionalFile_Description(), ecorePackage.getEString(), "description", null, 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDRAdditionalFile_Documentation(), ecorePackage.getEString(), "documentation", null, 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDRAdditionalFile_IsEditable(), ecorePackage.getEBoolean(), "isEditable", "false", 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDRAdditionalFile_FileContent(), this.getFileContent(), null, "fileContent", null, 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDRAdditionalFile_VersionID(), ecorePackage.getEString(), "versionID", null, 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDRAdditionalFile_Version(), theVersionPackage.getVersion(), null, "version", null, 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDRAdditionalFile_EditorSaveBatchNr(), ecorePackage.getELong(), "editorSaveBatchNr", "0", 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDRAdditionalFile_Id(), ecorePackage.getEString(), "id", "", 0, 1, DRAdditionalFile.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(drillbackTypeEClass, DrillbackType.class, "DrillbackType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getDrillbackType_Session(), ecorePackage.getEString(), "session", null, 0, 1, DrillbackType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDrillbackType_SessionHook(), this.getHookType(), null, "sessionHook", null, 0, 1, DrillbackType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDrillbackType_Mode(), this.getModeType(), "mode", "single_occ", 0, 1, DrillbackType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDrillbackType_ModeHook(), this.getHookType(), null, "modeHook", null, 0, 1, DrillbackType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDrillbackType_SessionIndex(), ecorePackage.getEInt(), "sessionIndex", "1", 0, 1, DrillbackType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getDrillbackType_SessionIndexHook(), this.getHookType(), null, "sessionIndexHook", null, 0, 1, DrillbackType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getDrillbackType_ManuallyChanged(), ecorePackage.getEBoolean(), "manuallyChanged", "false", 0, 1, DrillbackType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(fieldMappingsTypeEClass, FieldMappingsType.class, "FieldMappingsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getFieldMappingsType_FieldMapping(), this.getFieldMappingType(), null, "fieldMapping", null, 0, -1, FieldMappingsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(fieldMappingTypeEClass, FieldMappingType.class, "FieldMappingType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFieldMappingType_FieldFrom(), ecorePackage.getEString(), "fieldFrom", null, 0, 1, FieldMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFieldMappingType_FieldTo(), ecorePackage.getEString(), "fieldTo", "", 0, 1, FieldMappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(fileContentEClass, FileContent.class, "FileContent", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getFileContent_FileString(), this.getFileString(), null, "fileString", null, 0, -1, FileContent.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getFileContent_InContextImplementationModel(), this.getInContextImplementationModel(), null, "inContextImplementationModel", null, 0, 1, FileContent.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(fileStringEClass, FileString.class, "FileString", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getFileString_Position(), ecorePackage.getELong(), "position", "0", 0, 1, FileString.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getFileString_Base64EncodedString(), ecorePackage.getEString(), "base64EncodedString", null, 0, 1, FileString.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(inContextImplementationModelEClass, InContextImplementationModel.class, "InContextImplementationModel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getInContextImplementationModel_Table(), this.getTableType(), null, "table", null, 0, 1, InContextImplementationModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInContextImplementationModel_Session(), this.getSessionType(), null, "session", null, 0, 1, InContextImplementationModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInContextImplementationModel_ManuallyChanged(), ecorePackage.getEBoolean(), "manuallyChanged", "false", 0, 1, InContextImplementationModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInContextImplementationModel_ChangeDate(), theXMLTypePackage.getDateTime(), "changeDate", null, 0, 1, InContextImplementationModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInContextImplementationModel_ModelVersion(), ecorePackage.getEInt(), "modelVersion", "0", 0, 1, InContextImplementationModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInContextImplementationModel_IncludeHook(), this.getHookType(), null, "includeHook", null, 0, 1, InContextImplementationModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInContextImplementationModel_DeclarationHook(), this.getHookType(), null, "declarationHook", null, 0, 1, InContextImplementationModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInContextImplementationModel_FunctionHook(), this.getHookType(), null, "functionHook", null, 0, 1, InContextImplementationModel.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(hookTypeEClass, HookType.class, "HookType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getHookType_Inherit(), ecorePackage.getEString(), "inherit", null, 0, 1, HookType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getHookType_Override(), ecorePackage.getEString(), "override", null, 0, 1, HookType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(keyTypeEClass, KeyType.class, "KeyType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getKeyType_KeyName(), ecorePackage.getEString(), "keyName", null, 0, 1, KeyType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getKeyType_KeyDescription(), ecorePackage.getEString(), "keyDescription", null, 0, 1, KeyType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mappingsTypeEClass, MappingsType.class, "MappingsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMappingsType_Mapping(), this.getMappingType(), null, "mapping", null, 0, -1, MappingsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(mappingTypeEClass, MappingType.class, "MappingType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getMappingType_Source(), this.getSourceType(), null, "source", null, 0, 1, MappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getMappingType_Target(), ecorePackage.getEString(), "target", null, 0, 1, MappingType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(nestedQueryTypeEClass, NestedQueryType.class, "NestedQueryType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getNestedQueryType_FieldMappings(), this.getFieldMappingsType(), null, "fieldMappings", null, 0, 1, NestedQueryType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(referencedTablesTypeEClass, ReferencedTablesType.class, "ReferencedTablesType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getReferencedTablesType_ReferencedTable(), this.getReferencedTableType(), null, "referencedTable", null, 0, -1, ReferencedTablesType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(referencedTableTypeEClass, ReferencedTableType.class, "ReferencedTableType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getReferencedTableType_Name(), ecorePackage.getEString(), "name", null, 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getReferencedTableType_Description(), ecorePackage.getEString(), "description", null, 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getReferencedTableType_SequenceNumber(), ecorePackage.getEInt(), "sequenceNumber", "0", 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getReferencedTableType_Hidden(), ecorePackage.getEBoolean(), "hidden", "false", 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getReferencedTableType_Refers(), this.getRefersType(), null, "refers", null, 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getReferencedTableType_Where(), this.getWhereType(), null, "where", null, 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getReferencedTableType_NestedQuery(), this.getNestedQueryType(), null, "nestedQuery", null, 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getReferencedTableType_ReadTableHook(), this.getHookType(), null, "readTableHook", null, 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getReferencedTableType_ManuallyChanged(), ecorePackage.getEBoolean(), "manuallyChanged", "false", 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getReferencedTableType_ModelVersion(), ecorePackage.getEInt(), "modelVersion", "0", 0, 1, ReferencedTableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(referencePathTypeEClass, ReferencePathType.class, "ReferencePathType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getReferencePathType_ReferencedTable(), ecorePackage.getEString(), "referencedTable", null, 0, 1, ReferencePathType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getReferencePathType_SequenceNumber(), ecorePackage.getEInt(), "sequenceNumber", "0", 0, 1, ReferencePathType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getReferencePathType_Key(), this.getKeyType(), null, "key", null, 0, -1, ReferencePathType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getReferencePathType_ReferencePath(), this.getReferencePathType(), null, "referencePath", null, 0, 1, ReferencePathType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(refersTypeEClass, RefersType.class, "RefersType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getRefersType_FieldMappings(), this.getFieldMappingsType(), null, "fieldMappings", null, 0, 1, RefersType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getRefersType_Mandatory(), ecorePackage.getEBoolean(), "mandatory", "false", 0, 1, RefersType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sessionTypeEClass, SessionType.class, "SessionType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSessionType_Name(), ecorePackage.getEString(), "name", null, 0, 1, SessionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSessionType_TableExtends(), this.getTableExtendsType(), null, "tableExtends", null, 0, 1, SessionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSessionType_ContextMessages(), this.getContextMessagesType(), null, "contextMessages", null, 0, 1, SessionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSessionType_GenerationDate(), theXMLTypePackage.getDateTime(), "generationDate", null, 0, 1, SessionType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sourceTypeEClass, SourceType.class, "SourceType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSourceType_Field(), ecorePackage.getEString(), "field", null, 0, 1, SourceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getSourceType_Hook(), this.getHookType(), null, "hook", null, 0, 1, SourceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSourceType_Function(), ecorePackage.getEString(), "function", null, 0, 1, SourceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getSourceType_None(), ecorePackage.getEBoolean(), "none", "false", 0, 1, SourceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(tableExtendsTypeEClass, TableExtendsType.class, "TableExtendsType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getTableExtendsType_Table(), ecorePackage.getEString(), "table", null, 0, 1, TableExtendsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTableExtendsType_ModelVersion(), ecorePackage.getEInt(), "modelVersion", "0", 0, 1, TableExtendsType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(tableTypeEClass, TableType.class, "TableType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getTableType_Name(), ecorePackage.getEString(), "name", null, 0, 1, TableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTableType_Drillback(), this.getDrillbackType(), null, "drillback", null, 0, 1, TableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTableType_ReferencedTables(), this.getReferencedTablesType(), null, "referencedTables", null, 0, 1, TableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getTableType_ContextMessages(), this.getContextMessagesType(), null, "contextMessages", null, 0, 1, TableType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(whereTypeEClass, WhereType.class, "WhereType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getWhereType_FieldMappings(), this.getFieldMappingsType(), null, "fieldMappings", null, 0, 1, WhereType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize enums and add enum literals
		initEEnum(modeTypeEEnum, ModeType.class, "ModeType");
		addEEnumLiteral(modeTypeEEnum, ModeType.SINGLE_OCC);
		addEEnumLiteral(modeTypeEEnum, ModeType.MULTI_OCC);

		initEEnum(originTypeEEnum, OriginType.class, "OriginType");
		addEEnumLiteral(originTypeEEnum, OriginType.TABLE);
		addEEnumLiteral(originTypeEEnum, OriginType.SESSION);

		// Create resource
		createResource(eNS_URI);

		// Create annotations
		// http:///org/eclipse/emf/ecore/util/ExtendedMetaData
		createExtendedMetaDataAnnotations();
	}

	/**
	 * Initializes the annotations for <b>http:///org/eclipse/emf/ecore/util/ExtendedMetaData</b>.
	 * @generated
	 */
	protected void createExtendedMetaDataAnnotations() {
		String source = "http:///org/eclipse/emf/ecore/util/ExtendedMetaData";
		addAnnotation
		  (this,
		   source,
		   new String[] {
			   "qualified", "false"
		   });
		addAnnotation
		  (additionalFileRefDTEClass,
		   source,
		   new String[] {
			   "name", "AdditionalFileRefDT",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getAdditionalFileRefDT_Name(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "name"
		   });
		addAnnotation
		  (getAdditionalFileRefDT_Id(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "id"
		   });
		addAnnotation
		  (contextMessagesTypeEClass,
		   source,
		   new String[] {
			   "name", "ContextMessagesType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getContextMessagesType_ContextMessage(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "contextMessage"
		   });
		addAnnotation
		  (contextMessageTypeEClass,
		   source,
		   new String[] {
			   "name", "ContextMessageType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getContextMessageType_MessageId(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "messageId"
		   });
		addAnnotation
		  (getContextMessageType_Table(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "table"
		   });
		addAnnotation
		  (getContextMessageType_SequenceNumber(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "sequenceNumber"
		   });
		addAnnotation
		  (getContextMessageType_ReferencePath(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "referencePath"
		   });
		addAnnotation
		  (getContextMessageType_Hidden(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "hidden"
		   });
		addAnnotation
		  (getContextMessageType_Final(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "final"
		   });
		addAnnotation
		  (getContextMessageType_Origin(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "origin"
		   });
		addAnnotation
		  (getContextMessageType_ManuallyChanged(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "manuallyChanged"
		   });
		addAnnotation
		  (getContextMessageType_Mappings(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "mappings"
		   });
		addAnnotation
		  (getContextMessageType_ConditionHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "conditionHook"
		   });
		addAnnotation
		  (getContextMessageType_BeforeMappingHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "beforeMappingHook"
		   });
		addAnnotation
		  (getContextMessageType_AfterMappingHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "afterMappingHook"
		   });
		addAnnotation
		  (dRAdditionalFileEClass,
		   source,
		   new String[] {
			   "name", "DR_AdditionalFile",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getDRAdditionalFile_Application(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "Application"
		   });
		addAnnotation
		  (getDRAdditionalFile_Name(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "name"
		   });
		addAnnotation
		  (getDRAdditionalFile_Type(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "type"
		   });
		addAnnotation
		  (getDRAdditionalFile_Description(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "description"
		   });
		addAnnotation
		  (getDRAdditionalFile_Documentation(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "documentation"
		   });
		addAnnotation
		  (getDRAdditionalFile_IsEditable(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "isEditable"
		   });
		addAnnotation
		  (getDRAdditionalFile_FileContent(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "FileContent"
		   });
		addAnnotation
		  (getDRAdditionalFile_VersionID(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "versionID"
		   });
		addAnnotation
		  (getDRAdditionalFile_Version(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "Version"
		   });
		addAnnotation
		  (getDRAdditionalFile_EditorSaveBatchNr(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "editorSaveBatchNr"
		   });
		addAnnotation
		  (getDRAdditionalFile_Id(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "id"
		   });
		addAnnotation
		  (drillbackTypeEClass,
		   source,
		   new String[] {
			   "name", "DrillbackType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getDrillbackType_Session(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "session"
		   });
		addAnnotation
		  (getDrillbackType_SessionHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "sessionHook"
		   });
		addAnnotation
		  (getDrillbackType_Mode(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "mode"
		   });
		addAnnotation
		  (getDrillbackType_ModeHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "modeHook"
		   });
		addAnnotation
		  (getDrillbackType_SessionIndex(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "sessionIndex"
		   });
		addAnnotation
		  (getDrillbackType_SessionIndexHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "sessionIndexHook"
		   });
		addAnnotation
		  (getDrillbackType_ManuallyChanged(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "manuallyChanged"
		   });
		addAnnotation
		  (fieldMappingsTypeEClass,
		   source,
		   new String[] {
			   "name", "FieldMappingsType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getFieldMappingsType_FieldMapping(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "fieldMapping"
		   });
		addAnnotation
		  (fieldMappingTypeEClass,
		   source,
		   new String[] {
			   "name", "FieldMappingType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getFieldMappingType_FieldFrom(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "fieldFrom"
		   });
		addAnnotation
		  (getFieldMappingType_FieldTo(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "fieldTo"
		   });
		addAnnotation
		  (fileContentEClass,
		   source,
		   new String[] {
			   "name", "FileContent",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getFileContent_FileString(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "FileString"
		   });
		addAnnotation
		  (getFileContent_InContextImplementationModel(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "inContextImplementationModel"
		   });
		addAnnotation
		  (fileStringEClass,
		   source,
		   new String[] {
			   "name", "FileString",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getFileString_Position(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "position"
		   });
		addAnnotation
		  (getFileString_Base64EncodedString(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "base64EncodedString"
		   });
		addAnnotation
		  (inContextImplementationModelEClass,
		   source,
		   new String[] {
			   "name", "inContextImplementationModel",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getInContextImplementationModel_Table(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "table"
		   });
		addAnnotation
		  (getInContextImplementationModel_Session(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "session"
		   });
		addAnnotation
		  (getInContextImplementationModel_ManuallyChanged(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "manuallyChanged"
		   });
		addAnnotation
		  (getInContextImplementationModel_ChangeDate(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "changeDate"
		   });
		addAnnotation
		  (getInContextImplementationModel_ModelVersion(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "modelVersion"
		   });
		addAnnotation
		  (getInContextImplementationModel_IncludeHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "includeHook"
		   });
		addAnnotation
		  (getInContextImplementationModel_DeclarationHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "declarationHook"
		   });
		addAnnotation
		  (getInContextImplementationModel_FunctionHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "functionHook"
		   });
		addAnnotation
		  (hookTypeEClass,
		   source,
		   new String[] {
			   "name", "HookType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getHookType_Inherit(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "inherit"
		   });
		addAnnotation
		  (getHookType_Override(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "override"
		   });
		addAnnotation
		  (keyTypeEClass,
		   source,
		   new String[] {
			   "name", "KeyType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getKeyType_KeyName(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "keyName"
		   });
		addAnnotation
		  (getKeyType_KeyDescription(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "keyDescription"
		   });
		addAnnotation
		  (mappingsTypeEClass,
		   source,
		   new String[] {
			   "name", "MappingsType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getMappingsType_Mapping(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "mapping"
		   });
		addAnnotation
		  (mappingTypeEClass,
		   source,
		   new String[] {
			   "name", "MappingType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getMappingType_Source(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "source"
		   });
		addAnnotation
		  (getMappingType_Target(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "target"
		   });
		addAnnotation
		  (nestedQueryTypeEClass,
		   source,
		   new String[] {
			   "name", "NestedQueryType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getNestedQueryType_FieldMappings(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "fieldMappings"
		   });
		addAnnotation
		  (referencedTablesTypeEClass,
		   source,
		   new String[] {
			   "name", "ReferencedTablesType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getReferencedTablesType_ReferencedTable(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "referencedTable"
		   });
		addAnnotation
		  (referencedTableTypeEClass,
		   source,
		   new String[] {
			   "name", "ReferencedTableType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getReferencedTableType_Name(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "name"
		   });
		addAnnotation
		  (getReferencedTableType_Description(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "description"
		   });
		addAnnotation
		  (getReferencedTableType_SequenceNumber(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "sequenceNumber"
		   });
		addAnnotation
		  (getReferencedTableType_Hidden(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "hidden"
		   });
		addAnnotation
		  (getReferencedTableType_Refers(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "refers"
		   });
		addAnnotation
		  (getReferencedTableType_Where(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "where"
		   });
		addAnnotation
		  (getReferencedTableType_NestedQuery(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "nestedQuery"
		   });
		addAnnotation
		  (getReferencedTableType_ReadTableHook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "readTableHook"
		   });
		addAnnotation
		  (getReferencedTableType_ManuallyChanged(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "manuallyChanged"
		   });
		addAnnotation
		  (getReferencedTableType_ModelVersion(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "modelVersion"
		   });
		addAnnotation
		  (referencePathTypeEClass,
		   source,
		   new String[] {
			   "name", "ReferencePathType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getReferencePathType_ReferencedTable(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "referencedTable"
		   });
		addAnnotation
		  (getReferencePathType_SequenceNumber(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "sequenceNumber"
		   });
		addAnnotation
		  (getReferencePathType_Key(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "key"
		   });
		addAnnotation
		  (getReferencePathType_ReferencePath(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "referencePath"
		   });
		addAnnotation
		  (refersTypeEClass,
		   source,
		   new String[] {
			   "name", "RefersType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getRefersType_FieldMappings(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "fieldMappings"
		   });
		addAnnotation
		  (getRefersType_Mandatory(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "mandatory"
		   });
		addAnnotation
		  (sessionTypeEClass,
		   source,
		   new String[] {
			   "name", "SessionType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getSessionType_Name(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "name"
		   });
		addAnnotation
		  (getSessionType_TableExtends(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "tableExtends"
		   });
		addAnnotation
		  (getSessionType_ContextMessages(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "contextMessages"
		   });
		addAnnotation
		  (getSessionType_GenerationDate(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "generationDate"
		   });
		addAnnotation
		  (sourceTypeEClass,
		   source,
		   new String[] {
			   "name", "SourceType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getSourceType_Field(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "field"
		   });
		addAnnotation
		  (getSourceType_Hook(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "hook"
		   });
		addAnnotation
		  (getSourceType_Function(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "function"
		   });
		addAnnotation
		  (getSourceType_None(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "none"
		   });
		addAnnotation
		  (tableExtendsTypeEClass,
		   source,
		   new String[] {
			   "name", "TableExtendsType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getTableExtendsType_Table(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "table"
		   });
		addAnnotation
		  (getTableExtendsType_ModelVersion(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "modelVersion"
		   });
		addAnnotation
		  (tableTypeEClass,
		   source,
		   new String[] {
			   "name", "TableType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getTableType_Name(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "name"
		   });
		addAnnotation
		  (getTableType_Drillback(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "drillback"
		   });
		addAnnotation
		  (getTableType_ReferencedTables(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "referencedTables"
		   });
		addAnnotation
		  (getTableType_ContextMessages(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "contextMessages"
		   });
		addAnnotation
		  (whereTypeEClass,
		   source,
		   new String[] {
			   "name", "WhereType",
			   "kind", "elementOnly"
		   });
		addAnnotation
		  (getWhereType_FieldMappings(),
		   source,
		   new String[] {
			   "kind", "element",
			   "name", "fieldMappings"
		   });
		addAnnotation
		  (modeTypeEEnum,
		   source,
		   new String[] {
			   "name", "ModeType"
		   });
		addAnnotation
		  (originTypeEEnum,
		   source,
		   new String[] {
			   "name", "OriginType"
		   });
	}

} //AdditionalPackageImpl
