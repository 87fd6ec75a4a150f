package app.isp.loader.board;

public class IspBytes {
    /**
     * The int in the first four bytes, little endian.
     */
    public static int toInt(byte[] bytes) {
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }
}
