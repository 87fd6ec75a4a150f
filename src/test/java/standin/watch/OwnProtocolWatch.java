// Stand-in for a watch of the app's own protocol (DEVICE_OPLAYER): a GATT peripheral on Robolectric's
// Bluetooth shadows, answering from the watch file (test scope: the shadows are test-scope classes).
package standin.watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * One own-protocol watch of the watch file. It offers service 4cdabaa0 (notify 4cdabaa1, write
 * 4cdabaa2); a written request is a frame {0xBA, 0, length (2), 0, CRC-8, sequence (2)} around
 * {group, 0, key, length (2), data}, and it answers with frames of the same kind in 20-byte
 * notifications once the app has turned notifications on. Settings the app writes are kept and
 * come back in the settings read (2/46 → 2/47) and the temperature timing read (18/8 → 18/9).
 */
public final class OwnProtocolWatch implements ShadowBluetoothDevice.BluetoothGattConnectionInterceptor {
    private static final UUID SERVICE = UUID.fromString("4cdabaa0-2cea-c0c1-b38d-a0481ae60a97");
    private static final UUID NOTIFY = UUID.fromString("4cdabaa1-2cea-c0c1-b38d-a0481ae60a97");
    private static final UUID WRITE = UUID.fromString("4cdabaa2-2cea-c0c1-b38d-a0481ae60a97");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final Map<String, OwnProtocolWatch> ON = new HashMap<>();

    public final String address;
    /** What the app wrote, by group and key. */
    public final Map<String, byte[]> kept = new HashMap<>();
    /** Every request the app wrote, as "group/key". */
    public final List<String> requests = new ArrayList<>();
    public boolean connected;
    public boolean bound;
    /** The last dial file pushed whole, and the indexes of the parts taken so far. */
    public byte[] dial;
    public final List<Integer> dialProgress = new ArrayList<>();
    private ByteArrayOutputStream dialParts = new ByteArrayOutputStream();
    private final Handler air = new Handler(Looper.getMainLooper());
    private int sequence;

    private OwnProtocolWatch(String address) {
        this.address = address;
    }

    /**
     * Switches on every DEVICE_OPLAYER watch of the watch file, and every DEVICE_FUNDO one with a "board"
     * (the GATT side of its PixArt or Realtek update): each answers a connect to its address.
     */
    public static void switchOn() {
        ON.clear();
        List<JSONObject> watches = new ArrayList<>(WatchFile.family("DEVICE_OPLAYER"));
        for (JSONObject w : WatchFile.family("DEVICE_FUNDO")) if (w.has("board")) watches.add(w);
        for (JSONObject w : watches) {
            OwnProtocolWatch watch = new OwnProtocolWatch(w.optString("address"));
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(watch.address);
            shadowOf(device).setName(w.optString("name"));
            shadowOf(device).setGattConnectionInterceptor(watch);
            ON.put(watch.address, watch);
        }
    }

    public static OwnProtocolWatch at(String address) {
        return ON.get(address);
    }

    @Override
    public void onNewGattConnection(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        link = gatt;
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setGattCallback(new Link(shadow.getGattCallback(), notify));
        pxiOta(shadow);
        offerRealtekDfu(shadow);
        // The link comes up a moment after the phone asks for it.
        air.postDelayed(gatt::connect, 200);
    }

    /** One GATT link: sees what passes between the phone's stack and the app's callback. */
    private final class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback app;
        private final BluetoothGattCharacteristic notify;
        private boolean notifying;

