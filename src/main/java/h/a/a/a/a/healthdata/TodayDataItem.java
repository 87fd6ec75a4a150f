/*
 * Wraps one row of today's health data for a multi-type adapter: getItemType returns the view type
 * given at construction, which picks the row layout, and getData returns the untyped payload.
 */
package h.a.a.a.a.healthdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class TodayDataItem implements MultiItemEntity {

    public int itemType;

    public Object itemData;

    public TodayDataItem(int viewType, Object data) {
        itemType = viewType;
        itemData = data;
    }

    public final Object getData() {
        return itemData;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    @Override
    public String toString() {
        return "\nTodayData(itemType=" + itemType + ", itemData=" + itemData + ')';
    }
}
