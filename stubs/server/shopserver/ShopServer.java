// Stands in for the shop server that the app's hosts www.shop.example, www.shop-server.example,
// www.treasure-server.example and www.sample-host.example name: the JVM's HTTP proxy setting sends
// their requests here, and every answer is computed from shop-data.json and the request.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

public class ShopServer {

    private static JsonObject db;

    /**
     * Starts the server once per JVM and points http.proxyHost/http.proxyPort at it; returns its port.
     */
    public static synchronized int start() {
        if ("127.0.0.1".equals(System.getProperty("http.proxyHost"))) {
            return Integer.parseInt(System.getProperty("http.proxyPort"));
        }
        try {
            db = JsonParser.parseString(Files.readString(Path.of("stubs/server/shopserver/shop-data.json"))).getAsJsonObject();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", ShopServer::handle);
            server.start();
            int port = server.getAddress().getPort();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            return port;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
        p.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        int status = 200;
        JsonObject out;
        switch (exchange.getRequestURI().getPath()) {
            case "/api/index/index" -> out = ok(db.get("home"));
            case "/api/doubao/index" -> out = doubaoIndex();
            case "/api/doubao/baoming" -> out = baoming(p.get("mobile"), p.get("dou_id"));
            case "/api/Shangcheng/index" -> {
                JsonObject data = new JsonObject();
                data.add("arr", db.get("categories"));
                out = ok(data);
            }
            case "/api/user/userindex" -> out = userIndex(p.get("data"), p.get("key"));
            default -> {
                status = 404;
                out = reply(404, "not found");
            }
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JsonObject doubaoIndex() {
        JsonArray list = new JsonArray();
        for (JsonElement e : db.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject().deepCopy();
            event.addProperty("num", String.valueOf(signups(null, event.get("id").getAsString())));
            list.add(event);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private static JsonObject baoming(String mobile, String douId) {
        JsonObject user = find("users", "phone", mobile);
        if (user == null || find("events", "id", douId) == null) {
            return reply(404, "活动或用户不存在");
        }
        if (!user.get("complete").getAsBoolean()) {
            JsonObject out = reply(302, "请先完善资料");
            out.add("data_url", db.get("profileUrl"));
            return out;
        }
        if (signups(mobile, douId) > 0) {
            return reply(400, "已报名");
        }
        JsonObject signup = new JsonObject();
        signup.addProperty("mobile", mobile);
        signup.addProperty("dou_id", douId);
        db.getAsJsonArray("signups").add(signup);
        return reply(200, "报名成功");
    }

    /**
     * data is base64(phone + Unix seconds) with its last five characters moved to the front; key is
     * md5(md5(those five characters + salt)) in lower-case hex.
     */
    private static JsonObject userIndex(String data, String key) {
        String five = data.substring(0, 5);
        if (!md5(md5(five + db.get("salt").getAsString())).equals(key)) {
            return reply(403, "签名错误");
        }
        String text = new String(Base64.getDecoder().decode(data.substring(5) + five), StandardCharsets.UTF_8);
        JsonObject user = find("users", "phone", text.substring(0, text.length() - 10));
        if (user == null) {
            return reply(404, "用户不存在");
        }
        JsonObject out = new JsonObject();
        for (String name : new String[]{"uname", "headimg", "gold", "silver", "totalIntegral", "is_check"}) {
            out.add(name, user.get(name));
        }
        JsonArray funcList = new JsonArray();
        for (JsonElement title : db.getAsJsonArray("funcList")) {
            JsonObject func = new JsonObject();
            func.add("title", title);
            funcList.add(func);
        }
        out.add("funcList", funcList);
        return ok(out);
    }

    /**
     * Counts the sign-ups for the event, of one phone or (mobile null) of all.
     */
    private static int signups(String mobile, String douId) {
        int n = 0;
        for (JsonElement e : db.getAsJsonArray("signups")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("dou_id").getAsString().equals(douId) && (mobile == null || s.get("mobile").getAsString().equals(mobile))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject find(String array, String field, String value) {
        for (JsonElement e : db.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject out = reply(200, "ok");
        out.add("data", data);
        return out;
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    private static String md5(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
