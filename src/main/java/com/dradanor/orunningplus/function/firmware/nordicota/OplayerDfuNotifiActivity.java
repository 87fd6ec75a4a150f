/*
 * Opened from the firmware update notification: when it is the root of its task, it starts
 * FirmwareUpdateActivity in a new task with the same extras, and in every case it finishes itself.
 */
package com.dradanor.orunningplus.function.firmware.nordicota;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dradanor.orunningplus.function.firmware.FirmwareUpdateActivity;

import java.util.Objects;

/**
 * OTA升级通知警告 点击回到来升级页面
 */
public final class OplayerDfuNotifiActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (isTaskRoot()) {
            Intent intent = new Intent(this, FirmwareUpdateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intent2 = getIntent();
            Bundle extras = intent2.getExtras();
            // Throws NullPointerException when the launching intent has no extras.
            Objects.requireNonNull(extras);
            intent.putExtras(extras);
            startActivity(intent);
        }
        finish();
    }
}
