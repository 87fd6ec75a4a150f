// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.command;

/** The 8-byte frame header: 0xBA, flags, payload length (2, big-endian), 2 reserved, sequence (2). */
public class PacketHeader {
    public static byte[] create(int payloadLength) {
        return new byte[]{(byte) 0xBA, 0, (byte) (payloadLength >> 8), (byte) payloadLength, 0, 0, 0, 0};
    }

    /** A copy of the header carrying the sequence number. */
    public static byte[] stamp(int sequence, byte[] header) {
        byte[] out = header.clone();
        out[6] = (byte) (sequence >> 8);
        out[7] = (byte) sequence;
        return out;
    }
}
