/*
 * Holds only an empty companion object, with no fields or behavior.
 */
package app.ble.uuid;

public final class SharedHolder {
    public static final Companion COMPANION = new Companion();

    public SharedHolder() {
    }

    public static final class Companion {

        private Companion() {
        }

    }
}
