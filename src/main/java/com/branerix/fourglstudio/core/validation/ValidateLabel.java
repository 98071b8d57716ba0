/*
 * Checks a label's name and text when it is constructed, then sets the markers on its file;
 * validateDescription can be rerun alone and replaces every LabelDesc problem.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Label;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

/**
 * Validates a label: name, and a text that fits the label's length.
 */
public class ValidateLabel extends ValidateTDE implements IValidateTDE
{
    private DR_Label m_label;

    /**
     * @param tdeLabel
     *            the label
     */
    ValidateLabel(DR_Label tdeLabel)
    {
        super(tdeLabel);
        m_label = tdeLabel;

        validate();
        validateComplete();
    }

    private void validate()
    {
        validateComponentName(ProblemOrigin.LabelName, m_label.name, "Label");
        validateDescription(m_label.description);
    }

    /**
     * Checks the text of the label: mandatory, and not longer than the label's length.
     * 
     * @param description
     *            the text
     */
    public void validateDescription(String description)
    {
        removeProblems(ProblemOrigin.LabelDesc);
        if (isEmpty(description))
        {
            addProblem(ProblemOrigin.LabelDesc, -1, false, "Label description is mandatory.", "Enter the text of the label.");
            // A missing text ends the check here, so the length is not looked at and there is at
            // most one LabelDesc problem.
            return;
        }
        // The length is optional. It is trimmed and parsed, while the text is compared untrimmed.
        // Example: length "10" with the text "Hello world" (11 characters) gives the too-long
        // error; a non-numeric length such as "ten" gives the invalid-length error instead.
        if (!isEmpty(m_label.length))
        {
            try
            {
                int length = Integer.parseInt(m_label.length.trim());
                if (description.length() > length)
                {
                    addProblem(ProblemOrigin.LabelDesc, -1, false, "Label description is longer than " + length + " characters.",
                            "Shorten the text or make the label longer.");
                }
            }
            catch (NumberFormatException e)
            {
                addProblem(ProblemOrigin.LabelDesc, -1, false, "Invalid label length '" + m_label.length + "'.", "Enter a number.");
            }
        }
    }
}
