package app.ble.util;

/**
 * Byte and hex helpers of the watch protocol.
 */
public final class ByteUtils {

    /** "1a2" -> {0x01, 0x1a}: an odd length gets a leading 0; "" gives an empty array. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) return new byte[0];
        if (hex.length() % 2 != 0) hex = "0" + hex;
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return hexStringToBytes(hex);
    }

    /** Upper-case hex, two digits a byte, no separator; null gives "". */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        return bytesToHexString(bytes);
    }

    /** Hex with a space between bytes, for logs. */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (byte b : bytes) sb.append(String.format("%02X ", b & 0xFF));
        return sb.toString().trim();
    }

    /** "0x" and the hex digits without leading zeros, e.g. {0x0a} -> "0xA". */
    public static String toShortHex(byte[] bytes) {
        String hex = bytesToHexString(bytes).replaceFirst("^0+(?=.)", "");
        return "0x" + hex;
    }

    /** "00000101" (most significant bit first) -> 5. */
    public static byte bitStringToByte(String bits) {
        return (byte) Integer.parseInt(bits, 2);
    }

    public static byte binaryToByte(String bits) {
        return bitStringToByte(bits);
    }

    /** Big-endian four bytes. */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /** Sum of the unsigned bytes, kept to 16 bits. */
    public static int checksum(byte[] data) {
        int sum = 0;
        for (byte b : data) sum += b & 0xFF;
        return sum & 0xFFFF;
    }
}
