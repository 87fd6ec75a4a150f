/*
 * Rejection handler for thread pools that silently drops any task a saturated or shut-down
 * executor refuses, instead of throwing.
 */
package app.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardPolicy implements RejectedExecutionHandler {
    public static final DiscardPolicy INSTANCE = new DiscardPolicy();

    @Override // java.util.concurrent.RejectedExecutionHandler
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
    }
}
