/*
 * Provides the shared base for the steps of a test script: it links each action to its script and
 * parent container, and offers lookups and validation helpers for subclasses. Most lookups start
 * from findCurrentSession, which walks backwards through earlier sibling actions and then up
 * through enclosing containers to find the session code active at this point. That code selects a
 * session from the script's related components, whose form layout supplies fields, domains and
 * commands. Validation helpers append Problem objects to the problems list, which validate()
 * clears first. Script and parent must be set, via init or the setters, before any lookup runs,
 * because lookups dereference both.
 */
package com.branerix.fourglstudio.core.bflow;

import com.branerix.fourglstudio.core.bflow.Getter.GetField;
import com.branerix.fourglstudio.core.bflow.Getter.GetValue;
import com.branerix.fourglstudio.core.bflow.Getter.GetVariable;
import com.branerix.fourglstudio.core.bflow.Variable.Type;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.core.cache.FourglDomain.Segment;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.cache.FourglTableField;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.DomainDataType;
import com.branerix.fourglstudio.proxy.fglstudio.FourglstudioEnums.MessageType;
import com.branerix.fourglstudio.proxy.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Question;
import com.branerix.fourglstudio.proxy.tde.concrete.FormField;
import com.branerix.fourglstudio.proxy.tde.concrete.FormGroup;
import com.branerix.fourglstudio.proxy.tde.concrete.Problem;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.proxy.tde.concrete.StandardCommand;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlTransient;

/**
 * JAXB does not map this abstract class as an XML type of its own; its properties are treated as
 * belonging to each concrete subclass.
 */
@XmlTransient
public abstract class TestAction implements Cloneable {

	/**
	 * Holds one instance of each concrete action kind, with Find and NewView built with a boolean
	 * argument. These instances have no script or parent until init or the setters give them one.
	 */
	public static TestAction[] PROTOTYPES = new TestAction[] {
		new AbortTest(), new Answer(), new ChangeCompany(), new CheckField(),
		new CheckVariable(), new CloseSession(), new Delete(),
		new DeselectAll(), new Duplicate(), new EasyFilter(),
		new ExecFunction(), new Find(true), new FirstRecords(),
		new FirstView(), new FormCommand(), new GetCommandState(),
		new GetCompany(), new GetFieldState(), new IfField(), new IfVariable(),
		new Info(), new InfoField(), new InfoVariable(), new LastRecords(),
		new LastView(), new Mark(), new New(), new NewView(true),
		new NextRecords(), new NextView(), new Open(), new OpenReadonly(),
		new PrevRecords(), new PrevView(), new Print(), new Refresh(),
		new RevertToSaved(), new Save(), new SaveAndCloseSession(),
		new SelectAll(), new SelectFormTab(), new SelectSatellite(),
		new SelectSession(), new SelectSyncDialog(), new SetField(),
		new SetVariable(), new SortBy(), new StartSession(), new Step(),
		new Suspend(), new ZoomField(), };

	/**
	 * Both patterns are used to parse values and to name the expected format in the error text.
	 */
	static private final String DATE_FORMAT_PATTERN = "yyyy-MM-dd";
	static private final String TIME_FORMAT_PATTERN = "HH:mm:ss";

	/**
	 * Lists the comparison operators an action can use, each paired with its textual sign.
	 */
	@XmlEnum
	static public enum Operator {
		eq("="),
		ne("<>"),
		gt(">"),
		ge(">="),
		lt("<"),
		le("<="),
		;
		final public String sign;
		Operator(String sign){ this.sign = sign; }
	};

	/**
	 * These shared formatter instances are used only inside synchronized blocks, because
	 * SimpleDateFormat keeps parse state and is not safe for concurrent use.
	 */
	static private final DateFormat DATE_FORMAT = new SimpleDateFormat(
		DATE_FORMAT_PATTERN);
	static private final DateFormat TIME_FORMAT = new SimpleDateFormat(
		TIME_FORMAT_PATTERN);

	private TestScript testScript;
	private TestActionContainer parent;

	/**
	 * Subclasses append to this list through createProblem, and validate() empties it at the start
	 * of each run.
	 */
	protected List<Problem> problems = new ArrayList<Problem>();

	/** Return the parent test-script. */
	public TestScript getTestScript(){
		return testScript;
	}

	/** Set the parent test-script. */
	public void setTestScript(TestScript testScript){
		this.testScript = testScript;
	}

	/** Return the parent action container. */
	public TestActionContainer getParent(){
		return parent;
	}

	/** Set the parent action container. */
	public void setParent(TestActionContainer parent){
		this.parent = parent;
	}

	/** Return the validation-problems of this action. */
	public List<Problem> getProblems(){
		return problems;
	}

	/**
	 * Package-private shortcut that sets both links in one call; session and form lookups need
	 * both to be set.
	 */
	void init(TestScript testScript, TestActionContainer parent){
		setTestScript(testScript);
		setParent(parent);
	}

