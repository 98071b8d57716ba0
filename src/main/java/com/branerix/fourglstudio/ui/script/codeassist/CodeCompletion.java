/*
 * Computes content-assist proposals for a script editor on top of the Eclipse template completion
 * processor. Each call to computeCompletionProposals first runs getContext, which stores the word
 * before the cursor in mQualifier and its span in mRegion. It then picks one branch by inspecting
 * the current line: domains, tables, index operators, DAL arguments, questions, messages, or a
 * general mix of fields, functions, defines, identifiers, keywords and templates. Every branch
 * writes into the shared propMap keyed by name, so a later proposal with the same key replaces an
 * earlier one. Function texts are split by FunctionSignature into one template per argument count,
 * and question and message lookups keep a prefix-keyed cache across requests.
 */
package com.branerix.fourglstudio.ui.script.codeassist;

import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.core.ast.model.FourglSection;
import com.branerix.fourglstudio.core.ast.model.Identifier;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.core.cache.FourglScript;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.cache.FourglTableField;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.help.FunctionInfo;
import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions.ScriptFileType;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.ScriptUtils;
import com.branerix.fourglstudio.ui.script.constants.IScriptEditorChoiceSections;
import com.branerix.fourglstudio.ui.script.constants.IScriptEditorKeywords;
import com.branerix.fourglstudio.ui.script.constants.IScriptEditorOther;
import com.branerix.fourglstudio.ui.script.constants.IScriptEditorPredefinedVariables;
import com.branerix.fourglstudio.ui.script.constants.IScriptEditorProgramSections;
import com.branerix.fourglstudio.ui.script.constants.IScriptEditorReportSections;
import com.branerix.fourglstudio.ui.script.constants.IScriptEditorSQLKeywords;
import com.branerix.fourglstudio.ui.script.constants.IScriptEditorStandardDefines;
import com.branerix.fourglstudio.ui.script.constants.IScriptEditorSubSections;
import com.branerix.fourglstudio.ui.script.preferences.CodeAssist;
import com.branerix.fourglstudio.ui.script.preferences.template.DocumentTempContext;
import com.branerix.fourglstudio.ui.script.preferences.template.FourglTemplateProposal;
import com.branerix.fourglstudio.ui.script.preferences.template.TemplateDefaults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.bindings.keys.KeyLookupFactory;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateCompletionProcessor;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.TemplateException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.editors.text.EditorsUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The per-request state (propMap, mQualifier, mRegion) is reset and refilled by
 * computeCompletionProposals, so the private helpers are only meaningful after getContext has run
 * in the same request; mQualifier stays null until the first successful getContext.
 */
public class CodeCompletion extends TemplateCompletionProcessor {
	
	/**
	 * Key codes taken from the SWT key lookup for the formal names; findTabsFromBeginLine compares
	 * raw document characters with these ints to count leading indentation.
	 */
	private final static int TAB_CODE           = KeyLookupFactory.getSWTKeyLookup().formalKeyLookup("TAB");
	private final static int SPACE_CODE         = KeyLookupFactory.getSWTKeyLookup().formalKeyLookup("SPACE");
	/**
	 * Upper bound on how far back from the cursor the line-scanning helpers read, so only the last
	 * 128 characters of a long line are seen.
	 */
	private final static int LINE_SIZE_WHITESPACE_SEARCH=128;
	/**
	 * Used both as the maximum number of objects requested from the component store and as the
	 * cache size at which getQuestions forces a fresh query.
	 */
	private final static int QUESTION_CACHE_LIMIT = 1000;
	/**
	 * Same double role as QUESTION_CACHE_LIMIT, but for getMessages.
	 */
	private final static int MESSAGE_CACHE_LIMIT = 1000;

	/**
	 * Image file names are resolved lazily through getMessageImage; an empty name passed there
	 * yields no image.
	 */
	private static final String CHOICE_IMAGE = "choice_section.gif";
	private static final String PRIVATE_FUNCTION_IMAGE = "private_function.gif";
	private static final String ENVVAR_IMAGE = "envvar.gif";
	private static final String PROGRAM_SECTION_IMAGE = "program_section.gif";
	private static final String REPORT_SECTION_IMAGE = "report.gif";
	private static final String TEMPLATE_IMAGE = "template.gif";
	private static final String BSHELL_FUNCTIONS_IMAGE = "private_function.gif";
	private static final String DOMAIN_IMAGE = "domain.gif";
	private static final String TABLE_IMAGE = "table.gif";
	/**
	 * Prefix that getAllTables strips from the qualifier for a second lookup when the first one
	 * finds no table, and that it prepends to the insertion when tPrefix is set.
	 */
	private static final String TABLE_CHAR = "t";
	/**
	 * Matched case-insensitively against AST section names in getAllDefinesStartsWith;
	 * getDefineName skips its seven characters to reach the name.
	 */
	private static final String DEFINE="#define"; 
	private static final String QUESTION_IMAGE = "question.gif";
	private static final String MESSAGE_IMAGE = "message.gif";

	/**
	 * Classifies the raw mSourceType string; computeCompletionProposals uses it to decide which
	 * session sections to offer and getProgramFunctions uses it to filter functions by their type.
	 */
	private enum SRCTYPE {
		
		uiWithDatabase,
		
		uiForPrintProces,
		
		sessionWithout4GL,
		
		generalLibrary,
		
		integrationDLL,
		
		dal,
		
		dal2,
		
		businessObjectLayer,
		
		additional,
		
		functionOrReport,
		
		unknown;

		/**
		 * Exact, case-sensitive string comparisons; any other value, including null, falls through
		 * to unknown, which applies no filtering in either switch that uses it.
		 */
		public static SRCTYPE lookup(String type) {
			if ("1".equals(type))
				return uiWithDatabase;
			if ("4".equals(type))
				return uiForPrintProces;
			if ("5".equals(type))
				return sessionWithout4GL;
			if ("6".equals(type))
				return generalLibrary;
			if ("7".equals(type))
				return integrationDLL;
			if ("11".equals(type))
				return dal;
			if ("12".equals(type))
				return dal2;
			if ("16".equals(type))
				return businessObjectLayer;
			if ("additional".equals(type))
				return additional;
			if ("PROGRAM SOURCE".equals(type))
				return functionOrReport;

			return unknown;
		}

	}

	/**
	 * getDalFunctions matches these exactly, so each entry is a plain hook name without
	 * parentheses.
	 */
	public static final List<String> DAL_OBJECT_HOOKS = Arrays.asList(new String[] {"before.open.object.set", "before.get.object",
            "after.get.object", "before.new.object", "after.new.object", "before.change.object",
			"after.change.object", "before.destroy.object", "after.destroy.object", "before.save.object",
			"after.save.object", "after.commit.transaction", "after.abort.transaction", "method.is.allowed",
			"set.object.defaults"});

	/**
	 * Describes one per-field hook: suffix is appended to "table.field" to form the hook name,
	 * while returnValue and arguments build its declaration. getTableFieldMethods offers these as
	 * templates and getDalFunctions uses the suffixes to hide them.
	 */
	private static class DalFieldHook {
		String suffix = "";
		String returnValue = "";
		String arguments;

		private DalFieldHook(String aSuffix, String aReturnValue, String aArguments) {
			suffix = aSuffix;
			returnValue = aReturnValue;
			arguments = aArguments;
		}

		/**
		 * Example: for the ".update" entry and the name "tab.fld.update" this returns "extern void
		 * tab.fld.update(long has_changed)".
		 */
		public String getPattern(String aFunctionName) {
			return returnValue + " " + aFunctionName + "(" + arguments + ")";
		}
	}

	/**
	 * getTableFieldMethods proposes every entry whose full name starts with the qualifier, so a
	 * qualifier of "tab.fld.is" yields the six ".is." hooks. getDalFunctions stops at the first
	 * suffix that matches.
	 */
	private static final DalFieldHook[] DAL_FIELD_HOOK_SUFFIXES = new DalFieldHook[] {
			new DalFieldHook(".is.never.applicable", "extern boolean", ""),
			new DalFieldHook(".is.applicable", "extern boolean", ""),
            new DalFieldHook(".is.readonly", "extern boolean", ""),
			new DalFieldHook(".is.derived", "extern boolean", ""),
            new DalFieldHook(".is.mandatory", "extern boolean", ""),
            new DalFieldHook(".is.valid", "extern boolean", ""),
			new DalFieldHook(".update", "extern void", "long has_changed"),
            new DalFieldHook(".make.valid", "extern long", ""), new DalFieldHook(".check", "extern long", ""),
			new DalFieldHook(".set.defaults", "extern long", "") };


	/**
	 * Insertion order is kept for the unsorted result; putting an existing key replaces the
	 * proposal but keeps its first position.
	 */
	private LinkedHashMap<String, ICompletionProposal> propMap = new LinkedHashMap<String, ICompletionProposal>();
	/**
	 * Set by getContext: mRegion spans the qualifier and ends at the cursor, and most proposals
	 * replace that span.
	 */
	private Region mRegion;
	private String mQualifier;
	private CodeAssist mCodeAssistPreferencePage;
	private IFile mSourceFile;
	private FourglStudioFileExtensions.ScriptFileType mScriptType;
	private ParserASTModel mASTModel;
	private RelatedComponents mRelatedComponents;
	private FourglCache mProjectCache;
    /**
     * The question and message caches live on this instance, so they persist across requests and
     * only shrink when a new query replaces them.
     */
    private String questionCachePrefix = "";
    private SortedMap<String, String> questionCache = new TreeMap<String, String>();
    private String messageCachePrefix = "";
    private SortedMap<String, String> messageCache = new TreeMap<String, String>();
	/**
	 * Raw source-type string given to SRCTYPE.lookup each time it is needed.
	 */
	private String mSourceType = "";
	
