package lib.util.codec.cipher.xor;

/**
 * State of the rolling XOR key of the ISP link.
 */
public class ByteUtils {
    /** Index of the next key byte; it keeps counting across packets. */
    public static int xorIndex;
}
