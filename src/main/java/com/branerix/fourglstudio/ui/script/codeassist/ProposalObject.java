/*
 * Holds the values of one code-completion proposal. They are worked out once, in the constructors,
 * from the typed qualifier, the display text, the replacement text and the caret's document
 * offset. The replaced range is the qualifier itself, ending at the document offset. The caret
 * goes to the end of the replacement text. When no replacement is given, it is looked up in
 * HelpInfo by display text, and the one-off-info constructor does the same for the extra info.
 * Image, context information, type and the auto-insert flag are set later through public setters,
 * and setType also puts a heading on the help text.
 */
package com.branerix.fourglstudio.ui.script.codeassist;

import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.contentassist.IContextInformation;
import org.eclipse.swt.graphics.Image;

/**
 * Een tuple klasse voor de verwerking van code assist informatie.
 *<p/>
 * 
 */
public class ProposalObject {
	private String replacementString	  = "";
	private int replacementOffset       = 0;
	private int replacementLenght       = 0;
	private int cursorPosition      	  = 0;
	private Image image                 = null;
	private String displayString        = "";
	private IContextInformation contextInformation = null;
	private String additionalProposalInfo= "";
	
	private String strQualifier = "";
	private int DocumentOffset = 0;
	private String Type = "";
	private boolean autoInsertable = true;
	
	/**
	 * Order matters: setDisplayString must run first because the HelpInfo lookups use the display
	 * text, and setCursorPosition must follow setReplacementString since it reads its length.
	 */
	public ProposalObject(String qualifier, String displayValue, String replaceValue,int documentOffset){
		this.strQualifier = qualifier;
		DocumentOffset = documentOffset;
		setDisplayString(displayValue);
		setReplacementLenght();
		setReplacementOffset();
		setReplacementString(replaceValue);
		setAdditionalProposalInfo();
		setCursorPosition();
	}
	
	/**
	 * Same steps as above, but the given info text is stored instead of the HelpInfo lookup; a
	 * null argument is kept as null.
	 */
	public ProposalObject(String qualifier, String displayValue, String replaceValue, int documentOffset, String AdditionalProposalInfo){
		this.strQualifier = qualifier;
		DocumentOffset = documentOffset;
		setDisplayString(displayValue);
		setReplacementLenght();
		setReplacementOffset();
		setReplacementString(replaceValue);
		setCursorPosition();
		setAdditionalProposalInfo(AdditionalProposalInfo);
	}
	
	private void setDisplayString(String displayString){
		this.displayString = displayString;
	}
	
	private void setReplacementLenght(){
		this.replacementLenght = strQualifier.length();
	}
	
	private void setReplacementOffset(){
		// Start of the qualifier the user already typed: with qualifier "pri" at document offset
		// 120 the range starts at 117 and, through setReplacementLenght, covers 3 characters.
		this.replacementOffset = DocumentOffset-strQualifier.length();
	}
	
	private void setCursorPosition(){
		// The caret index equals the replacement's length, placing it at its end; an empty
		// replacement gives 0.
		this.cursorPosition = replacementString.length();
	}
	
	//Indien geen waarde? Dan automatisch de replacement text bepalen via 4GL help info.
	private void setReplacementString(String replacementString){
		// Null and empty both fall back to HelpInfo; if that has no entry, the field keeps its
		// initial empty string.
		if(replacementString==null||replacementString.equalsIgnoreCase(""))  {
			String replace = HelpInfo.getProposalReplaceText(this.displayString);
			//Indien niet in de hulp object opgenomen, dan lege replace gebruiken
			if(replace==null) return;
			this.replacementString = replace;
		}
		else this.replacementString = replacementString;
	}
	
	public void setImage(Image image){
		this.image = image;
	}
	
	public void setAdditionalProposalInfo(){
		try {
		      
		      this.additionalProposalInfo = HelpInfo.getProposalInfo(this.displayString);
		      // A null lookup is replaced by a fixed hint; if the lookup throws, the error is
		      // logged and the field keeps its previous value.
		      if(additionalProposalInfo==null) this.additionalProposalInfo = "No runtime help available.\nFor more help use the key combination\t\"<Alt>HH\".";
		}
		catch(Exception e) {
		     FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.fourglstudio.ui",Status.OK,"Additional proposal info for "+this.displayString+" failed.",e));
		     
		}
	}
	
	public void setAdditionalProposalInfo(String additionalProposalText){
		this.additionalProposalInfo = additionalProposalText;
	}
	
	public void setContextInformation(IContextInformation contextInformation){
		this.contextInformation = contextInformation;
	}
	
	
	public String getReplacementString() {
		return replacementString;
	}

	public int getReplacementOffset() {
		return replacementOffset;
	}

	public int getReplacementLenght() {
		return replacementLenght;
	}

	public int getCursorPosition() {
		return cursorPosition;
	}

	public Image getImage() {
		return image;
	}

	public String getDisplayString() {
		return displayString;
	}

	public IContextInformation getContextInformation() {
		return contextInformation;
	}

	public String getAdditionalProposalInfo() {
		return additionalProposalInfo;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		//Enkel voor hulp 
		if(this.getAdditionalProposalInfo()!=null&&!this.getAdditionalProposalInfo().equals("")) {
			if(type.equalsIgnoreCase("com.branerix.fourglstudio.ui.code.completion.default")) { 
				this.additionalProposalInfo = "Syntax:\n\t"+this.additionalProposalInfo+"\n\n";
			}
			else if(type.equalsIgnoreCase("com.branerix.fourglstudio.ui.code.completion.description")) { 
				this.additionalProposalInfo = "Description:\n\t"+this.additionalProposalInfo+"\n\n";
			}
		}

		// The stored type joins the given type and the replacement string with an underscore: type
		// "x" with replacement "print" gives "x_print".
		Type = type+"_"+getReplacementString();
	}

	public boolean isAutoInsertable() {
		return autoInsertable;
	}

	public void setAutoInsertable(boolean autoInsertable) {
		this.autoInsertable = autoInsertable;
	}

}
