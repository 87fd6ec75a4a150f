// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import androidx.core.util.Consumer;
import com.valbelia.bluetooth.bean.CustomClockDialItem;
import com.valbelia.bluetooth.bean.FavoriteContact;
import com.valbelia.bluetooth.callback.ClockDialPushCallback;
import com.valbelia.bluetooth.callback.IConnectListener;
import com.valbelia.bluetooth.callback.PushFlashDataCallback;
import com.valbelia.bluetooth.conn.ClockDialPushController;
import com.valbelia.bluetooth.conn.PushFlashDataController;
import com.valbelia.command.BLEBluetoothManager;
import com.valbelia.command.CommandBuilder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import standin.watch.WatchFile;

/**
 * The link to one watch, the one {@link WatchFile} lists under the connected address. Connection
 * states: 0 disconnected, 2 connecting, 3 connected. It keeps the last frame of every command and
 * what was pushed; it answers bind and unbind with success, and the queries with the watch's
 * records in the frames {@link com.valbelia.command.KCTBluetoothCommand} parses. Callbacks arrive
 * on the main looper.
 */
public class KCTBluetoothManager {
    private static final KCTBluetoothManager INSTANCE = new KCTBluetoothManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IConnectListener> listeners = new CopyOnWriteArrayList<>();
    private int connectState;
    private int deviceType;
    public BluetoothDevice device;
    public final Map<Integer, byte[]> commands = new HashMap<>();
    public final Map<Integer, byte[]> flashData = new HashMap<>();
    public FavoriteContact[] contacts = new FavoriteContact[0];
    public Bitmap dialBackground;
    /** Set by the bind command, cleared by unbind. */
    public boolean bound;

    public static KCTBluetoothManager getInstance() { return INSTANCE; }

    /** The version the watch runs once a firmware image was sent (DfuBaseService); before, the file's. */
    public String firmware;
    /** The last firmware image the watch took. */
    public byte[] firmwareImage;

    /** Takes a firmware image and restarts running the version its first line names: the link drops (the app links it again). */
    public void upgrade(byte[] image) {
        firmwareImage = image;
        firmware = new String(image, StandardCharsets.ISO_8859_1).split("\\R", 2)[0].trim();
        setState(0);
    }

