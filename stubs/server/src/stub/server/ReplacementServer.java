// Replacement for the app's backend server (stand-in; serves stubs/server/data)
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;

/**
 * The app's backend: every endpoint answers at <base><name> with {"resultVO":{...}, payload...};
 * parameters paramJson / phoneParamJson come in the query string. Files named in
 * the data ("files/x") are served by GET at <base>files/x and written as absolute URLs in answers.
 * Also answers the WeChat (/sns/...) and Weibo (/2/users/show.json) user-info calls.
 */
public class ReplacementServer {

	static final int DISCOVERY_PAGE = 4;	// 发现页每页条数
	static final int WATERMARK_PAGE = 3;	// 热门水印每页条数 (一行3个)

	final Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	final File dataDir;
	JsonObject data;
	HttpServer server;
	ExecutorService executor;
	final Map<String, List<Map<String, Object>>> records = new HashMap<>();
	final Map<String, String> resultCodes = new HashMap<>();
	final Map<String, Integer> userIds = new HashMap<>();
	final Map<String, Long> lastChecks = new HashMap<>();	// 各手机上次检测水印更新的时间
	long materialTime;	// 水印列表被替换的时间

	ReplacementServer(File dataDir) throws IOException {
		this.dataDir = dataDir;
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(dataDir, "server.json")), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	/** Starts on the port (0 = a free one), serving the data folder (system property mengyin.server.data, default stubs/server/data). */
	public static ReplacementServer start(int port) throws IOException {
		ReplacementServer s = new ReplacementServer(new File(System.getProperty("mengyin.server.data", "stubs/server/data")));
		s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.executor = Executors.newCachedThreadPool();
		s.server.setExecutor(s.executor);
		s.server.createContext("/", s::handle);
		s.server.start();
		return s;
	}

	public String baseUrl() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** What clients posted to the endpoint: each post's paramJson as a map (a non-object under "value"). */
	public synchronized List<Map<String, Object>> record(String endpoint) {
		return new ArrayList<>(records.getOrDefault(endpoint, new ArrayList<>()));
	}

	/** Makes the endpoint answer with this resultCode (null = "200" again). */
	public synchronized void setResultCode(String endpoint, String code) {
		if (code == null) resultCodes.remove(endpoint);
		else resultCodes.put(endpoint, code);
	}

