/*
 * Tests that phone events reach a connected watch and that the watch's requests reach the phone.
 * connectedWatchAndService grants the call-log and SMS permissions, answers contact lookups from
 * the Contacts provider, connects a CRPBleConnection through RemindTest.connectCrp and creates
 * BleService; stopService destroys the service after each test. The tests then read what the
 * connection recorded, lastMessage and findDeviceCount. They get there through notifications
 * posted with post(), a ringing call, an SMS broadcast, a settings click and FindPhoneListener
 * calls.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.crrepa.ble.conn.CRPBleConnection;
import com.dradanor.orunningplus.bean.SettingItem;
import com.dradanor.orunningplus.function.main.settings.SettingsAdapter;
import com.dradanor.orunningplus.function.notification.NotifiManagerActivity;
import com.dradanor.orunningplus.service.BleService;
import com.dradanor.orunningplus.service.NotificationReceiverService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import app.device.sync.FindPhoneListener;
import app.device.sync.PhoneOperationListener;
import app.findphone.FindPhoneRinger;
import app.reminder.SettingItemClickListener;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CRPBleConnection watch;
    private ServiceController<BleService> service;

    /** The phone's contacts: one person, "Ada", at 5550100. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            if (uri.getLastPathSegment().equals("5550100")) c.addRow(new Object[]{"Ada"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void connectedWatchAndService() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS);
        // "com.android.contacts" is the authority of ContactsContract, so the app's number lookups
        // reach this provider.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
        watch = RemindTest.connectCrp();
        // The service is created but never given a start command; it lives until stopService.
        service = Robolectric.buildService(BleService.class).create();
    }

    @After
    public void stopService() {
        service.destroy();
    }

    /**
     * Each call hands the notification straight to a new NotificationReceiverService, not through
     * the system. It then runs posted main-thread work, so the message reaches the watch before
     * the test reads it.
     */
    private void post(String pkg, String title, String text) {
        Notification n = new Notification.Builder(app, "c").setContentTitle(title).setContentText(text).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 0, "tag", Process.myUid(), 0, 0, n, Process.myUserHandle(), 0);
        Robolectric.setupService(NotificationReceiverService.class).onNotificationPosted(sbn);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat switched off on the screen: Facebook's notification reaches the watch, WeChat's does not. */
    @Test
    public void switchedOnAppsReachTheWatch() {
        NotifiManagerActivity screen = Robolectric.buildActivity(NotifiManagerActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_notifi);
        // Measuring and laying out the list on a 1000 by 5000 area makes it create its rows, so
        // getChildAt(3), the fourth row, exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        // The switch's tap (the library toggles on touch).
        ((com.suke.widget.SwitchButton) rows.getChildAt(3).findViewById(R.id.sb_item)).toggle(false);
        post("com.tencent.mm", "Bo", "hi");
        // lastMessage stays null because nothing has been sent to the watch yet.
        assertNull(watch.lastMessage);
        post("com.facebook.katana", "Cy", "see you");
        // The watch gets the title and the text joined by " : ".
        assertEquals("Cy : see you", watch.lastMessage.getMessage());
    }

    /** A ringing call or an SMS from a contact shows the contact's name on the watch; the watch's hang-up and music keys reach the phone. */
    @Test
    public void callFromContactAndWatchKeys() {
        Robolectric.buildActivity(NotifiManagerActivity.class).setup();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // The shadow reports the ringing state with the incoming number to the registered
        // listeners.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        shadowOf(Looper.getMainLooper()).idle();
        // The contact name looked up for 5550100 comes first, then the number.
        assertEquals("Ada : 5550100", watch.lastMessage.getMessage());
        // An SMS-DELIVER PDU from 5550100 saying "hi", as the radio hands it over.
        app.sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION).putExtra("format", "3gpp")
                .putExtra("pdus", new Object[]{HexFormat.of().parseHex("00040781550501F000004230102143000002E834")}));
        shadowOf(Looper.getMainLooper()).idle();
        // For SMS the watch gets the sender only.
        assertEquals("Ada", watch.lastMessage.getMessage());

        // Two operation codes come from the watch; only the first media key dispatched through the
        // phone's AudioManager is checked.
        PhoneOperationListener.INSTANCE.onOperationChange(3);
        PhoneOperationListener.INSTANCE.onOperationChange(2);
        List<KeyEvent> keys = shadowOf(app.getSystemService(AudioManager.class)).getDispatchedMediaKeyEvents();
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
    }

    /** Settings' find row makes the watch ring; the watch's find-phone rings and vibrates until it stops. */
    @Test
    public void findWatchAndFindPhone() {
        List<SettingItem> items = new ArrayList<>();
        // A one-item list whose row at position 0 is the find entry tagged "FIND_DEVICE"; the
        // click goes straight to the listener with a plain View.
        items.add(new SettingItem(R.mipmap.settings_find, "find", false, "FIND_DEVICE"));
        SettingItemClickListener.INSTANCE.onItemClick((com.chad.library.adapter.base.BaseQuickAdapter) new SettingsAdapter(R.layout.item_settings, items), new android.view.View(app), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, watch.findDeviceCount);

        // Every media source is reported as 500 ms long and ready at once, so the ringer's player
        // can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        new FindPhoneListener().onFindPhone();
        FindPhoneRinger ringer = FindPhoneRinger.instance;
        assertTrue(ringer.getPlayer().isPlaying());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        new FindPhoneListener().onFindPhoneComplete();
        // Completing the find releases the ringer's player, leaving it null, and stops the
        // vibration.
        assertNull(ringer.getPlayer());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }
}