        Link(BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            notifying = false;
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            app.onDescriptorWrite(gatt, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            byte[] request = c.getValue().clone();
            // The phone's stack reports the write done a moment later, not within writeCharacteristic.
            air.post(() -> app.onCharacteristicWrite(gatt, c, status));
            for (byte[] reply : answer(request)) {
                byte[] frame = frame(reply);
                for (int i = 0; i < frame.length; i += 20) {
                    byte[] part = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20));
                    air.post(() -> {
                        if (!connected || !notifying) return;
                        notify.setValue(part);
                        app.onCharacteristicChanged(gatt, notify);
                    });
                }
            }
        }
    }

    /** The replies to one request frame (none to a frame that fails its check). */
    List<byte[]> answer(byte[] frame) {
        List<byte[]> replies = new ArrayList<>();
        if (frame.length < 13 || frame[0] != (byte) 0xBA) return replies;
        byte[] payload = Arrays.copyOfRange(frame, 8, frame.length);
        if (payload.length != ((frame[2] & 0xFF) << 8 | frame[3] & 0xFF) || crc(payload) != (frame[5] & 0xFF)) return replies;
        int group = payload[0], key = payload[2];
        byte[] data = Arrays.copyOfRange(payload, 5, 5 + ((payload[3] & 0xFF) << 8 | payload[4] & 0xFF));
        requests.add(group + "/" + key);
        JSONObject watch = WatchFile.watch(address);
        String today = day(new java.util.Date());
        switch (group + "/" + key) {
            case "-125/1": // pairing check: this watch pairs without a code, unless the file binds it to a phone
                replies.add(watch.has("boundTo") || wasReset ? reply(-125, 2, wasReset ? new byte[12] : binding(watch.optString("boundTo"))) : reply(-125, 1));
                break;
            case "1/18": { // firmware: version, board type (the file's "board", Nordic 0 if none), image length
                String[] v = watch.optString("firmware", "1.0.0").split("\\.");
                replies.add(reply(1, 19, Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]), watch.optInt("board"), 0, 0, 0, 0, 0, 0, 0));
                break;
            }
            case "2/39": case "2/32": // user settings, time: kept and acknowledged
                kept.put(group + "/" + key, data);
                replies.add(reply(group, key));
                break;
            case "2/46": { // the settings block, from what the app wrote
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                String[][] blocks = {{"2/33", "25"}, {"2/37", "8"}, {"", "9"}, {"6/100", "5"}, {"9/-110", "6"},
                        {"2/39", "4"}, {"2/40", "8"}, {"", "2"}, {"2/34", "4"}, {"4/74", "3"}};
                for (String[] b : blocks) {
                    out.write(Arrays.copyOf(kept.getOrDefault(b[0], new byte[0]), Integer.parseInt(b[1])), 0, Integer.parseInt(b[1]));
                }
                replies.add(reply(2, 47, out.toByteArray()));
                break;
            }
            case "18/8": // temperature timing
                replies.add(reply(18, 9, Arrays.copyOf(kept.getOrDefault("18/6", new byte[0]), 6)));
                break;
            case "22/5": // the dial shown
                replies.add(reply(22, 6, 0));
                break;
            case "22/1": { // dial pushing: offered where the file says "dialPush": true
                byte[] offer = new byte[9];
                offer[2] = (byte) (watch.optBoolean("dialPush") ? 1 : 0);
                replies.add(reply(22, 2, offer));
                break;
            }
            case "20/1": // a dial push starts: ready
                dialParts = new ByteArrayOutputStream();
                replies.add(reply(20, 2, 1, 0, 0, 0, 0, 1));
                break;
            case "20/3": { // one part: {count (2), index (2), length, checksum (2)}, then its bytes; acknowledged
                int count = (data[0] & 0xFF) << 8 | data[1] & 0xFF, index = (data[2] & 0xFF) << 8 | data[3] & 0xFF;
                dialParts.write(data, 8, data.length - 8);
                dialProgress.add(index);
                if (index == count - 1) dial = dialParts.toByteArray();
                replies.add(reply(20, 4, data[0], data[1], data[2], data[3], 1));
                break;
            }
            case "4/64":
                replies.add(reply(4, 65, watch.optInt("battery"), 0));
                break;
            case "4/68": // bind with the phone's code
                bound = true;
                kept.put("4/68", data);
                replies.add(reply(4, 69, 0));
                break;
            case "4/66":
                bound = false;
                break;
            case "10/-90": { // live values of today: bit 0 steps, bit 1 heart rate
                JSONObject day = WatchFile.day(address, today);
                if ((data[0] & 1) != 0 && day.has("steps")) {
                    replies.add(reply(10, -84, concat(int4(day.optInt("steps")),
                            int4(Float.floatToIntBits((float) day.optDouble("calories"))),
                            int4(Float.floatToIntBits((float) (day.optDouble("distance") / 1000))))));
                }
                JSONArray hr = WatchFile.records(address, today, "heartRate");
                if ((data[0] & 2) != 0 && hr.length() > 0) {
                    replies.add(reply(10, -85, hr.optJSONObject(hr.length() - 1).optInt("bpm")));
                }
                break;
            }
            case "10/-96": // history of one day: data = type, y-2000, M, d, H, m, s
                replies.add(history(data[0], String.format(Locale.US, "20%02d-%02d-%02d", data[1], data[2], data[3])));
                break;
            case "18/1": { // temperatures of the day in the request
                String date = String.format(Locale.US, "20%02d-%02d-%02d", data[0], data[1], data[2]);
                JSONArray temps = WatchFile.records(address, date, "temperature");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(new byte[]{data[0], data[1], data[2], 0}, 0, 4);
                for (int i = 0; i < temps.length(); i++) {
                    JSONObject t = temps.optJSONObject(i);
                    int tenths = (int) Math.round(t.optDouble("celsius") * 10);
                    int m = WatchFile.minutes(t.optString("time"));
                    out.write(new byte[]{(byte) (m / 60), (byte) (m % 60), (byte) (tenths / 10), (byte) (tenths % 10)}, 0, 4);
                }
                replies.add(temps.length() == 0 ? reply(18, 2) : reply(18, 2, out.toByteArray()));
                break;
            }
            case "12/-57": // factory reset: the watch forgets its phone and restarts
                wasReset = true;
                air.postDelayed(this::drop, 100);
                break;
            default: // a setting or an action: kept
                kept.put(group + "/" + key, data);
        }
        return replies;
    }

    /** Type 1 sleep (0xA2), 2 hourly steps (0xA3), 3 heart rate (0xA4), 4 sport (0xA5), 5 SpO2 (0xAF), 6 blood pressure (0xAD). A day without records answers with its key alone. */
    private byte[] history(int type, String date) {
        JSONObject day = WatchFile.day(address, date);
        String[] ymd = date.split("-");
        byte[] head = {(byte) (Integer.parseInt(ymd[0]) - 2000), (byte) Integer.parseInt(ymd[1]), (byte) Integer.parseInt(ymd[2])};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (type) {
            case 1: {
                JSONArray sleep = WatchFile.records(address, date, "sleep");
                if (sleep.length() == 0) return reply(10, -94);
                out.write(head, 0, 3);
                for (int i = 0; i < sleep.length(); i++) {
                    JSONObject s = sleep.optJSONObject(i);
                    int m = WatchFile.minutes(s.optString("start"));
                    int mode = Arrays.asList("awake", "light", "deep", "rem").indexOf(s.optString("stage"));
                    out.write(new byte[]{(byte) mode, (byte) (m / 60), (byte) (m % 60)}, 0, 3);
                }
                int end = WatchFile.minutes(sleep.optJSONObject(sleep.length() - 1).optString("end"));
                out.write(new byte[]{0, (byte) (end / 60), (byte) (end % 60)}, 0, 3); // awake at the end
                return reply(10, -94, out.toByteArray());
            }
            case 2: {
                JSONArray hours = day.optJSONArray("hourlySteps");
                if (hours == null) return reply(10, -93);
                out.write(head, 0, 3);
                out.write(0);
                int total = 0; // the watch counts on through the day: each hour holds the count so far
                for (int h = 0; h < 24; h++) {
                    total += hours.optInt(h);
                    out.write(int4(total), 0, 4);
                }
                return reply(10, -93, out.toByteArray());
            }
            case 3: case 5: {
                JSONArray list = WatchFile.records(address, date, type == 3 ? "heartRate" : "spo2");
                for (int i = 0; i < list.length(); i++) {
                    JSONObject r = list.optJSONObject(i);
                    int m = WatchFile.minutes(r.optString("time"));
                    out.write(head, 0, 3);
                    out.write(new byte[]{(byte) (m / 60), (byte) (m % 60), 0, (byte) r.optInt(type == 3 ? "bpm" : "value")}, 0, 4);
                }
                return reply(10, type == 3 ? -92 : -81, out.toByteArray());
            }
            case 4: {
                JSONArray sports = WatchFile.records(address, date, "sports");
                for (int i = 0; i < sports.length(); i++) {
                    JSONObject s = sports.optJSONObject(i);
                    int start = WatchFile.minutes(s.optString("start"));
                    int hr = s.optInt("heartRate");
                    out.write(new byte[]{(byte) s.optInt("type"), head[0], head[1], head[2], (byte) (start / 60), (byte) (start % 60), 0}, 0, 7);
                    out.write(int4((WatchFile.minutes(s.optString("end")) - start) * 60), 0, 4);
                    out.write(int4(s.optInt("distance")), 0, 4);
                    out.write(int4(s.optInt("calories") * 1000), 0, 4);
                    out.write(int4(s.optInt("steps")), 0, 4);
                    out.write(new byte[]{(byte) hr, (byte) hr, (byte) hr}, 0, 3);
                    out.write(new byte[23], 0, 23); // step rates, paces, reserved
                }
                return reply(10, -91, out.toByteArray());
            }
            default:
                return reply(10, -83);
        }
    }

    private static byte[] reply(int group, int key, int... data) {
        byte[] bytes = new byte[data.length];
        for (int i = 0; i < data.length; i++) bytes[i] = (byte) data[i];
        return reply(group, key, bytes);
    }

    private static byte[] reply(int group, int key, byte[] data) {
        byte[] payload = new byte[5 + data.length];
        payload[0] = (byte) group;
        payload[2] = (byte) key;
        payload[3] = (byte) (data.length >> 8);
        payload[4] = (byte) data.length;
        System.arraycopy(data, 0, payload, 5, data.length);
        return payload;
    }

    private byte[] frame(byte[] payload) {
        sequence++;
        byte[] head = {(byte) 0xBA, 0, (byte) (payload.length >> 8), (byte) payload.length, 0, (byte) crc(payload),
                (byte) (sequence >> 8), (byte) sequence};
        return concat(head, payload);
    }

    /** CRC-8, reflected, polynomial 0x1D (0xB8 reflected), starting at 0xFF. */
    private static int crc(byte[] bytes) {
        int crc = 0xFF;
        for (byte b : bytes) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xB8 : crc >> 1;
        }
        return crc;
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    private static String day(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** Reset since switched on: it answers the pairing check as bound to no phone (all zeros). */
    public boolean wasReset;

    /** The phone's last GATT link to this watch. */
    private BluetoothGatt link;

    /** The watch goes out of reach: the phone's stack reports the link down. */
    public void drop() {
        shadowOf(link).notifyDisconnection(address);
    }

    /** The pairing answer: the bound phone's 6-byte code (12 hex digits), then this watch's address. */
    private byte[] binding(String phone) {
        byte[] out = new byte[12];
        String hex = phone + address.replace(":", "");
        for (int i = 0; i < 12; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    /** PixArt OTA (a watch whose file has "board": 10): the image as written to FF01, taken on the upgrade request. */
    public byte[] pxiImage;
    private static final UUID PXI_SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    private static final UUID PXI_DATA = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");

    /** A board-10 watch also offers service FF00 with characteristic FF01 (read, write). */
    private void pxiOta(ShadowBluetoothGatt shadow) {
        if (WatchFile.watch(address).optInt("board") != 10) return;
        BluetoothGattService service = new BluetoothGattService(PXI_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(PXI_DATA,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        Link link = (Link) shadow.getGattCallback();
        shadow.setGattCallback(new PxiLink(link));
    }

    /**
     * FF01's side of a link: a request written, [length (2, little endian, of opcode and payload),
     * opcode, payload], leaves its answer [length (2), opcode, status (0 ok), ...] in the
     * characteristic for the app's read; the rest passes on to the own-protocol link.
     */
    private final class PxiLink extends BoardLink {
        private ByteArrayOutputStream written = new ByteArrayOutputStream();
        private int length;
        private int checksum;

        PxiLink(Link link) {
            super(link, PXI_DATA);
        }

        @Override
        void take(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            c.setValue(answer(gatt, c.getValue()));
            link.app.onCharacteristicWrite(gatt, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            if (PXI_DATA.equals(c.getUuid())) link.app.onCharacteristicRead(gatt, c, status);
        }

        /** 16 init, 36 MTU (23), 17 firmware info (length, checksum), 22 erase, 23 write, 24 upgrade. */
        private byte[] answer(BluetoothGatt gatt, byte[] request) {
            int opcode = request[2];
            byte[] data = Arrays.copyOfRange(request, 3, request.length);
            int status = 0;
            switch (opcode) {
                case 36:
                    return new byte[]{4, 0, 36, 23, 0, 0};
                case 17: {
                    java.nio.ByteBuffer info = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                    length = info.getInt();
                    checksum = info.getShort() & 0xFFFF;
                    break;
                }
                case 22:
                    written = new ByteArrayOutputStream();
                    break;
                case 23:
                    written.write(data, 0, data.length);
                    break;
                case 24: { // the image is whole and adds up: the watch restarts running it
                    byte[] image = written.toByteArray();
                    int sum = 0;
                    for (byte b : image) sum = (sum + (b & 0xFF)) & 0xFFFF;
                    if (image.length != length || sum != checksum) {
                        status = 1;
                        break;
                    }
                    pxiImage = image;
                    restart(image);
                    break;
                }
            }
            return new byte[]{2, 0, (byte) opcode, (byte) status};
        }
    }

    // Realtek DFU (board 20, 21, 22): the service and characteristic DfuTransport links to (ConnectParams' UUIDs).
    private static final UUID RTK_SERVICE = UUID.fromString("0000d0ff-3c17-d293-8e48-14fe2e4da212");
    private static final UUID RTK_DFU = UUID.fromString("00006287-3c17-d293-8e48-14fe2e4da212");
    /** The last image taken whole over the Realtek DFU. */
    public byte[] realtekImage;
    private ByteArrayOutputStream realtekParts;
    private int realtekSize;

    /** A board 20-22 watch also offers the DFU characteristic; what is written to it goes to realtekDfu, the rest to the link. */
    private void offerRealtekDfu(ShadowBluetoothGatt shadow) {
        int board = WatchFile.watch(address).optInt("board");
        if (board < 20 || board > 22) return;
        BluetoothGattService service = new BluetoothGattService(RTK_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(RTK_DFU,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        Link link = (Link) shadow.getGattCallback();
        shadow.setGattCallback(new BoardLink(link, RTK_DFU) {
            @Override
            void take(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                int result = realtekDfu(c.getValue().clone()) ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_FAILURE;
                air.post(() -> link.app.onCharacteristicWrite(gatt, c, result));
            }
        });
    }

    /**
     * One DFU write: {1, mode, size (4, little endian)} starts an image, {2, bytes} adds to it, {4} activates
     * it: the watch takes it whole, runs the version on its first line and restarts (the link drops).
     */
    private boolean realtekDfu(byte[] v) {
        switch (v[0]) {
            case 1:
                realtekSize = v[2] & 0xFF | (v[3] & 0xFF) << 8 | (v[4] & 0xFF) << 16 | (v[5] & 0xFF) << 24;
                realtekParts = new ByteArrayOutputStream();
                return true;
            case 2:
                if (realtekParts == null) return false;
                realtekParts.write(v, 1, v.length - 1);
                return true;
            case 4:
                if (realtekParts == null || realtekParts.size() != realtekSize) return false;
                realtekImage = realtekParts.toByteArray();
                realtekParts = null;
                restart(realtekImage);
                return true;
            default:
                return false;
        }
    }

    /** A board's update service beside the own protocol's: writes to its characteristic go to take, the rest to the link. */
    private abstract class BoardLink extends BluetoothGattCallback {
        final Link link;
        private final UUID characteristic;

        BoardLink(Link link, UUID characteristic) {
            this.link = link;
            this.characteristic = characteristic;
        }

        abstract void take(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status);

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            link.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            link.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            link.onDescriptorWrite(gatt, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            if (characteristic.equals(c.getUuid())) take(gatt, c, status);
            else link.onCharacteristicWrite(gatt, c, status);
        }
    }

    /**
     * Takes a firmware image and restarts running the version on its first line: it advertises again
     * (a scan started from now on reports it) and drops the link.
     */
    private void restart(byte[] image) {
        try {
            WatchFile.watch(address).put("firmware", new String(image, java.nio.charset.StandardCharsets.ISO_8859_1).split("\\R", 2)[0].trim());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        android.bluetooth.le.ScanRecord record = org.robolectric.util.ReflectionHelpers.callStaticMethod(android.bluetooth.le.ScanRecord.class, "parseFromBytes",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(byte[].class, new byte[]{2, 1, 6}));
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(
                new android.bluetooth.le.ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), record, -50, 0));
        air.postDelayed(this::drop, 100);
    }
}
