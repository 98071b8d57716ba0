package com.branerix.fourglstudio.test.cmtest;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMComponent;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.TDEFactory;
import com.branerix.fourglstudio.proxy.tde.TDEProperties;
import com.branerix.projectserver.ProjectProperties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

/**
 * The configuration management test of one component type. It creates a test component in the
 * test package and module, checks it out, changes it, checks it in, checks it out again, changes
 * it again, undoes that check out, duplicates it and deletes both. The subclass gives what the
 * component type needs.
 */
public abstract class CM_ComponentTestCase implements IStudioTest
{
    /** Name part of the test components. */
    private static final String TEST_SUFFIX = "regtest";

    private final String                 m_testName;
    protected IProject                   m_project;
    protected String                     m_testPackage;
    protected String                     m_testModule;
    protected ProjectProperties          m_projectProperties;

    /**
     * @param testName the name of the test
     * @param testData where the test runs
     */
    public CM_ComponentTestCase( String testName, CM_TestCase.CM_TestData testData )
    {
        m_testName = testName;
        m_project = testData.getProject();
        m_testPackage = testData.getTestPackage();
        m_testModule = testData.getTestModule();
        m_projectProperties = new ProjectProperties( m_project );
    }

    /**
     * Creates a test case that only serves to make tests ({@link #createComponentTest}).
     */
    public CM_ComponentTestCase()
    {
        m_testName = getClass().getSimpleName();
    }

    @Override
    public String getName()
    {
        return m_testName;
    }

    /** @return the type of the components tested */
    public abstract FourglStudioFileExtensions.ComponentFileType getComponentType();

    /** Creates what the test component needs (e.g. a content file). */
    public abstract void createRequired();

    /** Removes what {@link #createRequired()} created. */
    public abstract void removeRequired();

    abstract CM_ComponentTestCase createComponentTest( String testName, CM_TestCase.CM_TestData testData );

    abstract TDEProperties getComponentToCreate();

    abstract TDEProperties getComponentToDuplicate( TDEProperties properties, IFile originalFile );

    abstract boolean isSCMComponent();

    abstract boolean changeComponent_value1( TDEProperties tdeProperties );

    abstract boolean changeComponent_value2( TDEProperties tdeProperties );

    /**
     * @return the test component: in the test package and module
     */
    public CMComponentProperties getTestComponent()
    {
        return new CMComponentProperties( m_testPackage + m_testModule + TEST_SUFFIX, getComponentType().getItemType() );
    }

    /**
     * @return the name of the duplicate of the test component
     */
    public String getDuplicateName()
    {
        return getTestComponent().getName() + "d";
    }

    /**
     * Fails the test.
     * 
     * @param message what failed
     */
    public void fail( String message )
    {
        throw new AssertionError( getName() + ": " + message );
    }

    private void check( boolean condition, String message )
    {
        if ( !condition )
        {
            fail( message );
        }
    }

    @Override
    public void runTest() throws Exception
    {
        ICMComponent cm = CMFactory.createCMComponent( m_project );
        ICMStore store = CMFactory.createCMStore( m_project );
        String name = getTestComponent().getName();
        createRequired();
        IFile file = null;
        IFile duplicateFile = null;
        try
        {
            // create
            file = cm.create( getComponentToCreate() );
            check( file != null && file.exists(), "the created component is not in the activity" );
            check( store.exists( getComponentType(), name, true ), "the created component is not in the configuration management" );

            // check out, change, check in
            cm.checkout( file );
            check( cm.isCheckedout( file ), "the component is not checked out" );
            TDEProperties properties = new TDEFactory().getTDEProperties( file );
            check( !changeComponent_value1( properties ), "the first change did not change the component" );
            properties.save();
            cm.checkin( file, "CM regression test: first change" );
            check( !cm.isCheckedout( file ), "the component is still checked out after the check in" );

            // check out, change, undo the check out
            cm.checkout( file );
            properties = new TDEFactory().getTDEProperties( file );
            check( !changeComponent_value2( properties ), "the second change did not change the component" );
            properties.save();
            cm.uncheckout( file );
            properties = new TDEFactory().getTDEProperties( file );
            check( changeComponent_value1( properties ), "undoing the check out did not restore the first change" );

            // duplicate
            TDEProperties duplicate = getComponentToDuplicate( new TDEFactory().getTDEProperties( file ), file );
            check( duplicate != null, "the component could not be duplicated" );
            duplicateFile = duplicate.getTDEPropertiesFile().getFile();
            check( store.exists( getComponentType(), getDuplicateName(), true ), "the duplicate is not in the configuration management" );
        }
        finally
        {
            removeComponent( cm, duplicateFile );
            removeComponent( cm, file );
            removeRequired();
        }
    }

    private void removeComponent( ICMComponent cm, IFile file )
    {
        if ( file == null || !file.exists() )
        {
            return;
        }
        try
        {
            if ( !isSCMComponent() && cm.isCheckedout( file ) )
            {
                cm.uncheckout( file );
            }
            cm.remove( file );
        }
        catch ( CoreException e )
        {
            fail( "the test component " + file.getName() + " could not be removed: " + e.getStatus().getMessage() );
        }
    }
}
