/*
 * Robolectric test of the sport history list, the details page of one session and the weekly
 * statistics, all fed from SportBean records saved to Realm through saveSport. The test binds a
 * device whose address matches the one saveSport writes, then saves sessions at chosen dates,
 * distances and durations. Each expected figure follows from those inputs: for example, 5 km in
 * 1800 s gives a pace of 6'00" per km. The helpers text and back read a label and step the week
 * bar back one week, idling so each refresh lands before the next assert.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;
import com.dradanor.orunningplus.function.main.today.SportFragment;
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import app.device.sync.UserDeviceManager;
import app.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class SportTest {
    /**
     * Stores one session with a fixed device address, 100 calories and heart figures 120 average
     * and 140 max. Year, month, day and week are derived from date through DateUtils, so lookups
     * by those fields find the record. hearts is a colon-separated list of samples or null. The
     * bean is returned so a caller can change it and save it again under the same id.
     */
    static SportBean saveSport(int id, int model, Date date, float km, long seconds, String hearts) {
        SportBean sport = new SportBean();
        sport.setId(id);
        sport.setMacAddress("C0:00:00:00:00:31");
        sport.setModel(model);
        sport.setDate(date);
        sport.setYear(DateUtils.getYear(date));
        sport.setMonth(DateUtils.getMonth(date));
        sport.setDay(DateUtils.getDayOfMonth(date));
        sport.setWeek(DateUtils.getWeekOfYear(date));
        sport.setDistance(km);
        sport.setSportTime(seconds);
        sport.setCalories(100f);
        sport.setAvgHeart(120);
        sport.setMaxHeart(140);
        sport.setHeartArray(hearts);
        RealmExtensionsKt.save(sport);
        return sport;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the date bar's back arrow. */
    static void back(View bar) {
        // A single ACTION_UP at (1, 1), with no down event before it, is enough for the bar to
        // step back one week; the looper is then idled so the page shows the new week.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A run this week and a ride the week before: the history lists this month's newest first with
     * its type; the run opens with its distance, time, pace, heart rate and curve and shares an
     * image; the statistics show each week's totals and an empty week.
     */
    @Test
    public void historyDetailsAndStatistics() {
        // Clears every saved session, so records left by other tests do not change the counts and
        // totals.
        RealmExtensionsKt.deleteAll(new SportBean());
        DeviceInfo info = new DeviceInfo();
        info.setBleAddress("C0:00:00:00:00:31");
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        Date now = new Date();
        Date lastWeek = new Date(now.getTime() - 7 * 24 * 3600_000L);
        // Model 2 is the one the history row shows as a run; the second record is a 12.5 km,
        // one-hour ride.
        saveSport(1, 2, now, 5f, 1800, "100:120:140:");
        saveSport(2, 6, lastWeek, 12.5f, 3600, null);
        // If last week falls in the previous month, only this week's run is listed and the total
        // is 5.00; otherwise it is 5 + 12.5 = 17.50.
        boolean bothThisMonth = DateUtils.getMonth(lastWeek) == DateUtils.getMonth(now);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SportFragment history = new SportFragment();
        // commitNow attaches the fragment to the plain host at once, so its view exists for the
        // asserts that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = history.requireView().findViewById(R.id.rv_sport);
        assertEquals(bothThisMonth ? 2 : 1, list.getAdapter().getItemCount());
        String total = text(history.requireView(), R.id.tv_sport_total_distance);
        assertTrue(total, total.contains(bothThisMonth ? "17.50" : "5.00"));

        // Measuring and laying out the list at 1080 by 1920 makes RecyclerView create its view
        // holders; without that, position 0 would have none.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(host.getString(R.string.sport_type_run), text(row, R.id.tv_sport_model));
        assertEquals(DateUtils.formatDate(now, "MM-dd HH:mm"), text(row, R.id.tv_sport_date));
        row.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SportDetailsActivity.class.getName(), next.getComponent().getClassName());
        SportDetailsActivity details = Robolectric.buildActivity(SportDetailsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = details.getWindow().getDecorView();
        // 1800 s shows as 30:00, and 1800 s over 5 km is 360 s per km, shown as 6'00".
        assertEquals("5.00", text(page, R.id.tv_distance));
        assertEquals("30:00", text(page, R.id.tv_sport_details_time));
        assertEquals("6'00\"", text(page, R.id.tv_sport_details_pace));
        assertEquals("120 " + details.getString(R.string.today_bpm_oneup), text(page, R.id.tv_sport_hr));
        // The curve: the three samples spread over the 30 minutes; 140 counts 10 minutes in its zone.
        LineChart curve = details.findViewById(R.id.bc_heart_chart);
        // The three samples are spaced 1800 / 3 = 600 s apart at x 0, 600 and 1200, so the last
        // entry sits at 1200 with the value 140; that one sample's 600 s is the 10:00 in its zone.
        Entry last = curve.getData().getDataSetByIndex(0).getEntryForIndex(2);
        assertEquals(1200f, last.getX(), 0.1f);
        assertEquals(140f, last.getY(), 0.1f);
        assertEquals("10:00 " + details.getString(R.string.minuteshort), text(page, R.id.tv_heart_3));

        details.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and that intent holds the image's Uri
        // in EXTRA_STREAM.
        Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The link is the app's file provider's, naming the screenshot it saved in the cache.
        assertEquals(details.getPackageName() + ".fileprovider", image.getAuthority());
        File shot = new File(details.getCacheDir(), image.getLastPathSegment());
        // The saved screenshot is as wide as the page's decor view.
        assertEquals(page.getWidth(), BitmapFactory.decodeFile(shot.getPath()).getWidth());

        history.requireView().findViewById(R.id.iv_statistics).performClick();
        next = shadowOf(host).getNextStartedActivity();
        // The controller is kept so the same activity can be recreated at the end of the test.
        ActivityController<SportStatisticsActivity> screen = Robolectric.buildActivity(SportStatisticsActivity.class, next).setup();
        SportStatisticsActivity statistics = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first entry of the activity's fragments list is the week page, and it keeps the same
        // view while the week changes.
        View week = statistics.fragments.get(0).requireView();
        String times = " " + statistics.getString(R.string.sport_unit_times);
        assertEquals("1" + times, text(week, R.id.tv_sport_details_times));
        assertEquals("5.00", text(week, R.id.tv_sport_details_distance));
        back(week.findViewById(R.id.dsv_week));
        assertEquals("1" + times, text(week, R.id.tv_sport_details_times));
        // One week back is the ride alone: 12.5 km and 3600 s, shown as 01 : 00 : 00.
        assertEquals("12.50", text(week, R.id.tv_sport_details_distance));
        assertEquals("01 : 00 : 00", text(week, R.id.tv_sport_details_total_time));
        back(week.findViewById(R.id.dsv_week));
        // Two weeks back holds no session, so every figure is zero.
        assertEquals("0" + times, text(week, R.id.tv_sport_details_times));
        assertEquals("0.00", text(week, R.id.tv_sport_details_distance));
        assertEquals("00 : 00 : 00", text(week, R.id.tv_sport_details_total_time));

        // A week across two months counts the days of both: a 1st that is not a Sunday, two or
        // more months back, and the day before it.
        Calendar first = Calendar.getInstance();
        // Going two months back keeps the target week out of the ones already stepped through. A
        // 1st that is a Sunday is skipped because, with Sunday as the first day of the week, such
        // a week would hold no day of the month before.
        first.add(Calendar.MONTH, -2);
        first.set(Calendar.DAY_OF_MONTH, 1);
        while (first.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) first.add(Calendar.MONTH, -1);
        SportBean onTheFirst = saveSport(3, 2, first.getTime(), 2f, 600, null);
        SportBean dayBefore = saveSport(4, 2, new Date(first.getTimeInMillis() - 24 * 3600_000L), 3f, 600, null);
        // The average pace is set after the first save and saved again under the same id, so the
        // earlier record is updated.
        onTheFirst.setAvgPace(300);
        RealmExtensionsKt.save(onTheFirst);
        dayBefore.setAvgPace(200);
        RealmExtensionsKt.save(dayBefore);
        // This gives the whole weeks between this week's start and the target week's start;
        // rounding absorbs a day that is an hour short or long from a clock change. The loop
        // starts at 2 because two steps back were already taken.
        long weeks = Math.round((DateUtils.getWeekStart(now).getTime() - DateUtils.getWeekStart(first.getTime()).getTime()) / (7 * 24 * 3600_000.0));
        for (long i = 2; i < weeks; i++) back(week.findViewById(R.id.dsv_week));
        assertEquals("2" + times, text(week, R.id.tv_sport_details_times));
        assertEquals("5.00", text(week, R.id.tv_sport_details_distance));
        // The 1st's bar is its own run, and the pace is the two runs' average.
        BarChart bars = week.findViewById(R.id.bc_sport_week);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one gives the bar's index with
        // Sunday first; the 1st's bar holds only its own 2 km.
        assertEquals(2f, bars.getData().getDataSetByIndex(0).getEntryForIndex(first.get(Calendar.DAY_OF_WEEK) - 1).getY(), 0.01f);
        // (300 + 200) / 2 = 250 s per km, which shows as 4'10".
        assertTrue(text(week, R.id.tv_sport_details_pace).startsWith("4'10\""));

        // Recreated by the system, the week page still shows this week.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreate, the week page is a new fragment, so it is looked up again through the
        // new activity's fragment manager.
        week = screen.get().getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals("1" + times, text(week, R.id.tv_sport_details_times));
    }
}
