/*
 * Builds the text and icons for search result entries: files and folders show their name with a
 * match count, and match locations show either a text line with its matches highlighted or a
 * tab-and-detail label. getStyledText is the entry point, and getText only strips its styling. A
 * location's label depends on whether the page's viewer uses ApplicationTableContentProvider and
 * on the order flag, which decides whether the file name or the item type comes first. Line labels
 * are built by sorting the matches, skipping leading whitespace and, on win32, eliding long gaps.
 * Images, disposal and listeners go through an inner WorkbenchLabelProvider.
 */
package com.branerix.fourglstudio.ui.search;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.search.internal.ui.SearchMessages;
import org.eclipse.search.internal.ui.SearchPluginImages;
import org.eclipse.search.internal.ui.text.BasicElementLabels;
import org.eclipse.search.internal.ui.text.DecoratingFileSearchLabelProvider;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * LabelProvider for file search results. Shows matches count for elements.
 */
public class ApplicationLabelProvider extends LabelProvider implements DelegatingStyledCellLabelProvider.IStyledLabelProvider {

    /**
     * Order flags; SHOW_LABEL lets folders and projects show their name, and any value other than
     * SHOW_LABEL_NAME puts the item type before the file name in table line labels.
     */
    public static final int SHOW_LABEL= 1;
    public static final int SHOW_LABEL_NAME= 2;
    public static final int SHOW_LABEL_TYPE= 3;

    /**
     * Marker put where a gap is elided; its five characters are added back to the cut budget.
     */
    private static final String fgEllipses= " ... "; //$NON-NLS-1$

    private final WorkbenchLabelProvider fLabelProvider = new WorkbenchLabelProvider();
    /**
     * Read on every label call, so a setOrder change applies to labels built after it.
     */
    private int fOrder;
    private final ApplicationSearchPage fPage;
    private final Comparator<ApplicationComponentMatch> fMatchComparator;
    private final Image fLineMatchImage;

    /**
     * Characters of text kept next to a match on each side of an elided gap.
     */
    private static final int MIN_MATCH_CONTEXT= 10;

    /**
     * Construct a new <code>ApplicationLabelProvider</code>.
     * 
     * @param orderFlag one of {@link #SHOW_LABEL} or {@link #SHOW_LABEL_NAME}
     */
    public ApplicationLabelProvider(ApplicationSearchPage page, int orderFlag) {
        super();
        fOrder = orderFlag;
        fPage = page;
        fLineMatchImage = SearchPluginImages.get("org.eclipse.search.ui.line_match.gif"); //$NON-NLS-1$
        // Orders matches by ascending in-line offset so the line label can be built left to right.
        fMatchComparator = new Comparator<ApplicationComponentMatch>() {
            public int compare(ApplicationComponentMatch m1, ApplicationComponentMatch m2) {
                return m1.getInLineOffset() - m2.getInLineOffset();
            }
        };
    }

    /**
     * Sets the order flag.
     */
    public void setOrder(int orderFlag) {
        fOrder= orderFlag;
    }

    /**
     * Returns the order.
     * @return int
     */
    public int getOrder() {
        return fOrder;
    }

    @Override
    public String getText(Object element) {
        return getStyledText(element).getString();
    }

    /*
     * @see org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider#getStyledText(java.lang.Object)
     */
    public StyledString getStyledText(Object element) {
       
    	if (element instanceof MatchLocation) {
    		MatchLocation location = (MatchLocation) element;
    		
    		return getLocationLabel(location);
    	}
    	
    	if (element instanceof IFile) {
            IFile resource= (IFile) element;
            String name= BasicElementLabels.getResourceName(resource);
            // Files always get their match count appended.
            return getColoredLabelWithCounts(resource, new StyledString(name));
        }
    	
    	if (element instanceof IResource) {  //If at top level then return default name.
            IResource resource= (IResource) element;
            String name= BasicElementLabels.getResourceName(resource);
            // Other resources are labelled only in SHOW_LABEL mode; otherwise they fall through to
            // the empty label.
            if (fOrder == SHOW_LABEL) {
                return getColoredLabelWithCounts(resource, new StyledString(name));
            }
        }
        return new StyledString(""); //$NON-NLS-1$
    }

