/*
 * Keeps one process-wide list of byte listeners. The registry is created lazily on the first
 * getInstance() call, and the synchronized lazy mode ensures that racing first calls get the same
 * instance.
 */
package state.holder;

import java.util.ArrayList;
import java.util.List;

import app.listener.ByteListener;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ListenerRegistry {
    public static final ListenerRegistry COMPANION = null;
    /**
     * A plain ArrayList with no locking of its own: code that adds, removes or iterates from more
     * than one thread must coordinate access itself.
     */
    public List<ByteListener> listeners;
    public static final Lazy instanceLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, Factory.INSTANCE);

    public ListenerRegistry() {
        listeners = new ArrayList();
    }

    public static final ListenerRegistry getInstance() {
        return (ListenerRegistry) instanceLazy.getValue();
    }

    public static final class Factory extends Lambda implements Function0 {
        public static final Factory INSTANCE = new Factory();

        public Factory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new ListenerRegistry();
        }
    }
}
