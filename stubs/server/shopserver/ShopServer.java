// Stands in for the shop server that the app's hosts www.shop.example, www.shop-server.example,
// www.treasure-server.example and www.sample-host.example name: the JVM's HTTP and HTTPS proxy
// settings send their requests here, and every answer is computed from shop-data.json and the
// request.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class ShopServer {

    private static JsonObject db;

    /**
     * Starts the server once per JVM and points http.proxyHost/http.proxyPort at it, and
     * https.proxyHost/https.proxyPort at its TLS tunnel; returns the HTTP port.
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
            startTunnel(port);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            return port;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * HTTPS: a key and certificate for the app's hosts are made here with keytool, the JVM trusts
     * that certificate, and each CONNECT tunnel ends TLS and hands the bytes on to the HTTP port.
     */
    private static void startTunnel(int httpPort) throws IOException {
        Path dir = Files.createTempDirectory("shopserver");
        Path keys = dir.resolve("keys.p12");
        Path trust = dir.resolve("trust.p12");
        char[] pass = "shopserver".toCharArray();
        try {
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "shop", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=www.shop.example",
                    "-ext", "SAN=dns:www.shop.example,dns:www.shop-server.example,dns:www.treasure-server.example,dns:www.sample-host.example",
                    "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", "shopserver").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys)) {
                keyStore.load(in, pass);
            }
            KeyStore trustStore = KeyStore.getInstance("PKCS12");
            trustStore.load(null, null);
            trustStore.setCertificateEntry("shop", keyStore.getCertificate("shop"));
            try (OutputStream out = Files.newOutputStream(trust)) {
                trustStore.store(out, pass);
            }
            // Set before the first TLS context is made, which reads the default trust once.
            System.setProperty("javax.net.ssl.trustStore", trust.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", "shopserver");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, pass);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            ServerSocket tunnels = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            daemon(() -> {
                while (true) {
                    Socket client = tunnels.accept();
                    daemon(() -> tunnel(client, tls, httpPort));
                }
            });
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    /** Answers the CONNECT head (which ends with an empty line), then relays the decrypted bytes. */
    private static void tunnel(Socket client, SSLContext tls, int httpPort) throws IOException {
        try (client; Socket http = new Socket("127.0.0.1", httpPort)) {
            InputStream in = client.getInputStream();
            String head = "";
            while (!head.endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head += (char) b;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, "127.0.0.1", client.getPort(), false);
            secure.setUseClientMode(false);
            daemon(() -> secure.getInputStream().transferTo(http.getOutputStream()));
            http.getInputStream().transferTo(secure.getOutputStream());
        }
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // The other side closed the connection.
            }
        });
        thread.setDaemon(true);
        thread.start();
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
