/*
 * Holds the shared base of every business-flow test action. It keeps prototype instances for the
 * palette, filtered by test file extension, and links each action to its owning test and
 * container. It also holds each action's problem list, filled by validation helpers, and looks up
 * the current session's fields, commands and domains. The owning test computes the current session
 * before and after each action lazily and caches both, and the field and command lookups start
 * from those values. Validation checks fields, variables and literal values against an expected
 * type and scope, and calculateXMLPath walks up parent containers to build an index path.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.bflow.Getter.GetField;
import com.branerix.fourglstudio.core.bflow.Getter.GetValue;
import com.branerix.fourglstudio.core.bflow.Getter.GetVariable;
import com.branerix.fourglstudio.core.bflow.Variable.Scope;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.AdditionalFileType;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Message;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Question;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.proxy.tde.concrete.StandardCommand;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.core.runtime.CoreException;

/**
 * Base class of all Actions
 *
 */
@XmlTransient
public abstract class TestAction implements Cloneable {

	/**
	 * Shared instances, one per action kind, that getPrototypes filters by test type; the list
	 * handed out holds these same objects, so state set on them is seen by every later caller.
	 */
	public static TestAction[] PROTOTYPES = {
		new AbortTest(),
		new AddToJob(),
		new Answer(),
		new Choice.Case(),
		new ChangeCompany(),
		new ChangeFinCompany(),
		new ChangeLogCompany(),
		new CheckField(),
		new CheckVariable(),
		new Choice(true),
		new CloseSession(),
		new Choice.Default(),
		new Delete(),
		new DeselectAll(),
		new Duplicate(),
		new EasyFilter(),
		new ExecFunction(),
		new ExecTest(),
		new ExitTest(),
		new Expression(),
		new Find(true),
		new FirstRecords(),
		new FirstView(),
		new ForEach(),
		new FormCommand(),
		new GetCommandState(),
		new GetCompany(),
		new GetFieldState(),
		new GetFinCompany(),
		new GetLogCompany(),
		new GetMessage(),
		new If(),
		new IfField(),
		new IfVariable(true),
		new Info(),
		new InfoField(),
		new InfoVariable(),
		new LastRecords(),
		new LastView(),
		new Mark(),
		new New(),
		new NewView(true),
		new NextRecords(),
		new NextView(),
		new Open(),
		new OpenReadonly(),
		new PrevRecords(),
		new PrevView(),
		new Print(),
		new Reconnect(),
		new Refresh(),
		new RevertToSaved(),
		new Save(),
		new SaveAndCloseSession(),
		new SelectAll(),
		new SelectFormTab(),
		new SelectSatellite(),
		new SelectSession(),
		new SelectSyncDialog(),
		new SetField(),
		new SetVariable(),
		new SortBy(),
		new StartSession(),
		new Step(),
		new Sum(true),
		new Suspend(),
		new While(),
		new ZoomField(),
	};

    @XmlEnum
    public enum Operator {
        /**
         * Each constant carries its textual operator in sign, for example ge carries ">=".
         */
        eq("="),
        ne("<>"),
        gt(">"),
        ge(">="),
        lt("<"),
        le("<=");

        public final String sign;

        Operator(String sign) {
            this.sign = sign;
        }
    }

    /**
     * These two patterns appear only in problem messages shown to the user; parsing uses the
     * SimpleDateFormat instances below.
     */
    private final static String DATE_FORMAT_PATTERN = "YYYY-MM-DD";
    private final static String TIME_FORMAT_PATTERN = "HH:MM[:SS]";

	/**
	 * SimpleDateFormat instances are not thread-safe, so validateValue locks each one while
	 * parsing.
	 */
	private final static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	private final static DateFormat TIME_FORMAT_1 = new SimpleDateFormat("HH:mm");
	private final static DateFormat TIME_FORMAT_2 = new SimpleDateFormat("HH:mm:ss");
	static {
		// Non-lenient parsing rejects out-of-range parts such as month 13 or minute 75 instead of
		// rolling them over into the next unit.
		DATE_FORMAT.setLenient(false);
		TIME_FORMAT_1.setLenient(false);
		TIME_FORMAT_2.setLenient(false);
	}

    /**
     * Stored as a nullable Boolean so that an enabled action keeps null and JAXB leaves the
     * attribute out of the XML.
     */
    @XmlAttribute
	private Boolean disabled;
	/**
	 * The owning test; findCurrentSession, the form lookups and the validators dereference it, so
	 * it must be set through init or setTest before they run.
	 */
	private Test test;
	private TestActionContainer parent;
	private boolean supportedInTestScript;
	private boolean supportedInTestCase;
	/**
	 * Rebuilt by validate and the validation helpers; clone gives each copy its own list.
	 */
	protected List<Problem> problems = new ArrayList<>();

