package com.dradanor.orunningplus.view.PickerView.listener;

import android.view.View;

import java.util.Date;

/**
 * Told the date a time picker was confirmed with, and the confirming view.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
