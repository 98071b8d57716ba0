package com.branerix.fourglstudio.core.validation;

import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Domain;
import com.branerix.fourglstudio.proxy.tde.concrete.Enumeration;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Validates a domain: name, data type and display format, the values of an enumerated or set
 * domain, and the tools interface version.
 */
public class ValidateDomain extends ValidateTDE implements IValidateTDE
{
    /** Characters a display format of a numeric domain may hold. */
    private static final String NUMERIC_FORMAT_CHARACTERS = "Z9.,-+ "; //$NON-NLS-1$

    private DR_Domain m_domain;

    /**
     * @param tdeDomain
     *            the domain
     */
    ValidateDomain(DR_Domain tdeDomain)
    {
        super(tdeDomain);
        m_domain = tdeDomain;

        validate();
        validateComplete();
    }

    private void validate()
    {
        validateComponentName(ProblemOrigin.DomainName, m_domain.name, "Domain");
        validateDisplayFormat(m_domain.getDisplayFormat());
        validateEnumerations();
        validateDomainTIV();
    }

    /**
     * Checks the data type and the display format: a numeric domain's format holds only digit
     * places (Z, 9), separators and signs.
     * 
     * @param displayFormat
     *            the display format
     */
    public void validateDisplayFormat(String displayFormat)
    {
        removeProblems(ProblemOrigin.DispFormat);
        FourglstudioEnums.DataType type = m_domain.getDatatype().getNativeTypeEnum();
        if (type == null)
        {
            addProblem(ProblemOrigin.DispFormat, -1, false, "The data type of domain " + m_domain.name + " is missing or unknown.",
                    "Select a data type.");
            return;
        }
        if (isEmpty(displayFormat))
        {
            return;
        }
        boolean numeric = type == FourglstudioEnums.DataType.Byte || type == FourglstudioEnums.DataType.Integer
                || type == FourglstudioEnums.DataType.Long || type == FourglstudioEnums.DataType.Float
                || type == FourglstudioEnums.DataType.Double;
        if (!numeric)
        {
            return;
        }
        for (char c : displayFormat.toCharArray())
        {
            if (NUMERIC_FORMAT_CHARACTERS.indexOf(Character.toUpperCase(c)) < 0)
            {
                addProblem(ProblemOrigin.DispFormat, -1, false, "Invalid display format '" + displayFormat
                        + "' for a numeric domain.", "Use Z and 9 for the digits, and '.', ',', '-' or '+'.");
                return;
            }
        }
    }

    /**
     * Checks the values of an enumerated or set domain: at least one, each with a value and a
     * description, and no value twice.
     */
    public void validateEnumerations()
    {
        removeProblems(ProblemOrigin.EnumValue);
        FourglstudioEnums.DataType type = m_domain.getDatatype().getNativeTypeEnum();
        if (type != FourglstudioEnums.DataType.Enumerated && type != FourglstudioEnums.DataType.Set)
        {
            return;
        }
        List<Enumeration> values = m_domain.getEnumeration();
        if (values.isEmpty())
        {
            addProblem(ProblemOrigin.EnumValue, -1, false, "Domain " + m_domain.name + " has no values.", "Add the values of the domain.");
            return;
        }
        Set<String> positions = new HashSet<String>();
        for (int i = 0; i < values.size(); i++)
        {
            Enumeration value = values.get(i);
            if (isEmpty(value.getPosition()))
            {
                addProblem(ProblemOrigin.EnumValue, i, false, "Value " + (i + 1) + " has no number.", "Enter the number of the value.");
            }
            else if (!positions.add(value.getPosition().trim()))
            {
                addProblem(ProblemOrigin.EnumValue, i, false, "Value " + value.getPosition().trim() + " is defined more than once.",
                        "Give each value its own number.");
            }
            if (isEmpty(value.getDescription()) && isEmpty(value.getDescriptionReference()))
            {
                addProblem(ProblemOrigin.EnumValue, i, false, "Value " + (i + 1) + " has no description.", "Enter a description.");
            }
        }
    }

    /**
     * Checks the tools interface version against the highest one the package allows, when known.
     */
    public void validateDomainTIV()
    {
        removeProblems(ProblemOrigin.TIV);
        String tiv = m_domain.toolsInterfaceVersion;
        if (isEmpty(tiv))
        {
            return;
        }
        try
        {
            int value = Integer.parseInt(tiv.trim());
            if (m_domain.getMaxTIV() != null && value > m_domain.getMaxTIV().intValue())
            {
                addProblem(ProblemOrigin.TIV, -1, false, "Tools Interface Version " + value + " is higher than " + m_domain.getMaxTIV() + ".",
                        "Enter a number not higher than " + m_domain.getMaxTIV() + ".");
            }
        }
        catch (NumberFormatException e)
        {
            addProblem(ProblemOrigin.TIV, -1, false, "Invalid Tools Interface Version '" + tiv + "'.", "Enter a number.");
        }
    }
}
