package com.branerix.fourglstudio.help;

/**
 * Help entry for one function. Getters replace a null field with a default ("" or "all" for the
 * type) and store it, so they never return null.
 */
public class FunctionInfo {

    private static final String 
    NEWLINE     = "\n",
    AMP_CHAR    = "&",
    QUOT_CHAR   = "\"",
    LT_CHAR     = "<",
    GT_CHAR     = ">",
    AMP_XML     = "&amp;",
    QUOT_XML    = "&quot;",
    LT_XML      = "&lt;",
    GT_XML      = "&gt;";

	private String 
	m_name,
	m_description, 
	m_syntax,
	m_returnValue,
	m_Arguments,
	m_type,
	m_helpID;
	/**
	 * Set directly by HelpInfo when the entry's Deprecated attribute is exactly "yes".
	 */
	public boolean m_depricated;
	
	public int m_OffsetBody;
	public int m_BodyLength;
	
	public FunctionInfo(String name){
		m_name = name;
	}

	/**
	 * A parameter of the function as its syntax declares it, e.g. "ref domain tcorno order".
	 */
	public static class Argument {
		private final String m_argName;
		private final String m_argType;
		private final String m_argDomain;
		private final boolean m_reference;

		public Argument(String name, String type, String domain, boolean reference) {
			m_argName = name;
			m_argType = type;
			m_argDomain = domain;
			m_reference = reference;
		}

		/** @return the name of the parameter */
		public String getName() {
			return m_argName;
		}

		/** @return the type ("long", "string"..., or "domain" when a domain is given) */
		public String getType() {
			return m_argType;
		}

		/** @return the domain, or null when the parameter has a plain type */
		public String getDomain() {
			return m_argDomain;
		}

		/** @return true for a reference (output) parameter */
		public boolean isReference() {
			return m_reference;
		}
	}

	/**
	 * The return type of the function as its syntax declares it.
	 */
	public static class ReturnType {
		private final String m_retType;
		private final String m_retDomain;

		public ReturnType(String type, String domain) {
			m_retType = type;
			m_retDomain = domain;
		}

		/** @return the type ("void" when nothing is returned, "domain" when a domain is given) */
		public String getType() {
			return m_retType;
		}

		/** @return the domain, or null */
		public String getDomain() {
			return m_retDomain;
		}
	}

	/** Words of a declaration that are no type or name. */
	private static final java.util.Set<String> MODIFIERS = new java.util.HashSet<String>(java.util.Arrays.asList(
			"const", "ref", "fixed", "mb", "function", "extern", "global", "static", "private", "public"));

	/**
	 * The parameters declared by the syntax (or, when the syntax has none, by the arguments text),
	 * in their order.
	 * 
	 * @return the parameters, empty when there are none
	 */
	public java.util.List<Argument> getArgumentList() {
		java.util.List<Argument> arguments = new java.util.ArrayList<Argument>();
		String declaration = getSyntax().indexOf('(') >= 0 ? getSyntax() : getArguments();
		int open = declaration.indexOf('(');
		int close = declaration.lastIndexOf(')');
		String list = open >= 0 ? declaration.substring(open + 1, close > open ? close : declaration.length()) : declaration;
		int depth = 0;
		StringBuilder current = new StringBuilder();
		for (char c : (list + ",").toCharArray()) {
			if (c == '(' || c == '[') {
				depth++;
			} else if (c == ')' || c == ']') {
				depth--;
			}
			if (c == ',' && depth == 0) {
				Argument argument = parseArgument(current.toString());
				if (argument != null) {
					arguments.add(argument);
				}
				current.setLength(0);
			} else {
				current.append(c);
			}
		}
		return arguments;
	}

