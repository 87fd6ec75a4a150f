/*
 * Answers a tap on a diagnostics setting row by choosing a fix from the row's permission string.
 * Bluetooth opens the system enable dialog. Notification policy and battery optimization are
 * handed to the activity, and location opens the system location settings. Anything else is
 * requested at runtime through RxPermissions with the shared logging callbacks.
 */
package app.diagnostics.permission;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.Settings;

import com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingActivity;
import com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import kotlin.text.StringsKt;

public final class PermissionItemHandler implements DiagnosticsSettingAdapter.OnRepairClickListener {
    public final DiagnosticsSettingActivity activity;

    @Override // com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingAdapter.OnRepairClickListener
    @SuppressLint("CheckResult")
    public void onRepairClick(String item) {
        // Matching is a case-sensitive substring test tried in this order, so any string
        // containing the Bluetooth name, including one with a suffix, takes this branch before the
        // others are tested.
        if (StringsKt.contains(item, "android.permission.BLUETOOTH", false)) {
            DiagnosticsSettingActivity activity = this.activity;
            // The result comes back to the activity under bluetoothRequestCode.
            activity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), activity.bluetoothRequestCode);
        } else if (StringsKt.contains(item, "android.permission.ACCESS_NOTIFICATION_POLICY", false)) {
            this.activity.showNotificationDialog();
        } else if (StringsKt.contains(item, "android.permission-group.LOCATION", false)) {
            // Opens the system location settings screen; unlike the Bluetooth branch, no result is
            // returned to the activity.
            this.activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else if (StringsKt.contains(item, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", false)) {
            this.activity.requestIgnoreBatteryOptimizations();
        } else {
            // Any other item is a runtime permission requested directly.
            new RxPermissions(this.activity).requestEach(item).subscribe(PermissionRequestConsumer.INSTANCE, PermissionErrorConsumer.INSTANCE, PermissionCompleteAction.INSTANCE);
        }
    }

    /**
     * Keeps the activity that launches the intents and dialogs and hosts the runtime permission
     * requests.
     */
    public PermissionItemHandler(DiagnosticsSettingActivity diagnosticsSettingActivity) {
        this.activity = diagnosticsSettingActivity;
    }
}
