package com.branerix.fourglstudio.ui.script.folding;

import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.core.scanner.FourglParser;
import com.branerix.fourglstudio.core.scanner.Partition;
import com.branerix.fourglstudio.core.scanner.Scanner;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.ui.script.actions.DoubleClickStrategy;
import com.branerix.fourglstudio.ui.script.actions.OccurrenceMarker;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

/**
 * 
 * This class provides DoubleClick action for each key word in the script.
 */
public class ContentProvider extends Job {
	
	/** Document */
	private IDocument				mDocument;
	
	/** Script scanner */
	private Scanner					mScanner;
	
	/** Double click strategy providing the selected text */
	private DoubleClickStrategy		mClickStrategy;
	
	/** IFile */
	private IFile					mFile;
	
	/** ParserASTModel */
	private ParserASTModel			mASTModel;
	
	/** Type of the script file */
	private FourglStudioFileExtensions.ScriptFileType	mScriptType;
	
	/**
	 * Constructor.
	 * 
	 * @param file File resource
	 * @param document instance of IDocument
	 * @param model , ParserASTModel
	 * @param aStrategy , DoubleClickStrategy
	 */
	public ContentProvider( IFile file, IDocument document, ParserASTModel model,
					DoubleClickStrategy aStrategy ) {
		super( "Content Provider - DoubleClick" );
		mDocument = document;
		mScanner = new Scanner();
		mClickStrategy = aStrategy;
		mFile = file;
		mASTModel = model;
		mScriptType = FourglStudioFileExtensions.ScriptFileType.getScriptFileTypeFromExtension(
						file.getFileExtension() );
	}
	
	/**
	 * Parses the document and marks the occurrences of the selected text.
	 */
	@Override
	protected IStatus run( IProgressMonitor monitor ) {
		try {
			FourglParser parser = getParser();
			// The parser is null when scanning or parsing failed; nothing is marked and the job
			// still reports OK.
			if (mClickStrategy != null && parser != null) {
				// The selected text and the model are set before the scan, which uses them to fill
				// the list read in setOccurrencesMarker.
				parser.setMarkOccurrences(mClickStrategy.getSelectedText());
				parser.setParserASTModel(mASTModel);
				parser.scanPartitionForOccurrences();
				setOccurrencesMarker(parser);
			}			
			return new Status( IStatus.OK, "com.branerix.fourglstudio.ui", 
							IStatus.OK, "", null );
		} catch ( Exception e ) {
			// Any failure ends the job with a CANCEL status carrying the exception message.
			return new Status( IStatus.CANCEL, "com.branerix.fourglstudio.ui",
							IStatus.CANCEL, e.getMessage(), null );
		}
	}
	
	/**
	 * Returns new instance of FourglParser
	 * 
	 * @return parser
	 */
	private FourglParser getParser() {
		FourglParser parser;			
		try {
			Partition mPartition = mScanner.getPartitioning( mDocument.get() );
			parser = new FourglParser( mPartition );
			parser.doParse( mScriptType.getScriptType() );
		} catch ( Exception e ) {
			parser = null; 
		}
		return parser;
	}
	
	/**
	 * Method will set the Occurrencs
	 * @param parser
	 */
	private void setOccurrencesMarker( final FourglParser parser ) {
		// call here the task provider utility class for generating the task list for
		// double clicked source:		
		try {	
			final ArrayList<Integer> listOfMarkers = mASTModel.getMarkOccurrences();
			// Deleting and recreating the markers inside one workspace runnable run with
			// AVOID_UPDATE lets listeners see the changes as a batch rather than one notification
			// per marker.
			IWorkspaceRunnable lRunnable = new IWorkspaceRunnable() {
				
				public void run(IProgressMonitor a_monitor) throws CoreException {
					try {
						int lOffset = -1;
						int lLine = -1;
						OccurrenceMarker marker = new OccurrenceMarker(mFile);				
						// Old markers are removed first, so only occurrences of the current
						// selection remain marked.
						marker.deleteTaskMarkers();
						for (int index = 0; index < listOfMarkers.size(); index++) {
							lOffset = listOfMarkers.get(index);								
							// An offset past the document end throws BadLocationException, which
							// ends the loop; markers created before it stay.
							lLine = mDocument.getLineOfOffset(lOffset);
							// getLineOfOffset is zero-based and marker lines are one-based, so an
							// offset on the first line gives 0 and the marker gets line 1.
							marker.createTaskMarker(mClickStrategy.getSelectedText(), lLine + 1, lOffset );
						}
					} catch (BadLocationException e) {
                        System.out.println("setOccurrencesMarker failt");
					}
				}
				
			};
			if( mFile != null )
	           mFile.getWorkspace().run( lRunnable, null, IWorkspace.AVOID_UPDATE, null );
		  }
		  catch(Exception e) {
			  throw new RuntimeException( e.getMessage(), e );
			  
		  }
		
	}		
}
