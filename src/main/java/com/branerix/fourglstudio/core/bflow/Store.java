/*
 * A Store assigns a named variable from one of three sources: a form field, a literal value, or an
 * earlier variable given by import, with an optional element index. The details text shows the
 * first source that is set, in the order field, value, import. validate reports an error when no
 * source is given, and warnings when the field is unknown to the parent session or when the import
 * variable is not set earlier. getVariables reports both the target and the import, but
 * setsVariable counts only the target.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

@SuppressWarnings("serial")
public class Store extends SessionAction
{
    /**
     * Defaults to an empty string, so the details text starts with "=" until a name is set.
     */
    @XmlAttribute(required = true)
    private String variable = "";

    @XmlAttribute
    private String field;

    @XmlAttribute
    private String value;

    @XmlAttribute(name = "import")
    private String _import;

    @XmlAttribute
    private Integer element;

    public String getVariable()
    {
        return variable;
    }

    public void setVariable(String variable)
    {
        this.variable = variable;
    }

    public String getField()
    {
        return field;
    }

    public void setField(String field)
    {
        this.field = field;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public String getImport()
    {
        return _import;
    }

    public void setImport(String _import)
    {
        this._import = _import;
    }

    public Integer getElement()
    {
        return element;
    }

    public void setElement(Integer value)
    {
        this.element = value;

    }

    @Override
    public String getActionName()
    {
        return "Store";
    }

    @Override
    public String getActionDetailsText()
    {
        // For example, variable "x" with value "5" gives "x=5", and variable "x" with import "y"
        // and element 2 gives "x=y(2)". When several sources are set, only the first one is shown.
        String text = variable + "=";

        if (field != null)
        {
            text += field;
        }
        else if (value != null)
        {
            text += value;
        }
        else if (_import != null)
        {
            text += _import;

            if (element != null)
            {
                text += "(" + element + ")";
            }
        }

        return text;
    }

    @Override
    public List<Problem> validate()
    {
        problems.clear();

        // Only a missing source is reported; setting more than one source is not flagged.
        if (field == null && value == null && _import == null)
        {
            Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
            problem.setProblemObject(this);
            problem.setProblemType(FourglstudioEnums.MessageType.error);
            problem.setProblemText("Field/value/import not specified.");
            problem.setSolutionHint("Specify on of the following: field, value, import.");
            problems.add(problem);
        }

        // Requires the parent to be a Session; the field is checked against that session's form
        // fields.
        if (field != null && !((Session)(TestAction)getParent()).hasFormField(field))
        {
            Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
            problem.setProblemObject(this);
            problem.setProblemType(FourglstudioEnums.MessageType.warning);
            problem.setProblemText("Field not found in session.");
            problem.setSolutionHint("Select a field from the current session.");
            problems.add(problem);
        }

        // The parent checks only the actions before this one, then its own ancestors, so a
        // variable that is set later does not count.
        if (_import != null && !getParent().isVariableSet(_import, this))
        {
            Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
            problem.setProblemObject(this);
            problem.setProblemType(FourglstudioEnums.MessageType.warning);
            problem.setProblemText("Import variable has never been set.");
            problem.setSolutionHint("Set the variable before using it.");
            problems.add(problem);
        }

        return problems;
    }

    @Override
    Collection<String> getVariables()
    {
        Set<String> variables = new HashSet<String>();

        if (variable != null)
        {
            variables.add(variable);
        }

        if (_import != null)
        {
            variables.add(_import);
        }

        return variables;
    }

    /**
     * Only the target name counts, so reading a variable through import does not mark it as set.
     * The argument must not be null.
     */
    @Override
    boolean setsVariable(String variable)
    {
        if (variable.equals(this.variable))
        {
            return true;
        }

        return false;
    }
}
