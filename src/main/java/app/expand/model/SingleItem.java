package app.expand.model;

import h.f.a.c.a.b.b;

/**
 * Implements only c(), which returns 1, where ExpandableItem returns 0.
 */
public final class SingleItem implements b {

    @Override
    public int c() {
        return 1;
    }
}
