// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.command;

import android.content.Context;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses frames from the watch: the command byte is the code (command 0: the next three bytes are
 * the high bytes of an extended code); an empty payload is "" (no data), a one-byte one the result.
 */
public class KCTBluetoothCommand {
    private static final KCTBluetoothCommand INSTANCE = new KCTBluetoothCommand();

    public static KCTBluetoothCommand getInstance() { return INSTANCE; }

    public void d2a_command_Parse(Context context, byte[] frame, IReceiveListener listener) {
        if (frame == null || frame.length < 11 || frame[0] != (byte) 0xBA) return;
        int code = frame[10] & 0xFF;
        ByteBuffer in = ByteBuffer.wrap(frame, 11, frame.length - 11);
        if (code == 0 && in.remaining() >= 3) code = (in.get() & 0xFF) << 24 | (in.get() & 0xFF) << 16 | (in.get() & 0xFF) << 8;
        if (!in.hasRemaining()) {
            listener.onReceive(code, true, "");
            return;
        }
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        switch (code) {
            case 0x13: { // firmware: board type, platform code, version text
                int braceletType = in.get() & 0xFF;
                int platformCode = in.getShort() & 0xFFFF;
                byte[] text = new byte[in.remaining() - 1];
                in.get(text);
                listener.onReceive(code, true, new String(text, StandardCharsets.UTF_8), braceletType, platformCode);
                return;
            }
            case 0xAC: // today's steps, calories (kcal) and distance (km)
                listener.onReceive(code, true, in.getInt(), in.getInt() / 1000f, in.getInt() / 1000f);
                return;
            case 0xA3: // hourly steps, running totals
                while (in.remaining() >= 8) {
                    HashMap<String, Object> m = fields(in, "year", "month", "day", "hour");
                    m.put("step", in.getInt());
                    list.add(m);
                }
                break;
            case 0xA2: { // one night: its day, then each stage's start
                int year = 2000 + in.get(), month = in.get(), day = in.get();
                while (in.remaining() >= 3) list.add(fields(in, "sleepMode", "sleepHour", "sleepMinute"));
                listener.onReceive(code, true, year, month, day, list);
                return;
            }
            case 0xA4: // heart rate history
                while (in.remaining() >= 7) {
                    HashMap<String, Object> m = fields(in, "year", "month", "day", "hour", "minute", "second");
                    m.put("heart", in.get() & 0xFF);
                    list.add(m);
                }
                break;
            case 0xA5: // workouts
                while (in.remaining() >= 18) {
                    HashMap<String, Object> m = fields(in, "year", "month", "day", "startHour", "startMin", "startSec", "endHour", "endMin", "endSec", "type");
                    m.put("step", in.getInt());
                    m.put("calorie", in.getInt() / 1000f);
                    list.add(m);
                }
                break;
            case 0x01120300: // body temperature history
                while (in.remaining() >= 7) {
                    HashMap<String, Object> m = new HashMap<>();
                    m.put("timestamp", (long) in.getInt());
                    m.put("temperature", in.getShort() / 100.0);
                    m.put("mode", (int) in.get());
                    list.add(m);
                }
                break;
            case 0x01120900: { // body temperature monitoring
                HashMap<String, Object> m = new HashMap<>();
                m.put("enable", in.get() != 0);
                m.putAll(fields(in, "startHour", "startMin", "endHour", "endMin", "interval"));
                listener.onReceive(code, true, m);
                return;
            }
            default:
                listener.onReceive(code, true, (int) in.get());
                return;
        }
        listener.onReceive(code, true, list);
    }

    /** One unsigned byte a key; a key "year" is the byte after 2000. */
    private static HashMap<String, Object> fields(ByteBuffer in, String... keys) {
        HashMap<String, Object> m = new HashMap<>();
        for (String key : keys) m.put(key, (key.equals("year") ? 2000 : 0) + (in.get() & 0xFF));
        return m;
    }
}
