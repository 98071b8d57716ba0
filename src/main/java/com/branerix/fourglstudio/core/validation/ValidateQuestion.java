/*
 * Checks a question's name, text and answer domain when it is constructed, then sets the markers
 * on its file; only the domain check is public, so the text is checked just here.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Question;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

/**
 * Validates a question: name, text and the domain of its answers.
 */
public class ValidateQuestion extends ValidateTDE implements IValidateTDE
{
    private DR_Question m_question;

    /**
     * @param tdeQuestion
     *            the question
     */
    ValidateQuestion(DR_Question tdeQuestion)
    {
        super(tdeQuestion);
        m_question = tdeQuestion;

        validate();
        validateComplete();
    }

    private void validate()
    {
        validateComponentName(ProblemOrigin.QuestionName, m_question.name, "Question");
        // The text problem sits under QuestionName at index 0, beside the name problem at -1, and
        // is cleared before it is checked.
        removeProblems(ProblemOrigin.QuestionName, 0);
        if (isEmpty(m_question.description))
        {
            addProblem(ProblemOrigin.QuestionName, 0, false, "Question text is mandatory.", "Enter the text of the question.");
        }
        validateQuestionDomain(m_question.getQuestionDomain());
    }

    /**
     * Checks the domain of the answers: mandatory and existing.
     * 
     * @param domain
     *            the domain
     */
    public void validateQuestionDomain(String domain)
    {
        removeProblems(ProblemOrigin.DomainName);
        // A blank domain is an error. A filled one is trimmed and looked up in the CM store, and
        // that lookup is skipped when there is no project.
        if (isEmpty(domain))
        {
            addProblem(ProblemOrigin.DomainName, -1, false, "The domain of the answers is mandatory.", "Enter the domain of the answers.");
        }
        else
        {
            validateComponentExists(ProblemOrigin.DomainName, -1, FourglStudioFileExtensions.ComponentFileType.Domain, domain);
        }
    }
}
