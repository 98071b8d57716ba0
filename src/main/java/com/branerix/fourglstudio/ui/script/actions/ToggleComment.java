package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.ISourceEditor;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.texteditor.ResourceAction;

/**
 * Class to add or remove comment to a script<p/>
 */
public class ToggleComment extends ResourceAction{

    private ISourceEditor sourceEditor;

    /**
     * The editor supplies the document, the selection provider, the file for the read-only check
     * and the shell for the message dialog.
     */
    public ToggleComment(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor) {
        super(bundle, prefix);
        this.sourceEditor = sourceEditor;
    }

    @Override
    public void run() {
       try {
                if(!this.isReadOnly()) {
                    String completeText = "";
                    TextSelection selectedText = getSelection(); 
                    if(selectedText!=null) {
                        int iCursorPosition = selectedText.getOffset();
                        int iSelectionLength = selectedText.getLength();
                        int iStartRow = selectedText.getStartLine();
                        int iEndRow = selectedText.getEndLine();
                        int iOffsetRows = iEndRow - iStartRow;
                        IDocument doc = sourceEditor.getDocument();
                        if(doc!=null) {
                            int realEndLine;
                            int lineOffset;
                            int lineLenght;
                            int offsetEndLine;
                            // Gives the offset of the line break just before the cursor, or 0 when
                            // there is none. On the first row there is no break to skip, so the
                            // increment below is skipped.
                            int startPos = getBeginLineOfSelection(iCursorPosition,doc);
                            // Als de geselecteerde tekst niet op de eerste regel begint moet de cursor op onmiddellijk starten na de eerste positie
                            if(iStartRow!=0) startPos++;
                            //Einde positie geselecteerde tekst
                            realEndLine = doc.getLineOfOffset(startPos+iSelectionLength);
                            if(iEndRow==realEndLine) {
                                lineLenght = doc.getLineLength(realEndLine);    
                                lineOffset = doc.getLineOffset(realEndLine);
                                // The range ends one character before the end of the end row. A
                                // trailing '\n' is therefore left out of the replaced text, and the
                                // '\r' of a trailing "\r\n" is left out further below.
                                offsetEndLine = lineOffset+(lineLenght-1);
                                completeText = doc.get(startPos,offsetEndLine-startPos).toString(); 
                            }
                           else { 
                                lineLenght = doc.getLineLength(iEndRow);    
                                lineOffset = doc.getLineOffset(iEndRow);
                                offsetEndLine = lineOffset+(lineLenght-1);
                                completeText = doc.get(startPos,offsetEndLine-startPos).toString();                     
                            }
                            if(completeText.endsWith("\r") && doc.getChar(offsetEndLine)=='\n') {
                                offsetEndLine--;
                                completeText = completeText.substring(0, completeText.length()-1);
                            }
                            // Splits on "\r\n", a lone '\r' or a lone '\n'. A leading line break
                            // yields an empty first row, and trailing empty rows are kept.
                            String[] rows  = completeText.split("(\\r\\n)|[\\r\\n]", -1);        
                            // True means a comment must be added, because at least one non-blank
                            // row does not start with '|'.
                            boolean bSetComment = SetToggleComment(rows);   
                            
                            //Zorg ervoor dat eerste regel correct ge(de)commentarieerd wordt
                            if(completeText.startsWith("|")&&!bSetComment) {
                                //Als enkel de eerste regel geselecteerd is, dan moet de eerste eruit gehaald worden
                                if(iStartRow==iEndRow) completeText = completeText.replaceFirst("\\|","");
                                else completeText = removeComment(completeText,rows);
                            } 
                            else if(startPos==0&&iStartRow==iEndRow&&bSetComment) {//speciaal geval bij eerste regel
                                // This range starts at document offset 0, so no line break
                                // precedes it and only a leading '|' is needed.
                                completeText = "|"+completeText;
                            }
                            else if((completeText.startsWith("\r|") && !bSetComment)||//bij windows
                                      (completeText.startsWith("\r\n|") && !bSetComment)||//bij windows
                                         (completeText.startsWith("\n|") && !bSetComment)){// bij unix
                                // The text begins with a line break. removeComment keeps that
                                // break through the empty first row.
                                completeText = removeComment(completeText,rows);
                            } else if(!bSetComment) completeText = removeComment(completeText,rows);
                            else completeText = setComment(completeText); //Indien geen commentaar tekens bij beginselectie
                            // This replaces exactly the range that was read, so the offsets used
                            // above stay valid.
                            doc.replace(startPos, offsetEndLine - startPos,completeText);
                            //Positie van de cursor moet ook opgeschoven worden
                            //Alsook de lengte van de selectie indien de comment tekens moeten verwijderd worden
                            //Bijstelling van de offset moet slechts één teken zijn (commentaar teken)
                            //De selectielengte (tekencount) moet de éénteken aantal comment fr aanpassing weerspiegelen
                            if(bSetComment)sourceEditor.getSelectionProvider().setSelection(new TextSelection(iCursorPosition+1, iSelectionLength+iOffsetRows));
                            else sourceEditor.getSelectionProvider().setSelection(new TextSelection(iCursorPosition-1, iSelectionLength-iOffsetRows));
                        }
                    }
                }
                else this.Message("Script is readonly!");
            
       } catch (Exception e) {
           FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.fourglstudio.ui",Status.OK,"Could not run toggle comment. ",e));
       }
       
    }

