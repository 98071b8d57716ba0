/*
 * Holds the matches of an application search, keyed by workspace file. It serves as its own editor
 * and file match adapter, so the search framework can work out which matches belong to an open
 * editor or to a file. The label comes from the query, and the query's cancel reason is added when
 * there is one; the tooltip repeats the label.
 */
package com.branerix.fourglstudio.ui.search;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.internal.ui.SearchPluginImages;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.IEditorMatchAdapter;
import org.eclipse.search.ui.text.IFileMatchAdapter;
import org.eclipse.search.ui.text.Match;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;

/**
 * Result of an application search: the matches, grouped by the workspace file of the component
 * (or script) they were found in.
 */
public class ApplicationSearchResult extends AbstractTextSearchResult implements IEditorMatchAdapter, IFileMatchAdapter {

	/**
	 * Returned for editors whose input is not a workspace file, so no empty array is built per
	 * call.
	 */
	private static final Match[] NO_MATCHES = new Match[0];

	private final ApplicationSearchQuery fQuery;

	public ApplicationSearchResult(ApplicationSearchQuery query) {
		fQuery = query;
	}

	public String getLabel() {
		String label = fQuery.getResultLabel(getMatchCount());
		String reason = fQuery.getCancelReason();
		// A null or empty reason leaves the label unchanged. Label L with reason R gives "L R".
		return reason == null || reason.length() == 0 ? label : label + " " + reason; //$NON-NLS-1$
	}

	public String getTooltip() {
		return getLabel();
	}

	public ImageDescriptor getImageDescriptor() {
		return SearchPluginImages.DESC_OBJ_TSEARCH_DPDN;
	}

	public ISearchQuery getQuery() {
		return fQuery;
	}

	@Override
	public IEditorMatchAdapter getEditorMatchAdapter() {
		return this;
	}

	@Override
	public IFileMatchAdapter getFileMatchAdapter() {
		return this;
	}

	public Match[] computeContainedMatches(AbstractTextSearchResult result, IFile file) {
		return getMatches(file);
	}

	public IFile getFile(Object element) {
		// Only IFile elements map to a file; any other element gives null, so its matches belong
		// to no file.
		return element instanceof IFile ? (IFile) element : null;
	}

	public boolean isShownInEditor(Match match, IEditorPart editor) {
		IFile file = getEditorFile(editor);
		// An editor with no file input never shows a match.
		return file != null && file.equals(match.getElement());
	}

	public Match[] computeContainedMatches(AbstractTextSearchResult result, IEditorPart editor) {
		IFile file = getEditorFile(editor);
		return file == null ? NO_MATCHES : getMatches(file);
	}

	private static IFile getEditorFile(IEditorPart editor) {
		// Editors whose input is not a file editor input give null, and both callers treat that as
		// holding no matches.
		IEditorInput input = editor.getEditorInput();
		return input instanceof IFileEditorInput ? ((IFileEditorInput) input).getFile() : null;
	}
}
