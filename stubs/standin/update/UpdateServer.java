// Stand-in for the app's update server (Remote Config otav2_url): server time, firmware checks and files, reports, key checks;
// and for the pages, lists and status file the maker's servers give (the other Remote Config addresses).
package standin.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

/**
 * Answers from a folder the run gives. Its file {@code firmware.list} has one firmware a line,
 * {@code protoID adapterID version file} ("#" starts a comment), e.g. {@code 2 0 1.0.1 crp-1.0.1.bin}:
 * protoID is the server code of the watch family (CRP 2, FitCloud 1, own protocol and FunDo 0),
 * adapterID the watch's platform code, file a name in the folder, served under /firmware/ (on a
 * port of its own).
 * Every request is checked against the md5 signature the app sends (a wrong one is answered 403);
 * the time in it is this server's (getTime.php). checkKey.php refuses every key. checkClockDial.php
 * answers from the folder's {@code dial.list} (see {@link #checkClockDial}).
 * Any other path is the file at that path in the folder (404 where there is none): the pages, lists
 * and status file the app's Remote Config addresses name, e.g. {@code faq.html} or
 * {@code appstatus/<package>.xml}.
 */
public final class UpdateServer {
    private final HttpServer server;
    private final ServerSocket files;
    private final File folder;
    private long time = System.currentTimeMillis() / 1000;
    /** What returnUpdateState.php was told, in order: its query parameters. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** The folder's files that were asked for, in order: their paths. */
    public final List<String> served = new ArrayList<>();

