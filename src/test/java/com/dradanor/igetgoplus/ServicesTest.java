package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradanor.orunningplus.bean.GpsBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;
import com.dradanor.orunningplus.function.strava.StravaResponeActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Date;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.DocumentBuilderFactory;

import app.ble.uuid.AppConfig;
import app.event.MessageEvent;
import app.util.PreferenceStore;
import standin.strava.StravaServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private StravaServer strava;

    @Before
    public void setUp() throws Exception {
        strava = StravaServer.start(new File("src/test/resources/strava.json"));
        System.setProperty("strava.url", strava.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("strava.url");
        strava.stop();
    }

    /** Runs the main looper until the condition holds (the calls run on other threads). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The details of a stored run with a 5-point track, as the history opens them. */
    private static SportDetailsActivity details() {
        RealmExtensionsKt.deleteAll(new SportBean());
        RealmExtensionsKt.deleteAll(new GpsBean());
        SportTest.saveSport(7, 2, new Date(), 0.4f, 150);
        for (int i = 0; i < 5; i++) {
            RealmExtensionsKt.save(new GpsBean(7, new Date(), 11.0 + i * 0.0003, 48.0 + i * 0.0009, 500, 0, 300));
        }
        EventBus.getDefault().postSticky(new MessageEvent("SPORT_DATE", RealmExtensionsKt.queryFirst(new SportBean())));
        SportDetailsActivity details = Robolectric.buildActivity(SportDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /** Strava's answer, as its web page hands it to the app's own link. */
    private static StravaResponeActivity answer(String redirect) {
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
        HttpURLConnection approve = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        approve.setInstanceFollowRedirects(false);
        assertEquals(302, approve.getResponseCode());
        Uri redirect = Uri.parse(approve.getHeaderField("Location"));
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
        await(() -> message.getText().length() > 0);
        String token = PreferenceStore.getString("STRAVA_TOKEN", "");
        assertTrue(token, token.startsWith("Bearer ") && strava.accessTokens().containsKey(token.substring(7)));
        assertEquals(strava.accessTokens().get(token.substring(7)), PreferenceStore.getString("REFRESH_TOKEN", ""));
        assertEquals(connect.getString(R.string.strava_success), message.getText().toString());

        details.findViewById(R.id.iv_strava).performClick();
        await(() -> !strava.uploads().isEmpty());
        assertTrue("refreshed", !PreferenceStore.getString("STRAVA_TOKEN", "").equals(token));
        Map<String, byte[]> upload = strava.uploads().get(0);
        assertEquals("gpx", new String(upload.get("data_type")));
        NodeList points = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(upload.get("file"))).getElementsByTagName("trkpt");
        assertEquals(5, points.getLength());
        for (int i = 0; i < 5; i++) {
            Element point = (Element) points.item(i);
            assertEquals(48.0 + i * 0.0009, Double.parseDouble(point.getAttribute("lat")), 1e-9);
            assertEquals(11.0 + i * 0.0003, Double.parseDouble(point.getAttribute("lon")), 1e-9);
        }
    }

    /** A code the service refuses leaves the app unconnected and says so. */
    @Test
    public void aRefusedCodeLeavesStravaUnconnected() throws Exception {
        StravaResponeActivity connect = answer("xs://com.dradanor.igetgoplus/stravaRespone?state=&code=forged&scope=activity:write");
        TextView message = connect.findViewById(R.id.tv_Respone_message);
        await(() -> message.getText().length() > 0);
        assertEquals("", PreferenceStore.getString("STRAVA_TOKEN", ""));
        assertEquals(connect.getString(R.string.strava_file), message.getText().toString());
    }
}
