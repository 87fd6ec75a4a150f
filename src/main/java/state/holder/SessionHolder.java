/*
 * Keeps one process-wide holder for the current int listener. The holder is built lazily through
 * Factory on the first getInstance() call, under a synchronized lazy so only one instance is ever
 * made. The listener stays null until setSession stores it.
 */
package state.holder;

import app.listener.IntListener;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionHolder {
    public static final SessionHolder COMPANION = null;
    /**
     * Null until setSession is called; readers must check for null before calling it.
     */
    public IntListener session;
    public static final Lazy instanceLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, Factory.INSTANCE);

    public SessionHolder() {
    }

    public static final SessionHolder getInstance() {
        return (SessionHolder) instanceLazy.getValue();
    }

    public static final class Factory extends Lambda implements Function0 {
        public static final Factory INSTANCE = new Factory();

        public Factory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new SessionHolder();
        }
    }

    /** Sets the listener that sees the sync progress (sent, total). */
    public void setSession(IntListener session) {
        this.session = session;
    }
}
