package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * Document provider of a script editor. Each script editor has its own provider, which remembers
 * the script file of the input it was last connected to.
 */
public class ScriptEditorDocumentProvider extends FileDocumentProvider {

	private IFile mFile = null;

	public ScriptEditorDocumentProvider() {
		super();
	}

	/**
	 * Remembers the file of a file input when the input is connected; any other input (e.g. a
	 * source that is not available) leaves no file.
	 */
	@Override
	protected ElementInfo createElementInfo(Object element) throws CoreException {
		if (element instanceof IFileEditorInput) {
			mFile = ((IFileEditorInput) element).getFile();
		} else {
			mFile = null;
		}
		return super.createElementInfo(element);
	}

	/**
	 * Forgets the file when its input is disconnected for good.
	 */
	@Override
	protected void disposeElementInfo(Object element, ElementInfo info) {
		if (element instanceof IFileEditorInput && ((IFileEditorInput) element).getFile().equals(mFile)) {
			mFile = null;
		}
		super.disposeElementInfo(element, info);
	}

	/**
	 * An input that has no readable content gets an empty document, so the editor still opens.
	 */
	@Override
	protected IDocument createDocument(Object element) throws CoreException {
		IDocument document = super.createDocument(element);
		if (document == null) {
			document = createEmptyDocument();
		}
		return document;
	}

	/**
	 * @return the script file of the input, or null when the input is no file
	 */
	public IFile getFile() {
		return mFile;
	}

	/**
	 * @return the language type of the script (see FourglStudioFileExtensions.SCRIPT_TYPE_*), or
	 *         SCRIPT_TYPE_UNKNOWN when there is no file
	 */
	public int getType() {
		if (mFile == null) {
			return FourglStudioFileExtensions.SCRIPT_TYPE_UNKNOWN;
		}
		return FourglStudioFileExtensions.getLanguageScriptType(mFile);
	}
}
