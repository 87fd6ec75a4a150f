// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.bluetooth.utils;

/** Writers into byte arrays: IntWriter little-endian (headers), ColorWriter big-endian (pixels). */
public class ByteUtils {
    public static class IntWriter {
        public static void putShort(byte[] data, int offset, int value) {
            data[offset] = (byte) value;
            data[offset + 1] = (byte) (value >> 8);
        }

        public static void putInt32(byte[] data, int offset, long value) {
            for (int i = 0; i < 4; i++) data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    public static class ColorWriter {
        public static void putShort(byte[] data, int offset, int value) {
            data[offset] = (byte) (value >> 8);
            data[offset + 1] = (byte) value;
        }
    }
}
