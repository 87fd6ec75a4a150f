/*
 * Robolectric tests that drive two watch features end to end against fake connections. The camera
 * test opens the camera screen from the settings list, fires the watch's shutter callback twice,
 * first with no app task reported and then with the camera screen on top, and checks the screen
 * start and the saved photo. The contacts test sends a fake contacts provider row through the pick
 * flow, checks what is stored and what is pushed to the watch, and then checks that the contact
 * limit refuses a larger list. Both use shared singletons and static preferences.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceView;

import com.crrepa.ble.conn.CRPBleConnection;
import com.dradanor.orunningplus.bean.ContactBean;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.function.camera.CameraActivity;
import com.dradanor.orunningplus.function.contact.ContactActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.bluetooth.bean.FavoriteContact;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.device.sync.WatchSettings;
import app.util.PreferenceStore;

/**
 * Runs on the JVM under Robolectric, which supplies every shadow used below.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraContactTest {

    /** The phone's contacts: the picked entry is "Ada Lovelace" at +86 138-0000-1111. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri and selection and returns one row in projection order, number then name.
         * The screen's projection must therefore ask for the number first and have exactly two
         * columns, or addRow throws.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            c.addRow(new Object[]{"+86 138-0000-1111", "Ada Lovelace"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Opened from Settings' camera row the watch enters camera mode; the watch's shutter opens the
     * camera screen when the app has no task in front, and with the camera screen in front saves a
     * photo; closing leaves camera mode.
     */
    @Test
    public void watchShutterTakesPhoto() {
        // Granted up front so the camera screen can open the camera without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CRPBleConnection watch = RemindTest.connectCrp();
        // Starts out of camera mode, so the assertTrue below shows the screen turned it on.
        watch.cameraView = false;
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConsentTest.clickSettingsRow(main, R.string.settings_camera);
        // Robolectric records started activities without launching them, so the recorded intent is
        // built by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class, intent).setup();
        CameraActivity camera = controller.get();
        assertTrue(watch.cameraView);
        // The system reports the preview surface.
        camera.surfaceCreated(((SurfaceView) camera.findViewById(R.id.sv_camera)).getHolder());

        // With no task of the app's own reported, the shutter opens the camera screen.
        ((WatchSettings) AppCameraHolder.getInstance().bleCommandSender).cameraListener.onTakePhoto();
        assertEquals(CameraActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // The phone reports the app's own task, the camera screen on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = camera.getComponentName();
        // With the app's task showing the camera screen on top, the shutter now takes a picture
        // instead of starting the screen.
        shadowOf(camera.getSystemService(ActivityManager.class)).setTasks(List.of(task));
        ((WatchSettings) AppCameraHolder.getInstance().bleCommandSender).cameraListener.onTakePhoto();
        // Runs the queued main-thread work, so the photo save is done before the inserts are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(camera.getContentResolver()).getInsertStatements();
        // The last insert must be the photo, a JPEG in external images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(inserts.size() - 1).getUri());
        assertEquals("image/jpeg", inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));

        // Closing and destroying the screen must take the watch out of camera mode.
        camera.findViewById(R.id.iv_camera_close).performClick();
        controller.destroy();
        assertFalse(watch.cameraView);
    }

    /** A contact picked from the phone is stored and pushed to the FunDo watch on save. */
    @Test
    public void pickedContactSavedAndPushed() {
        // Answers the contacts authority that the pick result below points into.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
        // Clears contacts left in Realm by other tests, so the stored count starts at zero.
        RealmExtensionsKt.deleteAll(new ContactBean());
        DeviceInfo info = new DeviceInfo();
        info.setDeviceType("DEVICE_FUNDO");
        info.setBleAddress(RemindTest.MAC);
        info.setBind(true);
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        AppCameraHolder.getInstance().initialize();
        KCTBluetoothManager kct = KCTBluetoothManager.getInstance();
        // An empty watch list, so the length check after saving counts only this test's push.
        kct.contacts = new FavoriteContact[0];
        kct.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(RemindTest.MAC), 1, false, true, true);

        ContactActivity screen = Robolectric.buildActivity(ContactActivity.class).setup().get();
        screen.findViewById(R.id.iv_add).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Any contact uri works, because the fake provider returns the same row for every query.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        screen.findViewById(R.id.ttv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ContactBean> stored = RealmExtensionsKt.queryAll(new ContactBean());
        assertEquals(1, stored.size());
        // The stored values show the screen's cleanup: the name loses its space, and the number
        // loses its country code and separators.
        assertEquals("AdaLovelace", stored.get(0).getContactName());
        assertEquals("13800001111", stored.get(0).getContactPhone());
        // Exactly one contact reached the watch, with the same cleaned number.
        assertEquals(1, kct.contacts.length);
        assertEquals("13800001111", kct.contacts[0].getNumber());
        // A successful save closes the screen.
        assertTrue(screen.isFinishing());

        // Ten more picked on the next visit make eleven: saving is refused and changes nothing.
        ContactActivity again = Robolectric.buildActivity(ContactActivity.class).setup().get();
        again.findViewById(R.id.iv_add).performClick();
        Intent pickAgain = shadowOf(again).getNextStartedActivity();
        // Duplicates are not merged: the same row picked ten times counts as ten entries.
        for (int i = 0; i < 10; i++) {
            shadowOf(again).receiveResult(pickAgain, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        }
        again.findViewById(R.id.ttv_save).performClick();
        // The refusal is checked three ways: the limit toast, the screen still open, and still one
        // row in Realm.
        assertEquals(again.getString(R.string.cantact_max_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals(1, RealmExtensionsKt.queryAll(new ContactBean()).size());
    }
}
