// Stand-in for the FunDo watch SDK (com.cqkct), device-side, not served by any registry: only what this app calls.
package com.cqkct.fundo.dfu;

import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Progress listeners of DFU runs; DfuBaseService reports to them. */
public class DfuServiceListenerHelper {
    static final List<DfuProgressListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerProgressListener(Context context, DfuProgressListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }
}