    /** Starts on localhost at the port, the files at the next port but one. */
    public UpdateServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", this::handle);
        server.start();
        // The next port but one: downloads a run left behind reach the files of the server now running.
        files = new ServerSocket();
        files.setReuseAddress(true);
        files.bind(new InetSocketAddress(InetAddress.getByName("localhost"), port + 2), 50);
        Thread thread = new Thread(this::serveFiles, "update-files");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        server.stop(0);
        try {
            files.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The firmware files, on a port of their own: HttpServer writes header names as "Content-length",
     * which the JVM's HttpURLConnection (unlike Android's) keeps, and the app's downloader asks for
     * "Content-Length" by exact name. A Range "bytes=a-" or "bytes=a-b" is answered with that part.
     */
    private void serveFiles() {
        while (!files.isClosed()) {
            try (Socket socket = files.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String[] request = in.readLine().split(" ");
                String range = null;
                for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase(Locale.ROOT).startsWith("range: bytes=")) range = line.substring(13).trim();
                }
                File file = new File(folder, new File(request[1]).getName());
                OutputStream out = socket.getOutputStream();
                if (!request[1].startsWith("/firmware/") || !file.isFile()) {
                    out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    continue;
                }
                byte[] bytes = Files.readAllBytes(file.toPath());
                int from = 0, to = bytes.length - 1;
                if (range != null && range.matches("\\d+-\\d*")) {
                    String[] ends = range.split("-", -1);
                    from = Integer.parseInt(ends[0]);
                    if (!ends[1].isEmpty()) to = Math.min(Integer.parseInt(ends[1]), to);
                }
                String head = (range == null ? "HTTP/1.1 200 OK\r\n" : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes "
                        + from + "-" + to + "/" + bytes.length + "\r\n") + "Accept-Ranges: bytes\r\nContent-Type: application/octet-stream\r\n"
                        + "Content-Length: " + (to - from + 1) + "\r\nConnection: close\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                if (!"HEAD".equals(request[0])) out.write(bytes, from, to - from + 1);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // A closed socket ends the loop; a bad request is dropped.
            }
        }
    }

    /** The time getTime.php gives from now on (seconds). */
    public void setTime(long seconds) {
        time = seconds;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.endsWith("/getTime.php")) {
                send(exchange, 200, new JSONObject().put("time", time).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/checkKey.php")) {
                // A key is never accepted: type "1" is a refusal.
                boolean signed = signed(q, "clientType", "time", "key");
                send(exchange, signed ? 200 : 403, json("type", "1"));
            } else if (path.endsWith("/checkUpdate.php")) {
                if (!signed(q, "curVersion", "protoID", "adapterID", "clientType", "time", "key")) {
                    send(exchange, 403, new byte[0]);
                } else {
                    send(exchange, 200, checkUpdate(q));
                }
            } else if (path.endsWith("/returnUpdateState.php")) {
                boolean signed = signed(q, "firmwareId", "curVersion", "targetVersion", "apppkg", "clientType", "time", "updateState");
                if (signed) synchronized (reports) { reports.add(q); }
                send(exchange, signed ? 200 : 403, json("state", signed ? "0" : "1"));
            } else if (path.endsWith("/checkClockDial.php")) {
                boolean signed = signed(q, "protoID", "adapterID", "clientType", "time");
                send(exchange, signed ? 200 : 403, signed ? checkClockDial(q) : new byte[0]);
            } else if (Files.isRegularFile(file(path))) {
                synchronized (served) { served.add(path); }
                send(exchange, 200, Files.readAllBytes(file(path)));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The newest firmware the list gives for the watch, offered when it is newer than curVersion. */
    private byte[] checkUpdate(Map<String, String> q) throws Exception {
        String newest = null, file = null;
        File list = new File(folder, "firmware.list");
        for (String line : list.isFile() ? Files.readAllLines(list.toPath()) : new ArrayList<String>()) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 4 || f[0].startsWith("#")) continue;
            if (f[0].equals(q.get("protoID")) && f[1].equals(q.get("adapterID"))
                    && (newest == null || compare(f[2], newest) > 0)) {
                newest = f[2];
                file = f[3];
            }
        }
        JSONObject data = new JSONObject();
        boolean newer = newest != null && compare(newest, q.getOrDefault("curVersion", "")) > 0;
        data.put("needUpdate", String.valueOf(newer));
        if (newer) data.put("version", newest).put("filePath", fileUrl(file));
        return new JSONObject().put("data", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The dials dial.list gives for the watch ({@code protoID adapterID id name file preview} a line),
     * their files and previews served beside the firmware; a file missing from the folder is listed
     * all the same (its download fails).
     */
    private byte[] checkClockDial(Map<String, String> q) throws Exception {
        org.json.JSONArray data = new org.json.JSONArray();
        File list = new File(folder, "dial.list");
        for (String line : list.isFile() ? Files.readAllLines(list.toPath()) : new ArrayList<String>()) {
            String[] f = line.trim().split("\\s+");
            if (f.length < 6 || f[0].startsWith("#") || !f[0].equals(q.get("protoID")) || !f[1].equals(q.get("adapterID"))) continue;
            data.put(new JSONObject().put("id", Integer.parseInt(f[2])).put("adapterID", f[1]).put("dialName", f[3])
                    .put("dialSize", String.valueOf(new File(folder, f[4]).length())).put("filePath", fileUrl(f[4]))
                    .put("dialPreviewPath", fileUrl(f[5])).put("appDescribe", ""));
        }
        return new JSONObject().put("status", 0).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The folder's file at the path. */
    private java.nio.file.Path file(String path) {
        return folder.toPath().resolve(path.substring(1));
    }

    /** The address a firmware or dial file of the folder is served at. */
    public String fileUrl(String name) {
        return "http://localhost:" + files.getLocalPort() + "/firmware/" + name;
    }

    /** Dotted versions compared part by part, numerically where both parts are numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0", r = i < y.length ? y[i] : "0";
            int c = p.matches("\\d+") && r.matches("\\d+") ? Long.compare(Long.parseLong(p), Long.parseLong(r)) : p.compareTo(r);
            if (c != 0) return c;
        }
        return 0;
    }

    /** Whether md5 is the hash of the named parameters' values joined in this order. */
    private static boolean signed(Map<String, String> q, String... names) throws Exception {
        StringBuilder text = new StringBuilder();
        for (String name : names) text.append(q.getOrDefault(name, ""));
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString().equalsIgnoreCase(q.get("md5"));
    }

    private static byte[] json(String key, String value) throws Exception {
        return new JSONObject().put("data", new JSONObject().put(key, value)).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
