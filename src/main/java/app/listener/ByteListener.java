/*
 * Callback that receives a pair of byte values together.
 */
package app.listener;

public interface ByteListener {
    void onBytes(byte first, byte second);
}
