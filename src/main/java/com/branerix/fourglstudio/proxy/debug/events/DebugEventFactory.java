/*
 * Turns a debugger message element into one typed debug event object. The constructor finds the
 * first Debug element under the given element, reads its processID and backendID attributes, and
 * stores its element children. getDebugEvent then picks an event class by the tag name of the
 * first stored child and passes it the two IDs and that child's own child nodes. Only the first
 * event child is ever turned into an event, and a name without a branch in getEventHandler yields
 * null.
 */
package com.branerix.fourglstudio.proxy.debug.events;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*************************************************************************************************************************
 * 
 * DESCRIPTION:	Return a debug event handler according the debug response
 * 
 ************************************************************************************************************************/
public class DebugEventFactory {
	/**
	 * Attribute names read from the Debug element itself, not event names.
	 */
	private static final String     EVT_PROCESSID               		= "processID";
	private static final String     EVT_BACKENDID               		= "backendID";
	
	/**
	 * Event tag names compared against the first element child of the Debug element.
	 * getEventHandler has branches for only some of them; FunctionBreakResolve, ObjectInProcessAdd
	 * and SourceAdd have none, so such events give null.
	 */
	public static final String 		EVT_BSHELL_STARTED          		= "BshellStarted";
	public static final String 		EVT_BSHELL_STOPPED          		= "BshellStopped";
	public static final String 		EVT_PROCESS_LAUNCHED        		= "ProcessLaunched";
	public static final String 		EVT_PROCESS_BREAK           		= "ProcessBreak";
	public static final String 		EVT_PROCESS_CONTINUE        		= "ProcessContinue";
	public static final String 		EVT_PROCESS_TERMINATE       		= "Terminate";
	public static final String 		EVT_INVALID_PROCESS         		= "InvalidProcess";
	public static final String 		EVT_LINE_BREAK_SET          		= "LineBreakSet";
	public static final String 		EVT_FUNCTION_BREAK_CREATE   		= "FunctionBreakCreate";
	public static final String 		EVT_LINE_WITHOUT_STATEMENT  		= "LineWithoutStatement";
	public static final String 		EVT_PROCESS_ATTACHED        		= "ProcessAttached";
	public static final String 		EVT_TRACE_RESOLVE           		= "TraceResolve";
	public static final String 		EVT_INVALID_TRACE           		= "InvalidTrace";
	public static final String 		EVT_EXISTING_TRACE	        		= "ExistingTrace";
	public static final String 		EVT_TRACE_HIT               		= "TraceHit";
	public static final String 		EVT_TRACE_CREATE    				= "TraceCreate";
	public static final String 		EVT_TRACE_VALUE             		= "TraceValue";
	public static final String 		EVT_TRACE_EXIST             		= "TraceExist";
	public static final String 		EVT_TRACE_ERROR            			= "TraceError";
	public static final String 		EVT_CONSOLE_OUTPUT          		= "ConsoleOutput";
	public static final String 		EVT_FUNCTION_BREAK_RESOLVE  		= "FunctionBreakResolve";
	public static final String 		EVT_OBJECT_IN_PROCESS_ADD			= "ObjectInProcessAdd";
	public static final String 		EVT_SOURCE_ADD						= "SourceAdd";
	
	// Additional Errors and Responses
	public static final String 		EVT_SOURCE_NOT_FOUND				= "SourceNotFound";
	/**
	 * Neither these names nor SourceNotFound have a branch in getEventHandler, so an event with
	 * one of them gives null from getDebugEvent.
	 */
	public static final String 		EVT_FUNCTION_BREAK_CREATE_UNRESOLVED    = "FunctionBreakCreateUnresolved";
	public static final String 		EVT_TRACE_CREATE_UNRESOLVED             = "TraceCreateUnresolved";
	public static final String      EVT_LINE_BREAK_REMOVE					= "LineBreakRemove";
	public static final String      EVT_FUNCTION_BREAK_HIT					= "FunctionBreakHit";
	public static final String      EVT_FUNCTION_BREAK_DELETE				= "FunctionBreakDelete";
	