    private StyledString getLocationLabel(MatchLocation location) {
    	   // Locations tied to a text line show that line; the rest are labelled by editor tab and
    	   // detail.
    	   if (location.getLineElement() != null) {
    		   return getLineElementLabel(location.getLineElement());
    	   }
    	   
    	   //Retrieve flag to indicate where the match is located (e.g. Field or Form command
    	   String tabName = location.getTabName();
    	   String detailName = location.getDetailName();
    	   String qualifier = "";
    	   
    	   // Turns the tab name into the word shown; Fields and UserInterface both give Field, and
    	   // an unknown or null tab gives an empty qualifier.
    	   if ("Fields".equals(tabName)) {
    		   qualifier = "Field";
    	   } else if ("FormCommand".equals(tabName)) {
    		   qualifier = "Command";
    	   } else if ("Overview".equals(tabName)) {
    		   qualifier = "Overview";
    	   } else if ("Source".equals(tabName)) {
    		   qualifier = "Source";
    	   } else if ("UserInterface".equals(tabName)) {
    		   qualifier = "Field";
    	   }
    	   
    	   StyledString str = null;

           // In the flat table each row stands alone, so the file's base name and item type are
           // put before the qualifier.
           if (fPage.getViewer().getContentProvider() instanceof ApplicationTableContentProvider) {
               String baseFileName = FourglStudioFileExtensions.getBaseFileName(location.getFile());
               str = new StyledString(baseFileName, StyledString.QUALIFIER_STYLER);

               FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(location.getFile().getFileExtension());
               str.append(" [").append(compType.getItemType()).append("] ").append(qualifier); //$NON-NLS-1$  //$NON-NLS-2$
           } else {
               str = new StyledString(qualifier, StyledString.QUALIFIER_STYLER);
           }
           
           // A detail such as a field or command name follows after a colon; without one the label
           // ends at the qualifier.
           if (detailName != null) {
        	   str.append(": ", StyledString.QUALIFIER_STYLER).append(detailName);
           }

           return str;    	
    }

    private StyledString getLineElementLabel(LineElement lineElement) {
        int lineNumber= lineElement.getLineNumber();

        String lineNumberString= MessageFormat.format(SearchMessages.FileLabelProvider_line_number, new Object[] { new Integer(lineNumber) });
        StyledString str = null;

        if (fPage.getViewer().getContentProvider() instanceof ApplicationTableContentProvider) {
            // SHOW_LABEL_NAME puts the name first, as "name [type] line"; any other order gives
            // "type name line".
            if (fOrder == SHOW_LABEL_NAME) {
                String baseFileName = FourglStudioFileExtensions.getBaseFileName(lineElement.getParent());
                str = new StyledString(baseFileName, StyledString.QUALIFIER_STYLER);

                FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(lineElement.getParent().getFileExtension());                
                str.append(" [").append(compType.getItemType()).append("] ").append(lineNumberString); //$NON-NLS-1$  //$NON-NLS-2$
            } else {
            	FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(lineElement.getParent().getFileExtension());
            	
                str = new StyledString(compType.getItemType(), StyledString.QUALIFIER_STYLER);

                String baseFileName = FourglStudioFileExtensions.getBaseFileName(lineElement.getParent());
                
                str.append(" ").append(baseFileName).append(" ").append(lineNumberString); //$NON-NLS-1$
            }
        } else {
            str = new StyledString(lineNumberString, StyledString.QUALIFIER_STYLER);
        }


        ApplicationComponentMatch[] matches= lineElement.getMatches();
        // The matches must be in offset order, because the loop below assumes each match starts at
        // or after the previous one's end.
        Arrays.sort(matches, fMatchComparator);

        String content= lineElement.getContents();
        // Starts the visible text at the first non-whitespace character, so leading indentation is
        // dropped.
        int pos= evaluateLineStart(matches, content);
        int length= content.length();

        // Zero everywhere except for long lines on win32, where it is the number of characters the
        // gaps must give up.
        int charsToCut= getCharsToCut(length, matches);

        for (int i= 0; i < matches.length; i++) {
            ApplicationComponentMatch match= matches[i];
            // Negative offsets are clamped to 0 so substring cannot fail.
            int start= Math.max(match.getInLineOffset(), 0);

            // Text between the previous match's end and this match is added unstyled, shortened if
            // a cut is still owed.
            if (pos < start) {
                if (charsToCut > 0) {
                    charsToCut= appendShortenedGap(content, pos, start, charsToCut, i == 0, str);
                } else {
                    str.append(content.substring(pos, start));
                }
            }

            // Clamps the match end to the line element's length so a match running past the line
            // is cut.
            int end= Math.min(match.getInLineOffset() + match.getLength(), lineElement.getLength());
            str.append(content.substring(start, end), DecoratingFileSearchLabelProvider.HIGHLIGHT_STYLE);

            // Moves the cursor past the match so the next gap starts at its end.
            pos= end;
        }

        // The text after the last match is a final gap and may also be shortened.
        if (charsToCut > 0) {
            appendShortenedGap(content, pos, length, charsToCut, false, str);
        } else {
            str.append(content.substring(pos));
        }

        return str;
    }