	/**
	 * Only stores the collaborators; astModel may be null, and every AST-based helper checks for
	 * that and then adds nothing.
	 */
	public CodeCompletion(
            IFile sourceFile,
            FourglStudioFileExtensions.ScriptFileType scriptType,
			FourglCache projectCache,
            ParserASTModel astModel,
            RelatedComponents relatedComponents,
            String sourceType) {
		
		mSourceFile = sourceFile;
		mScriptType = scriptType;
		mCodeAssistPreferencePage = new CodeAssist();
		mASTModel = astModel;
		mRelatedComponents = relatedComponents;
		mProjectCache = projectCache;
		this.mSourceType = sourceType;
	}
	
	/**
	 * Ignores contextTypeId and returns the whole store; findTemplateProposals filters by context
	 * id afterwards.
	 */
	protected Template[] getTemplates(String contextTypeId) {
		return TemplateDefaults.getDefault().getTemplateStore()
				.getTemplates();
	}

	/**
	 * A null result means the editor never auto-activates; otherwise the single configured trigger
	 * character opens the assist.
	 */
	public char[] getCompletionProposalAutoActivationCharacters() {
				
		if (mCodeAssistPreferencePage.AutoActivationEnabled()) {
			return new char[] { mCodeAssistPreferencePage.getTriggerValue() };
		} else {
			return null;
		}
	}

	/**
	 * Always the same registered context type, whatever the viewer or region; if it is not
	 * registered, createContext returns null and getContext then fails.
	 */
	protected TemplateContextType getContextType(ITextViewer viewer, IRegion region) {
		return TemplateDefaults.getDefault().getContextTypeRegistry()
				.getContextType("com.branerix.fourglstudio.ui.template.fourglcode");
	}

	/**
	 * All template proposals created through the four-argument createProposal share this one
	 * image.
	 */
	protected Image getImage(Template template) {
		return getMessageImage(TEMPLATE_IMAGE);
	}

	/**
	 * Looks the name up in the shared registry and registers the descriptor on first use, so later
	 * calls reuse the same Image. An empty name or any exception gives null, and the proposal is
	 * then shown without an image.
	 */
	public Image getMessageImage(String name) {
		try {
			if (name.equals(""))
				return null;
			ImageRegistry registry = TemplateDefaults.getDefault().getImageRegistry();
			Image image = registry.get(name);
			if (image == null) {
				ImageDescriptor desc = TemplateDefaults.imageDescriptorFromPlugin(name);
				registry.put(name, desc);
				image = registry.get(name);
			}
			return image;
		} catch (Exception e) {
            // image could not be loaded, return null
            return null;
		}
	}

	/**
	 * The order here matters: getContext must run first because it sets mQualifier and mRegion for
	 * every helper, and the branches then fill propMap, which is returned as an array.
	 */
	public ICompletionProposal[] computeCompletionProposals(ITextViewer viewer, int offset) {

		// Clearing first keeps proposals from an earlier request out of this one.
		propMap.clear();
		// Null when the backward scan fails or no context can be built; the request then returns
		// no proposals.
		TemplateContext context = getContext(viewer, offset);
		if (context == null) {
            // no template context available, return empty array
            return new ICompletionProposal[0];
		}

		// look for known completions
        if (isPrecededByKeyword(viewer, "domain", offset)) {
            // The keyword tests are substring checks on the line before the cursor, and the first
            // hit wins; a line containing both "domain" and "table" therefore lists domains only.
            getAllDomains(offset);
		} else if (isPrecededByKeyword(viewer, "table", offset)) {
            // Table names here get the "t" prefix and a trailing "|* description" comment in the
            // inserted text.
            getAllTables(offset, true, true);
		} else if (isPrecededByKeyword(viewer, "._index", offset)) {
            // After "._index" the branch offers index fields and comparison operators built from
            // the index definition.
            getIndexForTable(viewer, offset);
		} else if (ScriptUtils.isDalFunctionsTableArgument(viewer, offset)) {
			// For the table argument of a DAL call, plain table names are inserted without prefix
			// or description.
			getAllTables(offset, false, false);
		} else if (ScriptUtils.isDalFunctionsMethodArgument(viewer, offset)) {
            // The first argument of the call is passed as the table whose DAL functions are
            // listed.
            getDalFunctions(ScriptUtils.getDalStartBusinessMethodFirstArgument(viewer, offset), offset);
		} else if (ScriptUtils.isDalFunctionsFieldArgument(viewer, offset)) {
			// A dot means the table part is complete, so fields of that table are listed; without
			// one the user is still typing the table.
			if (mQualifier.indexOf(".") > -1) {
                getTableFieldNames(offset, false);
			} else {
				getAllTables(offset, false, false);
			}
        } else if (ScriptUtils.isQuestionArgument(viewer, offset)) {
            getQuestions(offset);
        } else if (ScriptUtils.isMessageArgument(viewer, offset)) {
            getMessages(offset);
		} else {
			// General branch: each helper adds its own kind of proposal, and because propMap keys
			// replace earlier values, a later helper wins when two produce the same key; templates
			// are added last.
			getDomainEnumValues(offset);
			// Auto completion
            getTableFieldNames(offset, true);
            getRelatedTables(offset);
			// Per-field DAL hook declarations only make sense in table scripts.
			if (mScriptType.equals(ScriptFileType.TableScript)) {
                getTableFieldMethods(context, viewer, offset);
			}
            getLocalFunctions(context, viewer, offset);
            getRelatedFunctions(context, viewer, offset);
            getProgramFunctions(context, viewer, offset);
            getLocalDefines(context, viewer, offset);
            getLocalFunctionIdentifiers(context, viewer, offset);

			findProposals(IScriptEditorKeywords.KeyWords, "",
					"com.branerix.fourglstudio.ui.code.completion.default", offset);
			findProposals(IScriptEditorPredefinedVariables.predefinedVariables, ENVVAR_IMAGE,
					"com.branerix.fourglstudio.ui.code.completion.default", offset);
			findProposals(IScriptEditorSQLKeywords.sqlKeyWords, "",
					"com.branerix.fourglstudio.ui.code.completion.default", offset);
			findProposals(IScriptEditorStandardDefines.standardDefines, "",
					"com.branerix.fourglstudio.ui.code.completion.default", offset);

			// Session-only keyword sets are offered only for the two UI source types; every other
			// source type skips them.
			if (mScriptType.equals(ScriptFileType.SessionScript)) {
				switch (SRCTYPE.lookup(this.mSourceType)) {
					case uiForPrintProces:
					case uiWithDatabase: //ui source with database
						findProposals(IScriptEditorOther.otherKeyWords, "",
								"com.branerix.fourglstudio.ui.code.completion.default", offset);
						findProposals(IScriptEditorChoiceSections.choiceSections, CHOICE_IMAGE,
								"com.branerix.fourglstudio.ui.code.completion.default", offset);
						findProposals(IScriptEditorSubSections.subSections, "",
								"com.branerix.fourglstudio.ui.code.completion.default", offset);
						findProposals(IScriptEditorProgramSections.programSections, PROGRAM_SECTION_IMAGE,
								"com.branerix.fourglstudio.ui.code.completion.default", offset);
						break;
					default:
						break;
				}
			}
			// Report scripts get both program sections and report sections.
			if (mScriptType.equals(ScriptFileType.ReportScript)
					|| mScriptType.equals(ScriptFileType.ReportDebugScript)) {
				findProposals(IScriptEditorProgramSections.programSections, PROGRAM_SECTION_IMAGE,
						"com.branerix.fourglstudio.ui.code.completion.default", offset);
				findProposals(IScriptEditorReportSections.reportSections, REPORT_SECTION_IMAGE,
						"com.branerix.fourglstudio.ui.code.completion.default", offset);
			}

			// Templates come after all other proposals, so a template named like an earlier key
			// replaces it.
			findTemplateProposals(viewer, context, offset);
		}
	
		// The alphabetical preference is read again on every request; sorting uses a TreeMap on
		// the keys, which is case-sensitive, so uppercase keys come before lowercase ones.
		CodeAssist codeAssist = new CodeAssist();
		if (codeAssist.AlphabeticalEnabled()) {
			return new TreeMap<String, ICompletionProposal>(propMap).values().toArray(
					new ICompletionProposal[0]);
		} else {
			return propMap.values().toArray(new ICompletionProposal[0]);
		}
	}

	/**
	 * Offers stored templates whose pattern (not name) starts with the qualifier, ignoring case,
	 * re-indented to the current line's tab depth so later lines of a multi-line pattern align.
	 */
	private void findTemplateProposals(ITextViewer viewer, TemplateContext context, int offset) {
		int iTabs = findTabsFromBeginLine(viewer, offset);

		Template[] templates = getTemplates(context.getContextType().getId());
		for (Template template : templates) {
			// Template.matches compares the context type id only, so this keeps templates of the
			// script-code context.
			if (template.matches("", "com.branerix.fourglstudio.ui.template.fourglcode")) {
				if (template.getPattern().toLowerCase().startsWith(mQualifier.toLowerCase())) {
					Template temp = new Template(template.getName(), template.getDescription(),
							template.getContextTypeId(), addTabsToLines(template.getPattern(),
									iTabs), template.isAutoInsertable());
					// Patterns that fail validation in this context are skipped instead of
					// aborting the whole list.
					try {
						context.getContextType().validate(temp.getPattern());
					} catch (TemplateException e) {
						continue;
					}
					if (temp.matches(mQualifier, context.getContextType().getId()))
					{
						// Keyed by template name, so two templates with the same name keep only
						// the last.
						propMap.put(temp.getName(), createProposal(temp, context, mRegion,  getRelevance(temp,mQualifier)));
					}
				}
			}
		}

	}

