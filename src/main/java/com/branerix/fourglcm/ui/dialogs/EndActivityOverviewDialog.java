/*
 * Extends the activity overview dialog with a "Close activity" checkbox, whose final state the
 * caller reads through closeActivity(). The checkbox starts from the stored preference. It is
 * forced on and disabled when a partial end is not allowed. It is then forced off and disabled
 * whenever fewer files are checked than there are unsaved files, and that rule takes precedence.
 * The check-state listener and setSelectedAll reapply this rule as the selection changes, and they
 * also drive the OK button. A hover listener on the tree explains why a component row cannot be
 * selected, or describes the list when the pointer is over no row.
 */
package com.branerix.fourglcm.ui.dialogs;

import com.branerix.fourglcm.proxy.CMComponentProperties;
import com.branerix.fourglcm.ui.preferences.FourglcmPreferences;
import com.branerix.projectserver.ProjectProperties;
import com.branerix.projectserver.ui.internal.UserObject;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.window.DefaultToolTip;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 
 * Overview dialog for ending an activity
 *
 */
public class EndActivityOverviewDialog extends ActivityOverviewDialog {

	private DefaultToolTip m_tooltip;
	private Button m_close_activity_btn;
	private boolean m_close_activity;
	/**
	 * Preference value captured once at construction; it is restored to the checkbox each time
	 * every unsaved file becomes checked again.
	 */
	private boolean m_default_close_activity;
	/**
	 * Tooltip hide delays in milliseconds, chosen by message length in the hover handler.
	 */
	final int defaultToolTipDelay = 1500;
	final int extendedToolTipDelay = 4000;

	public EndActivityOverviewDialog(Shell a_shell, String a_sHeader, String a_sMessage, CMComponentProperties[] a_unsavedFiles, boolean a_partialEndAllowed, boolean a_integrationWithPMC, ProjectProperties a_properties) {
		super(a_shell, a_sHeader, a_sMessage, a_unsavedFiles, a_partialEndAllowed, a_integrationWithPMC, a_properties);
		FourglcmPreferences preferences = FourglcmPreferences.getCMPreferences();
		m_default_close_activity = preferences.getCloseActivity();
		m_close_activity = m_default_close_activity;
	}

