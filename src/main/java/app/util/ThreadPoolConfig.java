/*
 * Holds thread-pool sizing derived from the CPU count, and a map of executors keyed by name, in
 * one lazily held singleton.
 */
package app.util;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolConfig {
    public final long keepAliveSeconds = 3;
    public HashMap<String, ThreadPoolExecutor> executors = new HashMap<>();
    public final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * For example, with 4 available processors the core size is 5 and the maximum is 13, i.e. 4 ×
     * 3 + 1.
     */
    public final int corePoolSize = this.cpuCount + 1;
    public final int maxPoolSize = (this.cpuCount * 3) + 1;
    /**
     * Bounded queue length; work beyond 128 queued tasks and the maximum thread count is handed to
     * the pool's rejection handler.
     */
    public final int queueCapacity = 128;

    public ThreadPoolConfig(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public static final class ThreadPoolConfigHolder {
        public static final ThreadPoolConfig INSTANCE = new ThreadPoolConfig(null);
        public static final ThreadPoolConfigHolder NULL_INSTANCE = null;
    }
}