	/**
	 * Offers the first column of every row that starts with the qualifier, ignoring case; an empty
	 * qualifier matches every row. Keys are the words themselves, so a word present in two tables
	 * keeps only the later proposal.
	 */
	private void findProposals(String[][] AllElements, String strImage,
			String strContextType, int offset) {

		String[] elements = getFilteredElements(mQualifier, AllElements);
		for (String element : elements) {
			ProposalObject propObject = new ProposalObject(mQualifier, element, element, offset);
			propObject.setImage(getMessageImage(strImage));
			propObject.setType(strContextType);
			propMap.put(element, createProposal(propObject));
		}
	}
	
	/**
	 * Pairs the text shown in the list (proposalName) with the template pattern inserted
	 * (proposalPattern).
	 */
	private class CompletionProposals {
		String proposalPattern;
		String proposalName;
		private CompletionProposals (String aProposalName, String aProposalPattern) {
			this.proposalPattern = aProposalPattern;
			this.proposalName = aProposalName;
		}
	}

	/**
	 * Parses a signature text such as "f(long a, long b [, long c])" into fixed and optional
	 * arguments and turns it into one proposal per valid argument count. Multi-argument patterns
	 * put each argument after the first on its own line, indented by the tab prefix computed in
	 * calculatePreFix.
	 */
	private class FunctionSignature {
		private List<String> fixedArgs = new LinkedList<String>();
		private List<String> optionalArgs = new ArrayList<String>();
		private IDocument document;
		private String proposal;
		private int offset;
		private String preFix = "";
		private String preFix0 = "";
		
		/**
		 * Trace for "f(long a, long b [, long c])": the scan starts after the first '(' and splits
		 * at depth one on ',', '[', ']' and ')'. fixedArgs becomes [long a, long b] and
		 * optionalArgs [long c]. brCount rises on every '(' but falls only while above one, so
		 * commas inside nested parentheses never split an argument.
		 */
		private FunctionSignature (String aProposal, ITextViewer viewer, int aOffset) {
			boolean optionalArgPassed = false;
			String argument = "";
			int pos = aProposal.indexOf('(');
			int brCount = 1;
			int startArg = pos+1;
			int nextStartPos = pos + 1; // offset in aProposal
			setProposal(aProposal);
			setDocument(viewer);
			setOffset(aOffset);
			// Indices in this loop are relative to the text after '(', which is why every
			// substring adds startArg back.
			char[] proposalCharArray = aProposal.substring(nextStartPos).toCharArray();
			pos = 0; // offset in aProposal.substring(nextStartPos)
			for (int i = 0; i < proposalCharArray.length; i++) {
				if (proposalCharArray[i] == '(') {
					brCount++;
				}
				if (proposalCharArray[i] == ')' ) {
					if (brCount > 1) {
						brCount--;
					}
				}
				// A ',' or '[' at depth one ends the argument collected since pos.
				if (brCount == 1 && (proposalCharArray[i] == ',' || proposalCharArray[i] == '[')) {
					// cut leading or end arguments
					if (pos < i) {
						// Empty pieces and any piece containing "..." are dropped; a variadic
						// marker is handled in getCompletionProposals instead.
						argument = aProposal.substring(startArg+pos, startArg+i).trim();
						if (argument.length() != 0 && !(argument.contains("..."))) {
							if (optionalArgPassed) {
								optionalArgs.add(argument);
							} else {
								fixedArgs.add(argument);
							}
						}
					}
					// Set start at next argument
					if (i + 1 < proposalCharArray.length && proposalCharArray[i+1] == ',') {
						// A ",," pair skips both characters so the next argument starts after the
						// second comma.
						pos = i + 2;
					}
					else
					{
						pos = i + 1;
					}
				}
				// A closing ')' or ']' at depth one ends the last argument of the current group.
				if (brCount == 1 && (proposalCharArray[i] == ')' || proposalCharArray[i] == ']')) {
					if (pos < i) {
						argument = aProposal.substring(startArg+pos, startArg+i).trim();
						if (argument.length() != 0 && !(argument.contains("..."))) {
							if (optionalArgPassed) {
								optionalArgs.add(argument);
							} else {
								fixedArgs.add(argument);
							}
						}													
					}
					// Set start at next argument
					pos = i+1;
				}
				// Every argument met after the first '[' counts as optional. pos is reset past the
				// bracket, which overrides the position set above for the same character.
				if (proposalCharArray[i] == '[') {
					optionalArgPassed = true;
					pos = i + 1;
				}
			}
		}

		private void setProposal(String aProposal) { 
			proposal = aProposal;
		}
		
		private String getProposal() {
			return proposal;
		}
		
		private void setDocument(ITextViewer viewer) {
			document = viewer.getDocument();
		}
		
		private IDocument getDocument() {
			return document;
		}
		
		private void setOffset(int aOffset) {
			offset = aOffset;
		}
		private int getOffset() {
			return offset;
		}

		
		/**
		 * Returns the text before the first '(', so "x(10)" becomes "x" and "(x)" becomes "",
		 * keeping bracket text out of the template pattern.
		 */
		private String argumentWithoutBracket(String argument) {
			int i = argument.indexOf("(");
			if (i < 0) { // no '(' found
				return argument;
			}
			else if (i == 0)
			{
				return "";
			} else {
				String a = argument.substring(0, i);
				return a;
			}
		}
		/**
		 * Only runs for more than one argument. It collects the line text before the qualifier
		 * back to the previous line break and appends the function name. Its display width, plus
		 * one, is then rounded up to whole tabs. Example with tab width 4: line "\t" and name "f"
		 * give width 5, so 6 columns, which round up to 2 tabs; because 6 is not a multiple of 4,
		 * preFix0 becomes "\t".
		 */
		private void calculatePreFix() {
			if (fixedArgs.size()+optionalArgs.size() > 1) {
				// collect the text from the line start up to the qualifier
				StringBuffer buf = new StringBuffer();
				int pos = getOffset() - mQualifier.length();
				while (pos > 0) {
					try { 
						char c = getDocument().getChar(--pos);
						if (c == '\n' || c == '\r') {
							preFix = buf.reverse().toString();
							break;
						} else {
							buf.append(c);
						}
					} catch (Exception e) {
						// A failed read just moves on to the previous character instead of
						// stopping the scan.
						continue;
					}
				}
				preFix += proposal.substring(0, getProposal().indexOf('('));
				
				// determine tab/spaces
				int realLength = getlength(preFix) + 1;
				// getTabWidth falls back to 4, so this division cannot hit zero.
				int iTabs = realLength / getTabWidth();
				if ((realLength % getTabWidth()) > 0) {
					iTabs++;
					preFix0 = "\t";
				}
				else {
					preFix0 = "";
				}
				// The measured text is discarded; only the computed run of tabs is kept as the
				// continuation indent.
				preFix = "";
				for (int i = 0;i<iTabs; i++) {
					preFix +="\t";
				}
			}
		}

		/**
		 * Called at the start of getCompletionProposals so each proposal list recomputes its
		 * indent for the current signature.
		 */
		private void initPreFix() {
			preFix = "";
		}
		
		/**
		 * Lazy: the first call computes the value; an empty result (one argument or less) is
		 * recomputed on each call.
		 */
		private String getPreFix() {
			if (preFix.length() == 0) {
				calculatePreFix();
			} 
			return preFix;
		}
		
		/**
		 * Example: "a,b" with a two-tab prefix and preFix0 "\t" becomes "\ta,\n\t\tb"; a single
		 * argument is returned unchanged.
		 */
		private String convArguments(String args) {
			String arg = args;
			if (arg.split(",").length > 1) {
				arg = arg.replace(",", ",\n" + getPreFix());
				if (preFix0.length()>0) {
					arg = preFix0 + arg;
				}
			}
			return arg;
		}
		
		/**
		 * Yields the fixed-arity call, then one more proposal per optional argument, each adding
		 * one argument. Example: fixed [a], optional [b, c] gives "f(a)", "f(a,b)" and "f(a,b,c)".
		 * Without optional arguments, a text containing "..." gives an extra "f(a, ...)". A
		 * proposal text without '(' yields an empty list, so that function is not offered.
		 */
		public List<CompletionProposals> getCompletionProposals() {
			List<CompletionProposals> completionProposals = new ArrayList<CompletionProposals>();
			initPreFix();
			String arguments = "";
			String templateArguments = "";
			String divisionChar = "";
			if ((getProposal() != null) && (getProposal().indexOf('(') != -1)) {
				String functionName = getProposal().substring(0, getProposal().indexOf('('));
					for (String a: fixedArgs) {
						arguments += divisionChar + a;
						templateArguments += divisionChar + argumentWithoutBracket(a);
						divisionChar = ",";
					}
					if (optionalArgs.size() > 0) {
						CompletionProposals completionProposal = new CompletionProposals(functionName + "(" + arguments + ")", functionName + "(" + convArguments(templateArguments) + ")");
						completionProposals.add(completionProposal);
						for (String a: optionalArgs) {
							arguments += divisionChar + a;
							templateArguments += divisionChar + argumentWithoutBracket(a);
							completionProposal = new CompletionProposals(functionName + "(" + arguments + ")", functionName + "(" + convArguments(templateArguments) + ")");
							completionProposals.add(completionProposal);
							divisionChar = ",";
						}
					} else {
						if (getProposal().contains("...")) {
							CompletionProposals completionProposal = new CompletionProposals(functionName + "(" + arguments + ")", functionName + "(" + convArguments(templateArguments) + ")");
							completionProposals.add(completionProposal);
							arguments += ", ...";
							templateArguments += ",...";
						}
						CompletionProposals completionProposal = new CompletionProposals(functionName + "(" + arguments + ")", functionName + "(" + convArguments(templateArguments) + ")");
						completionProposals.add(completionProposal);
					}
				}
			return completionProposals;
		}
	}

