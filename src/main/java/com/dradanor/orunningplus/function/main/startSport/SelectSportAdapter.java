/*
 * Binds sport-type selector rows from SportTypeBean items. The selected flag decides whether the
 * underline shows and which text color is used, and the type code picks the label. Selection is
 * read only from the beans; the adapter keeps none of its own.
 */
package com.dradanor.orunningplus.function.main.startSport;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.SportTypeBean;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SelectSportAdapter extends BaseQuickAdapter {
    public SelectSportAdapter(int i, List data) {
        super(i, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        SportTypeBean item = (SportTypeBean) obj;
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(item, "item");
        View line = helper.getView(R.id.view_line);
        ThemeTextView tvType = (ThemeTextView) helper.getView(R.id.tv_select_type);
        Intrinsics.checkNotNullExpressionValue(tvType, "tvType");
        Intrinsics.checkNotNullExpressionValue(line, "line");
        // Both branches set visibility and color, so a reused row never keeps the styling of a
        // previously selected item.
        if (item.isSelect()) {
            line.setVisibility(View.VISIBLE);
            tvType.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.toolbarTabSelected));
        } else {
            line.setVisibility(View.GONE);
            tvType.setTextColor(ContextCompat.getColor(OSportApplciation.getContext(), R.color.black));
        }
        switch (item.getType()) {
            case 1:
                helper.setText(R.id.tv_select_type, R.string.sport_type_walk);
                return;
            case 2:
                helper.setText(R.id.tv_select_type, R.string.sport_type_run);
                return;
            // Type 3 and any unlisted type leave the label text as it was. Only types 1, 2, 4, 5
            // and 6 set one.
            case 3:
            default:
                return;
            case 4:
                helper.setText(R.id.tv_select_type, R.string.sport_type_hiking);
                return;
            case 5:
                helper.setText(R.id.tv_select_type, R.string.sport_type_cross_run);
                return;
            case 6:
                helper.setText(R.id.tv_select_type, R.string.sport_type_cycing);
                return;
        }
    }
}
