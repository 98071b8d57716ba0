package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Module;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

/**
 * Validates a function: name, description and its script file.
 */
public class ValidateFunction extends ValidateTDE implements IValidateTDE
{
    private DR_Module m_function;

    /**
     * @param tdeFunction
     *            the function
     */
    ValidateFunction(DR_Module tdeFunction)
    {
        super(tdeFunction);
        m_function = tdeFunction;

        validate();
        validateComplete();
    }

    private void validate()
    {
        validateComponentName(ProblemOrigin.FunctionDesc, m_function.name, "Function");
        validateDescription(m_function.description);
        validateSourceExist(m_function);
    }

    /**
     * Checks the description of the function: mandatory. The validation markers are updated.
     * 
     * @param description
     *            the description
     */
    public void validateDescription(String description)
    {
        removeProblems(ProblemOrigin.FunctionDesc, 0);
        if (isEmpty(description))
        {
            addProblem(ProblemOrigin.FunctionDesc, 0, false, "Function description is mandatory.", "Enter a description of the function.");
        }
    }
}
