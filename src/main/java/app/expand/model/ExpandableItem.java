package app.expand.model;

import h.f.a.c.a.b.a;
import h.f.a.c.a.b.b;

import java.util.List;

public final class ExpandableItem implements b, a {

    /**
     * Public and mutable, so writes that skip setExpanded are still what isExpanded reports.
     */
    public boolean expanded;

    public ExpandableItem() {
    }

    @Override
    public int c() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Always returns null, so callers of a() receive no list from this item.
     */
    @Override
    public List a() {
        return null;
    }

    @Override
    public int b() {
        return 1;
    }
}
