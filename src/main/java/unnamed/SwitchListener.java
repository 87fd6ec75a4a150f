package unnamed;

import android.widget.TextView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.settingdevice.HourFormatListener;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;
import com.suke.widget.SwitchButton;

import app.device.BleCommandSender;
import app.device.sync.AppCameraHolder;
import app.network.ViewIds;
import app.util.PreferenceStore;

/**
 * The two switches of the system settings screen. Mode 0 is the unit switch (checked is metric):
 * it stores CURR_UNIT as 0 or 1, relabels the row and sends the unit to the watch. Mode 1 is the
 * 12/24 hour switch.
 */
public final class SwitchListener implements SwitchButton.OnCheckedChangeListener {
    private final int mode;
    private final SystemSetActivity activity;

    public SwitchListener(int mode, SystemSetActivity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (mode == 1) {
            HourFormatListener.INSTANCE.onCheckedChanged(view, isChecked);
            return;
        }
        PreferenceStore.INSTANCE.writeValue("CURR_UNIT", isChecked ? 0 : 1);
        ((TextView) activity._$_findCachedViewById(ViewIds.tv_unit)).setText(isChecked ? R.string.display_metr : R.string.display_imperial);
        // The unit slot of the sender reads CURR_UNIT and CURR_UNIT_TEMP itself.
        BleCommandSender sender = AppCameraHolder.getInstance().commandSender;
        if (sender != null) {
            sender.setFindPhoneEnabled(isChecked);
        }
    }
}