    public void registerListener(IConnectListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(IConnectListener listener) { listeners.remove(listener); }

    public int getConnectState() { return connectState; }

    public int getDeviceType() { return deviceType; }

    public void connect(BluetoothDevice device, int deviceType, boolean pair, boolean autoConnect, boolean b) {
        this.device = device;
        this.deviceType = deviceType;
        setState(2);
        handler.post(() -> {
            for (IConnectListener l : listeners) l.onConnectDevice(device);
        });
        setState(3);
    }

    public void disConnect_a2d() {
        if (connectState != 0) setState(0);
    }

    public void unPair(BluetoothDevice device) {}

    private void setState(int newState) {
        int old = connectState;
        connectState = newState;
        handler.post(() -> {
            for (IConnectListener l : listeners) l.onConnectState(old, newState);
        });
    }

    public void sendCommand_a2d(byte[] frame) {
        if (connectState != 3 || frame.length < 11) return;
        int command = frame[10] & 0xFF;
        commands.put(command, frame);
        ByteBuffer in = ByteBuffer.wrap(frame, 11, frame.length - 11);
        String address = device.getAddress();
        JSONObject watch = WatchFile.watch(address);
        switch (command) {
            case BLEBluetoothManager.BIND:
            case BLEBluetoothManager.UNBIND:
                bound = command == BLEBluetoothManager.BIND;
                answer(frame[8], command, new byte[]{0});
                break;
            case 0x24: // command data: group 4, key 64 asks for the battery
                if (in.get() == 4 && in.get() == 64) answer(frame[8], 0x41, new byte[]{(byte) watch.optInt("battery")});
                break;
            case 0x30: { // firmware: board type (the file's "board", 0 Nordic if none), platform 0, "V" and the version
                byte[] version = ("V" + (firmware != null ? firmware : watch.optString("firmware")) + "\0").getBytes(StandardCharsets.UTF_8);
                answer(frame[8], 0x13, ByteBuffer.allocate(3 + version.length).put((byte) watch.optInt("board")).putShort((short) 0).put(version).array());
                break;
            }
            case 0x41: // real-time data 3: today's steps, calories (cal) and distance (m), then the last heart rate
                if (in.getInt() == 3) {
                    JSONObject today = WatchFile.day(address, new Date());
                    answer(frame[8], 0xAC, ByteBuffer.allocate(12).putInt(today.optInt("steps"))
                            .putInt((int) Math.round(today.optDouble("calories", 0) * 1000)).putInt(today.optInt("distance")).array());
                    JSONArray hr = today.optJSONArray("heartRate");
                    if (hr != null && hr.length() > 0) answer(frame[8], 0xAB, new byte[]{(byte) hr.optJSONObject(hr.length() - 1).optInt("bpm")});
                }
                break;
            case 0x40: { // history of a day: 1 sleep of the night from that day, 2 hourly steps, 3 heart rate, 4 sport, 7 SpO2
                int type = in.getInt();
                String date = dateArgument(in);
                if (type == 1) sendSleep(frame[8], address, date);
                else if (type == 2) sendHourlySteps(frame[8], address, date);
                else if (type == 3) sendRecords(frame[8], 0xA4, address, date, "heartRate", "bpm");
                else if (type == 4) sendSports(frame[8], address, date);
                else if (type == 7) sendRecords(frame[8], 0xAF, address, date, "spo2", "value");
                break;
            }
            case 0x42: { // body temperature of a day: seconds, centi-degrees, mode
                String date = dateArgument(in);
                ByteArrayOutputStream out = extended(0x01, 0x12, 0x03);
                JSONArray list = WatchFile.records(address, date, "temperature");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject r = list.optJSONObject(i);
                    out.write(ByteBuffer.allocate(7).putInt((int) (WatchFile.time(date, r.optString("time")).getTime() / 1000))
                            .putShort((short) Math.round(r.optDouble("celsius") * 100)).put((byte) 0).array(), 0, 7);
                }
                answer(frame[8], 0, out.toByteArray());
                break;
            }
            case 0x32: { // temperature monitoring as last set (0x1B), else nothing
                byte[] set = commands.get(0x1B);
                ByteArrayOutputStream out = extended(0x01, 0x12, 0x09);
                if (set != null) {
                    ByteBuffer b = ByteBuffer.wrap(set, 11, set.length - 11);
                    out.write(b.get());
                    for (int i = 0; i < 5; i++) out.write(b.getInt());
                }
                answer(frame[8], 0, out.toByteArray());
                break;
            }
            default:
        }
    }

    /** The day a query names: a yyyy-MM-dd text or a packed date (y-M-d-H-m-s). */
    private static String dateArgument(ByteBuffer in) {
        byte[] rest = new byte[in.remaining()];
        in.get(rest);
        if (rest.length == 6) return String.format(Locale.US, "%04d-%02d-%02d", 2000 + rest[0], rest[1], rest[2]);
        return new String(rest, 0, rest.length - 1, StandardCharsets.UTF_8);
    }

