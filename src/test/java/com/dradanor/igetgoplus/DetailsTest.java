/*
 * Robolectric tests of DetailsActivity's day, week and month pages for distance, sleep and heart
 * rate. Each test clears one record type, binds a watch address and stores records through
 * RealmExtensionsKt or HealthDataStore. It then posts a sticky TodayDate event and opens the
 * activity with a TodayDataType extra. The helpers drive the UI: tap() presses the tab strip or a
 * date bar's arrow at a share of its width, and text() reads a TextView from a page fragment.
 * march() builds fixed dates so that week and month sums do not depend on today, except in the
 * distance test, which is built around the current date.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.SleepBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.function.details.DetailsActivity;
import com.dradanor.orunningplus.view.DateView.DateSelectView;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.time.Duration;
import java.util.Date;

import app.device.sync.HealthDataStore;
import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Saves one StepBean with 1000 steps, the given distance and 40f, plus the date's week, year,
     * month, day and hour. The hourly flag separates the rows behind the chart's bars from the
     * day's total row.
     */
    static void saveSteps(String mac, Date date, float distance, boolean hourly) {
        RealmExtensionsKt.save(new StepBean(mac, 1000, distance, 40f, hourly, date, DateUtils.getWeekOfYear(date),
                DateUtils.getYear(date), DateUtils.getMonth(date), DateUtils.getDayOfMonth(date), DateUtils.getHourOfDay(date)));
    }

    /** The distance day page shows the chosen day's stored total and one bar per stored hour. */
    @Test
    public void distanceDayPageShowsTheDaysTotal() {
        // The record store outlives a single test, so steps left by other tests are cleared first.
        RealmExtensionsKt.deleteAll(new StepBean());
        DeviceInfo info = new DeviceInfo();
        info.setBleAddress("C0:00:00:00:00:21");
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        // Yesterday gets hourly rows of 1.5 at 8:00 and 0.75 at 9:00, then a day total of 2.25.
        // Today gets a total of 5, which must not show on yesterday's page.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 8);
        saveSteps("C0:00:00:00:00:21", day.getTime(), 1.5f, true);
        day.set(Calendar.HOUR_OF_DAY, 9);
        saveSteps("C0:00:00:00:00:21", day.getTime(), 0.75f, true);
        saveSteps("C0:00:00:00:00:21", day.getTime(), 2.25f, false);
        saveSteps("C0:00:00:00:00:21", new Date(), 5f, false);

        // Posted sticky so that the activity still receives the chosen day when it subscribes
        // after the post.
        EventBus.getDefault().postSticky(new MessageEvent("TodayDate", day.getTime()));
        Intent intent = new Intent().putExtra("TodayDataType", 6);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // 2.25 comes from yesterday's total row, and the two bars are its two hourly rows.
        assertEquals("2.25", ((TextView) details.findViewById(R.id.tv_distance)).getText().toString());
        com.github.mikephil.charting.charts.BarChart chart = details.findViewById(R.id.bc_distance_detail);
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());

        // The week and month tabs add up the day totals of this week and month; the week's bars are
        // labelled day/month.
        Date now = new Date();
        // Yesterday counts toward today's week and month totals only when it falls in them: 2.25 +
        // 5 = 7.25, otherwise today's 5.00 alone.
        boolean sameMonth = DateUtils.getMonth(day.getTime()) == DateUtils.getMonth(now);
        boolean sameWeek = sameMonth && DateUtils.getWeekOfYear(day.getTime()) == DateUtils.getWeekOfYear(now);
        // A tap at half the strip's width selects the middle tab, the week page, and 0.9 selects
        // the month page.
        tap(details.findViewById(R.id.nts_detail), 0.5f);
        androidx.fragment.app.Fragment week = details.fragments.get(1);
        assertEquals(sameWeek ? "7.25" : "5.00", text(week, R.id.tv_distance));
        chart = week.requireView().findViewById(R.id.bc_distance_week_detail);
        // Asks the axis formatter for the bar at today's day-of-week minus one and expects today's
        // day/month label.
        assertEquals(DateUtils.getDayOfMonth(now) + "/" + DateUtils.getMonth(now),
                chart.getXAxis().getValueFormatter().getAxisLabel(DateUtils.getDayOfWeek(now) - 1, chart.getXAxis()));
        tap(details.findViewById(R.id.nts_detail), 0.9f);
        androidx.fragment.app.Fragment month = details.fragments.get(2);
        assertEquals(sameMonth ? "7.25" : "5.00", text(month, R.id.tv_distance));
        assertEquals(sameMonth ? "3" : "5", text(month, R.id.tv_distance_goal_proportion));
    }

    /**
     * Two nights synced from a watch, each stored under the evening's day (deep, light and their
     * segments, as the sync stores them): the day page shows the night that ended on the chosen day,
     * the week (8 to 14 March 2026) and month pages the nights' average.
     */
    @Test
    public void sleepPagesShowTheSyncedNights() {
        RealmExtensionsKt.deleteAll(new SleepBean());
        DeviceInfo info = new DeviceInfo();
        info.setBleAddress("C0:00:00:00:00:23");
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        // Night one, stored under 10 March: segments of 120 and 240 minutes and a total of deep
        // 120 plus light 240, which is 360 minutes. Night two, under 11 March, has 195 plus 210,
        // which is 405 minutes.
        HealthDataStore.Companion.saveSubSleep(march(10, 23, 0), 1, 120);
        HealthDataStore.Companion.saveSubSleep(march(10, 1, 0), 2, 240);
        HealthDataStore.Companion.saveSleepTotal(march(10, 0, 0), 120, 240, 0);
        HealthDataStore.Companion.saveSubSleep(march(11, 23, 30), 2, 210);
        HealthDataStore.Companion.saveSubSleep(march(11, 3, 0), 1, 195);
        HealthDataStore.Companion.saveSleepTotal(march(11, 0, 0), 195, 210, 0);

        // The chosen day is 12 March. The day page shows the night stored under the 11th, 405
        // minutes, which reads as 06:45.
        EventBus.getDefault().postSticky(new MessageEvent("TodayDate", march(12, 9, 0)));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("TodayDataType", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("06:45", text(details.fragments.get(0), R.id.tv_sleep));

        // 360 and 405 minutes: 382 on average. Each page's date bar is moved back from a later week or month.
        tap(details.findViewById(R.id.nts_detail), 0.5f);
        View bar = details.fragments.get(1).requireView().findViewById(R.id.dsv_week);
        ((DateSelectView) bar).setDayTime(march(18, 9, 0));
        tap(bar, 0f);
        // (360 + 405) / 2 = 382.5, shown as 6 h 22 min, so the half minute is dropped.
        assertEquals("6 " + details.getString(R.string.time_unit_h) + " 22 " + details.getString(R.string.minuteshort),
                text(details.fragments.get(1), R.id.tv_sleep_details_time));
        tap(details.findViewById(R.id.nts_detail), 0.9f);
        bar = details.fragments.get(2).requireView().findViewById(R.id.dsv_month);
        ((DateSelectView) bar).setDayTime(march(46, 9, 0)); // 15 April
        // The back arrow from April lands on March, the month of both nights.
        tap(bar, 0f);
        assertEquals("6h22min", text(details.fragments.get(2), R.id.tv_sleep_details_time));
    }

    /**
     * clear() zeroes seconds and milliseconds so equal arguments give equal dates. The lenient
     * Calendar rolls a day past the month's end into the next month.
     */
    static Date march(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, day, hour, minute);
        return c.getTime();
    }

    /** Taps the view at this share of its width (a tab of the strip, an arrow of the date bar). */
    static void tap(View view, float share) {
        // Sends only ACTION_UP at x = width × share, at least 1, so a share of 0 hits the left
        // edge. The one-second idle lets the page switch settle.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, Math.max(1, view.getWidth() * share), 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String text(androidx.fragment.app.Fragment page, int id) {
        return ((TextView) page.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Heart rate of the chosen day's week (Sunday 8 to Saturday 14 March 2026) and month: highest,
     * lowest and average of the stored readings; the week before shows its own reading.
     */
    @Test
    public void heartRateWeekAndMonthTabs() {
        RealmExtensionsKt.deleteAll(new HeartRateBean());
        DeviceInfo info = new DeviceInfo();
        info.setBleAddress("C0:00:00:00:00:22");
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        // Readings of 70 on 9 March and 90 on 11 March fall in the week of 8 to 14 March. The
        // reading of 60 on 3 March falls in the week before.
        HealthDataStore.Companion.saveHistoryHeartRate(70, march(9, 8, 0));
        HealthDataStore.Companion.saveHistoryHeartRate(90, march(11, 12, 0));
        HealthDataStore.Companion.saveHistoryHeartRate(60, march(3, 10, 0));

        EventBus.getDefault().postSticky(new MessageEvent("TodayDate", march(11, 9, 0)));
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent().putExtra("TodayDataType", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String bpm = " " + details.getString(R.string.today_bpm_oneup);
        String avg = details.getString(R.string.today_avg) + " ";

        tap(details.findViewById(R.id.nts_detail), 0.5f);
        androidx.fragment.app.Fragment week = details.fragments.get(1);
        assertEquals(details.getString(R.string.hr_max) + " 90" + bpm, text(week, R.id.tv_hr_max));
        assertEquals(details.getString(R.string.hr_min) + " 70" + bpm, text(week, R.id.tv_hr_min));
        // The week's two readings average (70 + 90) / 2 = 80.
        assertEquals(avg + "80" + bpm, text(week, R.id.tv_hr_avg));
        // The heart-rate bar's back arrow moves to the week before, whose only reading is 60.
        tap(week.requireView().findViewById(R.id.dsv_heart), 0f);
        assertEquals(avg + "60" + bpm, text(week, R.id.tv_hr_avg));

        tap(details.findViewById(R.id.nts_detail), 0.9f);
        androidx.fragment.app.Fragment month = details.fragments.get(2);
        assertEquals(details.getString(R.string.hr_max) + " 90" + bpm, text(month, R.id.tv_hr_max));
        assertEquals(details.getString(R.string.hr_min) + " 60" + bpm, text(month, R.id.tv_hr_min));
        // The month holds all three readings: maximum 90, minimum 60, and (70 + 90 + 60) / 3 =
        // 73.3, shown as 73.
        assertEquals(avg + "73" + bpm, text(month, R.id.tv_hr_avg));
    }
}
