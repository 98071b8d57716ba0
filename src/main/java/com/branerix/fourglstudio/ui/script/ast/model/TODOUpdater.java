package com.branerix.fourglstudio.ui.script.ast.model;

import com.branerix.fourglstudio.core.ast.model.CommentLine;
import com.branerix.fourglstudio.core.ast.model.IUpdater;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.ui.script.ScriptEditor;
import com.branerix.fourglstudio.ui.script.ScriptEditorDocumentProvider;
import com.branerix.fourglstudio.ui.script.ScriptSourceViewer;
import com.branerix.fourglstudio.ui.script.actions.ToDoMarker;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.texteditor.IDocumentProvider;

/**
 * Zet TODO markers voor de commentaarregels die "TODO:" bevatten.<p/>
 */
public class TODOUpdater implements Runnable, IUpdater  {
    
        
    public static final String TODO_TEXT = "TODO:";

    /**
     * Thread of the current pass; start replaces it and stop clears it, both while holding this
     * object's lock.
     */
    private volatile Thread TODOUpdater;
    
    private ParserASTModel model;
    private IFile m_file;
    private IDocument m_document;
    
    public TODOUpdater(ScriptEditor editor){
        m_file = this.getFile(editor);
        m_document = this.getDocument(editor);
        this.model = editor.getModel();
        this.model.addModelListener(this);
    }
    
    public TODOUpdater(ScriptSourceViewer sourceViewer){
        m_file = sourceViewer.getResourceForMarkers();
        m_document = sourceViewer.getSourceDocument();
        this.model = sourceViewer.getASTModel();
        this.model.addModelListener(this);
    }
    
    public void dispose(){
        model.removeModelListener(this);
        stop();
    }
    
    public synchronized void stop() {
		// The field is read into a local before the interrupt and cleared afterwards, so calling
		// stop again with no start in between does nothing.
		Thread kill = TODOUpdater;
		if (kill != null) {
			kill.interrupt();
		}
		TODOUpdater = null;
	}
    
    public synchronized void start() {
		// Each call creates a new thread; as a daemon it does not keep the JVM running.
		TODOUpdater = new Thread(this);
		TODOUpdater.setName("TODO Updater");
		TODOUpdater.setDaemon(true);
		TODOUpdater.start();
	}
    
	@Override
	public void run() {
		try {
			// If stop interrupts during this pause, sleep throws, and the catch below ends the
			// pass with the markers unchanged.
			Thread.sleep(500);
			//ga al je modelLijnen langs, zoek de TODO lijnen
			ToDoMarker lMarker =  new ToDoMarker(m_file, m_document);
			//verwijder eerst alle markers
			lMarker.deleteTaskMarkers();
			ArrayList<CommentLine> lCommentLines = new ArrayList<>(1);
			for (CommentLine lModelLine : model.getCommentLines()) {
				int lOffset =  lModelLine.getOffset();//skip de --: in 
				// Adding 3 skips the comment prefix named in the note above; the 0-based line
				// found here is also written back into the model's own comment line.
				int lLine = this.m_document.getLineOfOffset(lOffset + 3);
				lModelLine.setLineNumber(lLine);
				int lLenghtLine = this.m_document.getLineLength(lLine);
				int lOffSetLine = this.m_document.getLineOffset(lLine);
				// getLineLength includes the line delimiter, so the text read here runs through
				// the line break.
				String lOrgText = this.m_document.get(lOffSetLine, lLenghtLine);
				String lText = lOrgText.toUpperCase(); 
				int lIndex = lText.indexOf(TODO_TEXT);
				if (lIndex > 0){
					lOrgText = lOrgText.substring(lIndex, lOrgText.length());
					CommentLine newLine = new CommentLine();
					newLine.setLineNumber(lLine + 1);
					newLine.setOffset(lOffset);
					newLine.setContent(lOrgText);
					lCommentLines.add(newLine);
				}
				
			}
			lCommentLines.trimToSize();
			lMarker.setToDoMarkers(lCommentLines);	
			lMarker = null;
			lCommentLines = null;
		} catch (Exception e) {
			//fouten worden genegeerd
		}	 
	}
        
    private IDocument getDocument(ScriptEditor editor){
        if(editor==null) return null;

        IDocument document = editor.getDocumentProvider().getDocument(editor.getEditorInput());
        return document;
    }
    
    private IFile getFile(ScriptEditor editor){
        if(editor==null) return null;
        IDocumentProvider provider = editor.getDocumentProvider();
        if(provider==null) return null;
        // Throws ClassCastException if the editor uses a different provider class; the constructor
        // then fails.
        ScriptEditorDocumentProvider scriptProvider = (ScriptEditorDocumentProvider)provider;
        if(scriptProvider==null) return null;
        IFile lFile = scriptProvider.getFile();
        if(lFile==null) return null;
        return lFile;
    }

}