	public static final String      EVT_EXPRESSION_CREATE					= "ExpressionCreate";
	public static final String		EVT_EXPRESSION_ERROR					= "ExpressionError";
	public static final String		EVT_EXPRESSION_HIT						= "ExpressionHit";
	public static final String      EVT_EXPRESSION_DELETE					= "ExpressionDelete";
	public static final String		EVT_TRACE_DELETE						= "TraceDelete"; 
	public static final String		EVT_INCORRECT_LINE_NUMBER				= "IncorrectLineNumber"; 
	public static final String		EVT_INVALID_EXPRESSION					= "InvalidExpression";
	public static final String		EVT_NOT_ATTACHED						= "NotAttached";
	public static final String		EVT_NOT_SUSPENDED						= "NotSuspended";
	
	
	/**********************************************************************************************************************
	 *
	 * Private/Public members
	 * 
	 *********************************************************************************************************************/
	private Element                 debugElement                = null;     
	
	private String                  backendID                   = null;
	private String                  processID                   = null;
	/**
	 * Element children of the Debug element, packed from index 0 with null slots at the end. Stays
	 * null when there is no Debug element or it has no child nodes.
	 */
	private Element[]               events                      = null;
	
	/**
	 * All parsing happens here, so getDebugEvent only reads stored fields, and it builds a new
	 * event object on each call.
	 */
	public DebugEventFactory(Element element) {
		super();
		setElement(element);
		parseEvent();
	}
	
	/***********************************************************************************************************************
	 * 
	 * Private methods 
	 * 
	 **********************************************************************************************************************/
	private void setElement(Element element) {
		// getElementsByTagName searches descendants in document order, so the given element itself
		// is never matched even if it is named Debug, and the first Debug found below it is used.
		// With none, item(0) is null and parseEvent does nothing.
		NodeList  nl = element.getElementsByTagName("Debug");
		
		debugElement = (Element)nl.item(0);
	}
	
	private Element getElement() {
		return debugElement;
	}
	
	private void parseEvent() {
		// Any exception while reading is swallowed, and events may then be left null, which makes
		// getDebugEvent return null.
		try {
			if (getElement() != null) {
			
				// Both IDs are read once, before the children, so whichever event is built later
				// gets the same process and backend IDs.
				setProcessID(getElement().getAttribute(DebugEventFactory.EVT_PROCESSID));
				setBackendID(getElement().getAttribute(DebugEventFactory.EVT_BACKENDID));
				
				events = null;
				NodeList eventNodes = getElement().getChildNodes();
			
				if ((eventNodes != null) && (eventNodes.getLength() > 0)) {
					// Sized by all child nodes, including text and comments, so the array can be
					// longer than the number of elements. For example, whitespace, element,
					// whitespace gives length 3 with only slot 0 filled.
					events = new Element[eventNodes.getLength()];
					
					int count = 0;
					for (int i = 0; i < eventNodes.getLength(); i++) {
						// Only Element children are stored, packed from the first slot, so a child
						// that is not an Element, such as whitespace text, is skipped. Unused slots
						// at the end stay null.
						if (eventNodes.item(i) instanceof Element) {
							events[count++] = (Element)eventNodes.item(i);
						}
					}
				}
			}
		}
		catch (Exception e) {
			// a malformed debug element is ignored
		}
	}
	
	/***********************************************************************************************************************
	 * 
	 * Public methods 
	 * 
	 **********************************************************************************************************************/
	public IDebugEvent getDebugEvent() {
		return getEventHandler();
	}
	
	private void setProcessID(String processID) {
		this.processID = processID;
	}
	
	private String getProcessID() {
		return processID;
	}
	
	private void setBackendID(String backendID) {
		this.backendID = backendID;
	}
	
	private String getBackendID() {
		return backendID;
	}
	
	private Element getEvent() {
		// Returns slot 0, which holds the first Element child because of the packing in
		// parseEvent; if the Debug element had only non-element children, slot 0 is null and so is
		// the result.
		if ((events != null) && (events.length > 0)) {
			return events[0];
		}
		
		return null;
	}
	
