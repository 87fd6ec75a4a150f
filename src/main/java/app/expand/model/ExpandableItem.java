/*
 * Expandable list entry for the adapter library. It has item type 0, a fixed level of 1, and a
 * null sub-item list. Its expanded flag starts false and is changed only through setExpanded.
 */
package app.expand.model;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public final class ExpandableItem implements MultiItemEntity, IExpandable {

    public boolean expanded;

    public ExpandableItem() {
    }

    @Override
    public int getItemType() {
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

    @Override
    public List getSubItems() {
        return null;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
