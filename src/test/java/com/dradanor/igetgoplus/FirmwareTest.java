package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dradanor.orunningplus.function.key.KeyCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;

import app.util.PreferenceStore;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    /** The update server's stand-in (Remote Config otav2_url): its time, and a refusal of every key. */
    static MockWebServer updateServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.endsWith("/getTime.php")) return new MockResponse().setBody("{\"time\":1700000000}");
                if (path.endsWith("/checkKey.php")) return new MockResponse().setBody("{\"data\":{\"type\":\"1\"}}");
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("localhost"), 8091);
        return server;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Any key entered is refused by the server: the failure shows and no key is stored. */
    @Test
    public void anyKeyIsRefused() throws Exception {
        MockWebServer server = updateServer();
        try {
            KeyCheckActivity screen = Robolectric.buildActivity(KeyCheckActivity.class).setup().get();
            ((EditText) screen.findViewById(R.id.et_key)).setText("abc123");
            screen.findViewById(R.id.btn_check).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(screen.getString(R.string.key_test_faile), ShadowToast.getTextOfLatestToast());
            assertEquals("", PreferenceStore.getString("TEST_KEY_VALUE", "x"));
            server.takeRequest();
            String check = server.takeRequest().getRequestUrl().toString();
            assertEquals(true, check.contains("time=1700000000&key=abc123"));
        } finally {
            server.shutdown();
        }
    }
}
