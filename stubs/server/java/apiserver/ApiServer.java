/*
 * Stand-in for the offer API server, which can't be had here. A small HTTP server on 127.0.0.1
 * that answers every path the SDK's client (com.teltatro.qbonsdk.solomo.Solomo and
 * util.SolomoSelf) calls, under /api/2.0/, plus the impression records under /record/view/ and
 * the pictures that its answers link to, one-colour placeholders under /pictures/.
 * Point the client at it with the system property qbon.api.host=http://127.0.0.1:<port>/.
 *
 * Its offers, brands, categories, banners, keywords, milestone rewards, beacons and version
 * answers come from data.json (a class path resource); wallets and the reports it records live in
 * memory until stop().
 *
 * Every API answer is HTTP 200 with JSON: a success carries code 200 and status "ok", a refusal
 * another code, status "fail" and a message. No login is served here, so no member token is known:
 * a request with a "token" header is refused with code 3014.
 *
 * Run: java -cp <this class>:<gson> apiserver.ApiServer [port, 0 takes a free one]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static HttpServer server;
    /** guards the data, the wallets and the records (not the class: stop() waits for handlers) */
    private static final Object lock = new Object();
    private static JsonObject data;
    /** deviceId -> wallet items, in the order they were added */
    private static final Map<String, List<JsonObject>> wallets = new HashMap<>();
    /** kind ("dau", "impression", "pns", "beacon", "contact") -> recorded requests */
    private static final Map<String, List<Map<String, String>>> records = new HashMap<>();
    private static long nextTransactionId;

    /**
     * Starts the server with data.json from the class path; returns the port it listens on.
     */
    public static int start(int port) throws IOException {
        return start(port, new InputStreamReader(ApiServer.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8));
    }

    /**
     * Starts the server with the data read from the reader; returns the port it listens on.
     */
    public static synchronized int start(int port, Reader reader) throws IOException {
        stop();
        try (Reader in = reader) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        wallets.clear();
        records.clear();
        nextTransactionId = 1;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * The requests recorded under one kind, each as its parameters.
     */
    public static List<Map<String, String>> records(String kind) {
        synchronized (lock) {
            return records.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server replacement on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/pictures/")) {
            // a picture file from the class path (stubs/server/pictures); a missing one is a 404 below
            try (InputStream in = ApiServer.class.getResourceAsStream(path)) {
                if (in != null) {
                    send(exchange, 200, "image/png", in.readAllBytes());
                    return;
                }
            }
        }
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String token = exchange.getRequestHeaders().getFirst("token");
        JsonElement reply;
        synchronized (lock) {
            if (path.startsWith("/record/view/")) {
                params.put("path", path);
                reply = record("impression", params);
            } else if (!path.startsWith("/api/2.0/")) {
                reply = null;
            } else if (token != null) {
                reply = fail(3014, "Your login has expired, please log in again");
            } else {
                String resource = path.substring("/api/2.0/".length()).replaceAll("/$", "");
                reply = route(exchange.getRequestMethod() + " " + resource, resource.split("/"), params, host);
            }
        }
        byte[] body = GSON.toJson(reply == null ? fail(404, "No such path: " + path) : reply).getBytes(StandardCharsets.UTF_8);
        send(exchange, reply == null ? 404 : 200, "application/json; charset=UTF-8", body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonElement route(String request, String[] parts, Map<String, String> p, String host) {
        switch (request) {
            case "GET version/sdk":
                return sdkVersion(p);
            case "GET version/app":
                return appVersion(p);
            case "POST account/dau":
                return record("dau", p);
            case "POST account/pnsRegister":
                return record("pns", p);
            case "GET beacon/time":
                return data.get("beaconTimeLimit");
            case "GET beacon/query":
                return queryBeacon(p);
            case "POST beacon/save":
                return record("beacon", p);
            case "GET offer":
            case "GET offer/search":
                return offerList(p, host);
            case "GET category":
                return categories(p);
            case "GET brand":
                return brands(p, host);
            case "GET wallet/offer":
                return walletList(p, host);
            case "POST wallet/remove":
                return removeWallet(p);
            case "GET search/recommend":
                return ok(data.get("keywords"));
            case "GET search/suggest":
                return suggest(p.getOrDefault("keyword", ""));
            case "GET banner":
                return banners(host);
            case "POST service/contact":
                return record("contact", p);
        }
        if (request.matches("GET brand/[^/]+/offer")) {
            p.put("retailerId", parts[1]);
            return brand(parts[1]) == null ? fail(404, "No such brand") : offerList(p, host);
        } else if (request.matches("GET brand/[^/]+/offer/[^/]+")) {
            JsonObject offer = offer(parts[3]);
            if (offer == null || !offer.get("retailerId").getAsString().equals(parts[1])) {
                return fail(404, "No such offer");
            }
            JsonArray items = new JsonArray();
            items.add(withLink(offer, host, "offer", parts[3]));
            return ok(items);
        } else if (request.matches("POST wallet/offer/[^/]+")) {
            return addWallet(parts[2], p);
        } else if (request.matches("PUT wallet/offer/[^/]+")) {
            return redeem(parts[2], p);
        } else if (request.matches("GET milestone/[^/]+")) {
            return reward(parts[1], host);
        }
        return null;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("status", "ok");
        return reply;
    }

    private static JsonObject ok(JsonElement items) {
        JsonObject reply = ok();
        reply.add("items", items);
        return reply;
    }

    private static JsonObject fail(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("status", "fail");
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> params = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                if (!pair.isEmpty()) {
                    int at = pair.indexOf('=');
                    String key = at < 0 ? pair : pair.substring(0, at);
                    String value = at < 0 ? "" : pair.substring(at + 1);
                    params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        data.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : "";
    }

    private static JsonObject record(String kind, Map<String, String> p) {
        records(kind).add(p);
        return ok();
    }

    /** A copy of the item with its impression link, whose last two path segments name it. */
    private static JsonObject withLink(JsonObject item, String host, String kind, String id) {
        JsonObject copy = withPicture(item, host);
        copy.addProperty("b", host + "record/view/" + kind + "/" + id);
        return copy;
    }

    /** A copy of the item whose picture path, if it has one, is a link on this server's host. */
    private static JsonObject withPicture(JsonObject item, String host) {
        JsonObject copy = item.deepCopy();
        if (copy.has("oriImage")) {
            copy.addProperty("oriImage", host + text(item, "oriImage"));
        }
        return copy;
    }

    private static JsonObject offer(String offerId) {
        return objects("offers").stream().filter(o -> text(o, "offerId").equals(offerId)).findFirst().orElse(null);
    }

    private static JsonObject brand(String retailerId) {
        return objects("brands").stream().filter(b -> text(b, "retailerId").equals(retailerId)).findFirst().orElse(null);
    }

    private static int number(Map<String, String> p, String key, int otherwise) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
    }

    private static <T> List<T> page(List<T> items, Map<String, String> p) {
        int start = Math.min(number(p, "start", 0), items.size());
        int limit = number(p, "limit", 0);
        return items.subList(start, limit > 0 ? Math.min(start + limit, items.size()) : items.size());
    }

    /** Kilometres between two points, by the haversine formula. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Offers filtered by retailerId, keyword (in name, detail, store or brand), categoryIds (any
     * of a comma list), range in miles around latitude/longitude and includeMission; sorted by
     * sort "1" (popularity) or "2" (distance); paged by start and limit. count is the number of
     * matches before paging.
     */
    private static JsonObject offerList(Map<String, String> p, String host) {
        String keyword = p.getOrDefault("keyword", "").toLowerCase();
        Set<String> categories = new LinkedHashSet<>();
        for (String id : p.getOrDefault("categoryIds", "").split(",")) {
            if (!id.isEmpty()) {
                categories.add(id);
            }
        }
        boolean located = p.containsKey("latitude") && p.containsKey("longitude");
        double lat = located ? Double.parseDouble(p.get("latitude")) : 0;
        double lon = located ? Double.parseDouble(p.get("longitude")) : 0;
        double rangeKm = Double.parseDouble(p.getOrDefault("range", "0")) / 0.621371;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject offer : objects("offers")) {
            String words = (text(offer, "offerName") + " " + text(offer, "detail") + " " + text(offer, "locationName") + " "
                    + text(brand(text(offer, "retailerId")), "name")).toLowerCase();
            boolean inCategory = categories.isEmpty();
            for (JsonElement id : offer.getAsJsonArray("categoryIds")) {
                inCategory |= categories.contains(id.getAsString());
            }
            double km = distance(lat, lon, offer.get("latitude").getAsDouble(), offer.get("longitude").getAsDouble());
            if ((!p.containsKey("retailerId") || p.get("retailerId").equals(text(offer, "retailerId")))
                    && words.contains(keyword) && inCategory
                    && (!located || rangeKm <= 0 || km <= rangeKm)
                    && (!"false".equals(p.get("includeMission")) || text(offer, "missionTitle").isEmpty())) {
                found.add(offer);
            }
        }
        if ("1".equals(p.get("sort"))) {
            found.sort(Comparator.comparingLong((JsonObject o) -> o.get("popularity").getAsLong()).reversed());
        } else if ("2".equals(p.get("sort")) && located) {
            found.sort(Comparator.comparingDouble((JsonObject o) ->
                    distance(lat, lon, o.get("latitude").getAsDouble(), o.get("longitude").getAsDouble())));
        }
        JsonArray items = new JsonArray();
        for (JsonObject offer : page(found, p)) {
            items.add(withLink(offer, host, "offer", text(offer, "offerId")));
        }
        JsonObject reply = ok(items);
        reply.addProperty("count", String.valueOf(found.size()));
        return reply;
    }

    private static JsonObject categories(Map<String, String> p) {
        String parentId = p.getOrDefault("parentId", "0");
        JsonArray items = new JsonArray();
        for (JsonObject category : objects("categories")) {
            if (text(category, "parentId").equals(parentId)) {
                items.add(category);
            }
        }
        return ok(items);
    }

    private static JsonObject brands(Map<String, String> p, String host) {
        JsonArray items = new JsonArray();
        for (JsonObject brand : page(objects("brands"), p)) {
            items.add(withLink(brand, host, "trademark", text(brand, "retailerId")));
        }
        return ok(items);
    }

    private static JsonObject banners(String host) {
        JsonArray items = new JsonArray();
        for (JsonObject banner : objects("banners")) {
            items.add(withLink(banner, host, "banner", text(banner, "bannerId")));
        }
        return ok(items);
    }

    /**
     * Recommended keywords, offer names and brand names that contain the typed keyword, ignoring
     * case; the reply echoes the keyword.
     */
    private static JsonObject suggest(String keyword) {
        Set<String> words = new LinkedHashSet<>();
        data.getAsJsonArray("keywords").forEach(k -> words.add(k.getAsString()));
        objects("offers").forEach(o -> words.add(text(o, "offerName")));
        objects("brands").forEach(b -> words.add(text(b, "name")));
        JsonArray items = new JsonArray();
        for (String word : words) {
            if (word.toLowerCase().contains(keyword.toLowerCase())) {
                items.add(word);
            }
        }
        JsonObject reply = ok(items);
        reply.addProperty("keyword", keyword);
        return reply;
    }

    private static JsonObject appVersion(Map<String, String> p) {
        JsonObject app = data.getAsJsonObject("app");
        String version = p.getOrDefault("appVersion", "");
        JsonObject items = new JsonObject();
        items.addProperty("appVersion", text(app, "latestVersion"));
        items.addProperty("details", text(app, "details"));
        items.addProperty("url", text(app, "url"));
        items.addProperty("updateStatus", older(version, text(app, "minimumVersion")) ? "2"
                : older(version, text(app, "latestVersion")) ? "1" : "0");
        return ok(items);
    }

    /** Whether dotted version a is lower than b, part by part ("1.4.10" is above "1.4.7"). */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int left = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int right = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (left != right) {
                return left < right;
            }
        }
        return false;
    }

    private static JsonObject sdkVersion(Map<String, String> p) {
        JsonObject sdk = data.getAsJsonObject("sdk").getAsJsonObject(p.getOrDefault("sdkName", ""));
        if (sdk == null) {
            return fail(404, "Unknown SDK: " + p.get("sdkName"));
        }
        JsonObject items = new JsonObject();
        items.addProperty("is_disable", String.valueOf(
                sdk.getAsJsonArray("disabledVersions").contains(GSON.toJsonTree(p.getOrDefault("sdkVersion", "")))));
        return ok(items);
    }

    private static List<JsonObject> wallet(Map<String, String> p) {
        return wallets.computeIfAbsent(p.getOrDefault("deviceId", ""), k -> new ArrayList<>());
    }

    /**
     * Puts the offer in the device's wallet, unless the device holds it already or none is
     * left; the offer's remaining count goes down and its popularity up.
     */
    private static JsonObject addWallet(String offerId, Map<String, String> p) {
        JsonObject offer = offer(offerId);
        if (offer == null) {
            return fail(404, "No such offer");
        }
        List<JsonObject> wallet = wallet(p);
        if (wallet.stream().anyMatch(w -> text(w, "offerId").equals(offerId))) {
            return fail(409, "This offer is already in your wallet");
        }
        long remaining = offer.get("redemptionsRemaining").getAsLong();
        if (remaining <= 0) {
            return fail(410, "None of this offer is left");
        }
        offer.addProperty("redemptionsRemaining", remaining - 1);
        offer.addProperty("popularity", offer.get("popularity").getAsLong() + 1);
        long transactionId = nextTransactionId++;
        JsonObject item = offer.deepCopy();
        item.addProperty("transactionId", transactionId);
        item.addProperty("redemptionStatus", 0);
        item.addProperty("usedDate", 0);
        item.addProperty("expiration", System.currentTimeMillis() + offer.get("validDays").getAsLong() * DAY);
        if (offer.has("barcodeEntry")) {
            item.addProperty("barcodeEntry", text(offer, "barcodeEntry") + String.format("%06d", transactionId));
        }
        if (offer.has("serialNumber")) {
            item.addProperty("serialNumber", text(offer, "serialNumber") + "-" + String.format("%06d", transactionId));
        }
        wallet.add(item);
        return ok();
    }

    /**
     * The device's items still to redeem (redeemed=false) or redeemed (redemptionStatus 2), with the
     * offer's current remaining count.
     */
    private static JsonObject walletList(Map<String, String> p, String host) {
        boolean redeemed = "true".equals(p.get("redeemed"));
        JsonArray items = new JsonArray();
        for (JsonObject item : wallet(p)) {
            if ((item.get("redemptionStatus").getAsInt() == 2) == redeemed) {
                JsonObject copy = withPicture(item, host);
                copy.add("redemptionsRemaining", offer(text(item, "offerId")).get("redemptionsRemaining"));
                items.add(copy);
            }
        }
        return ok(items);
    }

    private static JsonObject walletItem(Map<String, String> p) {
        return wallet(p).stream().filter(w -> text(w, "transactionId").equals(p.get("offerTransactionId")))
                .findFirst().orElse(null);
    }

    private static JsonObject removeWallet(Map<String, String> p) {
        JsonObject item = walletItem(p);
        if (item == null) {
            return fail(404, "This item is not in your wallet");
        }
        wallet(p).remove(item);
        return ok();
    }

    /**
     * Marks the item redeemed now, which moves it to the redeemed list.
     */
    private static JsonObject redeem(String offerId, Map<String, String> p) {
        JsonObject item = walletItem(p);
        if (item == null || !text(item, "offerId").equals(offerId)) {
            return fail(404, "This item is not in your wallet");
        } else if (item.get("redemptionStatus").getAsInt() == 2) {
            return fail(409, "This item has already been redeemed");
        }
        item.addProperty("redemptionStatus", 2);
        item.addProperty("usedDate", System.currentTimeMillis());
        return ok();
    }

    /**
     * The reward offer of a milestone index, its fields at the top level of the reply.
     */
    private static JsonObject reward(String index, String host) {
        for (JsonObject milestone : objects("milestones")) {
            if (text(milestone, "index").equals(index)) {
                String offerId = text(milestone, "offerId");
                JsonObject reply = withLink(offer(offerId), host, "offer", offerId);
                ok().entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
                return reply;
            }
        }
        return fail(404, "No reward for milestone " + index);
    }

    private static JsonObject beacon(Map<String, String> p) {
        return objects("beacons").stream()
                .filter(b -> text(b, "uuid").equalsIgnoreCase(p.getOrDefault("uuid", ""))
                        && text(b, "major").equals(p.get("major")) && text(b, "minor").equals(p.get("minor")))
                .findFirst().orElse(null);
    }

    /**
     * valid tells whether the beacon is known.
     */
    private static JsonObject queryBeacon(Map<String, String> p) {
        JsonObject reply = ok();
        reply.addProperty("valid", String.valueOf(beacon(p) != null));
        return reply;
    }
}