	private static Argument parseArgument(String text) {
		String[] words = text.replaceAll("\\[[^\\]]*\\]", " ").trim().split("\\s+");
		if (words.length == 0 || words[0].length() == 0 || words[0].equals("...") || words[0].equalsIgnoreCase("void")) {
			return null;
		}
		boolean reference = false;
		String type = null;
		String domain = null;
		String name = null;
		for (int i = 0; i < words.length; i++) {
			String word = words[i];
			String lower = word.toLowerCase();
			if (lower.equals("ref")) {
				reference = true;
			} else if (MODIFIERS.contains(lower)) {
				continue;
			} else if (lower.equals("domain") && i + 1 < words.length) {
				type = "domain";
				domain = words[++i];
			} else if (type == null && i < words.length - 1) {
				type = lower;
			} else {
				name = word;
			}
		}
		return new Argument(name == null ? "" : name, type == null ? "" : type, domain, reference);
	}

	/**
	 * The return type declared by the syntax: the words before the function name.
	 * 
	 * @return the return type
	 */
	public ReturnType getReturnType() {
		String syntax = getSyntax();
		int open = syntax.indexOf('(');
		String head = (open >= 0 ? syntax.substring(0, open) : syntax).trim();
		String[] words = head.length() == 0 ? new String[0] : head.split("\\s+");
		String type = null;
		String domain = null;
		// The last word is the function name.
		for (int i = 0; i < words.length - 1; i++) {
			String lower = words[i].toLowerCase();
			if (MODIFIERS.contains(lower)) {
				continue;
			}
			if (lower.equals("domain") && i + 1 < words.length - 1) {
				type = "domain";
				domain = words[++i];
			} else {
				type = lower;
			}
		}
		if (type == null && getReturnValue().length() > 0) {
			type = getReturnValue().trim().toLowerCase();
		}
		return new ReturnType(type == null ? "void" : type, domain);
	}
	
	/**
	 * Get the text to be displayed in a tooltip (html type)
	 * 
	 * @return
	 */
	public String getHoverText(){
	    String sSyntax = getIndentSyntax();
		// Deprecated entries show their syntax struck through; the description is HTML-escaped
		// either way.
		if(m_depricated){
		    return "<strike>" + sSyntax + "</strike>" + "<br>" + "<br>" + getHtmlDescription(); 
		}
		else {
		    return "<header>" + sSyntax + "</header>" + "<br>" + "<br>" + getHtmlDescription(); 
		}
	}

	/**
	 * Get the text to be displayed in the proposal list
	 * 
	 * @return
	 */
	public String getProposalText(){
		if(m_depricated){
			return getSyntax() + NEWLINE + "Deprecated";
		}
		else {
			return getSyntax();
		}
	}
	
	public String getName(){
	    return m_name;
	}
	
	public void setName(String name){
		m_name = name;
	}
	
	public void setDescription(String text){
		m_description = text;
	}

	public String getDescription(){
		if(m_description == null) {
		    m_description = "";
		}
		return m_description;
	}

	private String getHtmlDescription(){
		String text = getDescription();
		// '&' must be escaped first, or the '&' inside &quot;, &lt; and &gt; would be escaped
		// again into &amp;quot; and so on.
		text = text.replaceAll(AMP_CHAR, AMP_XML);
		text = text.replaceAll(QUOT_CHAR, QUOT_XML);
		text = text.replaceAll(LT_CHAR, LT_XML);
		text = text.replaceAll(GT_CHAR, GT_XML);
		// wrap text within <pre> tags to allow an indent to the text
		text = "<pre>" + text + "</pre>";
		return text;
	}

	public void setSyntax(String text){
		m_syntax = text;
	}

	public String getSyntax(){
		if(m_syntax == null) {
		    m_syntax = "";
		}
		return m_syntax;
	}

