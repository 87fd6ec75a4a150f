package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;
import com.dradanor.orunningplus.function.main.today.SportFragment;
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsActivity;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import app.device.sync.UserDeviceManager;
import app.util.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class SportTest {
    static void saveSport(int id, int model, Date date, float km, long seconds) {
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
        RealmExtensionsKt.save(sport);
    }

    /** The history lists this month's records; one opens its details; the statistics sum the week. */
    @Test
    public void historyDetailsAndStatistics() {
        DeviceInfo info = new DeviceInfo();
        info.setBleAddress("C0:00:00:00:00:31");
        UserDeviceManager.getInstance().saveDeviceInfo(info);
        Date now = new Date();
        saveSport(1, 2, now, 5f, 1800);
        saveSport(2, 6, now, 12.5f, 3600);

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SportFragment history = new SportFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = history.requireView().findViewById(R.id.rv_sport);
        assertEquals(2, list.getAdapter().getItemCount());
        String total = ((TextView) history.requireView().findViewById(R.id.tv_sport_total_distance)).getText().toString();
        assertTrue(total, total.contains("17.50"));

        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SportDetailsActivity.class.getName(), next.getComponent().getClassName());
        SportDetailsActivity details = Robolectric.buildActivity(SportDetailsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String km = ((TextView) details.findViewById(R.id.tv_distance)).getText().toString();
        assertTrue(km, km.equals("5.00") || km.equals("12.50"));

        history.requireView().findViewById(R.id.iv_statistics).performClick();
        next = shadowOf(host).getNextStartedActivity();
        SportStatisticsActivity statistics = Robolectric.buildActivity(SportStatisticsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String times = ((TextView) statistics.findViewById(R.id.tv_sport_details_times)).getText().toString();
        assertTrue(times, times.startsWith("2 "));
    }
}