	/**
	 * Variants of each local function are keyed by their display names, so each arity is a
	 * separate entry in the list.
	 */
	private void getLocalFunctions(TemplateContext context, ITextViewer viewer, int offset) {
		FunctionInfo[] localFunctions = getAllUserFunctionsStartsWith(mQualifier);
		if (localFunctions != null) {
			for (FunctionInfo locFunction : localFunctions) {
				FunctionSignature fs = new FunctionSignature(locFunction.getReplaceTextLocalFunctions(), viewer, offset);
				for (CompletionProposals cp: fs.getCompletionProposals()) {
					Template temp = new Template(cp.proposalName, "Local function",
							"com.branerix.fourglstudio.ui.template.fourglcode", cp.proposalPattern, true);
					try {
						context.getContextType().validate(temp.getPattern());
					}	catch (TemplateException e) {
						continue;
					}
					propMap.put(temp.getName(), createProposal(temp, context, mRegion, getMessageImage(PRIVATE_FUNCTION_IMAGE),
							getRelevance(temp, mQualifier)));
				}
			}
		}
	}
	
	/**
	 * Defines are matched case-sensitively and insert the full define name, including any
	 * parameter list.
	 */
	private void getLocalDefines(TemplateContext context, ITextViewer viewer, int offset) {
			String[] localDefines = getAllDefinesStartsWith(viewer, mQualifier);
			if (localDefines != null) {
				for (String element : localDefines) {
					ProposalObject propObject = new ProposalObject(mQualifier, element, element, offset, "");
					propObject.setImage(getMessageImage(PRIVATE_FUNCTION_IMAGE));
					propObject.setType("com.branerix.fourglstudio.ui.code.completion.default");
					propMap.put(element, createProposal(propObject));
				}
			}
	}

	/**
	 * Finds the first function whose span (start to body end) contains the cursor and records the
	 * smallest function start among the functions checked before the loop stops. Identifiers
	 * inside that function are offered first, then those before the first function. With no
	 * enclosing function endOffset stays 0, and getAllIdentifiersStartsWith returns null for that
	 * range. An empty qualifier adds no identifiers at all.
	 */
	private void getLocalFunctionIdentifiers(TemplateContext context, ITextViewer viewer, int offset) {
		if (mASTModel == null) {
			return;
		}
		int firstFunctionOffset = 0;
		int beginOffset = 0;
		int endOffset = 0;

		ArrayList<FourglFunction> fglFunctions = mASTModel.getFunctions();
		if (!fglFunctions.isEmpty()) {
			for (FourglFunction fglFunction : fglFunctions) {
				if (firstFunctionOffset == 0 || firstFunctionOffset > fglFunction.getOffset()) {
					firstFunctionOffset = fglFunction.getOffset();
				}
				if (fglFunction.getOffset() < offset && (fglFunction.getBodyOffset() + fglFunction.getLenght()) > offset) {
					beginOffset = fglFunction.getOffset();
					endOffset = fglFunction.getBodyOffset() + fglFunction.getLenght();
					break;
				}
			}
		}
		if (!mQualifier.isEmpty()) {
			addIdentifiersToProposals(offset, getAllIdentifiersStartsWith(mQualifier, beginOffset, endOffset));
			addIdentifiersToProposals(offset, getAllIdentifiersStartsWith(mQualifier, 0, firstFunctionOffset));
		}
	}

	/**
	 * An identifier is skipped when it equals, ignoring case, an existing display string or the
	 * part of one before '(', so a variable that is also listed as a function or keyword is not
	 * shown twice.
	 */
	private void addIdentifiersToProposals(int offset, String[] localIdentifiers) {
		if (localIdentifiers != null) {
			for (String element : localIdentifiers) {
				boolean alreadyDefined = false;
				for (ICompletionProposal value : propMap.values()) {
					if (value.getDisplayString().toLowerCase().equals(element.toLowerCase())) {
						alreadyDefined = true;
					}
					if (value.getDisplayString().indexOf('(')!=-1) {
						if (value.getDisplayString().toLowerCase().substring(0, value.getDisplayString().indexOf('(')).
								equals(element.toLowerCase())) {
							alreadyDefined = true;
						}
					}
				}
				if (!alreadyDefined) {
					ProposalObject propObject = new ProposalObject(mQualifier, element, element, offset, "");
					propObject.setImage(getMessageImage(ENVVAR_IMAGE));
					propObject.setType("com.branerix.fourglstudio.ui.code.completion.default");
					propMap.put(element, createProposal(propObject));
				}
			}
		}
	}

	/**
	 * Functions come from the related scripts; each signature variant becomes a template keyed by
	 * its display name.
	 */
	private void getRelatedFunctions(TemplateContext context, ITextViewer viewer, int offset) {
		FunctionInfo[] relatedfunctions = HelpInfo.getAllFunctionsWith(getRelatedFunctions(), mQualifier);
		if (relatedfunctions != null) {
			for (FunctionInfo function : relatedfunctions) {
				FunctionSignature fs = new FunctionSignature(function.getProposalReplaceText(), viewer, offset);
				for (CompletionProposals cp: fs.getCompletionProposals()) {
					Template temp = new Template(cp.proposalName, "Related function",
							"com.branerix.fourglstudio.ui.template.fourglcode", cp.proposalPattern, true);
					try {
						context.getContextType().validate(temp.getPattern());
					}	catch (TemplateException e) {
						continue;
					}
					propMap.put(temp.getName(), createProposal(temp, context, mRegion, getMessageImage(
							PRIVATE_FUNCTION_IMAGE),
							getRelevance(temp, mQualifier)));
				}
			}
		}
	}

	/**
	 * Functions of type "all" are always kept. For other types the source type decides:
	 * library-like sources keep only "3GL", UI sources drop "DAL" and "UEDLL", DAL sources drop
	 * "4GL", and other sources keep everything. In the switch, continue skips to the next function
	 * and break only leaves the switch.
	 */
	private void getProgramFunctions(TemplateContext context, ITextViewer viewer, int offset) {
		FunctionInfo[] programFunctions = HelpInfo.getAllFunctionsWith(mQualifier);
		if (programFunctions != null) {
			for (FunctionInfo progFunction : programFunctions) {
				if (!progFunction.getType().equals("all")) {
					switch (SRCTYPE.lookup(this.mSourceType)) {
						case generalLibrary:
						case additional:
						case integrationDLL:
						case sessionWithout4GL:
						case businessObjectLayer:
							if (!progFunction.getType().equals("3GL")) {
								continue;
							} else {
								break;
							}
						case uiForPrintProces:
						case uiWithDatabase: //ui source with database
							if (progFunction.getType().equals("DAL")
								|| progFunction.getType().equals("UEDLL")) {
								continue;
							} else {
								break;
							}
						case dal:
						case dal2:
							if (progFunction.getType().equals("4GL")) {
								continue;
							} else {
								break;
							}
						default:
							break;
					}
					// In report scripts any function not typed "all" is dropped, whatever the
					// source type.
					if (mScriptType.equals(ScriptFileType.ReportScript)
							|| mScriptType.equals(ScriptFileType.ReportDebugScript)) {
						continue;
					}
				}
				FunctionSignature fs = new FunctionSignature(progFunction.getProposalReplaceText(), viewer, offset);
				for (CompletionProposals cp: fs.getCompletionProposals()) {
					Template temp = new Template(cp.proposalName, "Program function",
							"com.branerix.fourglstudio.ui.template.fourglcode", cp.proposalPattern.replace("$","$$"), false);
					try {
						context.getContextType().validate(temp.getPattern());
					}	catch (TemplateException e) {
						continue;
					}
					propMap.put(temp.getName(), createProposal(temp, context, mRegion, getMessageImage(
							PRIVATE_FUNCTION_IMAGE),
							getRelevance(temp, mQualifier)));
				}
			}
		}
	}

	/**
	 * Filters domain names by prefix, ignoring case, and sorts them; the list shows "name  -
	 * description" while only the name is inserted.
	 */
	private void getAllDomains(int offset) {

		SortedMap<String, FourglDomain> domains = new TreeMap<String, FourglDomain>(getFilteredDomainElements(
				mQualifier, mProjectCache.getDomains()));

		String domain = null;
		String domainDesc = null;

		for (Iterator<String> elements = domains.keySet().iterator(); elements.hasNext();) 
		{
            domain = elements.next();
            domainDesc = domains.get(domain).getDescription();

			ProposalObject propObject = new ProposalObject(mQualifier, domain + "  - " + domainDesc, domain, offset, "");
            propObject.setImage(getMessageImage(DOMAIN_IMAGE));
			propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
			propMap.put(domain, createProposal(propObject));
		}
	}