	/** Return the name of this action. */
	public abstract String getActionName();

	/** Return the details text to display for this action. */
	public abstract String getActionDetailsText();

	/**
	 * Validate this action. Must fill {@link #problems} or return empty list.
	 * @return list of {@link #problems}, never <code>null</code>.
	 */
	public List<Problem> validate(){
		// Clears the results of the previous run; overriding actions call this first and then add
		// their own problems.
		problems.clear();
		return problems;
	}

	/**
	 * The defaults describe an action that reads or writes no variables and refers to no sessions;
	 * actions that do override these.
	 */
	boolean readsVariable(String variableName){ return false; }

	boolean writesVariable(String variableName){ return false; }

	Collection<String> getSessionCodes(){ return Collections.emptySet(); }

	Collection<String> getSessionIds(){ return Collections.emptySet(); }

	/**
	 * Return the currently active session-code at this action. Uses
	 * {@link #findCurrentSession(TestAction, String, boolean)} see there.
	 */
	protected String findCurrentSession(TestAction action, String sessionId){
		// Excludes the action itself from the search, so an action's own session change does not
		// count for itself.
		return findCurrentSession(action, sessionId, false);
	}

	/**
	 * Return the currently active session-code at this action.
	 *
	 * @param action
	 *            the action from which to search.
	 * @param sessionId
	 *            if not <code>null</code>, the current code of this session id
	 *            is needed.
	 * @param includeMyself
	 *            if <code>true</code>, include action itself in the search.
	 * @return the currently active session-code at this action, or
	 *         <code>null</code> if it cannot be determined.
	 */
	public String findCurrentSession(TestAction action, String sessionId,
		boolean includeMyself){
		// A container without a parent is the top of the tree, so the search ends there with no
		// session.
		if(action.getParent() == null){ return null; }
		final List<TestAction> actions = action.getParent().getActions();
		// Starts at the preceding sibling. If the action is not in the list, indexOf gives -1, the
		// start index becomes -2, the loop is skipped and the search moves straight to the parent
		// container.
		int maxIndex = actions.indexOf(action) - 1;
		if(includeMyself){
			maxIndex++;
		}
		// check myself and backwards:
		for(int i = maxIndex; i >= 0; i--){
			final TestAction candidate = actions.get(i);
			// In id mode, only a StartSession with a matching id ends the search; all other
			// actions are skipped.
			if(sessionId != null){
				if(candidate instanceof StartSession){
					StartSession startSession = (StartSession)candidate;
					if(sessionId.equals(startSession.getId())){
						return startSession.getCode(); // success!!
					}
				}
			} else{
				if(candidate instanceof StartSession){
					StartSession startSession = (StartSession)candidate;
					return startSession.getCode(); // success!!
				} else if(candidate instanceof SelectSession){
					SelectSession selectSession = (SelectSession)candidate;
					if(selectSession.getCode() != null){
						return selectSession.getCode(); // success!!
					} else if(selectSession.getId() == null){
						return null; // cannot detect session anymore!
					}
					sessionId = selectSession.getId();
				} else if(candidate instanceof SelectSyncDialog){
					SelectSyncDialog selectSyncDialog = (SelectSyncDialog)candidate;
					String parentSession = selectSyncDialog.getParentCode();
					if(parentSession == null){
						parentSession = findCurrentSession(
							candidate, selectSyncDialog.getParentId());
					}
					if(parentSession != null){
						DR_Controller session = getTestScript()
							.getRelatedComponents().getSession(parentSession);
						if(session != null &&
							session.ControllerSynchronizedChildRelationship != null){
							return session.ControllerSynchronizedChildRelationship
								.getName(); // success!!
						}
					}
					return null;
				} else if(candidate instanceof SelectSatellite){
					final String parentSession = findCurrentSession(
						candidate, null);
					if(parentSession != null){
						final DR_Controller session = getTestScript()
							.getRelatedComponents().getSession(parentSession);
						if(session != null &&
							session.ControllerSatelliteRelationship != null){
							final List<ControllerSatelliteRelationship> satellites = session.ControllerSatelliteRelationship;
							final int index = ((SelectSatellite)candidate)
								.getIndex();
							if(index <= satellites.size()){
								return satellites.get(index - 1).getName(); // success!!
							}
						}
					}
					return null;
				}
			}
		}
		// not found, so continue searching in the parent container
		return findCurrentSession(action.getParent(), sessionId);
	}

	/**
	 * Lets the private getFormFields fill either a list or a sorted set through one add method.
	 */
	public interface IAdd {
		boolean add(FieldInfo aFieldInfo);
	}

	/**
	 * Non-static inner class, so each instance keeps a reference to the enclosing action.
	 */
	public class PrivateList extends ArrayList<FieldInfo> implements IAdd {
		private static final long serialVersionUID = -6745988198319360185L;