    /**
     * Session ids cached for findCurrentSession; null means there is no current session at that
     * point.
     */
    private String currentSessionBefore;
    private String currentSessionAfter;

	public TestAction(boolean supportedInTestScript, boolean supportedInTestCase) {
		this.supportedInTestScript = supportedInTestScript;
		this.supportedInTestCase = supportedInTestCase;
	}

	/**
	 * Actions that name no test types are supported in test scripts and in test cases.
	 */
	protected TestAction() {
		this(true, true);
	}

	public boolean isDisabled() {
		// Compares by identity, which works because setDisabled only ever stores the canonical
		// Boolean.TRUE or null.
		return disabled == Boolean.TRUE;
	}

	public void setDisabled(boolean disabled) {
		// False is stored as null rather than Boolean.FALSE so the attribute is omitted when the
		// action is written out.
		if (disabled) {
			this.disabled = Boolean.TRUE;
		} else {
			this.disabled = null;
		}
	}

    public Test getTest() {
        return test;
    }

    public void setTest(Test test) {
        this.test = test;
    }

	/** Return the parent test-script, or null when the action belongs to a test case. */
	public TestScript getTestScript(){
		// A test script is the test of its actions, so it is kept in the one test reference.
		return (test instanceof TestScript) ? (TestScript)test : null;
	}

	/** Set the parent test-script. */
	public void setTestScript(TestScript testScript){
		setTest(testScript);
	}

	public TestActionContainer getParent() {
		return parent;
	}

	public void setParent(TestActionContainer parent) {
		this.parent = parent;
	}

    public void setParent(TestAction parent)
    {
        // Only containers are kept as parents (see getParent); a parent of another kind (a
        // version 1 Session) makes the cast throw ClassCastException.
        this.parent = (TestActionContainer)parent;
    }

	public boolean isSupportedInTest(String testName) {
		// Only the name's suffix decides; a name ending in neither test-script nor test-case
		// extension supports no action, so getPrototypes returns an empty list for it.
		if (testName.endsWith(AdditionalFileType.BFlowTestScript.getItemExtension())) {
			return supportedInTestScript;
		} else if (testName.endsWith(AdditionalFileType.BFlowTestCase.getItemExtension())) {
			return supportedInTestCase;
		}
		return false;
	}

	public List<Problem> getProblems() {
		return problems;
	}

	/**
	 * Wires an action into its test and container in one call; setTest runs first so the test is
	 * in place before the parent is set.
	 */
	void init(Test test, TestActionContainer parent) {
		setTest(test);
		setParent(parent);
	}

    void init(TestScript testScript, TestAction parent)
    {
        // Used for actions whose parent is handed over as a TestAction; setParent then casts it to
        // a container.
        setTestScript(testScript);
        setParent(parent);
    }

	public abstract String getActionName();

	public String getActionPaletteName() {
		return getActionName();
	}

	public String getImageName() {
		// The image name follows the concrete class, for example the ForEach action gives
		// "bflowForEach.gif".
		return "bflow" + getClass().getSimpleName() + ".gif";
	}

	/**
	 * Get details text of the action.
	 */
	public abstract String getActionDetailsText();

	public List<Problem> validate() {
	    // Clears and returns the same list the helpers add to, so a caller holding the result of
	    // an earlier call sees it emptied by the next call.
	    problems.clear();
	    return problems;
	}

    /**
     * Find out whether this action could read the specified variable.
     * @param name variable name
     * @return true if the action reads the variable
     */
    boolean readsVariable(String name) {
        // Default for actions that use no variables; actions that do use them answer these queries
        // themselves.
        return false;
    }

    /**
     * Find out whether this action could write the specified variable.
     * @param name variable name
     * @return true if the action writes the variable
     */
    boolean writesVariable(String name) {
        return false;
    }

    Collection<String> getVariables()
    {
        return Collections.emptySet();
    }

    boolean setsVariable(String variable)
    {
        return false;
    }

    /**
     * The test scans its actions in order up to upToAction; an action without a test reports
     * false.
     */
    boolean isVariableSet(String variable, TestAction upToAction)
    {
        if (getTest() != null)
        {
            return getTest().isVariableSet(variable, upToAction);
        }

        return false;
    }

