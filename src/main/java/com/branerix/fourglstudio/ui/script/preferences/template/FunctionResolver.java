/*
 * Expands template variables for the function whose body encloses the current selection.
 * getFunction turns the model's functions into FunctionInfo entries and picks the one whose body
 * range contains the context's offset and length. The nested resolvers then return that function's
 * name, its return type or a cleaned argument list. Argument text is split on commas and filtered
 * into input (non-ref), output (ref) or all arguments. buildReplaceString or buildReplaceStringCS
 * joins the result into multi-line text, and addTabsToLines indents it by the context's tab count.
 */
package com.branerix.fourglstudio.ui.script.preferences.template;

import com.branerix.fourglstudio.core.ast.model.FourglFunction;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.help.FunctionInfo;

import java.util.ArrayList;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.templates.SimpleTemplateVariableResolver;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.ui.editors.text.EditorsUI;

public class FunctionResolver {

    /**
     * Preference key looked up in the editors preference store by getTabWidth.
     */
    private static String TAB_WIDTH = "tabWidth";

    public static FunctionInfo getFunction(TemplateContext context) {

        if (context == null) {
            return null;
        }

        // With no "selection" variable set on the context, there is nothing to locate a function
        // by, so no function is returned.
        String selection = context.getVariable("selection"); //$NON-NLS-1$
        if (selection == null) {
            return null;
        }

        // Only a DocumentTempContext carries the offset, length and model needed for the lookup.
        // Any other context type yields null.
        if (context instanceof DocumentTempContext) {
            int offset = ((DocumentTempContext) context).getOffset();
            int length = ((DocumentTempContext) context).getLength();

            ParserASTModel model = ((DocumentTempContext) context).getASTModel();
            if (model == null) {
                return null;
            }

            ArrayList<FunctionInfo> userFunctionProposals = getFunctionProposals(((DocumentTempContext) context).getDocument(), model.getFunctions());
            for (FunctionInfo function : userFunctionProposals) {

                // Both bounds are strict. For a body at 100 with length 50, offset 120 and length
                // 10 matches (130 < 150), but offset 100 does not. The first match in model order
                // is returned.
                if (function.m_OffsetBody < offset && (offset + length) < (function.m_OffsetBody + function.m_BodyLength)) {
                    return function;
                }
            }
        }
        return null;
    }

