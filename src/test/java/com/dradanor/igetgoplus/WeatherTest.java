/*
 * Runs the weather feature end to end under Robolectric against a local HTTP weather server,
 * started once per class from the weather.json resource. The server's address reaches the app
 * through a system property and Remote Config defaults. Before each test, stored weather, sync
 * times and the user's location are reset and a CRP watch is connected. The tests then reach the
 * weather screen through the main screen's settings tab, or give the phone a last known location,
 * and check what lands in the watch's todayWeather and futureWeather fields and how many requests
 * the server counted.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;
import app.device.sync.WatchSettings;
import app.util.PreferenceStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.crrepa.ble.conn.CRPBleConnection;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.LocalWeatherBean;
import com.dradanor.orunningplus.bean.SettingItem;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.weather.WeatherSelectActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import kotlin.Unit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;

import standin.weather.WeatherServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ConsentTest.ShadowGifInfoHandle.class, WeatherTest.ShadowRetrofitPlatform.class})
public class WeatherTest {
    private static WeatherServer server;
    private CRPBleConnection watch;

    /** Retrofit tells Android by the VM's name; on Android its callbacks run on the main thread. */
    @Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
    public static class ShadowRetrofitPlatform {
        /**
         * Each Retrofit response callback is posted to the main looper, so it runs only while a
         * test idles that looper or waits on it.
         */
        @Implementation
        protected Executor defaultCallbackExecutor() {
            return new Handler(Looper.getMainLooper())::post;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // A free port: another run on this machine may hold the one Remote Config's defaults name.
        server = WeatherServer.start(0, new File(WeatherTest.class.getResource("/weather.json").toURI()));
        // The port is only known once the server has started, so the URL is read back from it;
        // stopServer clears this property so later classes see no stopped server's address.
        System.setProperty("weather.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("weather.url");
    }

    @Before
    public void newUserWithWatch() {
        // Points the WMO city-id and forecast lookups at the same local server; these paths are
        // among those that requests() counts.
        OSportApplciation.getFirebaseRemoteConfig().setDefaultsAsync(java.util.Map.of(
                "wmocityid_url", server.url() + "/wmo/cityid", "wmoforecast_url", server.url() + "/wmo/xxx_en.json"));
        // Clearing stored weather and zeroing both sync times makes each test fetch afresh.
        // Without this it would reuse the previous test's cities or skip the fetch after a recent
        // sync.
        RealmExtensionsKt.deleteAll(new LocalWeatherBean());
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        PreferenceStore.writeValue("WEATHER_SYNC_TIME", 0L);
        PreferenceStore.writeValue("FUTURE_WEATHER_SYNC_TIME", 0L);
        UserInfo user = UserDeviceManager.getInstance().getUserInfo();
        user.setLatitude(0.0);
        user.setLongitude(0.0);
        UserDeviceManager.getInstance().saveUserInfoOptionally(user, false);
        // The returned watch connection is where the app's weather sends arrive, read through its
        // todayWeather and futureWeather fields.
        watch = RemindTest.connectCrp();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        FirmwareTest.waitFor(Duration.ofMillis(100), done);
    }

    /** Settings → Weather, as the user opens it from the main screen. */
    private static WeatherSelectActivity openWeather() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the work posted while the activity was built run before the tab is switched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = main.findViewById(R.id.rv_settings);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        int row = 0;
        while (!((SettingItem) adapter.getData().get(row)).getItemText().equals(main.getString(R.string.settings_weather))) row++;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // is scrolled to and the looper idled first.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Building the activity from the intent the click started opens it as the app would.
        return Robolectric.buildActivity(WeatherSelectActivity.class, next).setup().get();
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** A searched name lists its cities; the chosen one goes to the watch with its forecast; no match lists nothing. */
    @Test
    public void searchChooseAndNoMatch() throws Exception {
        WeatherSelectActivity screen = openWeather();
        RecyclerView list = screen.findViewById(R.id.rv_weather);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        ((SearchView) screen.findViewById(R.id.sv_city)).setQuery("springfield", true);
        // The search answers asynchronously, so the test waits for exactly two results before
        // reading rows 0 and 1.
        waitFor(() -> adapter.getData().size() == 2);
        assertEquals("US Springfield", text(list, 0, R.id.ttv_city));
        assertEquals("12 " + screen.getString(R.string.temp_unit), text(list, 0, R.id.ttv_temp_curr));
        assertEquals("AU Springfield", text(list, 1, R.id.ttv_city));

        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        // Choosing a city brings up a confirmation dialog; only its positive button sends the
        // weather.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        // Waiting on futureWeather lets the later assertions on todayWeather and futureWeather run
        // once the forecast has arrived.
        waitFor(() -> watch.futureWeather != null);
        assertTrue(screen.isFinishing());
        assertEquals("Springfield", watch.todayWeather.city);
        assertEquals(12, watch.todayWeather.temperature);
        assertEquals(3, watch.todayWeather.weatherId);
        // Tomorrow first: sunny, 7..17 °C, then padded to seven days.
        assertEquals(7, watch.futureWeather.future.size());
        assertEquals(5, watch.futureWeather.future.get(0).getWeatherId());
        assertEquals(17, watch.futureWeather.future.get(0).getHighTemperature());
        assertEquals(901, PreferenceStore.getInt("LAST_CITY_ID", 0));

        // Today's cities are listed again; choosing the same one within the shielding time fetches nothing.
        int asked = requests();
        // Nulling todayWeather makes the following wait see only a new send, not the one left from
        // the first choice.
        watch.todayWeather = null;
        WeatherSelectActivity again = openWeather();
        RecyclerView list2 = again.findViewById(R.id.rv_weather);
        BaseQuickAdapter adapter2 = (BaseQuickAdapter) list2.getAdapter();
        assertEquals(2, adapter2.getData().size());
        // The order of the stored cities is not assumed; the US row's index is picked by country
        // name.
        int us = "US".equals(((LocalWeatherBean) adapter2.getData().get(0)).getCountryName()) ? 0 : 1;
        adapter2.getOnItemClickListener().onItemClick(adapter2, list2, us);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitFor(() -> watch.todayWeather != null);
        assertEquals(12, watch.todayWeather.temperature);
        // Gives any late request time to reach the server before the count is compared.
        Thread.sleep(300);
        assertEquals(asked, requests());

        WeatherSelectActivity third = openWeather();
        BaseQuickAdapter adapter3 = (BaseQuickAdapter) ((RecyclerView) third.findViewById(R.id.rv_weather)).getAdapter();
        ((SearchView) third.findViewById(R.id.sv_city)).setQuery("Atlantis", true);
        // A name with no match must leave the result list empty rather than keep earlier rows.
        waitFor(() -> adapter3.getData().isEmpty());
    }

    private static int requests() {
        // Sums every endpoint a search or a chosen city can reach: search, current weather, WMO
        // city id and the city-901 forecast.
        return server.requests("/data/2.5/find") + server.requests("/data/2.5/weather") + server.requests("/wmo/cityid") + server.requests("/wmo/901_en.json");
    }

    /** The phone's place (kept by the Today page) gets the nearest city's weather, stored and sent when the watch asks. */
    @Test
    public void locationFetchesNearestCity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions and an enabled network provider with a last known fix let the main
        // screen read a place without a live location source.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(59.95);
        here.setLongitude(10.80);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // Baseline count of current-weather requests; the later check needs at least one more.
        int fetched = server.requests("/data/2.5/weather");

        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WatchSettings crp = (WatchSettings) AppCameraHolder.getInstance().bleCommandSender;
        // Calling the CRP sender's weather listener acts as the watch asking for weather, which
        // triggers the send.
        crp.weatherListener.onUpdateWeather();
        waitFor(() -> watch.futureWeather != null);
        assertEquals("Oslo", watch.todayWeather.city);
        assertEquals(-3, watch.todayWeather.temperature);
        assertTrue(server.requests("/data/2.5/weather") > fetched);
        // Reads the stored current-weather rows for Oslo. The last one keeps the decimal -3.5,
        // while the watch was sent the whole number -3.
        List<LocalWeatherBean> stored = RealmExtensionsKt.query(new LocalWeatherBean(), q -> { q.equalTo("cityName", "Oslo"); q.equalTo("isfuture", false); return Unit.INSTANCE; });
        assertEquals(-3.5, stored.get(stored.size() - 1).getCurrTemp(), 0.01);
    }
}