	/**
	 * The lowercased qualifier is split on dots into at most three parts, so a domain name may
	 * contain one dot. Example: "dom.v" matches domain "dom" exactly and offers its values whose
	 * "dom.value" starts with "dom.v". "do" matches no name exactly but is a prefix of "dom", so
	 * all of its values are offered. An empty qualifier is a prefix of every name, so every value
	 * of every domain is offered.
	 */
	private void getDomainEnumValues(int offset) {
		String search = mQualifier.toLowerCase();
		String[] searchParts = search.split(Pattern.quote("."), 3);
		SortedMap<String, FourglDomain> domains = new TreeMap<String, FourglDomain>(mProjectCache.getDomains());
		for (FourglDomain domain : domains.values()) {
			if (domain.getEnumerations() == null) {
				continue;
			}
			// Name comparisons use the lowercased qualifier, so only domain names stored in
			// lowercase can match.
			if (domain.getName().equals(searchParts[0])
					|| (searchParts.length > 1 && domain.getName().equals(searchParts[0] + "." + searchParts[1]))) {
				for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values()) {
					if ((domain.getName() + "." + enumValue.getName()).startsWith(search)) {
						addDomainEnumProposal(offset, search, domain, enumValue);
					}
				}
			} else if (domain.getName().startsWith(search)) {
				for (FourglDomain.EnumValue enumValue : domain.getEnumerations().values()) {
					addDomainEnumProposal(offset, search, domain, enumValue);
				}
			}

		}

	}

	/**
	 * Shows "domain.value  - description" and inserts "domain.value"; the lowercased search
	 * becomes the proposal's qualifier and the description its extra info.
	 */
	private void addDomainEnumProposal(int offset, String search, FourglDomain domain, FourglDomain.EnumValue enumValue) {
		ProposalObject propObject = new ProposalObject(search, domain.getName() + "." +
				enumValue.getName() + "  - " + enumValue.getDescription(),
				domain.getName() + "." + enumValue.getName(), offset, enumValue.getDescription()
				);
		propObject.setImage(getMessageImage(DOMAIN_IMAGE));
		propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
		propMap.put(domain.getName() + "." + enumValue.getName() ,createProposal(propObject));
	}

	/**
	 * tPrefix puts "t" before the inserted name and appendDescription adds a tab and a "|*
	 * description" comment. If nothing matches and the qualifier starts with "t", the lookup is
	 * retried without it, so "tabc" falls back to tables starting with "abc"; the full qualifier
	 * is still replaced.
	 */
	private void getAllTables(int offset, boolean tPrefix, boolean appendDescription) {

		SortedMap<String, FourglTable> tables = new TreeMap<String, FourglTable>(getFilteredTableElements(mQualifier,
				mProjectCache.getTables()));
		
		if (!mQualifier.equals("") && tables.isEmpty()) {
			if (mQualifier.substring(0,1).equals(TABLE_CHAR)) {
			tables.putAll(getFilteredTableElements(mQualifier.substring(1), mProjectCache.getTables()));
			}
		}
		String table = null;
		String tableDesc = null;
		for (Iterator<String> elements = tables.keySet().iterator(); elements.hasNext();) 
		{
			table = elements.next();
			tableDesc = tables.get(table).getDescription();
			ProposalObject propObject = new ProposalObject(mQualifier, table + "  - " + tableDesc,
					(tPrefix?"t":"") + table + (appendDescription?"\t"+"|* "+tableDesc:""), offset,"");
			propObject.setImage(getMessageImage(TABLE_IMAGE));
			propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
			propMap.put(table, createProposal(propObject));
		}
	}

	/**
	 * Offers only tables of the related components, inserting the bare name.
	 */
	private void getRelatedTables(int offset) {

		SortedMap<String, FourglTable> tables = new TreeMap<String, FourglTable>(getFilteredTableElements(mQualifier,
				mRelatedComponents.getRelatedTables()));
		String table = null;
		String tableDesc = null;
		for (Iterator<String> elements = tables.keySet().iterator(); elements.hasNext();) 
		{
			table = elements.next();
			tableDesc = tables.get(table).getDescription();
			
			ProposalObject propObject = new ProposalObject(mQualifier, table + "  - " + tableDesc, table, offset, "");
			propObject.setImage(getMessageImage(TABLE_IMAGE));
			propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
			propMap.put(table, createProposal(propObject));
		}
	}

	/**
	 * Builds the value pattern for an index field from its child fields: a plain child becomes
	 * ":name, " and a child that has its own children is expanded recursively without braces. Only
	 * the outermost call adds braces and removes the final ", ". Example: index "tab._index1" with
	 * plain children a and b gives "{:a, :b}". An index field with no child map gives "".
	 */
	private String expandIndexField(HashMap<String, FourglTable> tables, String indexField, boolean accolade) {
		String hoverText = "";
		for (Iterator<String> elements = tables.keySet().iterator(); elements.hasNext();) 
		{
			String table = elements.next();
			if (tables.get(table).getTableFields() == null) {
				continue;
			}
			for (Iterator<String> tableFields = tables.get(table).getTableFields().keySet()
					.iterator(); tableFields.hasNext();) 
			{
				String tableField = tableFields.next();
				if ((table + "." + tableField).equals(indexField)) {
					FourglTableField fglTableField = tables.get(table).getTableFields().get(tableField);
					if (fglTableField.getChildFields() != null) {
						if (accolade) {
							hoverText = "{";
						}
						for (Iterator<Integer> childElements = fglTableField.getChildFields().keySet()
								.iterator(); childElements.hasNext();) 
						{
							Integer childField = childElements.next();
							String childFieldName = fglTableField.getChildFields().get(childField);
							String res = expandIndexField(tables, table + "." + childFieldName, false);
							if (res.length() > 0) {
								hoverText += res;
							} else {
								hoverText += ":" + childFieldName + ", ";
							}
						}
						if (accolade) {
							if (hoverText.substring(hoverText.length() - 2,
									hoverText.length()).equals(", ")) {
								hoverText = hoverText.substring(0,
										hoverText.length() - 2);
							}
							hoverText += "}";
						}
					}
				}
			}
		}
		return hoverText;
	}

	/**
	 * Scans backward from the cursor. Text after the first digit met becomes postIndexField, then
	 * characters are gathered until the reversed buffer contains "._index" and on until
	 * whitespace. Example: "where tab._index1 = " yields postIndexField " = " and indexField
	 * "tab._index1". The table part must be a related table for hoverText to be built. A read
	 * error ends the method with no index proposals.
	 */
	private void getIndexForTable(ITextViewer viewer, int aOffset) {
		IDocument doc = viewer.getDocument();
		HashMap<String, FourglTable> tables = new HashMap<String, FourglTable>();
		boolean digitIsFound = false;
        boolean indexFieldIsFound = false;
        String indexField = "";
		String postIndexField = "";
		String hoverText = "";
		try {
			int offset = aOffset;
			StringBuffer buf = new StringBuffer();
			boolean indexFound = false;
			while (offset > 0 && !indexFieldIsFound) {
				char c = doc.getChar(--offset);
				// The first digit met going backward marks the end of the index name, so anything
				// typed after the index number is kept separately in postIndexField.
				if (!digitIsFound && Character.isDigit(c)) {
					postIndexField = buf.reverse().toString();
					buf.delete(0, buf.length());
					digitIsFound = true;
				}
				if (!indexFound) {
					buf.append(c);
					if (buf.toString().contains("xedni_.")) {
						indexFound = true;
					}
				} else {
					if (Character.isWhitespace(c)) {
						indexFieldIsFound = true;
					} else {
						buf.append(c);
					}
				}
			}
			indexField = buf.reverse().toString();
		} catch (Exception e) {
			return;
		}
		if (digitIsFound) {
			int dotPosition = indexField.indexOf(".");
			if (dotPosition > -1) {
				Map<String, FourglTable> relatedTables = mRelatedComponents.getRelatedTables();
				if (relatedTables.containsKey(indexField.substring(0, dotPosition))) {
					tables.put(indexField.substring(0, dotPosition), relatedTables.get(indexField.substring(0,
									dotPosition)));
				}
			}
			hoverText = expandIndexField(tables, indexField, true);
		}
		// Field names of the table before the first dot in the qualifier are added alongside the
		// operators.
		getTableFieldNames(aOffset, true);
		addOperators(aOffset, doc, viewer, indexField, postIndexField, hoverText);
	}

	/**
	 * Reads the shared editor tab width; a missing store or a zero value falls back to 4, which
	 * keeps the divisions in the callers safe.
	 */
	protected int getTabWidth() {
		String TAB_WIDTH = "tabWidth";
		IPreferenceStore fPreferenceStore = EditorsUI.getPreferenceStore();
		if (fPreferenceStore == null) {
			return 4;
		}
		int tab = fPreferenceStore.getInt(TAB_WIDTH);
		if (tab == 0) {
			return 4;
		}
		return tab;
	}

	/**
	 * Display width with tab stops: each tab advances to the next multiple of the tab width.
	 * Example with width 4: "a\tb" is 1, then 4, then 5.
	 */
	protected int getlength(String txt) {
		int length = 0;
		for (int i = 0; i < txt.length(); i++) {

			char c = txt.charAt(i);

			if (c == '\t')
				length += getTabWidth() - length % getTabWidth();
			else
				length++;
		}
		return length;
	}

	/**
	 * Creates one template per operator that replaces the whole "indexField + postIndexField" span
	 * before the cursor. "inrange" and "between" get a second line starting with "and" and the
	 * same value pattern. A non-blank postIndexField narrows the list: when it ends in whitespace
	 * the operator must match exactly, otherwise any operator starting with it is shown. Example:
	 * "<" shows "<", "<=" and "<>", while "< " shows only "<".
	 */
	private void addOperators(int offset, IDocument doc, ITextViewer viewer, String indexField, String postIndexField, String hoverText) {
		String[] operator = { "inrange", "between","=", "<", ">", "<=", ">=", "<>" };
		String post = postIndexField.trim();
		int firstSpaceCharAfterIndexField = 0;
		boolean fullHit = false;
		TemplateContext context = null;
		if (post.length() != 0) {
			char c = postIndexField.charAt(postIndexField.length() - 1);
			fullHit = Character.isWhitespace(c);
		}
		// When postIndexField begins with whitespace this ends on the index of the last character
		// of that run, so the replacement keeps the user's spacing before the operator.
		for (int i = 0; i < postIndexField.length(); i++) {
			char c = postIndexField.charAt(i);
			if (Character.isWhitespace(c)) {
				firstSpaceCharAfterIndexField = i;
			} else {
				break;
			}
		}
		for (int i = 0; i < operator.length; i++) {
			String replaceString = indexField;
			if (postIndexField.length() == 0) {
				replaceString += " " + operator[i] + " ";
			} 
			else {
				replaceString += postIndexField.substring(0, firstSpaceCharAfterIndexField+1) + operator[i] + " ";
			}
			if (operator[i].equals("inrange") || operator[i].equals("between")) {
				// Add 'inrange' or 'between'
				String prefix = "";


				// Collects the line text before the index field, back to the previous line break,
				// to measure how far the "and" line must be indented.
				StringBuffer buf = new StringBuffer();
				int pos = offset - (indexField + postIndexField).length();

				while (pos > 0) {
					try {
						char c = doc.getChar(--pos);
						if (c == '\n' || c == '\r') {
							prefix = buf.reverse().toString();
							break;
						} else {
							buf.append(c);
						}
					} catch (Exception e) {
						// A read failure ends the whole method, so no later operators are added
						// either.
						return;
					}
				}
				// Drops the last four characters of the text measured so far before the width is
				// computed.
				prefix += replaceString.substring(0, replaceString.length()-4);
				// determine tab/spaces
				int realLength = getlength(prefix) + 1;
				// Width is converted into whole tabs plus the remaining spaces less one. Example
				// with tab width 4: a measured width of 13 gives 14 columns, 3 tabs and 1 space; a
				// remainder of 0 gives -1, so no spaces are added.
				int iTabs = realLength / getTabWidth();
				int iSpaces = (realLength % getTabWidth())-1;
				prefix = "";
				for (int t = 0;t<iTabs; t++) {
					prefix +="\t";
				}
				for (int s = 0;s<iSpaces; s++) {
					prefix +=" ";
				}
				// Both bounds use the same expansion, e.g. "{:a, :b}\n\t\t\t and {:a, :b}".
				replaceString += hoverText +
						"\n" +
						prefix +
						"and " + hoverText;
			} else {
				replaceString += hoverText;
			}

			// Only add to the list if it is empty or starts with operator chosen
			if ((post.length() == 0) || (fullHit && operator[i].equals(post)) || (!fullHit && operator[i].startsWith(post))) {
				// Keyed by "operator '<'" and similar, so each operator appears at most once.
				Template temp = new Template("operator '" + operator[i] + "'", "for index "
						+ indexField, "com.branerix.fourglstudio.ui.template.fourglcode",
						replaceString, true);



				// The region covers the index text already typed, so inserting the template
				// replaces it rather than appending to it.
				int newOffset = (indexField + postIndexField).length();
				Region operatorRegion = new Region(offset - newOffset, newOffset);
				try {
					context = createContext(viewer, operatorRegion);
					context.setVariable("selection", (indexField + postIndexField));
					context.getContextType().validate(temp.getPattern());
				} catch (TemplateException e) {
					continue;
				}
				propMap.put(temp.getName(),
						createProposal(temp, context, operatorRegion, getMessageImage(TABLE_IMAGE),
								getRelevance(temp, (indexField + postIndexField))));
			}
		}
	}

	/**
	 * getTables yields at most the one related table named before the first dot in the qualifier,
	 * so without a dot nothing is added. Matching on "table.field" is case-sensitive, and names
	 * containing '_' are hidden unless includeInternals is set. The hover text of each field is
	 * passed as extra information.
	 */
	private void getTableFieldNames(int offset, boolean includeInternals) {
		SortedMap<String, FourglTable> tables = getTables();
		for (Iterator<String> elements = tables.keySet().iterator(); elements.hasNext();) 
		{
			String table = elements.next();
			if (tables.get(table).getTableFields() == null) {
				continue;
			}
			for (Iterator<String> tableFields = tables.get(table).getTableFields().keySet()
					.iterator(); tableFields.hasNext();) 
			{
				String tableField = tableFields.next();
				// Do not show internal fields unless we are targeting a internal section
				int uPosition = tableField.indexOf("_"); 
				if ((uPosition > -1) && !includeInternals) {
					continue;
				}
				if (!(table + "." + tableField).startsWith(mQualifier)) {
					continue;
				}
				FourglTableField fglTableField = tables.get(table).getTableFields().get(tableField);
                ProposalObject propObject = new ProposalObject(mQualifier, table + "." + tableField +
                        "  - " + tables.get(table).getTableFieldDescription(tableField), table + "." +
                        tableField, offset, fglTableField.getHoverText(tables.get(table), false));
				propObject.setImage(getMessageImage(TABLE_IMAGE));
				propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
				propMap.put(table + "." + tableField, createProposal(propObject));
			}
		}
	}

	/**
	 * Only acts when the line before the cursor contains "function" and the qualifier already
	 * starts with a complete "table.field" name. Example: the line "function extern tab.fld.is"
	 * gives the prefix "extern ", and the hook templates that start with "tab.fld.is" are offered.
	 * The completion offset is moved back over the qualifier and that prefix, so the inserted
	 * declaration replaces both.
	 */
	private void getTableFieldMethods(TemplateContext context, ITextViewer viewer, int offset ) {

		String keyword = "function";
		String line = getLastLine(viewer,offset);
		if (line.indexOf(keyword) < 0) {
			return;
		}
		int pos1 = line.indexOf(keyword) + keyword.length() + 1;
		int pos2 = line.lastIndexOf(mQualifier);
		// Guards the substring call: when the qualifier occurs before the text after "function ",
		// the prefix is empty.
		String prefix = pos1 <= pos2 ? line.substring(pos1 , pos2) : ""; 

		SortedMap<String, FourglTable> tables = getTables();
		for (Iterator<String> elements = tables.keySet().iterator(); elements.hasNext();) 
		{
			String table = elements.next();
			if (tables.get(table).getTableFields() == null) {
				continue;
			}
			for (Iterator<String> tableFields = tables.get(table).getTableFields().keySet()
					.iterator(); tableFields.hasNext();) 
			{
				String tableField = tableFields.next();
				// Do not show internal fields
				int uPosition = tableField.indexOf("_"); 
				if (uPosition > -1) {
					continue;
				}
				if (!mQualifier.startsWith(table + "." + tableField)) {
					continue;
				}
				String functionName = "";
				for (DalFieldHook dalFieldHook: DAL_FIELD_HOOK_SUFFIXES) {
					functionName = table + "." + tableField + dalFieldHook.suffix;
					if (functionName.startsWith(mQualifier)) {
						Template temp = new Template(functionName, "Table field function",
								"com.branerix.fourglstudio.ui.template.fourglcode", 
								dalFieldHook.getPattern(functionName),
								true);
						// Need to correct completion offset to start off method name
						((DocumentTempContext)context).setCompletionOffset(offset - mQualifier.length() - prefix.length());
						propMap.put(functionName, createProposal(temp, context, this.mRegion, getMessageImage(PRIVATE_FUNCTION_IMAGE),
								getRelevance(temp, mQualifier)));
					}
				}
			}
		}
	}

	/**
	 * Returns the part of the current line before the cursor, read from at most 128 characters
	 * back, cut after the last '\n', or after the last '\r' when there is no '\n'.
	 */
	private String getLastLine(ITextViewer viewer, int offset) {
		int startSearch = offset - LINE_SIZE_WHITESPACE_SEARCH;
		if (startSearch < 0) {
			startSearch = 0;
		}
		String s= viewer.getTextWidget().getText(startSearch, (offset>0?offset-1:offset));
		int lastNewLine = s.lastIndexOf("\n");
		if (lastNewLine == -1) { lastNewLine = s.lastIndexOf("\r");}
		return s.substring(lastNewLine+1);
	}
	
	/**
	 * Returns a map with at most one entry: the related table whose name is the qualifier's text
	 * before its first dot. If that table is not related, or there is no dot, the map is empty.
	 */
	private SortedMap<String, FourglTable> getTables() {
		SortedMap<String, FourglTable> tables = new TreeMap<String, FourglTable>();
		int dotPosition = mQualifier.indexOf(".");
		if (dotPosition > -1) {
			Map<String, FourglTable> relatedTables = mRelatedComponents.getRelatedTables();
            if (relatedTables != null) {
                if (relatedTables.containsKey(mQualifier.substring(0, dotPosition))) {
                    tables.put(mQualifier.substring(0, dotPosition), relatedTables.get(mQualifier.
                            substring(0, dotPosition)));
                }
            }
		}
		return tables;
	}

    /**
     * Three cases. A qualifier under two characters gives one placeholder that is not
     * auto-insertable. A new query runs when there is no cache, the qualifier no longer extends
     * the cached prefix, or the cache reached the limit and may be cut off. Otherwise the cache is
     * filtered locally. Example: after a query for "tcab", typing "tcabc" filters the cache, but
     * "tcx" queries again.
     */
    private void getQuestions(int offset) {
        if (mQualifier.length() < 2) {
            ProposalObject propObject = new ProposalObject(mQualifier, mQualifier + "  - please type package code", mQualifier, offset,"");
            propObject.setImage(getMessageImage(QUESTION_IMAGE));
            propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
            propObject.setAutoInsertable(false);
            propMap.put(mQualifier, createProposal(propObject));
        } else if (questionCachePrefix.isEmpty() || !mQualifier.startsWith(questionCachePrefix) || questionCache.size() >= QUESTION_CACHE_LIMIT) {
            questionCachePrefix = mQualifier;
            questionCache.clear();
            ICMStore cmStore = CMFactory.createCMStore(mSourceFile);
            try {
                // Browses questions with the first two characters, which the placeholder calls the
                // package code, and the pattern qualifier plus "*", capped at the cache limit.
                CmBrowseComponents browseComponents = cmStore.browseComponents("question", mQualifier.substring(0,Math.min(2,mQualifier.length())), mQualifier + "*", 0);
                browseComponents.setDefaultSelectionAndFilter();
                browseComponents.setMaxNumberOfObjects(QUESTION_CACHE_LIMIT);
                Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
                NodeList nodes = browseResponse.getElementsByTagName("DR_Question");
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);
                    // Takes the text of the first name and description child of each DR_Question
                    // element.
                    String name = element.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
                    String description = element.getElementsByTagName("description").item(0).getFirstChild().getNodeValue();
                    ProposalObject propObject = new ProposalObject(mQualifier, name + "  - " + description, name, offset, "");
                    propObject.setImage(getMessageImage(QUESTION_IMAGE));
                    propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
                    propMap.put(name, createProposal(propObject));
                    questionCache.put(name, description);
                }
            } catch (Exception e) {
                // The error is logged and the cache prefix reset, so the next request queries
                // again; entries added before the failure remain in the cache and in propMap.
                FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.fourglstudio.ui", 0, getClass().getName() + ": " + e.getMessage(), e));
                questionCachePrefix = "";
            }
        } else {
            // The cache is a TreeMap, so filtered results come in name order.
            for (Map.Entry<String,String> e : questionCache.entrySet()) {
                if (e.getKey().startsWith(mQualifier)) {
                    ProposalObject propObject = new ProposalObject(mQualifier, e.getKey() + "  - " + e.getValue(), e.getKey(), offset, "");
                    propObject.setImage(getMessageImage(QUESTION_IMAGE));
                    propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
                    propMap.put(e.getKey(), createProposal(propObject));
                }
            }
        }
    }

    /**
     * Same caching scheme as getQuestions, but it requires five characters before querying and
     * reads DR_Message elements; the browse call still uses the first two characters of the
     * qualifier.
     */
    private void getMessages(int offset) {
        if (mQualifier.length() < 5) {
            ProposalObject propObject = new ProposalObject(mQualifier, mQualifier + "  - please type first 5 characters", mQualifier, offset,"");
            propObject.setImage(getMessageImage(MESSAGE_IMAGE));
            propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
            propObject.setAutoInsertable(false);
            propMap.put(mQualifier, createProposal(propObject));
        } else if (messageCachePrefix.isEmpty() || !mQualifier.startsWith(messageCachePrefix) || messageCache.size() >= MESSAGE_CACHE_LIMIT) {
            messageCachePrefix = mQualifier;
            messageCache.clear();
            ICMStore cmStore = CMFactory.createCMStore(mSourceFile);
            try {
                CmBrowseComponents browseComponents = cmStore.browseComponents("message", mQualifier.substring(0,Math.min(2,mQualifier.length())), mQualifier + "*", 0);
                browseComponents.setDefaultSelectionAndFilter();
                browseComponents.setMaxNumberOfObjects(MESSAGE_CACHE_LIMIT);
                Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
                NodeList nodes = browseResponse.getElementsByTagName("DR_Message");
                System.out.println(nodes.getLength());
                for (int i = 0; i < nodes.getLength(); i++) {
                    Element element = (Element) nodes.item(i);
                    String name = element.getElementsByTagName("name").item(0).getFirstChild().getNodeValue();
                    String description = element.getElementsByTagName("description").item(0).getFirstChild().getNodeValue();
                    ProposalObject propObject = new ProposalObject(mQualifier, name + "  - " + description, name, offset, "");
                    propObject.setImage(getMessageImage(MESSAGE_IMAGE));
                    propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
                    propMap.put(name, createProposal(propObject));
                    messageCache.put(name, description);
                }
            } catch (Exception e) {
                // Resetting the prefix makes the next request query the store again instead of
                // trusting a partial cache.
                FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.fourglstudio.ui", 0, getClass().getName() + ": " + e.getMessage(), e));
                messageCachePrefix = "";
            }
        } else {
            for (Map.Entry<String,String> e : messageCache.entrySet()) {
                if (e.getKey().startsWith(mQualifier)) {
                    ProposalObject propObject = new ProposalObject(mQualifier, e.getKey() + "  - " + e.getValue(), e.getKey(), offset, "");
                    propObject.setImage(getMessageImage(MESSAGE_IMAGE));
                    propObject.setType("com.branerix.fourglstudio.ui.code.completion.description");
                    propMap.put(e.getKey(), createProposal(propObject));
                }
            }
        }
    }

	/**
	 * Walks backward from the cursor until whitespace or a delimiter, so dots, underscores, '#'
	 * and '$' stay inside the qualifier. Example: "x = tab.fl|" gives the qualifier "tab.fl" and a
	 * region of length 6 ending at the cursor. Any exception, including a null context from
	 * createContext, returns null.
	 */
	private TemplateContext getContext(ITextViewer viewer, int offset) {
		TemplateContext oContext;
		try {

			IDocument doc = viewer.getDocument();

			int template_start = offset;

			String text = "";
			StringBuffer buf = new StringBuffer();
			while (offset > 0) {
				char c = doc.getChar(--offset);
				if ((c == '~' || c == '!' || c == '@' || c == '%' || c == '^'
						|| c == '&' || c == '*' || c == '(' || c == ')'
						|| c == '-' || c == '+' || c == '=' || c == '|'
						|| c == '\\' || c == '/' || c == '{' || c == '}'
						|| c == '[' || c == ']' || c == ';' || c == '"'
						|| c == '\'' || c == '<' || c == '>' || c == ','
						|| c == '?' || c == '`' || c == '\n' || c == '\r' || c == ':') || Character.isWhitespace(c)) {
					break;
				} else {
					buf.append(c);
				}
			}
			
			text = buf.reverse().toString();

			mQualifier = text;

			mRegion = new Region(template_start - mQualifier.length(),
					text.length());

			oContext = createContext(viewer, mRegion);

			oContext.setVariable("selection", mQualifier);

		} catch (Exception ex) {
			return null;
		}
		return oContext;
	}

	/**
	 * Builds the editor's context with the AST model, the tab depth of the region's line and the
	 * current selection; without a registered context type it returns null.
	 */
	protected TemplateContext createContext(ITextViewer viewer, IRegion region) {
		TemplateContextType contexttype= getContextType(viewer, region);
		if (contexttype != null) {
			IDocument document= viewer.getDocument();
			int tabs =  findTabsFromBeginLine(viewer, region.getOffset());
			return new DocumentTempContext(contexttype, document, region.getOffset(), region.getLength(), mASTModel, tabs,viewer.getSelectionProvider().getSelection());
		}
		return null;
	}
	
	/**
	 * Counts the leading tabs and spaces of the current line, within the last 128 characters
	 * before the offset, as columns, a tab counting as the widget's tab size. It returns whole
	 * tabs, rounding down. Example with tab size 4: "\t  " is 6 columns, so 1 tab.
	 */
	private int findTabsFromBeginLine(ITextViewer viewer, int documentOffset) {
		int TabSize = viewer.getTextWidget().getTabs();
		int startSearch = documentOffset - LINE_SIZE_WHITESPACE_SEARCH;
		if (startSearch<0) startSearch=0;
		String s= viewer.getTextWidget().getText(startSearch, (documentOffset>0?documentOffset-1:0));
	    int lastNewLine = s.lastIndexOf("\n");
	    if (lastNewLine == -1) { lastNewLine = s.lastIndexOf("\r");}
	    int iTotalSpaces = 0;
	    for (int i = lastNewLine+1; i < s.length() && i<=LINE_SIZE_WHITESPACE_SEARCH; i++) {
	    	int iChar = s.charAt(i);
	    	if (iChar == TAB_CODE) {
	    		iTotalSpaces = iTotalSpaces + TabSize;
	    	} else if (iChar == SPACE_CODE) {
	    		iTotalSpaces++;
	    	} else {
	      		break;
	       	}
	    }
		// How many tabs do we have in front of our line?
	    int nTabs = iTotalSpaces / TabSize;
	    return nTabs;
	}
	
	/**
	 * Inserts the tabs after each newline only; the first line is inserted at the cursor and
	 * already has the line's indentation.
	 */
	private String addTabsToLines(String sTemplate, int additionalTabs) {		
		// If the template contains more than 1 line, we need to correct each line inside the pattern
		if (additionalTabs == 0) {
				return sTemplate;
		}
		String sTabs = "";
		for (int i=0;i<additionalTabs;i++) {
			sTabs = sTabs + "\t";
		}
		sTemplate = sTemplate.replaceAll("\n", "\n"+sTabs);
	    return sTemplate;
	}
	
	/**
	 * Plain substring test, so "mytable" also counts as preceded by "table".
	 */
	private boolean isPrecededByKeyword(ITextViewer viewer, String keyword, int offset) {
		String s= getLastLine(viewer,offset);
		if (s.indexOf(keyword) > -1) {
			return true;
		}
		return false;
	}

	/**
	 * Lists functions of the table's DAL script that start with the qualifier (case-sensitive),
	 * leaving out "__get_dal_version", the object hooks, and any "table." function ending with a
	 * field-hook suffix. Without a related DAL script nothing is added.
	 */
	private void getDalFunctions(String tableName, int offset) {
		FourglScript dalScript = mRelatedComponents.getRelatedDal(tableName);
		if (dalScript == null) {
			return;
		}
		for (Map.Entry<String, FunctionInfo> e: dalScript.getScriptFunctions().entrySet()) {
			String functionName = e.getKey();
			if (functionName.equals("__get_dal_version")) {
				continue;
			}
			if (DAL_OBJECT_HOOKS.contains(functionName)) {
				continue;
			}
			boolean isDalFieldHook = false;
			if (functionName.startsWith(tableName + ".")) {
				for (DalFieldHook dalFieldHook : DAL_FIELD_HOOK_SUFFIXES) {
					if (functionName.endsWith(dalFieldHook.suffix)) {
						isDalFieldHook = true;
						break;
					}
				}
			}
			if (isDalFieldHook) {
				continue;
			}
			if (!functionName.startsWith(mQualifier)) {
				continue;
			}
			ProposalObject propObject = new ProposalObject(mQualifier, functionName, functionName, offset, "");
			propObject.setImage(getMessageImage(BSHELL_FUNCTIONS_IMAGE));
			propObject.setType("com.branerix.fourglstudio.ui.code.completion.default");
			propMap.put(functionName, createProposal(propObject));

		}
	}

	/**
	 * Keeps the table's row order and returns first-column values whose prefix matches, ignoring
	 * case.
	 */
	private String[] getFilteredElements(String search, String[][] allElements) {
		
		Vector<String> vResult = new Vector<String>();

		for (int i = 0; i < allElements.length; i++) {
			if (allElements[i][0].toLowerCase().startsWith(
					search.toLowerCase())) {
				vResult.add(allElements[i][0]);
			}
		}

		String[] aResult = new String[vResult.size()];
		vResult.copyInto(aResult);

		return aResult;
	}

	/**
	 * Key prefix match ignoring case; returns an unsorted HashMap, which getAllDomains sorts.
	 */
	private HashMap<String, FourglDomain> getFilteredDomainElements(String search,
			Map<String, FourglDomain> allElements) {
		
		HashMap<String, FourglDomain> vResult = new HashMap<String, FourglDomain>();

		String value = null;
		FourglDomain fourglDomain = null;
		
		
		for (Iterator<String> elements = allElements.keySet().iterator(); elements
				.hasNext();) 
		{
			value = elements.next();
			fourglDomain = allElements.get(value);

			if ((value.toLowerCase().startsWith(search.toLowerCase()))) {
				vResult.put(value, fourglDomain);
			}
		}

		return vResult;
	}

	/**
	 * Same matching as getFilteredDomainElements; callers wrap the result in a TreeMap for name
	 * order.
	 */
	private HashMap<String, FourglTable> getFilteredTableElements(String search,
			Map<String, FourglTable> allElements) {
		
		HashMap<String, FourglTable> vResult = new HashMap<String, FourglTable>();

		String value = null;
		FourglTable fourglTable = null;
		
		for (Iterator<String> elements = allElements.keySet().iterator(); elements
				.hasNext();) 
		{
			value = elements.next();
			fourglTable = allElements.get(value);

			if ((value.toLowerCase().startsWith(search.toLowerCase()))) {
				vResult.put(value, fourglTable);
			}
		}

		return vResult;
	}

	/**
	 * Uses getImage, so every proposal made through this overload shows the template image.
	 */
	protected ICompletionProposal createProposal(Template template,
			TemplateContext context, IRegion region, int relevance) {
		return new FourglTemplateProposal(template, context, region,
				getImage(template), relevance);

	}

	protected ICompletionProposal createProposal(Template template,
			TemplateContext context, IRegion region, Image image,
			int relevance) {

		return new FourglTemplateProposal(template, context, region, image,
				relevance);

	}

	/**
	 * Copies each ProposalObject field into the proposal, including whether it may be inserted
	 * automatically when it is the only choice.
	 */
	protected ICompletionProposal createProposal(ProposalObject propObject) {
		return (new FourglCompletionProposal(
				propObject.getReplacementString(),
				propObject.getReplacementOffset(),
				propObject.getReplacementLenght(),
				propObject.getCursorPosition(), propObject.getImage(),
				propObject.getDisplayString(),
				propObject.getContextInformation(),
				propObject.getAdditionalProposalInfo(),
				propObject.isAutoInsertable()));
	}

	// get array of functions from the vector collected
	private FunctionInfo[] getFunctionArrayFromList(Vector<FunctionInfo> list) {
		FunctionInfo[] aResultArray = new FunctionInfo[list.size()];
		list.copyInto(aResultArray);
		return aResultArray;
	}

	// get user (local) functions from the AST model that start with given string
	// return null if there is no AST model
	public FunctionInfo[] getAllUserFunctionsStartsWith(String search) {

		// Matches names ignoring case and skips functions without a name. Body offset and length
		// are copied into the result, and any exception also gives null, so callers treat failure
		// like a missing model.
		try {
			if (mASTModel == null) {
				return null;
			}
			ArrayList<FourglFunction> fglFunctions = mASTModel.getFunctions();

			Vector<FunctionInfo> functionInfos = new Vector<FunctionInfo>();

			for (FourglFunction fglFunction : fglFunctions) {
				String name = fglFunction.getName();
				if (name != null) {
					if (name.toLowerCase().startsWith(search.toLowerCase())) {
						FunctionInfo info = new FunctionInfo(name);

						info.setReturnValue(fglFunction.getReturnType());
						info.m_OffsetBody = fglFunction.getBodyOffset();
						info.m_BodyLength = fglFunction.getLenght();
						info.setSyntax(fglFunction.getSyntax());
						info.setArguments(fglFunction.getArguments());

						functionInfos.add(info);
					}
				}
			}

			return getFunctionArrayFromList(functionInfos);
		} catch (Exception e) {
			return null;
		}
	}

	// get define's from the document that start with given string
	// return null if there is no AST model
	private String[] getAllDefinesStartsWith(ITextViewer viewer, String search) {
		// Keeps sections whose name is "#define" ignoring case, reads the whole document line at
		// each section offset, and extracts the define name. The prefix check is case-sensitive,
		// and any failure returns null.
		try {
			if (mASTModel == null) {
				return null;
			}

			ArrayList<FourglSection> fglSections = mASTModel.getDefines();

			Vector<String> defineInfos = new Vector<String>();

			for (FourglSection section : fglSections) {
				String name = section.getName();
				if (name != null) {
					if (!name.equalsIgnoreCase(DEFINE)) {
						continue;
					}
					Integer offset = section.GetOffset();
					IRegion defineRegion = viewer.getDocument().getLineInformationOfOffset(offset);
					String defineBody = viewer.getDocument().get(defineRegion.getOffset(),defineRegion.getLength());
					String defineName = getDefineName(defineBody);
					if (defineName.startsWith(search)) {
						defineInfos.add(defineName);
					} 
				}
			}

			String[] aResult = new String[defineInfos.size()];
			defineInfos.copyInto(aResult);

			return aResult;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null when there is no model or the range is empty or inverted; bounds are exclusive.
	 * Names equal to the search, ignoring case, are left out because they are already typed. The
	 * TreeSet drops duplicates and sorts the result.
	 */
	private String[] getAllIdentifiersStartsWith(String search, int beginOffset, int endOffset)
	{
    	try{
    		if(mASTModel==null || endOffset==0 || endOffset<=beginOffset){
    			return null;
    		}
    		
    		ArrayList <Identifier> fglIdentifiers = mASTModel.getIdentifiers();
    
    		SortedSet<String> identifierInfos = new TreeSet<String>();
    
    		for(Identifier identifier : fglIdentifiers)
    		{   		
	    		String name = identifier.getName();
	    		int offset = identifier.getOffset();
	    		if (name != null && offset > beginOffset && offset < endOffset)
	    		{
	    			if (name.toLowerCase().startsWith(search.toLowerCase()) && !name.toLowerCase().equals(search.toLowerCase()) && isVariable(name))
	    			{
	    				identifierInfos.add(name);
	    			}
	    		}
    		}
    
    		return identifierInfos.toArray(new String[0]);
    	} catch (Exception e){
    		return null;
    	}
	}

	private boolean isVariable(String identifier) {
		// Check for internal invisible fields
		if (identifier.length() == 9) {
    		// Nine characters: "t", five lowercase letters and three digits, e.g. "tabcde123", are
    		// excluded.
    		if (identifier.matches("^[t][a-z]{5}[0-9]{3}")) {
    			return false;
    		}
		} 
		else if (identifier.length() == 8) {
			// Eight characters: five lowercase letters and three digits, e.g. "abcde123", are
			// excluded.
			if (identifier.matches("[a-z]{5}[0-9]{3}")) {
				return false;
			}
		}
		// Check for extended field
		if (identifier.length() < 18 && identifier.length() > 9) {
	    	// Lengths 10 to 17 made of that eight-character form, a dot and a lowercase or digit
	    	// tail, e.g. "abcde123.x", are excluded; anything else, such as "counter", counts as a
	    	// variable.
	    	if (identifier.matches("[a-z]{5}[0-9]{3}\\.[a-z0-9_.]+?")) {
	    		if (identifier.substring(8,9).equals(".")) {
	    			return false;
	    		}
	    	}
		}
		return true;
	}

	// extract the define name, including a parameter list as in #define xyz(a, b)
	private String getDefineName(String source) {

		// Skips "#define" and the blanks after it, then reads the name up to a blank, '(' or
		// newline. If it stopped at '(' it appends through the matching ')' or up to a newline.
		// Example: "#define max(a, b) ..." gives "max(a, b)". Any exception returns "".
		try {
			int pos = source.indexOf(DEFINE) + 7;
			StringBuffer buf = new StringBuffer();

			while (pos < source.length()) {

				char c = source.charAt(pos++);

				if (c == ' ' || c == '\t') {
					continue;
				} else
					break;
			}

			// Steps back one so the first non-blank character, consumed by the skip loop, is read
			// again as part of the name.
			pos--;

			while (pos < source.length()) {
				char c = source.charAt(pos++);

				if (c == ' ' || c == '\t' || c == '(' || c == '\n') {
					break;
				}
				buf.append(c);
			}
			if (source.charAt(pos-1) == '(') {
				pos--;
				while (pos < source.length()) {
					char c = source.charAt(pos++);
	
					if (c == ')') {
						buf.append(c);
						break;
					}
					if (c == '\n') {
						break;
					}
					buf.append(c);

				}
			}
			return buf.toString();

		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Merges the function maps of all related scripts in script-name order, so a later script
	 * replaces a same-named function of an earlier one; an empty result is returned as null.
	 */
	private LinkedHashMap<String, FunctionInfo> getRelatedFunctions() {
		LinkedHashMap<String, FunctionInfo> functions = new LinkedHashMap<String, FunctionInfo>();
		SortedMap<String, FourglScript> mRelatedScripts  = new TreeMap<String, FourglScript>(mRelatedComponents.getRelatedScripts());
		if (mRelatedScripts != null) {
			for (FourglScript script: mRelatedScripts.values()) {
				functions.putAll(script.getScriptFunctions());
			}
		}
		return functions.isEmpty() ? null : functions; 
	}
}
