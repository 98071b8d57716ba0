/*
 * Stand-in replacement of the ERP connector (outside code): reads and writes files in the stand-in backend's file
 * area over a BdeManager connection.
 */
package com.branerix.erpln.jca.connectivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DllManager {

	private static final Pattern FILE = Pattern.compile("<File>([^<]*)</File>");
	private static final Pattern MESSAGE = Pattern.compile("<message>([^<]*)</message>");

	private final BdeManager connection;

	DllManager(BdeManager connection) {
		this.connection = connection;
	}

	/** Returns the contents of a file of the backend. */
	public InputStream openForRead(String path, boolean textMode) throws IOException {
		String answer = connection.call("<File op=\"read\" path=\"" + BdeManager.escape(path) + "\" text=\"" + textMode
				+ "\"/>");
		Matcher m = FILE.matcher(answer);
		if (!m.find()) {
			throw new IOException(fault(answer));
		}
		return new ByteArrayInputStream(Base64.getDecoder().decode(m.group(1)));
	}

	/** Returns a stream whose contents are stored as a file of the backend when it is closed. */
	public OutputStream openForWrite(final String path, final boolean textMode) {
		return new ByteArrayOutputStream() {
			private boolean closed;

			@Override
			public void close() throws IOException {
				if (closed) {
					return;
				}
				closed = true;
				String answer = connection.call("<File op=\"write\" path=\"" + BdeManager.escape(path) + "\" text=\""
						+ textMode + "\">" + Base64.getEncoder().encodeToString(toByteArray()) + "</File>");
				if (answer.contains("<Fault>")) {
					throw new IOException(fault(answer));
				}
			}
		};
	}

	public void closeConnection() {
		connection.closeConnection();
	}

	private static String fault(String answer) {
		Matcher m = MESSAGE.matcher(answer);
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")
				: answer;
	}
}
