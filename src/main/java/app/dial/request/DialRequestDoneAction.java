/*
 * An RxJava completion action that only logs that the watch-face request has finished.
 */
package app.dial.request;

import app.util.AppLogger;
import io.reactivex.functions.Action;

public final class DialRequestDoneAction implements Action {
    public static final DialRequestDoneAction INSTANCE = new DialRequestDoneAction();

    @Override
    public final void run() {
        AppLogger.INSTANCE.log("表盘请求完成");
    }
}
