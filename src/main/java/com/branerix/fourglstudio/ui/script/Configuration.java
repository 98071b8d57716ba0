/*
 * Source viewer configuration for script text, built either from a full script editor or from an
 * embedded ScriptSourceViewer. Both constructors gather the same collaborators: the shared
 * content-based scanner, the display, a CodeCompletion processor, a DebugTextHover and a
 * DoubleClickStrategy, each fed the project cache, the AST model and the related components. The
 * framework then asks the getters for highlighting, content assist, hovers, tab width and
 * double-click handling; hover and double-click return the prebuilt objects, while the reconciler
 * and annotation hover are created on each call.
 */
package com.branerix.fourglstudio.ui.script;

import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.Source;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.debug.actions.DebugTextHover;
import com.branerix.fourglstudio.ui.script.actions.DoubleClickStrategy;
import com.branerix.fourglstudio.ui.script.codeassist.CodeCompletion;
import com.branerix.fourglstudio.ui.script.codeassist.ContentAssistValues;
import com.branerix.fourglstudio.ui.script.preferences.CodeAssist;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.editors.text.EditorsUI;

public class Configuration extends SourceViewerConfiguration {

	/**
	 * Key looked up in the editors preference store for the tab display width.
	 */
	private static String tabWidth = "tabWidth";

	/**
	 * Created lazily by getContentAssistant and reused afterwards.
	 */
	private ContentAssistant mContentAssistant;

	private ContentBasedScanner mContentBasedScanner;

	private CodeCompletion mCodeCompletion;

	private Display mDisplay;

	private ITextHover mHover;

	private DoubleClickStrategy mDoubleClickStrategy;

	/**
	 * Editor case: the source type comes from the parent editor's TDE source when there is one;
	 * otherwise, or when reading it throws CoreException, which is logged, it stays the empty
	 * string.
	 */
	public Configuration(ScriptEditor editor) {
		mContentBasedScanner = editor.getContentBasedScanner();
		mDisplay = editor.getSite().getShell().getDisplay();
		// The cast requires a file-based editor input; the file's extension selects the script
		// file type passed to completion.
		IFile sourceFile = ((IFileEditorInput) editor.getEditorInput())
				.getFile();
		Source src = null;
		String sourceType = "";
		try {
			if (editor.getParentEditor() != null) {
				src = editor.getParentEditor().getTDE()
						.getSource();
				if (src != null) {
					sourceType = src.sourceType;
				}
			}

		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR,
					"com.branerix.fourglstudio.ui", IStatus.OK,
					this.getClass().getName() + ": " + e.getMessage(), e));
		}
		mCodeCompletion = new CodeCompletion(
				sourceFile,
				FourglStudioFileExtensions.ScriptFileType
						.getScriptFileTypeFromExtension(sourceFile
								.getFileExtension()),
				FourglCache.getDefault(editor.getCurrentProject()),
				editor.getModel(), editor.getRelatedComponents(), sourceType);
		mHover = new DebugTextHover(FourglCache.getDefault(editor
				.getCurrentProject()), editor.getModel(), editor
				.getRelatedComponents(), sourceFile);

		mDoubleClickStrategy = new DoubleClickStrategy(sourceFile, editor
				.getModel());

	}

	/**
	 * Embedded viewer case: the source type comes from the container properties, the marker
	 * resource is passed where the editor case passes the source file, and the source context keys
	 * the cache and is also the hover's file argument.
	 */
	public Configuration(ScriptSourceViewer scriptSourceViewer) {
		String sourceType = scriptSourceViewer.getSourceContainer()
				.getProperties().getType();
		mContentBasedScanner = scriptSourceViewer.getContentBasedScanner();
		mDisplay = scriptSourceViewer.getSourceViewer().getControl()
				.getDisplay();
		mCodeCompletion = new CodeCompletion(scriptSourceViewer
				.getResourceForMarkers(), scriptSourceViewer.getTypeOfSource(),
				FourglCache.getDefault(scriptSourceViewer
						.getSourceContext()), scriptSourceViewer.getASTModel(),
				scriptSourceViewer.getRelatedComponents(), sourceType);
		mHover = new DebugTextHover(FourglCache
				.getDefault(scriptSourceViewer.getSourceContext()),
				scriptSourceViewer.getASTModel(), scriptSourceViewer
						.getRelatedComponents(), scriptSourceViewer
						.getSourceContext());
		mDoubleClickStrategy = new DoubleClickStrategy(scriptSourceViewer
				.getResourceForMarkers(), scriptSourceViewer.getASTModel());
	}

	public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer) {
		return new ScriptEditorAnnotationHover();
	}

	public IPresentationReconciler getPresentationReconciler(
			ISourceViewer sourceViewer) {
		// Built anew on each call; one DefaultDamagerRepairer over the shared scanner handles both
		// damage and repair for the default content type only, so all text is scanned the same
		// way.
		FourglPresentationReconciler reconciler = new FourglPresentationReconciler(
				this);
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(
				mContentBasedScanner);
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);

		return reconciler;
	}

	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {

		// Checked on every call, so turning code assist off returns null even after the assistant
		// was built, and turning it back on reuses the cached one.
		if (!CodeAssist.CodeAssistEnabled()) {
			return null;
		}

		if (mContentAssistant == null) {
			mContentAssistant = new ContentAssistant();
			// Partitioning follows the viewer's configured partitioning, and the completion
			// processor is registered for the default content type only.
			mContentAssistant
					.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
			mContentAssistant.setContentAssistProcessor(mCodeCompletion,
					IDocument.DEFAULT_CONTENT_TYPE);
			mContentAssistant
					.setInformationControlCreator(getInformationControlCreator(sourceViewer));

			// Applies the code-assist preference values; this runs only when the assistant is
			// first built.
			ContentAssistValues.configure(mContentAssistant, CodeAssist
					.getStore(), this);
		}

		return mContentAssistant;
	}

	protected IPreferenceStore getPreferenceStore() {
		return EditorsUI.getPreferenceStore();
	}

	/**
	 * The same hover instance serves every content type.
	 */
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		return mHover;
	}

	public int getTabWidth(ISourceViewer sourceViewer) {

		IPreferenceStore fPreferenceStore = getPreferenceStore();
		// Falls back to 4 when there is no store or the stored value is 0; getInt returns 0 for a
		// key that has no value, so an unset tabWidth also gives 4.
		if (fPreferenceStore == null)
			return 4; // default tab display width

		int tab = fPreferenceStore.getInt(tabWidth);
		return tab == 0 ? 4 : tab; // sanity check
	}

	public ITextDoubleClickStrategy getDoubleClickStrategy(
			ISourceViewer sourceViewer, String contentType) {
		return mDoubleClickStrategy;
	}

	public ContentBasedScanner getContentBasedScanner() {
		return mContentBasedScanner;
	}

	public Display getDisplay() {
		return mDisplay;
	}
}
