/*
 * Supplies GoogleFitHistory.lazyInstance with its object. Lazy calls invoke once, on first access,
 * and keeps the returned instance for every later call.
 */
package app.googlefit.history;

import kotlin.jvm.internal.Lambda;

public final class InstanceFactory extends Lambda<GoogleFitHistory> implements kotlin.jvm.functions.Function0<GoogleFitHistory> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public GoogleFitHistory invoke() {
        return new GoogleFitHistory();
    }
}
