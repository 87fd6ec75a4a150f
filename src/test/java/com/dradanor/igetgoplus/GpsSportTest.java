/*
 * Runs the phone's own GPS workout flow under Robolectric with a virtual clock: a TestScheduler
 * replaces RxJava's computation scheduler, so timers move only when pass() advances it and idles
 * the main looper. go() walks from the sport page through choosing running, the location dialog,
 * the permission and the countdown to a running GpsSportActivity. Tests then feed location fixes,
 * pause and end, and check the SportBean rows in Realm and what the details, history, statistics,
 * sport manager and motion settings screens show. Every test starts with no stored sports, and the
 * scheduler hook is reset after each one.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.speech.tts.TextToSpeech;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.SportBean;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;
import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;
import com.dradanor.orunningplus.function.main.startSport.ManagerSportActivity;
import com.dradanor.orunningplus.function.main.startSport.MotionSettingsActivity;
import com.dradanor.orunningplus.function.main.startSport.StartSportFragment;
import com.dradanor.orunningplus.function.main.startSport.SportHistoryActivity;
import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsActivity;
import com.google.android.gms.location.LocationResult;
import com.suke.widget.SwitchButton;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.device.sync.HealthDataStore;
import app.device.sync.UserDeviceManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class GpsSportTest {
    /**
     * Rx timers on the computation scheduler fire only when advanceTimeBy moves this clock.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Installed before any screen is built, so every computation-scheduler timer the screens
        // create runs on the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The Realm stand-in lives as long as the JVM: start as a fresh install would.
        RealmExtensionsKt.deleteAll(new SportBean());
    }

    @After
    public void tearDown() {
        // Resets the hook so later tests in the same JVM get RxJava's real schedulers.
        RxJavaPlugins.reset();
    }

    private void pass(long seconds) {
        // Advancing the clock fires due timers; idling then runs what they posted to the main
        // thread.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sport page (the start screen's fragment) on a host activity. */
    private static StartSportFragment sportPage() {
        // A plain AppCompatActivity hosts the fragment; commitNow attaches it at once, so
        // requireView works on return.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StartSportFragment page = new StartSportFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static void tap(RecyclerView list, int position) {
        // Measuring and laying out at 1080 x 1920 makes the RecyclerView create its view holders;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Running chosen, GO, the location dialog's OK, the permission granted, then the countdown. */
    private GpsSportActivity go() {
        StartSportFragment page = sportPage();
        tap(page.requireView().findViewById(R.id.rv_sport_model), 1); // "1:2:6:4": running
        page.requireView().findViewById(R.id.cd_go).performClick();
        // Confirms the location dialog shown after GO.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        ShadowActivity host = shadowOf(page.requireActivity());
        // Robolectric records the permission request without answering it; the first requested
        // permission must be fine location.
        ShadowActivity.PermissionsRequest asked = host.getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The grant is set on the shadow application and the result is delivered by hand, since
        // nothing calls onRequestPermissionsResult otherwise.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        page.requireActivity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // The GPS screen is built from the started intent so it receives whatever extras the sport
        // page put in it.
        Intent go = host.getNextStartedActivity();
        GpsSportActivity gps = Robolectric.buildActivity(GpsSportActivity.class, go).setup().get();
        // Robolectric's TextToSpeech never reports init by itself; this calls the listener with
        // SUCCESS.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        pass(4); // 3, 2, 1, go
        return gps;
    }

    /** A 1 km run in 5.5 minutes, then pause and end: stored, and shown in the details and the history. */
    @Test
    public void aKilometreRunIsStoredAndShown() {
        GpsSportActivity gps = go();
        // Eleven fixes, one every 30 virtual seconds: the last comes at 11 x 30 = 330 s, 5.5
        // minutes, and 10 steps of about 100 m make about 1 km.
        for (int i = 0; i <= 10; i++) {
            pass(30);
            Location fix = new Location("gps");
            fix.setLatitude(48.0 + i * 0.0009); // 100 m a step
            fix.setLongitude(11.0);
            fix.setSpeed(3.33f);
            // The fix is handed straight to the screen's location callback.
            gps.getLocationCallback().onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        }
        gps.findViewById(R.id.iv_pause).performClick();
        // One virtual second passes between pause and end.
        pass(1);
        gps.findViewById(R.id.iv_end).performClick();

        List<SportBean> sports = RealmExtensionsKt.queryAll(new SportBean());
        // setUp deleted every SportBean, so this run is the only row.
        assertEquals(1, sports.size());
        SportBean run = sports.get(0);
        assertEquals(1.0f, run.getDistance(), 0.01f);
        // 330 s is 11 x 30 s, within a tolerance of 1.
        assertEquals(330, run.getSportTime(), 1);
        // Pace as seconds per kilometre: 330 s over 1.0 km is 330, within 2.
        assertEquals(330.0, run.getAvgPace(), 2.0);
        // 2 is running's code in the "1:2:6:4" list, where running sits at position 1.
        assertEquals(2, run.getModel());
        Intent next = shadowOf(gps).getNextStartedActivity();
        assertEquals(SportDetailsActivity.class.getName(), next.getComponent().getClassName());
        SportDetailsActivity details = Robolectric.buildActivity(SportDetailsActivity.class, next).setup().get();
        assertEquals("1.00", ((TextView) details.findViewById(R.id.tv_distance)).getText().toString());

        // A fresh sport page reads the stored run for its totals.
        StartSportFragment page = sportPage();
        page.requireView().findViewById(R.id.ttv_total).performClick();
        Intent open = shadowOf(page.requireActivity()).getNextStartedActivity();
        SportHistoryActivity screen = Robolectric.buildActivity(SportHistoryActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment history = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_sport_history);
        assertEquals(1, ((RecyclerView) history.requireView().findViewById(R.id.rv_sport)).getAdapter().getItemCount());
        String total = ((TextView) history.requireView().findViewById(R.id.tv_sport_total_distance)).getText().toString();
        assertTrue(total, total.contains("1.00"));

        // A watch then syncs a walk of the same day: the week statistics count both.
        DeviceInfo watch = new DeviceInfo();
        // A current device with an address is saved before the watch's walk is stored.
        watch.setBleAddress("C0:00:00:00:00:32");
        UserDeviceManager.getInstance().saveDeviceInfo(watch);
        // The week statistics below sum this walk with the run: two sessions, 1.00 + 4.8 = 5.80
        // km.
        HealthDataStore.Companion.saveSportByDate(new java.util.Date(), 1, 1800, 5000, 4.8f, 200f, 0, 0, 0,
                null, null, null, null, null, null, null, null, null, null, 2);
        history.requireView().findViewById(R.id.iv_statistics).performClick();
        SportStatisticsActivity statistics = Robolectric.buildActivity(SportStatisticsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first of the statistics fragments is the week page.
        View week = statistics.fragments.get(0).requireView();
        assertEquals("2 " + statistics.getString(R.string.sport_unit_times), SportTest.text(week, R.id.tv_sport_details_times));
        assertEquals("5.80", SportTest.text(week, R.id.tv_sport_details_distance));
        assertEquals("00 : 35 : 00", SportTest.text(week, R.id.tv_sport_details_total_time));
    }

    /** A sport added in the sport manager is offered on the sport page. */
    @Test
    public void aSportAddedInTheManagerIsOffered() {
        StartSportFragment page = sportPage();
        page.requireView().findViewById(R.id.iv_add_sport).performClick();
        ShadowActivity host = shadowOf(page.requireActivity());
        Intent open = host.getNextStartedActivity();
        ManagerSportActivity manager = Robolectric.buildActivity(ManagerSportActivity.class, open).setup().get();
        tap(manager.findViewById(R.id.rv_option_motion), 0); // the one not offered: 5
        manager.findViewById(R.id.toolbar_save).performClick();
        // The manager's result is delivered to the host by hand; Robolectric does not pass it
        // back.
        host.receiveResult(open, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView sports = page.requireView().findViewById(R.id.rv_sport_model);
        // The four default sports plus the added one make 5, and the stored list gains ":5".
        assertEquals(5, sports.getAdapter().getItemCount());
        assertEquals("1:2:6:4:5", app.util.PreferenceStore.getString("SPORT_MODEL", ""));
    }

    /** Ending before any movement stores nothing and says the workout was too short. */
    @Test
    public void anEndBeforeMovingStoresNothing() {
        GpsSportActivity gps = go();
        // Pause and end come straight after the countdown, before any location fix.
        gps.findViewById(R.id.iv_pause).performClick();
        pass(1);
        gps.findViewById(R.id.iv_end).performClick();
        assertEquals(0, RealmExtensionsKt.queryAll(new SportBean()).size());
        assertEquals(gps.getString(R.string.too_short_tip), ShadowToast.getTextOfLatestToast());
        // The screen closes even though nothing was stored.
        assertTrue(gps.isFinishing());
    }

    /** Time turned off in the motion settings is hidden in the next workout. */
    @Test
    public void aHiddenFieldStaysHiddenNextTime() {
        // Opens the motion settings with SETTINGS_TYPE 0; the switch turned off there is read by
        // the next workout's screen.
        Intent settings = new Intent(RuntimeEnvironment.getApplication(), MotionSettingsActivity.class).putExtra("SETTINGS_TYPE", 0);
        MotionSettingsActivity motion = Robolectric.buildActivity(MotionSettingsActivity.class, settings).setup().get();
        ((SwitchButton) motion.findViewById(R.id.sb_time)).toggle(false);
        shadowOf(Looper.getMainLooper()).idle();
        // INVISIBLE rather than GONE, so the hidden time field keeps its place in the layout.
        assertEquals(View.INVISIBLE, go().findViewById(R.id.ttv_sport_time).getVisibility());
    }
}
