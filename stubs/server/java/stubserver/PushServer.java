/*
 * Push notification part of the stand-in server (replaces the push notification server behind
 * pns_baseUrl and the topic lookup behind contwise2_baseUrl). Devices and their topics are kept
 * in memory; archived messages and the topic catalogue (id -> name) come from data/pns.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;

public final class PushServer {

    /** A registered device; topics hold topic ids and, for topics subscribed by name, names. */
    public static final class Device {
        public final String deviceId;
        public volatile String token;
        public volatile String appName;
        public final Set<String> topics = ConcurrentHashMap.newKeySet();

        Device(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final StubServer server;

    PushServer(StubServer server) {
        this.server = server;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<String> strings(JsonObject o, String name) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(name);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> list.add(x.getAsString()));
        return list;
    }

    private Device find(JsonObject rc) {
        String id = str(rc, "deviceId");
        if (id != null) return devices.get(id);
        String token = str(rc, "deviceToken");
        return devices.values().stream().filter(d -> d.token.equals(token)).findFirst().orElse(null);
    }

    /** op is the path after .../push/api/v1/, e.g. "device/register". */
    Reply handle(String op, JsonElement request) throws IOException {
        JsonObject body = request.getAsJsonObject();
        if (op.equals("message/searchMessage")) return search(body.getAsJsonObject("frontendRequestContent"));
        JsonObject rc = body.getAsJsonObject("requestContent");
        boolean result;
        switch (op) {
            case "device/register" -> {
                String id = str(rc, "deviceId"), token = str(rc, "deviceToken");
                result = id != null && token != null;
                if (result) {
                    Device d = devices.computeIfAbsent(id, Device::new);
                    d.token = token;
                    d.appName = str(rc, "appName");
                }
            }
            case "device/removeDevice" -> {
                Device d = find(rc);
                result = d != null && devices.remove(d.deviceId) != null;
            }
            case "topic/subscribeToTopic", "topic/unsubscribeFromTopic" -> {
                Device d = find(rc);
                String topic = str(rc, "topicId");
                result = d != null && topic != null;
                if (result && op.startsWith("topic/sub")) d.topics.add(topic);
                if (result && op.startsWith("topic/unsub")) d.topics.remove(topic);
            }
            case "topic/subscribeToTopics", "topic/unsubscribeFromTopics" -> {
                Device d = find(rc);
                result = d != null;
                if (result) {
                    List<String> topics = strings(rc, "topics");
                    topics.addAll(strings(rc, "topicNames"));
                    if (op.startsWith("topic/sub")) d.topics.addAll(topics);
                    else d.topics.removeAll(topics);
                }
            }
            default -> {
                return Reply.error(404, "unknown push api " + op);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        return Reply.json(answer);
    }

    /** Topic names the device with this token has subscribed (ids named via data/pns/topics.json). */
    List<String> topicNamesOfToken(String token) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        JsonArray catalogue = server.readArray("pns/topics.json");
        for (Device d : devices.values()) {
            if (!d.token.equals(token)) continue;
            for (String topic : d.topics) {
                String name = topic;
                for (JsonElement e : catalogue) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(topic)) {
                        name = e.getAsJsonObject().get("name").getAsString();
                    }
                }
                names.add(name);
            }
        }
        return new ArrayList<>(names);
    }

    /**
     * Archived messages of the app (appId) that carry one of the requested topic ids or topic
     * names, were created within from..to (epoch ms) and match sendAuto ("all", "auto",
     * "manually"); newest first, at most limit. A message's creationTime may be given in the data
     * as ageMinutes before server start.
     */
    private Reply search(JsonObject rq) throws IOException {
        Set<String> ids = new HashSet<>(strings(rq, "topicIds"));
        Set<String> names = new HashSet<>(strings(rq, "topics"));
        String sendAuto = str(rq, "sendAuto");
        long from = rq.has("from") ? rq.get("from").getAsLong() : Long.MIN_VALUE;
        long to = rq.has("to") ? rq.get("to").getAsLong() : Long.MAX_VALUE;
        int limit = rq.has("limit") ? rq.get("limit").getAsInt() : 0;

        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.readArray("pns/messages.json")) {
            JsonObject m = e.getAsJsonObject();
            long time = m.has("ageMinutes")
                    ? server.startMillis - m.get("ageMinutes").getAsLong() * 60_000
                    : m.get("creationTime").getAsLong();
            boolean topicMatch = strings(m, "topicIds").stream().anyMatch(ids::contains)
                    || strings(m, "topicNames").stream().anyMatch(names::contains);
            if ((!rq.has("appId") || rq.get("appId").getAsInt() == m.get("appId").getAsInt())
                    && topicMatch && time >= from && time <= to
                    && (sendAuto == null || sendAuto.equals("all") || sendAuto.equals(str(m, "sendType")))) {
                JsonObject out = new JsonObject();
                out.add("title", m.get("title"));
                out.add("body", m.get("body"));
                out.add("senderName", m.get("senderName"));
                out.addProperty("creationTime", time);
                out.add("link", m.get("link"));
                out.add("id", m.get("id"));
                out.add("topicIds", m.get("topicIds"));
                found.add(out);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> o.get("creationTime").getAsLong()).reversed());
        if (limit > 0 && found.size() > limit) found = found.subList(0, limit);
        return Reply.json(found);
    }
}
