/*
 * Zero-argument Kotlin function that creates a fresh WatchSettings; WatchSettings.instance calls
 * it once to build its shared value.
 */
package app.device.sync;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CrpManagerFactory extends Lambda implements Function0 {

    public static final CrpManagerFactory INSTANCE = new CrpManagerFactory();

    public CrpManagerFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new WatchSettings();
    }
}
