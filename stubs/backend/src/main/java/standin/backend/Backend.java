/*
 * Stand-in ERP backend: a small standalone program that answers the requests of the 4GL Studio plug-ins in place
 * of the real ERP backend (a host program that is not here). It keeps its data in a working copy of
 * stubs/backend/data and computes every answer from the request and that data. Not an ERP system and not a 4GL
 * runtime.
 */
package standin.backend;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.w3c.dom.Element;

public final class Backend {

	private static Backend instance;

	private final int port;
	private final Path data;
	private final Path files;
	private final Map<String, Method> handlers = new HashMap<>();
	private final Map<String, Socket> eventConnections = new HashMap<>();

	Backend(int port, Path data) throws IOException {
		this.port = port;
		this.data = data;
		this.files = data.resolve("files");
		Files.createDirectories(files);
		findHandlers();
		instance = this;
	}

	public static Backend get() {
		return instance;
	}

	/** The port this backend answers on (on 127.0.0.1). */
	public int port() {
		return port;
	}

	/** The writable working copy of the data folder. */
	public Path data() {
		return data;
	}

	/** The file area that the Studio's DllManager reads and writes. */
	public Path files() {
		return files;
	}

	/** A setting of data/config.properties (read anew each time), or null. */
	public String config(String key) {
		Properties p = new Properties();
		try (Reader in = Files.newBufferedReader(data.resolve("config.properties"), StandardCharsets.UTF_8)) {
			p.load(in);
		} catch (IOException e) {
			return null;
		}
		return p.getProperty(key);
	}

	/** A setting for a connection point: "key.connectionPoint" when there is one, else "key". */
	public String config(String key, String connectionPoint) {
		String own = config(key + "." + connectionPoint);
		return own != null ? own : config(key);
	}

	/** Sends an event to the Studio's event receiver at an address "tcp://host:port". */
	public synchronized void pushEvent(String eventAddress, String eventXml) throws IOException {
		URI uri = URI.create(eventAddress);
		Socket socket = eventConnections.get(eventAddress);
		for (int attempt = 0; attempt < 2; attempt++) {
			if (socket == null || socket.isClosed()) {
				socket = new Socket(uri.getHost(), uri.getPort());
				eventConnections.put(eventAddress, socket);
			}
			try {
				write(new DataOutputStream(socket.getOutputStream()), eventXml);
				return;
			} catch (IOException e) {
				socket.close();
				if (attempt == 1) {
					throw e;
				}
			}
		}
	}

	private void findHandlers() throws IOException {
		String pkg = "standin/backend/handlers/";
		URL here = Backend.class.getProtectionDomain().getCodeSource().getLocation();
		Path root;
		FileSystem jar = null;
		try {
			Path location = Paths.get(here.toURI());
			if (Files.isDirectory(location)) {
				root = location;
			} else {
				jar = FileSystems.newFileSystem(location, (ClassLoader) null);
				root = jar.getPath("/");
			}
		} catch (Exception e) {
			throw new IOException("cannot find the handlers", e);
		}
		List<String> classes;
		try (Stream<Path> s = Files.walk(root.resolve(pkg))) {
			classes = s.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class") && !n.contains("$"))
					.map(n -> n.substring(0, n.length() - 6).replace('/', '.')).collect(Collectors.toList());
		}
		if (jar != null) {
			jar.close();
		}
		for (String name : classes) {
			try {
				for (Method m : Class.forName(name).getDeclaredMethods()) {
					for (Handles h : m.getAnnotationsByType(Handles.class)) {
						if (Modifier.isStatic(m.getModifiers())) {
							m.setAccessible(true);
							handlers.put(key(h.businessObject(), h.method()), m);
						}
					}
				}
			} catch (ClassNotFoundException e) {
				throw new IOException(e);
			}
		}
	}

	private static String key(String businessObject, String method) {
		return businessObject.toLowerCase() + "." + method;
	}

