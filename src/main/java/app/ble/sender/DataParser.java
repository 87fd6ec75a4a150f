/*
 * Turns incoming byte chunks into decoded replies for a CommandReceiver. parseCommand first passes
 * each chunk through reassemble, which joins a packet spread over several chunks using an 8-byte
 * header that holds the total length and a checksum byte. It hands on the payload only when the
 * checksum matches. Byte 0 of the payload picks a command group and byte 2 a key, and each branch
 * reads its fields from byte 5 on. A branch either calls receiver.onReply itself or sets a value
 * for the single call at the end. Reassembly state lives in instance fields shared with a delayed
 * reset task, so chunks of different streams fed to one instance would be joined together.
 */
package app.ble.sender;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.ble.alarm.Alarm;
import app.bluetooth.manager.CommandReceiver;
import app.util.ByteUtils;
import app.util.DateUtils;
import app.util.AppLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DataParser {
    /**
     * Bytes received so far of a packet that spans several chunks, header included; each appended
     * part replaces it with a longer copy.
     */
    public byte[] pendingPacket;

    /**
     * Taken from header byte 5 of the first part and compared with checksum(payload) once the
     * packet is complete.
     */
    public int expectedChecksum;

    /**
     * Total packet size including the 8 header bytes; zero means no packet is being assembled,
     * which makes reassemble drop continuation chunks.
     */
    public int expectedLength;

    /**
     * Replaced by a fresh map on each battery reply (group 4, key 65) and each key -84 reply, and
     * also sent as that reply's value.
     */
    public HashMap<String, Object> cachedValues = null;

    /**
     * True when a chunk starting with -70 may open a new packet; while false, such a chunk is
     * appended as a continuation instead of being read as a header.
     */
    public boolean ready = true;

    /**
     * Created without a Looper argument, so it uses the Looper of the thread that constructs the
     * parser, and resetTask runs on that thread.
     */
    public Handler handler = new Handler();

    // Drops a partly received packet when its remaining parts do not arrive in time
    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            // Clearing all four fields makes the next -70 chunk a new header and makes later stray
            // parts drop out at the expectedLength check.
            ready = true;
            expectedLength = 0;
            expectedChecksum = 0;
            pendingPacket = null;
        }
    };

    /**
     * Joins the parts of a packet and checks its checksum.
     * Returns the payload after the 8 byte header, or null while parts are missing or the check fails.
     */
    public byte[] reassemble(byte[] packet) {
        String error;
        // An empty chunk returns null and leaves any assembly in progress untouched.
        if (packet.length == 0) {
            return null;
        }
        // A chunk opens a new packet only if it starts with -70 and no earlier packet is still
        // waiting for parts.
        if (packet[0] == -70 && ready) {
            // Eight bytes or fewer are header only, with no payload to check.
            if (packet.length <= 8) {
                return null;
            }
            expectedChecksum = packet[5] & 0xFF;
            // Bytes 2 and 3 form a big-endian payload length, and the 8 header bytes are added to
            // it; for example 0x00 and 0x10 give 16 + 8 = 24.
            expectedLength = ((packet[3] & 0xFF) | (packet[2] & 0xFF) << 8) + 8;
            Log.d("OplayerErrorLog", "next = " + ((packet[1] & 0xFF) >> 6));
            // The first part is shorter than the total, so it is kept and a 1 second reset is
            // armed; removing callbacks first keeps at most one reset pending.
            if (expectedLength > packet.length) {
                pendingPacket = packet;
                ready = false;
                handler.removeCallbacks(resetTask);
                handler.postDelayed(resetTask, 1000L);
                return null;
            }
            // Everything after the header is the payload; a chunk longer than expectedLength keeps
            // its extra bytes in both the payload and the checksum.
            int size = packet.length - 8;
            byte[] payload = new byte[size];
            System.arraycopy(packet, 8, payload, 0, size);
            int crc = checksum(payload);
            // Clearing the length makes any chunk that follows without a -70 header drop out;
            // ready was never cleared on this path.
            expectedLength = 0;
            if (crc == expectedChecksum) {
                return payload;
            }
            error = "Single packet verification error";
        } else {
            // A continuation that arrives when no packet is open is dropped.
            if (expectedLength == 0) {
                return null;
            }
            // Each part restarts the 1 second window, so the reset fires 1 second after the last
            // part rather than after the first.
            handler.removeCallbacks(resetTask);
            handler.postDelayed(resetTask, 1000L);
            byte[] previous = pendingPacket;
            pendingPacket = new byte[previous.length + packet.length];
            System.arraycopy(previous, 0, pendingPacket, 0, previous.length);
            System.arraycopy(packet, 0, pendingPacket, previous.length, packet.length);
            byte[] joined = pendingPacket;
            // Only an exact total completes the packet: a 20-byte first part plus a 4-byte second
            // part meets 24, while a shorter join returns null and waits for more.
            if (joined.length != expectedLength) {
                return null;
            }
            // The packet is complete, so the next -70 chunk opens a new one; pendingPacket is left
            // as is and overwritten when another packet needs joining.
            ready = true;
            int size = joined.length - 8;
            byte[] payload = new byte[size];
            System.arraycopy(joined, 8, payload, 0, size);
            int crc = checksum(payload);
            expectedLength = 0;
            if (crc == expectedChecksum) {
                return payload;
            }
            error = "Multi-packet verification error";
        }
        // Both checksum failures end here, and the chunk produces nothing.
        Log.d("OplayerErrorLog", error);
        return null;
    }

    public DataParser(Context context) {
    }

    // Reflected CRC-8 with polynomial 0xB8 and initial value 0xFF
    public static int checksum(byte[] bytes) {
        // Reflected CRC-8 starting at 255 with no final XOR; an empty array returns 255, and the
        // single byte 0xFF gives 0 because 255 ^ 255 is 0 and shifting 0 never sets the low bit.
        int crc = 255;
        for (int i = 0; i < bytes.length; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                int lowBit = crc & 1;
                crc >>= 1;
                if (lowBit != 0) {
                    crc ^= 0xB8;
                }
            }
        }
        return crc;
    }

    public void parseCommand(byte[] data, CommandReceiver receiver) {
        // Returns early on null, which covers a chunk still waiting for its other parts and a
        // failed checksum.
        data = reassemble(data);

        if (null == data) return;
        // Fields start at byte 5 in every branch, so a payload of fewer than 5 bytes gets no
        // reply.
        if (data.length < 5) return;

        // Keys are compared as signed bytes, which is why some cases below are negative numbers.
        byte key = data[2];
        AppLogger.INSTANCE.log("commandParse 接收数据  " + ByteUtils.bytesToHexCompact(data));

        AppLogger.INSTANCE.log("commandParse 接收数据  data[0] " + data[0]);
        Object value = null;
        // Group -125 answers pairing: key 1 reports true, key 2 reports the pairing data, and any
        // other key only logs.
        if (data[0] == -125) {
            AppLogger.INSTANCE.log("配对指令返回");
            switch (key) {
                case 0x01: {
                    AppLogger.INSTANCE.log("原数据返回代表不支持配对指令");
                    value = true;
                    break;
                }
                case 0x02:
                {
                    AppLogger.INSTANCE.log("commandParse 配对  " + ByteUtils.bytesToHexCompact(data));
                    // If the hex text uses two characters per byte, offset 10 skips the five
                    // header bytes; the next 12 characters become uuid and the rest become mac.
                    String temp = ByteUtils.bytesToHexCompact(data).substring(10);
                    String uuid = temp.substring(0, 12);
                    String mac = temp.substring(12);
                    boolean isNeedPair;
                    // isNeedPair is true only when the text after the offset equals this exact
                    // literal, so any other length or digit gives false.
                    if (temp.equals("000000000000000000000000")) {
                        isNeedPair = true;
                    } else {
                        isNeedPair = false;
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("isNeedPair", isNeedPair);
                    map.put("mac", mac);
                    map.put("uuid", uuid);
                    value = map;
                }
                break;
                default:
                    AppLogger.INSTANCE.log("commandParse 配对未知指令  " + ByteUtils.bytesToHexCompact(data));
                    return;
            }
        }
        else if (data[0] == 4) {
            // Group 4 keys 65, 67 and 69 carry a field byte; keys 70 to 72 report fixed text.
            switch (key) {
                case 65:
                    // Battery level and state are bytes 5 and 6, stored as signed ints.
                    if (data.length < 7) return;
                    cachedValues = new HashMap<>();
                    cachedValues.put("DATA_BATTERY", (int) data[5]);
                    cachedValues.put("DATA_BATTERY_STATE", (int) data[6]);
                    value = cachedValues;
                    break;
                case 67:
                    if (data.length < 6) return;
                    // A zero in byte 5 is reported as true and any other value as false; key 69
                    // below follows the same rule.
                    if (data[5] == 0x00) {
                        value = true;
                    } else {
                        value = false;
                    }
                    break;
                case 69:
                    if (data.length < 6) return;
                    AppLogger.INSTANCE.log("是否配对成功 " + data[5]);
                    if (data[5] == 0) {
                        value = true;
                    } else {
                        value = false;
                    }
                    break;
                case 70:
                    // Keys 70, 71 and 72 carry no fields and report fixed text for the receiver to
                    // act on.
                    value = "open camera";
                    break;
                case 71:
                    value = "take Photo";
                    break;
                case 72:
                    value = "exit camera";
                    break;
                default:
                    // Unknown group 4 keys produce no reply.
                    return;
            }
        }
        else if (data[0] == 22) {
            // Group 22 handles key 2 through the shared final reply and key 6 with its own reply;
            // other keys are ignored.
            AppLogger.INSTANCE.log("表盘数据  " + key);
            if (key == 2) {
                // True only when the payload has at least 14 bytes and byte 7 equals 1, so a short
                // payload gives false, not an error.
                value = data.length >= 14 && data[7] == 1;
            }
            else if (key == 6 && data.length == 6) {
                int bo = data[5] & 0xFF;
                receiver.onReply(data[0], key, bo);
                return;
            }
            else{
                return;
            }
        }
        else if (data[0] == 18) {
            // Group 18 keys 2, 9 and 3 each reply directly; other keys are ignored.
            AppLogger.INSTANCE.log("体温主数据  " + key);
            if (key == 2) {
                if (data.length < 9) return;
                // The year byte is an offset from 2000, and byte 8 is skipped before the records.
                int year = data[5] + 2000;
                byte month = data[6];
                byte day = data[7];
                // Records start at byte 9; a 17-byte payload leaves 8 bytes, which is two 4-byte
                // records.
                int size = data.length - 9;
                byte[] dataTemp = new byte[size];
                System.arraycopy(data, 9, dataTemp, 0, data.length - 9);
                ArrayList<HashMap<String, Object>> temperatureList = new ArrayList<>();
                // Fewer than 4 record bytes means not even one full record, so no reply is sent.
                if (size < 4) {
                    AppLogger.INSTANCE.log("体温不完整  " + dataTemp);
                    return;
                }
                // The size > i + 3 test skips a partial trailing record: with 10 bytes, records at
                // 0 and 4 are read and the last 2 bytes are ignored.
                for (int i = 0; i < size; i += 4) {
                    if (size > i + 3) {
                        byte hour = dataTemp[i];
                        byte min = dataTemp[i + 1];
                        String timeStr = year + "-" + month + "-" + day + " " + hour + ":" + min;
                        int intTemp = dataTemp[i + 2];
                        int floatTemp = dataTemp[i + 3];

                        AppLogger.INSTANCE.log("体温数据回调时间  " + timeStr);
                        Date date = DateUtils.parseDate(timeStr, "yyyy-MM-dd HH:mm");
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("timestamp", date.getTime());
                        // The whole and fractional parts are joined as decimal text and parsed, so
                        // 36 and 5 give 36.5.
                        String tte = intTemp + "." + floatTemp;
                        map.put("temperature", Double.parseDouble(tte));
                        temperatureList.add(map);
                        AppLogger.INSTANCE.log("体温数据回调 1 " + map.toString());
                    }
                }
                AppLogger.INSTANCE.log("体温数据回调 " + temperatureList.toString());
                // The list goes out even if some records were skipped, as long as at least one
                // full record was read.
                receiver.onReply(data[0], key, temperatureList);
                return;
            }
            else if (key == 9) {
                // Key 9 needs bytes 5 to 10: an enable flag, start and end hour and minute, and an
                // interval.
                if (data.length < 11) return;
                AppLogger.INSTANCE.log("体温配置返回   " + data[5]);
                AppLogger.INSTANCE.log("体温配置返回   " + data[6]);
                AppLogger.INSTANCE.log("体温配置返回   " + data[7]);
                AppLogger.INSTANCE.log("体温配置返回   " + data[8]);
                AppLogger.INSTANCE.log("体温配置返回   " + data[9]);
                AppLogger.INSTANCE.log("体温配置返回   " + data[10]);
                HashMap<String, Object> map = new HashMap<>();
                // enable is true only for the value 1; the time fields are stored as raw bytes.
                map.put("enable", data[5] == 1 ? true : false);
                map.put("startHour", data[6]);
                map.put("startMin", data[7]);
                map.put("endHour", data[8]);
                map.put("endMin", data[9]);
                map.put("interval", data[10]);

                AppLogger.INSTANCE.log("体温数据配置回调 " + map.toString());

                receiver.onReply(data[0], key, map);

                return;
            }
            else if (key == 3) {
                if (data.length < 7) return;
                // Bytes 5 and 6 are joined with a dot and parsed, so 12 and 3 give rr = 12.3.
                double rr = Double.parseDouble(data[5] + "." + data[6]);
                receiver.onReply(data[0], key, rr);
                return;
            }
            else{
                return;
            }

        }
        else if (data[0] == -127) {
            // Group -127 maps each key to text or a flag; unknown keys only log.
            switch(key){
                case 2:
                case 7:
                {
                    // Keys 2 and 7 report a flag when byte 5 is present (true only for 1) and
                    // fixed text when the payload stops at 5 bytes.
                    if (data.length > 5) {
                        value = data[5] == 1 ? true : false;
                    } else {
                        value = "start sport";
                    }
                    break;
                }
                case 4:
                {
                    value = "pause sport";
                    break;
                }
                case 5:
                {
                    value = "pause sport response";
                    break;
                }
                case 6:
                {
                    value = "restart sport";
                    break;
                }
                case 8:
                {
                    value = "end sport";
                    break;
                }
                case 9:
                {
                    value = "end sport response";
                    break;
                }
                default:
                {
                    AppLogger.INSTANCE.log("投屏运动 未知Key " + key);
                    return;
                }
            }
        }
        else if (data[0] == 20) {
            // Group 20 keys 2 and 4 reply with an Object array; key 6 and other keys send nothing.
            if (key == 2) {
                if (data.length < 11) return;
                byte first = data[5];
                // Bytes 6 to 9 are decoded by ByteUtils.bytesToInt into the count placed in the
                // reply array after the first byte.
                int count = ByteUtils.bytesToInt(new byte[]{data[6], data[7], data[8], data[9]});
                boolean enabled = data[10] == 1;
                Object[] objects = new Object[]{(int) first, count, enabled};
                receiver.onReply(data[0], key, objects);
                return;
            }
            else if (key == 4) {
                if (data.length < 10) return;
                // Key 4 packs two 2-byte unsigned values and a flag into the array, in that order.
                int first = ByteUtils.bytesToUnsignedInt(new byte[]{data[5], data[6]});
                int second = ByteUtils.bytesToUnsignedInt(new byte[]{data[7], data[8]});
                boolean enabled = data[9] == 1;
                Object[] objects = new Object[]{first, second, enabled};
                receiver.onReply(data[0], key, objects);
                return;
            }
            else if (key == 6) {
                if (data.length < 10) return;
                // the value is decoded but not reported
                ByteUtils.bytesToInt(new byte[]{data[6], data[7], data[8], data[9]});
                return;
            }
            else{
                return;
            }
        }
        else if (data[0] == 13) {
            // Group 13 key 74 needs 8 bytes; with fewer it returns without a reply.
            if (key == 74) {
                if (data.length >= 8) {
                    int hand = data[5] & 0xFF;
                    boolean raise = data[6] == 1;
                    boolean wrist = data[7] == 1;
                    HashMap<String, Object> tempMap = new HashMap<>();
                    tempMap.put("hand", hand);
                    tempMap.put("raise", raise);
                    tempMap.put("wrist", wrist);
                    receiver.onReply(data[0], key, tempMap);
                }
                return;
            }
            // Any other group 13 key is passed on with fixed text and its own key.
            value = "music control";
        }
        else {
            // Every other group is dispatched by key alone, so these cases apply whatever byte 0
            // holds.
            switch (key) {
                case -85: {
                    // Byte 5 is reported as a signed int, so 0xFF arrives as -1.
                    if (data.length < 6) return;
                    value = (int) data[5];
                    break;
                }
                case -84: {
                    int step = 0;
                    float calorie = 0;
                    float distance = 0;
                    try {
                        // A payload shorter than 17 bytes throws an index exception that is
                        // caught; fields read before it keep their values and the rest stay zero.
                        byte[] stepByte = new byte[]{data[5], data[6], data[7], data[8]};
                        step = ByteUtils.bytesToInt(stepByte);

                        byte[] calByte = new byte[]{data[9], data[10], data[11], data[12]};
                        calorie = ByteUtils.bytesToFloatAt(calByte, 0);

                        byte[] disByte = new byte[]{data[13], data[14], data[15], data[16]};
                        distance = ByteUtils.bytesToFloatAt(disByte, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLogger.INSTANCE.logError(" 当前步数转换异常    " + e.toString());
                    }

                    // The map is built even after a failed read, so the receiver always gets three
                    // entries.
                    cachedValues = new HashMap<>();
                    cachedValues.put("DATA_STEP", step);
                    cachedValues.put("DATA_CALORIE", calorie);
                    cachedValues.put("DATA_DISTANCE", distance);
                    value = cachedValues;
                    break;
                }
                case -81: {
                    ArrayList<HashMap<String, Object>> boListTemp = new ArrayList<>();

                    // Records of 7 bytes start at byte 5: year, month, day, hour, minute, second
                    // and one value byte.
                    int boDataLength = data.length - 5;

                    byte[] boData = new byte[boDataLength];
                    System.arraycopy(data, 5, boData, 0, data.length - 5);

                    // i + 6 < length admits only whole records: 15 bytes give records at 0 and 7,
                    // and the last byte is ignored.
                    for (int i = 0; i + 6 < boDataLength; i += 7) {
                        // The year is built by prefixing "20" to the byte's decimal text, so 24
                        // becomes 2024.
                        String timeStr = "20" + boData[i] + "-" + boData[i + 1] + "-" + boData[i + 2] + " " + boData[i + 3] + ":" + boData[i + 4] + ":" + boData[i + 5];
                        Date date = DateUtils.parseDate(timeStr, "yyyy-MM-dd HH:mm:ss");

                        HashMap<String, Object> temp = new HashMap<>();

                        temp.put("date", date);
                        temp.put("bo", (int) boData[i + 6]);

                        boListTemp.add(temp);
                    }
                    value = boListTemp;
                    break;
                }
                case -78: {
                    if (data.length < 6) return;
                    value = (int) data[5];
                    break;
                }
                case 19: {
                    // Needs at least 16 bytes; a shorter payload sends nothing.
                    if (data.length > 15) {
                        // Bytes 5 to 7 form a dotted version, so 1, 2 and 3 give "1.2.3"; byte 8
                        // and the 3-byte unsigned value from bytes 9 to 11 follow it in the reply
                        // array.
                        String version = (int) data[5] + "." + (int) data[6] + "." + (int) data[7];
                        byte[] kk = new byte[]{data[9], data[10], data[11]};
                        int packetLength = ByteUtils.bytesToUnsignedInt(kk);
                        Object[] objects = new Object[]{version, (int) data[8], packetLength};
                        receiver.onReply(data[0], key, objects);
                    }
                    return;
                }
                case 47: {
                    AppLogger.INSTANCE.log("读取系统返回  \n " + ByteUtils.bytesToHex(data));
                    // The fixed settings block runs to byte 78, so fewer than 79 bytes gives no
                    // reply.
                    if (data.length < 79) return;
                    byte[] requestAlarm = new byte[25];
                    byte[] requestSit = new byte[8];
                    byte[] reqestUserInfo = new byte[8];
                    byte[] requestSys = new byte[1];
                    byte[] requestSleep = new byte[5];
                    byte[] requestWake = new byte[6];
                    byte[] requestState = new byte[4];
                    byte[] requestDrink = new byte[8];
                    byte[] requestReserved = new byte[2];
                    byte[] requestStep = new byte[4];
                    byte[] wristState = new byte[3];

                    byte[] requestChristmas = new byte[1];
                    byte[] requestChristmasContent = new byte[6];


                    // Byte offsets: alarms 5 to 29, sit 30 to 37, user 38 to 45, sys 46, sleep 47
                    // to 51, wake 52 to 57, state 58 to 61, drink 62 to 69, 70 to 71, step 72 to
                    // 75, wrist 76 to 78.
                    System.arraycopy(data, 5, requestAlarm, 0, 25);
                    System.arraycopy(data, 30, requestSit, 0, 8);
                    System.arraycopy(data, 38, reqestUserInfo, 0, 8);
                    System.arraycopy(data, 46, requestSys, 0, 1);
                    System.arraycopy(data, 47, requestSleep, 0, 5);
                    System.arraycopy(data, 52, requestWake, 0, 6);
                    System.arraycopy(data, 58, requestState, 0, 4);
                    System.arraycopy(data, 62, requestDrink, 0, 8);
                    System.arraycopy(data, 70, requestReserved, 0, 2);
                    System.arraycopy(data, 72, requestStep, 0, 4);
                    System.arraycopy(data, 76, wristState, 0, 3);

                    //闹钟解析 start
                    ArrayList<Alarm> alarmList = new ArrayList<>();
                    AppLogger.INSTANCE.log("解析闹钟数据  \n "  + ByteUtils.bytesToHex(requestAlarm));
                    // Five alarms of 5 bytes each: hour, minute, repeat bits, type and an enabled
                    // flag that is true only for 1.
                    for (int i = 0; i < 25; i += 5) {
                        // If byteToBinary yields eight digits with the high bit first, reversing
                        // puts bit 0 at index 0, which is read as sunStr, then monStr, and so on
                        // up to satStr at index 6.
                        String repeatStr = new StringBuilder(ByteUtils.byteToBinary(requestAlarm[i + 2])).reverse().toString();
                        String sunStr = repeatStr.substring(0, 1);
                        String monStr = repeatStr.substring(1, 2);
                        String tusStr = repeatStr.substring(2, 3);
                        String wedStr = repeatStr.substring(3, 4);
                        String thuStr = repeatStr.substring(4, 5);
                        String friStr = repeatStr.substring(5, 6);
                        String satStr = repeatStr.substring(6, 7);

                        AppLogger.INSTANCE.log("---   repeatStr  "+ repeatStr);
                        // Moves the Saturday bit to the front; with only the Sunday and Monday
                        // bits set this gives "0110000", and the appended "0" makes "01100000".
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(satStr);
                        stringBuilder.append(sunStr);
                        stringBuilder.append(monStr);
                        stringBuilder.append(tusStr);
                        stringBuilder.append(wedStr);
                        stringBuilder.append(thuStr);
                        stringBuilder.append(friStr);


                        Alarm alarm = new Alarm();
                        alarm.setHour(requestAlarm[i]);
                        alarm.setMinute(requestAlarm[i + 1]);
                        AppLogger.INSTANCE.log("---   stringBuilder.toString()  "+ stringBuilder.toString());
                        //控制需要 倒转以符合系统周期
                        alarm.setRepeat(stringBuilder.toString() + "0");
                        alarm.setType(requestAlarm[i + 3]);
                        alarm.setEnabled(requestAlarm[i + 4] == 1);
                        alarmList.add(alarm);
                    }
                    //闹钟解析 end

                    //久坐提醒 start

                    HashMap<String, Object> mapSit = new HashMap<>();
                    mapSit.put("enable", requestSit[0] == 1);
                    mapSit.put("start", (int) requestSit[1]);
                    mapSit.put("end", (int) requestSit[2]);
                    mapSit.put("repeat", ByteUtils.byteToBinary(requestSit[3]));
                    // time and threshold are 2-byte unsigned values from bytes 4 to 5 and 6 to 7
                    // of the sit block.
                    mapSit.put("time", ByteUtils.bytesToUnsignedInt(new byte[]{requestSit[4], requestSit[5]}));
                    mapSit.put("threshold", ByteUtils.bytesToUnsignedInt(new byte[]{requestSit[6], requestSit[7]}));
                    AppLogger.INSTANCE.log("久坐提醒 接收 " + mapSit.toString());
                    //久坐提醒 end

                    //个人信息 start

                    HashMap<String, Object> mapUserInfo = new HashMap<>();
                    mapUserInfo.put("sex", (int) reqestUserInfo[0]);
                    int age = reqestUserInfo[1];
                    mapUserInfo.put("age", age);
                    // Height and weight are read as single unsigned bytes, so 180 stays 180 rather
                    // than turning negative, while age uses the signed byte.
                    int height = ByteUtils.bytesToUnsignedInt(new byte[]{reqestUserInfo[2]});
                    mapUserInfo.put("height", height);
                    int weight = ByteUtils.bytesToUnsignedInt(new byte[]{reqestUserInfo[3]});
                    mapUserInfo.put("weight", weight);
                    // The goal is a 3-byte unsigned value from bytes 4 to 6 of the user block.
                    int goal = ByteUtils.bytesToUnsignedInt(new byte[]{reqestUserInfo[4], reqestUserInfo[5], reqestUserInfo[6]});
                    mapUserInfo.put("goal", goal);
                    // The single sys byte is sent as objects[3].
                    byte state = requestSys[0];
                    //个人信息 end

                    //勿扰模式 start

                    HashMap<String, Object> mapSleep = new HashMap<>();
                    mapSleep.put("enable", requestSleep[0] == 1);
                    mapSleep.put("startHour", (int) requestSleep[1]);
                    mapSleep.put("startMin", (int) requestSleep[2]);
                    mapSleep.put("endHour", (int) requestSleep[3]);
                    mapSleep.put("endMin", (int) requestSleep[4]);
                    //勿扰模式 end

                    //抬手亮屏 start

                    HashMap<String, Object> mapWake = new HashMap<>();
                    mapWake.put("enable", requestWake[0] == 1);
                    mapWake.put("startHour", (int) requestWake[1]);
                    mapWake.put("startMin", (int) requestWake[2]);
                    mapWake.put("endHour", (int) requestWake[3]);
                    mapWake.put("endMin", (int) requestWake[4]);
                    mapWake.put("interval", (int) requestWake[5]);
                    //抬手亮屏 end

                    //系统设置
                    HashMap<String, Object> mapState = new HashMap<>();
                    mapState.put("language", (int) requestState[0]);
                    mapState.put("hour", (int) requestState[1]);
                    mapState.put("screen", (int) requestState[2]);
                    mapState.put("pair", (int) requestState[3]);
                    //系统设置 end

                    //喝水提醒 start

                    HashMap<String, Object> mapDrink = new HashMap<>();
                    mapDrink.put("enable", requestDrink[0] == 1);
                    mapDrink.put("startHour", (int) requestDrink[1]);
                    mapDrink.put("startMin", (int) requestDrink[2]);
                    mapDrink.put("endHour", (int) requestDrink[3]);
                    mapDrink.put("endMin", (int) requestDrink[4]);
                    mapDrink.put("repeat", ByteUtils.byteToBinary(requestDrink[5]));
                    mapDrink.put("interval", ByteUtils.bytesToUnsignedInt(new byte[]{requestDrink[6], requestDrink[7]}));
                    AppLogger.INSTANCE.log("喝水提醒  接受  " + mapDrink.toString());
                    AppLogger.INSTANCE.log("喝水提醒  接受  " + ByteUtils.bytesToHex(requestDrink));
                    //喝水提醒 end

                    //目标步数 start
                    int stepTarget = ByteUtils.bytesToUnsignedInt(new byte[]{requestStep[0], requestStep[1], requestStep[2]});
                    //目标步数 end

                    //wrist state start
                    HashMap<String, Object> mapWristState = new HashMap<>();
                    mapWristState.put("hand",(int)wristState[0]);
                    mapWristState.put("raise",wristState[1] == 1);
                    mapWristState.put("wrist",wristState[2] == 1);
                    //wrist state end

                    Object[] objects = new Object[13];
                    // Reply layout: alarms, sit, user info, sys state, sleep, wake, system
                    // settings, drink, step target at 0 to 8, and the optional trailing bytes at
                    // 10 to 12.
                    objects[0] = alarmList;
                    objects[1] = mapSit;
                    objects[2] = mapUserInfo;
                    objects[3] = (int) state;
                    objects[4] = mapSleep;
                    objects[5] = mapWake;
                    objects[6] = mapState;
                    objects[7] = mapDrink;
                    objects[8] = stepTarget;

                    // Only lengths 80 and 86 fill the trailing slots; at 79 or any other length
                    // slots 10 to 12 stay null, since new array elements are null.
                    switch (data.length) {
                        case 80:{
                            System.arraycopy(data, 79, requestChristmas, 0, 1);
                            objects[10] = requestChristmas;
                            objects[11] = null;
                            objects[12] = null;
                            break;
                        }
                        case 79:
                        {
                            objects[10] = null;
                            objects[11] = null;
                            objects[12] = null;
                            break;
                        }
                        case 86:{
                            System.arraycopy(data, 79, requestChristmas, 0, 1);
                            System.arraycopy(data, 80, requestChristmasContent, 0, 6);
                            objects[10] = requestChristmas;
                            objects[11] = requestChristmasContent;
                            objects[12] = null;
                            break;
                        }
                    }

                    // data[2] is the same byte as key, so this reply uses key 47 like the others.
                    receiver.onReply(data[0], data[2], objects);
                    return;
                }
                case 81: {
                    AppLogger.INSTANCE.log("find phone");
                    // The whole payload is passed on undecoded.
                    receiver.onReply(data[0], key, data);
                    return;
                }
                case -94: {
                    // Needs more than 7 bytes; the reply holds year (byte 5 plus 2000), month, day
                    // and a list of 3-byte records starting at byte 8.
                    if (data.length > 7) {
                        Object[] objects = new Object[4];
                        ArrayList<HashMap<String, Object>> listTemp = new ArrayList<>();
                        objects[0] = data[5] + 2000;
                        objects[1] = (int) data[6];
                        objects[2] = (int) data[7];

                        int dataLength = data.length - 8;
                        byte[] beforeData = new byte[dataLength];
                        System.arraycopy(data, 8, beforeData, 0, data.length - 8);

                        // Only whole 3-byte records are read: 14 bytes leave 6 after the header,
                        // which is two records.
                        for (int i = 0; i + 2 < dataLength; i += 3) {
                            HashMap<String, Object> temp = new HashMap<>();
                            byte type = beforeData[i];

                            // A mode byte above 2 is reported as 1; lower values, negative ones
                            // included, pass through unchanged.
                            if (type > 2) {
                                type = 1;
                            }

                            temp.put("sleepMode", (int) type);
                            temp.put("sleepHour", (int) beforeData[i + 1]);
                            temp.put("sleepMinute", (int) beforeData[i + 2]);
                            listTemp.add(temp);
                        }
                        objects[3] = listTemp;
                        receiver.onReply(data[0], key, objects);
                    }
                    return;
                }
                case -93: {
                    // Exactly 105 bytes are required: bytes 9 to 104 give 96 bytes, which are 24
                    // hourly 4-byte counts; byte 8 is skipped.
                    if (data.length == 105) {
                        byte year = data[5];
                        byte month = data[6];
                        byte day = data[7];

                        byte[] dataTemp = new byte[96];

                        System.arraycopy(data, 9, dataTemp, 0, data.length - 9);

                        int[] stepArray = new int[24];
                        for (int i = 0; i < 96; i += 4) {
                            // An hour whose first byte is 0xFF counts as zero steps.
                            if (dataTemp[i] == (byte) 0xFF) {
                                stepArray[i / 4] = 0;
                                continue;
                            }
                            stepArray[i / 4] = ByteUtils.bytesToUnsignedInt(new byte[]{dataTemp[i], dataTemp[i + 1], dataTemp[i + 2], dataTemp[i + 3]});
                        }

                        ArrayList<HashMap<String, Object>> stepListTemp = new ArrayList<>();

                        for (int i = 0; i < 24; i++) {
                            // Hours with zero steps are left out, so an idle day gives an empty
                            // list that is still sent.
                            if (stepArray[i] > 0) {
                                HashMap<String, Object> temp = new HashMap<>();
                                temp.put("year", "20" + (int) year);
                                temp.put("month", (int) month);
                                temp.put("day", (int) day);
                                temp.put("hour", i);
                                temp.put("step", stepArray[i]);
                                stepListTemp.add(temp);
                            }
                        }
                        receiver.onReply(data[0], key, stepListTemp);
                        return;
                    }
                    AppLogger.INSTANCE.logError("计步历史数据错误");
                    return;
                }
                case -92: {
                    // 7-byte records from byte 5: date and time bytes, then one value byte
                    // reported as heart.
                    int entireLength = data.length - 5;
                    byte[] newData = new byte[entireLength];

                    System.arraycopy(data, 5, newData, 0, data.length - 5);

                    AppLogger.INSTANCE.log("历史心率返回   " + ByteUtils.bytesToHex(newData));

                    ArrayList<HashMap<String, Object>> entityList = new ArrayList<>();

                    for (int i = 0; i + 6 < entireLength; i += 7) {
                        String timeTemp = "20" + newData[i] + "-" + newData[i + 1] + "-" + newData[i + 2] + " " + newData[i + 3] + ":" + newData[i + 4] + ":" + newData[i + 5];
                        AppLogger.INSTANCE.log("历史心率返回 " + timeTemp + "  心率 " + newData[i + 6]);

                        Date date = DateUtils.parseDate(timeTemp, "yyyy-MM-dd HH:mm:ss");

                        HashMap<String, Object> temp = new HashMap<>();
                        temp.put("date", date);
                        temp.put("heart", (int) newData[i + 6]);

                        entityList.add(temp);
                    }

                    // An empty list, from fewer than 12 bytes, sends no reply at all.
                    if (entityList.size() > 0){
                        value = entityList;
                    }
                    else {
                        return;
                    }
                    break;
                }
                case -91: {
                    AppLogger.INSTANCE.log("历史运动返回   " + ByteUtils.bytesToHex(data));

                    // Record size is chosen by divisibility; a length divisible by both 16 and 49,
                    // such as 0 or 784, takes the 16-byte path, and 0 sends an empty list.
                    int sportLength = data.length - 5;
                    byte[] sportData = new byte[sportLength];
                    System.arraycopy(data, 5, sportData, 0, data.length - 5);

                    // 16-byte records: date, start and end time in bytes 0 to 6, byte 7 skipped, a
                    // 4-byte step count and a 4-byte float calorie value.
                    if (sportLength % 16 == 0) {
                        ArrayList<HashMap<String, Object>> list = new ArrayList<>();

                        for (int i = 0; i < sportLength; i += 16) {
                            byte year = sportData[i];
                            byte month = sportData[i + 1];
                            byte day = sportData[i + 2];
                            byte startHour = sportData[i + 3];
                            byte startMin = sportData[i + 4];
                            byte endHour = sportData[i + 5];
                            byte endMin = sportData[i + 6];

                            // Each record's type entry is the key itself, not a byte from the
                            // record.
                            int stepNumber = ByteUtils.bytesToInt(new byte[]{sportData[i + 8], sportData[i + 9], sportData[i + 10], sportData[i + 11]});
                            float calorie = ByteUtils.bytesToFloat(new byte[]{sportData[i + 12], sportData[i + 13], sportData[i + 14], sportData[i + 15]});

                            HashMap<String, Object> map = new HashMap<>();
                            map.put("year", (int) year);
                            map.put("month", (int) month);
                            map.put("day", (int) day);
                            map.put("startHour", (int) startHour);
                            map.put("startMin", (int) startMin);
                            map.put("endHour", (int) endHour);
                            map.put("endMin", (int) endMin);
                            map.put("type", key);
                            map.put("step", stepNumber);
                            map.put("calorie", calorie);

                            list.add(map);
                        }
                        receiver.onReply(data[0], key, list);
                        return;
                    }
                    // 49-byte records begin with a type byte, then date and time, four 4-byte
                    // unsigned totals, three heart bytes and three 2-byte rate and pace triples.
                    if (sportLength % 49 == 0) {
                        ArrayList<HashMap<String, Object>> list = new ArrayList<>();

                        for (int i = 0; i < sportLength; i += 49) {
                            byte type = sportData[i];                            //运动类型
                            byte year = sportData[i + 1];
                            byte month = sportData[i + 2];
                            byte day = sportData[i + 3];
                            byte hour = sportData[i + 4];
                            byte min = sportData[i + 5];
                            byte sec = sportData[i + 6];

                            int sportTime = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 7], sportData[i + 8], sportData[i + 9], sportData[i + 10]});   //运动时间
                            int distance = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 11], sportData[i + 12], sportData[i + 13], sportData[i + 14]});  //运动距离
                            int cal = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 15], sportData[i + 16], sportData[i + 17], sportData[i + 18]});   //运动卡路里

                            int step = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 19], sportData[i + 20], sportData[i + 21], sportData[i + 22]});

                            byte maxHeart = sportData[i + 23];
                            byte avgHeart = sportData[i + 24];
                            byte minHeart = sportData[i + 25];

                            int maxBPM = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 26], sportData[i + 27]});
                            int avgBPM = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 28], sportData[i + 29]});
                            int minBPM = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 30], sportData[i + 31]});

                            int maxPace = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 32], sportData[i + 33]});
                            int avgPace = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 34], sportData[i + 35]});
                            int minPace = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 36], sportData[i + 37]});

                            int gpsCount = ByteUtils.bytesToUnsignedInt(new byte[]{sportData[i + 19], sportData[i + 20], sportData[i + 21], sportData[i + 22]});

                            HashMap<String, Object> map = new HashMap<>();
                            // The year is stored as a number here (byte plus 2000), unlike the
                            // "20" text prefix used for other keys.
                            map.put("year", year + 2000);
                            map.put("month", (int) month);
                            map.put("day", (int) day);
                            map.put("hour", (int) hour);
                            map.put("minute", (int) min);
                            map.put("second", (int) sec);

                            map.put("type", (int) type);
                            map.put("sportTime", sportTime);
                            map.put("sportDistance", distance);
                            map.put("sportCalorie", cal);
                            map.put("sportStep", step);

                            map.put("maxHeart", (int) maxHeart);
                            map.put("avgHeart", (int) avgHeart);
                            map.put("minHeart", (int) minHeart);

                            map.put("maxFrequency", maxBPM);
                            map.put("avgFrequency", avgBPM);
                            map.put("minFrequency", minBPM);

                            map.put("maxPace", maxPace);
                            map.put("avgPace", avgPace);
                            map.put("minPace", minPace);

                            map.put("gpsNumber", gpsCount);

                            list.add(map);
                        }
                        receiver.onReply(data[0], key, list);
                    }
                    return;
                }
                // Unknown keys in these groups produce no reply.
                default:
                    return;
            }
        }

        // Reached only by branches that set value; the group byte and key are passed along with
        // it.
        receiver.onReply(data[0], key, value);
    }
}
