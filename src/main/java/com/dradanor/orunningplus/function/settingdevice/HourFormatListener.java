/*
 * Saves the 12-hour switch state under IS_12HOURFORMAT and then posts SWITCH_HOUR_TYPE on the
 * default EventBus. It keeps no state, so the one shared INSTANCE can serve any switch.
 */
package com.dradanor.orunningplus.function.settingdevice;

import org.greenrobot.eventbus.EventBus;

import com.suke.widget.SwitchButton;

import app.ble.uuid.SharedHolder;
import app.event.MessageEvent;
import app.util.PreferenceStore;

public final class HourFormatListener implements SwitchButton.OnCheckedChangeListener {
    public static final HourFormatListener INSTANCE = new HourFormatListener();

    // Stores the 12/24 hour choice and broadcasts the change.
    @Override
    public final void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        // The write comes before the post, so a subscriber that reads the preference while
        // handling the event already sees the new value.
        PreferenceStore.INSTANCE.writeValue("IS_12HOURFORMAT", isChecked);
        EventBus.getDefault().post(new MessageEvent(SharedHolder.COMPANION, "SWITCH_HOUR_TYPE"));
    }
}
