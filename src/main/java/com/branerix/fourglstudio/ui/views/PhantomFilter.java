/*
 * Rejects every PhantomItem element and accepts all others, so placeholder children are never
 * drawn as rows.
 */
package com.branerix.fourglstudio.ui.views;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Hides the {@link PhantomItem} placeholders.
 */
public class PhantomFilter extends ViewerFilter {

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		return !(element instanceof PhantomItem);
	}
}
