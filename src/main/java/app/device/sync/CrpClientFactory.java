/*
 * Zero-argument Kotlin function that builds the watch SDK client from the application context;
 * WatchSettings.clientLazy runs it once, on first access.
 */
package app.device.sync;

import com.crrepa.ble.CRPBleClient;
import com.dradanor.orunningplus.OSportApplciation;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CrpClientFactory extends Lambda implements Function0 {
    public static final CrpClientFactory INSTANCE = new CrpClientFactory();

    public CrpClientFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return CRPBleClient.create(OSportApplciation.getContext());
    }
}
