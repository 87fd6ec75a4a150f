/*
 * List entry that is not expandable and always reports item type 1.
 */
package app.expand.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class SingleItem implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 1;
    }
}
