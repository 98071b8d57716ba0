/*
 * Turns an Eclipse document into coloured tokens for the editor. setRange partitions and scans the
 * whole text with Scanner, then resets the token cursor and a per-pattern token cache. When the
 * document is short enough and a model exists, it also feeds the same partition to FourglParser to
 * rebuild the AST model. nextToken then walks the partition by index, records the current token's
 * offset and length for getTokenOffset and getTokenLength, and maps each token's category and
 * pattern id to a TextAttribute built from colour and style preferences. setRange must run before
 * nextToken, since it creates the partition and the cache.
 */
package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.core.scanner.FourglParser;
import com.branerix.fourglstudio.core.scanner.ICategoryScanner;
import com.branerix.fourglstudio.core.scanner.Partition;
import com.branerix.fourglstudio.core.scanner.Scanner;
import com.branerix.fourglstudio.help.FunctionInfo;
import com.branerix.fourglstudio.help.HelpInfo;
import com.branerix.fourglstudio.ui.script.preferences.EditorPreference;
import com.branerix.threegl.scanner.IPatternMatch;

import java.util.Hashtable;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.rules.IToken;
import org.eclipse.jface.text.rules.ITokenScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;

/****************************************************************************
 * Description: Parses the textual input into particular tokens that can be   *
 *              colored differently inside the editor
 *****************************************************************************/
public class ContentBasedScanner implements ITokenScanner {

	/**
	 * Result of the latest setRange; nextToken and the get* helpers read tokens from it by index.
	 */
	private Partition                   mPartition;
	/**
	 * Internal category codes produced by getCategory and switched on in getToken; they are not
	 * the preference indexes used for colours (for example COMMAND is 1 here but reads preference
	 * index 2).
	 */
	private final int                   DEFAULT              = -1;
	private final int                   COMMAND              = 1;
	private final int                   COMMENT              = 2;
	private final int                   IDENTIFIER           = 3;
	private final int                   INCLUDE              = 4;
	private final int                   KEYWORD              = 5;
	private final int                   KEYWORD_WITH_COLON   = 6;
	private final int                   LABEL                = 7;
	private final int                   LITERAL              = 8;
	private final int                   SECTION              = 9;
	private final int                   TOKEN                = 10;
	private final int                   PRAGMA               = 11;
	private int                         mTokenOffset         = 0;
	private int                         mTokenLength         = 0;
	/**
	 * Index of the next token nextToken will report; setRange resets it to 0 and mNrOfTokens to
	 * the partition's token count, while the initial -1 count makes nextToken return EOF before
	 * any setRange.
	 */
	private int                         mCurrentToken        = 0;
	private int                         mNrOfTokens          = -1;
	/**
	 * Passed to the AST build and tested against 1 by getLabel and getSection to choose section
	 * colouring.
	 */
	private int                         mScriptType          = 0;
	private final int                   defaultMaxLines      = 40000;
	/**
	 * Documents with this many lines or more skip the AST build in setRange; setMaxLineOfScripts
	 * may replace the default from preferences.
	 */
	private int                         mMaxLines            = defaultMaxLines;
	/**
	 * Maps a pattern id to the token already built for it, with ids of deprecated functions
	 * shifted by 400; recreated on each setRange.
	 */
	private Hashtable <Integer,IToken>  mRecognizedToken;
	private ParserASTModel              mASTModel;

