/*
 * Models one line of a file that holds search matches and works out the document offset where that
 * line starts. Offsets are computed lazily: the first request reads the whole file into a JFace
 * document once, then fills in the start offset of every other line element with a match in the
 * same file and tags each with the file's modification stamp. A changed stamp, or a switch to a
 * different file to read, clears those cached offsets so they are recomputed. Match lookups go
 * through the shared search result, keyed by this element's file.
 */
package com.branerix.fourglstudio.ui.search;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.search.ui.text.Match;

public class LineElement {


    private IFile mFile;
    /**
     * The file the cached offset was last computed from, used to detect a switch to another file.
     */
    private IFile mLastFile;
    /**
     * When set, this file is read to compute offsets instead of mFile, while matches are still
     * looked up under mFile.
     */
    private IFile mFileOwner;


    private final int fLineNumber;
    private final String fLineContents;
    /**
     * -1 means the offset is not yet known or has been cleared.
     */
    private int lineStartOffset=-1;
    private final ApplicationSearchResult fSearchResult;
    /**
     * Starts at 0, so the first computation always sees the file as changed and clears the offsets
     * of its sibling elements.
     */
    private long modificationStamp=0;

    public LineElement(IFile file, int lineNumber, String lineContents, ApplicationSearchResult searchResult) {
        mFile= file;
        fLineNumber= lineNumber;
        fLineContents= lineContents;
        fSearchResult= searchResult;
        mFileOwner = null;
    }

    public IFile getParent() {
        return mFile;
    }

    public int getLineNumber() {
        return fLineNumber;
    }

    public String getContents() {
        return fLineContents;
    }

    /** Set while an offset is computed: the search result sorts the matches it hands out by their offsets. */
    private static final ThreadLocal<Boolean> COMPUTING = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * Returns the document offset of the line's start, or -1 if the file doesn't exist or reading
     * it fails. Asked again while an offset is computed (to sort the matches), it gives the offset
     * known so far.
     */
    public int getOffset() {
        if (COMPUTING.get()) {
            return lineStartOffset;
        }
        COMPUTING.set(Boolean.TRUE);
        try {
            return computeOffset();
        } finally {
            COMPUTING.set(Boolean.FALSE);
        }
    }

    private int computeOffset() {
        IFile lFile;
        if(mFileOwner != null)
            lFile = mFileOwner;
        else
            lFile = mFile;

        // The file changed since the offsets were cached, so every element of this file is reset
        // and will take its offset from the new contents.
        if(lFile.getModificationStamp() !=  modificationStamp){
            Match[] matches= fSearchResult.getMatches(mFile);
            for (int i = 0; i < matches.length; i++) {
                LineElement lineElement = ((ApplicationComponentMatch) matches[i]).getLineElement();
                if(lineElement != null )
                    lineElement.lineStartOffset=-1;
            }
        }
        // Offsets taken from a different file cannot be reused.
        if(mLastFile == null || !lFile.equals(mLastFile))
            lineStartOffset=-1;

        mLastFile = lFile;
        if(lineStartOffset==-1 && lFile.exists()){
            try{
                IDocument doc=new Document();
                StringBuilder buffer = new StringBuilder();
                char[] readBuffer = new char[2048];
                try (BufferedReader in = new BufferedReader(new InputStreamReader(lFile.getContents()))) {
                    // Reads the contents in chunks of 2048 characters until read reports no more
                    // data.
                    for ( int n = in.read( readBuffer ); n > 0; n = in.read( readBuffer ) ) {
                        buffer.append( readBuffer, 0, n );
                    }
                }
                doc.set(buffer.toString());
                lineStartOffset= doc.getLineOffset(fLineNumber-1);
                modificationStamp = lFile.getModificationStamp();
                Match[] matches= fSearchResult.getMatches(mFile);
                for (Match match : matches) {
                    LineElement lineElement = ((ApplicationComponentMatch) match).getLineElement();
                    if(lineElement != null){
                        if(mFileOwner != null)
                            lineElement.setFileOwner(mFileOwner);
                        // Only elements still lacking an offset are filled, so one read of the
                        // file serves every matched line.
                        if(lineElement.lineStartOffset<0){
                            lineElement.lineStartOffset= doc.getLineOffset(lineElement.fLineNumber-1);
                        }
                        lineElement.modificationStamp=lFile.getModificationStamp();
                    }
                }
            }catch(Exception e){
                IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.ui", e.getMessage(), e);
                FourglstudioUiPlugin.log(status);
            }
        }
        return lineStartOffset;
    }

    public int getLength() {
        // Uses the length of the stored text, which is not re-read when the file changes.
        return fLineContents.length();
    }

    public ApplicationComponentMatch[] getMatches() {
        ArrayList<ApplicationComponentMatch> res= new ArrayList<ApplicationComponentMatch>();
        Match[] matches= fSearchResult.getMatches(mFile);
        for (int i= 0; i < matches.length; i++) {
            ApplicationComponentMatch curr= (ApplicationComponentMatch) matches[i];
            // Matches by identity, not by equals, so only matches that point to this very instance
            // are collected.
            if (curr.getLineElement() == this)
                res.add(curr);
        }
        return res.toArray(new ApplicationComponentMatch[res.size()]);
    }

    public int getNumberOfMatches() {
        int count= 0;
        Match[] matches= fSearchResult.getMatches(mFile);
        for (int i= 0; i < matches.length; i++) {
            ApplicationComponentMatch curr= (ApplicationComponentMatch) matches[i];
            if (curr.getLineElement() == this)
                count++;
        }
        return count;
    }


    ApplicationSearchResult getSearchResult(){
        return fSearchResult;
    }

    void setFile(IFile file){
        // Only the first file that is set is kept, and later calls do nothing.
        if(mFile == null)
            mFile = file;
    }

    public void setFileOwner(IFile file) {
        mFileOwner = file;
    }
    @Override
    public int hashCode() {
        // Agrees with equals: elements for the same file and line number hash alike.
        return mFile.hashCode() + fLineNumber;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof LineElement))
            return false;

        LineElement le= (LineElement) o;
        // Equality ignores the line text, the owner file and the search result.
        return mFile.equals(le.getParent()) && (fLineNumber == le.getLineNumber());
    }
}
