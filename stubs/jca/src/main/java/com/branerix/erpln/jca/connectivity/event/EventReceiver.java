/*
 * Stand-in replacement of the ERP connector (outside code): listens on a local port for the events that the
 * backend pushes (one frame each: a 4-byte length and UTF-8 XML) and hands them to a listener.
 */
package com.branerix.erpln.jca.connectivity.event;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class EventReceiver {

	private final int port;
	private final IEventListener listener;
	private ServerSocket server;

	public EventReceiver(int port, IEventListener listener) {
		this.port = port;
		this.listener = listener;
	}

	public void start() throws IOException {
		server = new ServerSocket(port);
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					Thread reader = new Thread(() -> receive(socket), "Backend events from " + socket.getRemoteSocketAddress());
					reader.setDaemon(true);
					reader.start();
				} catch (IOException e) {
					// the receiver was stopped
				}
			}
		}, "Backend event receiver on port " + port);
		accept.setDaemon(true);
		accept.start();
	}

	private void receive(Socket socket) {
		try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream())) {
			while (true) {
				byte[] bytes = new byte[in.readInt()];
				in.readFully(bytes);
				listener.eventReceived(new String(bytes, StandardCharsets.UTF_8));
			}
		} catch (EOFException e) {
			// the backend closed the connection
		} catch (IOException e) {
			// the connection broke
		}
	}

	public void stop() {
		try {
			if (server != null) {
				server.close();
			}
		} catch (IOException e) {
			// already closed
		}
	}
}
