// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.command;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Builds the app-to-device (a2d) command frames. The watch answers the bind (0x45) and unbind
 * (0x43) commands with a result byte under the same code.
 */
public class BLEBluetoothManager {
    public static final int BIND = 0x45, UNBIND = 0x43;
    private static final byte SETTING = 0x02, QUERY = 0x03, SYNC = 0x04, ACTION = 0x05;

    /** Arguments: numbers as 4 bytes big-endian, booleans 1 byte, dates y-M-d-H-m-s, the rest as text. */
    private static byte[] pack(byte type, int command, Object... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object arg : args) {
            if (arg instanceof byte[]) out.write((byte[]) arg, 0, ((byte[]) arg).length);
            else if (arg instanceof Boolean) out.write((Boolean) arg ? 1 : 0);
            else if (arg instanceof Number) {
                int v = ((Number) arg).intValue();
                out.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
            } else if (arg instanceof Date) {
                Calendar c = Calendar.getInstance();
                c.setTime((Date) arg);
                out.write(new byte[]{(byte) (c.get(Calendar.YEAR) % 100), (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                        (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)}, 0, 6);
            } else {
                byte[] text = String.valueOf(arg).getBytes(StandardCharsets.UTF_8);
                out.write(text, 0, text.length);
                out.write(0);
            }
        }
        return new CommandBuilder().build(type, (byte) command, out.toByteArray());
    }

    public static byte[] BLE_COMMAND_a2d_setBindDevice_pack(byte[] phoneMac, String address) { return pack(SETTING, BIND, phoneMac, address); }
    public static byte[] BLE_COMMAND_a2d_setUnBindDevice_pack() { return pack(SETTING, UNBIND); }
    public static byte[] BLE_COMMAND_a2d_settime_pack(Date date, boolean is12Hour) { return pack(SETTING, 0x10, date, is12Hour); }
    public static byte[] BLE_COMMAND_a2d_setSystemData_pack(int language, boolean is12Hour) { return pack(SETTING, 0x11, language, is12Hour); }
    public static byte[] BLE_COMMAND_a2d_setUnit_pack(int unit, int temperatureUnit) { return pack(SETTING, 0x12, unit, temperatureUnit); }
    public static byte[] BLE_COMMAND_a2d_setGoal_pack(int steps) { return pack(SETTING, 0x13, steps); }
    public static byte[] BLE_COMMAND_a2d_setStepStride_pack(int walking, int running) { return pack(SETTING, 0x14, walking, running); }
    public static byte[] BLE_COMMAND_a2d_setGesture_pack(int type, boolean raise, boolean wrist) { return pack(SETTING, 0x15, type, raise, wrist); }
    public static byte[] BLE_COMMAND_a2d_setAlarmClock_pack(List<?> alarms) { return pack(SETTING, 0x16, alarms); }
    public static byte[] BLE_COMMAND_a2d_setSedentary_pack(Map<?, ?> setting) { return pack(SETTING, 0x17, setting); }
    public static byte[] BLE_COMMAND_a2d_setDrink_pack(Map<?, ?> setting) { return pack(SETTING, 0x18, setting); }
    public static byte[] BLE_COMMAND_a2d_setDisturb_pack(Map<?, ?> setting) { return pack(SETTING, 0x19, setting); }
    public static byte[] BLE_COMMAND_a2d_setAutoHeartData_pack(Map<?, ?> setting) { return pack(SETTING, 0x1A, setting); }
    public static byte[] BLE_COMMAND_a2d_setBodyTemperatureMonitoringConf_pack(boolean enable, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        return pack(SETTING, 0x1B, enable, startHour, startMinute, endHour, endMinute, interval);
    }
    public static byte[] BLE_COMMAND_a2d_synWeatherData_pack(Map<?, ?> weather) { return pack(SETTING, 0x1C, weather); }
    public static byte[] BLE_COMMAND_a2d_setTakePhoto_pack(int state) { return pack(ACTION, 0x20, state); }
    public static byte[] BLE_COMMAND_a2d_findDevice_pack() { return pack(ACTION, 0x21); }
    public static byte[] BLE_COMMAND_a2d_sendReset_pack() { return pack(ACTION, 0x22); }
    public static byte[] BLE_COMMAND_a2d_sendNotificationData_pack(int type, String message) { return pack(ACTION, 0x23, type, message); }
    public static byte[] BLE_COMMAND_a2d_sendCommandData_pack(byte group, int command, byte[] data) {
        return pack(ACTION, 0x24, new byte[]{group, (byte) command}, data == null ? new byte[0] : data);
    }
    public static byte[] BLE_COMMAND_a2d_getFirmwareData_pack() { return pack(QUERY, 0x30); }
    public static byte[] BLE_COMMAND_a2d_getBraceletSet_pack() { return pack(QUERY, 0x31); }
    public static byte[] BLE_COMMAND_a2d_getBodyTemperatureMonitoringConf_pack() { return pack(QUERY, 0x32); }
    /** date: a yyyy-MM-dd text or a Date. */
    public static byte[] BLE_COMMAND_a2d_synData_pack(int type, Object date) { return pack(SYNC, 0x40, type, date); }
    public static byte[] BLE_COMMAND_a2d_synRealData_pack(int type) { return pack(SYNC, 0x41, type); }
    public static byte[] BLE_COMMAND_a2d_synBodyTemperature_pack(String date) { return pack(SYNC, 0x42, date); }
}
