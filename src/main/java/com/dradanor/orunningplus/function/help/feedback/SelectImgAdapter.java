/*
 * Adapter for picked feedback images: each LocalMedia item has its file path loaded into the row's
 * image through Glide, and its delete icon is made clickable.
 */
package com.dradanor.orunningplus.function.help.feedback;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.dradanor.igetgoplus.R;

import com.bumptech.glide.Glide;

import java.util.List;

public final class SelectImgAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public SelectImgAdapter(List<LocalMedia> data) {
        super(R.layout.item_selectimg, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LocalMedia item) {
        Glide.with(this.mContext).load(item.getPath()).into((ImageView)helper.getView(R.id.imageView));
        // Registers imageDel as a child click, so taps go to the item-child-click listener its
        // owner sets on the adapter rather than being handled here.
        helper.addOnClickListener(R.id.imageDel);
    }
}
