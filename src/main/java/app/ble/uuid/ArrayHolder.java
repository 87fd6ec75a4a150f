/*
 * Holds one fixed array of four ints, shared by all callers.
 */
package app.ble.uuid;

public final class ArrayHolder {
    public static final int[] ITEMS;
    public static final Companion COMPANION = new Companion();

    public ArrayHolder() {
    }

    public static final class Companion {

        private Companion() {
        }
    }

    static {
        // The array is mutable and shared, so any write through ITEMS is seen everywhere.
        ITEMS = new int[]{1, 2, 5, 3};
    }
}
