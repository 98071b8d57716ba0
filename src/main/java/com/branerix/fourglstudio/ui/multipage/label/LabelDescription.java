/*
 * Holds a label's code, context and description text, with an optional widget and
 * DescriptionUpdater that show that text. refeshDescription stores the new text, then queues the
 * UI update on the widget's display thread: through the updater when one is set, otherwise by
 * writing the text into the widget if it is a Text or FormText.
 */
package com.branerix.fourglstudio.ui.multipage.label;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.FormText;

public class LabelDescription {

	private String               m_labelCode          = null;
	private int                  m_context;
	private String               m_description        = null;
	private DescriptionUpdater   m_descriptionUpdater = null;
	private Widget               m_widget             = null;
	
	public String getLabelCode() {
		return m_labelCode;
	}
	public int getContext() {
		return m_context;
	}
	public String getDescription() {
		return m_description;
	}
	
	/**
	 * For this label description, is there a widget that
	 * should be monitored for modifications?
	 * @return There is a widget to monitor
	 */
	public boolean hasWidget()
	{
		if ( m_widget != null )
			return true;
		return false;
	}
	
	/**
	 * Package-private; the widget may be null, and then only the stored values change.
	 */
	LabelDescription( Widget          widget
			        , String          labelCode
			        , int             labelContext
			        , String          labelDescription
			        , DescriptionUpdater updater)
	{
		m_labelCode          = labelCode;
		m_context            = labelContext;
		m_description        = labelDescription;
		m_descriptionUpdater = updater;
		m_widget             = widget;
	}
	
	public void updateLabelCode(String labelCode)
	{
		m_labelCode = labelCode;
	}
	
	public void refeshDescription(String labelDescription)
	{
		m_description = labelDescription;
		// The updater takes precedence over writing to the widget directly, but the widget's
		// Display is still used to queue its call.
		if ( m_descriptionUpdater != null )
		{
			Display dp = m_widget.getDisplay();
			if ( dp != null ){
				dp.asyncExec(new Runnable() {
					public void run() {
					  // The field is read when the runnable runs, so if several refreshes are
					  // queued, each shows the newest text.
					  m_descriptionUpdater.updateDescription(m_description);
					}});
			}
		}
		else if ( m_widget != null )
		{
			Display dp = m_widget.getDisplay();
			if ( dp != null ){
				dp.asyncExec(new Runnable() {
					public void run() {
						// The widget may be disposed between queuing and running, so the write is
						// skipped then.
						if ( m_widget.isDisposed() )
							return;
						if ( m_widget instanceof Text )
						  ((Text) m_widget).setText(m_description);
						if ( m_widget instanceof FormText )
						{
						  FormText l_formText = (FormText)m_widget;
						  // Both flags false, so the text is shown as is, without parsing tags or
						  // turning URLs into links.
						  l_formText.setText(m_description, false, false);
					    }
					}});
			}
		}
	}
}
