/*
 * Checks a message's name and text when it is constructed, then sets the markers on its file; the
 * name problem is kept at MessageName index -1 and the text problem at index 0.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Message;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

/**
 * Validates a message: name and text.
 */
public class ValidateMessage extends ValidateTDE implements IValidateTDE
{
    private DR_Message m_message;

    /**
     * @param tdeMessage
     *            the message
     */
    ValidateMessage(DR_Message tdeMessage)
    {
        super(tdeMessage);
        m_message = tdeMessage;

        validate();
        validateComplete();
    }

    private void validate()
    {
        validateComponentName(ProblemOrigin.MessageName, m_message.name, "Message");
        validateDescription(m_message.description);
    }

    /**
     * Checks the text of the message: mandatory.
     * 
     * @param description
     *            the text
     */
    public void validateDescription(String description)
    {
        // Removing only index 0 leaves the name problem in place, so the text check can run alone
        // after an edit.
        removeProblems(ProblemOrigin.MessageName, 0);
        if (isEmpty(description))
        {
            addProblem(ProblemOrigin.MessageName, 0, false, "Message text is mandatory.", "Enter the text of the message.");
        }
    }
}