	/** Serves one connection of the Studio until it closes. */
	void serve(Socket socket) {
		Session session = new Session(socket.getInetAddress().getHostAddress());
		try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream());
				DataOutputStream out = new DataOutputStream(s.getOutputStream())) {
			while (true) {
				String message;
				try {
					message = read(in);
				} catch (IOException e) {
					return;
				}
				write(out, answer(message, session));
			}
		} catch (IOException e) {
			// the Studio closed the connection
		}
	}

	String answer(String message, Session session) {
		String label = "?";
		try {
			Element root = Xml.parse(message).getDocumentElement();
			switch (root.getTagName()) {
			case "Connect":
				session.connectionPoint = root.getAttribute("connectionPoint");
				session.company = root.getAttribute("company");
				label = "connect " + session.connectionPoint;
				return ok("");
			case "File":
				label = "file " + root.getAttribute("op") + " " + root.getAttribute("path");
				return file(root);
			default:
				String bo = root.getAttribute("businessObject");
				String method = root.getAttribute("method");
				label = bo + "." + method;
				Method handler = handlers.get(key(bo, method));
				if (handler == null) {
					throw new Fault("The backend does not know method " + method + " of business object " + bo);
				}
				Element context = firstChild(Xml.first(root, "Context"));
				Element body = firstChild(Xml.first(root, "Body"));
				Request request = new Request(root.getAttribute("kind"), bo, method, body, context, session);
				String dataArea = (String) handler.invoke(null, request);
				return ok(dataArea == null ? "" : dataArea);
			}
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (!(cause instanceof Fault)) {
				cause.printStackTrace();
			}
			return fault(label, cause instanceof Fault ? cause.getMessage() : String.valueOf(cause));
		} catch (Fault e) {
			return fault(label, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			return fault(label, String.valueOf(e));
		} finally {
			System.out.println("[backend] " + label);
		}
	}

	private String file(Element request) throws Fault, IOException {
		Path path = files.resolve(request.getAttribute("path").replaceFirst("^[/\\\\]+", "")).normalize();
		if (!path.startsWith(files)) {
			throw new Fault("The path " + request.getAttribute("path") + " is outside the file area");
		}
		if ("read".equals(request.getAttribute("op"))) {
			if (!Files.isRegularFile(path)) {
				throw new Fault("File " + request.getAttribute("path") + " does not exist");
			}
			return ok("<File>" + Base64.getEncoder().encodeToString(Files.readAllBytes(path)) + "</File>");
		}
		Files.createDirectories(path.getParent());
		Files.write(path, Base64.getDecoder().decode(request.getTextContent().trim()));
		return ok("");
	}

	private static Element firstChild(Element element) {
		if (element == null) {
			return null;
		}
		List<Element> children = Xml.children(element);
		return children.isEmpty() ? null : children.get(0);
	}

	private static String ok(String dataArea) {
		return "<Response><DataArea>" + dataArea + "</DataArea></Response>";
	}

	private static String fault(String label, String message) {
		System.out.println("[backend] " + label + " fault: " + message);
		return "<Response><Fault><message>" + Xml.esc(message) + "</message></Fault></Response>";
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

	/**
	 * Starts the backend: {@code standin.backend.Backend PORT DATA WORK} copies the data folder DATA to the
	 * working folder WORK (replacing it) and answers on 127.0.0.1:PORT.
	 */
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		Path work = Paths.get(args[2]).toAbsolutePath();
		copy(Paths.get(args[1]).toAbsolutePath(), work);
		Backend backend = new Backend(port, work);
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("[backend] listening on 127.0.0.1:" + port + ", data in " + work + ", "
					+ backend.handlers.size() + " methods");
			while (true) {
				Socket socket = server.accept();
				Thread t = new Thread(() -> backend.serve(socket), "connection " + socket.getRemoteSocketAddress());
				t.setDaemon(true);
				t.start();
			}
		}
	}

	private static void copy(Path from, Path to) throws IOException {
		if (Files.exists(to)) {
			try (Stream<Path> s = Files.walk(to)) {
				for (Path p : s.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList())) {
					Files.delete(p);
				}
			}
		}
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : s.collect(Collectors.toList())) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					try (InputStream in = Files.newInputStream(p); OutputStream out = Files.newOutputStream(target)) {
						in.transferTo(out);
					}
				}
			}
		}
	}
}
