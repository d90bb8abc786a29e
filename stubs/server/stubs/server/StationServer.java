// Stand-in for the parcel-station app's server: in memory, JSON over HTTP POST, one path per CourierApi method.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app's server on 127.0.0.1. Each request body is the signed JSON map the app builds; the reply is
 * {"Code": 200, "Message": "", "Data": ...}, or another Code with a message when the request is refused.
 */
public class StationServer {

    public static final int SUCCESS = 200;

    /** What a handler answers with when it refuses a request. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One endpoint: the signed request in, the reply's Data out. */
    public interface Handler {
        Object handle(Request request);
    }

    /** A parsed request: its fields and, for calls made after login, the account of its token. */
    public static class Request {
        public final JsonObject body;
        public final Account account;

        Request(JsonObject body, Account account) {
            this.body = body;
            this.account = account;
        }

        public String get(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public String require(String name) {
            String value = get(name);
            if (value == null || value.isEmpty()) {
                throw new ApiError(400, "缺少参数" + name);
            }
            return value;
        }
    }

    public final Store store = new Store();
    final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Handler> open = new HashMap<>();
    final Map<String, Handler> loggedIn = new HashMap<>();
    private final Map<String, List<String>> dataOrder = new HashMap<>();
    final HttpServer http;

    public StationServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        new AccountApi(this);
        new HomeApi(this);
        new OnboardingApi(this);
        new QiniuApi(this);
        new ParcelApi(this);
        new ParcelListApi(this);
        new MailApi(this);
        new StatisticsApi(this);
        new StationApi(this);
        new WalletApi(this);
        new ProfileApi(this);
        new MonitorReports(this);
    }

    /** The ResponseBooleanBean of a request that was carried out. */
    static Map<String, Object> done(String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("ExcuteResult", true);
        result.put("ExcuteMsg", message);
        return result;
    }

    /** The order in which the app writes the fields of the Data list it signs for this endpoint (name order otherwise). */
    void dataOrder(String name, String... fields) {
        dataOrder.put(name, Arrays.asList(fields));
    }

    /** An endpoint signed without a token (before login). */
    void open(String name, Handler handler) {
        open.put(name, handler);
    }

    /** An endpoint that needs the Bearer token of a logged-in account and is signed with it. */
    void loggedIn(String name, Handler handler) {
        loggedIn.put(name, handler);
    }

    public StationServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        JsonObject body;
        try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(in);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            body = new JsonObject();
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Handler handler = open.get(name);
            Account account = null;
            String key = null;
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // an endpoint served both before and after login takes a request with a token as logged in
            if ((handler == null || auth != null) && loggedIn.containsKey(name)) {
                // without a token: a request made before login, by the onboarding account it names
                account = auth != null ? store.byToken(auth.replaceFirst("^Bearer ", ""))
                        : store.onboarding(new Request(body, null).get("AccountID"));
                if (account == null) {
                    send(exchange, 401, "{}");
                    return;
                }
                handler = loggedIn.get(name);
                key = account.Token;
            }
            if (handler == null) {
                send(exchange, 404, "{}");
                return;
            }
            checkSignature(body, key, dataOrder.get(name));
            reply.put("Code", SUCCESS);
            reply.put("Message", "");
            reply.put("Data", handler.handle(new Request(body, account)));
        } catch (ApiError e) {
            reply.put("Code", e.code);
            reply.put("Message", e.getMessage());
            reply.put("Data", null);
        }
        send(exchange, 200, gson.toJson(reply));
    }

    /**
     * The app's request signature: MD5 (upper-case hex) of "k=v&...&key=KEY" over the fields sorted by
     * name, leaving out Signature and empty values; a list or object field is signed as its compact JSON
     * (object fields in name order),
     * a list under the name Data.
     */
    private void checkSignature(JsonObject body, String key, List<String> order) {
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            JsonElement v = e.getValue();
            fields.put(v.isJsonArray() ? "Data" : e.getKey(), v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : new Gson().toJson(sorted(v, order)));
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!"Signature".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(key == null ? "" : key);
        if (!md5(sb.toString()).equals(fields.get("Signature"))) {
            throw new ApiError(403, "签名错误");
        }
    }

    /** The element with the fields of its objects in name order (or in the given order), as the app writes a list it signs. */
    private static JsonElement sorted(JsonElement element, List<String> order) {
        if (element.isJsonArray()) {
            com.google.gson.JsonArray array = new com.google.gson.JsonArray();
            element.getAsJsonArray().forEach(item -> array.add(sorted(item, order)));
            return array;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = new JsonObject();
        Map<String, JsonElement> fields = new TreeMap<>(order == null ? Comparator.<String>naturalOrder()
                : Comparator.comparingInt(order::indexOf));
        element.getAsJsonObject().entrySet().forEach(field -> fields.put(field.getKey(), field.getValue()));
        fields.forEach((name, value) -> object.add(name, sorted(value, order)));
        return object;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Starts the server: args are the port (0 for any free one) and accounts as phone:password:step.
     */
    public static void main(String[] args) throws IOException {
        StationServer server = new StationServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        for (int i = 1; i < args.length; i++) {
            String[] parts = args[i].split(":");
            server.store.addAccount(parts[0], parts[1], Integer.parseInt(parts[2]));
        }
        server.start();
        System.out.println("station server on " + server.url());
    }
}
