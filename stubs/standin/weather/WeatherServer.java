// Stand-in for the weather services the app asks (a server that can't be had): city search, current weather by place, WMO city id and forecast.
package standin.weather;

import com.google.gson.JsonArray;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers on localhost from a data file (JSON, read again on each request):
 * <pre>
 * {"cities": [{"id": 2643743, "wmoId": 206, "name": "London", "country": "GB", "lat": 51.51, "lon": -0.13,
 *   "now": {"code": 500, "main": "Rain", "description": "light rain", "temp": 12.5, "min": 9, "max": 14},
 *   "forecast": [{"day": 0, "weather": "Light Rain", "min": 9, "max": 14}, {"day": 1, "weather": "Sunny", …}]}]}
 * </pre>
 * Temperatures are in °C; "code" is the service's condition number; a forecast "day" counts days
 * after the day of the request (0 = today). The calls:
 * <ul>
 * <li>{@code GET /data/2.5/find?callback=C&q=NAME[,CC]&units=U&APPID=K}: the cities whose name starts
 *   with NAME (any case; of country CC if given) as {@code C({"cod":"200","count":n,"list":[…]})}.</li>
 * <li>{@code GET /data/2.5/weather?lat=&lon=&units=&APPID=K}: the current weather of the nearest city.</li>
 * <li>{@code GET /wmo/cityid?lat=&long=}: the wmoId of the nearest city that has one, as plain text.</li>
 * <li>{@code GET /wmo/<wmoId>_en.json}: that city's forecast, dates as "yyyy-M-d".</li>
 * </ul>
 * units "metric" gives °C, "imperial" °F, anything else kelvin. The two /data calls without APPID
 * answer 401.
 */
public final class WeatherServer {
    public static final int PORT = 8092;
    private final HttpServer server;
    private final File data;
    private final Map<String, Integer> requests = new ConcurrentHashMap<>();

    private WeatherServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves the data file on localhost at this port (0: a free one). */
    public static WeatherServer start(int port, File data) throws IOException {
        return new WeatherServer(port, data);
    }

    /** {@code java standin.weather.WeatherServer DATA.json [PORT]} */
    public static void main(String[] args) throws IOException {
        start(args.length > 1 ? Integer.parseInt(args[1]) : PORT, new File(args[0]));
    }

    public void stop() {
        server.stop(0);
    }

