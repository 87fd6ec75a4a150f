// Stand-in for Strava's OAuth and upload service (a server that can't be had): authorize, token exchange and refresh, GPX upload.
package standin.strava;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers on localhost for the apps listed in a data file (JSON, read on each request):
 * {@code {"clients": [{"id": "10000", "secret": "…"}]}}. The calls:
 * <ul>
 * <li>{@code GET /oauth/mobile/authorize?client_id=&redirect_uri=&scope=}: the user approves; a
 *   known client is sent to {@code redirect_uri?state=&code=C&scope=S} with a new one-use code,
 *   an unknown one to {@code redirect_uri?error=access_denied}.</li>
 * <li>{@code POST /oauth/token?client_id=&client_secret=&grant_type=authorization_code&code=C}, or
 *   {@code grant_type=refresh_token&refresh_token=R}: a known client with a code or refresh token
 *   issued here gets {@code {"token_type":"Bearer","access_token",…,"refresh_token","expires_at"}}
 *   (a refresh retires the old access token); anything else 400.</li>
 * <li>{@code POST /api/v3/uploads} (multipart, a "file" part) and {@code GET /api/v3/uploads/<id>}
 *   with {@code Authorization: Bearer <access token>}: the upload is kept and answered with its id
 *   and status; an unknown token gets 401.</li>
 * </ul>
 */
public final class StravaServer {
    private final HttpServer server;
    private final File data;
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final List<Map<String, byte[]>> uploads = new CopyOnWriteArrayList<>();

    private StravaServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the data file's apps on a free localhost port. */
    public static StravaServer start(File data) throws IOException {
        return new StravaServer(data);
    }

    /** The base address, e.g. "http://localhost:40123". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The access tokens now valid, each with its refresh token. */
    public Map<String, String> accessTokens() {
        return accessTokens;
    }

    /** The uploads kept so far: each its multipart parts by name. */
    public List<Map<String, byte[]>> uploads() {
        return uploads;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/oauth/mobile/authorize")) {
                authorize(exchange, query);
            } else if (path.equals("/oauth/token") && exchange.getRequestMethod().equals("POST")) {
                token(exchange, query);
            } else if (path.startsWith("/api/v3/uploads")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                // Tokens never expire here, because expires_at is reported but never checked,
                // while Strava answers 401 once it has passed.
                if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.containsKey(auth.substring(7))) {
                    send(exchange, 401, "{\"message\":\"Authorization Error\",\"errors\":[{\"resource\":\"Athlete\",\"field\":\"access_token\",\"code\":\"invalid\"}]}");
                } else if (exchange.getRequestMethod().equals("POST")) {
                    upload(exchange);
                } else {
                    long id = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
                    // Every kept upload is reported ready at once, with no processing delay or
                    // failed processing as Strava can report.
                    send(exchange, id >= 1 && id <= uploads.size() ? 200 : 404, status(id, "Your activity is ready."));
                }
            } else {
                send(exchange, 404, "{\"message\":\"Record Not Found\"}");
            }
        } finally {
            exchange.close();
        }
    }

    private void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirect = query.get("redirect_uri");
        if (redirect == null) {
            send(exchange, 400, "{\"message\":\"Bad Request\"}");
            return;
        }
        String location;
        if (secret(query.get("client_id")) != null) {
            String code = UUID.randomUUID().toString().replace("-", "");
            codes.put(code, query.get("client_id"));
            String scope = query.get("scope") == null ? "read" : query.get("scope");
            // The state is always sent back empty, where Strava echoes the state the request gave,
            // and redirect_uri is not checked against the app's callback domain.
            location = redirect + "?state=&code=" + code + "&scope=" + URLEncoder.encode(scope, "UTF-8");
        } else {
            location = redirect + "?state=&error=access_denied";
        }
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    /**
     * Only the query string is read, so a form-encoded body, which Strava also accepts, is ignored
     * here and such a request gets 400.
     */
    private void token(HttpExchange exchange, Map<String, String> query) throws IOException {
        String client = query.get("client_id");
        String secret = secret(client);
        boolean known = secret != null && secret.equals(query.get("client_secret"));
        String refresh = null;
        if (known && "authorization_code".equals(query.get("grant_type"))) {
            String code = query.get("code");
            if (code != null && client.equals(codes.remove(code))) {
                refresh = UUID.randomUUID().toString().replace("-", "");
                refreshTokens.put(refresh, client);
            }
        } else if (known && "refresh_token".equals(query.get("grant_type"))) {
            refresh = query.get("refresh_token");
            if (refresh == null || !client.equals(refreshTokens.get(refresh))) {
                refresh = null;
            } else {
                accessTokens.values().remove(refresh);
            }
        }
        if (refresh == null) {
            send(exchange, 400, "{\"message\":\"Bad Request\",\"errors\":[{\"resource\":\"AuthorizationCode\",\"field\":\"code\",\"code\":\"invalid\"}]}");
            return;
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(access, refresh);
        long expiresAt = System.currentTimeMillis() / 1000 + 21600;
        JsonObject answer = new JsonObject();
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("access_token", access);
        answer.addProperty("refresh_token", refresh);
        answer.addProperty("expires_at", expiresAt);
        answer.addProperty("expires_in", 21600);
        send(exchange, 200, answer.toString());
    }

    /** Splits the multipart body at its boundary and keeps every part by its name. */
    private void upload(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0) {
            String boundary = "--" + type.substring(at + 9).replace("\"", "");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (head < 0 || name < 0 || name > head) continue;
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        // Only a part named file is required; the data_type that Strava needs with an upload is
        // not checked.
        if (!parts.containsKey("file")) {
            send(exchange, 400, "{\"message\":\"Bad Request\",\"errors\":[{\"resource\":\"Upload\",\"field\":\"file\",\"code\":\"empty\"}]}");
            return;
        }
        uploads.add(parts);
        send(exchange, 201, status(uploads.size(), "Your activity is still being processed."));
    }

    private static String status(long id, String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("status", status);
        answer.add("error", null);
        return answer.toString();
    }

    private String secret(String client) throws IOException {
        if (client == null) return null;
        JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement app : file.getAsJsonArray("clients")) {
            if (client.equals(app.getAsJsonObject().get("id").getAsString())) {
                return app.getAsJsonObject().get("secret").getAsString();
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