	/** Replaces a data entry (a key of server.json, e.g. "splashAds", "watermarks", "versionInfo"). */
	public synchronized void put(String key, Object value) {
		data.add(key, gson.toJsonTree(value));
		if ("watermarks".equals(key)) materialTime = System.currentTimeMillis();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			if (path.startsWith("files/")) {
				serveFile(ex, path.substring(6));
				return;
			}
			Map<String, String> q = params(ex);
			JsonObject out = path.startsWith("sns/") || path.equals("2/users/show.json") ? social(path, q)
					: answer(path, q.get("paramJson"), q.get("phoneParamJson"));
			absolutize(out, baseUrl());
			send(ex, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		} catch (Exception e) {
			send(ex, 500, ("{\"resultVO\":{\"resultCode\":\"500\"},\"error\":" + gson.toJson(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
		} finally {
			ex.close();
		}
	}

	synchronized JsonObject answer(String name, String param, String phone) {
		JsonElement p = param == null ? JsonNull.INSTANCE : JsonParser.parseString(param);
		Map<String, Object> entry = new LinkedHashMap<>();
		if (p.isJsonObject()) entry.putAll(gson.fromJson(p, Map.class));
		else if (!p.isJsonNull()) entry.put("value", gson.fromJson(p, Object.class));
		JsonObject out = new JsonObject();
		Integer resultObj = null;
		switch (name) {
		case "clientAddExceptionLog": case "clientInstall": case "clientRecordOnlineTime":
		case "clientRecordDisplayAdvertisement": case "clientRecordClickAdvertisement": case "clientRecordActivity":
		case "clientAddSuggestionFeedback": case "clientAppDownloadCount": case "clientAppInstallCount":
		case "clientAppActivateCount": case "clientUnlockWatermark":
			break;	// 只记录
		case "clientUpdateInstall":
			// 没有该机器的安装记录时不必再报卸载
			boolean installed = false;
			for (Map<String, Object> r : records.getOrDefault("clientInstall", new ArrayList<>()))
				installed |= Objects.equals(r.get("imeiCode"), entry.get("imeiCode")) && Objects.equals(r.get("macAddress"), entry.get("macAddress"))
						&& Objects.equals(r.get("packageNo"), entry.get("packageNo"));
			out.addProperty("uninstallFlag", installed ? 0 : 1);
			break;
		case "clientLogin":
			String key = entry.get("platformName") + ":" + entry.get("platformKey");
			if (!userIds.containsKey(key)) userIds.put(key, userIds.size() + 1);
			resultObj = userIds.get(key);
			break;
		case "clientUpdateVersion":
			out.add("versionInfo", data.get("versionInfo"));
			break;
		case "clientQuerySkinZipUrl":
			out.add("skinZipUrl", data.get("skinZipUrl"));
			break;
		case "clientAdvertisementState":
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("adState").entrySet()) out.add(e.getKey(), e.getValue());
			break;
		case "clientRequestSplashScreenList":
			out.add("advertisementList", inCity(list("splashAds"), p));
			break;
		case "clientRequestMenuAdList":
			out.add("advertisementList", inCity(list("menuAds"), p));
			break;
		case "clientRequestCirculationAdList":
			out.add("advertisementList", inCity(list("carouselAds"), p));
			break;
		case "clientRequestDiscoveryAdList":
			JsonArray ads = page(inCity(list("discoveryAds"), p), "advertisementId", "load".equals(str(p, "paramProperty")),
					(int) num(p, "queryId"), DISCOVERY_PAGE);
			for (JsonElement ad : ads) {
				JsonObject app = find("apps", "appId", (int) num(ad, "appId"));
				if (app != null) ad.getAsJsonObject().add("app", app);
			}
			out.add("discoveryAdDetailVOList", ads);
			break;
		case "clientAppDetail":
			out.add("app", find("apps", "appId", p.getAsInt()));
			break;
		case "clientQueryWatermarkList":
			JsonArray marks = new JsonArray();
			String type = str(p, "recommendType");
			// 分享解锁过的水印 (clientUnlockWatermark 收到的水印id) 对登录用户显示为已解锁
			Set<Object> unlocked = new LinkedHashSet<>();
			for (Map<String, Object> r : records.getOrDefault("clientUnlockWatermark", new ArrayList<>()))
				if (num(p, "userId") > 0) unlocked.add(r.get("value"));
			for (JsonElement w : list("watermarks"))
				if (type.isEmpty() || type.equals(str(w, "recommendType"))) marks.add(w.deepCopy());
			if (!"all".equals(str(p, "paramProperty")))
				marks = page(marks, "watermarkId", "load".equals(str(p, "paramProperty")), (int) num(p, "queryId"), WATERMARK_PAGE);
			for (JsonElement w : marks)
				if (unlocked.contains(num(w, "watermarkId"))) w.getAsJsonObject().addProperty("isUnlock", "1");
			out.add("watermarkList", marks);
			break;
		case "clientQueryWatermarkWidgetList":
			JsonArray widgets = new JsonArray();
			for (JsonElement w : list("widgets"))
				if (num(w, "watermarkId") == p.getAsInt()) widgets.add(w);
			out.add("watermarkWidgetList", widgets);
			JsonObject mark = find("watermarks", "watermarkId", p.getAsInt());
			for (JsonElement f : list("fonts"))
				if (mark != null && !str(mark, "fontMd5").isEmpty() && str(mark, "fontMd5").equals(str(f, "fontMd5"))) out.add("fontInfo", f);
			break;
		case "clientCheckWatermarkHasUpdate":
			// 客户端发来当前时间时, 以该手机上次检测的时间为准; 发来更早的时间则按所给时间
			long since = time(p.getAsString());
			Long last = lastChecks.put(phone, System.currentTimeMillis());
			if (last != null && since >= last / 1000 * 1000) since = last;
			long newest = materialTime;
			for (JsonElement w : list("watermarks")) newest = Math.max(newest, time(str(w, "createDate")));
			resultObj = newest > since ? 1 : 0;
			break;
		case "clientQueryWatermarkTypeList":
			Set<String> typeNames = new LinkedHashSet<>();
			for (JsonElement w : list("watermarks")) typeNames.add(str(w, "watermarkTypeName"));
			JsonArray types = new JsonArray();
			for (String t : typeNames) {
				JsonObject o = new JsonObject();
				o.addProperty("watermarkTypeName", t);
				types.add(o);
			}
			out.add("watermarkTypeList", types);
			break;
		case "clientQueryMessageTypeDetailList":
			long after = p.isJsonObject() && p.getAsJsonObject().has("queryDate") ? gson.fromJson(p.getAsJsonObject().get("queryDate"), Date.class).getTime() : 0;
			JsonArray messages = new JsonArray();
			for (JsonElement m : list("messages"))
				if (time(str(m, "createDate")) > after) messages.add(m);
			out.add("messageTypeList", list("messageTypes"));
			out.add("messageList", messages);
			break;
		case "clientQueryHotWordList":
			long from = time(p.getAsString());
			JsonArray latest = new JsonArray(), expired = new JsonArray();
			for (JsonElement w : list("hotWords"))
				if (time(str(w, "createDate")) > from) latest.add(w);
			for (JsonElement w : list("expiredHotWords"))
				if (time(str(w, "expiredDate")) > from) {
					JsonObject o = new JsonObject();
					o.add("hotWordId", w.getAsJsonObject().get("hotWordId"));
					expired.add(o);
				}
			out.add("latestHotWordList", latest);
			out.add("expiredHotWordList", expired);
			break;
		default:
			throw new IllegalArgumentException("unknown endpoint " + name);
		}
		records.computeIfAbsent(name, k -> new ArrayList<>()).add(entry);
		String code = resultCodes.getOrDefault(name, "200");
		return envelope("200".equals(code) ? out.deepCopy() : new JsonObject(), code, resultObj);
	}

	/** Stand-in answers for the WeChat and Weibo user-info calls, derived from the code / uid sent. */
	JsonObject social(String path, Map<String, String> q) {
		JsonObject o = new JsonObject();
		if (path.equals("sns/oauth2/access_token")) {
			// Unlike WeChat, which also wants appid, secret and grant_type and rejects a bad code
			// with errcode, any code succeeds here and the answer has no refresh_token or scope.
			o.addProperty("access_token", "token_" + q.get("code"));
			o.addProperty("expires_in", 7200);
			o.addProperty("openid", "wx_" + q.get("code"));
		} else if (path.equals("sns/userinfo")) {
			// access_token is not checked, and only three of WeChat's user-info fields come back;
			// headimgurl is a files/ reference that handle turns into a URL on this server.
			o.addProperty("openid", q.get("openid"));
			o.addProperty("nickname", "微信用户_" + q.get("openid"));
			o.addProperty("headimgurl", "files/avatar.png");
		} else if (path.equals("2/users/show.json")) {
			// Weibo gives id as a number, with idstr as its string form, and wants an
			// access_token; here id is the uid string as sent and no token is read.
			o.addProperty("id", q.get("uid"));
			o.addProperty("name", "微博用户_" + q.get("uid"));
			o.addProperty("avatar_hd", "files/avatar.png");
		} else {
			throw new IllegalArgumentException("unknown path " + path);
		}
		return o;
	}

	JsonObject envelope(JsonObject out, String code, Integer resultObj) {
		JsonObject vo = new JsonObject();
		vo.addProperty("resultCode", code);
		if (resultObj != null) vo.addProperty("resultObj", resultObj);
		out.add("resultVO", vo);
		return out;
	}

	JsonArray list(String key) {
		return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
	}

	JsonObject find(String key, String idKey, long id) {
		for (JsonElement e : list(key))
			if (num(e, idKey) == id) return e.getAsJsonObject();
		return null;
	}

	/** Ads meant for the requested city (an ad without a city is for every city). */
	JsonArray inCity(JsonArray ads, JsonElement p) {
		JsonArray out = new JsonArray();
		String city = str(p, "city");
		for (JsonElement ad : ads)
			if (city.isEmpty() || str(ad, "city").isEmpty() || city.equals(str(ad, "city"))) out.add(ad);
		return out;
	}

	/** One page: from the start, or ("load") after the item whose id is queryId. */
	JsonArray page(JsonArray items, String idKey, boolean load, int queryId, int size) {
		int start = load ? items.size() : 0;
		for (int i = 0; load && i < items.size(); i++)
			if (num(items.get(i), idKey) == queryId) start = i + 1;
		JsonArray out = new JsonArray();
		for (int i = start; i < items.size() && i < start + size; i++) out.add(items.get(i).deepCopy());
		return out;
	}

	static String str(JsonElement e, String key) {
		JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(key) : null;
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	static long num(JsonElement e, String key) {
		String s = str(e, key);
		return s.isEmpty() ? 0 : Long.parseLong(s);
	}

	static long time(String s) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** "files/x" strings (also comma lists of them) become URLs under the base address. */
	static void absolutize(JsonElement e, String base) {
		if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++) {
				if (isFileRef(a.get(i))) a.set(i, new JsonPrimitive(toUrl(a.get(i).getAsString(), base)));
				else absolutize(a.get(i), base);
			}
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
				if (isFileRef(en.getValue())) en.setValue(new JsonPrimitive(toUrl(en.getValue().getAsString(), base)));
				else absolutize(en.getValue(), base);
			}
		}
	}

