// Stand-in for the watches themselves (devices, not rebuilt): the file that says which watches are
// around and what each holds. Every vendor SDK stand-in and the own-protocol watch read it.
package standin.watch;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The watches named by the system property {@code watch.file} (a JSON file; several may be given,
 * separated by the path separator). Its shape:
 * <pre>
 * {"watches": [{"name": "…", "address": "C0:…", "family": "DEVICE_CRP", "battery": 80, "firmware": "1.0.0",
 *   "days": {"2026-12-15": {"steps": 8000, "distance": 5600, "calories": 320, "hourlySteps": [24 values],
 *     "sleep": [{"start": "2026-12-14 23:00", "end": "2026-12-15 01:00", "stage": "deep|light|awake|rem"}],
 *     "heartRate": [{"time": "08:00", "bpm": 72}], "bloodPressure": [{"time": "09:00", "sbp": 120, "dbp": 80}],
 *     "spo2": [{"time": "09:00", "value": 98}], "temperature": [{"time": "09:00", "celsius": 36.5}],
 *     "sports": [{"start": "18:00", "end": "18:30", "type": 1, "steps": 3000, "distance": 2500, "calories": 150,
 *       "heartRate": 120, "gps": [[lat, lon], …]}]}}}]}
 * </pre>
 * Family stand-ins may read more keys of an entry (the README lists them). Distances are in
 * metres, calories in kcal. A day may also be named "today" or "today-N" (N days before this
 * run's date). A watch that the file doesn't list holds nothing.
 */
public final class WatchFile {
    public static final String PROPERTY = "watch.file";
    private static String loadedFrom;
    private static List<JSONObject> watches = new ArrayList<>();

    private WatchFile() {}

    /** Every watch the named files list (read again when the property changes). */
    public static synchronized List<JSONObject> watches() {
        String names = System.getProperty(PROPERTY, "");
        if (!names.equals(loadedFrom)) {
            List<JSONObject> list = new ArrayList<>();
            for (String name : names.split(File.pathSeparator)) {
                if (name.isEmpty()) continue;
                try {
                    JSONArray array = new JSONObject(new String(Files.readAllBytes(new File(name).toPath()),
                            StandardCharsets.UTF_8)).getJSONArray("watches");
                    for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
                } catch (Exception e) {
                    throw new IllegalStateException("watch file " + name, e);
                }
            }
            watches = list;
            loadedFrom = names;
        }
        return watches;
    }

    /** The watch with this address, or an empty one. */
    public static JSONObject watch(String address) {
        for (JSONObject w : watches()) {
            if (w.optString("address").equalsIgnoreCase(address)) return w;
        }
        return new JSONObject();
    }

    /** The watches of one family (DEVICE_CRP, DEVICE_FUNDO, DEVICE_OPLAYER, DEVICE_FITCLOUD, DEVICE_UET). */
    public static List<JSONObject> family(String family) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject w : watches()) {
            if (family.equals(w.optString("family"))) list.add(w);
        }
        return list;
    }

    /** The dates ("yyyy-MM-dd") the watch holds records for, oldest first. */
    public static List<String> dates(String address) {
        List<String> list = new ArrayList<>();
        JSONObject days = watch(address).optJSONObject("days");
        if (days != null) {
            for (Iterator<String> it = days.keys(); it.hasNext(); ) list.add(resolve(it.next()));
        }
        list.sort(null);
        return list;
    }

    /** The records of one day, or an empty object. */
    public static JSONObject day(String address, String date) {
        JSONObject days = watch(address).optJSONObject("days");
        if (days != null) {
            for (Iterator<String> it = days.keys(); it.hasNext(); ) {
                String key = it.next();
                if (resolve(key).equals(date)) return days.optJSONObject(key);
            }
        }
        return new JSONObject();
    }

    /** "today" and "today-N" as dates; other names as they are. */
    private static String resolve(String key) {
        if (!key.startsWith("today")) return key;
        int back = key.length() > 5 ? Integer.parseInt(key.substring(6)) : 0;
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - back * 86400000L));
    }

    public static JSONObject day(String address, Date date) {
        return day(address, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date));
    }

    /** The list under a key of one day's records, or an empty one. */
    public static JSONArray records(String address, String date, String key) {
        JSONArray array = day(address, date).optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    /** Minutes after midnight of "HH:mm" (or of the time in "yyyy-MM-dd HH:mm"). */
    public static int minutes(String time) {
        String hm = time.substring(time.length() - 5);
        return Integer.parseInt(hm.substring(0, 2)) * 60 + Integer.parseInt(hm.substring(3));
    }

    /** The moment of "yyyy-MM-dd HH:mm", or of "HH:mm" on the given day, in this phone's zone. */
    public static Date time(String date, String time) {
        try {
            String full = time.length() > 5 ? time : date + " " + time;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(full);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
    }
}
