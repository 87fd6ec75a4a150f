package app.diagnostics.permission;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingActivity;
import com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingAdapter;

import com.tbruyelle.rxpermissions2.RxPermissions;

import kotlin.text.StringsKt;

/**
 * Routes a repair tap for one diagnostics item to the matching request flow.
 */
public final class PermissionItemHandler implements DiagnosticsSettingAdapter.OnRepairClickListener {
    public final DiagnosticsSettingActivity activity;

    @Override // com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingAdapter.OnRepairClickListener
    @SuppressLint("CheckResult")
    public void onRepairClick(String item) {
        // Items are matched by name, and the first matching branch wins. These four get their own
        // flows instead of a runtime permission request.
        if (g.a(item, "android.permission.BLUETOOTH", false, 2)) {
            DiagnosticsSettingActivity activity = this.activity;
            // The result comes back to the activity under enableBluetoothRequestCode.
            activity.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), activity.enableBluetoothRequestCode);
        } else if (g.a(item, "android.permission.ACCESS_NOTIFICATION_POLICY", false, 2)) {
            this.activity.requestNotificationPolicy();
        } else if (g.a(item, "android.permission-group.LOCATION", false, 2)) {
            this.activity.requestLocationPermission();
        } else if (g.a(item, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", false, 2)) {
            this.activity.requestIgnoreBatteryOptimizations();
        } else {
            // Any other item is a runtime permission requested directly.
            new RxPermissions(this.activity).requestEach(item).subscribe(PermissionRequestConsumer.INSTANCE, PermissionErrorConsumer.INSTANCE, PermissionCompleteAction.INSTANCE);
        }
    }

    public PermissionItemHandler(DiagnosticsSettingActivity diagnosticsSettingActivity) {
        this.activity = diagnosticsSettingActivity;
    }
}
