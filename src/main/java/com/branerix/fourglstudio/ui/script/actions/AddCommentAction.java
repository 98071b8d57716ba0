/*
 * Applies comment edits to the open script from a DOM of Task elements that the source editor
 * returns. run does nothing but warn when the file is dirty in the local CM registry or unsaved in
 * the editor. Otherwise it records the cursor, requests the tasks and applies them in document
 * order, and it restores the text snapshot if any task fails. Every inserted or deleted line that
 * lies above the cursor shifts the remembered cursor line, so replaceCursor can put the selection
 * back at the same column of the same logical line. Task reads its lineNumber, action, repeat and
 * Lines children from the DOM.
 */
package com.branerix.fourglstudio.ui.script.actions;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglcm.core.provider.ICMLocalRegistry;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.ISourceEditor;

import java.util.ResourceBundle;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.ResourceAction;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AddCommentAction extends ResourceAction {

	private ISourceEditor sourceEditor;
	private Document mWC3Dom;
	private IDocument mDocument;
	
	private int mCursorLine;
	private int mCursorOffset;
	private int mCursorLength;
	private int mDeltaCursorOffset;
		
	public AddCommentAction(ResourceBundle bundle, String prefix, ISourceEditor iSourceViewer) {
		super(bundle,prefix);
		
		this.sourceEditor = iSourceViewer;
	}

	public void run(){
		try {
				if (isAdminDirty())
					//the script is not in sync with the server which can lead to inconsistent data.
					MessageDialog.openWarning(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),	
							"Add Comment.","The script has not yet been synchronized with the server.\nBe sure to build the script before you add comments.");
				else if (determineDirtyState()){
					MessageDialog.openWarning(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),	
							"Add Comment.","The script has been changed.\nPlease save changes before you add comments.");
				}
				else{
					mDocument=this.sourceEditor.getDocument();
					catchTheCursor();
					// The cursor is captured before this call, but the snapshot on the next line
					// is taken after it, so a rollback restores the text as it stood when the
					// tasks arrived.
					mWC3Dom = this.sourceEditor.executeAddComments();
					String copyScript = mDocument.get();
					NodeList tasks = mWC3Dom.getElementsByTagName("Task");
					// With no Task elements the document and the cursor stay untouched. When tasks
					// exist, replaceCursor runs even after a rollback.
					if(tasks.getLength()>0){
						if (!executeTask(tasks))
							mDocument.set(copyScript);
						replaceCursor();
					}
				}
		}
		catch (Exception e){
			IStatus iStatus = new Status(IStatus.ERROR, 
	                "com.branerix.fourglstudio.ui", IStatus.ERROR, e.getMessage(), e);
			FourglstudioUiPlugin.viewErrorMessageDialog(
					"Error", 
					"Unable to open Add Comment to Script", 
					iStatus);
		}
	}
	
	private boolean executeTask(NodeList tasks )
	{
		// Stops at the first failing task. Edits made by earlier tasks stay in the document until
		// run restores the snapshot. Action values outside ADD, CHANGE and DELETE, including -1
		// when the element is missing, match no case and are skipped.
		for(int i=0; i<tasks.getLength();i++)
		{
			Node taskNode = tasks.item(i);
			Task task = new Task(taskNode);
			switch(task.getAction())
			{
				case Task.ADD: {
					if (!addTask(task))
						return false;
					}
					break;
					
				case Task.CHANGE: 	{
					if (!changeTask(task))
						return false;
					}
					break;
					
				case Task.DELETE: {
					if (!deleteTask(task))
						return false;
					}
					break;
			}
		}
		return true;
			
	}
	
	private boolean addTask(Task task)
	{
		// The new lines go after the anchor line. A lineNumber of 10 becomes index 9, so the
		// content follows the tenth line.
		return addAction(task,task.mLineNumber);
	}
	
	private boolean changeTask(Task task)
	{	
		if (deleteTask(task))
		{
			// After the deletion the new lines are anchored on the line above the removed ones,
			// which puts them where the removed lines were. A lineNumber of 1 gives -1 here, and
			// addAction rejects that.
			int line = task.mLineNumber-1;
			return addAction(task,line);
		}
		return false;
	}
	
	private boolean deleteTask(Task task)
	{
		// Deletes 1 + repeat lines, always at the same index because each removal moves the
		// following lines up. A repeat of 2 removes three lines; a missing repeat (-1) removes
		// one.
		int nr = 1;
		if (task.getRepeat()>0)
			nr+=task.getRepeat();
		while (nr>0) {

			if (!deleteAction(task.getLineNumber()))
				return false;
			CursorCorrection(false, task.getLineNumber());
			nr--;
		}		
				
		return true;
	}
	
	private boolean deleteAction(int line)
	{
		try {
			if ((mDocument==null)||(line==-1))
				return false;
				
			// Indexes past the last line are rejected rather than left to throw. Any
			// BadLocationException is printed and reported as false.
			if (line>=mDocument.getNumberOfLines())
				return false;
			
			// getLineLength includes the delimiter, so the whole line, line break included, is
			// removed.
			mDocument.replace(mDocument.getLineOffset(line),mDocument.getLineLength(line),"");
			return true;
		}
		catch (Exception e){System.out.println(e.getMessage());}
		return false;
	}
	
	private boolean addAction(Task task, int line)
	{
		try {
			if(line<0)
				return false;
			StringBuilder newLines = new StringBuilder();
			// The anchor line's own text is kept and the new lines are appended to it, so
			// replacing the anchor line with this text inserts content after it.
			String anchorLine = mDocument.get(mDocument.getLineOffset(line),mDocument.getLineLength(line));
			newLines.append(anchorLine);
			// The last line has no delimiter, so a newline is added to start the inserted content
			// on its own line.
			if (mDocument.getLineDelimiter(line) == null)
				newLines.append("\n");
			NodeList list = task.getLines();
				for (int j = 0; j < list.getLength(); j++) {
					Node node = list.item(j);
					// Each Lines child must carry a seq equal to its position j, counting from 0.
					// The first mismatch aborts the task before anything is written.
					if (task.getSequenceOfLine(node)== j) {
						newLines.append(task.getContext(node));
						if (j >=0)
							newLines.append("\n");
					}
					else
						return false;
					// The correction runs once per inserted line and uses the task's line number,
					// not the anchor index.
					CursorCorrection(true, task.getLineNumber());
				}
			return addLineAction(line,newLines.toString());
		}
		catch (Exception e){return false;}
	}
	
	private boolean addLineAction(int line, String line_text)
	{
		try{
			if ((mDocument==null)||(line==-1))
				return false;
			
			if (line>=mDocument.getNumberOfLines())
				return false;
			mDocument.replace(mDocument.getLineOffset(line),mDocument.getLineLength(line),line_text);
			return true;
		}
		catch (Exception e){System.out.println(e.getMessage());}
		return false;		
	}

	private boolean determineDirtyState() {
		return this.sourceEditor.getEditorPart().isDirty();
	}
	private boolean isAdminDirty()
	{

		// A dirty registry entry means the local file differs from what the CM registry records,
		// which the warning above treats as not synchronized with the server.
		ICMLocalRegistry   l_registry = CMFactory.createCMLocalRegistry(sourceEditor.getFile());			

		if ( l_registry.isDirty(sourceEditor.getFile()) )
			return true;
		
	return false;
	}
	
	private TextSelection getSelection()
	{
		return (TextSelection)sourceEditor.getSelectionProvider().getSelection();
	}
	
	private void catchTheCursor()
	{
		try {
			TextSelection selectedText = getSelection();
			// Any failure while reading the selection leaves the cursor fields at their previous
			// values.
			mCursorOffset = selectedText.getOffset();
			mCursorLength = selectedText.getLength();
			mCursorLine = mDocument.getLineOfOffset(mCursorOffset);
			// The column is stored relative to the line start, so the cursor can follow its line
			// when edits above it change offsets.
			mDeltaCursorOffset = mCursorOffset - mDocument.getLineOffset(mCursorLine);
		}	
		catch (Exception e)
		{
			
		}
	}
	
	private void CursorCorrection (boolean add, int line)
	{
		if (line<mCursorLine){
			if (add)
				mCursorLine+=1;
			else
				mCursorLine-=1;
		}
	}
	
	private void replaceCursor()
	{
		try {
			// Rebuilds the absolute offset from the corrected line and the saved column. The
			// original selection length is kept.
			mCursorOffset = mDocument.getLineOffset(mCursorLine)+mDeltaCursorOffset;
			this.sourceEditor.getSelectionProvider().setSelection(new TextSelection(mCursorOffset, mCursorLength));
		}
		catch (Exception e){System.out.println(e.getMessage());};
	}
	
	private class Task
	{
		public final static int ADD = 1;
		public final static int CHANGE = 2;
		public final static int DELETE = 3;
		private final static String NNAME_REPEAT = "repeat";
		private final static String NNAME_LINENUMBER = "lineNumber";
		private final static String NNAME_ACTION = "action";
		private final static String NNAME_CONTENT = "content";	
		private final static String NNAME_SEQ = "seq";	
		/**
		 * Zero-based line index. setLineNumber subtracts 1 from the parsed value, so a missing
		 * lineNumber element yields -2.
		 */
		private int mLineNumber = -1;
		private int mAction = -1;
		private int mRepeat = 0;
		/**
		 * Holds the Lines element, whose children are read as the content lines.
		 */
		private NodeList mLines;//<Lines>
		
		public Task(Node task){
			setLineNumber(task);
			setAction(task);			
			setRepeat(task);
			setLines(task);
		}
		
		private void setLines(Node task)
		{
			try {
				if (task == null)
					return;
				NodeList list = task.getChildNodes();
				for (int i = 0;i< list.getLength();i++){
					Node node = list.item(i);
					// When several Lines children exist, the last one wins.
					if (node.getNodeName().equals("Lines"))
						mLines = (NodeList)node;
					}

				}
			catch (Exception e){processException(e,"setLines");};
		}
		
		private void setLineNumber (Node TaskNode)
		{
			mLineNumber = getIntValueFromNode(TaskNode, NNAME_LINENUMBER)-1;
		}
		public int getLineNumber()
		{
			return mLineNumber;
		}
		
		private void setAction (Node TaskNode)
		{
			mAction = getIntValueFromNode(TaskNode, NNAME_ACTION);
		}
		public int getAction()
		{
			return mAction;
		}	
		
		public void setRepeat(Node TaskNode)
		{
			mRepeat = getIntValueFromNode(TaskNode, NNAME_REPEAT);
		}
		public int getRepeat()
		{
			return mRepeat;
		}
		
		public NodeList getLines()
		{
			return mLines;
		}
		
		public String getContext(Node lineNode)
		{
			return getValueFromNode(lineNode, NNAME_CONTENT);
		}
		public int getSequenceOfLine(Node lineNode)
		{
			return getIntValueFromNode(lineNode, NNAME_SEQ);
		}	
		
		private void processException(Exception e, String methodName)
		{
			IStatus iStatus = new Status(IStatus.ERROR, 
		            "com.branerix.fourglstudio.ui", IStatus.ERROR, "Class: AddCommentAction, Method: "+methodName+" \n"+e.getMessage(), e);
		    FourglstudioUiPlugin.log(iStatus); 
		}
		
		private int getIntValueFromNode(Node commentNode, String nodeName){
			try {
				if(commentNode==null)
					return -1;
				NodeList list = commentNode.getChildNodes();
				for (int i = 0;i< list.getLength();i++){
					Node node = list.item(i);
					if (node.getNodeName().equals(nodeName))
						return Integer.valueOf(node.getFirstChild().getNodeValue());
				}
				return -1;
			}
			catch (Exception e){
				processException(e, "getIntValueFromNode");
			}	
			return -1;
		}
		
		private String getValueFromNode(Node commentNode, String nodeName){
			try {
				if(commentNode==null)
					return null;
				NodeList list = commentNode.getChildNodes();
				for (int i = 0;i< list.getLength();i++){
					Node node = list.item(i);
					if (node.getNodeName().equals(nodeName))
						return node.getFirstChild().getNodeValue();
				}
				return null;
			}
			catch (Exception e){
				processException(e, "getValueFromNode");
			}
			return null;
		}
	}
	
}
