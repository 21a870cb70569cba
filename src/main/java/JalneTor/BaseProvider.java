/*
 * Holds one connection's settings and turns each script operation into HTTP calls against the API,
 * returning the JSON as rows. The constructor fixes the settings, call dispatches on
 * operationName, and every exchange goes through request and send. read walks the returned JSON
 * along the script's repeat path to fill the result. One HTTP client is shared by all calls on the
 * instance.
 */
package JalneTor;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A provider's settings, read from an init string Name=Value;Name=Value after the defaults, and
 * the requests that the scripts' op adobetargetadoProviderOperationCaller makes to the API.
 */
public class BaseProvider {
	protected static final String defaultInitString = "URL=https://mc.adobe.io;OAuthAccessTokenURL=https://ims-na1.adobelogin.com/ims/token/v3";
	/**
	 * Keys compare ignoring case, so url and URL name the same setting, and a later entry replaces
	 * an earlier one.
	 */
	private final Map<String, String> settings = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
	private final HttpClient client = HttpClient.newHttpClient();

	public BaseProvider(String initString) {
		// The defaults are parsed first, so the init string overrides them. A piece with no '=' or
		// with '=' first is skipped, so 'Tenant = t1;;=x' adds only Tenant=t1, with both sides
		// trimmed.
		for (String setting : (defaultInitString + ";" + initString).split(";")) {
			int at = setting.indexOf('=');
			if (at > 0) {
				settings.put(setting.substring(0, at).trim(), setting.substring(at + 1).trim());
			}
		}
	}

	public String get(String name) {
		// A missing setting reads as the empty string, never null, so the URL and header building
		// below never meets null.
		return settings.getOrDefault(name, "");
	}

	private JSONObject send(HttpRequest.Builder request) throws hnb {
		HttpResponse<String> answer;
		try {
			answer = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
		} catch (IOException | InterruptedException e) {
			// Transport failures and interruption become a driver error with source HTTP and code
			// 0.
			throw new hnb("HTTP", e.toString());
		}
		String text = answer.body();
		// Only a body starting with '{' is parsed; an empty or non-object body becomes an empty
		// object, so callers always get a JSONObject.
		JSONObject body = text.startsWith("{") ? new JSONObject(text) : new JSONObject();
		// From status 400 up, the error keeps the status as its code, the body's message field or
		// else the raw text, and every top-level field as text in its properties.
		if (answer.statusCode() >= 400) {
			Map<String, String> properties = new HashMap<String, String>();
			body.keySet().forEach(k -> properties.put(k, String.valueOf(body.get(k))));
			throw new hnb("HTTP", answer.statusCode(), body.optString("message", text), properties);
		}
		return body;
	}

	private JSONObject request(String path) throws hnb {
		URI uri = URI.create(get("URL") + "/" + get("Tenant") + "/target/" + path);
		// Each API call sends the access token as a bearer token and the client id as the API key;
		// the path is base URL, tenant, target, then path.
		return send(HttpRequest.newBuilder(uri).header("Authorization", "Bearer " + get("OAuthAccessToken")).header("X-Api-Key", get("OAuthClientId")));
	}

