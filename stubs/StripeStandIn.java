// A stand-in for the Stripe API, which can't be reached from here, for tests and the example: it keeps
// what it is sent in memory, each object under its own path, and answers from that. Charges stay unpaid.
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StripeStandIn {
	private static final Map<String, Map<String, Object>> objects = new LinkedHashMap<String, Map<String, Object>>();

	private static int count;

	// Starts the stand-in on a free localhost port; returns the base URL for Stripe.overrideApiBase.
	public static String start() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/v1/", StripeStandIn::handle);
		// Started from a daemon thread, its thread is a daemon too and never keeps the program up.
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
		return "http://localhost:" + server.getAddress().getPort();
	}

	private static synchronized void handle(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		String parent = path.substring(0, path.lastIndexOf('/'));
		Map<String, Object> params = parse(method.equals("POST") ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : exchange.getRequestURI().getRawQuery());
		params.remove("limit");
		Map<String, Object> answer = objects.get(path);
		if (path.matches("/v1/(customers|charges|plans)|/v1/customers/[^/]+/sources") && (parent.equals("/v1") || objects.containsKey(parent))) {
			answer = method.equals("GET") ? list(path, params) : create(path, path.endsWith("/sources") ? (Map<String, Object>) params.get("source") : params);
		} else if (answer != null && method.equals("POST")) {
			update(path, params);
		} else if (answer != null && method.equals("DELETE")) {
			objects.remove(path).put("deleted", true);
		}
		int status = answer == null ? 404 : 200;
		if (answer == null) {
			answer = Map.of("error", Map.of("message", "No such object: " + path));
		} else if ("customer".equals(answer.get("object"))) {
			answer.put("sources", list("/v1/customers/" + answer.get("id") + "/sources", Map.of()));
		}
		byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	// Reads form-encoded parameters; a key such as source[number] goes into the nested map "source".
	private static Map<String, Object> parse(String form) {
		Map<String, Object> params = new HashMap<String, Object>();
		for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
			String[] keyValue = pair.split("=", 2);
			String key = URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8);
			String value = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8);
			int bracket = key.indexOf('[');
			if (bracket > 0) {
				((Map<String, Object>) params.computeIfAbsent(key.substring(0, bracket), k -> new HashMap<String, Object>())).put(key.substring(bracket + 1, key.length() - 1), value);
			} else {
				params.put(key, value);
			}
		}
		return params;
	}

	// Keeps a new object under the id it is sent, or one made up here. A card keeps the last four digits
	// of its number, not the number and security code, and a customer's first card becomes its default.
	private static Map<String, Object> create(String collection, Map<String, Object> fields) {
		String type = collection.endsWith("/sources") ? "card" : collection.substring(4, collection.length() - 1);
		Map<String, Object> object = new LinkedHashMap<String, Object>(Map.of("object", type, "id", fields.getOrDefault("id", type + "_" + ++count)));
		objects.put(collection + "/" + object.get("id"), object);
		if (type.equals("card")) {
			String number = (String) fields.remove("number");
			fields.remove("cvc");
			fields.put("last4", number.substring(number.length() - 4));
			Map<String, Object> customer = objects.get(collection.replace("/sources", ""));
			fields.put("customer", customer.get("id"));
			customer.putIfAbsent("default_source", object.get("id"));
		}
		update(collection + "/" + object.get("id"), fields);
		return object;
	}

	// Sets the fields sent; a card sent as "source" becomes the customer's default in place of the old one.
	private static void update(String path, Map<String, Object> fields) {
		Map<String, Object> card = (Map<String, Object>) fields.remove("source");
		if (card != null) {
			objects.remove(path + "/sources/" + objects.get(path).remove("default_source"));
			create(path + "/sources", card);
		}
		objects.get(path).putAll(fields);
	}

	// Lists the collection's objects whose fields match every parameter sent.
	private static Map<String, Object> list(String collection, Map<String, Object> filter) {
		List<Object> data = new ArrayList<Object>();
		for (Map.Entry<String, Map<String, Object>> entry : objects.entrySet()) {
			// Objects are listed in the order they were created, whereas Stripe lists newest
			// first. The tests' expected orders rely on this.
			if (entry.getKey().equals(collection + "/" + entry.getValue().get("id")) && entry.getValue().entrySet().containsAll(filter.entrySet())) {
				data.add(entry.getValue());
			}
		}
		return Map.of("object", "list", "url", collection, "data", data, "has_more", false);
	}
}
