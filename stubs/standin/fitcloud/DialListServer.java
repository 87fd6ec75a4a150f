// Stand-in for the FitCloud dial-list server (DialPresenter's fitcloud.dial.url, by default http://ft-cn.hetangsmart.com).
package standin.fitcloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answers POST public/dial/list (query hardwareInfo, lcd, toolVersion) from the folder's
 * {@code fitcloud-dial.list}: one dial a line, {@code lcd toolVersion binUrl imgUrl} ("#" starts a
 * comment); the dials whose lcd and toolVersion are the watch's are listed (errorCode 0). A request
 * without hardwareInfo is answered errorCode 1.
 */
public final class DialListServer {
    private final HttpServer server;
    private final File folder;

    public DialListServer(File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        server.createContext("/public/dial/list", this::handle);
        server.start();
    }

    /** The address to give as fitcloud.dial.url. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try {
            Map<String, String> q = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            JSONArray data = new JSONArray();
            File list = new File(folder, "fitcloud-dial.list");
            for (String line : list.isFile() ? Files.readAllLines(list.toPath()) : new ArrayList<String>()) {
                String[] f = line.trim().split("\\s+");
                if (f.length < 4 || f[0].startsWith("#") || !f[0].equals(q.get("lcd")) || !f[1].equals(q.get("toolVersion"))) continue;
                data.put(new JSONObject().put("binUrl", f[2]).put("imgUrl", f[3]));
            }
            boolean refused = !"POST".equals(exchange.getRequestMethod()) || q.getOrDefault("hardwareInfo", "").isEmpty();
            body = new JSONObject().put("errorCode", refused ? 1 : 0).put("data", refused ? new JSONArray() : data).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            body = "{\"errorCode\":1}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
