// A stand-in for Twitter's API as twitter4j signs a user in (OAuth request token, the authenticate page,
// access token, users/show), served under /twitter/ on the stub server; its accounts are seed "twitterAccounts".
package amoserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers twitter4j's sign-in calls from the seeded "twitterAccounts" without checking any OAuth
 * signature, consumer key, nonce or timestamp, whereas Twitter rejects requests whose signature
 * does not verify.
 */
final class Twitter {

    private static final class Grant {
        final String callback;
        String verifier;
        JsonObject account;

        Grant(String callback) {
            this.callback = callback;
        }
    }

    private final Backend backend;
    private final Map<String, Grant> requestTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> accessTokens = new ConcurrentHashMap<>();

    private Twitter(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        backend.context("/twitter/", new Twitter(backend)::serve);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> parameters = new HashMap<>();
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            parse(authorization == null ? null : authorization.replaceFirst("^OAuth\\s+", ""), parameters);
            parse(exchange.getRequestURI().getRawQuery(), parameters);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), parameters);
            String token = parameters.get("oauth_token");
            switch (exchange.getRequestURI().getPath()) {
                case "/twitter/oauth/request_token": {
                    String requestToken = UUID.randomUUID().toString();
                    requestTokens.put(requestToken, new Grant(parameters.get("oauth_callback")));
                    send(exchange, 200, "oauth_token=" + requestToken + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_callback_confirmed=true");
                    return;
                }
                case "/twitter/oauth/authenticate": {
                    // The page where the user signs in as screen_name; it returns to the app's callback.
                    Grant grant = token == null ? null : requestTokens.get(token);
                    // Signs the user in by screen_name alone, with no password, and redirects at
                    // once, while Twitter's authenticate page asks the user to sign in and
                    // authorize the app first.
                    JsonObject account = account("screen_name", parameters.get("screen_name"));
                    if (grant == null || account == null) {
                        send(exchange, 401, "");
                        return;
                    }
                    grant.account = account;
                    grant.verifier = UUID.randomUUID().toString();
                    exchange.getResponseHeaders().set("Location", grant.callback + "?oauth_token=" + token + "&oauth_verifier=" + grant.verifier);
                    send(exchange, 302, "");
                    return;
                }
                case "/twitter/oauth/access_token": {
                    Grant grant = token == null ? null : requestTokens.remove(token);
                    if (grant == null || grant.verifier == null || !grant.verifier.equals(parameters.get("oauth_verifier"))) {
                        send(exchange, 401, "");
                        return;
                    }
                    String accessToken = UUID.randomUUID().toString();
                    accessTokens.put(accessToken, grant.account);
                    send(exchange, 200, "oauth_token=" + accessToken + "&oauth_token_secret=" + UUID.randomUUID()
                            + "&user_id=" + grant.account.get("id") + "&screen_name=" + grant.account.get("screen_name").getAsString());
                    return;
                }
                case "/twitter/1.1/users/show.json": {
                    // Finds the account only by user_id, although Twitter's users/show also
                    // accepts screen_name.
                    JsonObject account = token != null && accessTokens.containsKey(token) ? account("id", parameters.get("user_id")) : null;
                    send(exchange, account == null ? 404 : 200, account == null ? "{}" : account.toString());
                    return;
                }
                default:
                    send(exchange, 404, "");
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject account(String key, String value) {
        for (JsonElement account : backend.state.getAsJsonArray("twitterAccounts")) {
            if (account.getAsJsonObject().get(key).getAsString().equals(value)) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the name=value pairs of a query, a form body or an OAuth header (quoted, comma separated). */
    private static void parse(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&|,\\s*")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                into.put(URLDecoder.decode(parts[0].trim(), StandardCharsets.UTF_8), URLDecoder.decode(parts[1].replace("\"", ""), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