    protected boolean recordIsCurrent()
    {
        // The parent is cast to a Session, so this check only applies to actions held directly in
        // a session's action list.
        List<SessionAction> actions = ((Session)(TestAction)getParent()).getActions();
        boolean setCurrent = false;
        boolean findFound = false;

        // Walks backwards from this action's own position, itself included; if the action is not
        // in the list, indexOf gives -1, the loop never runs and the result is false.
        for (int i = actions.indexOf(this); i >= 0; i--)
        {
            // A Find or Insert only arms the flag; it makes the record current only once an
            // earlier Put or Restore turns up. For example, in the list [Put, Find, this] the walk
            // meets Find at index 1 and then Put at index 0, which gives true.
            if ((TestAction)actions.get(i) instanceof Find || actions.get(i) instanceof Insert)
            {
                findFound = true;
            }
            else if (findFound && (actions.get(i) instanceof Put || actions.get(i) instanceof Restore))
            {
                setCurrent = true;
                break;
            }
            else if (actions.get(i) instanceof BrowseSet)
            {
                setCurrent = true;
                break;
            }
            else if (actions.get(i) instanceof BrowseView)
            {
                setCurrent = true;
                break;
            }
        }

        return setCurrent;
    }

    /**
     * Get session codes related to this action.
     */
	Collection<String> getSessionCodes() {
	    // Default for actions that name no session; actions tied to sessions return their own
	    // codes or ids.
	    return Collections.emptySet();
	}

    /**
     * Get session instances or roots related to this action.
     */
	Collection<String> getSessionIds() {
	    return Collections.emptySet();
	}

	/**
	 * Store reference to the "current" session existing before this action executed.
	 * When set to null it indicates that current session is undefined.
	 */
    void setCurrentSessionBefore(String sessionId) {
        currentSessionBefore = sessionId;
    }

    /**
     * Store reference to the "current" session existing after this action executed.
     * When set to null it indicates that current session is undefined.
     */
    void setCurrentSessionAfter(String sessionId) {
        currentSessionAfter = sessionId;
    }

	/**
	 * Get the current session before this action.
	 *
	 * @return current session or null when there is no current session before this action
	 */
	public String findCurrentSession() {
	    return findCurrentSession(false);
	}

	/**
	 * Get the current session before this action, or after it.
	 *
	 * @param includemyself get current session after this action.
	 *
	 * @return current session or null when there is no current session
	 */
	public String findCurrentSession(boolean includemyself) {
		// The current sessions are computed on first use for the whole test, then served from the
		// fields written by the two setters above; test must not be null here.
		if (!test.isCurrentSessionsCalculated()) {
			test.calculateCurrentSessions();
	    }
	    if (includemyself) {
	        return currentSessionAfter;
	    } else {
	    	return currentSessionBefore;
	    }
	}

    /**
     * Get list of Form fields. The current session has to be selected.
     */
	public List<FieldInfo> getFormFieldsUnsorted(boolean includemyself, boolean includeDisplayFields) {
	    String sessionCode = findCurrentSession(includemyself);
	    if (sessionCode == null) {
	        return Collections.emptyList();
	    }
	    // Orders fields by the number in their sequence mode, so "3" sorts before "10" (3 - 10 =
	    // -7), not textually. A field whose sequence mode is not a number makes parseInt throw
	    // NumberFormatException.
	    SortedSet<FieldInfo> fields = new TreeSet<>(new Comparator<FieldInfo>() {
			@Override
			public int compare(FieldInfo fi1, FieldInfo fi2) {
				if (fi1.getFormField() != null && fi1.getFormField().getSequenceMode() != null
						&& fi2.getFormField() != null && fi2.getFormField().getSequenceMode() != null) {
					int i1 = Integer.parseInt(fi1.getFormField().getSequenceMode());
					int i2 = Integer.parseInt(fi2.getFormField().getSequenceMode());
					// Two entries sharing one form field and one sequence number are told apart by
					// field name, so both are kept in the set.
					if (fi1.getFormField() == fi2.getFormField() && i1 == i2) return fi1.getFieldName().compareTo(fi2.getFieldName());
					return i1-i2;
				} else {
					return 0;
				}
			}
		});
	    for (FieldInfo fieldInfo : test.getSessionFieldInfos(sessionCode)) {
	    	// Display fields are dropped unless the caller asks for them.
	    	if (!includeDisplayFields && fieldInfo.isDisplayField()) continue;
            fields.add(fieldInfo);
	    }
	    // Copied into a new ArrayList so the caller gets a list in sequence order that it may
	    // change.
	    return new ArrayList<>(fields);
	}