	/**
	 * Null when there is no event element, which makes getEventHandler return null before any
	 * comparison.
	 */
	private String getEventName() {
		if (getEvent() != null) {
			return getEvent().getNodeName();
		}
		
		return null;
	}
	
	/**
	 * The chosen event element's own child nodes, text nodes included, are what each event
	 * constructor scans for its properties.
	 */
	private NodeList getEventProperties() {
		if (getEvent() != null) {
			return getEvent().getChildNodes();
		}
	
		return null;
	}
	
	/**************************************************************************************************************
	 * 
	 * Factory: return the appropriate event handler for the firstchild node only!!
	 * 
	 **************************************************************************************************************/
	private IDebugEvent getEventHandler() {
		// Names are compared case-sensitively and in sequence, and the first equal name returns;
		// getEventName is evaluated again for each comparison but always reads the same slot.
		if (getEventName() == null) {
			return null;
		}
		if (getEventName().equals(DebugEventFactory.EVT_BSHELL_STARTED)) {
			return new BshellStartedEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// BshellStopped
		if (getEventName().equals(DebugEventFactory.EVT_BSHELL_STOPPED)) {
			return new BshellStoppedEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// ProcessLaunched
		if (getEventName().equals(DebugEventFactory.EVT_PROCESS_LAUNCHED)) {
			return new ProcessLaunchedEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// ProcessBreak
		if (getEventName().equals(DebugEventFactory.EVT_PROCESS_BREAK)) {
			return new ProcessBreakEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// ProcessAttached
		if (getEventName().equals(DebugEventFactory.EVT_PROCESS_ATTACHED)) {
			return new ProcessAttachedEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// ProcessContinue
		if (getEventName().equals(DebugEventFactory.EVT_PROCESS_CONTINUE)) {
			return new ProcessContinueEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// Terminate
		if (getEventName().equals(DebugEventFactory.EVT_PROCESS_TERMINATE)) {
			return new ProcessTerminateEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// InvalidProcess
		if (getEventName().equals(DebugEventFactory.EVT_INVALID_PROCESS)) {
			return new InvalidProcessEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// LineBreakSet
		if (getEventName().equals(DebugEventFactory.EVT_LINE_BREAK_SET)) {
			return new LineBreakSetEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// FunctionBreakCreate
		if (getEventName().equals(DebugEventFactory.EVT_FUNCTION_BREAK_CREATE)) {
			return new FunctionBreakCreateEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// LineWithoutStatement
		if (getEventName().equals(DebugEventFactory.EVT_LINE_WITHOUT_STATEMENT)) {
			return new LineWithoutStatementEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// TraceCreate
		if (getEventName().equals(DebugEventFactory.EVT_TRACE_CREATE)) {
			return new TraceCreateEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// TraceResolve
		if (getEventName().equals(DebugEventFactory.EVT_TRACE_RESOLVE)) {
			return new TraceResolveEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// InvalidTrace
		if (getEventName().equals(DebugEventFactory.EVT_INVALID_TRACE)) {
			return new InvalidTraceEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// ExistingTrace
		if (getEventName().equals(DebugEventFactory.EVT_EXISTING_TRACE)) {
			return new ExistingTraceEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// TraceExist
		if (getEventName().equals(DebugEventFactory.EVT_TRACE_EXIST)) {
			return new TraceExistEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// TraceError
		if (getEventName().equals(DebugEventFactory.EVT_TRACE_ERROR)) {
			return new TraceErrorEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// TraceHit
		if (getEventName().equals(DebugEventFactory.EVT_TRACE_HIT)) {
			return new TraceHitEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// TraceValue
		if (getEventName().equals(DebugEventFactory.EVT_TRACE_VALUE)) {
			return new TraceValueEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		// ConsoleOutput
		if (getEventName().equals(DebugEventFactory.EVT_CONSOLE_OUTPUT)) {
			// ConsoleOutputEvent picks its info or error child out of these properties.
			return new ConsoleOutputEvent(getBackendID(), getProcessID(), getEventProperties());
		}
		
		// Any name not matched above gives null, so callers of getDebugEvent must handle a null
		// event.
		return null;
	}
}