	static boolean isFileRef(JsonElement e) {
		return e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/");
	}

	static String toUrl(String refs, String base) {
		StringBuilder sb = new StringBuilder();
		for (String r : refs.split(",")) sb.append(sb.length() > 0 ? "," : "").append(r.startsWith("files/") ? base + r : r);
		return sb.toString();
	}

	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String part : (query == null ? "" : query).split("&")) {
			int eq = part.indexOf('=');
			if (eq > 0) q.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
		}
		return q;
	}

	/** Plain GET of data/files/<name>; "Range: bytes=N-" resumes. */
	void serveFile(HttpExchange ex, String name) throws IOException {
		File f = new File(dataDir, "files/" + name);
		if (!f.isFile()) {
			send(ex, 404, ("not found: " + name).getBytes(StandardCharsets.UTF_8), "text/plain");
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		String range = ex.getRequestHeaders().getFirst("Range");
		// Only the open-ended bytes=N- form is honoured; any other Range, such as bytes=N-M, gets
		// the whole file with 200, which HTTP allows a server that ignores Range.
		long from = range != null && range.matches("bytes=\\d+-") ? Long.parseLong(range.substring(6, range.length() - 1)) : 0;
		byte[] bytes;
		try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
			from = Math.min(from, raf.length());
			bytes = new byte[(int) (raf.length() - from)];
			raf.seek(from);
			raf.readFully(bytes);
		}
		if (from > 0) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (f.length() - 1) + "/" + f.length());
		send(ex, from > 0 ? 206 : 200, bytes, type != null ? type : "application/octet-stream");
	}

	static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			// 64 KB一段, 段间停0.2 s: 大文件像在手机网络上一样需要时间 (下载可中途暂停)
			for (int i = 0; i < body.length; i += 64 * 1024) {
				if (i > 0) LockSupport.parkNanos(200_000_000L);
				os.write(body, i, Math.min(64 * 1024, body.length - i));
				os.flush();
			}
		}
	}
}
