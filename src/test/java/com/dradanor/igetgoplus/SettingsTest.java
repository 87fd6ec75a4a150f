/*
 * Robolectric tests that drive the settings screens through their views and check what is stored
 * in PreferenceStore or UserDeviceManager and what a newly built screen shows. Each screen is
 * built with open, which writes a stored version value, runs the activity's setup lifecycle and
 * then advances the main looper so posted work finishes. Tests that involve the watch first get a
 * connection from RemindTest.connectCrp and then read what reached it, through fields such as
 * quickView and userInfo or a query callback. The UpdateServerRule serves pages under given names,
 * so links opened from the Settings list can be fetched and compared by their body.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.ble.uuid.AppConfig;
import app.util.PreferenceStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradanor.orunningplus.bean.SettingItem;
import com.dradanor.orunningplus.function.about.AboutActivity;
import com.dradanor.orunningplus.function.display.DisplaySetActivity;
import com.dradanor.orunningplus.function.language.LanguageSetActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;
import com.dradanor.orunningplus.function.unit.UnitSetActivity;
import com.suke.widget.SwitchButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import android.app.Dialog;
import android.widget.EditText;
import com.crrepa.ble.conn.CRPBleConnection;
import com.dradanor.orunningplus.function.advanced.GestureActivity;
import com.dradanor.orunningplus.function.agps.AGPSActivity;
import com.dradanor.orunningplus.function.goal.GoalActivity;
import com.dradanor.orunningplus.function.main.profile.activity.UserInfoActivity;
import app.device.sync.UserDeviceManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The rule is given page names and bodies inside each test; only the test that follows served
     * links starts it.
     */
    @Rule
    public final UpdateServerRule updates = new UpdateServerRule();

    /**
     * Advances the paused main looper by one second of simulated time, which runs delayed posts
     * that fall due within it; the tests call this after builds and clicks whose effects are
     * posted rather than run at once.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * PP_VERSION is written before every build, so each screen sees 1.0f there. Calling this again
     * for the same class gives a new instance, which is how the tests check that a value is shown
     * again from storage and not from the old views.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** Each row opens its screen, About showing the app's version; the wrist-gesture row wants a connected watch. */
    @Test
    public void rowsOpenTheirScreens() {
        SystemSetActivity set = open(SystemSetActivity.class);
        // The two arrays are paired by index: clicking the i-th row must start the i-th class, so
        // a new row needs its class at the same position.
        int[] rows = {R.id.ll_language, R.id.ll_display, R.id.ll_display_unit, R.id.ll_about, R.id.ll_agps};
        Class<?>[] screens = {LanguageSetActivity.class, DisplaySetActivity.class, UnitSetActivity.class, AboutActivity.class, AGPSActivity.class};
        for (int i = 0; i < rows.length; i++) {
            set.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent from the queue, so each pass reads only
            // the intent its own click started.
            Intent next = shadowOf(set).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The cast is unchecked, but every entry of screens is an Activity subclass; building
            // from the captured intent gives the screen the extras the row passed.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
            if (screen instanceof AboutActivity) {
                String version = ((TextView) screen.findViewById(R.id.tv_about_version)).getText().toString();
                assertTrue(version, version.endsWith(" : 1.0"));
                assertEquals("(1)", ((TextView) screen.findViewById(R.id.tv_about_date)).getText().toString());
            }
        }
        // Other tests in this JVM may have bound a watch: start from none, as a fresh install.
        app.device.sync.UserDeviceManager.getInstance().saveDeviceInfo(new com.dradanor.orunningplus.bean.DeviceInfo());
        // The camera holder singleton is initialized again after the empty device is saved, before
        // the wake row is tried.
        app.device.sync.AppCameraHolder.getInstance().initialize();
        // With no device bound, this click is expected to show the not-connected toast instead of
        // starting GestureActivity, the screen it opens once a watch is connected.
        set.findViewById(R.id.ll_wake).performClick();
        assertEquals(set.getString(R.string.device_state_not_conn), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The Settings list shows the Google Fit row; the stability guide and the report row's FAQ open the pages the
     * maker's server (its stand-in) gives.
     */
    @Test
    public void settingsListShowsGoogleFitAndOpensTheServedGuides() throws Exception {
        // Arguments alternate page name and body; the asserts below compare fetched bodies with
        // "Stability" and "FAQ".
        updates.start("stability.html", "Stability", "faq.html", "FAQ");
        MainActivity main = open(MainActivity.class);
        // Drains every intent queued while Main started up, so the next read returns only what the
        // row clicks start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start opened
        }
        ConsentTest.clickSettingsRow(main, R.string.settings_stability);
        // The page address travels in the intent extra under AppConfig.intentUriKey;
        // FirmwareTest.fetch is given that address, and its result must equal the served body.
        assertEquals("Stability", FirmwareTest.fetch(shadowOf(main).getNextStartedActivity().getStringExtra(AppConfig.intentUriKey)));
        ConsentTest.clickSettingsRow(main, R.string.help_reportproblem);
        // The report row first shows a dialog, and only its positive button leads on to the FAQ
        // page.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("FAQ", FirmwareTest.fetch(shadowOf(main).getNextStartedActivity().getStringExtra(AppConfig.intentUriKey)));
        // Reads the adapter's data list rather than the bound rows, so the check does not depend
        // on the row being laid out on screen.
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rv_settings)).getAdapter()).getData();
        assertTrue(rows.stream().anyMatch(row -> ((SettingItem) row).getItemText().equals(main.getString(R.string.settings_googlefit))));
    }

    /** The metric and 12-hour switches are stored, shown again, and the Today page shows miles. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void unitSwitchesAreStoredAndShown() {
        // The screen size set by the qualifiers applies to this test only.
        SystemSetActivity set = open(SystemSetActivity.class);
        ((SwitchButton) set.findViewById(R.id.sb_unit)).toggle(false);
        ((SwitchButton) set.findViewById(R.id.sb_hour)).toggle(false);
        // The fallbacks 0 and true come back only when nothing is stored, so these asserts prove
        // the switches wrote 1 and false.
        assertEquals(1, PreferenceStore.getInt("CURR_UNIT", 0));
        assertFalse(PreferenceStore.getBoolean("IS_12HOURFORMAT", true));
        // A second instance reads the switch state and the unit label from storage.
        SystemSetActivity again = open(SystemSetActivity.class);
        assertFalse(((SwitchButton) again.findViewById(R.id.sb_unit)).isChecked());
        assertEquals(set.getString(R.string.display_imperial), ((TextView) again.findViewById(R.id.tv_unit)).getText().toString());

        MainActivity main = open(MainActivity.class);
        // The distance card sits inside the rv_today list, so it is found through that list's view
        // tree; with imperial stored, its text ends in the imperial unit string.
        String distance = ((TextView) main.findViewById(R.id.rv_today).findViewById(R.id.tv_distance_card)).getText().toString();
        assertTrue(distance, distance.endsWith(main.getString(R.string.imdistanceunit)));
    }

    /** The circle layout is stored and Main opens with the circle Today page; night mode restarts Main. */
    @Test
    public void displayLayoutAndNightTheme() {
        DisplaySetActivity display = open(DisplaySetActivity.class);
        display.findViewById(R.id.ll_row).performClick();
        // The layout picker is the screen's popupWindow; the circle choice counts only after its
        // positive button is clicked.
        display.popupWindow.getContentView().findViewById(R.id.iv_circle).performClick();
        display.popupWindow.getContentView().findViewById(R.id.positive).performClick();
        assertEquals(1, PreferenceStore.getInt("TODAY_TYPE", 0));
        assertEquals(display.getString(R.string.display_cic), ((TextView) display.findViewById(R.id.tv_line)).getText().toString());
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.nsv_main);
        // The pager adapter is asked for its first page, which must be the circle Today fragment
        // once TODAY_TYPE is 1.
        assertTrue(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof TodayCircleFragment);

        ((SwitchButton) display.findViewById(R.id.sb_them)).toggle(false);
        assertTrue(PreferenceStore.getBoolean("IS_NIGHT", false));
        // The display screen starts the new Main, so the intent is read from the display screen's
        // queue.
        assertEquals(MainActivity.class.getName(), shadowOf(display).getNextStartedActivity().getComponent().getClassName());
    }

    /** A picked language is stored, the app's resources switch to it and the watch gets it. */
    @Test
    public void languageIsStoredAndApplied() {
        // The watch is connected before the language screen opens, so the pick can be sent to it
        // and queried afterwards.
        CRPBleConnection watch = RemindTest.connectCrp();
        LanguageSetActivity language = open(LanguageSetActivity.class);
        RecyclerView list = language.findViewById(R.id.rv_language);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        int german = 0;
        while (!((String[]) adapter.getData().get(german))[1].equals("de")) german++;
        // Scrolling and then idling lets RecyclerView bind the row, since
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        list.scrollToPosition(german);
        idle();
        list.findViewHolderForAdapterPosition(german).itemView.performClick();
        idle();
        // The row's code is "de" but the stored value is the full tag "de_DE"; "auto" would come
        // back only if nothing were stored.
        assertEquals("de_DE", PreferenceStore.getString("APP_LANGUAGE", "auto"));
        assertEquals("de", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // A one-element array lets the callback lambda write a result that the test reads after
        // idling.
        int[] onWatch = {-1};
        watch.queryDeviceLanguage((code, all) -> onWatch[0] = code);
        idle();
        assertEquals(4, onWatch[0]);
    }

    /** The wrist gesture switch is stored, shown again and sent to the watch. */
    @Test
    public void wristGestureReachesTheWatch() {
        CRPBleConnection watch = RemindTest.connectCrp();
        SystemSetActivity set = open(SystemSetActivity.class);
        // HealthAlertTest.follow is given the screen, the row to click and the class it should
        // open; with a watch connected the wake row leads to the gesture screen.
        GestureActivity gesture = HealthAlertTest.follow(set, set.findViewById(R.id.ll_wake), GestureActivity.class);
        ((SwitchButton) gesture.findViewById(R.id.sb_advanced_gesture_wrist)).toggle(false);
        assertTrue(PreferenceStore.getBoolean("IS_WRIST", false));
        // quickView is the connection's record of the wrist setting it was sent.
        assertTrue(watch.quickView);
        assertTrue(((SwitchButton) open(GestureActivity.class).findViewById(R.id.sb_advanced_gesture_wrist)).isChecked());
    }

    /** A step goal picked on the goal screen is stored with the user, shown again and the user goes to the watch. */
    @Test
    public void stepGoalIsStored() {
        CRPBleConnection watch = RemindTest.connectCrp();
        // userInfo is cleared first, so a non-null value afterwards shows the goal change sent the
        // user to the watch.
        watch.userInfo = null;
        GoalActivity goal = open(GoalActivity.class);
        goal.findViewById(R.id.ll_goal_set_steps).performClick();
        // HealthAlertTest.pick is given the screen and index 4, and the stored goal must then be
        // 10000 steps.
        HealthAlertTest.pick(goal, 4);
        assertEquals(10000, UserDeviceManager.getInstance().getUserInfo().getStepGoal());
        assertTrue(watch.userInfo != null);
        TextView steps = open(GoalActivity.class).findViewById(R.id.tv_goal_set_steps_value);
        // The shown value starts with the number and a space, with the unit after it.
        assertTrue(steps.getText().toString(), steps.getText().toString().startsWith("10000 "));
    }

    /** A name is stored and shown again; one longer than 20 characters is refused. */
    @Test
    public void profileNameAtMostTwentyCharacters() {
        UserInfoActivity profile = open(UserInfoActivity.class);
        // The first entry has 9 characters and is kept; the second has 23, over the limit of 20,
        // so it is refused.
        String[] names = {"Alexandra", "Alexandra Konstantinova"};
        for (String name : names) {
            profile.findViewById(R.id.rl_user_name).performClick();
            // Each click opens a new edit dialog, so the latest one is fetched after every click.
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.et_text)).setText(name);
            dialog.findViewById(R.id.positive).performClick();
        }
        // The latest toast is the refusal message from the second, too-long name; the stored and
        // shown name stay the first one.
        assertEquals(profile.getString(R.string.user_info_chage_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Alexandra", UserDeviceManager.getInstance().getUserInfo().getName());
        assertEquals("Alexandra", ((TextView) open(UserInfoActivity.class).findViewById(R.id.tv_user_name)).getText().toString());
    }
}
