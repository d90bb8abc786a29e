// Stand-in for the server's request monitor: Transport/reportEvents takes the app's request timings.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps each reported event (a path's request count, errors and costs over one period, with its
 * samples) and answers the reporting period in seconds and the sample limits the app keeps to.
 */
class MonitorReports {

    static final int PERIOD_SECONDS = 60;
    static final int MAX_SAMPLES = 10;

    MonitorReports(StationServer server) {
        server.http.createContext("/Transport/reportEvents", exchange -> {
            try (InputStreamReader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement list = JsonParser.parseReader(in).getAsJsonObject().get("list");
                for (JsonElement event : list.getAsJsonArray()) {
                    server.store.monitorEvents.add(event.getAsJsonObject());
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("period", PERIOD_SECONDS);
            reply.addProperty("maxSamples", MAX_SAMPLES);
            reply.addProperty("maxErrors", MAX_SAMPLES);
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }
}
