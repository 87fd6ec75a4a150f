/*
 * Keeps a process-wide stack of open activities so they can all be closed at once. The single
 * instance is created lazily on the first Companion.getInstance() call, through the Factory lambda
 * handed to Kotlin's lazy delegate. Callers push activities onto the public activities stack
 * themselves, and finishAll() later finishes each one and empties it.
 */
package app.ble.uuid;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityStack {
    public static final Companion COMPANION;
    public static final Lazy instanceLazy;
    public final Stack<Activity> activities;

    public ActivityStack() {
        this.activities = new Stack();
    }

    /**
     * Finishes every tracked activity in iteration order (bottom of the stack first), then clears
     * the stack so finished activities are not held or finished again.
     */
    public final void finishAll() {
        Iterator<Activity> iterator = this.activities.iterator();
        while(iterator.hasNext()) {
            (iterator.next()).finish();
        }
        this.activities.clear();
    }

    static {
        COMPANION = new ActivityStack.Companion();
        ActivityStack.Factory initializer = ActivityStack.Factory.INSTANCE;
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        // Kotlin's lazy default mode is synchronized, so concurrent first calls to getInstance()
        // still build only one ActivityStack.
        instanceLazy =
                LazyKt.lazy(initializer);
    }


    public static final class Factory extends Lambda implements Function0 {
        public static final ActivityStack.Factory INSTANCE = new ActivityStack.Factory();

        @Override
        public Object invoke() {
            return new ActivityStack();
        }

        public Factory() {
            super(0);
        }
    }


    public static final class Companion {
        public final ActivityStack getInstance() {
            return (ActivityStack) ActivityStack.instanceLazy.getValue();
        }

        private Companion() {
        }

    }
}
