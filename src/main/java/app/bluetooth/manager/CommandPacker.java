/*
 * Builds outgoing command packets. Each packer lays out a fixed payload (alarms, user settings,
 * MAC address, current time, a framed data block, an alarm time) and passes it to wrapPacket,
 * which builds it with PacketUtil and wraps it with the command queue's pending count plus one.
 * The shared BluetoothManager is read only to look up that queue, so packing before its init still
 * works but passes 0. languageCode maps a Locale to the language byte that packUserSettings takes.
 * The pack, packData and similarly named methods at the end only forward to these packers.
 */
package app.bluetooth.manager;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.ble.link.CommandQueue;
import app.ble.sender.DataParser;
import app.util.ByteUtils;
import app.util.DateUtils;
import app.ble.util.PacketUtil;
import app.util.AppLogger;
import app.ble.model.Alarm;

public class CommandPacker {

    public static CommandPacker instance = null;

    public static CommandPacker getInstance() {
        if (instance == null) {
            synchronized (CommandPacker.class) {
                if (instance == null) {
                    instance = new CommandPacker();
                }
            }
        }
        return instance;
    }

    public BluetoothManager bluetoothManager = null;

    public DataParser packetSender = null;

    public CommandPacker() {
        bluetoothManager = BluetoothManager.getInstance();
    }



    /**
     * Five raw bytes of header, 0, id, 0, 0 go straight to PacketUtil.wrap without
     * PacketUtil.build.
     */
    public final byte[] packEmpty(byte header, byte id) {
        if (bluetoothManager == null) {
            AppLogger.INSTANCE.log("FundoBluetoothManager is null ");
            throw new NullPointerException("FundoBluetoothManager is null ");
        }

        byte[] bytes = {header, 0, id, 0, 0};

        CommandQueue commandQueue = bluetoothManager.commandQueue;
        // The second argument is the number of queued commands plus one, or 0 before
        // BluetoothManager.init has created a queue.
        return PacketUtil.wrap(bytes, commandQueue != null ? commandQueue.queue.size() + 1 : 0);
    }

    /**
     * Payload is five 5-byte slots of hour, minute, repeat bits, mode and enabled flag. Alarms
     * beyond the fifth are dropped, and unused slots stay zero, so an empty list gives 25 zero
     * bytes.
     */
    public byte[] packAlarms(List<? extends Alarm> alarms) {
        AppLogger.INSTANCE.log("command_a2d_setAlarm_pack  remidn size " + alarms.size());
        byte[] data = new byte[25];
        byte[] alarmBytes = new byte[5];
        AppLogger.INSTANCE.log("command_a2d_setAlarm_pack fill remidn size " + alarms.size());
        int count = Math.min(alarms.size(), 5);
        for (int i = 0; i < count; i++) {
            Alarm alarm = alarms.get(i);
            AppLogger.INSTANCE.log("当前第" + i + "个闹钟  " + alarm.toString());
            alarmBytes[0] = alarm.hour;
            alarmBytes[1] = alarm.minute;
            String repeat = alarm.repeat;
            // move the first day to the end, pad to 8 bits and reverse into bit order
            String repeatBits = repeat.substring(1, 7) + repeat.charAt(0) + "0";
            AppLogger.INSTANCE.log("保存闹钟重复=" + repeatBits);
            String reversedBits = new StringBuffer(repeatBits).reverse().toString();
            if (reversedBits.length() == 8) {
                alarmBytes[2] = ByteUtils.bitStringToByte(reversedBits);
                alarmBytes[3] = alarm.mode;
                alarmBytes[4] = (byte) (alarm.enabled ? 1 : 0);
                // Slot i starts at byte i * 5, so the third alarm (i = 2) fills bytes 10 to 14.
                int offset = i * 5;
                AppLogger.INSTANCE.log("闹钟分段数据   " + i + "  下标 " + offset + "   " + ByteUtils.bytesToHexString(alarmBytes));
                System.arraycopy(alarmBytes, 0, data, offset, 5);
            }
        }
        AppLogger.INSTANCE.log("闹钟拼接数据   " + ByteUtils.bytesToHexString(data));
        return wrapPacket((byte) 2, (byte) 33, data);
    }

    public byte[] packUserSettings(byte language, boolean is24Hour) {
        // The byte is inverted: 1 means 12-hour and 0 means 24-hour.
        byte hourFormat = (byte) (!is24Hour ? 1 : 0);
        // The last two payload bytes are fixed at 60 and 0 whatever the arguments.
        byte[] data = {language, hourFormat, (byte) 60, (byte) 0};
        AppLogger.INSTANCE.log("系统用户设置下发  \n  语言代码  " + language + " 小时制设置 " + hourFormat + " 亮屏时间   " + 60
                + "  是否配对  " + 0);
        return wrapPacket((byte) 2, (byte) 39, data);
    }

