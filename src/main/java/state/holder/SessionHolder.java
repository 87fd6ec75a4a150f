package state.holder;

import app.listener.IntListener;

import x.Lazy;
import x.LazyThreadSafetyMode;
import x.u.b.Function0;
import x.u.c.Lambda;

public final class SessionHolder {
    public static final SessionHolder COMPANION = null;
    /**
     * This stays null until a caller assigns it, and readers must handle that case.
     */
    public IntListener session;
    /**
     * This uses the same synchronized lazy singleton pattern as ListenerRegistry.
     */
    public static final Lazy instanceLazy = v.a.s0.a.E(LazyThreadSafetyMode.SYNCHRONIZED, Factory.INSTANCE);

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
}
