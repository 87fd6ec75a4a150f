package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.function.details.DetailsActivity;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    static void saveSteps(String mac, Date date, float distance, boolean hourly) {
        RealmExtensionsKt.save(new StepBean(mac, 1000, distance, 40f, hourly, date, DateUtils.getWeekOfYear(date),
                DateUtils.getYear(date), DateUtils.getMonth(date), DateUtils.getDayOfMonth(date), DateUtils.getHourOfDay(date)));
    }

    /** The distance day page shows the chosen day's stored total and one bar per stored hour. */
    @Test
    public void distanceDayPageShowsTheDaysTotal() {
        DeviceInfo info = new DeviceInfo();
        info.setBleAddress("C0:00:00:00:00:21");
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        day.set(Calendar.HOUR_OF_DAY, 8);
        saveSteps("C0:00:00:00:00:21", day.getTime(), 1.5f, true);
        day.set(Calendar.HOUR_OF_DAY, 9);
        saveSteps("C0:00:00:00:00:21", day.getTime(), 0.75f, true);
        saveSteps("C0:00:00:00:00:21", day.getTime(), 2.25f, false);
        saveSteps("C0:00:00:00:00:21", new Date(), 5f, false);

        EventBus.getDefault().postSticky(new MessageEvent("TodayDate", day.getTime()));
        Intent intent = new Intent().putExtra("TodayDataType", 6);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2.25", ((TextView) details.findViewById(R.id.tv_distance)).getText().toString());
        com.github.mikephil.charting.charts.BarChart chart = details.findViewById(R.id.bc_distance_detail);
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
    }
}