	/**
	 * Public, static and mutable. getToken overwrites it on every build.
	 */
	public static TextAttribute mTextAttribute        = new TextAttribute(getColor(getFGColor(1)), null,  getStyle(1));         
	/**
	 * Each attribute is built once, when the class loads, from the SYNTAX_VALUE_FRCOLOR_n,
	 * SYNTAX_VALUE_BOLD_n and SYNTAX_VALUE_ITALIC_n preferences of its index; being static final,
	 * later preference changes do not reach them.
	 */
	protected static final TextAttribute mCommandTextAttribute    = new TextAttribute(getColor(getFGColor(2)), null, getStyle(2));
	protected static final TextAttribute mCommentTextAttribute    = new TextAttribute(getColor(getFGColor(0)), null,getStyle(0));
	protected static final TextAttribute mIdentifierTextAttribute = new TextAttribute(getColor(getFGColor(3)), null, getStyle(3));
	/**
	 * Same colour and style as index 3, struck through (TextAttribute.STRIKETHROUGH: the font
	 * itself cannot carry a strike-out outside Windows).
	 */
	protected static final TextAttribute mDeprIdentifierTextAttribute = new TextAttribute(getColor(getFGColor(3)), null, getStyle(3) | TextAttribute.STRIKETHROUGH, getStrikeThroughFont());
	protected static final TextAttribute mLabelTextAttribute      = new TextAttribute(getColor(getFGColor(9)), null, getStyle(9));
	protected static final TextAttribute mIncludeAttribute        = new TextAttribute(getColor(getFGColor(4)), null, getStyle(4));
	protected static final TextAttribute mKeyWordTextAttribute    = new TextAttribute(getColor(getFGColor(5)), null, getStyle(5));
	protected static final TextAttribute mLiteralStringTextAttribute  = new TextAttribute(getColor(getFGColor(8)), null, getStyle(8));
	protected static final TextAttribute mLiteralNumberTextAttribute  = new TextAttribute(getColor(getFGColor(10)), null, getStyle(10));
	protected static final TextAttribute mPragmaTextAttribute      = new TextAttribute(getColor(getFGColor(6)), null, getStyle(6));
	protected static final TextAttribute mSectionTextAttribute     = new TextAttribute(getColor(getFGColor(7)), null, getStyle(7));
	protected static final TextAttribute mTokenTextAttribute       = new TextAttribute(getColor(getFGColor(11)), null, getStyle(11));

	private static Font                 mStrikeThroughFont    = null;

	/**
	 * Takes the model and script type from the editor; a null model only disables the AST build in
	 * setRange.
	 */
	public ContentBasedScanner(ScriptEditor editor) {
		mASTModel = editor.getModel();
		mScriptType = editor.getTypeOfSource();
		setMaxLineOfScripts();
	}  

	/**
	 * Same set-up as the editor constructor, with the script type read from the viewer's source
	 * type.
	 */
	public ContentBasedScanner(ScriptSourceViewer sourceViewer) {
		mASTModel = sourceViewer.getASTModel();
		mScriptType = sourceViewer.getTypeOfSource().getScriptType();
		setMaxLineOfScripts();
	}
	
