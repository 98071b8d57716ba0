package com.branerix.fourglstudio.ui.debug.actions;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;
import com.branerix.fourglstudio.core.ast.model.ParserASTModel;
import com.branerix.fourglstudio.core.cache.FourglCache;
import com.branerix.fourglstudio.core.cache.RelatedComponents;
import com.branerix.fourglstudio.core.debug.model.FourglStackFrame;
import com.branerix.fourglstudio.core.debug.model.IFourglDebugTarget;
import com.branerix.fourglstudio.proxy.debug.response.GetVariableValueResponse;
import com.branerix.fourglstudio.ui.FourglstudioUiPlugin;
import com.branerix.fourglstudio.ui.script.TextHover;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;

/**
 * The Debug Variable Hover.
 * 
 * 
 */
public class DebugTextHover extends TextHover 
{
	
	private IAdaptable object = null;
	private FourglStackFrame frame = null;
	private final String STATUS_TEXT_F2 = "Press 'F2' for focus.";
	
	public DebugTextHover(FourglCache projectCache, ParserASTModel astModel, RelatedComponents relatedComponents, IResource resource) 
	{
        super(projectCache, astModel, relatedComponents, resource);
	}

	
	
	/**
	 * Returns the hover information for the text between the two specified
	 * offsets of the specified text viewer.
	 * 
	 * @param textViewer the text viewer on which hover help has been requested
	 * @param hoverRegion the region of this hover
	 * @return the hover information
	 */
    public String getHoverInfo(ITextViewer textViewer, IRegion hoverRegion)
    {
    	// Cleared first so a frame from an earlier hover is not reused when no stack frame is
    	// selected now.
    	this.frame = null;
    
		// The debug context is read on the UI thread and passed back through the field.
		Runnable r = new Runnable()
		{
			public void run()
			{
				object = DebugUITools.getDebugContext();
			}
		};

		// syncExec waits, so object is set before the check below.
		FourglstudioUiPlugin.getStandardDisplay().syncExec(r);
		
    	if (object instanceof FourglStackFrame)
    	{
    		frame = (FourglStackFrame)object;

    		ResponseMessage response = this.getValue(textViewer, hoverRegion);	
    		
    		// A null response, from having no frame or a connection failure, or a faulted one
    		// falls back to the normal hover.
    		if (response != null && response.hasFault() == false)
    		{
    			GetVariableValueResponse valueResponse = new GetVariableValueResponse(response);
    			
    			if (valueResponse.hasValue())
    			{
    				//	want to add "Press 'F2' for focus" message to status line
    				super.setStatusFieldText(STATUS_TEXT_F2);

    				// Variable values are shown preformatted; the flag is reset below so the
    				// fallback hover is plain.
    				super.setPreformatted(true);
    				
    				return valueResponse.getValue();
    			}
    		}
    	}

    	super.setPreformatted(false);
    	
		return super.getHoverInfo(textViewer, hoverRegion);
    }
	
    
	/**
	 * @param textViewer the text viewer on which hover help has been requested
	 * @param hoverRegion the region of this hover
	 */  
    private ResponseMessage getValue(ITextViewer textViewer, IRegion hoverRegion)
    {
		// Returns null without a frame or when the debug runtime call fails.
		if (this.getStackFrame() != null)
		{
			IFourglDebugTarget dt = (IFourglDebugTarget)this.getStackFrame().getDebugTarget();
			
			try 
			{
				return dt.getDebugRuntime().getVariableValue(
						this.getStackFrame().getObjectName(), 
						this.getStackFrame().getFunctionName(),
						this.getSelectedText(textViewer, hoverRegion));
				
				
			} catch (CoreException e) 
			{
				FourglstudioUiPlugin.LogConnectionFailure(e, true);
			}
		}
		
		return null;
    }
    
    /**
     * @return stack frame
     */
    private FourglStackFrame getStackFrame()
    {
    	return frame;
    }
}