    public SortedSet<String> getFormFields(Variable.Type type) {
        SortedSet<String> fields = new TreeSet<>();
        String sessionCode = findCurrentSession();
        for (FieldInfo fieldInfo : test.getSessionFieldInfos(sessionCode)) {
            // Entries read "name - description", or just the name when there is no description;
            // the set keeps them in alphabetical order.
            fields.add(fieldInfo.getFieldName() + (fieldInfo.getFieldDesc() == null ? "" : " - " + fieldInfo.getFieldDesc()));
        }
        return fields;
    }

    public List<FieldInfo> getFormFields() {
        String sessionCode = findCurrentSession();
        // Unlike the other lookups this does not check for a null session code and passes it
        // straight to the test.
        return test.getSessionFieldInfos(sessionCode);
    }

    /**
     * Get field information from the current session.
     */
	public FieldInfo getFormField(String name) {
		return getFormField(name, null, false);
	}

    /**
     * Get field information from the current session before this action, or after it when includemyself is set.
     */
    public FieldInfo getFormField(String name, String iteratorVariable, boolean includemyself) {
        String sessionCode = findCurrentSession(includemyself);
        if (sessionCode == null) {
            return null;
        }
        // Returns the first field whose name matches exactly, case included; with no current
        // session, or no match, the result is null.
        for (FieldInfo fieldInfo : test.getSessionFieldInfos(sessionCode)) {
            if (name.equals(fieldInfo.getFieldName())) {
                return fieldInfo;
            }
        }
        return null;
    }

	public Variable.Type getFormFieldType(String name) {
		return getFormFieldType(name, false);
	}

	public Variable.Type getFormFieldType(String name, boolean includeMyself) {
	    FieldInfo fieldInfo = getFormField(name, null, includeMyself);
	    if (fieldInfo != null) {
			return fieldInfo.getFieldType();
		}
		return null;
	}

    public String getFormFieldDomain(String name) {
        FieldInfo fieldInfo = getFormField(name, null, false);
        if (fieldInfo != null && fieldInfo.getFieldDomain() != null) {
            // Gives the domain's name only; the overload below returns the domain object itself.
            return fieldInfo.getFieldDomain().getName();
        }
        return null;
    }

	public FourglDomain getFormFieldDomain(String fieldName,
		boolean includeMyself){
		// The domain comes with the field information of the current session.
		FieldInfo fieldInfo = getFormField(fieldName, null, includeMyself);
		if(fieldInfo != null){
			return fieldInfo.getFieldDomain();
		}
		return null;
	}

	/**
	 * Return the variable-type corresponding to the passed type-name or
	 * domain-name.
	 * 
	 * @param type
	 *            the type to check, or <code>null</code>.
	 * @param domainName
	 *            the domain-name to check, or <code>null</code>.
	 * @return the corresponding type or <code>null</code>.
	 */
	public Variable.Type determineType(String type, String domainName){
		return getTest().determineType(type, domainName);
	}

