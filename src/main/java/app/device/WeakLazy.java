/*
 * Wraps a value in a weak reference so it can be garbage-collected once nothing else holds it. The
 * constructor runs the initializer right away instead of on first use.
 */
package app.device;

import java.lang.ref.WeakReference;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WeakLazy<T> {
    public WeakReference<T> valueRef;
    public WeakLazy() {
        Function0 initializer = Initializer.INSTANCE;
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // The default initializer returns null, so valueRef starts out wrapping null and get()
        // returns null until valueRef is replaced.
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