    /**
     * Output is 13 bytes: macFlag from offset 0, the six address bytes from offset 6, and a final
     * 1 at offset 12.
     */
    public byte[] packMacAddress(byte[] macFlag, String macAddress) {
        byte[] macBytes = new byte[6];
        String[] macs = macAddress.split(":");
        int index = 0;
        for (String mac : macs) {
            // Each colon-separated part is parsed as hex, e.g. "A4" becomes 0xA4. A non-hex part
            // throws NumberFormatException, and more than six parts overflow macBytes.
            macBytes[index++] = Integer.decode("0x" + mac).byteValue();
        }
        byte[] packMacBytes = new byte[13];
        System.arraycopy(macFlag, 0, packMacBytes, 0, macFlag.length);
        System.arraycopy(macBytes, 0, packMacBytes, 6, macBytes.length);
        packMacBytes[packMacBytes.length - 1] = 1;

        return wrapPacket((byte) 4, (byte) 0x44, packMacBytes);
    }

    public byte[] packTime(boolean is24Hour) {
        Date date = new Date();
        byte year = (byte) (DateUtils.getYear(date) - 2000);//remove millennium
        byte month = (byte) DateUtils.getMonth(date);
        byte day = (byte) DateUtils.getDayOfMonth(date);
        byte hour = (byte) DateUtils.getHourOfDay(date);
        byte minute = (byte) DateUtils.getMinute(date);
        byte second = (byte) DateUtils.getSecond(date);
        byte week = (byte) DateUtils.getDayOfWeek(date);

        // Seven bytes: the year as an offset from 2000, month, day, hour, minute and second, then
        // 1 for 24-hour or 0 otherwise.
        byte[] data = {year, month, day, hour, minute, second, is24Hour ? (byte) 1 : (byte) 0};
        return wrapPacket((byte) 0x02, (byte) 0x20, data);
    }

    /**
     * Shared final step for the packers. It throws only if bluetoothManager has been set to null,
     * since the constructor assigns it.
     */
    public final byte[] wrapPacket(byte header, byte id, byte[] data) {
        if (bluetoothManager == null) {
            AppLogger.INSTANCE.log("FundoBluetoothManager is null ");
            throw new NullPointerException("FundoBluetoothManager is null ");
        }
        byte[] bytes = PacketUtil.build(header, id, data);
        CommandQueue commandQueue = bluetoothManager.commandQueue;
        return PacketUtil.wrap(bytes, commandQueue != null ? commandQueue.queue.size() + 1 : 0);
    }

    /**
     * Puts an 8-byte head in front of data: type in bytes 0 to 1, id in 2 to 3, data length in 4
     * to 5, and a checksum in 6 to 7. The result is then wrapped as command 0x14/0x03.
     */
    public byte[] packFrame(int type, int id, byte[] data) {
        byte[] head = new byte[8];//6字节头+2字节数据校验
        byte[] typeByte = ByteUtils.hexStringToBytes(Integer.toHexString(type));
        // A one-byte conversion fills the low slot and zeroes the high slot, and two bytes fill
        // both in order. Any other length leaves both slots zero, and the same holds for id.
        switch (typeByte.length) {
            case 1:
                head[0] = 0;
                head[1] = typeByte[0];
                break;
            case 2:
                head[0] = typeByte[0];
                head[1] = typeByte[1];
                break;
            case 0:
                head[0] = 0;
                head[1] = (byte) type;
                break;
        }
        byte[] idByte = ByteUtils.hexStringToBytes(Integer.toHexString(id));
        switch (idByte.length) {
            case 1:
                head[2] = 0;
                head[3] = idByte[0];
                break;
            case 2:
                head[2] = idByte[0];
                head[3] = idByte[1];
                break;
            case 0:
                head[2] = 0;
                head[3] = (byte) id;
                break;
        }
        byte[] dataTotalSize = ByteUtils.hexStringToBytes(Integer.toHexString(data.length));
        switch (dataTotalSize.length) {
            case 1:
                head[4] = 0;
                head[5] = dataTotalSize[0];
                break;
            // Unlike type and id, a two-byte length is stored with the second converted byte
            // first.
            case 2:
                head[4] = dataTotalSize[1];
                head[5] = dataTotalSize[0];
                break;
            case 0:
                head[4] = 0;
                head[5] = (byte) data.length;
                break;
        }
        int checksum = ByteUtils.checksum(data);
        // The checksum goes in high byte first, e.g. 0x1234 gives head[6] = 0x12 and head[7] =
        // 0x34.
        head[6] = (byte) ((checksum >> 8) & 0xFF);
        head[7] = (byte) (checksum & 0xFF);


        byte[] frame = new byte[head.length + data.length];
        // Copies the head into bytes 0 to 7 and data from byte 8 on, so the frame is always 8 +
        // data.length bytes.
        for (int i = 0; i < frame.length; i++) {
            if (i < 8) {
                frame[i] = head[i];
            } else {
                frame[i] = data[i - 8];
            }
        }
        return wrapPacket((byte) 0x14, (byte) 0x03, frame);
    }

