/*
 * Binds sport-management list rows from plain integer codes: the sign of each code picks the row's
 * action icon, and its magnitude picks the sport icon and label. BaseQuickAdapter calls convert
 * once per bound row with the view holder and that row's item. The adapter keeps no state of its
 * own beyond the list passed to the constructor.
 */
package com.dradanor.orunningplus.function.main.startSport;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;

import app.util.AppLogger;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Items must be Number instances, because convert casts every item it is given.
 */
public final class ManagerAdapter extends BaseQuickAdapter {
    public ManagerAdapter(int i, List data) {
        super(i, data);
        Intrinsics.checkNotNullParameter(data, "data");
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        // The cast and intValue run before the helper check, so a null or non-Number item throws
        // here first. A fractional Number is truncated, e.g. 2.7 becomes 2, which binds as
        // running.
        int itemData = ((Number) obj).intValue();
        Intrinsics.checkNotNullParameter(helper, "helper");
        // Positive values are removable sports, negative ones can be added
        helper.setImageResource(R.id.iv_del, itemData > 0 ? R.mipmap.management_delete : R.mipmap.management_add);
        // Math.abs folds both signs onto one sport, e.g. -6 and 6 both show cycling.
        // Integer.MIN_VALUE stays negative under abs and lands in default.
        switch (Math.abs(itemData)) {
            case 1:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_walking);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_walk);
                return;
            case 2:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_running);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_run);
                return;
            case 3:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_runindoor);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_runindoor);
                return;
            case 4:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_hiking);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_hiking);
                return;
            // Codes 2 and 5 share the running icon and differ only in their label.
            case 5:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_running);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_cross_run);
                return;
            case 6:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_cycling);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_cycing);
                return;
            case 7:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_swimming);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_swim);
                return;
            case 8:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_badminton);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_badminton);
                return;
            case 9:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_baseball);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_baseball);
                return;
            case 10:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_basketball);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_basketball);
                return;
            case 11:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_football);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_football);
                return;
            case 12:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_skipping);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_skipping);
                return;
            case 13:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_tabletennis);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_tabletennis);
                return;
            case 14:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_volleyball);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_volleyball);
                return;
            case 15:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_yoga);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_yoga);
                return;
            case 16:
                helper.setImageResource(R.id.iv_sport_icon, R.mipmap.management_tennis);
                helper.setText(R.id.tv_sport_type, R.string.sport_type_tennis);
                return;
            // Codes 0 and above 16 only log. The sport icon and label views keep whatever they
            // last held, while the action icon was already set above.
            default:
                AppLogger.INSTANCE.log("未知运动");
                return;
        }
    }
}
