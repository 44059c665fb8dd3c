// Stand-in for the app's SOAP web service (Marhaba.asmx), which can't be had here: a small
// in-memory server on the JDK's com.sun.net.httpserver. It answers any host and path, takes the
// method from the SOAPAction header and the values from the envelope, and knows meSignup, meSend
// and meGet. Run it with `java stubs/service/marhaba/MarhabaService.java PORT`, then point the
// app's HTTP proxy at 127.0.0.1:PORT.
package marhaba;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MarhabaService {

	private static final String ENVELOPE = "http://schemas.xmlsoap.org/soap/envelope/";

	private final Set<String> users = new HashSet<>();
	private final Map<String, List<String>> rooms = new HashMap<>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	/** Starts the service on 127.0.0.1 at port (0: any free port). */
	public static HttpServer start(int port) throws IOException {
		MarhabaService service = new MarhabaService();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", service::handle);
		server.start();
		return server;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		String method = action.substring(action.lastIndexOf('/') + 1);
		String namespace = "";
		Map<String, String> values = new HashMap<>();
		String result;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element call = elements(factory.newDocumentBuilder().parse(exchange.getRequestBody())
					.getElementsByTagNameNS(ENVELOPE, "Body").item(0)).get(0);
			namespace = call.getNamespaceURI();
			for (Element value : elements(call)) {
				values.put(value.getLocalName(), value.getTextContent().replaceAll("[\t\r\n]", " "));
			}
			result = answer(method, values);
		} catch (Exception e) {
			result = null;
		}
		byte[] reply = (result == null ? "" : "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"" + ENVELOPE + "\"><soap:Body><" + method
				+ "Response xmlns=\"" + namespace + "\"><" + method + "Result>" + escape(result) + "</" + method
				+ "Result></" + method + "Response></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(result == null ? 500 : 200, reply.length == 0 ? -1 : reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	private static List<Element> elements(Node parent) {
		List<Element> elements = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				elements.add((Element) n);
			}
		}
		return elements;
	}

	private synchronized String answer(String method, Map<String, String> values) {
		switch (method) {
		case "meSignup":
			return users.add(values.get("username")) ? "تم التسجيل بنجاح" : "اسم المستخدم موجود";
		case "meSend": {
			List<String> room = rooms.computeIfAbsent(values.get("chatid"), k -> new ArrayList<>());
			room.add(values.get("name") + "\t" + values.get("tag") + "\t" + values.get("message"));
			return String.valueOf(room.size());
		}
		case "meGet": {
			List<String> room = rooms.getOrDefault(values.get("chatid"), new ArrayList<>());
			int from = Math.min(Integer.parseInt(values.get("from")), room.size());
			return String.join("\n", room.subList(from, room.size()));
		}
		default:
			return null;
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
