/*
 * Robolectric tests of the app's start, run with native graphics. The first-run test agrees to the
 * policy, walks InitUserInfoActivity's pager page by page, enters values with clicks and turn()
 * drags, and reads the stored UserInfo; a second test does the same for pounds and feet. The
 * status tests serve a status file through UpdateServerRule and install ExitGuard, so a
 * System.exit from the app is counted rather than ending the JVM. They poll until the file was
 * served and no thread is inside checkShieldApp. The last test answers the consent dialog that an
 * older stored policy version brings up.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.device.sync.UserDeviceManager;
import app.util.PreferenceStore;

import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity;
import com.dradanor.orunningplus.function.welcome.PrivacyPolicyActivity;
import com.dradanor.orunningplus.function.welcome.WelcomeActivity;
import com.dradanor.orunningplus.view.WheelView.view.WheelView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnboardingTest {
    /** The app's status file in the stand-in's folder: the address Remote Config gives, the package name and ".xml". */
    private static final String STATUS = "appstatus/com.dradanor.igetgoplus.xml";

    /**
     * The status tests start this rule's server with a path and a body, and read its served set
     * for the paths requested.
     */
    @Rule
    public final UpdateServerRule updates = new UpdateServerRule();

    /**
     * Runs the main-looper tasks due within one second, delayed posts included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Drags a wheel up by about two rows, as a finger does, and lets it settle. */
    static void turn(View wheel) {
        // All three events share the down time t: a down at y = 300, a move to y = 200 a second
        // later and the up a second after that, an upward drag of 100 pixels; idle() then runs the
        // scroll to its end.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, 200, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 200, 0));
        idle();
    }

    /** Agree → every profile and goal page with entered values → skip the watch → MainActivity. */
    @Test
    public void firstRunStoresTheProfileAndOpensMain() {
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The agree button stays disabled until the box is ticked.
        assertTrue(!privacy.findViewById(R.id.bt_agree).isEnabled());
        ((CheckBox) privacy.findViewById(R.id.cb_privacy_agree)).setChecked(true);
        privacy.findViewById(R.id.bt_agree).performClick();
        // Agreeing stores policy version 1.0, the value the other tests write to get past consent.
        assertEquals(1.0f, PreferenceStore.getFloat("PP_VERSION", 0f), 0f);
        Intent next = shadowOf(privacy).getNextStartedActivity();
        assertEquals(InitUserInfoActivity.class.getName(), next.getComponent().getClassName());

        InitUserInfoActivity init = Robolectric.buildActivity(InitUserInfoActivity.class, next).setup().get();
        idle();
        ViewPager pager = init.findViewById(R.id.vp_welcome);
        // A name over 20 characters is refused and the page stays.
        EditText name = page(pager, 0).findViewById(R.id.et_username);
        // Twenty-one letters, a to u, one over the 20-character limit.
        name.setText("abcdefghijklmnopqrstu");
        page(pager, 0).findViewById(R.id.iv_saveusername).performClick();
        assertEquals(init.getString(R.string.user_info_chage_message), ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());
        name.setText("Ann");
        page(pager, 0).findViewById(R.id.iv_saveusername).performClick();
        // Page 1 is skipped and page 2's iv_mail is tapped; the stored gender 1 is checked against
        // that tap.
        page(pager, 1).findViewById(R.id.tv_skip).performClick();
        page(pager, 2).findViewById(R.id.iv_mail).performClick();
        page(pager, 2).findViewById(R.id.iv_next).performClick();
        // Page 3 turns wv_three and then the day wheel wv_one. The checks below expect a year
        // other than the current one minus 66 and a day other than the 1st, so both drags must
        // move their wheels.
        turn(page(pager, 3).findViewById(R.id.wv_three));
        WheelView day = page(pager, 3).findViewById(R.id.wv_one);
        turn(day);
        page(pager, 3).findViewById(R.id.iv_next).performClick();
        // The weight in kilograms is 15 plus the wheel's row, and after the drag it must no longer
        // be 60.
        WheelView weight = page(pager, 4).findViewById(R.id.wv_one);
        turn(weight);
        page(pager, 4).findViewById(R.id.iv_next).performClick();
        // Pages 5 to 8 keep their opening values.
        for (int i = 5; i <= 8; i++) page(pager, i).findViewById(R.id.iv_next).performClick();
        turn(page(pager, 9).findViewById(R.id.wv_one));
        for (int i = 9; i <= 12; i++) page(pager, i).findViewById(R.id.iv_next).performClick();
        idle();
        assertEquals(13, pager.getCurrentItem());
        // On the last page, 13, btn_skin_conn leaves without a watch and opens MainActivity.
        page(pager, 13).findViewById(R.id.btn_skin_conn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());

        UserInfo stored = UserDeviceManager.getInstance().getUserInfo();
        assertEquals("Ann", stored.getName());
        assertEquals(1, stored.getGender());
        assertEquals(15 + weight.getCurrentItem(), stored.getWeight(), 0.01f);
        assertNotEquals(60f, stored.getWeight(), 0.01f);
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(stored.getBirthday());
        assertNotEquals(Calendar.getInstance().get(Calendar.YEAR) - 66, birthday.get(Calendar.YEAR));
        // The day of month is the wheel's row plus one, so row 0 is the 1st.
        assertEquals(1 + day.getCurrentItem(), birthday.get(Calendar.DAY_OF_MONTH));
        assertNotEquals(1, birthday.get(Calendar.DAY_OF_MONTH));
        // Pages left on their opening values must still have stored nonzero goals and a positive
        // height and strides.
        assertNotEquals(0, stored.getStepGoal());
        assertTrue(stored.getHeight() > 0 && stored.getWalkingStride() > 0 && stored.getRunningStride() > 0);
        assertTrue(stored.getDistanceGoal() > 0 && stored.getCaloriesGoal() > 0 && stored.getSleepGoal() > 0);
    }

    /** A weight in pounds and a height in feet and inches, as the wheels show them, are stored as kilograms and centimetres. */
    @Test
    public void poundsAndFeetAreStoredAsKilogramsAndCentimetres() {
        InitUserInfoActivity init = Robolectric.buildActivity(InitUserInfoActivity.class).setup().get();
        ViewPager pager = init.findViewById(R.id.vp_welcome);
        // The test jumps straight to the weight page, page 4, without passing the earlier pages.
        pager.setCurrentItem(4);
        idle();
        WheelView weight = page(pager, 4).findViewById(R.id.wv_one);
        // Only wv_three is turned here; wv_one keeps its row.
        turn(page(pager, 4).findViewById(R.id.wv_three));
        page(pager, 4).findViewById(R.id.iv_next).performClick();
        turn(page(pager, 5).findViewById(R.id.wv_three));
        page(pager, 5).findViewById(R.id.iv_next).performClick();
        UserInfo stored = UserDeviceManager.getInstance().getUserInfo();
        // The pounds come from the kilogram row and are cut to a whole number before the
        // conversion back: row 45 is 60 kg, 60 / 0.45359236 = 132.28, cut to 132 lb, stored as 132
        // × 0.45359236 = 59.87 kg.
        assertEquals((int) ((15 + weight.getCurrentItem()) / 0.45359236f) * 0.45359236f, stored.getWeight(), 0.01f);
        // The feet wheel opens on its last row, 7 feet, and the inch wheel on 0.
        assertEquals(7 * 30.48f, stored.getHeight(), 0.01f);
    }

    /**
     * getView() is non-null only for a fragment whose view has been created, so getItem must
     * return the pager's own instance for the index; a freshly built fragment would give null.
     */
    private static View page(ViewPager pager, int index) {
        Fragment fragment = (Fragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        return fragment.getView();
    }

    /**
     * A second start goes from the welcome screen straight to MainActivity, which reads the app's status file from the
     * maker's server (its stand-in): "true", and the app runs on.
     */
    @Test
    public void secondStartOpensMain() throws Exception {
        // The status file says true.
        updates.start(STATUS, "<app><appstatus>true</appstatus></app>");
        // IS_FIRST false marks a later start, so the welcome screen does not take the first-run
        // path.
        PreferenceStore.writeValue("IS_FIRST", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Two seconds of main-looper time; a dialog shown by then, if any, is confirmed with its
        // positive button before the next screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ExitGuard guard = new ExitGuard();
        // With the security manager deprecated for removal, recent JDKs throw
        // UnsupportedOperationException here unless the JVM runs with java.security.manager=allow.
        System.setSecurityManager(guard);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // Waits until the status file was requested and no thread is still checking, so the
            // outcome is final before the checks run.
            FirmwareTest.waitFor(() -> served("/" + STATUS) && !statusChecking());
            assertEquals(0, guard.exits);
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            assertFalse(main.isFinishing());
            // A MalformedURLException in any log line would mean the status address did not parse.
            for (ShadowLog.LogItem line : ShadowLog.getLogs()) assertFalse(line.msg, line.msg.contains("MalformedURLException"));
        } finally {
            // Removing the guard in finally restores normal exits even when an assertion fails.
            System.setSecurityManager(null);
        }
    }

    /** A status file that says anything but "true" closes the app: its process is killed and it exits. */
    @Test
    public void aStatusOtherThanTrueClosesTheApp() throws Exception {
        // Any body other than true will do; here it is false.
        updates.start(STATUS, "<app><appstatus>false</appstatus></app>");
        // The accepted policy version lets MainActivity open without the consent prompt.
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        ExitGuard guard = new ExitGuard();
        System.setSecurityManager(guard);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Waits for at least one refused exit and for the checking thread to end.
            FirmwareTest.waitFor(() -> guard.exits > 0 && !statusChecking());
            assertTrue(served("/" + STATUS));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        } finally {
            // No answer comes after the guard is gone.
            updates.server.stop();
            System.setSecurityManager(null);
        }
    }

    /**
     * Reads the set while holding its monitor, because requests are recorded while the app's
     * checking thread is still running.
     */
    private boolean served(String path) {
        synchronized (updates.server.served) {
            return updates.server.served.contains(path);
        }
    }

    /** Whether a thread of the app is still checking the app's status (checkShieldApp). */
    private static boolean statusChecking() {
        // getAllStackTraces is a snapshot, so a thread that enters checkShieldApp just after it is
        // missed; both callers pair this with another condition.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) if (frame.getMethodName().equals("checkShieldApp")) return true;
        }
        return false;
    }

    /** While installed, System.exit is refused and counted instead of ending the tests' JVM; all else is allowed. */
    @SuppressWarnings("removal")
    static final class ExitGuard extends SecurityManager {
        /**
         * volatile, so the test thread's polling sees the increments made on the thread that
         * called exit.
         */
        volatile int exits;

        /**
         * Allowing every other permission leaves the JVM working as it would without a security
         * manager; only exit is intercepted.
         */
        @Override
        public void checkPermission(java.security.Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            // Throwing makes System.exit end in a SecurityException for its caller instead of
            // halting the JVM.
            exits++;
            throw new SecurityException("exit(" + status + ") in a test");
        }
    }

    /** A newer policy version asks again; OK counts only once the box is ticked, then stores it. */
    @Test
    public void newerPolicyVersionAsksForConsentAgain() {
        // 0.5 is older than the 1.0 the agree step stores, so MainActivity asks again.
        PreferenceStore.writeValue("PP_VERSION", 0.5f);
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        android.app.Dialog dialog = null;
        // Picks the shown dialog whose message is the pp_update text; any other dialog open at
        // start is passed over, and the last match wins.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.message) != null
                    && String.valueOf(((android.widget.TextView) d.findViewById(R.id.message)).getText()).equals(d.getContext().getString(R.string.pp_update))) dialog = d;
        }
        // OK is pressed before the box is ticked, so the dialog must stay open.
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.cb_show)).setChecked(true);
        // With the box ticked, OK closes the dialog and stores 1.0.
        dialog.findViewById(R.id.positive).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals(1.0f, PreferenceStore.getFloat("PP_VERSION", 0f), 0f);
    }
}