	/**
	 * Format the syntax so that it is ‘neat’ view
	 * @return
	 */
	private String getIndentSyntax(){
	    
	    String sResult = null, syntax = getSyntax();
	    
	    // Breaks lines only when there is a bracket and at least one comma. For "Foo(a, b)" the
	    // bracket is at 3, so each comma is followed by a break and 5 spaces.
	    if (syntax.contains("(") && syntax.contains(",")) {
	        int startBracketOffset = syntax.indexOf("(");
	        // break the line after each comma and indent the next line up to the start bracket
	        sResult = syntax.replaceAll(",", ",<br><pre>" + addNumberOfSpaces(startBracketOffset) + "</pre>");	        
	    }
	    else sResult = syntax;

		return sResult;
	}

	/**
	 * Method used for building a string of spaces, needed for method.
	 * getIndentSyntax()
	 * 
	 * @param numberOfSpaces 
	 * 
	 * @return
	 */
	private String addNumberOfSpaces(int numberOfSpaces) {

        char space = ' ';

		final StringBuffer bufferSpaces = new StringBuffer(numberOfSpaces);

		// add 2 more spaces to compensate issued <br><pre>
		for (int i = 0; i < (numberOfSpaces + 2); i++) bufferSpaces.append(space);

		return bufferSpaces.toString();
	}
	
	public void setReturnValue(String text){
		m_returnValue = text;
	}

	public String getReturnValue(){
		if(m_returnValue == null) {
		    m_returnValue = "";
		}
		return m_returnValue;
	}

	public void setArguments(String text){
		m_Arguments = text;
	}

	public String getArguments(){
		if(m_Arguments == null) {
		    m_Arguments = "";
		}
		return m_Arguments;
	}

	public void setType(String text){
		m_type = text;
	}

	public String getType(){
		if(m_type == null) {
		    m_type = "all";
		}
		return m_type;
	}

	public void setHelpID(String text){
		m_helpID = text;
	}

	public String getHelpID(){
		if (m_helpID == null) {
		    m_helpID = "";
		}
		return m_helpID;
	}

