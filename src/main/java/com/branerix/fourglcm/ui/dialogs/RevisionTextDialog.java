package com.branerix.fourglcm.ui.dialogs;

import com.branerix.projectserver.IProjectProperties;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks the revision comment of a component that is checked in. When several components are
 * checked in, the user can use the comment for the remaining ones.
 */
public class RevisionTextDialog extends TitleAreaDialog {

	private final IResource m_resource;
	private final boolean m_multiple;
	private final IProjectProperties m_properties;
	private Text m_commentText;
	private Button m_sameCommentButton;
	private String m_comment = "";
	private boolean m_useSameComment = false;

	/**
	 * @param shell
	 *            the parent shell
	 * @param resource
	 *            the component checked in
	 * @param multiple
	 *            more components are checked in after this one
	 * @param properties
	 *            the activity
	 */
	public RevisionTextDialog(Shell shell, IResource resource, boolean multiple, IProjectProperties properties) {
		super(shell);
		m_resource = resource;
		m_multiple = multiple;
		m_properties = properties;
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Check In");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		setTitle("Check in " + m_resource.getName());
		String activity = m_properties == null ? null : m_properties.getTaskName();
		setMessage("Enter the revision comment" + (activity == null || activity.length() == 0 ? "" : " for activity " + activity) + ".");

		Composite composite = new Composite(area, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label label = new Label(composite, SWT.NONE);
		label.setText("Revision comment:");

		m_commentText = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 100;
		data.widthHint = 400;
		m_commentText.setLayoutData(data);
		m_commentText.setText(m_comment);

		if (m_multiple) {
			m_sameCommentButton = new Button(composite, SWT.CHECK);
			m_sameCommentButton.setText("Use this comment for the remaining components");
		}
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, "Check In", true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected void okPressed() {
		m_comment = m_commentText.getText();
		m_useSameComment = m_sameCommentButton != null && m_sameCommentButton.getSelection();
		super.okPressed();
	}

	/**
	 * @return the revision comment entered
	 */
	public String getComment() {
		return m_comment;
	}

	/**
	 * @return true when the comment is to be used for the remaining components
	 */
	public boolean useSameComment() {
		return m_useSameComment;
	}
}
