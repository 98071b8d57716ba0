/*
 * Supplies a flat table of match locations for an ApplicationSearchResult and keeps the table in
 * step as results change. getElements turns each file into the locations of its
 * ApplicationComponentMatch entries and caps the list at the page's element limit, where -1 means
 * no cap. inputChanged must store the result before elementsChanged runs, because elementsChanged
 * reads match counts from it.
 */
package com.branerix.fourglstudio.ui.search;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.search.internal.ui.text.IFileSearchContentProvider;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.Match;

/**
 * Content provider for table style file search results.
 */
public class ApplicationTableContentProvider implements
		IStructuredContentProvider, IFileSearchContentProvider {

	private final Object[] EMPTY_ARR = new Object[0];

	private ApplicationSearchPage fPage;
	private AbstractTextSearchResult fResult;

	public ApplicationTableContentProvider(ApplicationSearchPage page) {
		fPage = page;
	}

	public void dispose() {
	}

	public Object[] getElements(Object inputElement) {
		// Any other input, including null, gives an empty table.
		if (inputElement instanceof ApplicationSearchResult) {
			List<MatchLocation> elementList = new ArrayList<MatchLocation>();
			
			int elementLimit = getElementLimit();

			Object[] elements = ((ApplicationSearchResult) inputElement).getElements();
			for (Object element : elements) {	
			
				if (element instanceof IFile) {
					Match[] matches = ((ApplicationSearchResult) inputElement).getMatches(element);
					for (Match match : matches) {
						if (match instanceof ApplicationComponentMatch) {
							elementList.add(((ApplicationComponentMatch) match).getLocation());
						}
					}
				} else if (element instanceof MatchLocation) {
					elementList.add((MatchLocation) element);
				}
			}
			
			// Keeps only the first elementLimit locations, in the order the result returned them.
			if (elementLimit != -1 && elementList.size() > elementLimit) {
				return elementList.subList(0, elementLimit).toArray();
				
			}
			return elementList.toArray();
		}
		return EMPTY_ARR;

	}

	/**
	 * A null or different input type keeps the result stored earlier.
	 */
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		if (newInput instanceof ApplicationSearchResult) {			
			fResult = (ApplicationSearchResult) newInput;
		}

	}

	public void elementsChanged(Object[] updatedElements) {

		TableViewer viewer = getViewer();

		int elementLimit = getElementLimit();
		boolean tableLimited = elementLimit != -1;

		for (int i = 0; i < updatedElements.length; i++) {
			Object element = updatedElements[i];
			// Match locations are counted through the file they belong to.
			
			Object elementFile = updatedElements[i];
			
			// A location is counted through its file, so it is kept only while that file still has
			// matches.
			if (element instanceof MatchLocation) {
				elementFile = ((MatchLocation) element).getFile(); 
			}
			
			// Rows already shown are refreshed; new ones are added only while the table is below
			// the limit.
			if (fResult.getMatchCount(elementFile) > 0) { 
				if (viewer.testFindItem(element) != null) {
					viewer.update(element, null);
				} else if (!tableLimited
						|| viewer.getTable().getItemCount() < elementLimit) {
					viewer.add(element);
				}
			} else {
				// Elements without matches are removed from the table.
				viewer.remove(element);
			}
		}

	}

	private int getElementLimit() {
		return fPage.getElementLimit();
	}

	private TableViewer getViewer() {
		return (TableViewer) fPage.getViewer();
	}

	public void clear() {
		// Rebuilds every row from the current input.
		getViewer().refresh();
	}

}
