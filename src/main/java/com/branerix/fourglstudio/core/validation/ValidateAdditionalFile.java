/*
 * Checks an additional-file definition as soon as it is built: the constructor stores the file,
 * runs the single name check and then calls validateComplete, so any problem found is already in
 * m_problems when the object is returned.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_AdditionalFile;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

public class ValidateAdditionalFile extends ValidateTDE implements IValidateTDE
{
    private DR_AdditionalFile m_additionalFile;

    /**
     * Constructor
     * 
     * @param tdeAdditionalFile
     *            TDE file
     */
    ValidateAdditionalFile(DR_AdditionalFile tdeAdditionalFile)
    {
        super(tdeAdditionalFile);

        // Set before validate(), which reads the name from this field.
        m_additionalFile = tdeAdditionalFile;

        validate();
        validateComplete();
    }

    private void validate()
    {
        validateName(m_additionalFile.name);
    }

    public void validateName(String name)
    {
        removeProblems(ProblemOrigin.AdditionalFileName);

        // Only an exactly empty name is reported, so a name of spaces passes; the name must not be
        // null, since equalsIgnoreCase is called on it.
        if (name.equalsIgnoreCase(""))
        {
            Problem problem = new Problem(ProblemOrigin.AdditionalFileName);
            problem.setProblemText("Invalid Additional File name");
            problem.setSolutionHint(Messages.getString("ValidateModule.nameHint"));
            m_problems.add(problem);
        }
    }
}
