package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.util.PreferenceStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.SettingItem;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.function.diagnostics.DiagnosticsActivity;
import com.dradanor.orunningplus.function.diagnosticsSetting.DiagnosticsSettingActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.welcome.WelcomeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Before
    public void setUp() {
        // Realm stand-in and singletons live as long as the JVM: start with no data and no watch.
        RealmExtensionsKt.deleteAll(new SportBean());
        UserDeviceManager.getInstance().saveDeviceInfo(new DeviceInfo());
        AppCameraHolder.getInstance().initialize();
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Withdrawing consent, confirmed, wipes the stored sports and preferences and restarts at Welcome. */
    @Test
    public void withdrawWipesDataAndRestarts() {
        SportBean sport = new SportBean();
        RealmExtensionsKt.save(sport);
        PreferenceStore.writeValue("CURR_UNIT", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_settings);
        idle();
        RecyclerView list = main.findViewById(R.id.rv_settings);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        int row = 0;
        while (!((SettingItem) adapter.getData().get(row)).getItemText().equals(main.getString(R.string.settings_withdraw))) row++;
        list.scrollToPosition(row);
        idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        idle();

        assertTrue(RealmExtensionsKt.queryAll(new SportBean()).isEmpty());
        assertFalse(PreferenceStore.getSharedPreferences().contains("CURR_UNIT"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    /** The GIF decoder's native library can't load on the JVM: a 1x1 image that decodes nothing. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class ShadowGifInfoHandle {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void __constructor__(android.content.res.AssetFileDescriptor gif) {
        }

        @Implementation
        protected int getWidth() {
            return 1;
        }

        @Implementation
        protected int getHeight() {
            return 1;
        }
    }

    /** With Bluetooth off the permission check warns; its row opens the list, which shows Bluetooth. */
    @Test
    @Config(shadows = ShadowGifInfoHandle.class)
    public void diagnosticsWarnsAndOpensThePermissionList() {
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DiagnosticsActivity diagnostics = Robolectric.buildActivity(DiagnosticsActivity.class).setup().get();
        idle();
        assertSame(diagnostics.warnIcon, diagnostics.findViewById(R.id.iv_permissons).getBackground());
        diagnostics.findViewById(R.id.iv_permissons).performClick();
        Intent next = shadowOf(diagnostics).getNextStartedActivity();
        assertEquals(DiagnosticsSettingActivity.class.getName(), next.getComponent().getClassName());
        DiagnosticsSettingActivity missing = Robolectric.buildActivity(DiagnosticsSettingActivity.class, next).setup().get();
        assertTrue(missing.adapter.getData().contains("android.permission.BLUETOOTH"));
    }
}