		@Override
		public boolean add(FieldInfo aFieldInfo){
			return super.add(aFieldInfo);
		}
	}

	/**
	 * Ordering and duplicate removal come from FieldInfo's natural ordering, since this TreeSet
	 * has no comparator.
	 */
	public class PrivateSet extends TreeSet<FieldInfo> implements IAdd {
		private static final long serialVersionUID = 5856100128253007087L;

		@Override
		public boolean add(FieldInfo aFieldInfo){
			return super.add(aFieldInfo);
		}
		@Override
		public <T> T[] toArray(T[] array){
			TreeSet<T> newArray = new TreeSet<T>();
			for(int i = 0; i < array.length; i++){
				newArray.add(array[i]);
			}
			Iterator<FieldInfo> itr = this.iterator();
			while(itr.hasNext()){
				FieldInfo fieldInfo = itr.next();
				newArray.add((T)fieldInfo.getCompareString());
			}
			return newArray.toArray(array);
		}
	}

	/**
	 * Returns the fields in form order, then stably sorted by sequence mode, so fields with equal
	 * or missing sequence modes keep their form order. An empty list is returned when no session
	 * is active.
	 */
	public ArrayList<FieldInfo> getFormFieldsUnsorted(Variable.Type type,
		boolean includemyself){
		PrivateList fields = new PrivateList();
		final String sessionCode = findCurrentSession(this, null, includemyself);
		if(sessionCode == null){ return fields; }
		getFormFields(sessionCode, fields, type, includemyself);

		// Fields are ordered by their sequence mode parsed as int, so a non-numeric value throws.
		// Fields without a sequence mode come after those with one.
		Collections.sort(fields, new Comparator<FieldInfo>(){
			// The values are compared as numbers, so a sequence mode of "9" sorts before "10",
			// which a string comparison would not do.
			public int compare(FieldInfo s1, FieldInfo s2){
				if((s1.getFormField().getSequenceMode() != null) &&
					(s2.getFormField().getSequenceMode() != null)){
					int seq1 = Integer.parseInt(s1.getFormField()
						.getSequenceMode());
					int seq2 = Integer.parseInt(s2.getFormField()
						.getSequenceMode());

					return Integer.compare(seq1, seq2);
				}
				if(s1.getFormField().getSequenceMode() != null){ return -1; }
				if(s2.getFormField().getSequenceMode() != null){ return 1; }
				return 0; // both sequence numbers are null
			}
		});

		return fields;
	}

	/**
	 * Find fields with type from current form.
	 * 
	 * @param type
	 *            the variable-type to filter fields from the form. If
	 *            <code>null</code>, all fields are returned. For string-type
	 *            fields with a segment-domain, one entry per segment is created.
	 * @return the list of found fields. Entries <code>fieldname.date</code> and
	 *         <code>fieldname.time</code> are created for UTC-date
	 *         <code>fieldname</code>s.
	 */

	public SortedSet<FieldInfo> getFormFields(Variable.Type type){
		// Excludes this action from the session search, and orders and de-duplicates entries
		// through PrivateSet. The set is empty when no session is active.
		PrivateSet fields = new PrivateSet();
		final String sessionCode = findCurrentSession(this, null);
		if(sessionCode != null){
			getFormFields(sessionCode, fields, type, false);
		}
		return fields;
	}