    /**
     * Copies the name, return type, body offset and length, syntax and argument text of each model
     * function into a FunctionInfo. If any step throws, the trace is printed and null is returned
     * instead of a partial list.
     */
    public static ArrayList<FunctionInfo> getFunctionProposals(IDocument document, ArrayList<FourglFunction> aListOfFunctions) {
        try {

            ArrayList<FunctionInfo> proposals = new ArrayList<FunctionInfo>();
            for (FourglFunction function : aListOfFunctions) {

                FunctionInfo info = new FunctionInfo(function.getName());
                info.setReturnValue(function.getReturnType());
                info.m_OffsetBody = function.getBodyOffset();
                info.m_BodyLength = function.getLenght();
                info.setSyntax(function.getSyntax());
                info.setArguments(function.getArguments());
                proposals.add(info);
            }

            return proposals;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static class Name extends SimpleTemplateVariableResolver {

        public static final String NAME = "name";

        /**
         * Creates a new template variable resolver.
         */
        public Name() {
            super(NAME, "Function Name");
        }

        /**
         * Returns the empty string when no enclosing function is found, so the variable expands to
         * nothing rather than failing.
         */
        protected String resolve(TemplateContext context) {
            FunctionInfo function = getFunction(context);
            if (function != null) {
                return function.getName();
            }
            return ""; //$NON-NLS-1$
        }
    }

    public static class ReturnType extends SimpleTemplateVariableResolver {

        public static final String NAME = "returnType";

        /**
         * Creates a new template variable resolver.
         */
        public ReturnType() {
            super(NAME, "Function Return Type");
        }

        protected String resolve(TemplateContext context) {

            FunctionInfo function = getFunction(context);
            if (function != null) {
                return function.getReturnValue();
            }
            return ""; //$NON-NLS-1$
        }
    }

    public static class Input_Argument extends SimpleTemplateVariableResolver {

        public static final String NAME = "input_arg";

        /**
         * Creates a new template variable resolver.
         */
        public Input_Argument() {
            super(NAME, "Function Input Arguments");
        }

        protected String resolve(TemplateContext context) {

            FunctionInfo function = getFunction(context);
            if (function != null) {

                Vector<String> cleanList = getOnlyInputArguments(function.getArguments());
                // Each argument goes on its own line with a tab and "-" after it, indented by the
                // context's tab count.
                return buildReplaceString(cleanList, (DocumentTempContext) context);
            }
            return "";
        }
    }

    public static class Input_Argument_CS extends SimpleTemplateVariableResolver {

        public static final String NAME = "input_arg_cs";

        /**
         * Creates a new template variable resolver.
         */
        public Input_Argument_CS() {
            super(NAME, "Function Input Arguments (comma separated)");
        }

        protected String resolve(TemplateContext context) {

            FunctionInfo function = getFunction(context);
            if (function != null) {

                Vector<String> cleanList = getOnlyInputArguments(function.getArguments());
                return buildReplaceStringCS(cleanList, (DocumentTempContext) context);
            }
            return "";
        }
    }

    /**
     * Lowercases the list, drops one leading "(" and splits on commas. Pieces that are empty, or
     * whose trimmed text starts with "ref", are skipped. The rest are normalised, so " Const Long
     * n" becomes "long n".
     */
    public static Vector<String> getOnlyInputArguments(String alist) {

        String list = alist.toLowerCase();
        if (list.startsWith("(")) {
            list = list.substring(1, list.length());
        }
        String[] argList = list.split(",");
        Vector<String> inputList = new Vector<String>(argList.length);
        int index = 0;

        for (String arg : argList) {

            if (arg.equals("") == false) {

                if (arg.trim().startsWith("ref") == false) {
                    /* trim */
                    arg = arg.trim();
                    // Removes line breaks, whether CRLF, CR or LF, that were left inside a wrapped
                    // argument.
                    arg = arg.replaceAll("(\\r\\n)|[\\r\\n]", "");
                    // Drops a space-prefixed parenthesised or bracketed suffix, so "string s [10]"
                    // becomes "string s". The match is greedy, up to the last closing bracket.
                    arg = arg.replaceAll(" \\(.*\\)| \\[.*\\]", "");
                    // The pattern is a literal tab character, turned into a space.
                    arg = arg.replaceAll("	", " ");
                    // Keyword removal is plain substring replacement, so it acts wherever the text
                    // occurs in the argument, not only at its start.
                    arg = arg.replaceAll("const ", "");
                    arg = arg.replaceAll("void ", "");
                    arg = arg.replaceAll(" fixed", "");
                    inputList.add(arg);
                }
            }

            index++;
        }

        inputList.trimToSize();

        return inputList;
    }

    public static class Output_Argument extends SimpleTemplateVariableResolver {

        public static final String NAME = "output_arg";

        /**
         * Creates a new template variable resolver.
         */
        public Output_Argument() {
            super(NAME, "Function Output Arguments");
        }

        protected String resolve(TemplateContext context) {

            FunctionInfo function = getFunction(context);
            if (function != null) {

                Vector<String> cleanList = getOnlyOutputArguments(function.getArguments());
                return buildReplaceString(cleanList, (DocumentTempContext) context);
            }
            return "";
        }
    }

    public static class Output_Argument_CS extends SimpleTemplateVariableResolver {

        public static final String NAME = "output_arg_cs";

        /**
         * Creates a new template variable resolver.
         */
        public Output_Argument_CS() {
            super(NAME, "Function Output Arguments (comma separated)");
        }

        protected String resolve(TemplateContext context) {

            FunctionInfo function = getFunction(context);
            if (function != null) {

                Vector<String> cleanList = getOnlyOutputArguments(function.getArguments());
                return buildReplaceStringCS(cleanList, (DocumentTempContext) context);
            }
            return "";
        }
    }

    /**
     * Same cleanup as getOnlyInputArguments, but it keeps only pieces whose trimmed text starts
     * with "ref" and also strips "ref ". For example, " ref string b" becomes "string b".
     */
    public static Vector<String> getOnlyOutputArguments(String alist) {

        String list = alist.toLowerCase();
        if (list.startsWith("(")) {
            list = list.substring(1, list.length());
        }
        String[] argList = list.split(",");
        Vector<String> inputList = new Vector<String>(argList.length);
        int index = 0;

        for (String arg : argList) {

            if (arg.equals("") == false) {

                if (arg.trim().startsWith("ref")) { // this is an output argument
                    /* trim */
                    arg = arg.trim();
                    arg = arg.replaceAll("(\\r\\n)|[\\r\\n]", "");
                    arg = arg.replaceAll(" \\(.*\\)| \\[.*\\]", "");
                    arg = arg.replaceAll("	", " ");
                    arg = arg.replaceAll("const ", "");
                    arg = arg.replaceAll("ref ", "");
                    arg = arg.replaceAll("void ", "");
                    arg = arg.replaceAll(" fixed", "");
                    inputList.add(arg);
                }
            }

            index++;
        }

        inputList.trimToSize();
        return inputList;
    }

    public static class All_Arguments_CS extends SimpleTemplateVariableResolver {

        public static final String NAME = "all_args_cs";

        /**
         * Creates a new template variable resolver.
         */
        public All_Arguments_CS() {
            super(NAME, "All Function Arguments (comma separated)");
        }

        protected String resolve(TemplateContext context) {
            FunctionInfo function = getFunction(context);
            if (function != null) {

                Vector<String> cleanList = getAllArguments(function.getArguments());
                return buildReplaceStringCS(cleanList, (DocumentTempContext) context);
            }
            return "";
        }
    }

    /**
     * Keeps every non-empty piece, whether input or output. Besides the shared cleanup, it removes
     * "ref " and " mb".
     */
    public static Vector<String> getAllArguments(String alist) {
        String list = alist.toLowerCase();
        if (list.startsWith("(")) {
            list = list.substring(1, list.length()); // remove parantheses
        }
        String[] argList = list.split(",");
        Vector<String> inputList = new Vector<String>(argList.length);
        int index = 0;
        for (String arg : argList) {
            if (arg.equals("") == false) {
                /* trim */
                arg = arg.trim();
                arg = arg.replaceAll("(\\r\\n)|[\\r\\n]", "");
                arg = arg.replaceAll(" \\(.*\\)| \\[.*\\]", "");
                arg = arg.replaceAll("	", " ");
                arg = arg.replaceAll("const ", "");
                arg = arg.replaceAll("ref ", "");
                arg = arg.replaceAll("void ", "");
                arg = arg.replaceAll(" fixed", "");
                arg = arg.replaceAll(" mb", "");
                inputList.add(arg);
            }
            index++;
        }
        inputList.trimToSize();
        return inputList;
    }

    /**
     * Each argument is followed by tab, "-", newline and tab, and the final two-character "\n\t"
     * is cut off. For example, ["integer a", "string b"] gives "integer a\t-\n\tstring b\t-". With
     * one context tab, addTabsToLines makes the second line start with two tabs.
     */
    public static String buildReplaceString(Vector<String> cleanList, TemplateContext context) {

        if (context == null) {
            return "";
        }
        int tabs = ((DocumentTempContext) context).getTabs();
        String argText = "";
        for (String text : cleanList) {
            argText += text + "	" + "-" + "\n	";
        }
        if (argText.endsWith("\n	")) {
            argText = argText.substring(0, argText.length() - 2);
        }
        return addTabsToLines(argText, tabs);
    }

    /**
     * Joins the arguments with ", " plus a newline and indents the result to line up with the
     * selection's column. It returns "" for a null context, but null when the document is missing
     * or the offset is out of range.
     */
    public static String buildReplaceStringCS(Vector<String> cleanList, TemplateContext context) {
        int l_lineOfOffset = 0;
        int l_lineOffset = 0;
        int cursorPosition = 0;

        if (context == null) {
            return "";
        }
        int tabs = ((DocumentTempContext) context).getTabs();

        IDocument document = ((DocumentTempContext) context).getDocument();
        if (document == null) {
            return null;
        }

        // The context must have been built with a TextSelection, since its offset gives the cursor
        // position.
        TextSelection selectedText = (TextSelection) ((DocumentTempContext) context).getSelectedText();
        int lineOffset = selectedText.getOffset();

        try {
            l_lineOfOffset = document.getLineOfOffset(lineOffset);
            l_lineOffset = document.getLineOffset(l_lineOfOffset);
            // Column of the selection within its line, counted in characters.
            cursorPosition = lineOffset - l_lineOffset;
            if (cursorPosition > tabs) {
                // Converts the columns beyond the existing tab count into extra tabs using integer
                // division. For example, tabs 1, column 9 and width 4 give 1 + 8/4 = 3 tabs.
                tabs += (cursorPosition - tabs) / getTabWidth();
            }
        }
        catch (BadLocationException e) {
            return null;
        }
        String argText = "";
        for (String text : cleanList) {
            argText += text + ", " + "\n";
        }
        if (argText.endsWith(", \n")) {
            // Removes the trailing ", \n" (three characters) after the last argument. For example,
            // ["a", "b"] gives "a, \nb", which becomes "a, \n\t\t\tb" with three tabs.
            argText = argText.substring(0, argText.length() - 3);
        }
        return addTabsToLines(argText, tabs);
    }

    /**
     * Leaves the first line as is and puts the given number of tab characters after every newline.
     * A null template yields "". A count of 0 or less leaves the text unchanged, because no tabs
     * are built.
     */
    public static String addTabsToLines(String sTemplate, int additionalTabs) {

        if (sTemplate == null) {
            return "";
        }

        if (additionalTabs == 0) {
            return sTemplate;
        }

        String sTabs = "";
        for (int i = 0; i < additionalTabs; ++i) {
            sTabs += "	";
        }

        sTemplate = sTemplate.replaceAll("\n", "\n" + sTabs);

        return sTemplate;
    }

    /**
     * Reads the editor tab width and falls back to 4 when the preference store is unavailable or
     * the stored value is 0.
     */
    private static int getTabWidth() {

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

}
