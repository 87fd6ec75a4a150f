/*
 * Persists a display-switch change to one of four preference keys, chosen by the index each
 * instance is built with. The four static instances cover indexes 0 to 3 and are shared by every
 * switch that uses them.
 */
package com.dradanor.orunningplus.function.main.startSport;

import com.suke.widget.SwitchButton;

import app.util.PreferenceStore;

public final class ToggleListener implements SwitchButton.OnCheckedChangeListener {
    public static final ToggleListener caloriesToggle = new ToggleListener(3);
    public static final ToggleListener distanceToggle = new ToggleListener(0);
    public static final ToggleListener heartToggle = new ToggleListener(2);
    public static final ToggleListener timeToggle = new ToggleListener(1);
    // Selects which preference the switch writes
    public final int index;

    public ToggleListener(int i) {
        index = i;
    }

    @Override
    public final void onCheckedChanged(SwitchButton view, boolean z) {
        // These are the same keys MotionSettingsActivity reads when restoring the switches, so a
        // write here shows the next time that screen opens.
        int i = index;
        if (i == 0) {
            PreferenceStore.INSTANCE.writeValue("IS_SHOW_DISTANCE", z);
        } else if (i == 1) {
            PreferenceStore.INSTANCE.writeValue("IS_SHOW_TIME", z);
        } else if (i == 2) {
            PreferenceStore.INSTANCE.writeValue("IS_SHOW_HEART", z);
        } else if (i == 3) {
            PreferenceStore.INSTANCE.writeValue("IS_SHOW_CALORIES", z);
        } else {
            throw null;
        }
    }
}
