// Stand-in for the hospital server, to try the app and run its tests on this machine: it binds 127.0.0.1 at the
// server_port of src/main/assets/config.properties, keeps its state in memory, seeded from stubs/hospital-data.json.
// Start it from the project's root: mvn -B -ntp compile exec:java
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalServer {
	private static HttpServer server;
	private final JSONObject data;
	private final Set<String> booked = new HashSet<>();
	private int sessions;

	private HospitalServer(JSONObject data) {
		this.data = data;
		JSONArray seed = data.optJSONArray("booked");
		for (int i = 0; i < seed.length(); i++) {
			booked.add(seed.optString(i));
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Listening on " + server.getAddress());
	}

	public static synchronized void start() throws Exception {
		if (server == null) {
			Properties config = new Properties();
			config.load(new FileReader("src/main/assets/config.properties"));
			HospitalServer hospital = new HospitalServer(new JSONObject(Files.readString(Path.of("stubs/hospital-data.json"))));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(config.getProperty("server_port"))), 0);
			server.createContext("/", hospital::handle);
			server.start();
		}
	}

	public static synchronized void stop() {
		server.stop(0);
		server = null;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath(), raw = exchange.getRequestURI().getRawQuery(), type = "application/json";
		Map<String, String> query = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			query.put(pair.replaceAll("=.*", ""), URLDecoder.decode(pair.replaceAll("^[^=]*=?", ""), "UTF-8"));
		}
		byte[] body;
		int status = 200;
		try {
			if (path.startsWith("/img/")) {
				type = "image/png";
				body = Files.readAllBytes(Path.of("stubs", Path.of(path).getFileName().toString()));
			} else if (path.endsWith("/patient/fees/content.html")) {
				type = "text/html";
				body = fees(query).getBytes("UTF-8");
			} else {
				String params = exchange.getRequestMethod().equals("POST")
						? new String(exchange.getRequestBody().readAllBytes(), "UTF-8") : query.getOrDefault("p", "{}");
				String host = exchange.getRequestHeaders().getFirst("Host");
				body = api(Integer.parseInt(query.get("cmd")), new JSONObject(params), host).toString().getBytes("UTF-8");
			}
		} catch (JSONException | RuntimeException e) {
			status = 400;
			body = new byte[0];
		}
		if (exchange.getRequestHeaders().getFirst("Cookie") == null) {
			exchange.getResponseHeaders().add("Set-Cookie", "sid=" + ++sessions + "; Path=/");
		}
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private JSONObject api(int cmd, JSONObject params, String host) throws JSONException {
		JSONObject answer = new JSONObject().put("code", 0);
		JSONArray articles = data.getJSONArray("articles"), patients = data.getJSONArray("patients");
		if (cmd == 3088 || cmd == 3089) {
			JSONArray items = new JSONArray();
			for (int i = 0; i < articles.length(); i++) {
				JSONObject a = articles.getJSONObject(i);
				if (a.getString("id").equals(params.optString("news_id"))) {
					return answer.put("title", a.get("title")).put("text", a.get("text"));
				}
				String image = a.has("image") ? "http://" + host + "/img/" + a.getString("image") : null;
				items.put(new JSONObject().put("id", a.get("id")).put("title", a.get("title")).put("image", image));
			}
			return cmd == 3088 ? answer.put("items", items) : refuse("文章不存在");
		} else if (cmd == 1029) {
			return answer.put("items", patients);
		} else if (cmd == 1028) {
			if (params.optString("name").isEmpty()) {
				return refuse("请填写就诊人姓名");
			}
			JSONObject patient = new JSONObject().put("id", "P" + (patients.length() + 1))
					.put("name", params.getString("name")).put("card", params.optString("card"));
			patients.put(patient);
			return answer.put("patient", patient);
		} else if (cmd == 1024) {
			JSONObject expect = params.getJSONObject("expect");
			if (!booked.add(expect.getString("id") + "#" + expect.getInt("index"))) {
				return refuse("该时段已被预约，请选择其他时段");
			}
			return answer.put("name", params.getJSONObject("patient").optString("name")).put("date", expect.get("date"))
					.put("time", expect.get("time")).put("index", expect.get("index"));
		}
		return refuse("未知请求 " + cmd);
	}

	private static JSONObject refuse(String msg) throws JSONException {
		return new JSONObject().put("code", 1).put("msg", msg);
	}

	private String fees(Map<String, String> query) throws JSONException {
		String st = query.get("st"), et = query.get("et");
		StringBuilder html = new StringBuilder("<html><body><h3>" + query.get("n") + " " + st + " 至 " + et + "</h3><table>");
		JSONArray fees = data.getJSONArray("fees");
		for (int i = 0; i < fees.length(); i++) {
			JSONObject fee = fees.getJSONObject(i);
			String date = fee.getString("date");
			if (fee.getString("c").equals(query.get("c")) && date.compareTo(st) >= 0 && date.compareTo(et) <= 0) {
				html.append("<tr><td>" + date + "</td><td>" + fee.get("item") + "</td><td>" + fee.get("amount") + "</td></tr>");
			}
		}
		return html.append("</table></body></html>").toString();
	}
}
