package app.device;

import java.lang.ref.WeakReference;

import x.u.b.Function0;
import x.u.c.Intrinsics;
import x.u.c.Lambda;

/**
 * The reference is set once, in the constructor, from whatever Initializer returns.
 */
public final class WeakLazy<T> {
    public WeakReference<T> valueRef;
    public WeakLazy() {
        Function0 initializer = Initializer.INSTANCE;
        Intrinsics.e(initializer, "initializer");
        // A WeakReference lets its referent be collected at any time, so callers must handle get()
        // returning null.
        valueRef = new WeakReference<>((T) initializer.invoke());
    }

    // Default initializer: always yields null
    public static final class Initializer extends Lambda implements Function0 {
        public static final Initializer INSTANCE = new Initializer();

        public Initializer() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return null;
        }
    }
}
