package com.branerix.fourglstudio.core.debug.model;

/**
 * A value the backend sent as XML text.
 */
public class FourglValueXML extends FourglValueSimple
{
	public FourglValueXML(IFourglStackFrame stackFrame, String xml)
	{
		super(stackFrame, "internal", "xml", xml); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