    public byte[] packAlarmTime(byte position, Date date) {
        byte year = (byte) (DateUtils.getYear(date) - 2000);//remove millennium
        byte month = (byte) DateUtils.getMonth(date);
        byte day = (byte) DateUtils.getDayOfMonth(date);
        byte hour = (byte) DateUtils.getHourOfDay(date);
        byte minute = (byte) DateUtils.getMinute(date);
        byte second = (byte) DateUtils.getSecond(date);
        byte week = (byte) DateUtils.getDayOfWeek(date);

        // Seven bytes: the caller's position byte, then the year as an offset from 2000, month,
        // day, hour, minute and second, wrapped as 0x0a/0xa0.
        byte[] data = {position, year, month, day, hour, minute, second};
        return wrapPacket((byte) 0x0a, (byte) 0xa0, data);
    }

    public int languageCode(Locale locale) {
        // Starts at 1, so any language not matched below also gets 1.
        int languageCode = 1;
        String language = locale.getLanguage();
        String country = locale.getCountry();

        AppLogger.INSTANCE.log("getSystemLanguage: locale = " + locale.toString());
        if (language.equals("zh")) {
            // Only zh with country CN gives 0; zh with any other country, or none, gives 14.
            if (country.equals("CN")) {
                languageCode = 0;//中文简体
            } else {
                languageCode = 14;//中文繁体
            }
        } else if (language.equals("en") || language.equals("us")) {
            languageCode = 1;//英文
        } else if (language.equals("ru")) {
            languageCode = 2;//俄语
        } else if (language.equals("es")) {
            languageCode = 3;//西班牙语
        } else if (language.equals("de")) {
            languageCode = 4;//德语
        } else if (language.equals("it")) {
            languageCode = 5;//意大利语
        } else if (language.equals("fr")) {
            languageCode = 6;//法语
        } else if (language.equals("pt")) {
            languageCode = 7;//葡萄牙语
        } else if (language.equals("pl")) {
            languageCode = 8;//波兰语
        } else if (language.equals("nl")) {
            languageCode = 9;//荷兰语
        } else if (language.equals("el")) {
            languageCode = 10;//希腊语
        } else if (language.equals("iw")) {
            languageCode = 15;//希伯来语
        } else if (language.equals("ja")) {
            languageCode = 16;//日语
        } else if (language.equals("sv")) {
            languageCode = 18;//瑞典语
        } else if (language.equals("cs")) {
            languageCode = 19;//捷克语
        } else if (language.equals("uk")) {
            languageCode = 25;//乌克兰语
        } else if (language.equals("fi")) {
            languageCode = 26;//芬兰语
        } else if (language.equals("nb")) {
            languageCode = 27;//挪威语
        } else if (language.equals("ko")) {
            languageCode = 28;//韩语
        } else if (language.equals("id")) {
            languageCode = 29;//印尼语
        } else if (language.equals("kk")) {
            languageCode = 30;//哈萨克语
        } else if (language.equals("vi")) {
            languageCode = 31;//越南语
        } else if (language.equals("hi")) {
            languageCode = 32;//印地语（印度）
        }
        return languageCode;
    }

    /** The names WatchManager and GpsSportActivity call the packers above by. */
    public final byte[] pack(byte header, byte id) { return packEmpty(header, id); }

    public final byte[] pack(byte header, byte id, byte[] data) { return wrapPacket(header, id, data); }

    public final byte[] packData(byte header, byte id, byte[] data) { return wrapPacket(header, id, data); }

    /**
     * Forwards to packFrame unchanged.
     */
    public byte[] packFlashData(int type, int id, byte[] data) { return packFrame(type, id, data); }

    public byte[] packLanguage(byte language, boolean is24Hour) { return packUserSettings(language, is24Hour); }

    public byte[] packSetTime(boolean is24Hour) { return packTime(is24Hour); }

    /**
     * type becomes the position byte at the start of the alarm-time payload.
     */
    public byte[] packSyncData(byte type, Date date) { return packAlarmTime(type, date); }
}
