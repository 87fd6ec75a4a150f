/*
 * Shared RxJava Action whose run does nothing, for calls that require an action but have no work.
 */
package app.device.sync;

import io.reactivex.functions.Action;

public final class EmptyRunnable implements Action {
    public static final EmptyRunnable INSTANCE = new EmptyRunnable();

    public EmptyRunnable() {
    }

    @Override
    public final void run() {
    }
}
