/*
 * Stand-in for the Adobe Target Admin API and its token service, for tests and local runs: a small
 * HTTP server on this machine that serves the tenant, credentials and items of a JSON data file.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdobeTargetStub {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(args[0], Integer.parseInt(args[1]));
		System.out.println("Adobe Target stand-in on http://localhost:" + server.getAddress().getPort());
	}

	public static HttpServer start(String dataFile, int port) throws IOException {
		JSONObject data = new JSONObject(Files.readString(Path.of(dataFile)));
		Set<String> tokens = ConcurrentHashMap.newKeySet();
		tokens.add(data.getString("accessToken"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			// "", tenant, "target", collection[, type, id]
			String[] path = exchange.getRequestURI().getPath().split("/");
			if (exchange.getRequestMethod().equals("POST") && exchange.getRequestURI().getPath().equals("/ims/token/v3")) {
				Map<String, String> form = new HashMap<String, String>();
				for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
					String[] nameValue = pair.split("=", 2);
					form.put(nameValue[0], URLDecoder.decode(nameValue[nameValue.length - 1], StandardCharsets.UTF_8));
				}
				if (data.getString("clientId").equals(form.get("client_id")) && data.getString("clientSecret").equals(form.get("client_secret"))) {
					String issued = UUID.randomUUID().toString();
					tokens.add(issued);
					// Issued tokens stay valid until the server stops, whatever expires_in says,
					// whereas real IMS access tokens stop working once they expire.
					send(exchange, 200, new JSONObject().put("access_token", issued).put("token_type", "bearer").put("expires_in", 86399));
				} else {
					send(exchange, 401, error(401, "invalid_client: the client id or secret is not valid"));
				}
				return;
			}
			String token = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
			if (!tokens.contains(token) || !data.getString("clientId").equals(exchange.getRequestHeaders().getFirst("X-Api-Key"))) {
				send(exchange, 401, error(401, "Authentication failed: the access token or API key is not valid"));
			} else if (path.length < 4 || !path[1].equals(data.getString("tenant")) || !path[2].equals("target") || !data.has(path[3])) {
				send(exchange, 404, error(404, "Not found"));
			} else if (path.length == 4) {
				JSONArray items = new JSONArray();
				for (Object item : data.getJSONArray(path[3])) {
					// A list shows each item without the parts that only its own document has.
					JSONObject summary = new JSONObject(item.toString());
					summary.remove("experiences");
					summary.remove("locations");
					summary.remove("metrics");
					items.put(summary);
				}
				// Lists always report offset 0 and a limit equal to the item count, and query
				// parameters are ignored; the real Admin API pages lists by offset and limit.
				send(exchange, 200, new JSONObject().put("total", items.length()).put("offset", 0).put("limit", items.length()).put(path[3], items));
			} else {
				JSONObject found = null;
				for (Object item : data.getJSONArray(path[3])) {
					JSONObject activity = (JSONObject) item;
					if (path.length == 6 && activity.optString("type").equals(path[4]) && String.valueOf(activity.opt("id")).equals(path[5])) {
						found = activity;
					}
				}
				send(exchange, found == null ? 404 : 200, found == null ? error(404, "No such activity") : found);
			}
		});
		server.start();
		return server;
	}

	private static JSONObject error(int status, String message) {
		return new JSONObject().put("httpStatus", status).put("message", message);
	}

	private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