    /** The start of a payload under an extended code (command 0, then the code's three high bytes). */
    private static ByteArrayOutputStream extended(int b1, int b2, int b3) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(b1);
        out.write(b2);
        out.write(b3);
        return out;
    }

    /** y-M-d-H-m-s of "HH:mm" (or "yyyy-MM-dd HH:mm") on the given day. */
    private static byte[] stamp(String date, String time) {
        Calendar c = Calendar.getInstance();
        c.setTime(WatchFile.time(date, time));
        return new byte[]{(byte) (c.get(Calendar.YEAR) % 100), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), 0};
    }

    /** Timed readings: 6 date bytes and the value, one byte; SpO2 (0xAF) first gives their count (2 bytes). */
    private void sendRecords(byte type, int code, String address, String date, String key, String field) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JSONArray list = WatchFile.records(address, date, key);
        if (code == 0xAF) out.write(new byte[]{(byte) (list.length() >> 8), (byte) list.length()}, 0, 2);
        for (int i = 0; i < list.length(); i++) {
            out.write(stamp(date, list.optJSONObject(i).optString("time")), 0, 6);
            out.write(list.optJSONObject(i).optInt(field));
        }
        answer(type, code, out.toByteArray());
    }

    /** Hours with steps: y, M, d, hour and the day's running total to that hour (4 bytes). */
    private void sendHourlySteps(byte type, String address, String date) {
        JSONArray hours = WatchFile.day(address, date).optJSONArray("hourlySteps");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int total = 0;
        for (int h = 0; hours != null && h < hours.length(); h++) {
            if (hours.optInt(h) == 0) continue;
            total += hours.optInt(h);
            byte[] day = stamp(date, "00:00");
            out.write(ByteBuffer.allocate(8).put(day, 0, 3).put((byte) h).putInt(total).array(), 0, 8);
        }
        answer(type, 0xA3, out.toByteArray());
    }

    /**
     * The night that starts on the day: the sleep the file lists under the next day, as y, M, d of
     * that day, then each stage's start (mode 0 awake, 1 light, 2 deep, 3 REM; hour, minute) and
     * the wake-up (mode 0) at the last end.
     */
    private void sendSleep(byte type, String address, String date) {
        String next = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(WatchFile.time(date, "12:00").getTime() + 86400000L));
        JSONArray list = WatchFile.records(address, next, "sleep");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (list.length() > 0) out.write(stamp(next, "00:00"), 0, 3);
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.optJSONObject(i);
            out.write(Arrays.asList("awake", "light", "deep", "rem").indexOf(s.optString("stage")));
            out.write(WatchFile.minutes(s.optString("start")) / 60);
            out.write(WatchFile.minutes(s.optString("start")) % 60);
            if (i == list.length() - 1) {
                out.write(0);
                out.write(WatchFile.minutes(s.optString("end")) / 60);
                out.write(WatchFile.minutes(s.optString("end")) % 60);
            }
        }
        answer(type, 0xA2, out.toByteArray());
    }

    /** Workouts: y, M, d, start H-m-s, end H-m-s, type, steps (4 bytes), calories in cal (4 bytes). */
    private void sendSports(byte type, String address, String date) {
        JSONArray list = WatchFile.records(address, date, "sports");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.optJSONObject(i);
            byte[] start = stamp(date, s.optString("start"));
            byte[] end = stamp(date, s.optString("end"));
            out.write(ByteBuffer.allocate(18).put(start).put(end, 3, 3).put((byte) s.optInt("type"))
                    .putInt(s.optInt("steps")).putInt((int) Math.round(s.optDouble("calories") * 1000)).array(), 0, 18);
        }
        answer(type, 0xA5, out.toByteArray());
    }

    private void answer(byte type, int command, byte[] data) {
        byte[] frame = new CommandBuilder().build(type, (byte) command, data);
        handler.post(() -> {
            for (IConnectListener l : listeners) l.onCommand_d2a(frame);
        });
    }

    public void favoriteContactsPush(Consumer<Void> onSuccess, Consumer<Throwable> onError, FavoriteContact[] contacts) {
        this.contacts = contacts;
        handler.post(() -> onSuccess.accept(null));
    }

    /** The stand-in watch keeps no dial previews, so no file is written. */
    public void customClockDialDownloadDialPreview(CustomClockDialItem item, File file) {}

    public void customClockDialPushBackground(Bitmap bitmap, ClockDialPushCallback callback) {
        ClockDialPushController controller = new ClockDialPushController();
        handler.post(() -> {
            if (bitmap == null) {
                callback.onError(controller, new IllegalArgumentException("no bitmap"));
                return;
            }
            callback.onPreparing(controller);
            callback.onProgress(controller, 100);
            callback.onValidating(controller);
            dialBackground = bitmap;
            callback.onSuccess(controller);
        });
    }

    public void pushFlashData(int type, int mode, byte[] data, PushFlashDataCallback callback) {
        PushFlashDataController controller = new PushFlashDataController();
        handler.post(() -> {
            callback.onPrePush(controller, data.length, 0);
            callback.onProgress(controller, 1, 1, data.length, data.length);
            flashData.put(type, data);
            callback.onSuccess(controller);
        });
    }
}
