package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.tde.concrete.Problem;

import java.util.List;

/**
 * The result of validating a component or an in-context model: the problems found.
 */
public interface IValidateTDE
{
    /**
     * Gets the problems found, in the order they were found.
     * 
     * @return the problems (errors and warnings)
     */
    public List<Problem> getProblems();

    /**
     * Tells whether an error (not only warnings) was found.
     * 
     * @return true when a problem of type error was found
     */
    public boolean hasErrors();
}
