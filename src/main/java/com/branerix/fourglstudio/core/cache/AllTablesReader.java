package com.branerix.fourglstudio.core.cache;

import com.branerix.fourglstudio.core.FourglstudioCorePlugin;
import com.branerix.fourglstudio.core.bseruntime.BseRuntimeFactory;
import com.branerix.fourglstudio.core.bseruntime.IBseRuntime;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fetches every table of the application (name and description) from the backend on its own
 * daemon thread and adds them to the owning cache. The fields of a table are read later, when
 * they are needed (FourglCache.getTableWithDetails).
 */
public class AllTablesReader implements Runnable {

	private static final String TABLE_TDE = "DR_Table";
	private static final String NAME      = "name";
	private static final String DESC      = "description";

	/**
	 * Volatile so that isFinished, called from other threads, sees the null written by stop at the
	 * end of a run.
	 */
	private volatile Thread allTablesReaderThread;
	private FourglCache mCache;

	AllTablesReader(FourglCache cache) {
		mCache = cache;
	}

	/**
	 * Interrupts the reader and clears the reference; run calls it after a successful load.
	 */
	public synchronized void stop() {
		Thread kill = allTablesReaderThread;
		if (kill != null) {
			kill.interrupt();
		}
		allTablesReaderThread = null;
	}

	public void start() {
		allTablesReaderThread = new Thread(this);
		allTablesReaderThread.setName("Get all tables");
		allTablesReaderThread.setDaemon(true);
		allTablesReaderThread.start();
	}

	@Override
	public void run() {
		try {
			if (mCache == null) {
				return;
			}
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(mCache.getProject());
			Document w3cDoc = bseRuntime.getAllTablesInApplication();
			if (w3cDoc != null) {
				addTables(w3cDoc.getElementsByTagName(TABLE_TDE));
			}
			stop();
		} catch (CoreException e) {
			FourglstudioCorePlugin.log(e);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.fourglstudio.core", 4,
					"Tables could not be retrieved from backend", e);
			FourglstudioCorePlugin.log(status);
		}
	}

	/**
	 * Adds a table per element that has a name. The cache's getters wait for this reader, so the
	 * tables are added with addTable, which does not wait.
	 */
	private void addTables(NodeList list) {
		for (int i = 0; i < list.getLength(); i++) {
			Node n = list.item(i);
			if (n instanceof Element) {
				Element component = (Element) n;
				Element eName = (Element) component.getElementsByTagName(NAME).item(0);
				Element eDesc = (Element) component.getElementsByTagName(DESC).item(0);
				if (eName != null && eName.getFirstChild() != null) {
					FourglTable table = new FourglTable(eName.getFirstChild().getNodeValue());
					table.setDescription(eDesc != null && eDesc.getFirstChild() != null
							? eDesc.getFirstChild().getNodeValue() : "");
					mCache.addTable(table);
				}
			}
		}
	}

	/**
	 * True once the tables are read, and also when start was never called or the thread ended
	 * after an exception.
	 */
	boolean isFinished() {
		Thread t = allTablesReaderThread;
		return t == null || (t.getState() == Thread.State.TERMINATED);
	}
}
