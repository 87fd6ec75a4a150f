package com.dradanor.orunningplus.view.PickerView.listener;

import android.view.View;

/**
 * Told the chosen index of each picker column (0 for a column that is not shown). Implement
 * either form; the picker calls the one with the confirming view, which by default passes on to
 * the other.
 */
public interface OnOptionsSelectListener {

    default void onOptionsSelect(int options1, int options2, int options3, View v) {
        onOptionsSelect(options1, options2, options3);
    }

    default void onOptionsSelect(int options1, int options2, int options3) {
    }
}