	/**
	 * Adds one entry per usable form field, named after the field with a suffix that depends on
	 * the domain data type. Only fields matching the type filter are added; a null filter admits
	 * every field.
	 */
	private void getFormFields(String sessionCode, IAdd fields,
		Variable.Type type, boolean includemyself){

		// The first two characters of the session code are prefixed to each field label to build
		// the label code. A session code shorter than two characters makes substring throw.
		final String pack = sessionCode.substring(0, 2);
		final DR_Controller session = getTestScript()
			.getRelatedComponents().getSession(sessionCode);
		if(session != null && session.Form != null &&
			session.Form.getPhysicalFormLayout() != null &&
			session.Form.getPhysicalFormLayout().getFormField() != null){

			// A first pass marks as array fields all names that occur with an element other than
			// "1". This lets element 1 also get its suffix in the second pass. For example, qty
			// with elements 1 and 2 yields qty(1) and qty(2), while a field with only element 1
			// stays qty.
			final Set<String> arrayFields = new HashSet<String>();
			for(FormField formField : session.Form.getPhysicalFormLayout()
				.getFormField()){

				if(!formField.getElement().trim()
					.equals("1")){
					arrayFields.add(formField.getFieldName().trim());
				}
			}

			for(FormField formField : session.Form.getPhysicalFormLayout()
				.getFormField()){

				// The field's group is looked up by id in the layout's group list; formGroup stays
				// null when no id matches.
				String groupID = formField.getGroupID();

				List<FormGroup> formGroups
					= session.Form.getPhysicalFormLayout().getFormGroup();
				FormGroup formGroup = null;
				for(FormGroup fg : formGroups){
					if(fg.getGroupID().equals(groupID)){
						formGroup = fg;
						break;
					}
				}

				// Label-only entries produce no field entry, although the first pass can still
				// have counted them as array fields.
				if("label.only".equals(formField.getFieldName().trim())){ continue; }

				String element = "";
				if(arrayFields.contains(formField.getFieldName().trim())){
					element = "("+formField.getElement().trim()+")";
				}

				final String domainName = getFormFieldDomainName(formField);
				DomainDataType domainDataType = null;
				FourglDomain fglDomain = (FourglDomain)FourglCache
					.getDefault(testScript.getProject()).getDomains()
					.get(domainName);
				if(fglDomain != null){
					domainDataType = DomainDataType.findByDescription(fglDomain
						.getDatatype());
				}

				// A UTC date field splits into a date part and a time part. For example, start
				// with element 2 yields start.date(2) under a Date or null filter, and
				// start.time(2) under a Time or null filter.
				if(domainDataType == DomainDataType.UTC_DATE){
					// found labelX.date/time
					if(type == null || type == Variable.Type.Date){
						FieldInfo fi = new FieldInfo(formField,
							formGroup,
							formField.getFieldName().trim()+".date"+element,
							getLabel(pack+formField.getFieldLabel().trim()));
						fields.add(fi);
					}
					if(type == null || type == Variable.Type.Time){
						FieldInfo fi = new FieldInfo(formField,
							formGroup,
							formField.getFieldName().trim()+".time"+element,
							getLabel(pack+formField.getFieldLabel().trim()));
						fields.add(fi);
					}
				} else if(domainDataType == DomainDataType.STRING){
					// a string field can contain multiple segments
					if(type == null || type == Variable.Type.String){

						List<Segment> segments = null;
						if(domainName != null && fglDomain != null){
							segments = fglDomain.getSegments();
						}

						if((segments != null) && (!segments.isEmpty())){
							for(int j = 1; j <= segments.size(); j++){
								FieldInfo fi = new FieldInfo(formField,
									formGroup,
									formField.getFieldName().trim()+".segment."+j+element,
									getLabel(pack+formField.getFieldLabel()
										.trim()));

								fields.add(fi); // labelX.segment.Y
							}
						} else{
							// normal string
							FieldInfo fi = new FieldInfo(formField, formGroup,
								formField.getFieldName().trim()+element,
								getLabel(pack+formField.getFieldLabel().trim()));

							fields.add(fi); // labelX
						}
					}
				} else{
					// other type
					final Variable.Type domainType = determineType(null,
						domainName);
					if(type == null || domainType == null || domainType == type){
						FieldInfo fi = new FieldInfo(formField, formGroup,
							formField.getFieldName().trim()+element,
							getLabel(pack+formField.getFieldLabel().trim()));
						fields.add(fi); // labelX
					}
				}
			}
		}
	}

	/**
	 * Label codes of five characters or fewer are not looked up; for example, a two-character
	 * prefix with an empty or three-character field label gives an empty label. A label missing
	 * from the related components also becomes empty, so callers never get null.
	 */
	private String getLabel(String labelCode){
		if(labelCode.length() <= 5){ return ""; }
		String label = testScript.getRelatedComponents().getRelatedLabel(labelCode);
		if(label == null)label = "";
		return label;
	}

	/**
	 * Find some field from current form.
	 * 
	 * @param fieldName
	 *            the name of the field.
	 * @return the form-field or <code>null</code> if not found.
	 */
	public FormField getFormField(String fieldName){
		// Looks up element 1 and excludes this action from the session search.
		return getFormField(fieldName, "1", false);
	}

	/**
	 * Find some field from current form.
	 * 
	 * @param fieldName
	 *            the name of the field.
	 * @param element
	 *            the array element of the field.
	 * @param includemyself
	 *            if <code>true</code>, include this action in the session search.
	 * @return the form-field or <code>null</code> if not found.
	 */
	public FormField getFormField(String fieldName, String element,
		boolean includemyself){
		final String sessionCode = findCurrentSession(this, null, includemyself);
		if(sessionCode == null){ return null; }

		final DR_Controller session = getTestScript()
			.getRelatedComponents().getSession(sessionCode);
		if(session != null && session.Form != null &&
			session.Form.getPhysicalFormLayout() != null &&
			session.Form.getPhysicalFormLayout().getFormField() != null){

			for(FormField formField : session.Form.getPhysicalFormLayout()
				.getFormField()){
				// Names and elements are compared after trimming the form values only, so the
				// caller must pass trimmed values. The first match in layout order wins.
				if(formField.getFieldName().trim().equals(fieldName) &&
					formField.getElement().trim().equals(element)){ return formField; }
			}
		}
		return null;
	}