  /* Boodschapvenster */
    private void Message(String message) {
        // This runs in the UI thread, because it is called from the action's run.
        MessageDialog.openInformation(sourceEditor.getEditorPart().getSite().getShell(), "Toggle Comment", message);
    }
    
  /*Voeg het comment teken toe*/  
    private String setComment(String sText) {
        try {
            // Line breaks alone would miss the first row, so it needs its own '|'.
            sText = "|"+sText;//Zorg ervoor dat de eerste regel ook commentaar tekens krijgt
            sText = sText.replaceAll("\\n","\n|");//Voeg in unix een commentaar teken toe
            sText = sText.replaceAll("\\r","\r|");//Voeg in windows een commentaar teken toe
            sText = sText.replaceAll("\\r\\n", "\r\n|");
            // The "\\r" replacement above turned every "\r\n|" into "\r|\n|", and this step folds it back. Example:
            // "a\r\nb" becomes "|a\r|\n|b" and then "|a\r\n|b".
            sText = sText.replaceAll("\\r\\|\\n\\|","\r\n|"); 
            return sText;
        }catch(Exception e) {
            FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.fourglstudio.ui",Status.OK,"Could not set the comment character. ",e));
            return sText;
        }
    }
    
  /* Verwijder het commentaar teken*/
   private String removeComment(String sText,String[] rows) {
       try {
           String text = "";
           String returnChar = "";
           // One separator is used for the whole rejoin. Single-row text or text with only '\r'
           // gets "\r\n".
           if(sText.contains("\r\n")) returnChar="\r\n";//windows
           else if(sText.contains("\n")) returnChar="\n";//Unix
           else returnChar="\r\n";
           
           for(int i=0;i<rows.length;i++) {
               // Only a '|' in the first column is stripped. The row is changed in the caller's
               // array.
               if(rows[i].startsWith("|"))rows[i] = rows[i].substring(1,rows[i].length());
               //Laatste regel bevat geen carriage return
               if(i==rows.length-1) text+=rows[i]; 
               else text += rows[i] + returnChar;
           }
           
           return  text;
       }
       catch(Exception e) {
           FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.fourglstudio.ui",Status.OK,"Could not remove the comment character. ",e));
           return sText;
       }
    }
    
    /* Selectie positie geselecteerde positie zoeken*/
    private int getBeginLineOfSelection(int iSelectionPosition,IDocument doc) {
        char c = ' ';
        int startPos = iSelectionPosition;
        try {
            // At offset 0 the loop does not run and 0 is returned. Otherwise it stops on the first
            // '\n' or '\r' going back, or at 0.
            while(c != '\n' && c != '\r' && startPos > 0) {
                startPos--;
                c = doc.getChar(startPos);
            }
            return startPos;
        }
        catch(Exception e) {
            FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.fourglstudio.ui",Status.OK,"Could not determine start of line of selected comment. ",e));
        }
       // This is reached only after an exception, and callers then treat the line as starting at
       // offset 0.
       return 0;
    }
    
    /*Bepaal of de geselecteerde tekst reeds volledig (op blanco's en regels na) is gecommentarieerd.*/
    private boolean SetToggleComment(String[] rows) {
        int commentRows = 0;
        try {
            // Tabs and blanks are removed only for the check, so the caller's rows keep their
            // text.
            String[] hulpRows = rows.clone();//Kloon de rijen voor verdere modifikaties
            for(int i=0;i<rows.length;i++) {
                hulpRows[i] = hulpRows[i].replaceAll("\t", "");
                hulpRows[i] = hulpRows[i].trim();
                if(hulpRows[i].startsWith("|") || hulpRows[i].equals("")) commentRows++;
            }
            //Indien 1 rij tekst niet op "|" start >> Set comment voor alles
            if(commentRows<rows.length) return true;//Er moet commentaar gezet worden
            else return false;
        }
        catch(Exception e) {
            FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.fourglstudio.ui",Status.OK,"Could not determine the required action(remove/set) of toggle comment. ",e));
        }
        // This is reached only after an exception, and the caller then removes comments.
        return false;
    }
    
    /* Haal het geselecteerd object op*/
    private TextSelection getSelection() {
        try {
             // A selection that is not a TextSelection is logged and gives null, and run then does
             // nothing.
             return (TextSelection) sourceEditor.getSelectionProvider().getSelection();
        }
        catch(Exception e) {
            FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.fourglstudio.ui",Status.OK,"Could not get toggle comment selection from editor. ",e));
        }
        return null;
    }
    
    /* Controleer of het bestand alleen-lezen is*/
    private boolean isReadOnly() {
        IFile file = sourceEditor.getFile();
        return file.isReadOnly();
    }

}
