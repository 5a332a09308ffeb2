// Replacement for the app's API server, which can't be had here: a small HTTP server on
// 127.0.0.1 that keeps its state in memory, seeded from the JSON files beside this file, and
// answers the paths the app requests under http://api.pricing.example/APP/ (the app reaches it
// through the JVM's http.proxyHost/http.proxyPort). Every answer is JSON with "status" (100 is
// success) and "msg". Each area of the API registers its paths from its own class.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer implements HttpHandler {

	public static final String PREFIX = "/APP/";

	/** One path of the API: answers a request with an object written as JSON. */
	public interface Route {
		Object handle(Request request) throws Exception;
	}

	/** A request's parameters (query, form or multipart fields) and uploaded files. */
	public static class Request {
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		Request(String path) {
			this.path = path;
		}

		public String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		public int intParam(String name, int fallback) {
			return intOf(param(name), fallback);
		}
	}

	/** The whole number written in text (spaces around allowed), else fallback. */
	public static int intOf(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** A price (万元) as the user typed it, or null when it is not a number. */
	public static Double price(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
			.create();

	private final Map<String, Route> routes = new HashMap<String, Route>();

	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();

	private final File seedDir;

	static final Type LIST_OF_MAPS = new TypeToken<List<Map<String, Object>>>() {
	}.getType();

	/** The car sources that several areas read, seeded from carsources.json. */
	final List<Map<String, Object>> carSources;

	/** Names of provinces, cities, makes, models, styles and markets, for the other areas. */
	final LookupApi names;

	final UserApi users;

	/** Who has collected which car source, for the collection lists; the car sources by id. */
	final CarSourceApi carSourceApi;

	/** The car-source tab's filter, which the subscriptions of FinanceApi count by too. */
	final CarListApi carListApi;

	private HttpServer server;

	public ApiServer(File seedDir) {
		this.seedDir = seedDir;
		carSources = seed("carsources.json", LIST_OF_MAPS);
		// the lookups first: the other areas take their names and lookups from it
		names = new LookupApi(this);
		users = new UserApi(this);
		new ProfileApi(this);
		carSourceApi = new CarSourceApi(this);
		new BuyApi(this);
		new CreditApi(this);
		new SocialApi(this);
		new ValuationApi(this);
		new ReleaseApi(this);
		new NewsApi(this);
		new ForumApi(this);
		new FinanceApi(this);
		new AuctionApi(this);
		carListApi = new CarListApi(this);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Reads a seed file of this folder into the given type. */
	public <T> T seed(String name, Type type) {
		try {
			Reader in = new InputStreamReader(new FileInputStream(new File(seedDir, name)),
					"UTF-8");
			try {
				return GSON.fromJson(in, type);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("seed " + name, e);
		}
	}

	/** Keeps an uploaded picture and returns the URL it is served back at. */
	public synchronized String savePicture(byte[] data) {
		String name = "pic" + (pictures.size() + 1) + ".jpg";
		pictures.put(name, data);
		return "http://api.pricing.example" + PREFIX + "pic/" + name;
	}

	/** Keeps a picture sent as Base64 (line breaks allowed) and returns its URL. */
	public String savePicture(String base64) {
		return savePicture(Base64.getMimeDecoder().decode(base64));
	}

	public static Map<String, Object> answer(int status, String msg) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("status", status);
		map.put("msg", msg);
		return map;
	}

	public static Map<String, Object> ok() {
		return answer(100, "成功");
	}

	/** The fields of an object as a JSON map, for adding status and msg to them. */
	public static Map<String, Object> fields(Object value) {
		Type type = new TypeToken<LinkedHashMap<String, Object>>() {
		}.getType();
		return GSON.fromJson(GSON.toJson(value), type);
	}

	public ApiServer start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			path = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : path;
			byte[] body;
			String type = "application/json; charset=utf-8";
			if (path.startsWith("pic/") && pictures.containsKey(path.substring(4))) {
				body = pictures.get(path.substring(4));
				type = "image/jpeg";
			} else {
				Request request = new Request(path);
				parse(exchange, request);
				Route route = routes.get(path);
				Object result;
				try {
					result = route == null ? answer(404, "没有这个接口: " + path)
							: route.handle(request);
				} catch (Exception e) {
					result = answer(500, "服务器错误: " + e);
				}
				body = (result instanceof String ? (String) result : GSON.toJson(result))
						.getBytes("UTF-8");
				if (result instanceof String && ((String) result).startsWith("<")) {
					type = "text/html; charset=utf-8";
				}
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			exchange.close();
		}
	}

	private static void parse(HttpExchange exchange, Request request) throws Exception {
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			decodeForm(query, request.params);
		}
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("multipart/form-data")) {
			parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9),
					request);
		} else if (body.length > 0) {
			decodeForm(new String(body, "UTF-8"), request.params);
		}
	}

	private static void decodeForm(String form, Map<String, String> into) throws Exception {
		for (String pair : form.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request)
			throws Exception {
		String text = new String(body, "ISO-8859-1");
		for (String part : text.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			int n = head.indexOf("name=\"");
			if (n < 0) {
				continue;
			}
			String name = head.substring(n + 6, head.indexOf('"', n + 6));
			if (head.contains("filename=\"")) {
				request.files.put(name, content.getBytes("ISO-8859-1"));
			} else {
				request.params.put(name, new String(content.getBytes("ISO-8859-1"), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the server alone: java apiserver.ApiServer [port] [seed folder]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8800;
		File seeds = new File(args.length > 1 ? args[1] : "stubs/apiserver");
		ApiServer server = new ApiServer(seeds).start(port);
		System.out.println("API server on 127.0.0.1:" + server.getPort());
	}
}
