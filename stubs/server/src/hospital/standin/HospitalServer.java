// Stand-in for the hospital's server (the app's backend): a small working replacement on the
// JDK's com.sun.net.httpserver. State is kept in memory and seeded from one data file.
// Start: java -cp <classes> hospital.standin.HospitalServer [port (18080)] [data file (stubs/server/data.json)]
package hospital.standin;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HospitalServer {

	public static final int DEFAULT_PORT = 18080;
	public static final String DEFAULT_DATA = "stubs/server/data.json";

	/** Error codes the app's JsonResponseParser knows: -1 system, -2 token invalid, -6 token conflict. */
	static final int CODE_SYSTEM_ERROR = -1;
	static final int CODE_TOKEN_INVALID = -2;
	static final int CODE_TOKEN_CONFLICT = -6;
	/** -4: the app's version is below the lowest one served. */
	static final int CODE_VERSION_TOO_LOW = -4;
	/** -3: a JSON request whose "sign" header is missing or wrong. */
	static final int CODE_SIGN_INVALID = -3;
	/** The key the app signs with: its manifest meta-data SECURITY_API_KEY (the stand-in's own). */
	static final String SIGN_KEY = "standin-sign-key-7c41";

	/** A path the server answers, and whether it needs a logged-in user. */
	interface Handler {
		Map<String, Object> handle(Call call) throws Exception;
	}

	static final class Route {
		final Handler handler;
		final boolean auth;

		Route(Handler handler, boolean auth) {
			this.handler = handler;
			this.auth = auth;
		}
	}

	/** A business error: answered as code 0 with a non-zero flag and a message. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;
		final int flag;

		Fail(int code, int flag, String message) {
			super(message);
			this.code = code;
			this.flag = flag;
		}

		static Fail flag(String message) {
			return new Fail(0, 1, message);
		}

		static Fail flag(int flag, String message) {
			return new Fail(0, flag, message);
		}
	}

	/** One uploaded part of a multipart request. */
	static final class Part {
		String name;
		String filename;
		String contentType;
		byte[] data;
	}

	/** One request, as the handlers see it. */
	static final class Call {
		String path;
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		Headers headers;
		String baseUrl;
		List<Part> parts = new ArrayList<Part>();
		Store.User user;
		String token;
		boolean signed = true;

		/** First non-empty value among the keys, as text ("" if none). */
		String str(String... keys) {
			for (String k : keys) {
				Object v = body.get(k);
				if (v == null) {
					continue;
				}
				String s = v instanceof Double && ((Double) v) == Math.rint((Double) v)
						? String.valueOf(((Double) v).longValue()) : String.valueOf(v);
				if (!s.isEmpty()) {
					return s;
				}
			}
			return "";
		}

		int num(String key, int def) {
			String s = str(key);
			if (s.isEmpty()) {
				return def;
			}
			try {
				return (int) Double.parseDouble(s);
			} catch (NumberFormatException e) {
				return def;
			}
		}

		boolean bool(String key) {
			String s = str(key);
			return "true".equalsIgnoreCase(s) || "1".equals(s);
		}

		boolean has(String key) {
			return !str(key).isEmpty();
		}

		String header(String name) {
			String v = headers == null ? null : headers.getFirst(name);
			return v == null ? "" : v;
		}

		/** Turns a path the server serves ("/files/x.png") into an absolute URL. */
		String url(String path) {
			if (path == null || path.isEmpty() || !path.startsWith("/")) {
				return path == null ? "" : path;
			}
			return baseUrl + path;
		}
	}

	private final Store store;
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private HttpServer http;
	private ExecutorService pool;

	/** Reads the data file named by -Dstandin.data, else stubs/server/data.json from the working directory. */
	public HospitalServer() throws IOException {
		this(new File(System.getProperty("standin.data", DEFAULT_DATA)));
	}

	public HospitalServer(File dataFile) throws IOException {
		store = new Store(dataFile);
		new AccountApi(store).register(routes);
		new HospitalApi(store).register(routes);
		new OrderApi(store).register(routes);
		new ReportApi(store).register(routes);
		new ConsultApi(store).register(routes);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		File data = new File(args.length > 1 ? args[1] : System.getProperty("standin.data", DEFAULT_DATA));
		HospitalServer server = new HospitalServer(data);
		server.start(port);
		System.out.println("[standin] hospital server on http://127.0.0.1:" + port + " (data " + data + ")");
	}

	// ---- test-facing API ----

	/** Starts serving on 127.0.0.1:port; returns this. */
	public synchronized HospitalServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		pool = Executors.newCachedThreadPool();
		http.setExecutor(pool);
		http.start();
		return this;
	}

	public synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
		if (pool != null) {
			pool.shutdownNow();
			pool = null;
		}
	}

	/** The last SMS or voice code sent to this phone, or null if none was sent. */
	public String lastCode(String mobile) {
		synchronized (store) {
			return store.lastCode.get(mobile);
		}
	}

	/** Every text message (codes and order notices) sent to this phone, oldest first. */
	public List<String> messagesTo(String mobile) {
		synchronized (store) {
			List<String> out = new ArrayList<String>();
			for (String[] m : store.smsLog) {
				if (m[0].equals(mobile)) {
					out.add(m[1]);
				}
			}
			return out;
		}
	}

	/** The doctor answers a consultation (a text message); the consultation is then in progress. */
	public void expertReply(String consultId, String text) {
		synchronized (store) {
			store.expertReply(consultId, text);
		}
	}

	/** The doctor ends a consultation; the patient can then evaluate it. */
	public void finishConsult(String consultId) {
		synchronized (store) {
			store.finishConsult(consultId);
		}
	}

	/** The hospital sees the patient: a booked (待就诊) order becomes done (已就诊). */
	public void seePatient(String orderNo) {
		synchronized (store) {
			Store.Order o = store.orders.get(orderNo);
			if (o != null && o.action == 2) {
				o.action = 3;
			}
		}
	}

	/**
	 * The hospital publishes a new app version: its code and name, the file it is downloaded from
	 * (a path this server serves, or a URL), and the lowest version still served; an app whose
	 * "version" header is below it gets code -4 on every call but the version info.
	 */
	public void publishVersion(int versionCode, String versionName, String downUrl, int lowestVersion) {
		synchronized (store) {
			Map<String, Object> v = Store.map(store.data, "version");
			v.put("versionCode", versionCode);
			v.put("versionName", versionName);
			v.put("desc", "版本 " + versionName + " 更新说明");
			v.put("downUrl", downUrl);
			v.put("lowestVersion", lowestVersion);
		}
	}

	/** Feedback received so far, as {content, mobile, email, userId, time} maps. */
	public List<Map<String, Object>> feedback() {
		synchronized (store) {
			return new ArrayList<Map<String, Object>>(store.feedback);
		}
	}

	// ---- HTTP ----

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
			if ("GET".equals(ex.getRequestMethod()) || "HEAD".equals(ex.getRequestMethod())) {
				serveFile(ex, path);
				return;
			}
			Route route = routes.get(path);
			byte[] raw = readAll(ex.getRequestBody());
			if (route == null) {
				log("POST " + path + " -> 404");
				send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Call call = new Call();
			call.path = path;
			call.headers = ex.getRequestHeaders();
			call.baseUrl = base;
			String type = call.header("Content-Type");
			if (type.toLowerCase().startsWith("multipart/")) {
				call.parts = Multipart.parse(raw, type);
			} else {
				call.body = Json.parseObject(new String(raw, StandardCharsets.UTF_8));
				call.signed = sign(call.header("authentication"), raw).equals(call.header("sign"));
			}
			Map<String, Object> out = dispatch(route, call);
			String json = Json.write(out);
			log("POST " + path + " " + Json.write(call.body) + " -> " + abbreviate(json));
			send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		} catch (Throwable t) {
			t.printStackTrace();
			Map<String, Object> err = new LinkedHashMap<String, Object>();
			err.put("code", CODE_SYSTEM_ERROR);
			err.put("errorInfo", "系统错误：" + t);
			send(ex, 200, "application/json; charset=utf-8", Json.write(err).getBytes(StandardCharsets.UTF_8));
		}
	}

	private Map<String, Object> dispatch(Route route, Call call) throws Exception {
		synchronized (store) {
			try {
				String token = call.header("authentication");
				call.token = token;
				if (!token.isEmpty()) {
					call.user = store.userForToken(token);
				}
				if (!call.signed) {
					throw new Fail(CODE_SIGN_INVALID, 0, "请求签名错误");
				}
				if (tooOld(call)) {
					throw new Fail(CODE_VERSION_TOO_LOW, 0, "当前版本过低，请下载新版本");
				}
				if (route.auth && call.user == null) {
					int code = store.isSuperseded(token) ? CODE_TOKEN_CONFLICT : CODE_TOKEN_INVALID;
					throw new Fail(code, 0, code == CODE_TOKEN_CONFLICT ? "账号已在其他设备登录" : "登录已失效，请重新登录");
				}
				Map<String, Object> out = route.handler.handle(call);
				Map<String, Object> env = new LinkedHashMap<String, Object>();
				env.put("code", 0);
				env.put("flag", 0);
				env.put("message", "成功");
				if (out != null) {
					env.putAll(out);
				}
				return env;
			} catch (Fail f) {
				Map<String, Object> env = new LinkedHashMap<String, Object>();
				env.put("code", f.code);
				if (f.code == 0) {
					env.put("flag", f.flag);
					env.put("message", f.getMessage());
				} else {
					env.put("errorInfo", f.getMessage());
				}
				return env;
			}
		}
	}

	/**
	 * The "sign" the app's signing library sends with a JSON request: Base64 of HMAC-SHA256 over the
	 * session token ("authentication", none before login) and the raw body, keyed with SIGN_KEY.
	 */
	static String sign(String token, byte[] body) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		mac.update(token.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(mac.doFinal(body));
	}

	/** The app's "version" header (its version name's digits, e.g. "1.0") is below the lowest served. */
	private boolean tooOld(Call call) {
		Object lowest = Store.map(store.data, "version").get("lowestVersion");
		if (!(lowest instanceof Number) || call.path.equals("/common/version/getinfo.json")) {
			return false;
		}
		try {
			return Double.parseDouble(call.header("version")) < ((Number) lowest).doubleValue();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void serveFile(HttpExchange ex, String path) throws IOException {
		Store.Blob blob;
		synchronized (store) {
			blob = store.file(path);
		}
		if (blob == null) {
			log("GET " + path + " -> 404");
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		log("GET " + path + " -> " + blob.data.length + " bytes");
		send(ex, 200, blob.contentType, blob.data);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equals(ex.getRequestMethod());
		ex.sendResponseHeaders(status, head ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		if (!head) {
			out.write(data);
		}
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static String abbreviate(String s) {
		return s.length() > 300 ? s.substring(0, 300) + "…" : s;
	}

	static void log(String line) {
		System.out.println("[standin] " + line);
	}
}
