/*
 * Shows every VSC marker in the workspace as a row of a sorted table and keeps the table current.
 * createPartControl builds the columns, sort order, double-click, context menu and toolbar, then
 * registers markerListener and loads the rows. refresh reads all markers from the workspace root
 * again and replaces the input. Acceptance changes run in a background job that calls the backend
 * and reruns the check; the new markers then reach the table through the listener. dispose
 * unregisters the listener added in createPartControl.
 */
package com.branerix.fourglstudio.ui.views;

import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;
import com.branerix.fourglstudio.core.bseruntime.VSCResult;
import com.branerix.fourglstudio.core.builders.VSCSchedulingRule;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.part.ViewPart;

/**
 * The VSC Messages view: the messages of the version consistency check (VSC) that the backend
 * reported for the components of the activities, kept as markers on the component files.
 * Double-clicking a message opens the component at it; its context menu accepts a warning or
 * withdraws the acceptance on the backend, and the component is then verified again.
 */
public class VSCMarkerView extends ViewPart {

	/** The id of the view. */
	public static final String ID = "com.branerix.fourglstudio.ui.views.VSCMarkerView";

	private TableViewer viewer;

	/**
	 * May be called outside the display thread, so the refresh is posted there with asyncExec;
	 * nothing is posted when no VSC marker changed or the table is gone.
	 */
	private final IResourceChangeListener markerListener = new IResourceChangeListener() {
		@Override
		public void resourceChanged(IResourceChangeEvent event) {
			IMarkerDelta[] deltas = event.findMarkerDeltas(VSCResult.VSC_MARKER_ID, true);
			if (deltas.length > 0 && viewer != null && !viewer.getControl().isDisposed()) {
				viewer.getControl().getDisplay().asyncExec(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}
		}
	};

	@Override
	public void createPartControl(Composite parent) {
		// MULTI allows several rows to be selected, but the menu and double-click act only on the
		// first selected marker.
		viewer = new TableViewer(parent, SWT.MULTI | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		viewer.setContentProvider(ArrayContentProvider.getInstance());

		addColumn("Message", 400, new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IMarker) element).getAttribute(IMarker.MESSAGE, "");
			}

			@Override
			public Image getImage(Object element) {
				String key;
				// A marker with no severity gets the warning icon, and so does any value other
				// than error or info.
				switch (((IMarker) element).getAttribute(IMarker.SEVERITY, IMarker.SEVERITY_WARNING)) {
				case IMarker.SEVERITY_ERROR:
					key = ISharedImages.IMG_OBJS_ERROR_TSK;
					break;
				case IMarker.SEVERITY_INFO:
					key = ISharedImages.IMG_OBJS_INFO_TSK;
					break;
				default:
					key = ISharedImages.IMG_OBJS_WARN_TSK;
					break;
				}
				return PlatformUI.getWorkbench().getSharedImages().getImage(key);
			}
		});
		addColumn("Component", 180, new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IMarker) element).getResource().getName();
			}
		});
		addColumn("Activity", 150, new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IMarker) element).getResource().getProject().getName();
			}
		});
		addColumn("Line", 50, new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				// Markers without a line or code show 0 in these columns.
				return String.valueOf(((IMarker) element).getAttribute(IMarker.LINE_NUMBER, 0));
			}
		});
		addColumn("Code", 70, new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return String.valueOf(((IMarker) element).getAttribute(VSCResult.ATTR_MESSAGE_CODE, 0));
			}
		});
		addColumn("Blocking", 70, new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IMarker) element).getAttribute(VSCResult.ATTR_BLOCKING, false) ? "yes" : "no";
			}
		});
		addColumn("Accepted", 70, new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				return ((IMarker) element).getAttribute(VSCResult.ATTR_ACCEPTED, false) ? "yes" : "no";
			}
		});
		viewer.setComparator(new ViewerComparator() {
			@Override
			public int compare(Viewer v, Object e1, Object e2) {
				IMarker m1 = (IMarker) e1;
				IMarker m2 = (IMarker) e2;
				int result = m2.getAttribute(IMarker.SEVERITY, 0) - m1.getAttribute(IMarker.SEVERITY, 0);
				if (result == 0) {
					result = m1.getResource().getFullPath().toString().compareTo(m2.getResource().getFullPath().toString());
				}
				if (result == 0) {
					result = m1.getAttribute(IMarker.LINE_NUMBER, 0) - m2.getAttribute(IMarker.LINE_NUMBER, 0);
				}
				return result;
			}
		});
		viewer.addDoubleClickListener(event -> openSelected());
		MenuManager menu = new MenuManager();
		// Rebuilding the menu each time it is shown lets the listener add actions that match the
		// marker selected at that moment.
		menu.setRemoveAllWhenShown(true);
		menu.addMenuListener(manager -> {
			Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
			// With no marker selected the menu stays empty.
			if (!(element instanceof IMarker)) {
				return;
			}
			final IMarker marker = (IMarker) element;
			boolean accepted = marker.getAttribute(VSCResult.ATTR_ACCEPTED, false);
			Action accept = new Action("Accept...") {
				@Override
				public void run() {
					InputDialog reason = new InputDialog(getSite().getShell(), "Accept Warning",
							"Why is the warning accepted?", "", null);
					// Cancelling the dialog changes nothing; an empty reason is still sent as an
					// acceptance.
					if (reason.open() == Window.OK) {
						changeAcceptance(marker, reason.getValue());
					}
				}
			};
			// Only a message that is not yet accepted and not an error can be accepted.
			accept.setEnabled(!accepted && marker.getAttribute(IMarker.SEVERITY, 0) != IMarker.SEVERITY_ERROR);
			Action unaccept = new Action("Un-accept") {
				@Override
				public void run() {
					changeAcceptance(marker, null);
				}
			};
			unaccept.setEnabled(accepted);
			manager.add(accept);
			manager.add(unaccept);
		});
		viewer.getControl().setMenu(menu.createContextMenu(viewer.getControl()));

		Action refreshAction = new Action("Refresh") {
			@Override
			public void run() {
				refresh();
			}
		};
		refreshAction.setToolTipText("Refresh the VSC messages");
		refreshAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("refresh.gif"));
		getViewSite().getActionBars().getToolBarManager().add(refreshAction);

		// Makes the table's selected markers visible to other workbench parts as the view's
		// selection.
		getSite().setSelectionProvider(viewer);
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.branerix.fourglstudio.help.VSCMarkerView");
		// refresh fills the table once here; later marker changes arrive through the listener,
		// which needs viewer to be set.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(markerListener, IResourceChangeEvent.POST_CHANGE);
		refresh();
	}

	private void addColumn(String title, int width, ColumnLabelProvider labelProvider) {
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.LEFT);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(labelProvider);
	}

	/**
	 * Reads the VSC markers of the workspace again.
	 */
	public void refresh() {
		// Does nothing before createPartControl or after the table is disposed, which can happen
		// when a posted refresh runs late.
		if (viewer == null || viewer.getControl().isDisposed()) {
			return;
		}
		List<IMarker> markers = new ArrayList<IMarker>();
		try {
			markers.addAll(Arrays.asList(ResourcesPlugin.getWorkspace().getRoot()
					.findMarkers(VSCResult.VSC_MARKER_ID, true, IResource.DEPTH_INFINITE)));
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(e.getStatus());
		}
		viewer.setInput(markers);
		// E.g. one marker gives "1 message", three give "3 messages".
		setContentDescription(markers.size() + " message" + (markers.size() == 1 ? "" : "s"));
	}

	/**
	 * Accepts the warning of the marker with the text (un-accepts it when the text is null) and
	 * verifies its component again, in a job holding the VSC scheduling rule.
	 */
	private void changeAcceptance(IMarker marker, final String acceptText) {
		final IFile component = (IFile) marker.getResource();
		// The message id defaults to an empty string when the marker has none.
		final String id = marker.getAttribute(VSCResult.ATTR_MESSAGE_ID, "");
		Job job = new Job((acceptText == null ? "Un-accept " : "Accept ") + id) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				try {
					IBseRuntime runtime = BseRuntimeFactory.createBseRuntime(component);
					// A null text selects un-accept. The check is rerun for this component only
					// when the backend call succeeds, and the job reports the status of the accept
					// or un-accept call.
					IStatus status = acceptText == null ? runtime.unacceptVSCMessage(id) : runtime.acceptVSCMessage(id, acceptText);
					if (status.isOK()) {
						runtime.executeVSC(component, false);
					}
					return status;
				} catch (CoreException e) {
					return e.getStatus();
				}
			}
		};
		// The shared VSC rule keeps this job from running at the same time as other jobs holding
		// that rule.
		job.setRule(VSCSchedulingRule.getInstance());
		job.schedule();
	}

	private void openSelected() {
		Object element = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		if (element instanceof IMarker) {
			try {
				// Opens the editor for the marker's resource at the marker's position.
				IDE.openEditor(getSite().getPage(), (IMarker) element);
			} catch (PartInitException e) {
				FourglstudioUiPlugin.log(e.getStatus());
			}
		}
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		// Without this the workspace would keep calling the listener of a closed view.
		ResourcesPlugin.getWorkspace().removeResourceChangeListener(markerListener);
		super.dispose();
	}
}
