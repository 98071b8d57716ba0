package com.branerix.fourglstudio.core.debug.model;

/**
 * Identifiers for the 4GL debug model. Each breakpoint kind has a type identifier and a marker
 * identifier that differs only by the "marker" suffix.
 */
public interface IFourglDebugModelConstants
{
	/**
	 * Returned by FourglProcess.getModelIdentifier for every process.
	 */
	public static final String DEBUG_MODEL = "com.branerix.fourglstudio.debug.4gl";	
	
    /**
     * Line breakpoint identifier (value <code>"com.branerix.fourglstudio.core.4gllinebreakpoint"</code>).
     */
    public static final String LINE_BREAKPOINT= "com.branerix.fourglstudio.core.4gllinebreakpoint";

    /**
     * Line breakpoint marker identifier 
     * (value <code>"com.branerix.fourglstudio.core.4gllinebreakpointmarker"</code>).
     */
    public static final String LINE_BREAKPOINT_MARKER= "com.branerix.fourglstudio.core.4gllinebreakpointmarker"; //$NON-NLS-1$	
    /**
     * Function breakpoint identifier (value <code>"com.branerix.fourglstudio.core.4glfunctionbreakpoint"</code>).
     */
    public static final String FUNCTION_BREAKPOINT= "com.branerix.fourglstudio.core.4glfunctionbreakpoint";

    /**
     * Function breakpoint marker identifier 
     * (value <code>"com.branerix.fourglstudio.core.4glfunctionbreakpointmarker"</code>).
     */
    public static final String FUNCTION_BREAKPOINT_MARKER= "com.branerix.fourglstudio.core.4glfunctionbreakpointmarker"; //$NON-NLS-1$	
    
    /**
     * Watchpoint identifier (value <code>"com.branerix.fourglstudio.core.4glwatchpoint"</code>).
     */
    public static final String WATCHPOINT= "com.branerix.fourglstudio.core.4glwatchpoint";

    /**
     * Watchpoint marker identifier 
     * (value <code>"com.branerix.fourglstudio.core.4glwatchpointmarker"</code>).
     */
    public static final String WATCHPOINT_MARKER= "com.branerix.fourglstudio.core.4glwatchpointmarker"; //$NON-NLS-1$	

	
}
