/*
 * Stand-in replacement of the ERP connector (outside code that cannot be had): a connection to the stand-in ERP
 * backend of stubs/backend over TCP. Each request is one frame (a 4-byte length and UTF-8 XML) answered by one
 * frame: <Request kind=".." businessObject=".." method=".."><Context>..</Context><Body>..</Body></Request> is
 * answered by <Response><DataArea>..</DataArea></Response> or <Response><Fault><message>..</message></Fault></Response>.
 */
package com.branerix.erpln.jca.connectivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class BdeManager {

	private final String name;
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;

	BdeManager(String name, String host, int port, String connectionPoint, String company) throws IOException {
		this.name = name + "@" + host + ":" + port;
		socket = new Socket();
		socket.connect(new InetSocketAddress(host, port), 10000);
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		String answer = call("<Connect connectionPoint=\"" + escape(connectionPoint) + "\" company=\""
				+ escape(company) + "\"/>");
		if (answer.contains("<Fault>")) {
			socket.close();
			throw new IOException("connection refused by the backend: " + answer);
		}
	}

	/**
	 * Sends one request and returns the backend's answer (a Response element as XML text).
	 * @param kind "bde", "show" or "browse"
	 * @param requestXml the request body, an XML element
	 * @param contextXml the activity context element, or null
	 */
	public String execute(String kind, String businessObject, String method, String requestXml, String contextXml)
			throws IOException {
		return call("<Request kind=\"" + escape(kind) + "\" businessObject=\"" + escape(businessObject)
				+ "\" method=\"" + escape(method) + "\"><Context>" + (contextXml == null ? "" : contextXml)
				+ "</Context><Body>" + (requestXml == null ? "" : requestXml) + "</Body></Request>");
	}

	/** Sets how long a request waits for its answer in milliseconds; 0 waits without limit. */
	public void setTimeOut(long timeOut) throws IOException {
		socket.setSoTimeout((int) Math.min(timeOut, Integer.MAX_VALUE));
	}

	synchronized String call(String message) throws IOException {
		write(out, message);
		return read(in);
	}

	public void closeConnection() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	@Override
	public String toString() {
		return "BdeManager[" + name + "]";
	}

	static void write(DataOutputStream out, String message) throws IOException {
		byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
		out.writeInt(bytes.length);
		out.write(bytes);
		out.flush();
	}

	static String read(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readInt()];
		in.readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
