// Stand-in for Qiniu cloud storage: upload tokens for the app, the form upload that the Qiniu SDK posts to
// (at <server>/files), and the stored files for download (<server>/files/<key>).
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class QiniuApi {

    private static final String BUCKET = "station";
    private static final String ACCESS_KEY = "stand-in";
    /** Where each kind of upload (Type) goes. */
    private static final String[] FOLDERS = {"", "avatar", "idcard", "sign", "feedback", "", "pretend"};

    private final byte[] secretKey = new byte[20];
    private final Store store;

    QiniuApi(StationServer server) {
        store = server.store;
        new SecureRandom().nextBytes(secretKey);
        // 上传凭证: a token for one key in the folder of the upload's type, and the url the file will have
        StationServer.Handler uploadToken = request -> {
            int type = Integer.parseInt(request.require("Type"));
            if (type < 1 || type >= FOLDERS.length || FOLDERS[type].isEmpty()) {
                throw new StationServer.ApiError(1009, "上传类型不正确");
            }
            String folder = FOLDERS[type] + "/" + request.account.AccountId;
            String key = folder + "/" + request.require("FileKey");
            String policy = encode(("{\"scope\":\"" + BUCKET + ":" + key + "\",\"deadline\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(StandardCharsets.UTF_8));
            String token = ACCESS_KEY + ":" + encode(sign(policy)) + ":" + policy;
            return OnboardingApi.map("BucketName", BUCKET, "SubFolder", folder, "QNToken", token,
                    "UploadToken", token, "FilePath", server.url() + "files/" + key);
        };
        server.loggedIn("getQiniuToken", uploadToken);
        // the photo-check upload (Type 6) asks under this name
        server.loggedIn("getQiniuBean", uploadToken);
        server.http.createContext("/files", exchange -> {
            if ("POST".equals(exchange.getRequestMethod())) {
                upload(exchange);
            } else {
                byte[] file = store.files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
                exchange.getResponseHeaders().set("Content-Type", String.valueOf(
                        URLConnection.guessContentTypeFromName(exchange.getRequestURI().getPath())));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
            }
        });
    }

    /** Qiniu's form upload: multipart fields token, key and file; the token's scope names the key. */
    private void upload(HttpExchange exchange) throws IOException {
        Map<String, byte[]> fields = multipart(exchange);
        String[] token = new String(fields.getOrDefault("token", new byte[0]), StandardCharsets.UTF_8).split(":");
        String key = new String(fields.getOrDefault("key", new byte[0]), StandardCharsets.UTF_8);
        JsonObject policy = token.length == 3 && token[1].equals(encode(sign(token[2])))
                ? JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token[2]), StandardCharsets.UTF_8))
                .getAsJsonObject() : null;
        String reply;
        int status;
        if (policy == null || policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            status = 401;
            reply = "{\"error\":\"bad token\"}";
        } else if (!policy.get("scope").getAsString().equals(BUCKET + ":" + key) || !fields.containsKey("file")) {
            status = 403;
            reply = "{\"error\":\"key doesn't match with scope\"}";
        } else {
            store.files.put(key, fields.get("file"));
            status = 200;
            // The hash here comes from StationServer.md5 over the file's bytes, whereas Qiniu
            // answers with its own etag of the file, a SHA-1 based hash, so a client that checks
            // the hash against a locally computed Qiniu etag would not get a match from this stub.
            reply = "{\"hash\":\"" + StationServer.md5(new String(fields.get("file"), StandardCharsets.ISO_8859_1))
                    + "\",\"key\":\"" + key + "\"}";
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        send(exchange, status, reply.getBytes(StandardCharsets.UTF_8));
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(
                String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        Map<String, byte[]> fields = new HashMap<>();
        if (!boundary.find()) {
            return fields;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int start = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (start > 0 && name.find() && name.start() < start) {
                fields.put(name.group(1), part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return fields;
    }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
