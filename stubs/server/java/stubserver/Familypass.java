/*
 * Family pass part of the stand-in server (replaces the family pass backend behind
 * ls_familypass_baseUrl). Passes, news, vouchers, partners and parent letters come from
 * data/familypass; redemptions are kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Reply;

public final class Familypass {

    public record Redemption(String passNr, int voucherId, int partnerId, String redeemedAt) {
        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("pass_nr", passNr);
            o.addProperty("voucher_id", voucherId);
            o.addProperty("partner_id", partnerId);
            o.addProperty("redeemed_at", redeemedAt);
            return o;
        }
    }

    /** Pass times as the app reads valid_to. */
    private static final DateTimeFormatter PASS_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    private static final DateTimeFormatter REDEEMED_AT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private final StubServer server;
    private final List<Redemption> redemptions = new ArrayList<>();

    Familypass(StubServer server) {
        this.server = server;
    }

    synchronized List<Redemption> redemptions() {
        return List.copyOf(redemptions);
    }

    /** The entry of passes.json whose token (field "token") or pass number (field "pass.pass_nr") matches. */
    private JsonObject findPass(String field, String value) throws IOException {
        if (value == null) return null;
        for (JsonElement e : server.readArray("familypass/passes.json")) {
            JsonObject entry = e.getAsJsonObject();
            JsonElement key = field.equals("token") ? entry.get("token") : entry.getAsJsonObject("pass").get("pass_nr");
            if (value.equals(key.getAsString())) return entry;
        }
        return null;
    }

    /** A known token gets its pass with success true; any other token is refused with success false. */
    Reply authenticate(String token) throws IOException {
        JsonObject entry = findPass("token", token);
        JsonObject answer = entry == null ? new JsonObject() : entry.getAsJsonObject("pass").deepCopy();
        answer.addProperty("success", entry != null);
        return Reply.json(answer);
    }

    /**
     * The pass's valid_to, and whether the pass changed (its changedAt) after lastCheck
     * (yyyy-MM-dd'T'HH:mm:ss); without a readable lastCheck it counts as changed.
     */
    Reply checkValidity(String passNr, String lastCheck) throws IOException {
        JsonObject entry = findPass("pass_nr", passNr);
        if (entry == null) return Reply.error(404, "Familienpass nicht gefunden");
        boolean changed;
        try {
            changed = LocalDateTime.parse(entry.get("changedAt").getAsString())
                    .isAfter(LocalDateTime.parse(lastCheck));
        } catch (DateTimeParseException | NullPointerException e) {
            changed = true;
        }
        JsonObject answer = new JsonObject();
        answer.add("valid_to", entry.getAsJsonObject("pass").get("valid_to"));
        answer.addProperty("hasChanged", changed);
        return Reply.json(answer);
    }

    /** News published by today and not yet expired. */
    Reply news() throws IOException {
        LocalDate today = LocalDate.now();
        JsonArray current = new JsonArray();
        for (JsonElement e : server.readArray("familypass/news.json")) {
            JsonObject n = e.getAsJsonObject();
            if (!LocalDate.parse(n.get("publicationDate").getAsString()).isAfter(today)
                    && !LocalDate.parse(n.get("expirationDate").getAsString()).isBefore(today)) {
                current.add(n);
            }
        }
        return Reply.json(current);
    }

    synchronized Reply redeemedVouchers(String passNr) {
        JsonArray list = new JsonArray();
        for (Redemption r : redemptions) {
            if (r.passNr().equals(passNr)) list.add(r.toJson());
        }
        return Reply.json(list);
    }

    /**
     * Redeems a voucher for a pass: the pass must be known and valid, the voucher known for that
     * partner and valid today, and not yet redeemed with this pass.
     */
    synchronized Reply redeem(JsonElement request) throws IOException {
        JsonObject body = request.getAsJsonObject();
        String passNr = body.get("pass_nr").getAsString();
        int voucherId = body.get("voucher_id").getAsInt();
        int partnerId = body.get("partner_id").getAsInt();

        JsonObject entry = findPass("pass_nr", passNr);
        if (entry == null) return redeemAnswer(false, "Familienpass unbekannt!", null);
        LocalDateTime validTo = LocalDateTime.parse(entry.getAsJsonObject("pass").get("valid_to").getAsString(), PASS_TIME);
        if (validTo.isBefore(LocalDateTime.now())) return redeemAnswer(false, "Familienpass ist abgelaufen!", null);

        JsonObject voucher = null;
        for (JsonElement e : server.readArray("familypass/vouchers.json")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("id").getAsInt() == voucherId && v.get("partnerId").getAsInt() == partnerId) voucher = v;
        }
        if (voucher == null) return redeemAnswer(false, "Gutschein unbekannt!", null);
        LocalDate today = LocalDate.now();
        if (LocalDate.parse(voucher.get("validityPeriodFrom").getAsString()).isAfter(today)
                || LocalDate.parse(voucher.get("validityPeriodTo").getAsString()).isBefore(today)) {
            return redeemAnswer(false, "Gutschein ist nicht gültig!", null);
        }
        for (Redemption r : redemptions) {
            if (r.passNr().equals(passNr) && r.voucherId() == voucherId) {
                return redeemAnswer(false, "Gutschein wurde bereits eingelöst!", r);
            }
        }
        Redemption r = new Redemption(passNr, voucherId, partnerId, LocalDateTime.now().format(REDEEMED_AT));
        redemptions.add(r);
        return redeemAnswer(true, "Gutschein wurde eingelöst.", r);
    }

    private static Reply redeemAnswer(boolean success, String message, Redemption redemption) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        o.add("redemption", redemption == null ? null : redemption.toJson());
        return Reply.json(o);
    }

    /** Image proxy: only images of this server are served (no other host is fetched), unchanged. */
    Reply resizeImage(String url) throws IOException {
        URI uri = url == null ? null : URI.create(url);
        if (uri == null || !"localhost".equals(uri.getHost()) && !"127.0.0.1".equals(uri.getHost())
                || uri.getPort() != server.port()) {
            return Reply.error(404, "image not available: " + url);
        }
        return server.staticFile(uri.getPath());
    }
}
