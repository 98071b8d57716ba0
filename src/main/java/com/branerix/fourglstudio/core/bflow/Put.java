/*
 * Assigns a form field of the enclosing session from one of three sources: a variable, a literal
 * value, or an enumerated value given as an integer constant with an optional domain and domain
 * value. An optional segment and element index can narrow the field. validate() checks the field
 * against the parent Session's form, checks the variable against earlier actions, and checks
 * domain, dvalue and evalue in a chain against the project's FourglCache. Each lookup result is
 * cached in a Boolean flag until a setter invalidates it.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Java class for Put elements.
 * 
 */

public class Put extends SessionAction {

	@XmlAttribute(required = true)
    private String field = "";
    @XmlAttribute
    private Integer segment;
    @XmlAttribute
    private Integer element;
    @XmlAttribute
    private String variableargument;
    @XmlAttribute
    private String value;
    @XmlAttribute
    private Integer evalue;
    @XmlAttribute
    private String domain;
    @XmlAttribute
    private String dvalue;
    
    /**
     * Cached results of the lookups in validate(). Null means not looked up yet, and each setter
     * below resets to null its own flag and the flags of the checks that depend on it.
     */
    private Boolean validEvalue;
    private Boolean validDomain;
    private Boolean validDvalue;
    
	public String getField() {
		return field;
	}
	public void setField(String field) {
		this.field = field;
	}
	public Integer getSegment() {
		return segment;
	}
	public void setSegment(Integer segment) {
		this.segment = segment;
	}
	public Integer getElement() {
		return element;
	}
	public void setElement(Integer element) {
		this.element = element;
	}
	public String getVariableargument() {
		return variableargument;
	}
	public void setVariableargument(String variableargument) {
		this.variableargument = variableargument;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public Integer getEvalue() {
		return evalue;
	}
	public void setEvalue(Integer evalue) {
		this.evalue = evalue;
		validEvalue = null;
	}
	public String getDomain() {
		return domain;
	}
	/**
	 * All three flags are cleared because the dvalue and evalue checks both read the entry stored
	 * under this domain.
	 */
	public void setDomain(String domain) {
		this.domain = domain;
		validDomain = null;
		validDvalue = null;
		validEvalue = null;
	}
	public String getDvalue() {
		return dvalue;
	}
	/**
	 * The evalue flag is cleared too, because its check compares against the position of the enum
	 * value named here.
	 */
	public void setDvalue(String dvalue) {
		this.dvalue = dvalue;
		validDvalue = null;
		validEvalue = null;
	}

	@Override
	public String getActionName() {
		return "Put";
	}

	@Override
	public String getActionDetailsText() {
		// A variable wins over a literal value, and a literal value wins over evalue. For example,
		// field "amount", segment 2, element 3 and value "10" give "amount.segment.2(3)=10". If no
		// source is set, the text ends in "=".
		String actionDetailsText = field;
		if (segment != null) {
			actionDetailsText += ".segment." + segment;
		}
		if (element != null) {
			actionDetailsText += "(" + element + ")";
		}
		
		actionDetailsText += "=";
		
		if (variableargument != null) {
			// variable
			actionDetailsText += variableargument;
		} else if (value != null) {
			// normal value
			actionDetailsText += value;
		} else if (evalue != null) {
			// enumerated value
			if (domain != null && dvalue != null) {
				actionDetailsText += domain + "." + dvalue;
			} else {
				actionDetailsText += evalue;
			}
		}
		return actionDetailsText;
	}

	@Override
	public List<Problem> validate() {
		problems.clear();
		// The parent must be a Session. A null field gets the warning without any form lookup.
		if (field == null || !((Session)(TestAction)getParent()).hasFormField(field)) {
			// warning - field not found in session
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("Field not found in session.");
			problem.setSolutionHint("Select a field from the current session.");
			problems.add(problem);
		}
		// The error is raised only when all three sources are null. Setting only domain or dvalue
		// still counts as empty.
		if (variableargument == null && evalue == null && value == null) {
			// error - empty action
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.error);
			problem.setProblemText("Variable/enum/value not specified.");
			problem.setSolutionHint("Specify on of the following: variable, enum, value.");
			problems.add(problem);
		}
		// Asks the parent whether some action before this one sets the variable; the parent
		// Session searches its own earlier actions first.
		if (variableargument != null && !getParent().isVariableSet(variableargument, this)) {
			Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
			problem.setProblemObject(this);
			problem.setProblemType(FourglstudioEnums.MessageType.warning);
			problem.setProblemText("Variable has never been set.");
			problem.setSolutionHint("Set the variable before using it.");
			problems.add(problem);
		}
		if (domain != null) {
			// The domain is looked up only once, until setDomain clears the flag.
			if (validDomain == null) {
				FourglCache cache = FourglCache.getDefault(this.getTestScript().getProject());
				Map<String, FourglDomain> domains = cache.getDomains();
				validDomain = domains.containsKey(domain);
			}
			// Comparing by identity works because the flag is filled by autoboxing a boolean,
			// which yields the Boolean.TRUE or Boolean.FALSE constant.
			if (validDomain == Boolean.FALSE) {
				// error - invalid domain
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Enum domain is invalid.");
				problem.setSolutionHint("Enter a valid enum domain.");
				problems.add(problem);
			}
		}
		// dvalue is checked only after the domain was found, so domains.get(domain) is expected to
		// return an entry.
		if (domain != null && dvalue != null && validDomain == Boolean.TRUE) {
			if (validDvalue == null) {
				FourglCache cache = FourglCache.getDefault(this.getTestScript().getProject());
				Map<String, FourglDomain> domains = cache.getDomains();
				FourglDomain fourglDomain = domains.get(domain);
				// A domain with no enumeration map makes every dvalue invalid.
				validDvalue = fourglDomain.getEnumerations() != null && fourglDomain.getEnumerations().containsKey(dvalue);
			}
			if (validDvalue == Boolean.FALSE) {
				// error - invalid dvalue
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Enum value is invalid.");
				problem.setSolutionHint("Enter a valid enum value.");
				problems.add(problem);
			}
		}
		// evalue is checked only when both domain and dvalue were found valid. Without a domain
		// and dvalue, evalue is never checked.
		if (evalue != null && domain != null && dvalue != null
				&& validDomain == Boolean.TRUE && validDvalue == Boolean.TRUE) {
			if (validEvalue == null) {
				FourglCache cache = FourglCache.getDefault(this.getTestScript().getProject());
				Map<String, FourglDomain> domains = cache.getDomains();
				FourglDomain fourglDomain = domains.get(domain);
				FourglDomain.EnumValue enumValue = fourglDomain.getEnumerations().get(dvalue);
				// The decimal text of evalue must equal the position of the named enum value. For
				// example, evalue 3 gives "3", which matches only a position equal to "3".
				validEvalue = ("" + evalue).equals(enumValue.getPosition());
			}
			if (validEvalue == Boolean.FALSE) {
				// error - invalid evalue
				Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
				problem.setProblemObject(this);
				problem.setProblemType(FourglstudioEnums.MessageType.error);
				problem.setProblemText("Enum constant is invalid.");
				problem.setSolutionHint("Enum constant must match constant value of the specified enum.");
				problems.add(problem);
			}
		}
		return problems;
	}
	
	/**
	 * Returns the variable this action reads, or an empty set. Each call builds a new set.
	 */
	@Override
	Collection<String> getVariables() {
		Set<String> variables = new HashSet<String>();
		if (variableargument != null) {
			variables.add(variableargument);
		}
		return variables;
	}

}