    /** The base address, e.g. "http://localhost:8092". */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** How many requests came for this path ("/data/2.5/weather", "/wmo/cityid", …). */
    public int requests(String path) {
        return requests.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.merge(path, 1, Integer::sum);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        JsonArray cities = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("cities");
        int status = 200;
        String body;
        if (path.startsWith("/data/") && q.getOrDefault("APPID", "").isEmpty()) {
            status = 401;
            body = "{\"cod\":401,\"message\":\"Invalid API key\"}";
        } else if (path.equals("/data/2.5/find")) {
            String[] name = q.getOrDefault("q", "").split(",");
            JsonArray list = new JsonArray();
            for (int i = 0; i < cities.size(); i++) {
                JsonObject city = cities.get(i).getAsJsonObject();
                if (!name[0].trim().isEmpty() && city.get("name").getAsString().toLowerCase(Locale.ROOT).startsWith(name[0].trim().toLowerCase(Locale.ROOT))
                        && (name.length < 2 || city.get("country").getAsString().equalsIgnoreCase(name[1].trim()))) {
                    list.add(current(city, q.get("units")));
                }
            }
            JsonObject found = new JsonObject();
            found.addProperty("cod", "200");
            found.addProperty("count", list.size());
            found.add("list", list);
            body = q.getOrDefault("callback", "") + "(" + found + ")";
        } else if (path.equals("/data/2.5/weather")) {
            body = current(nearest(cities, q.get("lat"), q.get("lon"), null), q.get("units")).toString();
        } else if (path.equals("/wmo/cityid")) {
            body = nearest(cities, q.get("lat"), q.get("long"), "wmoId").get("wmoId").getAsString();
        } else {
            JsonObject city = null;
            for (int i = 0; i < cities.size(); i++) {
                JsonObject c = cities.get(i).getAsJsonObject();
                if (c.has("wmoId") && path.equals("/wmo/" + c.get("wmoId").getAsString() + "_en.json")) city = c;
            }
            if (city == null) {
                status = 404;
                body = "";
            } else {
                body = forecast(city).toString();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A city's current weather as the service words it. */
    private static JsonObject current(JsonObject city, String units) {
        JsonObject now = city.getAsJsonObject("now");
        JsonObject item = new JsonObject();
        item.addProperty("id", city.get("id").getAsInt());
        item.addProperty("name", city.get("name").getAsString());
        item.addProperty("dt", System.currentTimeMillis() / 1000);
        JsonObject coord = new JsonObject();
        coord.addProperty("lat", city.get("lat").getAsDouble());
        coord.addProperty("lon", city.get("lon").getAsDouble());
        item.add("coord", coord);
        JsonObject main = new JsonObject();
        main.addProperty("temp", temperature(now.get("temp").getAsDouble(), units));
        main.addProperty("temp_min", temperature(now.get("min").getAsDouble(), units));
        main.addProperty("temp_max", temperature(now.get("max").getAsDouble(), units));
        item.add("main", main);
        JsonObject weather = new JsonObject();
        weather.addProperty("id", now.get("code").getAsInt());
        weather.addProperty("main", now.get("main").getAsString());
        weather.addProperty("description", now.get("description").getAsString());
        JsonArray weathers = new JsonArray();
        weathers.add(weather);
        item.add("weather", weathers);
        JsonObject sys = new JsonObject();
        sys.addProperty("country", city.get("country").getAsString());
        item.add("sys", sys);
        return item;
    }

    /** A city's forecast, each day dated from today. */
    private static JsonObject forecast(JsonObject city) {
        JsonArray days = new JsonArray();
        JsonArray given = city.getAsJsonArray("forecast");
        for (int i = 0; given != null && i < given.size(); i++) {
            JsonObject d = given.get(i).getAsJsonObject();
            JsonObject day = new JsonObject();
            Date date = new Date(System.currentTimeMillis() + d.get("day").getAsInt() * 86400000L);
            day.addProperty("forecastDate", new SimpleDateFormat("yyyy-M-d", Locale.US).format(date));
            day.addProperty("weather", d.get("weather").getAsString());
            day.addProperty("maxTemp", d.get("max").getAsString());
            day.addProperty("minTemp", d.get("min").getAsString());
            days.add(day);
        }
        JsonObject forecast = new JsonObject();
        forecast.add("forecastDay", days);
        JsonObject member = new JsonObject();
        member.addProperty("memName", city.get("country").getAsString());
        JsonObject c = new JsonObject();
        c.addProperty("cityId", city.get("wmoId").getAsInt());
        c.addProperty("cityName", city.get("name").getAsString());
        c.addProperty("cityLatitude", city.get("lat").getAsString());
        c.addProperty("cityLongitude", city.get("lon").getAsString());
        c.add("member", member);
        c.add("forecast", forecast);
        JsonObject answer = new JsonObject();
        answer.add("city", c);
        return answer;
    }

    private static double temperature(double celsius, String units) {
        if ("metric".equals(units)) return celsius;
        return "imperial".equals(units) ? celsius * 1.8 + 32 : celsius + 273.15;
    }

    /** The city nearest to lat/lon along the earth's surface (among those having the key, if given). */
    private static JsonObject nearest(JsonArray cities, String lat, String lon, String key) {
        double la = Math.toRadians(Double.parseDouble(lat)), lo = Math.toRadians(Double.parseDouble(lon));
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < cities.size(); i++) {
            JsonObject c = cities.get(i).getAsJsonObject();
            if (key != null && !c.has(key)) continue;
            double cla = Math.toRadians(c.get("lat").getAsDouble()), clo = Math.toRadians(c.get("lon").getAsDouble());
            double h = Math.pow(Math.sin((cla - la) / 2), 2) + Math.cos(la) * Math.cos(cla) * Math.pow(Math.sin((clo - lo) / 2), 2);
            double distance = Math.asin(Math.sqrt(h));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = c;
            }
        }
        return best;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }
}
