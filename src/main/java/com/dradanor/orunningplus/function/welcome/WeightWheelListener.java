/*
 * Handles selection on the weight wheels and dispatches on the type given at construction. Types 0
 * and 1 copy the selected entry into the fragment's weightInteger or weightDecimal. Type 2 refills
 * the shared integer list in kilograms or pounds, keeps the same position, rebinds the first
 * wheel, and stores the unit index in preferences.
 */
package com.dradanor.orunningplus.function.welcome;

import com.dradanor.orunningplus.view.PickerView.adapter.ArrayWheelAdapter;
import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;

import app.network.ViewIds;
import app.util.PreferenceStore;

import java.util.List;

/**
 * Wheel listener for the weight picker: type 0 is the integer part, 1 the decimal part,
 * 2 the unit (index 0 kilograms, otherwise pounds).
 */
public final class WeightWheelListener implements OnItemSelectedListener {

    /**
     * Chooses the branch in onItemSelected; any value other than 0, 1 or 2 throws
     * NullPointerException.
     */
    public final int type;
    public final Object fragment;
    /**
     * For types 0 and 2 this is the fragment's integer list, so a refill made here is also seen by
     * the type 0 listener.
     */
    public final Object list;

    public WeightWheelListener(int type, Object fragment, Object list) {
        this.type = type;
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onItemSelected(int index) {
        switch (type) {
            case 0:
                ((WeightFragment) fragment).weightInteger = String.valueOf(((List) list).get(index));
                break;
            case 1:
                ((WeightFragment) fragment).weightDecimal = String.valueOf(((List) list).get(index));
                break;
            case 2:
                // The position is found before clearing; -1 means the current value is not in the
                // list and weightInteger stays as it is.
                int position = ((List) list).indexOf(((WeightFragment) fragment).weightInteger);
                ((List) list).clear();
                if (index == 0) {
                    for (int i = 15; i <= 200; i++) {
                        ((List) list).add(String.valueOf(i));
                    }
                } else {
                    // Pound entries are truncated, e.g. 60 / 0.45359236 ≈ 132.28 becomes "132",
                    // and the list keeps 186 entries.
                    for (int i = 15; i <= 200; i++) {
                        ((List) list).add(String.valueOf((int) (i / 0.45359236f)));
                    }
                }
                // The same position re-expresses the value, e.g. "60" at position 45 becomes "132"
                // after switching to pounds.
                if (position >= 0) {
                    ((WeightFragment) fragment).weightInteger = String.valueOf(((List) list).get(position));
                }

                WheelView wv_one = (WheelView) ((WeightFragment) fragment)._$_findCachedViewById(ViewIds.wv_one);

                wv_one.setAdapter(new ArrayWheelAdapter<>((List) list));
                // Stores the unit index, 0 for kilograms and otherwise pounds, under
                // "CURR_UNIT_WEIGHT".
                PreferenceStore.instance.writeValue("CURR_UNIT_WEIGHT", index);
                break;
            default:
                throw null;
        }
    }
}
