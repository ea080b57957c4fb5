/*
 * Stand-in of the app's backend server (its PHP endpoints and the template files they link to), for
 * local runs and tests. It serves stubs/server/data: data.json holds the categories, templates, VPN
 * servers, banners, ads configs and settings; every other file is served by its path, and a folder
 * asked for as <folder>.zip is zipped on request. Views and creations are counted per template in
 * memory for the server's life.
 *
 * Start: java -cp <classes>:<gson.jar> stubserver.StubServer, port from -Dstub.port, else the env
 * STUB_SERVER_PORT, else 8089; data folder from -Dstub.data, else stubs/server/data.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
    private final HttpServer server;
    private final File dataDir;
    private final JsonObject data;
    private final String baseUrl;
    private final Map<String, JsonObject> templatesById = new HashMap<>();

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        this.baseUrl = "http://127.0.0.1:" + port + "/";
        try (InputStreamReader reader = new InputStreamReader(
                Files.newInputStream(new File(this.dataDir, "data.json").toPath()), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        for (JsonElement t : data.getAsJsonArray("templates")) {
            templatesById.put(t.getAsJsonObject().get("id").getAsString(), t.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port, new File(System.getProperty("stub.data", "stubs/server/data")));
    }

    public static int configuredPort() {
        String port = System.getProperty("stub.port", System.getenv("STUB_SERVER_PORT"));
        return port == null || port.isEmpty() ? 8089 : Integer.parseInt(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = configuredPort();
        try {
            StubServer stub = start(port);
            Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
            System.out.println("Stub server on http://127.0.0.1:" + port + "/");
        } catch (BindException e) {
            // Another instance already answering on this port is as good as this one.
            HttpURLConnection probe = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/getSettings.php").openConnection();
            probe.setRequestMethod("POST");
            if (probe.getResponseCode() != 200) throw e;
            System.out.println("Stub server already running on port " + port);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            String name = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            switch (name) {
                case "getTemplates.php":
                    sendJson(exchange, 200, searchTemplates(readBody(exchange)));
                    break;
                case "getallcategory.php":
                    JsonObject categories = new JsonObject();
                    categories.add("categories", data.get("categories"));
                    sendJson(exchange, 200, categories);
                    break;
                case "getAllServers.php":
                    sendJson(exchange, 200, data.get("servers"));
                    break;
                case "getAllBanners.php":
                    sendJson(exchange, 200, data.get("banners"));
                    break;
                case "getAllAds.php":
                    JsonArray ads = new JsonArray();
                    JsonElement config = data.getAsJsonObject("ads").get(String.valueOf(query.get("app")));
                    if (config != null) ads.add(config);
                    sendJson(exchange, 200, ads);
                    break;
                case "getSettings.php":
                    JsonArray settings = new JsonArray();
                    settings.add(data.get("settings"));
                    sendJson(exchange, 200, settings);
                    break;
                case "addViews.php":
                    count(exchange, query.get("id"), "views");
                    break;
                case "addCreated.php":
                    count(exchange, query.get("id"), "created");
                    break;
                default:
                    sendFile(exchange, path);
            }
        } catch (RuntimeException e) {
            sendJson(exchange, 400, new JsonArray());
        } finally {
            exchange.close();
        }
    }

    /**
     * Templates whose title, tags or category contain the search term (all for an empty term),
     * page by page (pages start at 1).
     */
    private JsonObject searchTemplates(JsonObject body) {
        String term = body.has("search") ? body.get("search").getAsString().trim().toLowerCase(Locale.ROOT) : "";
        int page = body.has("page") ? body.get("page").getAsInt() : 1;
        int pageSize = data.get("page_size").getAsInt();
        JsonArray matches = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("templates")) {
            JsonObject t = element.getAsJsonObject();
            String text = (t.get("title").getAsString() + " " + t.get("tags").getAsString() + " "
                    + t.get("category").getAsString()).toLowerCase(Locale.ROOT);
            if (text.contains(term)) matches.add(t);
        }
        JsonArray templates = new JsonArray();
        for (int i = Math.max(page - 1, 0) * pageSize; i < matches.size() && templates.size() < pageSize; i++) {
            templates.add(matches.get(i));
        }
        JsonObject response = new JsonObject();
        response.add("templates", templates);
        return response;
    }

    private void count(HttpExchange exchange, String id, String field) throws IOException {
        JsonObject template = templatesById.get(id);
        if (template == null) {
            sendJson(exchange, 404, new JsonArray());
            return;
        }
        JsonObject reply = new JsonObject();
        synchronized (template) {
            template.addProperty(field, template.get(field).getAsInt() + 1);
            reply.add("id", template.get("id"));
            reply.add(field, template.get(field));
        }
        JsonArray array = new JsonArray();
        array.add(reply);
        sendJson(exchange, 200, array);
    }

    private void sendFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(dataDir, URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
        if (!file.getPath().startsWith(dataDir.getPath() + File.separator)) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else if (file.isFile()) {
            send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        } else if (path.endsWith(".zip") && new File(file.getPath().replaceFirst("\\.zip$", "")).isDirectory()) {
            File folder = new File(file.getPath().replaceFirst("\\.zip$", ""));
            // zipped whole first, so the reply carries its length and downloads can show progress
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                addToZip(zip, folder, folder.getName() + "/");
            }
            send(exchange, 200, "application/zip", bytes.toByteArray());
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void addToZip(ZipOutputStream zip, File folder, String prefix) throws IOException {
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                addToZip(zip, child, prefix + child.getName() + "/");
            } else {
                zip.putNextEntry(new ZipEntry(prefix + child.getName()));
                Files.copy(child.toPath(), zip);
                zip.closeEntry();
            }
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".mp4")) return "video/mp4";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".html")) return "text/html";
        if (name.endsWith(".json")) return "application/json";
        return "application/octet-stream";
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement body = new JsonParser().parse(reader);
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    /** Replies with the JSON, its "{base}" marks (links to pages served here) made this server's URL. */
    private void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        String text = new Gson().toJson(json).replace("{base}", baseUrl);
        send(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