	/**
	 * No opening bracket is added here, so the result has one only if the arguments text supplies
	 * it. The whole result is lowercased except the name. Any exception yields "".
	 */
	public String getReplaceTextLocalFunctions(){
		try {
			StringBuilder replaceText = new StringBuilder();
			if (m_name == null)
				return "";
			replaceText.append(m_name);
			String argument = getArguments();
			argument = argument.toLowerCase();
			argument = argument.replaceAll("const ","");
			argument = argument.replaceAll("ref ","");
			argument = argument.replaceAll("void ","");
			argument = argument.replaceAll(" fixed","");
			// " mb," becomes "," before " mb " is removed, so a trailing marker keeps its comma.
			argument = argument.replaceAll(" mb,",",");
			argument = argument.replaceAll(" mb ","");
			replaceText.append(argument.toString());
			replaceText.append(")");
			return cleanReplaceText(replaceText);
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Takes the text between the first "(" and the last character, which is dropped as the closing
	 * bracket. Keywords are removed only when preceded by a space. "Foo( string a, integer b )"
	 * gives "foo(a,b)". A syntax without "(" or any exception yields "".
	 */
	public String getProposalReplaceText(){
		try {
			StringBuilder replaceText = new StringBuilder();
			if ( m_name == null )
				return "";
			replaceText.append(m_name);
			replaceText.append("(");
			int startOfArg = getSyntax().indexOf("(");
			if ( startOfArg == -1 )
				return "";
			String argument = getSyntax().substring(startOfArg+1,getSyntax().length()-1);
			argument = argument.toLowerCase();
			argument = argument.replaceAll(" const "," ");
			argument = argument.replaceAll(" ref "," ");
			argument = argument.replaceAll(" boolean "," ");
			argument = argument.replaceAll(" double "," ");
			argument = argument.replaceAll(" integer "," ");
			argument = argument.replaceAll(" long "," ");
			argument = argument.replaceAll(" string "," ");
			argument = argument.replaceAll(" void "," ");
			argument = argument.replaceAll(" fixed","");
			argument = argument.replaceAll(" mb ","");
			argument = argument.replaceAll(" mb,",",");
			String text = replaceDomain(argument);
			replaceText.append(text);
			replaceText.append(")");
			return cleanReplaceText(replaceText);
		}
		catch (Exception e) {
			return "";
		}
	}

	// removes spaces and tabs from the text, except for the first character
	private String cleanReplaceText(StringBuilder replaceText){
		// The loop stops before index 0, so a leading space or tab survives. Every other space or
		// tab is removed, including ones inside names.
		for (int j = replaceText.length() -1 ; j > 0 ; j--){
			if (replaceText.charAt(j) == ' ' || replaceText.charAt(j) == '\t'){
				replaceText.deleteCharAt(j);
			}
		}
		return replaceText.toString();
	}

	/**
	 * For each "domain", cuts the text up to the next ',', '[' or ']', keeps its last plain word
	 * as the argument name and removes the rest. "domain mytype a, b" becomes " a, b". The removal
	 * text is used as a regex.
	 */
	private String replaceDomain(String argument){
		int index = 0;
		int max;
		String text;
		try {
			if ( argument.indexOf("domain") == -1 )
				return argument;
			max = argument.length();
			// Caps the passes at the original length, so a pass that removes nothing cannot loop
			// forever.
			while (index < max){
				index++;
				int offset = argument.indexOf("domain");
				if ( offset == -1 )
					return argument;
				text = argument.substring(offset,argument.length());
				int endOffset = findEndOffset(text);
				text = text.substring(0, endOffset);
				text = text.trim();
				StringBuilder argText = new StringBuilder();
				char c = 0;
				try {
					// Scans backwards to the first separator or whitespace. An empty segment makes
					// charAt(-1) throw, which leaves the name empty.
					for (int i = text.length()-1;;){
						c = text.charAt(i--);
						// if it is a control char or a special char then the base text has been reached return
						if (c == '~' ||
								c == '!' ||
								c == '@' ||
								c == '%' ||
								c == '^' ||
								c == '&' ||
								c == '*' ||
								c == '-' ||
								c == '+' ||
								c == '=' ||
								c == '|' ||
								c == '\\' ||
								c == '/' ||
								c == '{' ||
								c == '}' ||
								c == '[' ||
								c == ']' ||
								c == ';' ||
								c == '"' ||
								c == '\'' ||
								c == '<' ||
								c == '>' ||
								c == ',' ||
								c == '?' ||
								c == '`' ||
								c == 10 ||
								c == 13 ||
								c == ':'||
								c < 32 ||
								c > 127 ||
								Character.isWhitespace(c) )
							break;
						argText.append(c);
						if ( i == -1 )
							break;
					}
				}
				catch (Exception e) {}
				String arg = argText.reverse().toString();
				String result = text.substring(0,text.length()-arg.length());
				argument = argument.replaceAll(result.trim(),"");
			}
			return argument;
		}
		catch (Exception e) {
			return "";
		}
	}

	/**
	 * Returns the smallest non-negative position of ',', '[' or ']', or the text length if none
	 * occurs. For positions {-1, 7, 3} the sort gives {-1, 3, 7} and the result is 3.
	 */
	private int findEndOffset(String text){
		try {
			int[] off = new int[] { text.indexOf(","),text.indexOf("["),text.indexOf("]")};
			for (boolean swapped = true;swapped;) {
				swapped = false;
				for (int i=0; i < off.length-1; i++) {
					int value = off[i];
					int value2 = off[i+1];
					if (value > value2){
						off[i] = value2;
						off[i+1] = value;
						swapped = true;
					}
				}
			}
			// Missing separators (-1) sort first, so skip past them to the first real position.
			if (off[0] < 0) {
				if ( off[1] > -1 )
					return off[1];
				else if ( off[2] > -1 )
					return off[2];
				else off[0] = text.length();
			}
			return off[0];
		}
		catch (Exception e) {
			return -1;
		}
	}	
}