	public void call(rob result, Map<String, String> inputs) throws hnb {
		String operation = inputs.getOrDefault("operationName", "");
		if (operation.equals("testconnection")) {
			// The test passes when listing activities answers below 400; the body is not read.
			request("activities");
			return;
		}
		if (operation.equals("GetOAuthAccessToken")) {
			String verifier = inputs.get("Verifier");
			Map<String, String> form = new LinkedHashMap<String, String>();
			// Without a Verifier the request asks for client credentials; with one it exchanges
			// that code.
			form.put("grant_type", verifier == null ? "client_credentials" : "authorization_code");
			form.put("client_id", get("OAuthClientId"));
			form.put("client_secret", get("OAuthClientSecret"));
			form.put("scope", inputs.get("Scopes"));
			form.put("code", verifier);
			form.put("redirect_uri", verifier != null && inputs.get("AuthMode").equalsIgnoreCase("WEB") ? inputs.get("CallbackUrl") : null);
			// Null entries are dropped, so a client-credentials body has no code or redirect_uri;
			// values are UTF-8 URL-encoded, keys are not.
			String body = form.entrySet().stream().filter(e -> e.getValue() != null).map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
			HttpRequest.Builder post = HttpRequest.newBuilder(URI.create(get("OAuthAccessTokenURL"))).POST(HttpRequest.BodyPublishers.ofString(body));
			JSONObject token = send(post.header("Content-Type", "application/x-www-form-urlencoded"));
			// The single row holds the token and its lifetime as text, each null when the answer
			// lacks it.
			result.rows.add(new Object[] {token.optString("access_token", null), token.optString("expires_in", null)});
			return;
		}
		// Drops the repeat path's first five characters and keeps its non-empty segments; path[0]
		// names the API resource.
		String[] path = Arrays.stream(result.source.repeatPath.substring(5).split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
		// Scripts without an ActivityType column read the first segment's resource directly, with
		// no mirrored values.
		if (Arrays.stream(result.source.columns).noneMatch(c -> c.name.equals("ActivityType"))) {
			read(result, request(path[0]), null, path, 0, Map.of());
			return;
		}
		// These tables live in each activity's own document.
		String id = inputs.get("ActivityId"), type = inputs.get("ActivityType");
		List<Object> activities = new ArrayList<Object>();
		// Both ActivityId and ActivityType are needed to skip listing; with only one, every
		// activity is read.
		if (id != null && type != null) {
			activities.add(new JSONObject().put("id", id).put("type", type));
		} else {
			request("activities").getJSONArray("activities").forEach(activities::add);
		}
		for (Object a : activities) {
			JSONObject activity = (JSONObject) a;
			String activityType = activity.get("type").toString();
			JSONObject document = request("activities/" + activityType.toLowerCase() + "/" + activity.get("id"));
			read(result, document, null, path, 0, Map.of("ActivityId", activity.get("id"), "ActivityType", activityType));
		}
	}

	// Rows are the elements at the repeat path; each remembers its enclosing element for ../ paths.
	private void read(rob result, Object node, JSONObject parent, String[] path, int depth, Map<String, Object> mirror) {
		if (node instanceof JSONArray) {
			for (Object element : (JSONArray) node) {
				read(result, element, parent, path, depth, mirror);
			}
		} else if (node instanceof JSONObject && depth < path.length) {
			// While segments remain, descend into the matching field and remember this object as
			// parent. Example: path [activities] on {activities:[a,b]} finds the array, and a and
			// b each become a row with the document as parent.
			read(result, find(node, path[depth]), (JSONObject) node, path, depth + 1, mirror);
		} else if (node instanceof JSONObject) {
			// Past the last segment each object gives one row; a string, number or null at that
			// point gives none.
			Object[] row = new Object[result.columns.length];
			for (int i = 0; i < row.length; i++) {
				wmb column = result.columns[i];
				Object value = node;
				if (mirror.containsKey(column.name)) {
					value = mirror.get(column.name);
				} else if (column.xPath.startsWith("../")) {
					value = find(parent, column.xPath.substring(3));
				} else {
					// A dotted internal name walks nested fields, so options.name reads
					// value.options.name; a missing step leaves null for the rest.
					for (String key : (column.internalName.isEmpty() ? column.name : column.internalName).split("\\.")) {
						value = find(value, key);
					}
				}
				row[i] = column.convert(value);
			}
			result.rows.add(row);
		}
	}

	/**
	 * Returns the first field whose name matches the key ignoring case, or null when the node is
	 * not an object or nothing matches.
	 */
	private static Object find(Object node, String key) {
		if (node instanceof JSONObject) {
			for (String name : ((JSONObject) node).keySet()) {
				if (name.equalsIgnoreCase(key)) {
					return ((JSONObject) node).get(name);
				}
			}
		}
		return null;
	}
}
