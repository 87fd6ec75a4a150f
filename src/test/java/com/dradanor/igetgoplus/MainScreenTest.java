/*
 * Robolectric tests that drive MainActivity as a user would, with all state kept in the app's own
 * stores. open() saves a watch of a given family through UserDeviceManager, stores an accepted
 * policy version, builds the activity and runs the main looper for a second so delayed startup
 * work is done before any assertion. The first test reads the pager's page classes and the bottom
 * menu's item names for each family. The other two store health values through HealthDataStore
 * first, then read the Today cards and tap the date bar and calendar grid with synthetic touch
 * events built by tap().
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.device.sync.HealthDataStore;
import app.device.sync.UserDeviceManager;
import app.util.PreferenceStore;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.function.calender.CalenderActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.main.today.TodayFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * PP_VERSION 1.0 is the value that agreeing to the policy stores; an older value such as 0.5
     * makes MainActivity ask for consent again, which OnboardingTest covers.
     */
    private static MainActivity open(String family) {
        DeviceInfo device = new DeviceInfo();
        device.setBleAddress("C0:11:22:33:44:55");
        device.setDeviceType(family);
        UserDeviceManager.getInstance().saveDeviceInfo(device);
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idleFor runs every main-looper task due within the next second, including posts delayed
        // up to that long, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    /** The pages and the bottom menu follow the bound watch's family; a tab opens its page. */
    @Test
    public void pagesAndMenuFollowTheWatchFamily() {
        // Each row holds the watch family, the expected page classes in pager order and the
        // expected menu entries with their "tab_" prefix removed.
        String[][] cases = {
                {"", "TodayFragment SportFragment RemindFragment SettingsFragment", "today history remind settings"},
                {"DEVICE_FUNDO", "TodayFragment SportFragment RemindFragment SettingsFragment", "today history remind settings"},
                {"DEVICE_OPLAYER", "TodayFragment StartSportFragment SportFragment RemindFragment SettingsFragment", "today sport history remind settings"},
                {"DEVICE_FITCLOUD", "TodayFragment SportFragment ClockFaceFragment RemindFragment SettingsFragment", "today history clockface remind settings"},
                {"DEVICE_CRP", "TodayFragment SportFragment ClockFaceFragment RemindFragment SettingsFragment", "today history clockface remind settings"},
                {"DEVICE_UET", "TodayFragment RemindFragment SettingsFragment", "today remind settings"},
        };
        for (String[] c : cases) {
            MainActivity main = open(c[0]);
            ViewPager pager = main.findViewById(R.id.nsv_main);
            StringBuilder pages = new StringBuilder();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Only the class of what getItem returns is compared, so it does not matter
                // whether the adapter hands back the shown fragment or builds a new one.
                Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
                pages.append(i == 0 ? "" : " ").append(page.getClass().getSimpleName());
            }
            // The family is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], pages.toString());
            BottomNavigationView nav = main.findViewById(R.id.bnv_main);
            Menu menu = nav.getMenu();
            StringBuilder tabs = new StringBuilder();
            for (int i = 0; i < menu.size(); i++) {
                // getResourceEntryName yields names such as "tab_remind"; substring(4) drops the
                // four characters "tab_", leaving "remind", so every menu id is expected to carry
                // that prefix.
                tabs.append(i == 0 ? "" : " ").append(main.getResources().getResourceEntryName(menu.getItem(i).getItemId()).substring(4));
            }
            assertEquals(c[0], c[2], tabs.toString());
            // Selecting the remind tab must move the pager to the next-to-last page, since
            // RemindFragment sits just before SettingsFragment in every case: the 5 pages of
            // DEVICE_OPLAYER give index 3, the 3 pages of DEVICE_UET give index 1.
            nav.setSelectedItemId(R.id.tab_remind);
            assertEquals(c[0], pager.getAdapter().getCount() - 2, pager.getCurrentItem());
        }
    }

    /** Today shows the day's stored steps, heart rate and sleep; the day before shows the empty state. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void todayShowsTheChosenDaysData() {
        // The first activity only binds the DEVICE_CRP watch and is then finished; the data is
        // stored after it, so the second MainActivity finds it on its first load of Today.
        open("DEVICE_CRP").finish();
        Date now = new Date();
        HealthDataStore.Companion.saveCurrentStep(now, 4321, 3.2f, 150f);
        HealthDataStore.Companion.saveHeartRate(72);
        // The expected "07" and "05" equal 120 + 305 = 425 minutes, that is 7 h 5 min.
        HealthDataStore.Companion.saveSleepTotal(now, 120, 305, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The tall screen set by the qualifiers lets the RecyclerView lay out every card at once;
        // a card it had not laid out would not be found by findViewById.
        RecyclerView cards = main.findViewById(R.id.rv_today);
        assertEquals("4321", text(cards, R.id.tv_step_line));
        assertEquals("72", text(cards, R.id.tv_hr_line));
        assertEquals("07", text(cards, R.id.tv_sleep_hour));
        assertEquals("05", text(cards, R.id.tv_sleep_min));

        // The step card opens the details screen for steps.
        cards.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(0, details.getIntExtra("TodayDataType", -1));

        // The calendar icon opens the calendar; the date bar's back arrow shows the day before, which has no data.
        View dateBar = main.findViewById(R.id.dsv_day);
        // A lone ACTION_UP at the bar's right edge (x = width - 1) hits the calendar icon, and one
        // at x = 1 hits the back arrow; no ACTION_DOWN precedes either, so the bar is expected to
        // act on the up event alone.
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dateBar.getWidth() - 1, 1, 0));
        assertEquals(CalenderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0", text(cards, R.id.tv_step_line));
        assertEquals("00", text(cards, R.id.tv_sleep_hour));
        // With no heart-rate value the heart-rate card is absent, so its id is looked up directly;
        // text() would throw on the missing view.
        assertNull(cards.findViewById(R.id.tv_hr_line));
    }

    /** A day picked in the calendar comes back to Today, which shows that day's steps. */
    @Test
    @Config(qualifiers = "w400dp-h2000dp")
    public void aDayPickedInTheCalendarShowsItsData() {
        open("DEVICE_CRP").finish();
        // The first day of the previous month, so the calendar has to page back once before the
        // day can be tapped.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 1);
        HealthDataStore.Companion.saveCurrentStep(day.getTime(), 2468, 1.5f, 90f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The system answers the main screen's permission request (androidx hands results back in request order).
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is answered as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        View dateBar = main.findViewById(R.id.dsv_day);
        dateBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dateBar.getWidth() - 1, 1, 0));
        Intent request = shadowOf(main).getNextStartedActivity();
        // The calendar is built from the very intent MainActivity sent. visible() attaches and
        // lays out its window, so the grid has a real width and height for the tap coordinates to
        // be computed from.
        CalenderActivity calendar = Robolectric.buildActivity(CalenderActivity.class, request).setup().visible().get();
        View grid = calendar.findViewById(R.id.ocv_calendar);
        // header is 48 dp converted to pixels; the height under it is split into seven equal rows.
        float header = 48 * grid.getResources().getDisplayMetrics().density, row = (grid.getHeight() - header) / 7;
        tap(grid, grid.getWidth() / 8f, header / 2); // "<": the month before
        // lead counts the cells before the 1st in its week row. A month starting on a Wednesday
        // (DAY_OF_WEEK 4) with Sunday (1) as first day gives (4 - 1 + 7) % 7 = 3, so the tap lands
        // 3.5 column widths in, the middle of the fourth column, halfway down the second row.
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        tap(grid, grid.getWidth() / 7f * (lead + 0.5f), header + row * 1.5f);
        // receiveResult hands the calendar's stored result code and intent to MainActivity as the
        // answer to that request, as if the calendar had finished.
        shadowOf(main).receiveResult(request, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2468", text(main.findViewById(R.id.rv_today), R.id.tv_step_line));
    }

    /**
     * A down and, 10 ms later, an up at the same point make a complete short tap, for views that
     * need both events.
     */
    private static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Throws a NullPointerException when the id is not in the tree below root, which is why absent
     * views are checked with findViewById instead.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