	@Override
	protected Control createCustomArea(Composite a_parent) {
		Control control = super.createCustomArea(a_parent);

		// The tooltip starts inactive so nothing shows until the hover handler finds text to
		// display.
		m_tooltip = new DefaultToolTip(m_tree, ToolTip.RECREATE, false);
		m_tooltip.deactivate();

		m_viewer.addCheckStateListener(new ICheckStateListener() {
			public void checkStateChanged(CheckStateChangedEvent a_event) {
				int selectedItems = m_viewer.getCheckedElements().length;
				// OK stays enabled while at least one element is checked.
				setOkButton(selectedItems != 0);
				
				//set and enable "close activity" if all items are selected, otherwise deselect and disable it
				if(selectedItems == m_unsavedFiles.length){
					m_close_activity_btn.setSelection(m_default_close_activity);
					m_close_activity_btn.setEnabled(true);
					m_close_activity = m_default_close_activity;
				}else{
					m_close_activity_btn.setSelection(false);
					m_close_activity_btn.setEnabled(false);
					m_close_activity = false;
				}
				
			}
		});

		m_viewer.getTree().addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseHover(MouseEvent a_event) {
				Point pt = new Point(a_event.x, a_event.y);
				TreeItem item = m_tree.getItem(pt);
				if (item != null) {
					// check if we are over the first column
					Rectangle rect = item.getBounds(0);
					// Stretches the first column's bounds to start at x = 0, so the area left of
					// the text also counts; bounds x=20, width=100 become x=0, width=120.
					rect.width += rect.x;
					rect.x = 0;
					if (rect.contains(pt)) {
						Object dataEl = item.getData();
						if (dataEl instanceof CMComponentProperties) {
							CMComponentProperties compProp = (CMComponentProperties) dataEl;
							String tooltip = getToolTipText(compProp);
							m_tooltip.setText(tooltip);
							// An empty reason means the component can be selected, so no tooltip
							// is shown.
							if (tooltip.equalsIgnoreCase("")) {
								m_tooltip.deactivate();
							} else {
								// Short messages (under 30 characters) hide after 1.5 s, longer
								// ones after 4 s.
								if (tooltip.length() < 30) {
									m_tooltip.setHideDelay(defaultToolTipDelay);
								} else {
									m_tooltip.setHideDelay(extendedToolTipDelay);
								}
								m_tooltip.activate();
							}
						}

					} else {
						m_tooltip.deactivate();
					}
				} else {
					// The pointer is over empty tree space, so a general description of the list
					// is shown.
					m_tooltip.setHideDelay(defaultToolTipDelay);
					m_tooltip.setText("List of component files created or changed in the context of this Activity");
					m_tooltip.activate();
				}
			}
		});

		// The button is created after the listeners above; they read the field only when an event
		// fires, so it is already set by then.
		m_close_activity_btn = new Button(a_parent, SWT.CHECK);
		m_close_activity_btn.setText("Close activity");
		m_close_activity_btn.setSelection(m_close_activity);
		m_close_activity_btn.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent a_e) {
				m_close_activity = m_close_activity_btn.getSelection();
			}
		});

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		m_close_activity_btn.setLayoutData(data);

		// Without a partial end the whole activity must be ended, so closing is forced and cannot
		// be changed.
		if (!m_partialEndAllowed) {
			m_close_activity = true;
			m_close_activity_btn.setSelection(true);
			m_close_activity_btn.setEnabled(false);
		}

		//If NOT all elements selected, prevent closing the activity
		if (m_selectedFiles.length != m_unsavedFiles.length) {
			// Runs after the partial-end block, so an incomplete selection turns closing off even
			// when partial end is not allowed.
			m_close_activity = false;
			m_close_activity_btn.setSelection(false);
			m_close_activity_btn.setEnabled(false);
		}

		return control;
	}

	/**
	 * Result the caller reads once the dialog has finished; it is false whenever not all unsaved
	 * files were checked.
	 */
	public boolean closeActivity() {
		return m_close_activity;
	}

	protected void setOkButton(boolean ok) {
		// Assumes the OK button already exists; getButton returns it only after the button bar has
		// been created.
		super.getButton(IDialogConstants.OK_ID).setEnabled(ok);
	}
	
	@Override
	protected void setSelectedAll(boolean selectAll) {
		super.setSelectedAll(selectAll);
		
		//set and enable "close activity" if all items are selected, otherwise deselect and disable it
		if(m_close_activity_btn != null){
			if(selectAll && (m_viewer.getCheckedElements().length == m_unsavedFiles.length)){
				m_close_activity_btn.setSelection(m_default_close_activity);
				m_close_activity_btn.setEnabled(true);
				m_close_activity = m_default_close_activity;
			}else{
				m_close_activity_btn.setSelection(false);
				m_close_activity_btn.setEnabled(false);
				m_close_activity = false;
			}

			// OK follows the requested flag rather than the actual checked count.
			setOkButton(selectAll);
		}
	}
	
	/**
	 * Returns the reason a component cannot be selected, or an empty string if it can. The checks
	 * run in this order: partial end not allowed, checked out, pending in another activity (only
	 * with PMC integration), and finally ownership. The first three return immediately.
	 */
	private String getToolTipText(CMComponentProperties compProp) {
		String toolTipText = "";

		// check if a partial end is allowed
		if (!m_partialEndAllowed) {
			toolTipText = "Component selection cannot be changed because partial end is not allowed for this activity";
		} else {

			// check if component is write protected (checked out)
			if (compProp.isCheckedOut()) {
				return "Component cannot be selected because the component is checked out";
			}

			// if CM integration, check PMC
			if (m_integrationWithPMC) {
				// check if this component is pending in other activity?
				if (!compProp.getPending().equalsIgnoreCase("")) {
					// A comma means the pending value lists several activities, so the plural
					// message is used; "A12,A15" gives "...in other activities (A12,A15)...".
					if (compProp.getPending().contains(",")) {
						toolTipText = "Component cannot be selected because this same component (or a component related to this component)\nhas been changed in other activities ("
								+ compProp.getPending() + "), which need to be delivered first";
					} else {
						toolTipText = "Component cannot be selected because this same component (or a component related to this component)\nhas been changed in activity "
								+ compProp.getPending() + ", which needs to be delivered first";
					}
					return toolTipText;
				}
			}

			// check if the current user is the owner of the activity
			String currentUser = UserObject.getUserInfo().getUserName();
			String userLatestChange = getUserLatestChange(compProp.getUser());
			// Selection is blocked only when the current user is neither the activity's assignee
			// nor the author of the component's latest change.
			if (!(currentUser.equals(m_properties.getTaskAssignedTo())) && !(currentUser.equals(userLatestChange))) {
				toolTipText = "You are not the activity owner and has not made the latest change to the component. Component cannot be selected.";
			}
		}

		return toolTipText;
	}

}