    private int appendShortenedGap(String content, int start, int end, int charsToCut, boolean isFirst, StyledString str) {
        // The gap loses 10 characters of leading context unless it comes before the first match,
        // and 10 of trailing context unless it reaches the end of the line. Example: a first gap
        // from 0 to 100 in a 300-character line with 144 to cut leaves 90; the label gets the
        // ellipsis plus characters 90 to 100, and 144 - 90 + 5 = 59 is still owed.
        int gapLength= end - start;
        if (!isFirst) {
            gapLength-= MIN_MATCH_CONTEXT; //  for the first match, put it all in the gap
        }
        if (end < content.length()) {
            gapLength-= MIN_MATCH_CONTEXT; // for the last match, don't add context
        }
        // A gap under 10 characters after the context is taken off is shown in full, and the
        // budget stays the same.
        if (gapLength < MIN_MATCH_CONTEXT) { // too small, will be shown anyway
            str.append(content.substring(start, end));
            return charsToCut;
        } else {
            int context= MIN_MATCH_CONTEXT;
            // If the gap is longer than what is still owed, the surplus goes into the context, so
            // only the owed amount is removed.
            if (gapLength > charsToCut) {
                context+= gapLength - charsToCut;
            }

            // Leading context follows the previous match; after it the trailing context goes back
            // to the minimum.
            if (!isFirst) {
                str.append(content.substring(start, start + context)); // append as much as makes sense
                context= MIN_MATCH_CONTEXT;
            }

            str.append(fgEllipses, StyledString.QUALIFIER_STYLER); // shorten
            if (end < content.length()) {
                str.append(content.substring(end - context, end));
            }

            // Returns what is still owed, counting the ellipsis that was inserted.
            return charsToCut - gapLength + fgEllipses.length();
        }
    }

    private int getCharsToCut(int contentLength, Match[] matches) {
        // Only lines over 256 characters on win32 with at least one match are cut. Example: 300
        // characters and 2 matches give 300 - 256 + max(10, 100) = 144.
        if (contentLength > 256 && "win32".equals(SWT.getPlatform()) && matches.length != 0) { //$NON-NLS-1$
            return contentLength - 256 + Math.max(matches.length * fgEllipses.length(), 100);
        }
        return 0;
    }

    private int evaluateLineStart(Match[] matches, String lineContent) {
        // Without matches the scan covers the whole line; otherwise it stops at the first match's
        // offset, and a negative offset means starting at 0.
        int max= lineContent.length();
        if (matches.length > 0) {
            ApplicationComponentMatch match= (ApplicationComponentMatch) matches[0];
            max= match.getInLineOffset();

            if (max < 0) {
                return 0;
            }
        }

        for (int i= 0; i < max; i++) {
            char ch= lineContent.charAt(i);
            // A newline or carriage return ends the scan even though it is whitespace.
            if (!Character.isWhitespace(ch) || ch == '\n' || ch == '\r') {
                return i;
            }
        }
        return max;
    }

    private StyledString getColoredLabelWithCounts(Object element, StyledString coloredName) {
        // With no search input, or with one match or none, the name is returned without a count.
        AbstractTextSearchResult result= fPage.getInput();
        if (result == null) {
            return coloredName;
        }

        int matchCount= result.getMatchCount(element);
        if (matchCount <= 1) {
            return coloredName;
        }

        String countInfo= MessageFormat.format(SearchMessages.FileLabelProvider_count_format, new Object[] { new Integer(matchCount) });
        // The count is appended in counter style after a space, using the search plugin's count
        // format.
        coloredName.append(' ').append(countInfo, StyledString.COUNTER_STYLER);

        return coloredName;
    }

    @Override
    public Image getImage(Object element) {
    	
		// In the flat table a location shows its file's icon; in other views it shows the
		// line-match icon.
		if (element instanceof MatchLocation) {
			if (fPage.getViewer().getContentProvider() instanceof ApplicationTableContentProvider) {
				Image image = fLabelProvider.getImage(((MatchLocation) element).getFile());
	            return image;				
			} else {
				return fLineMatchImage;
			}
		}
		
        if (element instanceof IResource) {
            IResource resource= (IResource) element;
            Image image= fLabelProvider.getImage(resource);
            return image;
        }

        // Elements of other types get no image.
        return null;
    }

    @Override
    public void dispose() {
        super.dispose();
        fLabelProvider.dispose();
    }

    @Override
    public boolean isLabelProperty(Object element, String property) {
        // Only the inner provider decides which property changes need a relabel.
        return fLabelProvider.isLabelProperty(element, property);
    }

    @Override
    public void removeListener(ILabelProviderListener listener) {
        // Listeners are kept by both this provider and the inner one, so both can notify of label
        // changes.
        super.removeListener(listener);
        fLabelProvider.removeListener(listener);
    }

    @Override
    public void addListener(ILabelProviderListener listener) {
        super.addListener(listener);
        fLabelProvider.addListener(listener);
    }

}
