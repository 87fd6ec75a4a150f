/*
 * Forwards a wheel selection to a WalkStrideFragment. Mode 0 stores the picked string through
 * setFeet and mode 1 through setInches. The list that supplies the string is chosen at selection
 * time by the CURR_UNIT_HEIGHT preference: 0 reads firstList, and any other value reads
 * secondList.
 */
package com.dradanor.orunningplus.function.welcome;

import com.dradanor.orunningplus.view.WheelView.listener.OnItemSelectedListener;

import app.util.PreferenceStore;

import java.util.List;

// Stride picker: stores the value picked on the first (mode 0) or second (mode 1) wheel
public final class StrideSelectionListener implements OnItemSelectedListener {
    public final int mode;
    public final Object fragment;
    public final Object firstList;
    public final Object secondList;

    @Override
    public final void onItemSelected(int index) {
        switch (mode) {
            // The index is applied directly to the chosen list, so that list must be the one the
            // wheel shows. For example, in cm mode with firstList as the cm list, index 5 gives
            // "35".
            case 0:
                ((WalkStrideFragment) fragment).setFeet(
                        (String) ((List) (PreferenceStore.instance
                                .getInt("CURR_UNIT_HEIGHT", 0) == 0
                                ? firstList : secondList)).get(index));
                break;
            case 1:
                ((WalkStrideFragment) fragment).setInches(
                        (String) ((List) (PreferenceStore.instance
                                .getInt("CURR_UNIT_HEIGHT", 0) == 0
                                ? firstList : secondList)).get(index));
                break;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException here.
                throw null;
        }
    }

    public StrideSelectionListener(int mode, Object onItemSelectedListener,
                                   Object o, Object o2) {
        this.mode = mode;
        this.fragment = onItemSelectedListener;
        this.firstList = o;
        this.secondList = o2;
    }
}
