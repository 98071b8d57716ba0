package com.branerix.fourglstudio.core.debug.events;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.proxy.debug.events.ConnectToStudioEvent;
import com.branerix.fourglstudio.proxy.debug.events.ConsoleOutputEvent;
import com.branerix.fourglstudio.proxy.debug.events.DebugEventFactory;
import com.branerix.fourglstudio.proxy.debug.events.ExistingTraceEvent;
import com.branerix.fourglstudio.proxy.debug.events.FunctionBreakCreateEvent;
import com.branerix.fourglstudio.proxy.debug.events.IDebugEvent;
import com.branerix.fourglstudio.proxy.debug.events.InvalidProcessEvent;
import com.branerix.fourglstudio.proxy.debug.events.InvalidTraceEvent;
import com.branerix.fourglstudio.proxy.debug.events.LineBreakSetEvent;
import com.branerix.fourglstudio.proxy.debug.events.LineWithoutStatementEvent;
import com.branerix.fourglstudio.proxy.debug.events.ProcessBreakEvent;
import com.branerix.fourglstudio.proxy.debug.events.ProcessContinueEvent;
import com.branerix.fourglstudio.proxy.debug.events.ProcessLaunchedEvent;
import com.branerix.fourglstudio.proxy.debug.events.ProcessTerminateEvent;
import com.branerix.fourglstudio.proxy.debug.events.TraceCreateEvent;
import com.branerix.fourglstudio.proxy.debug.events.TraceErrorEvent;
import com.branerix.fourglstudio.proxy.debug.events.TraceExistEvent;
import com.branerix.fourglstudio.proxy.debug.events.TraceHitEvent;
import com.branerix.fourglstudio.proxy.debug.events.TraceResolveEvent;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Takes the events of the backend from the queue, one at a time in the order they arrived, and
 * applies them to the debug model. The event XML holds a {@code <Debug processID=".." backendID="..">}
 * element whose first child is the event element (see {@link DebugEventFactory}); events the Studio
 * has nothing to do with are skipped.
 * <p>
 * The handler runs until the core plug-in stops or a newer handler is created for the queue.
 */
public class FourglDebugEventsHandler implements Runnable {

	private static final long POLL_INTERVAL = 1000;

	private EventQueue queue;

	public FourglDebugEventsHandler(EventQueue queue) {
		this.queue = queue;
		queue.setConsumer(this);
	}

	public void run() {
		Thread.currentThread().setName("4GL debug events handler"); //$NON-NLS-1$
		try {
			while (queue.isConsumer(this) && isPluginActive()) {
				String eventXml = queue.take(this, POLL_INTERVAL);
				if (eventXml != null) {
					handle(eventXml);
				}
			}
		} catch (InterruptedException e) {
			// the handler ends
		}
	}

	private static boolean isPluginActive() {
		FourglstudioCorePlugin plugin = FourglstudioCorePlugin.getDefault();
		return plugin != null && (plugin.getBundle().getState() & (Bundle.STARTING | Bundle.ACTIVE)) != 0;
	}

	/**
	 * Handles one event; a failure is logged and the next event is handled.
	 */
	private void handle(String eventXml) {
		try {
			IFourglDebugEvent event = createEvent(parse(eventXml));
			if (event != null) {
				event.handleEvent();
			}
		} catch (Exception e) {
			FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 0, //$NON-NLS-1$
					"The debug event could not be handled: " + eventXml, e)); //$NON-NLS-1$
		}
	}

	/**
	 * @return the root element of the event; a Debug element sent without an enclosing element is
	 *         put into one, because the factory looks for the Debug element below the element it gets
	 */
	private static Element parse(String eventXml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
		Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(eventXml)));
		Element root = document.getDocumentElement();
		if (root.getNodeName().equals("Debug")) { //$NON-NLS-1$
			Document wrapped = factory.newDocumentBuilder().newDocument();
			Element event = wrapped.createElement("Event"); //$NON-NLS-1$
			wrapped.appendChild(event);
			event.appendChild(wrapped.importNode(root, true));
			root = event;
		}
		return root;
	}

	/**
	 * @return the event of the Studio's debug model for the backend event, or null when the Studio
	 *         has nothing to do with it
	 */
	private static IFourglDebugEvent createEvent(Element root) {
		IDebugEvent event = new DebugEventFactory(root).getDebugEvent();
		if (event == null) {
			event = createConnectToStudioEvent(root);
		}
		if (event == null) {
			return null;
		}
		if (event instanceof ProcessLaunchedEvent) {
			return new FourglProcessLaunchedEvent(event);
		}
		if (event instanceof ProcessBreakEvent) {
			return new FourglProcessBreakEvent(event);
		}
		if (event instanceof ProcessContinueEvent) {
			return new FourglProcessContinueEvent(event);
		}
		if (event instanceof ProcessTerminateEvent) {
			return new FourglProcessTerminateEvent(event);
		}
		if (event instanceof InvalidProcessEvent) {
			return new FourglInvalidProcessEvent(event);
		}
		if (event instanceof LineBreakSetEvent) {
			return new FourglLineBreakSetEvent(event);
		}
		if (event instanceof LineWithoutStatementEvent) {
			return new FourglLineWithoutStatementEvent(event);
		}
		if (event instanceof FunctionBreakCreateEvent) {
			return new FourglFunctionBreakCreateEvent(event);
		}
		if (event instanceof TraceCreateEvent || event instanceof TraceResolveEvent || event instanceof ExistingTraceEvent
				|| event instanceof TraceExistEvent) {
			return new FourglTraceCreateEvent(event);
		}
		if (event instanceof InvalidTraceEvent || event instanceof TraceErrorEvent) {
			return new FourglInvalidTraceEvent(event);
		}
		if (event instanceof TraceHitEvent) {
			return new FourglTraceHitEvent(event);
		}
		if (event instanceof ConsoleOutputEvent) {
			return new FourglConsoleOutputEvent(event);
		}
		if (event instanceof ConnectToStudioEvent) {
			return new FourglConnectToStudioEvent(event);
		}
		return null;
	}

	/**
	 * The factory knows no ConnectToStudio event; it is built here from the first Debug element
	 * when its first element child is a ConnectToStudio element.
	 */
	private static IDebugEvent createConnectToStudioEvent(Element root) {
		Element debug = (Element) root.getElementsByTagName("Debug").item(0); //$NON-NLS-1$
		if (debug == null) {
			return null;
		}
		Node first = debug.getFirstChild();
		while (first != null && !(first instanceof Element)) {
			first = first.getNextSibling();
		}
		if (first instanceof Element && first.getNodeName().equals(ConnectToStudioEvent.EVT_CONNECT_TO_STUDIO)) {
			return new ConnectToStudioEvent(debug.getAttribute("backendID"), debug.getAttribute("processID"), first.getChildNodes()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}
}
