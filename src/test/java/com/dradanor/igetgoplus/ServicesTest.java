/*
 * Runs two service links end to end under Robolectric: Strava, against a StravaServer started from
 * strava.json whose URL each test puts in the strava.url property, and Google Fit, read back
 * through the Fitness history client. details() stores a run with a five-point GPS track and opens
 * SportDetailsActivity on it. answer() delivers a redirect link to StravaResponeActivity as a
 * browser would. The Strava tests follow authorize, code exchange, token refresh and GPX upload,
 * checking stored preferences and the server's recorded tokens and uploads. The Fit test turns Fit
 * on in Settings, completes sign-in by hand, stores a day's totals and then withdraws consent.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.GpsBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;
import com.dradanor.orunningplus.function.googleFit.GoogleFitActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.strava.StravaResponeActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.suke.widget.SwitchButton;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import app.ble.uuid.AppConfig;
import app.device.sync.HealthDataStore;
import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import com.dradanor.orunningplus.bean.SettingItem;
import app.util.DateUtils;
import app.util.PreferenceStore;
import standin.strava.StravaServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private StravaServer strava;

    @Before
    public void setUp() throws Exception {
        strava = StravaServer.start(new File("src/test/resources/strava.json"));
        // The property is set before any activity starts, so the app's Strava calls go to this
        // server; tearDown clears it again.
        System.setProperty("strava.url", strava.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("strava.url");
        strava.stop();
    }

    /** Runs the main looper until the condition holds (the calls run on other threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Unlike the OplayerWatchTest helper, this one asserts nothing, so each caller checks the
        // outcome itself; a wait that runs out just lets the next assertion fail.
        FirmwareTest.waitFor(Duration.ofMillis(50), done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** When the track's first point was taken; the next come a minute apart. */
    private static final long START = System.currentTimeMillis() - 3600_000L;

    /** The details of a stored run with a 5-point track, as the history opens them. */
    private static SportDetailsActivity details() {
        // Both tables are emptied so queryFirst below finds this run and the track holds exactly
        // these five points.
        RealmExtensionsKt.deleteAll(new SportBean());
        RealmExtensionsKt.deleteAll(new GpsBean());
        SportTest.saveSport(7, 2, new Date(), 0.4f, 150, null);
        for (int i = 0; i < 5; i++) {
            // Point i is taken at START plus i minutes, with third argument 11.0 + 0.0003·i and
            // fourth 48.0 + 0.0009·i, read back in the upload as longitude and latitude; i = 2
            // gives lon 11.0006, lat 48.0018. The first argument 7 matches the one given to
            // saveSport.
            RealmExtensionsKt.save(new GpsBean(7, new Date(START + i * 60_000L), 11.0 + i * 0.0003, 48.0 + i * 0.0009, 500, 0, 300));
        }
        // The event is posted sticky before the activity is built, so the activity still receives
        // the run when it subscribes during setup.
        EventBus.getDefault().postSticky(new MessageEvent("SPORT_DATE", RealmExtensionsKt.queryFirst(new SportBean())));
        SportDetailsActivity details = Robolectric.buildActivity(SportDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /** Strava's answer, as its web page hands it to the app's own link. */
    private static StravaResponeActivity answer(String redirect) {
        // The redirect arrives as an ACTION_VIEW Intent whose data is the URI, the form an app
        // link takes.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect));
        return Robolectric.buildActivity(StravaResponeActivity.class, view).setup().get();
    }

    /**
     * Without a token the Strava icon opens the authorize page; approving it returns the code to the
     * app, which gets the stand-in's tokens; the icon then refreshes the token and uploads the
     * record's GPX, whose points are the stored track.
     */
    @Test
    public void stravaConnectsAndUploadsTheTrack() throws Exception {
        SportDetailsActivity details = details();
        details.findViewById(R.id.iv_strava).performClick();
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        Uri authorize = Uri.parse(page.getStringExtra(AppConfig.intentUriKey));
        assertEquals("xs://" + details.getPackageName() + "/stravaRespone", authorize.getQueryParameter("redirect_uri"));
        assertEquals("activity:write", authorize.getQueryParameter("scope"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = web.mAgentWeb.getWebCreator().getWebView();
        // Fetches the URL the WebView last loaded with redirects off, so the 302 and its Location
        // header, the redirect carrying the code, can be read instead of followed.
        HttpURLConnection approve = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        approve.setInstanceFollowRedirects(false);
        assertEquals(302, approve.getResponseCode());
        Uri redirect = Uri.parse(approve.getHeaderField("Location"));
        // Hands that redirect to the page's WebViewClient as the WebView would; the app then
        // starts an activity with the redirect as its data.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            public Uri getUrl() { return redirect; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        });
        Intent back = shadowOf(web).getNextStartedActivity();
        assertEquals(redirect, back.getData());
        StravaResponeActivity connect = Robolectric.buildActivity(StravaResponeActivity.class, back).setup().get();
        TextView message = connect.findViewById(R.id.tv_Respone_message);
        // The code exchange runs off the main thread, so the test waits until the response screen
        // shows a message.
        await(() -> message.getText().length() > 0);
        String token = PreferenceStore.getString("STRAVA_TOKEN", "");
        // The stored token is "Bearer " plus an access token; substring(7) strips those seven
        // characters. The server's accessTokens map, keyed by that access token, must give the
        // stored refresh token.
        assertTrue(token, token.startsWith("Bearer ") && strava.accessTokens().containsKey(token.substring(7)));
        assertEquals(strava.accessTokens().get(token.substring(7)), PreferenceStore.getString("REFRESH_TOKEN", ""));
        assertEquals(connect.getString(R.string.strava_success), message.getText().toString());

        // With a token stored, the icon no longer opens the authorize page: it refreshes the
        // token, as the changed STRAVA_TOKEN shows, and uploads.
        details.findViewById(R.id.iv_strava).performClick();
        await(() -> !strava.uploads().isEmpty());
        assertTrue("refreshed", !PreferenceStore.getString("STRAVA_TOKEN", "").equals(token));
        Map<String, byte[]> upload = strava.uploads().get(0);
        assertEquals("gpx", new String(upload.get("data_type")));
        // The uploaded file part is parsed as XML, and its trkpt elements are compared one by one
        // with the stored points.
        NodeList points = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(upload.get("file"))).getElementsByTagName("trkpt");
        assertEquals(5, points.getLength());
        for (int i = 0; i < 5; i++) {
            Element point = (Element) points.item(i);
            assertEquals(48.0 + i * 0.0009, Double.parseDouble(point.getAttribute("lat")), 1e-9);
            assertEquals(11.0 + i * 0.0003, Double.parseDouble(point.getAttribute("lon")), 1e-9);
            // Each expected time is DateUtils.formatDateTime of the point's date, with the space
            // turned into T and Z appended.
            assertEquals(DateUtils.formatDateTime(new Date(START + i * 60_000L)).replace(" ", "T") + "Z",
                    point.getElementsByTagName("time").item(0).getTextContent());
        }
    }

    /** A code the service refuses leaves the app unconnected and says so. */
    @Test
    public void aRefusedCodeLeavesStravaUnconnected() throws Exception {
        // The code forged is refused by the server; no authorize step runs before it.
        StravaResponeActivity connect = answer("xs://com.dradanor.igetgoplus/stravaRespone?state=&code=forged&scope=activity:write");
        TextView message = connect.findViewById(R.id.tv_Respone_message);
        await(() -> message.getText().length() > 0);
        // An empty STRAVA_TOKEN shows no token was saved, and the message is strava_file instead
        // of strava_success.
        assertEquals("", PreferenceStore.getString("STRAVA_TOKEN", ""));
        assertEquals(connect.getString(R.string.strava_file), message.getText().toString());
    }

    /** Today's values in the Fit stand-in, by data type, for the signed-in account. */
    private static Map<DataType, Float> fitToday() {
        long now = System.currentTimeMillis();
        // Reads steps, calories and distance over the 24 hours ending now, so data saved today
        // falls inside the range.
        DataReadRequest read = new DataReadRequest.Builder().read(DataType.TYPE_STEP_COUNT_DELTA)
                .read(DataType.TYPE_CALORIES_EXPENDED).read(DataType.TYPE_DISTANCE_DELTA)
                .setTimeRange(now - TimeUnit.DAYS.toMillis(1), now, TimeUnit.MILLISECONDS).build();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(RuntimeEnvironment.getApplication());
        Map<DataType, Float> values = new HashMap<>();
        // getResult is read without awaiting the task, so the task must already be complete; the
        // account is the one stored during sign-in.
        for (DataSet set : Fitness.getHistoryClient(RuntimeEnvironment.getApplication(), account).readData(read).getResult().getDataSets()) {
            for (DataPoint point : set.getDataPoints()) {
                // Each data type is read through its own field: steps as integers, the others as
                // floats.
                Field field = set.getDataType() == DataType.TYPE_STEP_COUNT_DELTA ? Field.FIELD_STEPS
                        : set.getDataType() == DataType.TYPE_CALORIES_EXPENDED ? Field.FIELD_CALORIES : Field.FIELD_DISTANCE;
                // put keeps only the last point of each type, so the map holds one value per type,
                // not a sum; with no data it stays empty.
                values.put(set.getDataType(), field == Field.FIELD_STEPS ? point.getValue(field).asInt() : point.getValue(field).asFloat());
            }
        }
        return values;
    }

    private static void settingsRow(MainActivity main, int text) {
        RecyclerView list = main.findViewById(R.id.rv_settings);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Scans the adapter's data for the row whose text equals the string; with no match,
        // get(row) runs past the end and throws.
        int row = 0;
        while (!((SettingItem) adapter.getData().get(row)).getItemText().equals(main.getString(text))) row++;
        // Scrolling and idling give the row a bound ViewHolder before it is looked up by position.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        // The Google Fit row is driven through its SwitchButton; any other row is clicked as a
        // whole.
        if (text == R.string.settings_googlefit) ((SwitchButton) holder.itemView.findViewById(R.id.sb_item)).toggle(false);
        else holder.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Fit turned on in Settings signs an account in; a day's steps, calories and distance stored go
     * into Fit's history; withdrawing consent revokes Fit, which drops them.
     */
    @Test
    @Config(shadows = ConsentTest.ShadowGifInfoHandle.class)
    public void googleFitGetsTheDayAndIsRevoked() {
        DeviceInfo watch = new DeviceInfo();
        watch.setBleAddress("C0:00:00:00:00:17");
        UserDeviceManager.getInstance().saveDeviceInfo(watch);
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.tab_settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settingsRow(main, R.string.settings_googlefit);

        Intent open = shadowOf(main).getNextStartedActivity();
        GoogleFitActivity fit = Robolectric.buildActivity(GoogleFitActivity.class, open).setup().get();
        fit.findViewById(R.id.bt_google_fit_authorize).performClick();
        // The sign-in Intent is kept so its result can be delivered to GoogleFitActivity once the
        // account is in place.
        Intent signIn = shadowOf(fit).getNextStartedActivityForResult().intent;
        // The sign-in page: the user picks an account and grants the Fit scopes asked.
        com.google.android.gms.fitness.FitnessOptions.Builder options = com.google.android.gms.fitness.FitnessOptions.builder();
        // The granted scopes are those FitnessOptions implies for these seven data types, covering
        // steps, calories, distance and heart rate.
        for (DataType type : new DataType[]{DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA, DataType.TYPE_CALORIES_EXPENDED,
                DataType.AGGREGATE_CALORIES_EXPENDED, DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA, DataType.TYPE_HEART_RATE_BPM}) {
            options.addDataType(type, 1);
        }
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, "runner@example.com", "Runner", null, null, null,
                System.currentTimeMillis() / 1000 + 3600, "1", new java.util.HashSet<Scope>(options.build().getImpliedScopes()));
        // The account is stored before receiveResult, so it is already there when
        // GoogleFitActivity handles RESULT_OK.
        com.google.android.gms.auth.api.signin.internal.zbn.zbc(fit).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        shadowOf(fit).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        // A handled sign-in sets GOOGLE_FIT_IS_OPEN and finishes the Fit screen.
        assertTrue(PreferenceStore.getBoolean("GOOGLE_FIT_IS_OPEN", false));
        assertTrue(fit.isFinishing());

        // Saving today's totals writes them into Fit: 5000 steps and 210 calories, and distance
        // 3.5 is read back as 3500, that is 3.5 × 1000.
        HealthDataStore.Companion.saveCurrentStep(new Date(), 5000, 3.5f, 210f);
        shadowOf(Looper.getMainLooper()).idle();
        Map<DataType, Float> today = fitToday();
        assertEquals(5000f, today.get(DataType.TYPE_STEP_COUNT_DELTA), 0f);
        assertEquals(210f, today.get(DataType.TYPE_CALORIES_EXPENDED), 0.01f);
        assertEquals(3500f, today.get(DataType.TYPE_DISTANCE_DELTA), 0.5f); // metres

        settingsRow(main, R.string.settings_withdraw);
        // The withdraw row opens a dialog. Clicking its positive button revokes Fit, after which
        // the day's read returns no data points.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(fitToday().isEmpty());
    }
}
