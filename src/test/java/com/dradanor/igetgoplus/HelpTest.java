package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import com.dradanor.orunningplus.function.help.HelpActivity;
import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ble.uuid.AppConfig;
import app.util.DeviceUtils;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    /** The FAQ row opens the FAQ page at Remote Config's address; its oplayer://rate link opens the store page. */
    @Test
    public void theFaqRowOpensItsPageAndItsLinks() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.rl_faq).performClick();
        Intent faq = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(DeviceUtils.getFaqUrl(), faq.getStringExtra(AppConfig.intentUriKey));
        assertEquals(help.getString(R.string.faq), faq.getStringExtra("activity_action_title"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, faq).setup().get();
        WebView web = page.mAgentWeb.getWebCreator().getWebView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("oplayer://rate"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + help.getPackageName()), rate.getData());
    }

    /** Feedback with an empty description is refused; with brand, firmware and text it starts the e-mail. */
    @Test
    public void feedbackNeedsItsTextAndThenStartsAnEmail() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_brand)).setText("Brand");
        ((EditText) feedback.findViewById(R.id.et_model)).setText("1.2");
        feedback.findViewById(R.id.cd_submit).performClick();
        assertEquals(feedback.getString(R.string.tip_describe), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.et_message)).setText("The strap came off");
        feedback.findViewById(R.id.cd_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(true, body.contains("The strap came off") && body.contains("Brand") && body.contains("V1.2"));
    }
}