	/**
	 * Return the domain name of a given form field. If the domain is not
	 * stored in the form but can be derived from repository it is returned too.
	 * 
	 * @return the domain or <code>null</code> if not defined.
	 */
	protected String getFormFieldDomainName(FormField formField){
		// A domain stored on the field, after trimming, takes precedence over the repository
		// lookup. A blank stored domain falls through to the table-field lookup.
		if((formField.domain != null) && (!formField.getDomain().trim().isEmpty())){
			// Case 1: domain directly set
			return formField.getDomain().trim();
		} else{
			// Case 2: field with no domain set, try to get domain from
			// repository via table-field
			final String[] split = formField.getFieldName().trim()
				.split(Pattern.quote("."), 3);
			if(split.length >= 2){
				FourglCache cache = FourglCache.getDefault(testScript.getProject());
				FourglTable table = cache.getTableWithDetails(split[0]);
				if(table != null){
					FourglTableField field = (FourglTableField)table.getTableFields()
						.get(split[1]);
					if(field != null){ return field.getDomain().trim(); }
				}
			}
		}
		return null;
	}

	public Variable.Type getFormFieldType(String fieldName){
		return getFormFieldType(fieldName, false);
	}

	/**
	 * Resolution order: the exact name at element 1, then the part before .segment., then the
	 * .date or .time suffixes, then the domain type. The .segment. retry always searches without
	 * this action, whatever includeMyself says.
	 */
	public Variable.Type getFormFieldType(String fieldName, boolean includeMyself){
		FormField formField = getFormField(fieldName, "1", includeMyself);
		if(formField == null && (fieldName.indexOf(".segment.") > 0)){
			// fieldname.segment.* if fieldname exists then it is a string
			formField = getFormField(fieldName.substring(0,
				fieldName.indexOf(".segment.")));
		}

		// fieldname.date can exist even lack of fieldname in FormField
		if(formField == null && (fieldName.endsWith(".date"))){
			return Type.Date;
		}
		// fieldname.time can exist even lack of fieldname in FormField
		if(formField == null && (fieldName.endsWith(".time"))){ return Type.Time; }

		if(formField != null){
			final String domainName = getFormFieldDomainName(formField);
			if(domainName != null){
				// lookup domain only if domain exists (may not always)
				return determineType(null, domainName);
			}
		}

		return null;
	}

	public FourglDomain getFormFieldDomain(String fieldName){
		return getFormFieldDomain(fieldName, false);
	}

