package app.ble.util;

import app.ble.sender.DataParser;

/**
 * Framing of the watch protocol. A command is header, 0, id, length (2 bytes, big-endian) and the
 * data; a packet on the air is an 8-byte head (0xAB, 0, length of the command big-endian, 0,
 * CRC-8 of the command as DataParser checks it, sequence big-endian) and the command.
 */
public final class PacketUtil {

    public static byte[] build(byte header, byte id, byte[] data) {
        byte[] out = new byte[5 + data.length];
        out[0] = header;
        out[2] = id;
        out[3] = (byte) (data.length >> 8);
        out[4] = (byte) data.length;
        System.arraycopy(data, 0, out, 5, data.length);
        return out;
    }

    public static byte[] wrap(byte[] command, int sequence) {
        byte[] out = new byte[8 + command.length];
        out[0] = (byte) 0xAB;
        out[2] = (byte) (command.length >> 8);
        out[3] = (byte) command.length;
        out[5] = (byte) DataParser.checksum(command);
        out[6] = (byte) (sequence >> 8);
        out[7] = (byte) sequence;
        System.arraycopy(command, 0, out, 8, command.length);
        return out;
    }
}
