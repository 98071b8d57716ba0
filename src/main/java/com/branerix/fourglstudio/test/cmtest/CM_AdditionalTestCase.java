/*
 * Supplies the additional-file variant of the component test case by filling in the hooks of
 * CM_ComponentTestCase: it reports the Additional component type, builds a new component from a
 * workspace file, duplicates a component and changes a component's description. createRequired
 * writes the content file that getComponentToCreate later passes by its absolute file-system
 * location, and removeRequired deletes that same file. All three methods find the file through
 * getAddTestFile, which rebuilds the same path from the project, test package, item type and
 * module fields on every call.
 */
package com.branerix.fourglstudio.test.cmtest;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.internal.ui.CreateAdditionalFile;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.TDEResource;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.ui.wizards.DuplicateAdditionalFile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class CM_AdditionalTestCase extends CM_ComponentTestCase implements IStudioTest
{
    /**
     * Used by createComponentTest so that the test instances it builds carry their name and test
     * data.
     */
    public CM_AdditionalTestCase(String testName,CM_TestCase.CM_TestData testData )
	{
		super(testName,testData);
	}

	public CM_AdditionalTestCase()
	{
		super();
	}
	
    /*
     * @see com.branerix.fourglstudio.test.cmtest.CM_ComponentTestCase#getComponentType()
     */
    @Override
    public FourglStudioFileExtensions.ComponentFileType getComponentType()
    {
        return FourglStudioFileExtensions.ComponentFileType.Additional;
    }
    
	/*
	 * @return returns the test file aggregate
	 */
	private TDEResource getAddTestFile()
	{
        // A new resource handle is made on each call, but its folder segments are always the test
        // package, the Additional item type and the test module, so creating, building and
        // removing all point at the same regressionTestAddfile.nix.
        TDEResource addFile = new TDEResource(m_project,new String[]{m_testPackage,this.getComponentType().getItemType(),m_testModule},"regressionTestAddfile.nix");
        return addFile;		
	}
	
	/*
	 * @see com.branerix.fourglstudio.test.cmtest.CM_ComponentTestCase#createRequired()
	 */
	@Override
	public void createRequired()
	{		
		try
		{
			TDEResource addFile = getAddTestFile();
			// The content is 17 numbered pairs of identical lines, 34 lines in all.
			addFile.saveResource("1  Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"2  Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"3  Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"4  Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"5  Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"6  Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"7  Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"8  Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"9  Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"10 Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"11 Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"12 Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"13 Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"14 Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"15 Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"16 Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n" +
					"17 Dit is een testfile voor de Infor LN CM\nDit is een testfile voor de Infor LN CM\n",true);
		}
		catch (CoreException e)
		{
		   	// A CoreException fails the test at once, so later steps never run without the content
		   	// file.
		   	fail("Error creating additional test content file");
		}
	}
	
	/*
	 * @see com.branerix.fourglstudio.test.cmtest.CM_ComponentTestCase#removeRequired()
	 */
	@Override
	public void removeRequired()
	{
		try
		{
            TDEResource addFile = getAddTestFile();
            IPath filePath = addFile.filePath();
            // The project-relative path is turned into a workspace file handle in the same way as
            // in getComponentToCreate, so both refer to one file.
            IFile file = m_project.getFile(filePath);
			// By the Eclipse contract, force true deletes the file even if it is out of sync with
			// the local file system, and the null monitor means no progress is reported.
			file.delete(true,null);
		}
		catch (CoreException e)
		{
		   	fail("Error removing additional test content file");
		}
	}

    /*
     * @see com.branerix.fourglstudio.test.cmtest.CM_ComponentTestCase#createComponentTest(java.lang.String, com.branerix.fourglstudio.test.cmtest.CM_TestCase.CM_TestData)
     */
    @Override
    CM_ComponentTestCase createComponentTest(String testName, CM_TestCase.CM_TestData testData)
    {
    	return new CM_AdditionalTestCase(testName,testData);
    }
    
    /*
     * @see com.branerix.fourglstudio.test.cmtest.CM_ComponentTestCase#getComponentToCreate()
     */
    @Override
    TDEProperties getComponentToCreate()
    {
    	CMComponentProperties testComponent = this.getTestComponent();
        // The creator is built with a null argument, and only its createNew method is used here.
        CreateAdditionalFile createLibrary  = new CreateAdditionalFile(null);
        TDEResource addFile = getAddTestFile();
        IFile file = m_project.getFile(addFile.filePath());
        // createNew receives a file-system path, so the workspace file's raw location is converted
        // to the OS form.
        String filePath = file.getRawLocation().toOSString();
        // The description is derived from the component name: a test component named X gets
        // "Description for X".
        TDEProperties newComponent  = createLibrary.createNew(m_projectProperties,testComponent.getName(),"Description for " +testComponent.getName(),filePath,false);
    	return newComponent;
    }
    
    /*
     * @see com.branerix.fourglstudio.test.cmtest.CM_ComponentTestCase#getComponentToDuplicate(com.branerix.fourglstudio.proxy.tde.TDEProperties, org.eclipse.core.resources.IFile)
     */
    @Override
    TDEProperties getComponentToDuplicate(TDEProperties properties,IFile originalFile)
    {
    	// The caller's properties object is renamed in place before duplication, so it carries the
    	// duplicate name afterwards.
    	properties.name = getDuplicateName();
    	// The cast requires a DR_AdditionalFile; any other properties type throws
    	// ClassCastException.
    	DuplicateAdditionalFile duplicate = new DuplicateAdditionalFile((DR_AdditionalFile) properties,originalFile);
    	TDEProperties tdeDuplicate = duplicate.isCreated();
    	return tdeDuplicate;
    }

    /*
     * @see com.branerix.fourglstudio.test.cmtest.CM_ComponentTestCase#isSCMComponent()
     */
    @Override
    boolean isSCMComponent()
    {
    	// Additional files are reported as not being SCM components.
    	return false;
    }

    /*
     * Sets the description to the test string and reports whether the old description already equalled it.
     */
    boolean changeComponent(TDEProperties tdeProperties,String sTestString)
    {
    	DR_AdditionalFile component = (DR_AdditionalFile) tdeProperties;
    	String sChangedField = component.description;
    	component.description = sTestString;
    	// Returns true only when the old description already equalled the new one, meaning nothing
    	// actually changed; a null old description throws NullPointerException here.
    	return sChangedField.equals(sTestString);
    }
    
    /*
     * @see com.branerix.fourglstudio.test.cmtest.CM_ComponentTestCase#changeComponent_value1(com.branerix.fourglstudio.proxy.tde.TDEProperties)
     */
    @Override
    boolean changeComponent_value1(TDEProperties tdeProperties)
    {
    	// The two value methods use different strings, so after value1 has run, value2 finds a
    	// different old description and returns false.
    	return changeComponent(tdeProperties,"Check if Change Is working");
    }
    
    /*
     * @see com.branerix.fourglstudio.test.cmtest.CM_ComponentTestCase#changeComponent_value2(com.branerix.fourglstudio.proxy.tde.TDEProperties)
     */
    @Override
    boolean changeComponent_value2(TDEProperties tdeProperties)
    {
    	return changeComponent(tdeProperties,"Check if Change for the second time Is working");
    }
}
