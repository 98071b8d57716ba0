package com.branerix.fourglstudio.ui.search;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;
import org.eclipse.search.ui.text.Match;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.texteditor.ITextEditor;

import com.branerix.fourglcm.core.provider.CMFactory;
import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;

/**
 * Page of the Search view that shows an application search result: one row per match location
 * (the line of a script, or the tab and detail of a component), ordered by component and line.
 * Opening a row opens the component's editor at the match.
 */
public class ApplicationSearchPage extends AbstractTextSearchViewPage {

	/** Number of rows shown at most, until the user changes it. */
	private static final int DEFAULT_ELEMENT_LIMIT = 1000;

	private ApplicationTableContentProvider fContentProvider;

	public ApplicationSearchPage() {
		super(FLAG_LAYOUT_FLAT);
		setElementLimit(Integer.valueOf(DEFAULT_ELEMENT_LIMIT));
	}

	/**
	 * Public, so the content and label providers can reach the viewer.
	 */
	@Override
	public StructuredViewer getViewer() {
		return super.getViewer();
	}

	@Override
	protected void configureTableViewer(TableViewer viewer) {
		viewer.setUseHashlookup(true);
		ApplicationLabelProvider labelProvider = new ApplicationLabelProvider(this, ApplicationLabelProvider.SHOW_LABEL_NAME);
		viewer.setLabelProvider(new DelegatingStyledCellLabelProvider(labelProvider));
		fContentProvider = new ApplicationTableContentProvider(this);
		viewer.setContentProvider(fContentProvider);
		viewer.setComparator(new LocationComparator());
	}

	@Override
	protected void configureTreeViewer(TreeViewer viewer) {
		throw new IllegalStateException("The application search result is shown as a table only."); //$NON-NLS-1$
	}

	/**
	 * The result reports changed files; the table shows their match locations.
	 */
	@Override
	protected void elementsChanged(Object[] objects) {
		if (fContentProvider == null) {
			return;
		}
		Set<Object> changed = new LinkedHashSet<Object>();
		boolean removed = false;
		for (Object object : objects) {
			Match[] matches = getInput() == null ? new Match[0] : getInput().getMatches(object);
			if (matches.length == 0) {
				removed = true;
				changed.add(object);
				continue;
			}
			for (Match match : matches) {
				if (match instanceof ApplicationComponentMatch && ((ApplicationComponentMatch) match).getLocation() != null) {
					changed.add(((ApplicationComponentMatch) match).getLocation());
				} else {
					changed.add(object);
				}
			}
		}
		if (removed) {
			// rows of locations whose matches are gone are only found by rebuilding the table
			fContentProvider.clear();
		} else {
			fContentProvider.elementsChanged(changed.toArray());
		}
	}

	@Override
	protected void clear() {
		if (fContentProvider != null) {
			fContentProvider.clear();
		}
	}

	@Override
	public Match[] getDisplayedMatches(Object element) {
		if (element instanceof MatchLocation) {
			return ((MatchLocation) element).getMatches();
		}
		return super.getDisplayedMatches(element);
	}

	@Override
	public int getDisplayedMatchCount(Object element) {
		if (element instanceof MatchLocation) {
			return ((MatchLocation) element).getNumberOfMatches();
		}
		return super.getDisplayedMatchCount(element);
	}

	/**
	 * Opens the component's editor (a component not in the workspace is first got from the
	 * configuration management); an editor that can locate matches shows the match itself, any
	 * other text editor selects the match's range.
	 */
	@Override
	protected void showMatch(Match match, int currentOffset, int currentLength, boolean activate) throws PartInitException {
		if (!(match.getElement() instanceof IFile)) {
			return;
		}
		IFile file = (IFile) match.getElement();
		if (!file.exists()) {
			try {
				CMFactory.createCMComponent(file.getProject()).copyToWorkspace(FourglStudioFileExtensions.getBaseFileName(file),
						FourglStudioFileExtensions.ScriptFileType.getComponentTypeFromExtension(file.getFileExtension()).getItemType());
			} catch (CoreException e) {
				throw new PartInitException(e.getStatus());
			}
		}
		IWorkbenchPage page = getSite().getPage();
		IEditorPart editor = open(page, file, activate);
		if (editor instanceof IMatchLocator && match instanceof ApplicationComponentMatch
				&& ((ApplicationComponentMatch) match).getLocation() != null) {
			if (((IMatchLocator) editor).visualizeMatch(((ApplicationComponentMatch) match).getLocation())) {
				return;
			}
		}
		if (editor instanceof ITextEditor && currentOffset >= 0 && currentLength > 0) {
			((ITextEditor) editor).selectAndReveal(currentOffset, currentLength);
		}
	}

	/**
	 * Orders the rows by file name, then by line number.
	 */
	private static class LocationComparator extends ViewerComparator {

		@Override
		public int compare(Viewer viewer, Object e1, Object e2) {
			IFile f1 = getFile(e1);
			IFile f2 = getFile(e2);
			if (f1 != null && f2 != null && !f1.equals(f2)) {
				return f1.getName().compareToIgnoreCase(f2.getName());
			}
			return getLine(e1) - getLine(e2);
		}

		private static IFile getFile(Object element) {
			if (element instanceof MatchLocation) {
				return ((MatchLocation) element).getFile();
			}
			return element instanceof IFile ? (IFile) element : null;
		}

		private static int getLine(Object element) {
			if (element instanceof MatchLocation && ((MatchLocation) element).getLineElement() != null) {
				return ((MatchLocation) element).getLineElement().getLineNumber();
			}
			return 0;
		}
	}

}