	/**
	 * Uses element 1 of the named field; returns null when the field or its domain name is
	 * missing, or when the cache has no such domain.
	 */
	public FourglDomain getFormFieldDomain(String fieldName,
		boolean includeMyself){
		FormField formField = getFormField(fieldName, "1", includeMyself);
		if(formField != null){
			final String domainName = getFormFieldDomainName(formField);
			if(domainName != null){
				// lookup domain only if domain exists (may not always)
				return (FourglDomain)FourglCache.getDefault(testScript.getProject())
					.getDomains().get(domainName);
			}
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
		// Type names match case-insensitively. When a type name is given but matches none of the
		// four, null is returned and domainName is not consulted, because the domain lookup sits
		// in the else branch.
		if(type != null){
			if("boolean".equalsIgnoreCase(type)){ return Type.Boolean; }
			if("long".equalsIgnoreCase(type)){ return Type.Long; }
			if("double".equalsIgnoreCase(type)){ return Type.Double; }
			if("string".equalsIgnoreCase(type)){ return Type.String; }
		} else if(domainName != null){
			FourglDomain fglDomain = (FourglDomain)FourglCache
				.getDefault(testScript.getProject()).getDomains()
				.get(domainName);
			if(fglDomain != null){
				DomainDataType dataType = DomainDataType.findByDescription(fglDomain
					.getDatatype());
				if(dataType == null){ return null; }
				switch(dataType){
				case BYTE:
				case INTEGER:
				case LONG:
					return Type.Long;
				case FLOAT:
				case DOUBLE:
					return Type.Double;
				case STRING:
				case STRING_MB:
					return Type.String;
				case ENUMERATED:
					return Type.Enum;
				case DATE:
					return Type.Date;
				// Asking for a UTC date field by its base name therefore gives Long, while
				// getFormFields offers it as separate Date and Time entries.
				case UTC_DATE:
					return Type.Long; // could be a Time or Date
				case SET:
				case TEXT:
				case RAW:
				case BLOB:
					// no variable type for these
					return null;
				// Data types not listed here fall through and return null.
				default:
					break;
				}
			}
		}
		return null;
	}

	/**
	 * Find all form commands from current form.
	 * 
	 * @return the form commands from the form or empty set if not found.
	 */
	public Set<String> getFormCommands(){
		// Returns the trimmed activation names, sorted and de-duplicated by the TreeSet. The
		// result is an empty HashSet when no session is active.
		final String sessionCode = findCurrentSession(this, null);
		if(sessionCode == null){ return new HashSet<String>(); }

		final DR_Controller session = getTestScript()
			.getRelatedComponents().getSession(sessionCode);
		final SortedSet<String> fields = new TreeSet<String>();
		if(session != null && session.Form != null &&
			session.Form.FormCommand != null){

			for(com.branerix.fourglstudio.proxy.tde.concrete.FormCommand formCommand : session.Form.FormCommand){
				fields.add(formCommand.getActivationName().trim());
			}
		}
		return fields;
	}

	/**
	 * Find all formcommands with descriptions from current form.
	 * 
	 * @return the formcommands from the form or empty list if not found.
	 */
	public List<String> getFormCommandsWithDescription(){
		// Each entry is the activation name, plus " - " and the description when one exists. Form
		// order and duplicates are kept.
		final String sessionCode = findCurrentSession(this, null);
		if(sessionCode == null){ return new ArrayList<String>(); }

		final DR_Controller session = getTestScript()
			.getRelatedComponents().getSession(sessionCode);
		List<String> list = new ArrayList<String>();
		if(session != null && session.Form != null &&
			session.Form.FormCommand != null){

			for(com.branerix.fourglstudio.proxy.tde.concrete.FormCommand formCommand : session.Form.FormCommand){
				String s = formCommand.getActivationName().trim();
				if(formCommand.getDescription() != null){
					s += (" - "+formCommand.getDescription().trim());
				}
				list.add(s);
			}
		}
		return list;
	}

	/**
	 * Find all enabled standardcommands of the current session.
	 * 
	 * @return the standardcommands with description or empty list if no
	 *         current session.
	 */

	public List<String> getStandardCommandsWithDescription(){
		// Starts from the full list of standard actions and removes those the session marks
		// inactive. When the session code resolves to no session, the full list is returned
		// unchanged.
		final String sessionCode = findCurrentSession(this, null);
		if(sessionCode == null){ return new ArrayList<String>(); }

		final DR_Controller session = getTestScript()
			.getRelatedComponents().getSession(sessionCode);

		List<String> list = new ArrayList<String>();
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

		// Now remove disabled ones

		if(session != null && session.StandardCommand != null){
			for(StandardCommand standardCommand : session.StandardCommand){
				// Only the exact string "false" disables a command; null or any other value keeps
				// the entry. Command names not matched below are ignored.
				if("false".equals(standardCommand.getActive())){
					if("abort.program".equals(standardCommand.getName())){
						list.remove("CloseSession - Close Session");
					} else if("end.program".equals(standardCommand.getName())){
						list.remove("SaveAndCloseSession - Save and Close Session");
					} else if("first.set".equals(standardCommand.getName())){
						list.remove("FirstRecords - First Record(s)");
					} else if("prev.set".equals(standardCommand.getName())){
						list.remove("PrevRecords - Previous Record(s)");
					} else if("next.set".equals(standardCommand.getName())){
						list.remove("NextRecords - Next Record(s)");
					} else if("last.set".equals(standardCommand.getName())){
						list.remove("LastRecords - Last Record(s)");
					} else if("start.set".equals(standardCommand.getName())){
						list.remove("NewView - New View");
					} else if("first.view".equals(standardCommand.getName())){
						list.remove("FirstView - First View");
					} else if("prev.view".equals(standardCommand.getName())){
						list.remove("PrevView - Previous View");
					} else if("next.view".equals(standardCommand.getName())){
						list.remove("NextView - Next View");
					} else if("last.view".equals(standardCommand.getName())){
						list.remove("LastView - Last View");
					} else if("mark.delete".equals(standardCommand.getName())){
						list.remove("Delete - Delete");
					} else if("def.find".equals(standardCommand.getName())){
						list.remove("Find - Find");
					} else if("update.db".equals(standardCommand.getName())){
						list.remove("Save - Save");
					} else if("print.data".equals(standardCommand.getName())){
						list.remove("Print - Print");
					} else if("add.set".equals(standardCommand.getName())){
						list.remove("New - New");
					} else if("dupl.occur".equals(standardCommand.getName())){
						list.remove("Duplicate - Duplicate");
					} else if("recover.set".equals(standardCommand.getName())){
						list.remove("RevertToSaved - Revert to Saved");
					} else if("select.all".equals(standardCommand.getName())){
						list.remove("SelectAll - Select All");
						list.remove("DeselectAll - Deselect All");
					} else if("modify.set".equals(standardCommand.getName())){
						list.remove("Open - Open");
					} else if("display.set".equals(standardCommand.getName())){
						list.remove("OpenReadonly - Open (read-only)");
					} else if("find.data".equals(standardCommand.getName())){
						list.remove("Refresh - Refresh");
					}
				}
			}
		}

		return list;
	}

	/**
	 * @param questionCode
	 *            the concatenated programcode + questionCode.
	 * @return the domain used by the given question or <code>null</code>.
	 */
	public FourglDomain getQuestionDomain(String questionCode){
		// Codes shorter than six characters are rejected before the lookup.
		if((questionCode == null) || (questionCode.length() < 6)){ return null; }
		DR_Question question = testScript.getRelatedComponents()
			.getRelatedQuestion(questionCode);
		if(question != null){
			String domainName = question.getQuestionDomain();
			if(domainName != null){ return (FourglDomain)FourglCache
				.getDefault(testScript.getProject()).getDomains().get(domainName); }
		}
		return null;
	}

	/**
	 * Results are cached per session code in the script's validSessionCodes map, so each code is
	 * resolved against the related components once and reused by every action of the script.
	 */
	protected void validateSessionCode(String sessionCode){
		Boolean valid = testScript.validSessionCodes.get(sessionCode);
		if(valid == null){
			valid = getTestScript().getRelatedComponents()
				.getSession(sessionCode) != null;
			testScript.validSessionCodes.put(sessionCode, valid);
		}
		if(valid == Boolean.FALSE){
			createProblem(MessageType.error,
				"Session does not exist.",
				"Enter a valid session code.");
		}
	}

	/**
	 * Only a warning, because the id is checked against the session ids the script reports as
	 * visible at this action.
	 */
	protected void validateSessionId(String sessionId, String label){
		if(!getTestScript().getSessionIds(this).contains(sessionId)){
			createProblem(MessageType.warning,
				label+" not found.",
				"Select a valid "+label+".");
		}
	}

	/**
	 * Dispatches on the getter's kind. A null getter or any other kind adds no problems.
	 */
	protected void validateFieldVariableValue(Getter fieldVariableValue,
		Variable.Scope scope, Variable.Type expectedType, boolean emptyAllowed){
		if(fieldVariableValue instanceof GetField){
			validateField(((GetField)fieldVariableValue).getName(),
				expectedType);
		}
		if(fieldVariableValue instanceof GetVariable){
			validateVariable(((GetVariable)fieldVariableValue).getName(),
				scope, expectedType);
		}
		if(fieldVariableValue instanceof GetValue){
			validateValue(((GetValue)fieldVariableValue).getText(),
				expectedType, emptyAllowed);
		}
	}

	/**
	 * A missing name is an error. A field that cannot be found, or whose type does not match, only
	 * gives a warning, and nothing is checked while no session is active. The name is parsed with
	 * .segment. first, then the .date and .time suffixes, then parentheses, then the plain name.
	 */
	protected void validateField(String fieldName, Variable.Type expectedType){
		if(fieldName == null || fieldName.isEmpty()){
			createProblem(MessageType.error,
				"Field is not specified.",
				"Specify the field name.");
		} else{
			final String sessionCode = findCurrentSession(this, null);
			if(sessionCode == null){
				// do not check if session is not opened at this point
				return;
			}

			FormField formField;
			Variable.Type type;
			if(fieldName.indexOf(".segment.") > 0){
				final String baseName = fieldName.substring(0,
					fieldName.indexOf(".segment."));
				formField = getFormField(baseName);
				type = getFormFieldType(baseName);
			} else if((fieldName.length() > 13)
				&& (fieldName.endsWith(".date"))){
				final String baseName = fieldName.substring(0,
					fieldName.lastIndexOf(".date"));
				formField = getFormField(baseName);
				type = Variable.Type.Date;
			} else if((fieldName.length() > 13)
				&& (fieldName.endsWith(".time"))){
				final String baseName = fieldName.substring(0,
					fieldName.lastIndexOf(".time"));
				formField = getFormField(baseName);
				type = Variable.Type.Time;
			} else if((fieldName.indexOf("(") > 0)
				&& (fieldName.indexOf(")") > 0)
				&& (fieldName.indexOf("(") < fieldName.indexOf(")"))){
				final String element = fieldName.substring(
					fieldName.indexOf("(")+1, fieldName.indexOf(")"));
				final String baseName = fieldName.substring(0,
					fieldName.indexOf("("));
				formField = getFormField(baseName, element, false);
				type = getFormFieldType(baseName);
			} else{
				formField = getFormField(fieldName);
				type = getFormFieldType(fieldName);
			}
			if(formField == null){
				createProblem(MessageType.warning,
					"Field ("+fieldName+") not found in the current session.",
					"Select a field from the current session.");
			} else if((type != null) && (expectedType != null) &&
				(type != expectedType)){
				createProblem(MessageType.warning,
					"Field ("+fieldName+") type ("+type+")"+
						" does not match expected type ("+expectedType+").",
					"Check field type.");
			}
		}
	}

	/**
	 * An undeclared variable is an error. Type mismatches and reading a variable not yet set are
	 * warnings.
	 */
	protected void validateVariable(String variableName, Variable.Scope scope,
		Variable.Type expectedType){

		if(variableName == null || variableName.isEmpty()){
			createProblem(MessageType.error,
				"Variable is not specified.",
				"Specify the variable name.");
		} else{
			final Variable variable = getTestScript()
				.getVariableByName(variableName);
			final Variable.Type type = getVariableType(variableName);
			if(variable == null){
				createProblem(MessageType.error,
					"Variable ("+variableName+") is not declared.",
					"Declare it as testscript variable.");
			} else if(type != null && type != variable.getType()){
				createProblem(MessageType.warning,
					"Variable ("+variableName+") type ("+type+")"+
						" does not match declared type ("+variable.getType()+").",
					"Check variable type.");
			}
			// In and InOut variables are read, so the script must set them at an earlier point
			// than this action.
			if((scope == Variable.Scope.In || scope == Variable.Scope.InOut) &&
				!getTestScript().isVariableSet(variableName, this)){

				createProblem(MessageType.warning,
					"Variable ("+variableName+") has not been set.",
					"Set the variable before using it.");
			}

			// Date and time variables are also accepted where a string is
			// expected

			if(type != null &&
				expectedType != null &&
				(expectedType != Variable.Type.String ||
					(type != Variable.Type.Date && type != Variable.Type.Time)) &&
				type != expectedType){
				createProblem(MessageType.warning,
					"Variable ("+variableName+") type ("+type+")"+
						" does not match expected type ("+expectedType+").",
					"Check variable type.");
			}
		}
	}

	/**
	 * An empty or null text is an error unless emptyAllowed is set. String, Boolean, Enum and a
	 * null expected type get no format check.
	 */
	protected void validateValue(String text, Variable.Type expectedType,
		boolean emptyAllowed){

		if(text == null || text.isEmpty()){
			if(!emptyAllowed){
				createProblem(MessageType.error,
					"Value is not specified.",
					"Specify the value.");
			}
		} else if(expectedType != null){
			switch(expectedType){
			case Date:
				try{
					// A leading sign marks a relative offset: the rest must parse as an int after
					// a "0" prefix. For example, "+7" checks "07" and passes, a lone "-" checks
					// "0" and passes, and "+x" fails with an error.
					if(text.startsWith("+") || text.startsWith("-")){
						Integer.parseInt("0"+text.substring(1));
					} else{
						synchronized(DATE_FORMAT){
							DATE_FORMAT.parse(text);
						}
					}
				} catch(Exception e){
					createProblem(MessageType.error,
						"Value ("+text+") does not match expected format: "+
							DATE_FORMAT_PATTERN+".",
						"Check value.");
				}
				break;
			case Double:
				try{
					// Numeric values that fail to parse give only a warning, unlike date and time
					// values, which give errors. For example, "1.5" passes for Double but fails
					// for Long.
					Double.parseDouble(text);
				} catch(NumberFormatException nfe){
					createProblem(MessageType.warning,
						"Value ("+text+") does not match expected type ("+
							expectedType+").",
						"Check value.");
					break;
				}
				break;
			case Long:
				try{
					Long.parseLong(text);
				} catch(NumberFormatException nfe){
					createProblem(MessageType.warning,
						"Value ("+text+") does not match expected type ("+
							expectedType+").",
						"Check value.");
					break;
				}
				break;
			case Time:
				try{
					if(text.startsWith("+") || text.startsWith("-")){
						Integer.parseInt("0"+text.substring(1));
					} else{
						synchronized(TIME_FORMAT){
							TIME_FORMAT.parse(text);
						}
					}
				} catch(Exception e){
					createProblem(MessageType.error,
						"Value ("+text+") does not match expected format: "+
							TIME_FORMAT_PATTERN+".",
						"Check value.");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Gives the declared type, or null for an undeclared name.
	 */
	protected Variable.Type getVariableType(String variableName){
		final Variable variable = getTestScript().getVariableByName(variableName);
		if(variable == null){ return null; }
		return variable.getType();
	}

	/**
	 * A literal value, or any other kind of getter, has no type of its own, so null is returned
	 * for it.
	 */
	public Variable.Type getGetterType(Getter fieldVariableValue){
		if(fieldVariableValue instanceof GetField){
			return getFormFieldType(((GetField)fieldVariableValue).getName());
		}
		if(fieldVariableValue instanceof GetVariable){
			return getVariableType(((GetVariable)fieldVariableValue).getName());
		}
		return null;
	}

	/**
	 * Records this action as the problem's object and appends the problem without clearing earlier
	 * ones.
	 */
	protected void createProblem(MessageType messageType, String problemText,
		String solutionHint){
		final Problem problem = new Problem(ProblemOrigin.BFlowTestScript);
		problem.setProblemObject(this);
		problem.setProblemType(messageType);
		problem.setProblemText(problemText);
		problem.setSolutionHint(solutionHint);
		problems.add(problem);
	}

	/**
	 * Object.clone copies fields shallowly, so the copy shares the script, the parent and the same
	 * problems list object with the original. The null branch cannot run, because the class
	 * implements Cloneable.
	 */
	@Override
	public Object clone(){
		try{
			return super.clone();
		} catch(CloneNotSupportedException cnse){
			return null;
		}
	}

}