	public Set<String> getFormCommands() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null) {
			// Without a current session an empty, modifiable set is returned so callers need no
			// null check.
			return new HashSet<>();
		}
		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		SortedSet<String> fields = new TreeSet<>();
		if (session != null && session.Form != null && session.Form.FormCommand != null) {
			for (com.branerix.fourglstudio.proxy.tde.concrete.FormCommand formCommand : session.Form.FormCommand) {
				// Activation names are trimmed, and the sorted set drops repeats, so two commands
				// that share one name after trimming appear once.
				fields.add(formCommand.getActivationName().trim());
			}
		}
		return fields;
	}

	public List<String> getFormCommandsWithDescription() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null) {
			return new ArrayList<>();
		}
		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		List<String> list = new ArrayList<>();
		if (session != null && session.Form != null && session.Form.FormCommand != null) {
			for (com.branerix.fourglstudio.proxy.tde.concrete.FormCommand formCommand : session.Form.FormCommand) {
				String s = formCommand.getActivationName().trim();
				// The description is appended after " - " only when present, giving for example
				// "Calc - Recalculate" or just "Calc".
				if (formCommand.getDescription() != null) s += " - " + formCommand.getDescription().trim();
				list.add(s);
			}
		}
		return list;
	}

	public List<String> getStandardCommandsWithDescription() {
		String sessionCode = findCurrentSession();
		if (sessionCode == null) {
			return new ArrayList<>();
		}
		DR_Controller session = getTest().getRelatedComponents().getSession(sessionCode);
		List<String> list = new ArrayList<>();
		// Starts with every standard command and then drops those the session marks inactive; if
		// the session cannot be found, all of them stay in the list.
		list.add("CloseSession - Close Session");
		list.add("SaveAndCloseSession - Save and Close Session");
		list.add("FirstRecords - First Record(s)");
		list.add("PrevRecords - Previous Record(s)");
		list.add("NextRecords - Next Record(s)");
		list.add("LastRecords - Last Record(s)");
		list.add("NewView - New View");
		list.add("FirstView - First View");
		list.add("PrevView - Previous View");
		list.add("NextView - Next View");
		list.add("LastView - Last View");
		list.add("Delete - Delete");
		list.add("Find - Find");
		list.add("Save - Save");
		list.add("Print - Print");
		list.add("New - New");
		list.add("Duplicate - Duplicate");
		list.add("RevertToSaved - Revert to Saved");
		list.add("SelectAll - Select All");
		list.add("DeselectAll - Deselect All");
		list.add("Open - Open");
		list.add("OpenReadonly - Open (read-only)");
		list.add("Refresh - Refresh");
		if (session != null && session.StandardCommand != null) {
			for (StandardCommand standardCommand : session.StandardCommand) {
				// Only the exact string "false" disables a command; any other value, or null,
				// leaves it listed.
				if ("false".equals(standardCommand.getActive())) {
					// Each inactive standard-command name removes its matching entry; list.remove
					// does nothing when the entry is already gone, so repeated inactive commands
					// do no harm.
					if ("abort.program".equals(standardCommand.getName())) list.remove("CloseSession - Close Session");
					else if ("end.program".equals(standardCommand.getName())) list.remove("SaveAndCloseSession - Save and Close Session");
					else if ("first.set".equals(standardCommand.getName())) list.remove("FirstRecords - First Record(s)");
					else if ("prev.set".equals(standardCommand.getName())) list.remove("PrevRecords - Previous Record(s)");
					else if ("next.set".equals(standardCommand.getName())) list.remove("NextRecords - Next Record(s)");
					else if ("last.set".equals(standardCommand.getName())) list.remove("LastRecords - Last Record(s)");
					else if ("start.set".equals(standardCommand.getName())) list.remove("NewView - New View");
					else if ("first.view".equals(standardCommand.getName())) list.remove("FirstView - First View");
					else if ("prev.view".equals(standardCommand.getName())) list.remove("PrevView - Previous View");
					else if ("next.view".equals(standardCommand.getName())) list.remove("NextView - Next View");
					else if ("last.view".equals(standardCommand.getName())) list.remove("LastView - Last View");
					else if ("mark.delete".equals(standardCommand.getName())) list.remove("Delete - Delete");
					else if ("def.find".equals(standardCommand.getName())) list.remove("Find - Find");
					else if ("update.db".equals(standardCommand.getName())) list.remove("Save - Save");
					else if ("print.data".equals(standardCommand.getName())) list.remove("Print - Print");
					else if ("add.set".equals(standardCommand.getName())) list.remove("New - New");
					else if ("dupl.occur".equals(standardCommand.getName())) list.remove("Duplicate - Duplicate");
					else if ("recover.set".equals(standardCommand.getName())) list.remove("RevertToSaved - Revert to Saved");
					else if ("select.all".equals(standardCommand.getName())) {
						// One inactive select-all command removes both Select All and Deselect
						// All.
						list.remove("SelectAll - Select All");
						list.remove("DeselectAll - Deselect All");
					}
					else if ("modify.set".equals(standardCommand.getName())) list.remove("Open - Open");
					else if ("display.set".equals(standardCommand.getName())) list.remove("OpenReadonly - Open (read-only)");
					else if ("find.data".equals(standardCommand.getName())) list.remove("Refresh - Refresh");
				}
			}
		}
		return list;
	}

    public FourglDomain getQuestionDomain(String questionCode) {
        // Codes shorter than six characters are not looked up at all and give null.
        if (questionCode != null && questionCode.length() >= 6) {
            DR_Question question = test.getRelatedComponents().getRelatedQuestion(questionCode);
            if (question != null) {
                String domainName = question.getQuestionDomain();
                if (domainName != null) {
                    return test.getRelatedComponents().getRelatedDomain(domainName);
                }
            }
        }
        return null;
    }

    protected void validateSessionCode(String sessionCode) {
        // The answer is cached per session code in the test's shared map, so each code is looked
        // up in the related components at most once per test.
        Boolean valid = test.validSessionCodes.get(sessionCode);
        if (valid == null) {
            valid = getTest().getRelatedComponents().getSession(sessionCode) != null;
            test.validSessionCodes.put(sessionCode, valid);
        }
        // Identity comparison works here because autoboxing and the map hold the canonical
        // Boolean.FALSE.
        if (valid == Boolean.FALSE) {
            createProblem(MessageType.error, "Session does not exist.", "Enter a valid session code.");
        }
    }

    protected void validateSessionId(String sessionId, String label) {
        // Compares against the session ids the test knows for this action; an unknown id gives a
        // warning, not an error.
        if (!getTest().getSessionIds(this).contains(sessionId)) {
            createProblem(MessageType.warning, label + " not found.", "Select a valid " + label + ".");
        }
    }

    protected void validateFieldVariableValue(Object problemObject, Getter fieldVariableValue, Variable.Scope scope, Variable.Type expectedType, boolean emptyAllowed) {
        // The branches are independent instanceof checks; a null getter matches none of them and
        // falls through to validateNone.
        if (fieldVariableValue instanceof GetField) {
            validateField(problemObject, ((GetField) fieldVariableValue).getName(), expectedType);
        }
        if (fieldVariableValue instanceof GetVariable) {
            validateVariable(problemObject, ((GetVariable) fieldVariableValue).getName(), scope, expectedType);
        }
        if (fieldVariableValue instanceof GetValue) {
            validateValue(problemObject, ((GetValue) fieldVariableValue).getText(), scope, expectedType, emptyAllowed);
        }
        if (fieldVariableValue == null) {
            validateNone(problemObject, scope);
        }
    }

    protected void validateField(Object problemObject, String name, Variable.Type expectedType) {
    	if (name != null && !name.isEmpty()) {
	    	// With no current session the field cannot be checked, so no problem is reported at
	    	// all.
	    	if (findCurrentSession() == null) {
	    		return;
	    	}
	        FieldInfo fieldInfo = getFormField(name);
	        if (fieldInfo == null) {
	            createProblem(problemObject, MessageType.warning, "Field (" + name + ") not found in the current session.", "Select a field from the current session.");
	        } else {
	            Variable.Type type = fieldInfo.getFieldType();
	            // A mismatch is reported only when both types are known; an unknown field type or
	            // expected type passes silently.
	            if (type != null && expectedType != null && type != expectedType) {
	                createProblem(problemObject, MessageType.warning, "Field (" + name + ") type (" + type + ") does not match expected type (" + expectedType + ").", "Check field type.");
	            }
	        }
    	} else {
            createProblem(problemObject, MessageType.error, "Field is not specified.", "Specify the field name.");
    	}
    }

    protected void validateVariable(Object problemObject, String name, Scope scope, Variable.Type expectedType) {
    	if (name != null && !name.isEmpty()) {
	        Variable var = getTest().getVariableByName(name);
	        Variable.Type type = getVariableType(name);
	        // An undeclared variable is an error; the scope check below still runs and skips
	        // itself because var is null.
	        if (var == null) {
	            createProblem(problemObject, MessageType.error, "Variable (" + name + ") is not declared.", "Declare it as test variable.");
	        } else if (type != null && type != var.getType()) {
	            createProblem(problemObject, MessageType.warning, "Variable (" + name + ") type (" + type + ") does not match declared type (" + var.getType() + ").", "Check variable type.");
	        }
	        // For a read, a variable that is not itself an input of the test must have been set by
	        // an earlier action; otherwise a warning is added.
	        if (scope == Scope.In || scope == Scope.InOut) {
	            if (var != null && var.getScope() != Scope.In && var.getScope() != Scope.InOut) {
	                if (!getTest().isVariableSet(name, this)) {
	                    createProblem(problemObject, MessageType.warning, "Variable (" + name + ") has not been set.", "Set the variable before using it.");
	                }
	            }
	        }
	        // A String is accepted from Date and Time variables. For example, an expected String
	        // with a Date variable gives no warning, while an expected Long with a Date variable
	        // does.
	        if (type != null && expectedType != null && (expectedType != Variable.Type.String || (type != Variable.Type.Date && type != Variable.Type.Time)) && type != expectedType) {
	            createProblem(problemObject, MessageType.warning, "Variable (" + name + ") type (" + type + ") does not match expected type (" + expectedType + ").", "Check variable type.");
	        }
    	} else {
            createProblem(problemObject, MessageType.error, "Variable is not specified.", "Specify the variable name.");
    	}
    }

    protected void validateValue(Object problemObject, String value, Variable.Scope scope, Variable.Type expectedType, boolean emptyAllowed) {
        // A literal cannot receive a result, so Out and InOut scopes are rejected before the value
        // is looked at; a null scope counts as a plain input.
        if (scope == Scope.Out || scope == Scope.InOut) {
            createProblem(problemObject, MessageType.warning, "Value cannot be used for scope Out or InOut.", "Select a variable.");
        } else {
        	if (value == null || value.isEmpty()) {
        		// An empty value is always an error for Long and Double, and for other types only
        		// when emptyAllowed is false.
        		if (expectedType == Variable.Type.Long || expectedType == Variable.Type.Double || !emptyAllowed) {
				createProblem(problemObject, MessageType.error, "Value is not specified.", "Specify the value.");
        		}
        	} else {
	            if (expectedType != null) {
	                switch(expectedType) {
	                case Date:
	                    try {
		                    // "+n" / "-n" denotes a relative number of days
		                    if (value.startsWith("+") || value.startsWith("-")) Integer.parseInt("0" + value.substring(1));
		                    else {
		                		// Locked because the format instance is static and shared by all
		                		// threads.
		                		synchronized (DATE_FORMAT) {
		                			DATE_FORMAT.parse(value);
		                		}
		                    }
	                    } catch (Exception nfe) {
		                    createProblem(problemObject, MessageType.error, "Value (" + value + ") does not match expected format: " + DATE_FORMAT_PATTERN + ".", "Check value.");
	                    }
	                    break;
	                case Time:
	                    try {
		                    // Times also accept a signed relative number, checked the same way as
		                    // dates.
		                    if (value.startsWith("+") || value.startsWith("-")) Integer.parseInt("0" + value.substring(1));
		                    else {
			                    // Hours and minutes are tried first; seconds are only tried if
			                    // that parse throws, and a second failure reaches the outer catch.
			                    try {
				                	synchronized (TIME_FORMAT_1) {
			                			TIME_FORMAT_1.parse(value);
				                	}
			                    } catch (ParseException pe) {
				                	synchronized (TIME_FORMAT_2) {
			                			TIME_FORMAT_2.parse(value);
				                	}
			                    }
		                    }
	                    } catch (Exception nfe) {
		                    createProblem(problemObject, MessageType.error, "Value (" + value + ") does not match expected format: " + TIME_FORMAT_PATTERN + ".", "Check value.");
	                    }
	                    break;
	                case Long:
	                    try	{
	                    	// A value outside the long range also throws NumberFormatException and
	                    	// is reported as a type mismatch.
	                    	Long.parseLong(value);
	                    } catch (NumberFormatException nfe) {
	                        createProblem(problemObject, MessageType.warning, "Value (" + value + ") does not match expected type (" + expectedType + ").", "Check value.");
	                    }
	                    break;
	                case Double:
	                    try	{
	                        Double.parseDouble(value);
	                    } catch (NumberFormatException nfe) {
	                        createProblem(problemObject, MessageType.warning, "Value (" + value + ") does not match expected type (" + expectedType + ").", "Check value.");
	                    }
	                    break;
	                }
	            }
        	}
        }
    }

	/*
	 * The overloads without a problem object report their problems on this action.
	 */
	protected void validateFieldVariableValue(Getter fieldVariableValue,
		Variable.Scope scope, Variable.Type expectedType, boolean emptyAllowed){
		validateFieldVariableValue(this, fieldVariableValue, scope, expectedType, emptyAllowed);
	}

	protected void validateField(String fieldName, Variable.Type expectedType){
		validateField(this, fieldName, expectedType);
	}

	protected void validateVariable(String variableName, Variable.Scope scope,
		Variable.Type expectedType){
		validateVariable(this, variableName, scope, expectedType);
	}

	protected void validateValue(String text, Variable.Type expectedType,
		boolean emptyAllowed){
		// A null scope sends the value to the plain-input branch, so the Out and InOut check never
		// fires from this overload.
		validateValue(this, text, null, expectedType, emptyAllowed);
	}

    protected void validateNone(Object problemObject, Variable.Scope scope) {
        // An empty getter is acceptable for Out or None scopes, but an input needs a source.
        if (scope == Scope.In || scope == Scope.InOut) {
            createProblem(problemObject, MessageType.warning, "Type None cannot be used for scope In or InOut.", "Select a variable or enter a value.");
        }
    }

    protected Variable.Type getVariableType(String variableName) {
        Variable var = getTest().getVariableByName(variableName);
        if (var == null) {
            return null;
        } else {
            return var.getType();
        }
    }

    protected String getVariableDomain(String variableName) {
        Variable var = getTest().getVariableByName(variableName);
        if (var == null) {
            return null;
        } else {
            return var.getDomain();
        }
    }

    /**
     * Literal values and a null getter have no type to report and give null.
     */
    public Variable.Type getGetterType(Getter fieldVariableValue) {
        if (fieldVariableValue instanceof GetField) {
            return getFormFieldType(((GetField) fieldVariableValue).getName());
        }
        if (fieldVariableValue instanceof GetVariable) {
            return getVariableType(((GetVariable) fieldVariableValue).getName());
        }
        return null;
    }

    public String getGetterDomain(Getter fieldVariableValue) {
        if (fieldVariableValue instanceof GetField) {
            return getFormFieldDomain(((GetField) fieldVariableValue).getName());
        }
        if (fieldVariableValue instanceof GetVariable) {
            return getVariableDomain(((GetVariable) fieldVariableValue).getName());
        }
        return null;
    }

	protected void createProblem(MessageType messageType, String problemText, String solutionHint) {
		createProblem(this, messageType, problemText, solutionHint);
	}

	protected void createProblem(Object object, MessageType messageType, String problemText, String solutionHint) {
		// Each problem records the object it concerns, which is the action itself or a sub-element
		// passed by the caller, together with its severity, text and hint.
		Problem problem = new Problem(ProblemOrigin.BFlowTest);
		problem.setProblemObject(object);
		problem.setProblemType(messageType);
		problem.setProblemText(problemText);
		problem.setSolutionHint(solutionHint);
		problems.add(problem);
	}

	/**
	 * Returns full question description.
	 * If question description cannot be found then question code is returned instead.
	 */
	protected String getQuestionLabel(String questionCode) {
		// A null code is passed back as null; an unknown code, or a description that throws, falls
		// back to the code itself.
		if (questionCode == null) return null;
		DR_Question question = getTest().getRelatedComponents().getRelatedQuestion(questionCode);
		if (question != null) {
			try {
				return question.getDescription();
			} catch (CoreException ce) {
				return questionCode;
			}
		}
		return questionCode;
	}

	/**
	 * Returns message description.
	 * If message description cannot be found then message code is returned instead.
	 */
	protected String getMessageLabel(String messageCode) {
		if (messageCode == null) return null;
		DR_Message message = getTest().getRelatedComponents().getRelatedMessage(messageCode);
		if (message != null) {
			try {
				return message.getDescription();
			} catch (CoreException ce) {
				return messageCode;
			}
		}
		return messageCode;
	}

	public static List<TestAction> getPrototypes(String testName) {
		List<TestAction> prototypes = new ArrayList<>();
		// Keeps the order of PROTOTYPES, so palettes list actions in that order.
		for (TestAction action : PROTOTYPES) {
			if (action.isSupportedInTest(testName)) {
				prototypes.add(action);
			}
		}
		return prototypes;
	}

	@Override
	public Object clone() {
	  try {
		// The copy is shallow: test, parent and the session fields are shared with the original.
		TestAction clone = (TestAction)super.clone();
		// A fresh problems list keeps validation of the copy from clearing or adding to the
		// original's list.
		clone.problems = new ArrayList<>();
		return clone;
	  } catch( CloneNotSupportedException nse ) {
		return null; // should never happen
	  }
	}

	public static String calculateXMLPath(TestAction action) {
        String xmlPath = null;
        TestAction curItem = action;
        TestActionContainer parent = null;
        // Climbs from the action through its containers until it reaches the root Actions; an item
        // without a parent ends the walk with null.
        while (!(curItem instanceof Actions)) {
            parent = curItem.getParent();
            if (parent == null) return null;
            // Positions are 1-based and shifted by the number of non-action tags the container
            // reports. If this action is not in its parent's list, indexOf gives -1 and only that
            // shift is left.
            int index = parent.getActions().indexOf(curItem)+parent.ignoreNonActionTags()+1;
            if (xmlPath == null) {
                xmlPath = new Integer(index).toString();
            } else {
                // Each level is put in front, so the path reads from the root down to the action.
                xmlPath = index+"|"+xmlPath;
            }
            curItem = parent;
        }
        // Example: an action at index 2 of a container reporting 0 gives "3"; that container at
        // index 0 of the root reporting 1 gives "2|3"; with an actions index of 4 the result is
        // "1|4|2|3".
        xmlPath = "1|"+action.getTest().getXmlIndexActions()+"|"+xmlPath;
        return xmlPath;
	}

}
