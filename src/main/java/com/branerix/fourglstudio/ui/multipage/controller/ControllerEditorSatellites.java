/*
 * Lists a session's satellite relationships in a multi-select table and lets the user add sessions
 * picked in a browse dialog, or remove the selected rows. Both paths first require that
 * modification is allowed. Both then end in changed(), which marks the page dirty, runs
 * validateTDE and reloads the table and its SatSession problems through fileChanged. The table's
 * input is the controller's own satellite list, so the rows are the model objects themselves.
 */
package com.branerix.fourglstudio.ui.multipage.controller;

import com.branerix.fourglstudio.proxy.resource.FourglStudioFileExtensions;
import com.branerix.fourglstudio.proxy.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.fourglstudio.proxy.tde.concrete.DR_Controller;
import com.branerix.fourglstudio.proxy.tde.concrete.ProblemOrigin;
import com.branerix.fourglstudio.ui.dialogs.BrowseComponentsDialog;
import com.branerix.fourglstudio.ui.multipage.AbstractComponentFormPage;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.widgets.FormText;

/**
 * The satellite sessions of a session with several main tables: add (browsing for a session) and
 * remove.
 */
public class ControllerEditorSatellites extends AbstractComponentFormPage {

	private FormText messageArea;
	private TableViewer satellitesViewer;

	public ControllerEditorSatellites(ControllerEditor editor, String id, String title) {
		super(editor, id, title);
	}

	private DR_Controller getController() {
		return (DR_Controller) getTDE();
	}

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		form.setText("Satellite Sessions of " + getController().getName());
		Composite client = createSectionClient(parent, "Satellite Sessions", 2, true);
		messageArea = createFormText(client);
		// SWT.MULTI lets Remove drop several satellites in one click.
		satellitesViewer = new TableViewer(toolkit.createTable(client, SWT.FULL_SELECTION | SWT.BORDER | SWT.MULTI));
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.heightHint = 200;
		// The table spans two rows, which matches the Add and Remove buttons created after it.
		gd.verticalSpan = 2;
		satellitesViewer.getTable().setLayoutData(gd);
		satellitesViewer.setContentProvider(ArrayContentProvider.getInstance());
		satellitesViewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ((ControllerSatelliteRelationship) element).getName();
			}
		});
		Button addButton = toolkit.createButton(client, "&Add...", SWT.PUSH);
		addButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addSatellite();
			}
		});
		Button removeButton = toolkit.createButton(client, "&Remove", SWT.PUSH);
		removeButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				IStructuredSelection selection = satellitesViewer.getStructuredSelection();
				if (!selection.isEmpty() && checkModifyAllowed()) {
					// The selected rows are the list's own elements, so removeAll takes them
					// straight out of the model.
					getController().ControllerSatelliteRelationship.removeAll(selection.toList());
					changed();
				}
			}
		});
		fileChanged();
	}

	private void addSatellite() {
		if (!checkModifyAllowed()) {
			return;
		}
		// The dialog is limited to components of the Session file type.
		BrowseComponentsDialog dialog = new BrowseComponentsDialog(getFile(),
				FourglStudioFileExtensions.ComponentFileType.Session.getItemType());
		// The first two characters of the session name are passed to setErpPackage, so a session
		// named "ABC" passes "AB". A name shorter than two characters passes an empty string.
		dialog.setErpPackage(getController().getName().length() >= 2 ? getController().getName().substring(0, 2) : "");
		if (dialog.open() == Window.OK) {
			// Each returned name becomes a new relationship appended to the end. Names are not
			// checked against existing entries, so picking a session twice lists it twice.
			for (String session : dialog.getReturnObject()) {
				ControllerSatelliteRelationship satellite = new ControllerSatelliteRelationship();
				satellite.name = session;
				getController().ControllerSatelliteRelationship.add(satellite);
			}
			// Runs once after all additions. A cancelled dialog changes nothing and skips this.
			changed();
		}
	}

	/**
	 * fileChanged runs last, so the table and the problems show the state after validation.
	 */
	private void changed() {
		markDirty(true);
		getEditor().validateTDE();
		fileChanged();
	}

	@Override
	public void fileChanged() {
		// Skips the reload before addParts has created the viewer, or after its table has been
		// disposed.
		if (satellitesViewer == null || satellitesViewer.getTable().isDisposed()) {
			return;
		}
		satellitesViewer.setInput(getController().ControllerSatelliteRelationship);
		showProblems(messageArea, getEditor().getProblems(), ProblemOrigin.SatSession);
	}
}
