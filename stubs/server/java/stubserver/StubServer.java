/*
 * Stand-in for the app's outside servers (service and district messages, service content, app
 * config and its pages, road webcams, family pass, videos, AppSiren update info, push notification
 * server and topic lookup). It replaces the remote hosts behind the app's base-URL resources and
 * serves them all on one local port, one path prefix each. Answers come from the files in the
 * data folder ("{{BASE}}" in text files becomes http://localhost:<port>); kept state (push
 * devices and their topics, voucher redemptions) lives in memory only.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One answer: status, content type and body. */
    record Reply(int status, String contentType, byte[] body) {
        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8",
                    GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(status, o);
        }
    }

    final Path dataDir;
    final long startMillis = System.currentTimeMillis();
    private final HttpServer http;
    private final ExecutorService pool;
    final Familypass familypass = new Familypass(this);
    final PushServer push = new PushServer(this);

    private StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on the loopback interface; port 0 picks a free port. */
    public static StubServer start(int port, Path dataDir) throws IOException {
        StubServer s = new StubServer(port, dataDir);
        s.http.start();
        return s;
    }

    /** Args: [port (default 8089)] [data folder (default stubs/server/data)]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer s = start(port, data);
        System.out.println("stub server on " + s.baseUrl() + "/ (data: " + s.dataDir + ")");
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port();
    }

    /** Registered push devices by deviceId, each with its token, app name and topics. */
    public Map<String, PushServer.Device> devices() {
        return push.devices;
    }

    /** Voucher redemptions recorded since start, oldest first. */
    public List<Familypass.Redemption> redemptions() {
        return familypass.redemptions();
    }

    // ---- data folder

    String readText(String relative) throws IOException {
        return Files.readString(dataDir.resolve(relative)).replace("{{BASE}}", baseUrl());
    }

    JsonElement readJson(String relative) throws IOException {
        return JsonParser.parseString(readText(relative));
    }

    JsonArray readArray(String relative) throws IOException {
        return readJson(relative).getAsJsonArray();
    }

    /** A file below the data folder, by its URL path; 404 for anything else. */
    Reply staticFile(String urlPath) throws IOException {
        Path f = dataDir.resolve(urlPath.substring(1)).normalize();
        if (!f.startsWith(dataDir) || !Files.isRegularFile(f)) {
            return Reply.error(404, "not found: " + urlPath);
        }
        String name = f.getFileName().toString();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "html" -> "text/html; charset=utf-8";
            case "json" -> "application/json; charset=utf-8";
            default -> "application/octet-stream";
        };
        byte[] body = type.startsWith("image") || type.startsWith("application/octet")
                ? Files.readAllBytes(f)
                : readText(dataDir.relativize(f).toString()).getBytes(StandardCharsets.UTF_8);
        return new Reply(200, type, body);
    }

    // ---- routing

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = route(ex.getRequestMethod(), path, q, body);
        } catch (NoSuchFileException e) {
            reply = Reply.error(404, "no data file " + e.getFile());
        } catch (Exception e) {
            System.err.println("stubserver: " + ex.getRequestURI() + ": " + e);
            reply = Reply.error(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String body) throws IOException {
        if (method.equals("POST")) {
            if (path.equals("/familypass/redeem-voucher")) return familypass.redeem(JsonParser.parseString(body));
            String pns = "/pns/gs_push_notification_server/push/api/v1/";
            if (path.startsWith(pns)) return push.handle(path.substring(pns.length()), JsonParser.parseString(body));
            return Reply.error(404, "not found: POST " + path);
        }
        if (!method.equals("GET")) return Reply.error(405, method + " not allowed");
        return switch (path) {
            case "/servicemessage/serviceProxyV3.php" -> Reply.json(readJson("servicemessage/messages.json"));
            case "/districtmessages/districtMessagesProxyV3.php" -> Reply.json(readJson("districtmessages/districts.json"));
            case "/servicecontent/serviceContentProxyV5.php" -> Reply.json(readJson("servicecontent/items.json"));
            case "/appconfig/appConfig.php" -> Reply.json(readJson("appconfig/config.json"));
            case "/webcam/webcamProxy.php" -> Reply.json(readJson("webcam/webcams.json"));
            case "/video/videos" -> Reply.json(readJson("video/videos.json"));
            case "/familypass/partners" -> Reply.json(readJson("familypass/partners.json"));
            case "/familypass/parent-letters" -> Reply.json(readJson("familypass/parent-letters.json"));
            case "/familypass/vouchers" -> Reply.json(readJson("familypass/vouchers.json"));
            case "/familypass/news" -> familypass.news();
            case "/familypass/authenticate" -> familypass.authenticate(q.get("token"));
            case "/familypass/check-validity" -> familypass.checkValidity(q.get("passNr"), q.get("lastCheck"));
            case "/familypass/redeemed-vouchers" -> familypass.redeemedVouchers(q.get("passNr"));
            case "/familypass/resize-image" -> familypass.resizeImage(q.get("url"));
            case "/contwise2/firebaseRequestApi.php" -> Reply.json(push.topicNamesOfToken(q.get("token")));
            case "/appupdate/appUpdateInfo.php" -> updateInfo(q);
            default -> staticFile(path);
        };
    }

    /**
     * AppSiren check: the newest version listed for the platform and application id decides;
     * an update is due when the caller's versionCode is lower, with that version's rule.
     */
    private Reply updateInfo(Map<String, String> q) throws IOException {
        long versionCode;
        try {
            versionCode = Long.parseLong(q.getOrDefault("versionCode", ""));
        } catch (NumberFormatException e) {
            return Reply.error(400, "versionCode missing");
        }
        JsonObject newest = null;
        for (JsonElement e : readArray("appupdate/versions.json")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("platform").getAsString().equals(q.get("platform"))
                    && v.get("applicationId").getAsString().equals(q.get("applicationId"))
                    && (newest == null || v.get("versionCode").getAsLong() > newest.get("versionCode").getAsLong())) {
                newest = v;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("update", newest != null && versionCode < newest.get("versionCode").getAsLong());
        if (newest != null) answer.add("rule", newest.get("rule"));
        return Reply.json(answer);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) continue;
            q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
