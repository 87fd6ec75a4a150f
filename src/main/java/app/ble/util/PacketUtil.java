package app.ble.util;

import app.ble.sender.DataParser;

/**
 * Framing of the own watch protocol, the inverse of DataParser.reassemble and commandParse: a
 * payload is {group, 0, key, length high, length low, data...}; a frame puts an 8-byte head in
 * front of it: 0xBA, 0, payload length (big-endian), 0, CRC-8 of the payload, sequence number
 * (big-endian).
 */
public final class PacketUtil {
    private PacketUtil() {
    }

    public static byte[] build(byte header, byte id, byte[] data) {
        byte[] payload = new byte[5 + data.length];
        payload[0] = header;
        payload[2] = id;
        payload[3] = (byte) (data.length >> 8);
        payload[4] = (byte) data.length;
        System.arraycopy(data, 0, payload, 5, data.length);
        return payload;
    }

    public static byte[] wrap(byte[] payload, int sequence) {
        byte[] frame = new byte[8 + payload.length];
        frame[0] = (byte) 0xBA;
        frame[2] = (byte) (payload.length >> 8);
        frame[3] = (byte) payload.length;
        frame[5] = (byte) DataParser.checksum(payload);
        frame[6] = (byte) (sequence >> 8);
        frame[7] = (byte) sequence;
        System.arraycopy(payload, 0, frame, 8, payload.length);
        return frame;
    }
}
