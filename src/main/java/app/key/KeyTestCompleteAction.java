package app.key;

import app.util.AppLogger;

/**
 * Shared completion action for the key check; it only logs.
 */
public final class KeyTestCompleteAction implements io.reactivex.functions.Action {
    public static final KeyTestCompleteAction INSTANCE = new KeyTestCompleteAction();

    public KeyTestCompleteAction() {
    }

    @Override
    public final void run() {
        AppLogger.INSTANCE.info("key 测试完成");
    }
}
