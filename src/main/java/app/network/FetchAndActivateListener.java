package app.network;

import app.util.AppLogger;

import h.m.a.b.m.d;
import h.m.a.b.m.i;

/**
 * Holds no state, so the one shared instance below can serve every call; it only logs the outcome.
 */
public final class FetchAndActivateListener<TResult> implements d<Boolean> {
    @Override
    public final void a(i<Boolean> task) {
        if (task.l()) {
            AppLogger.INSTANCE.info("fetchAndActivate  success");
        } else {
            AppLogger.INSTANCE.info("fetchAndActivate  fail");
        }
    }

    public static final FetchAndActivateListener instance = new FetchAndActivateListener<>();
}
