/*
 * Stand-in for the app's HTTP APIs, which can't be reached from here: the market contracts, the
 * quotes, the local company prices and the chart datasets. It listens on this machine and answers
 * from its data file (market-data.json beside it, or the data given to it), computing each answer
 * from the request: the quotes of the symbols asked for, the dataset rows between trim_start and
 * trim_end. The data is read at each request, so a change to it shows in the next answer. It also
 * stands in for the rating and feedback APIs: what is posted to /ratings and /feedbacks is kept, and
 * getPosted gives it back.
 */
package apiserver;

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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiServer {

    protected final JsonObject data;

    protected HttpServer server;

    protected final Map<String, JsonArray> posted = new HashMap<>();

    public ApiServer(JsonObject data) {
        this.data = data;
    }

    public static JsonObject loadDefaultData() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("market-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    public JsonObject getData() {
        return data;
    }

    /**
     * Port 0 takes a free port. The base URL of the APIs is then getUrl().
     */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonElement answer;
        synchronized (data) {
            if (exchange.getRequestMethod().equals("POST") && (path.equals("/ratings") || path.equals("/feedbacks"))) {
                answer = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
                getPosted(path).add(answer);
            } else {
                answer = answer(exchange.getRequestMethod(), path, query);
            }
        }
        byte[] body = (answer == null ? "{\"error\":\"not found\"}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    protected JsonElement answer(String method, String path, Map<String, String> query) {
        if (!method.equals("GET")) {
            return null;
        }
        if (path.equals("/contracts")) {
            return data.get("contracts");
        }
        if (path.equals("/prices")) {
            return data.get("prices");
        }
        if (path.equals("/v7/finance/quote")) {
            return quotes(query.get("symbols"));
        }
        if (path.startsWith("/api/v3/datasets/") && path.endsWith(".json")) {
            String code = path.substring("/api/v3/datasets/".length(), path.length() - ".json".length());
            return dataset(code, query.get("trim_start"), query.get("trim_end"));
        }
        return null;
    }

    /**
     * What was posted to this path ("/ratings" or "/feedbacks"), oldest first.
     */
    public JsonArray getPosted(String path) {
        synchronized (data) {
            if (!posted.containsKey(path)) {
                posted.put(path, new JsonArray());
            }
            return posted.get(path);
        }
    }

    protected JsonElement quotes(String symbols) {
        List<String> asked = Arrays.asList(symbols == null ? new String[0] : symbols.split(","));
        JsonArray result = new JsonArray();
        for (JsonElement quote : data.getAsJsonArray("quotes")) {
            if (asked.contains(quote.getAsJsonObject().get("symbol").getAsString())) {
                result.add(quote);
            }
        }
        JsonObject list = new JsonObject();
        list.add("result", result);
        JsonObject envelope = new JsonObject();
        envelope.add("quoteResponse", list);
        return envelope;
    }

    /**
     * Rows are "yyyy-MM-dd" first, so text order is date order; the range includes both ends.
     */
    protected JsonElement dataset(String code, String start, String end) {
        JsonObject stored = data.getAsJsonObject("datasets").getAsJsonObject(code);
        if (stored == null) {
            return null;
        }
        JsonObject dataset = stored.deepCopy();
        JsonArray rows = new JsonArray();
        for (JsonElement row : stored.getAsJsonArray("data")) {
            String date = row.getAsJsonArray().get(0).getAsString();
            if ((start == null || date.compareTo(start) >= 0) && (end == null || date.compareTo(end) <= 0)) {
                rows.add(row);
            }
        }
        dataset.add("data", rows);
        dataset.addProperty("start_date", start);
        dataset.addProperty("end_date", end);
        JsonObject response = new JsonObject();
        response.add("dataset", dataset);
        return response;
    }

    protected static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int at = pair.indexOf('=');
                if (at > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, at), "UTF-8"), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
                }
            }
        }
        return query;
    }
}
