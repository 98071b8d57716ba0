package com.branerix.fourglstudio.test.cmtest;

/**
 * A regression test of the Studio that runs against the backend of an activity.
 */
public interface IStudioTest
{
    /**
     * @return the name of the test
     */
    String getName();

    /**
     * Runs the test.
     * 
     * @throws Exception when the test fails (an {@link AssertionError} for a failed check)
     */
    void runTest() throws Exception;
}
