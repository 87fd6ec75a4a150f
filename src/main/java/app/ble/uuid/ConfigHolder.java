/*
 * Holds only an empty companion object, with no state or behavior.
 */
package app.ble.uuid;

public final class ConfigHolder {
    public static final Companion COMPANION = new Companion();

    public static final class Companion {

        private Companion() {
        }

    }
}
