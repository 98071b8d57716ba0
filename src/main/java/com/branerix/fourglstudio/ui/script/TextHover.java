/*
 * Builds hover text for the script editor: getHoverRegion widens the mouse offset to a word
 * bounded by punctuation or whitespace, and getHoverInfo runs that word through a fixed series of
 * lookups, returning the first non-empty text. The lookups cover built-in help, functions in the
 * parsed script, functions of related scripts, related tables and fields, domains and enum values,
 * #define lines, DAL call arguments, and question and message browses in the CM store. Each hit
 * also sets the status line text. The control creator reads that status text and the preformatted
 * flag, so whatever the last getHoverInfo call stored is what a newly created control shows.
 */
package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglcm.baanscm.CmBrowseComponents;
import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMStore;
import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.core.ast.model.FourglSection;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.FourglDomain;
import com.branerix.fourglstudio.core.cache.FourglScript;
import com.branerix.fourglstudio.core.cache.FourglTable;
import com.branerix.fourglstudio.core.cache.FourglTableField;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.help.FunctionInfo;
import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.proxy.CommonFunctions;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.htmltotext.HTMLTextPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextHoverExtension;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.Region;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class TextHover implements ITextHover, ITextHoverExtension {

    /**
     * Replaced by each control the creator builds; isVisible dereferences it, so a control must
     * have been created or set first.
     */
    private InformationControl m_control;
    /**
     * Word of the last hover; getHoverInfo stores it before any lookup runs.
     */
    private String m_Text;
    /**
     * Used twice: as the section name that marks define sections in the AST model, and as the
     * keyword getDefineName skips before reading the macro name.
     */
    private final String DEFINE = "#define";
    /**
     * Shown only when built-in help matched; every other kind of hit uses STATUS_TEXT_F2.
     */
    private final String STATUS_TEXT_F1 = "Press 'F1' for more help (programmers guide).";
    private final String STATUS_TEXT_F2 = "Press 'F2' for focus.";
    /**
     * Cleared when there is no region or no lookup matched, and passed to each new
     * InformationControl.
     */
    private String m_StatusFieldText = "";
	/**
	 * Read only when a control is created, so a change affects later controls, not one already
	 * shown.
	 */
	private boolean m_preformatted = false;
	private ParserASTModel m_ASTModel;
	private FourglCache m_Cache;
	private RelatedComponents m_RelatedComponents;
	private IResource m_Resource;

    /**
     * astModel may be null; getLocalFunction and getRelatedDefine then return null instead of
     * failing.
     */
    public TextHover(FourglCache projectCache,ParserASTModel astModel, RelatedComponents relatedComponents ,IResource resource) {
        m_ASTModel = astModel;
        m_Cache = projectCache;
        m_RelatedComponents = relatedComponents;
        m_Resource = resource;
    }

    public void setControl(InformationControl control) {
        this.m_control = control;
    }

    /**
     * Each call builds a fresh control with the current preformatted flag and status text, so both
     * must be set before the control is requested.
     */
    public IInformationControlCreator getHoverControlCreator() {
        return new IInformationControlCreator() {
            public IInformationControl createInformationControl(Shell a_parent) {
                m_control = new InformationControl(a_parent, SWT.NONE, new HTMLTextPresenter(a_parent.getDisplay(),m_preformatted), m_StatusFieldText);
                setControl(m_control);
                setHoverText(m_Text);

                return m_control;
            }
        };
    }

    public void setStatusFieldText(String aText) {
        m_StatusFieldText = aText;
    }
    public void setPreformatted(boolean preformatted) {
		m_preformatted = preformatted;
	}
    /**
     * Order decides priority: a word that is both a built-in keyword and a local function name
     * gets built-in help with the F1 status. A null result and an empty one are both treated as a
     * miss.
     */
    public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion) {
        String res = "";
        if (hoverRegion == null) {
            setStatusFieldText("");
            return res;
        }

        // Kept in m_Text so the control creator can see which word was hovered.
        m_Text = getSelectedText(textViewer, hoverRegion);
        if (m_Text == null || m_Text.equals(""))
            return res;

        // SYNTAX
        res = HelpInfo.getHoverInfo(m_Text);
        if (res != null && !res.equals("")) {
            setStatusFieldText(STATUS_TEXT_F1);
            return res;
        }

        // LOCAL FUNCTION
        res = getLocalFunction(m_Text);
        if (res != null && !res.equals("")) {
            setStatusFieldText(STATUS_TEXT_F2);
            return res;
        }

        // RELATED FUNCTION
        res = getRelatedFunction(m_Text);
        if (res != null && !res.equals("")) {
            setStatusFieldText(STATUS_TEXT_F2);
            return res;
        }

        // RELATED TABLE
        res = getRelatedTable(m_Text);
        if (res != null && !res.equals("")) {
            setStatusFieldText(STATUS_TEXT_F2);
            return res;
        }

        // RELATED DOMAIN
        res = getRelatedDomain(m_Text);
        if (res != null && !res.equals("")) {
            setStatusFieldText(STATUS_TEXT_F2);
            return res;
        }

        // RELATED DEFINES
        res = getRelatedDefine(textViewer, hoverRegion, m_Text);
        if (res != null && !res.equals("")) {
            setStatusFieldText(STATUS_TEXT_F2);
            return res;
        }

        //DalFunctions - table argument
        res = getDalFunctionsTableArgument(textViewer, hoverRegion, m_Text);
        if (res != null && !res.equals("")) {
            setStatusFieldText(STATUS_TEXT_F2);
        	return res;
        }

        //DalFunctions - method argument
        res = getDalFunctionsMethodArgument(textViewer, hoverRegion, m_Text);
        if (res != null && !res.equals("")) {
            setStatusFieldText(STATUS_TEXT_F2);
            return res;
        }

        // QUESTION
        res = getQuestionArgument(textViewer, hoverRegion, m_Text);
        if (res != null && !res.equals("")) {
        	setStatusFieldText(STATUS_TEXT_F2);
        	return res;
        }

        // MESSAGE
        res = getMessageArgument(textViewer, hoverRegion, m_Text);
        if (res != null && !res.equals("")) {
        	setStatusFieldText(STATUS_TEXT_F2);
        	return res;
        }

        // Nothing matched: an empty string means no hover, and the status line is cleared so a
        // stale F1/F2 hint is not shown.
        setStatusFieldText("");
        return "";
    }

    /**
     * The returned region covers the word under the offset. In "x = foo(bar)" with the offset on
     * the first 'o', findFirstChar stops at the space and returns the index of 'f', and
     * findLastChar returns the index of '('. The length, end minus start, then covers "foo". Any
     * exception yields null, which getHoverInfo answers with an empty hover.
     */
    public IRegion getHoverRegion(ITextViewer textViewer, int offset) {
        IDocument doc = textViewer.getDocument();
        int firstChar;
        int lastChar;
        int offsetLine = 1;
        int lineNumber = 1;

        try {
            lineNumber = doc.getLineOfOffset(offset);
            offsetLine = doc.getLineOffset(lineNumber);

            // The backward search is bounded by the start of the offset's line.
            firstChar = findFirstChar(doc, offset, offsetLine);

            lastChar = findLastChar(doc, offset, lineNumber, offsetLine);

            return new Region(firstChar, lastChar - firstChar);
        } catch (Exception e) {
            return null;
        }
    }

    public void setHoverText(String aText) {
        this.m_Text = aText;
    }

    public String getHoverText(){
    	return this.m_Text;
    }

    public boolean isVisible() {
        return m_control.isVisible();
    }

    /**
     * Also used by getRelatedDefine to read whole define lines. A bad region yields "" rather than
     * an exception.
     */
    public String getSelectedText(ITextViewer textViewer, IRegion hoverRegion) {
        try {
            String TEXT = textViewer.getDocument().get(hoverRegion.getOffset(), hoverRegion.getLength());
            return TEXT;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Walks backward from offset, no further than the line start, until a delimiter, and returns
     * the index just after it. If no delimiter is found, the loop ends at offsetLine - 1 and the
     * line start is returned. If offset itself is a delimiter, offset + 1 is returned. Hovering
     * the space before "foo " therefore still selects "foo", because findLastChar begins checking
     * at offset + 1.
     */
    private int findFirstChar(IDocument doc, int offset, int offsetLine) {
        int pos = offset;
        try {
            while (offsetLine <= pos) {
                char c = doc.getChar(pos);

                if (checkChar(c))
                    break;
                pos--;
            }
        } catch (Exception e) {
            return 0;
        }
        return pos + 1;
    }

    /**
     * Pre-increments pos, so the character at offset itself is never tested. Returns the index of
     * the first delimiter after offset, or the document length. The loop is not limited to the
     * line, but '\n' and '\r' are delimiters, so it stops at the line end anyway. It returns 0
     * when offset lies past the line's end.
     */
    private int findLastChar(IDocument doc, int offset, int lineNumber, int offsetLine) {
        try {
            int pos = offset;
            boolean found = false;
            int relativeMax = doc.getLineLength(lineNumber);
            int max = offsetLine + relativeMax;
            if (max < offset)
                return 0;
            while (!found) {
                pos++;
                // stop at the end of the document before reading past it
                if (doc.getLength() == pos)
                    break;
                char c = doc.getChar(pos);

                if (checkChar(c))
                    found = true;
            }
            return pos;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * '.', '_', '#' and letters and digits are not delimiters. A qualified name such as
     * table.field is therefore hovered as one word, which getRelatedTable and getRelatedDomain
     * rely on.
     */
    private boolean checkChar(char c) {

        if (c == '~' || c == '!' || c == '@' || c == '%' || c == '^' || c == '&' || c == '*' || c == '(' || c == ')'
                || c == '-' || c == '+' || c == '=' || c == '|' || c == '\\' || c == '/' || c == '{' || c == '}'
                || c == '[' || c == ']' || c == ';' || c == '"' || c == '\'' || c == '<' || c == '>' || c == ',' || c == '?'
                || c == '`' || c == '\n' || c == '\r' || c == ':' || Character.isWhitespace(c))
            return true;
        else
            return false;
    }

    /**
     * Linear case-insensitive search of the parsed functions; the first function with that name
     * wins. Its return type, body offset and length, and syntax are copied into a FunctionInfo,
     * which renders the hover text. Any exception gives null.
     */
    private String getLocalFunction(String selectedText) {
        try {
            if (m_ASTModel == null)
                return null;

            ArrayList<FourglFunction> locFunctions = m_ASTModel.getFunctions();
            Iterator iterator = locFunctions.iterator();
	    	while (iterator.hasNext()) {
	    		FourglFunction Function = (FourglFunction)iterator.next();
	    		String name = Function.getName();
	    		if ((name != null) && (name.toLowerCase().equalsIgnoreCase(selectedText))) {
	    			FunctionInfo info = new FunctionInfo(name);
	                info.setReturnValue(Function.getReturnType());
	                info.m_OffsetBody = Function.getBodyOffset();
	                info.m_BodyLength = Function.getLenght();
	                info.setSyntax(Function.getSyntax());
	                return info.getHoverText();
	    		}
	    	}
	    	return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Matches on the FunctionInfo name, not the map key. It returns "" when no related script has
     * functions and null when none match; getHoverInfo treats both as a miss.
     */
    private String getRelatedFunction(String selectedText) {
        try {
            HashMap<String, FunctionInfo> table = getRelatedFunctions();

            if (table == null)
                return "";

            for (Iterator<String> i = table.keySet().iterator(); i.hasNext();) {
                String key = i.next();
                FunctionInfo function = table.get(key);
                if (function.getName().equalsIgnoreCase(selectedText))
                    return function.getHoverText();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * For each define section, reads the line at the section offset, drops everything from the
     * first '|', and compares the macro name with the word. A match is accepted only when the
     * argument count at the hover site equals the count in the definition, or is larger and the
     * definition ends with "...)". The accepted text then grows by each following line that starts
     * with '^'.
     */
    private String getRelatedDefine(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
        try {
            if (m_ASTModel == null)
                return null;
            ArrayList<FourglSection> locSections = m_ASTModel.getDefines();

            for(FourglSection section : locSections) {
            	String name = section.getName();
            	if ((name != null) && (name.toLowerCase().equalsIgnoreCase(DEFINE.toLowerCase()))) {
	        	    Integer offset = section.GetOffset();
	                IRegion defineRegion = textViewer.getDocument().getLineInformationOfOffset(offset.intValue());
	                String defineBody = getSelectedText(textViewer, defineRegion);
                    if (defineBody.indexOf("|") > -1) {
                    	defineBody = defineBody.substring(0, defineBody.indexOf("|"));
                    }
                    String defineName = getDefineName(defineBody);
	                if (defineName.toLowerCase().equalsIgnoreCase(selectedText)) {
	                    int numberOfArgumentsText = 0;
	                    int numberOfArgumentsDefinition = 0;

	                    // Arguments are counted only when '(' directly follows the word. Without
	                    // it the use site counts as zero arguments, which matches a define with no
	                    // parameter list.
	                    if (textViewer.getDocument().getChar(hoverRegion.getOffset() + hoverRegion.getLength()) == '(') {
	                        int brackets = 0;
	                        int lOffset = hoverRegion.getOffset() + hoverRegion.getLength() + 1;
	                        String result = "";

	                        // Only characters at depth zero are kept, so commas inside nested
	                        // calls are not counted. "MAX(f(a,b), c)" collects "f), c", the
	                        // closing ')' of f being appended when depth returns to zero, and
	                        // splits into 2 arguments. The final ')' drives depth to -1 and ends
	                        // the scan. "MAX()" collects "" and counts 0.
	                        while (lOffset < textViewer.getDocument().getLength()) {
	                            char c = textViewer.getDocument().getChar(lOffset++);

	                            if (c == '(')
	                                brackets++;
	                            else if (c == ')')
	                                if (--brackets < 0)
	                                    break;

	                            if (brackets == 0)
	                                result += c;
	                        }
	                        if (result != null && !result.equals("")) {
	                            String[] resultArray = result.split(",");
	                            numberOfArgumentsText = resultArray.length;
	                        }
	                    }
	                    // Uses the first '(' and the first ')' in the define line. "#define
	                    // MAX(a,b) ..." yields "a,b", which is 2 parameters. The '(' must be after
	                    // index 0 to count.
	                    if (defineBody.indexOf('(') > 0 && defineBody.indexOf(')') > 0) {
	                        String resultBody = defineBody.substring(defineBody.indexOf('(') + 1, defineBody
	                                .indexOf(')'));
	                        if (!resultBody.equals("")) {
	                            String[] resultArray = resultBody.split(",");
	                            numberOfArgumentsDefinition = resultArray.length;
	                        }
	                    }

	                    if ((numberOfArgumentsText == numberOfArgumentsDefinition)
	                            || ((numberOfArgumentsText > numberOfArgumentsDefinition) && CommonFunctions.rtrim(
	                                    defineBody).endsWith("...)"))) {
	                        // Tests the character one past the line's content, which is the start
	                        // of the next line when lines end in a single delimiter character.
	                        // Each continuation line is stripped at '|' and joined with a newline.
	                        while (defineRegion.getOffset() + defineRegion.getLength() + 1 < textViewer.getDocument().getLength()
	                            && textViewer.getDocument().get(
	                            defineRegion.getOffset() + defineRegion.getLength() + 1, 1).equals("^")){
	                    	    offset = defineRegion.getOffset() + defineRegion.getLength();
	                    	    defineRegion = textViewer.getDocument().getLineInformationOfOffset(offset + 1);
	                    	    String nextLine = this.getSelectedText(textViewer, defineRegion);
	                    	    if (nextLine.indexOf("|") > -1) {
	                    	    	nextLine = nextLine.substring(0, nextLine.indexOf("|"));
	                    	    }
	                    	    defineBody += "\n" + nextLine;
	                        };
	                        return defineBody;
	                    }
	                }
            	}
            }

            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Skips past "#define" and any spaces or tabs, then collects characters up to a space, tab,
     * '(' or newline. "#define MAX(a,b) x" gives "MAX". The keyword search is case-sensitive, and
     * any exception yields "".
     */
    private String getDefineName(String source) {
        try {
            int lOffset = source.indexOf(DEFINE) + DEFINE.length();
            StringBuffer buf = new StringBuffer();
            char c = source.charAt(lOffset++);

            while ((lOffset < source.length()) && (c == ' ' || c == '\t'))
                c = source.charAt(lOffset++);
            for (;;) {
                buf.append(c);
                if (lOffset >= source.length())
                    break;

                c = source.charAt(lOffset++);
                if (c == ' ' || c == '\t' || c == '(' || c == '\n')
                    break;
            }
            return buf.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A table matches its key or the key prefixed with 't', in any case. A field matches
     * "key.field": "tccom100.name" returns the hover for field "name" of table "tccom100". Fields
     * are searched only when the word starts with the key in the same case, because startsWith is
     * case-sensitive. It returns "" when there are no related tables.
     */
    private String getRelatedTable(String selectedText) {
        try {
            Map<String, FourglTable> tables = m_RelatedComponents.getRelatedTables();
            if (tables == null)
                return "";

            for (Iterator<String> i = tables.keySet().iterator(); i.hasNext();) {
                String key = i.next();
                FourglTable table = tables.get(key);
                if (selectedText.equalsIgnoreCase(key) || selectedText.equalsIgnoreCase("t" + key)) {
                    return table.getHoverText();
                } else if (selectedText.startsWith(key)) { // check table fields
                    Map<String, FourglTableField> tableFields = table.getTableFields();
                    for (Iterator<String> j = tableFields.keySet().iterator(); j.hasNext();) {
                        String fKey = j.next();
                        FourglTableField tableField = tableFields.get(fKey);
                        if (selectedText.equalsIgnoreCase(key + "." + fKey)) {                            
                            return tableField.getHoverText(table, true);
                        }
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same scheme as getRelatedTable, applied to domains in the project cache: the bare key gives
     * the domain hover, and "key.value" gives that enum value's hover. Domains without
     * enumerations are skipped. If the cache is null, the exception is caught and null returned.
     */
    private String getRelatedDomain(String selectedText) {
        try {
            // Domain
            Map<String, FourglDomain> domains = m_Cache.getDomains();
            for (Iterator<String> i = domains.keySet().iterator(); i.hasNext();) {
                String key = i.next();
                FourglDomain domain = domains.get(key);
                if (selectedText.equalsIgnoreCase(key)) {
                    return domain.getHoverText();
                } else if(selectedText.startsWith(key)){ // check domain enumeration
                	Map<String, FourglDomain.EnumValue> enums = domain.getEnumerations();
                	if(enums != null){
	                	for (Iterator<String> j = enums.keySet().iterator(); j.hasNext();) {
	                        String eKey = j.next();
	                        if (selectedText.equalsIgnoreCase(key + "." + eKey)) {
	                            return domain.getEnumHoverText(eKey);
	                        }
	                    }                	
                	}
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Merges the function maps of every related script. On a duplicate key, a later script in the
     * map's value order overwrites an earlier one. It returns null rather than an empty map so
     * getRelatedFunction can tell there is nothing at all.
     */
    private HashMap<String, FunctionInfo> getRelatedFunctions() {
        HashMap<String, FunctionInfo> functions = new HashMap<String, FunctionInfo>();

        // relatedScripts
        Map<String, FourglScript> m_RelatedScripts = m_RelatedComponents.getRelatedScripts();
        if (m_RelatedScripts != null) {
            for (FourglScript script : m_RelatedScripts.values()) {
                functions.putAll(script.getScriptFunctions());
            }
        }

        return functions.isEmpty() ? null : functions;
    }

    /**
     * Applies only when ScriptUtils places the hover offset in the table argument of a DAL call.
     * The lookup is then the same as getRelatedTable.
     */
    private String getDalFunctionsTableArgument(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
        // table argument
        if (ScriptUtils.isDalFunctionsTableArgument(textViewer, hoverRegion.getOffset())) {
            return getRelatedTable(selectedText);
		}

        return null;
	}

    /**
     * The table name comes from the first argument of the enclosing DAL call. The DAL script for
     * that table is then searched for a function whose name matches the word, ignoring case. Any
     * missing step gives null.
     */
    private String getDalFunctionsMethodArgument(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
        // method argument
        if (ScriptUtils.isDalFunctionsMethodArgument(textViewer, hoverRegion.getOffset())) {
        	// 1. get table name
        	String tableName = ScriptUtils.getDalStartBusinessMethodFirstArgument(textViewer, hoverRegion.getOffset());
            if(tableName == null){
            	return null;
            }
        	// 2. find corresponding DAL
            FourglScript script = this.m_RelatedComponents.getRelatedDal(tableName);
            if(script == null){
            	return null;
            }
        	// 3. find method inside the DAL
            Map<String, FunctionInfo> f = script.getScriptFunctions();
            for(FunctionInfo function : f.values()){
            	if(function.getName().equalsIgnoreCase(selectedText)){
            		return function.getHoverText();
            	}
            }
		}
        return null;
	}

    /**
     * Browses "question" components, passing the first two characters of the word, or one if the
     * word is a single character, together with the full word. The results are filtered to an
     * exact DR_Question.name match, and the text of the first "description" element is returned.
     * Any failure, including a description element with no child, is logged as an error and gives
     * null.
     */
    private String getQuestionArgument(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
    	if (ScriptUtils.isQuestionArgument(textViewer, hoverRegion.getOffset())) {
    		// 1. User live lookup to search for question
    		CmBrowseComponents browseComponents;
    		ICMStore cmStore = CMFactory.createCMStore(m_Resource);
    	    try {
    	        browseComponents = cmStore.browseComponents("question", selectedText.substring(0, Math.min(2, selectedText.length())), selectedText, 1);
    	        browseComponents.setDefaultSelectionAndFilter();
    	        browseComponents.setResultFilterExpression(browseComponents.getFilter().createComparisonEqual("DR_Question.name",selectedText));

    	        // Execute
    	        Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
    	        NodeList nodes = browseResponse.getElementsByTagName("description");
    	        // 2. Create hover
    	        return nodes.getLength() <= 0 ? null : nodes.item(0).getFirstChild().getNodeValue();
    	    } catch (Exception e) {
    			FourglstudioUiPlugin.log(
    	                new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, this.getClass().getName() + ": " + e.getMessage(), e));
    	    }
		}
    	return null;
	}

    /**
     * Same browse as getQuestionArgument but for "message" components, filtered on
     * DR_Message.name; failures are likewise logged and give null.
     */
    private String getMessageArgument(ITextViewer textViewer, IRegion hoverRegion, String selectedText) {
    	if (ScriptUtils.isMessageArgument(textViewer, hoverRegion.getOffset())) {
    		// 1. User live lookup to search for message
    		CmBrowseComponents browseComponents;
    		ICMStore cmStore = CMFactory.createCMStore(m_Resource);
    	    try {
    	        browseComponents = cmStore.browseComponents("message", selectedText.substring(0, Math.min(2, selectedText.length())), selectedText, 1);
    	        browseComponents.setDefaultSelectionAndFilter();
    	        browseComponents.setResultFilterExpression(browseComponents.getFilter().createComparisonEqual("DR_Message.name",selectedText));

    	        // Execute
    	        Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
    	        NodeList nodes = browseResponse.getElementsByTagName("description");
    	        // 2. Create hover
    	        return nodes.getLength() <= 0 ? null : nodes.item(0).getFirstChild().getNodeValue();
    	    } catch (Exception e) {
    			FourglstudioUiPlugin.log(
    	                new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", 0, this.getClass().getName() + ": " + e.getMessage(), e));
    	    }
		}
    	return null;
	}
}
