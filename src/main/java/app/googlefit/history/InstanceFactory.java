package app.googlefit.history;

import x.u.c.i;

/**
 * Supplies the GoogleFitHistory that lazyInstance holds.
 */
public final class InstanceFactory extends i implements x.u.b.a<GoogleFitHistory> {
    public static final InstanceFactory INSTANCE = new InstanceFactory();

    public InstanceFactory() {
        super(0);
    }

    @Override // x.u.b.a
    public GoogleFitHistory invoke() {
        // Returns a new object on every call.
        return new GoogleFitHistory();
    }
}
