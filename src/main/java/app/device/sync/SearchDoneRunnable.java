/*
 * Shared, stateless completion action that logs a fixed search-finished message and does nothing
 * else.
 */
package app.device.sync;

import app.util.AppLogger;

public final class SearchDoneRunnable implements io.reactivex.functions.Action {
    public static final SearchDoneRunnable INSTANCE = new SearchDoneRunnable();

    @Override
    public final void run() {
        AppLogger.INSTANCE.log("搜索完毕");
    }
}
