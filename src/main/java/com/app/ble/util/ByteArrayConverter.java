package com.app.ble.util;

/**
 * Big-endian bytes of an int, as the live sport packet is built from.
 */
public final class ByteArrayConverter {
    public static byte[] intToFourBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] intToTwoBytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
