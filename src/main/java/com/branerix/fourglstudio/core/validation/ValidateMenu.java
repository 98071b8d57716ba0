/*
 * Checks a menu's name and its choices when it is constructed, then sets the markers on its file.
 * The name problem and the choice problems share the MenuName origin: the name uses index -1 and
 * each choice uses its row, counted from 0. This lets either check run again without touching the
 * other's problems.
 */
package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.tde.concrete.DR_Menu;
import com.branerix.fourglstudio.proxy.tde.concrete.MenuChoice;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Iterator;
import java.util.List;

/**
 * Validates a menu: name, and the choices (each says what it starts and has a text).
 */
public class ValidateMenu extends ValidateTDE implements IValidateTDE
{
    private DR_Menu m_menu;

    /**
     * @param tdeMenu
     *            the menu
     */
    ValidateMenu(DR_Menu tdeMenu)
    {
        super(tdeMenu);
        m_menu = tdeMenu;

        validate();
        validateComplete();
    }

    private void validate()
    {
        validateComponentName(ProblemOrigin.MenuName, m_menu.name, "Menu");
        validateMenuChoices();
    }

    /**
     * Checks the choices of the menu.
     */
    public void validateMenuChoices()
    {
        // Only problems with an index of 0 or more are dropped, which keeps the name problem at -1
        // that validateComponentName added.
        for (Iterator<Problem> it = m_problems.iterator(); it.hasNext();)
        {
            Problem problem = it.next();
            if (problem.getProblemOrigin() == ProblemOrigin.MenuName && problem.getProblemIndex() >= 0)
            {
                it.remove();
            }
        }
        List<MenuChoice> choices = m_menu.getMenuChoice();
        for (int i = 0; i < choices.size(); i++)
        {
            MenuChoice choice = choices.get(i);
            if (isEmpty(choice.activationName))
            {
                addProblem(ProblemOrigin.MenuName, i, false, "Menu choice " + (i + 1) + " does not say what it starts.",
                        "Enter the session or menu the choice starts.");
            }
            // A linked description counts as present; otherwise the choice needs a text or a
            // reference. One row can get both of its problems under the same index.
            if (!choice.isDescriptionLinked() && isEmpty(choice.getDescription()) && isEmpty(choice.getDescriptionReference()))
            {
                addProblem(ProblemOrigin.MenuName, i, false, "Menu choice " + (i + 1) + " has no description.",
                        "Enter a description or link it to the component started.");
            }
        }
    }
}
