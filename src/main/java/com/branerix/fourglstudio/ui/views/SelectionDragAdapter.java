/*
 * Supplies drag data from the current selection in three formats. dragStart checks for a non-empty
 * structured selection and publishes it to the shared LocalSelectionTransfer. dragSetData then
 * answers the requested format by reading the selection again, narrowing it to resources where the
 * format needs them. dragFinished clears the shared transfer state. The selection comes from the
 * given provider when there is one, otherwise from the tree.
 */
package com.branerix.fourglstudio.ui.views;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.ui.part.ResourceTransfer;
import org.eclipse.ui.views.navigator.LocalSelectionTransfer;

/**
 * Drag source of the Activity Explorer: the selected resources go as local selection, as
 * workspace resources and as file paths.
 */
@SuppressWarnings("deprecation")
public class SelectionDragAdapter extends DragSourceAdapter {

	private final TreeViewer viewer;
	private final ISelectionProvider selectionProvider;

	/**
	 * @param viewer the tree of the explorer
	 * @param selectionProvider the provider of the dragged selection, or null for the tree's own
	 */
	public SelectionDragAdapter(TreeViewer viewer, ISelectionProvider selectionProvider) {
		this.viewer = viewer;
		this.selectionProvider = selectionProvider;
	}

	/**
	 * Returns null when the selection is not structured, so callers treat such a selection like an
	 * empty one.
	 */
	private IStructuredSelection getSelection() {
		ISelection selection = selectionProvider != null ? selectionProvider.getSelection() : viewer.getSelection();
		return selection instanceof IStructuredSelection ? (IStructuredSelection) selection : null;
	}

	/**
	 * Keeps only the IResource elements of the selection, in their order; other tree objects are
	 * dropped, so the list can be empty even when the selection is not.
	 */
	private List<IResource> getResources() {
		List<IResource> resources = new ArrayList<IResource>();
		IStructuredSelection selection = getSelection();
		if (selection != null) {
			for (Object element : selection.toList()) {
				if (element instanceof IResource) {
					resources.add((IResource) element);
				}
			}
		}
		return resources;
	}

	@Override
	public void dragStart(DragSourceEvent event) {
		IStructuredSelection selection = getSelection();
		// Cancels the drag when nothing is selected, so no transfer data is requested for an empty
		// selection.
		if (selection == null || selection.isEmpty()) {
			event.doit = false;
			return;
		}
		LocalSelectionTransfer.getInstance().setSelection(selection);
		// The event time is a signed int; masking with 0xFFFFFFFFL gives its unsigned value, e.g.
		// -1 becomes 4294967295.
		LocalSelectionTransfer.getInstance().setSelectionSetTime(event.time & 0xFFFFFFFFL);
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		if (LocalSelectionTransfer.getInstance().isSupportedType(event.dataType)) {
			event.data = getSelection();
		} else if (ResourceTransfer.getInstance().isSupportedType(event.dataType)) {
			List<IResource> resources = getResources();
			event.data = resources.toArray(new IResource[resources.size()]);
		} else if (FileTransfer.getInstance().isSupportedType(event.dataType)) {
			List<String> paths = new ArrayList<String>();
			for (IResource resource : getResources()) {
				IPath location = resource.getLocation();
				// Resources without a local location are left out, so the path array can be
				// shorter than the resource array.
				if (location != null) {
					paths.add(location.toOSString());
				}
			}
			event.data = paths.toArray(new String[paths.size()]);
		}
	}

	@Override
	public void dragFinished(DragSourceEvent event) {
		// Resetting the shared transfer after every drag keeps a later drop from reading this
		// drag's selection.
		LocalSelectionTransfer.getInstance().setSelection(null);
		LocalSelectionTransfer.getInstance().setSelectionSetTime(0);
	}
}
