/*
 * Wheel listener that copies the picked item's text into HeightFragment. kind chooses which field
 * is set. The stored CURR_UNIT_HEIGHT decides whether the picked index is read from firstList
 * (centimetre items) or secondList (feet or inch items), so the stored text matches the list the
 * wheel currently shows.
 */
package com.dradanor.orunningplus.function.welcome;

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import app.util.PreferenceStore;

import java.util.List;

public final class UnitSelectListener implements OnItemSelectedListener {
    public final int kind;
    /**
     * Typed as Object and cast to HeightFragment on every pick.
     */
    public final Object fragment;
    public final Object firstList;
    public final Object secondList;

    public UnitSelectListener(int kind, Object fragment, Object firstList, Object secondList) {
        this.kind = kind;
        this.fragment = fragment;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    @Override
    public final void onItemSelected(int it) {
        int index = kind;
        // kind 0 sets the whole part, kind 1 the decimal part or the inches
        switch (index) {
            case 0:
                // For example, in imperial mode index 2 of the feet list gives 5'.
                List list = (List)(PreferenceStore.instance.getInt("CURR_UNIT_HEIGHT", 0) == 0 ? firstList : secondList);
                ((HeightFragment)fragment).setHeightInteger((String)list.get(it));
                break;
            case 1:
                List selectedList = (List)(PreferenceStore.instance.getInt("CURR_UNIT_HEIGHT", 0) == 0 ? firstList : secondList);
                ((HeightFragment)fragment).setHeightDecimal((String)selectedList.get(it));
                break;
            default:
                // HeightFragment only creates kinds 0 and 1; any other kind throws on the first
                // selection.
                throw new NullPointerException();
        }
    }
}