	/**
	 * Returns the (lazily created) struck-through text font used for
	 * deprecated identifiers.
	 */
	private static Font getStrikeThroughFont() {
		// Builds the font only while the field is null and returns the existing one otherwise.
		if (mStrikeThroughFont == null) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			Font f = JFaceResources.getFont("org.eclipse.jface.textfont");         
			// The first FontData of the JFace text font supplies face and height; only its style
			// is changed below.
			FontData fd = f.getFontData()[0];
			// Weight and slant follow the identifier preferences (index 3), so deprecated
			// identifiers differ from ordinary ones only by the strike-out.
			String bold   = getStore().getString("SYNTAX_VALUE_BOLD_3");
			String italic = getStore().getString("SYNTAX_VALUE_ITALIC_3");
			// The strike-out comes from the text attribute's STRIKETHROUGH style; the font only
			// carries the weight and slant (portable FontData style).
			int fontStyle = SWT.NORMAL;
			if (bold.equalsIgnoreCase("true")){
				fontStyle |= SWT.BOLD;
			}
			if(italic.equalsIgnoreCase("true")) {
				fontStyle |= SWT.ITALIC;
			}
			fd.setStyle(fontStyle);
			mStrikeThroughFont = new Font (display, fd);
		}
		return mStrikeThroughFont;
	}

	/**
	 * Set the document that is to be scanned
	 */
	public void setRange(IDocument document, int offset, int length) {
		// Offset and length are not used: the whole document text is partitioned and scanned on
		// every call.
		try {
			Scanner                 scanner;

			scanner = new Scanner();

			// (re-)set the recognised tokens
			mRecognizedToken = new Hashtable<Integer, IToken>();

			// first run the partitioner
			setPartition(scanner.getPartitioning(document.get()));
			// now scan the text and parse it
			getPartition().ScanAll();

			// Restart the cursor so nextToken walks the new partition from its first token.
			mCurrentToken = 0;
			mNrOfTokens = getPartition().getCount();
			// build the AST model if the document does not exceed the max loc
			if(document.getNumberOfLines()<mMaxLines&&getASTModel()!=null) {
				FourglParser    parser;
				// construct the parser to be used
				parser = new FourglParser(getPartition());
				// finally generate the AST
				getASTModel().build(parser,mScriptType);
				parser = null;
			}

		} catch (Exception e) {
			// A failure is printed and swallowed, so fields assigned before it keep their new
			// values and the rest keep the old ones.
			e.printStackTrace();
		}
	}

	/**
	 * Reads the parser line limit from preferences; a non-numeric value makes Integer.valueOf
	 * throw, which restores the 40000 default, and a null value leaves the current limit.
	 */
	private void setMaxLineOfScripts() {
		try{
			String nr = EditorPreference.getMaxLocOFParser();
			if (nr!=null&&Integer.valueOf(nr)!=null){
				mMaxLines = Integer.valueOf(nr);
			}
		}catch(Exception e){
			mMaxLines = defaultMaxLines;
		}
	}


	/**
	 * Return the next token in the document. If the end of the document is
	 * reached, Token.EOF is returned.
	 */
	public IToken nextToken() {
		if (mCurrentToken < mNrOfTokens) {
			mTokenLength = getPartition().getTokenLenght(mCurrentToken);
			mTokenOffset = getPartition().getTokenOffset(mCurrentToken);
			// The pattern id is the cache key; the category id only decides the attribute when no
			// cached token exists.
			int lPatternID= getPartition().getPatternId(mCurrentToken);
			int lECategoryID = getPartition().getECategoryID(mCurrentToken);
			IToken recognized = getRecognizedToken(lPatternID);
			{
				String pattern = getPartition().getPatternText(mCurrentToken);
				// Deprecation is looked up by the matched text on every call, even for cached ids,
				// because tokens with the same pattern id can be deprecated or not.
				FunctionInfo info = HelpInfo.getFunctionInfo(pattern);
				if(info!=null&&info.m_depricated){
					// tokens of deprecated functions are cached under a shifted pattern id
					lPatternID+=400;
					recognized = getRecognizedToken(lPatternID);
					if(recognized!=null){
						mCurrentToken++;
						return recognized;
					}
				}else if(recognized!=null){				
					mCurrentToken++;
					return recognized;
				}
			}

			// Cache miss: build the token and store it under the possibly shifted id, so later
			// tokens with that id reuse this same token.
			IToken mToken = getToken(lECategoryID,mCurrentToken);            
			putRecognizedToken(lPatternID, mToken);
			mCurrentToken ++;
			return mToken;
		}
		return Token.EOF;
	}

	/**
	 * Picks an attribute per category, some directly and some through pattern-specific helpers,
	 * and wraps it in a new Token. For an unmapped category no case assigns mTextAttribute, so the
	 * token takes whatever attribute the previous call left there, or the index-1 attribute if
	 * none did.
	 */
	private IToken getToken(int aECategory, int aCurrentToken) {
		switch (getCategory(aECategory)) {
		case COMMAND:           
			mTextAttribute = mCommandTextAttribute;
			break;
		case COMMENT:           
			mTextAttribute = mCommentTextAttribute; 
			break;
		case IDENTIFIER:
			mTextAttribute = getIdentifier ( aCurrentToken);
			break;
		case INCLUDE:           
			mTextAttribute = mIncludeAttribute; 
			break;
		case KEYWORD:           
			mTextAttribute = getKeyword ( aCurrentToken);
			break;
		case KEYWORD_WITH_COLON:           
			mTextAttribute = getKeyword ( aCurrentToken);
			break;
		case LABEL:     
			mTextAttribute = getLabel ( aCurrentToken); 
			break;
		case LITERAL:
			mTextAttribute = getLiteral ( aCurrentToken); 
			break;
		case SECTION:           
			mTextAttribute = getSection ( aCurrentToken);  
			break;
		case TOKEN:
			mTextAttribute = mTokenTextAttribute;           
			break;
		case PRAGMA:
			mTextAttribute = mPragmaTextAttribute;           
			break;
		default:
			break;

		}
		return new Token(mTextAttribute);
	}

	private int getCategory(int aECategory) {
		if(aECategory == ICategoryScanner.eCommand) {
			return COMMAND;
		} else if(aECategory == ICategoryScanner.eComment) {
			return COMMENT;
		} else if(aECategory == ICategoryScanner.eIdentifier) {
			return IDENTIFIER;
		} else if(aECategory == ICategoryScanner.eInclude) {
			return INCLUDE;
		} else if(aECategory == ICategoryScanner.eKeyword) {
			return KEYWORD;
		} else if(aECategory == ICategoryScanner.eKeywordWithColon) {
			return KEYWORD_WITH_COLON;
		} else if(aECategory == ICategoryScanner.eLabel) {
			return LABEL;
		} else if(aECategory == ICategoryScanner.eLiteral) {
			return LITERAL;
		} else if(aECategory == ICategoryScanner.eSection) {
			return SECTION;
		} else if(aECategory == ICategoryScanner.eToken) {
			return TOKEN;
		} else if(aECategory == ICategoryScanner.ePragma) {
			return PRAGMA;
		} else if(aECategory == ICategoryScanner.eUsed) {
			return PRAGMA;
		} else {
			return DEFAULT;
		}
	}

	private TextAttribute getIdentifier(int aCurrentToken) {
		// Identifiers with pattern id 366 take the label colour instead.
		if(getPartition().getPatternId(aCurrentToken) == 366) {
			return mLabelTextAttribute;
		}
		 IPatternMatch lPatternMatch = getPartition().GetPatternMatch(aCurrentToken);
		 String pattern = lPatternMatch.GetMatchedText();
		 FunctionInfo info = HelpInfo.getFunctionInfo(pattern);
		 // Functions that the help information marks deprecated get the struck-through variant.
		 if(info!=null&&info.m_depricated){
			 return mDeprIdentifierTextAttribute;
		 }else{
			 return mIdentifierTextAttribute;
		 }
	}

	private TextAttribute getKeyword(int aCurrentToken) {
		int iPatternId = getPartition().getPatternId(aCurrentToken) ;
		// These four keyword ids are drawn in the comment colour.
		if( iPatternId == 142
				||iPatternId == 151
				||iPatternId == 172
				||iPatternId == 153) {
			return mCommentTextAttribute;
		}
		return mKeyWordTextAttribute;
	}

	private TextAttribute getLabel(int aCurrentToken) {
		int iPatternId = getPartition().getPatternId(aCurrentToken) ;
		// Only script type 1 promotes label ids 82 to 91 to the section colour; every other type,
		// and every other id, stays a label.
		if(this.mScriptType == 1 ) {
			if(  iPatternId == 82
					||iPatternId == 83
					||iPatternId == 84
					||iPatternId == 85
					||iPatternId == 87
					||iPatternId == 88
					||iPatternId == 89
					||iPatternId == 90
					||iPatternId == 91) {

				return mSectionTextAttribute;
			} else if(iPatternId == 86 ) {
				return mSectionTextAttribute;
			}

		}
		return mLabelTextAttribute;
	}

	private TextAttribute getLiteral(int aCurrentToken) {
		int iPatternId = getPartition().getPatternId(aCurrentToken) ;
		// Literal ids split into number, string and comment colours, for example id 352 gives
		// number, 354 string and 360 comment.
		if( iPatternId == 349 
				||iPatternId == 352
				||iPatternId == 356
				||iPatternId == 357) {                              
			return mLiteralNumberTextAttribute;

		} else if(iPatternId == 353
				||iPatternId == 354){
			return mLiteralStringTextAttribute;
		}else if(iPatternId == 355
				||iPatternId == 359){				
			return mLiteralStringTextAttribute;
		}else if(iPatternId == 350
				||iPatternId == 360
				||iPatternId == 361
				||iPatternId == 362
				||iPatternId == 351){		
			return mCommentTextAttribute;
		}
		// Unlisted literal ids are drawn as string literals.
		return mLiteralStringTextAttribute;
	}

	private TextAttribute getSection(int aCurrentToken) {
		// Same script-type rule as getLabel: sections look like labels unless the type is 1.
		if(this.mScriptType == 1 ) {
			
			return mSectionTextAttribute;
		}
		return mLabelTextAttribute;
	}

	/**
	 * Offset and length of the token last returned by nextToken, as the ITokenScanner contract
	 * expects; both are 0 before the first token.
	 */
	public int getTokenOffset() {
		return mTokenOffset;
	}

	public int getTokenLength() {
		return mTokenLength;
	}

	public static Color getColor(RGB rgb) {
		return new Color( Display.getCurrent() ,rgb);
	}
	public static RGB getFGColor(int typeIndex){
		// The preference holds "r,g,b", e.g. "0,128,255" gives RGB(0,128,255); fewer than three
		// parts, or a non-integer part such as one with spaces, throws.
		String frontColor = getStore().getString("SYNTAX_VALUE_FRCOLOR_"+typeIndex);
		String[] colorList = frontColor.split(",");
		return new RGB(Integer.valueOf(colorList[0]),Integer.valueOf(colorList[1]),Integer.valueOf(colorList[2]));
	}
	public static int getStyle(int typeIndex){
		// Builds an SWT style mask: bold "true" and italic "false" gives SWT.BOLD, and because the
		// values compare ignoring case, "TRUE" counts as well.
		int style = 0;
		String bold = getStore().getString("SYNTAX_VALUE_BOLD_"+typeIndex);
		String italic = getStore().getString("SYNTAX_VALUE_ITALIC_"+typeIndex);
		if(bold.equalsIgnoreCase("true")){
			style |= SWT.BOLD;
		}
		if(italic.equalsIgnoreCase("true")){
			style |= SWT.ITALIC;
		}
		return style;
	}
	private static IPreferenceStore getStore() {
		// All colour and style keys are read from the text editors plugin's store.
		return EditorsPlugin.getDefault().getPreferenceStore();

	}

	/**
	 * Public so a caller can supply a partition, but setRange replaces it on each call.
	 */
	public void setPartition(Partition aPartition) {
		mPartition = aPartition;
	}

	public Partition getPartition() {
		return mPartition;
	}

	/**
	 * Requires the table that setRange creates.
	 */
	private void putRecognizedToken(int aPatternID , IToken aToken ) {
		mRecognizedToken.put(aPatternID, aToken) ;
	}

	private IToken getRecognizedToken(int aPatternID) {
		return mRecognizedToken.get(aPatternID) ;
	}

	/**
	 * setRange must run again before nextToken, since this drops the table nextToken looks tokens
	 * up in.
	 */
	public void resetRecognizedToken() {
		mRecognizedToken = null;
	}

	public ParserASTModel getASTModel(){
		return mASTModel;
	}
}
