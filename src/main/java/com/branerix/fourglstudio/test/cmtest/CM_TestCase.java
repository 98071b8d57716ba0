package com.branerix.fourglstudio.test.cmtest;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The configuration management regression test: runs the test of every component type (create,
 * check out, change, check in, duplicate, delete) in a test package and module of an activity.
 */
public class CM_TestCase
{
    /**
     * Where the test runs: the activity and the package and module the test components are made
     * in.
     */
    public static class CM_TestData
    {
        private final IProject m_project;
        private final String   m_testPackage;
        private final String   m_testModule;

        /**
         * @param project the activity
         * @param testPackage the package, e.g. "td"
         * @param testModule the module, e.g. "sls"
         */
        public CM_TestData( IProject project, String testPackage, String testModule )
        {
            m_project = project;
            m_testPackage = testPackage;
            m_testModule = testModule;
        }

        public IProject getProject()
        {
            return m_project;
        }

        public String getTestPackage()
        {
            return m_testPackage;
        }

        public String getTestModule()
        {
            return m_testModule;
        }
    }

    /** The outcome of one test. */
    public static class Result
    {
        public final String    name;
        public final Throwable failure;

        Result( String name, Throwable failure )
        {
            this.name = name;
            this.failure = failure;
        }

        public boolean passed()
        {
            return failure == null;
        }
    }

    private final CM_TestData m_testData;

    /**
     * @param testData where the test runs
     */
    public CM_TestCase( CM_TestData testData )
    {
        m_testData = testData;
    }

    /**
     * @return the tests of the component types
     */
    public List<IStudioTest> getTests()
    {
        List<IStudioTest> tests = new ArrayList<IStudioTest>();
        tests.add( new CM_AdditionalTestCase().createComponentTest( "CM Additional", m_testData ) );
        return tests;
    }

    /**
     * Runs the tests.
     * 
     * @param monitor the progress monitor
     * @return the outcome of each test
     */
    public List<Result> run( IProgressMonitor monitor )
    {
        List<IStudioTest> tests = getTests();
        List<Result> results = new ArrayList<Result>();
        monitor.beginTask( "CM regression test", tests.size() );
        for ( IStudioTest test : tests )
        {
            if ( monitor.isCanceled() )
            {
                break;
            }
            monitor.subTask( test.getName() );
            Throwable failure = null;
            try
            {
                test.runTest();
            }
            catch ( Throwable t )
            {
                failure = t;
            }
            results.add( new Result( test.getName(), failure ) );
            monitor.worked( 1 );
        }
        monitor.done();
        return results;
    }
}
