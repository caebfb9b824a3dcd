// A stand-in for the app's server: a small HTTP server on loopback working on stubs/backend/seed.json.
package amoserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

public final class Backend {

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    /** The seed as loaded at start; handlers read and change it in place. */
    public final JsonObject state;
    private final File mediaDir;
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> openRoutes = new HashSet<>();
    private final Map<String, HttpHandler> contexts = new HashMap<>();
    private HttpServer server;
    private volatile CountDownLatch held;

    private Backend(File seed) throws IOException {
        state = new JsonParser().parse(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        mediaDir = new File(seed.getParentFile(), "media");
        AccountDetails.register(this);
        Address.register(this);
        AdhocQuestion.register(this);
        Agreement.register(this);
        Email.register(this);
        Event.register(this);
        Games.register(this);
        Information.register(this);
        NextOfKin.register(this);
        Notification.register(this);
        Outfitting.register(this);
        Personal.register(this);
        Disability.register(this);
        Financials.register(this);
        Measurement.register(this);
        MyTeam.register(this);
        Passport.register(this);
        Phone.register(this);
        Residence.register(this);
        SportDiscipline.register(this);
        Team.register(this);
        Twitter.register(this);
    }

    /** Port 0 takes a free port. The seed is stubs/backend/seed.json, or the system property amo.seed. */
    public static Backend start(int port) throws IOException {
        Backend backend = new Backend(new File(System.getProperty("amo.seed", "stubs/backend/seed.json")));
        backend.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend.server.createContext("/", backend::serve);
        backend.contexts.forEach(backend.server::createContext);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(backend.url());
        Thread.currentThread().join();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        release();
        server.stop(0);
    }

    /** A slow network: every request waits for release() before it is read and answered. */
    public void hold() {
        held = new CountDownLatch(1);
    }

    public void release() {
        if (held != null) {
            held.countDown();
        }
    }

    /** path is "Area/Method"; the caller must be signed in. */
    public void post(String path, Handler handler) {
        routes.put(("/api/" + path).toLowerCase(Locale.ROOT), handler);
    }

    /** A route that answers without sign-in (login, social login, forgot password). */
    public void postOpen(String path, Handler handler) {
        post(path, handler);
        openRoutes.add(("/api/" + path).toLowerCase(Locale.ROOT));
    }

    /** A path prefix outside /api/ that a stand-in answers on its own (Twitter's API). */
    void context(String prefix, HttpHandler handler) {
        contexts.put(prefix, handler);
    }

    public static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", true);
        answer.add("ErrorMessage", null);
        return answer;
    }

    public static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Status", false);
        answer.addProperty("ErrorMessage", message);
        return answer;
    }

    /** A media name from the seed or an upload as an absolute URL on this server. */
    public String mediaUrl(String name) {
        return name == null || name.isEmpty() ? name : url() + "/media/" + name;
    }

    public String mediaUrl(JsonElement name) {
        return name == null || name.isJsonNull() ? null : mediaUrl(name.getAsString());
    }

    /** Keeps an uploaded file in memory and answers its URL. */
    public String storeMedia(String fileName, byte[] data) {
        String name = uploads.size() + 1 + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, data);
        return mediaUrl(name);
    }

    public JsonObject user(int contactId) {
        for (JsonElement user : state.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("ContactID").getAsInt() == contactId) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The entry of a top-level per-user map (e.g. "menu", "notifications") for a user. */
    public JsonElement ofUser(String key, JsonObject user) {
        return state.getAsJsonObject(key).get(user.get("ContactID").getAsString());
    }

    private JsonObject authenticated(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String[] pair = new String(Base64.getMimeDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            JsonObject user = user(Integer.parseInt(pair[0].trim()));
            return user != null && pair.length == 2 && pair[1].equals(user.get("BasicAuthUid").getAsString()) ? user : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            CountDownLatch latch = held;
            if (latch != null) {
                latch.await();
            }
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                serveMedia(exchange, path.substring("/media/".length()));
                return;
            }
            String key = path.toLowerCase(Locale.ROOT);
            Handler handler = routes.get(key);
            if (handler == null || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, fail("Not found: " + path));
                return;
            }
            JsonObject user = authenticated(exchange);
            if (user == null && !openRoutes.contains(key)) {
                send(exchange, 401, fail("Unauthorized"));
                return;
            }
            Request request = new Request(this, user, exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            // A UserID in the body must be the signed-in user's own.
            Integer userId = user == null ? null : request.integer("UserID");
            send(exchange, 200, userId != null && userId != user.get("UserID").getAsInt() ? fail("Unknown user") : handler.handle(request));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, fail(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void serveMedia(HttpExchange exchange, String name) throws IOException {
        byte[] data = uploads.get(name);
        File file = new File(mediaDir, name);
        if (data == null && !name.contains("..") && file.isFile()) {
            data = Files.readAllBytes(file.toPath());
        }
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        exchange.getResponseHeaders().set("Content-Type", lower.endsWith(".png") ? "image/png" : lower.endsWith(".pdf") ? "application/pdf" : "image/jpeg");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private void send(HttpExchange exchange, int code, Object answer) throws IOException {
        byte[] data = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
