/*
 * Robolectric tests that drive the help screens by clicking their views and checking the intents
 * they start, through Robolectric shadows, without running those intents. The FAQ test serves a
 * page with the rule, follows the started intent into WebViewActivity, and hands its web view
 * client a link request. The feedback test fills the form, returns picked images as an activity
 * result, and unwraps the chooser to read the mail it wraps. The first-start test walks
 * MainActivity's two dialogs into RunningSettingActivity. Started intents are queued, so each
 * getNextStartedActivity call takes the next one in start order.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dradanor.orunningplus.function.help.HelpActivity;
import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity;
import com.dradanor.orunningplus.function.help.suggestion.GiveSuggestionActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.runningSetting.RunningSettingActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.ble.uuid.AppConfig;
import app.util.PreferenceStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Rule
    public final UpdateServerRule updates = new UpdateServerRule();

    /** The FAQ row opens the FAQ page the maker's server (its stand-in) gives; its oplayer://rate link opens the store page. */
    @Test
    public void theFaqRowOpensItsPageAndItsLinks() throws Exception {
        updates.start("faq.html", "<a href=\"oplayer://rate\">Rate</a>");
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        help.findViewById(R.id.rl_faq).performClick();
        Intent faq = shadowOf(help).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        // Fetching the URL carried in the extra and comparing the body with the registered one
        // proves the row points at the served page, not merely at some URL.
        assertEquals("<a href=\"oplayer://rate\">Rate</a>", FirmwareTest.fetch(faq.getStringExtra(AppConfig.intentUriKey)));
        assertEquals(help.getString(R.string.faq), faq.getStringExtra("activity_action_title"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, faq).setup().get();
        WebView web = page.mAgentWeb.getWebCreator().getWebView();
        // The web view client is called directly with a hand-built request, so no page has to
        // load. The request gives the custom-scheme URL as a main-frame GET with a gesture and no
        // headers.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("oplayer://rate"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
        // The store intent is read from the application's shadow, so it is found whichever context
        // the web client used to start it.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + help.getPackageName()), rate.getData());
    }

    /**
     * Feedback with an empty description is refused; with brand, firmware, text and two screenshots it starts the e-mail
     * through the chooser, with no phone permission needed, with them and the app's version, to the shipped support
     * address; a suggestion goes (a mailto: through the chooser) to the shipped feedback address.
     */
    @Test
    public void feedbackNeedsItsTextAndThenStartsAnEmail() throws Exception {
        // Brand and model are filled in but the description is not, so the refusal checked below
        // comes from the empty description alone.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_brand)).setText("Brand");
        ((EditText) feedback.findViewById(R.id.et_model)).setText("1.2");
        feedback.findViewById(R.id.cd_submit).performClick();
        assertEquals(feedback.getString(R.string.tip_describe), ShadowToast.getTextOfLatestToast());
        // Nothing may be started yet; otherwise the next getNextStartedActivity would return a
        // stale intent instead of the picker.
        assertNull(shadowOf(feedback).getNextStartedActivity());

        // Two screenshots picked in the system's picker.
        feedback.findViewById(R.id.iv_addpic).performClick();
        // The picker intent is kept because receiveResult needs that same intent to route the
        // result back to the activity.
        Intent pick = shadowOf(feedback).getNextStartedActivity();
        Intent picked = new Intent();
        // Each file holds its own name as bytes, so shot2.png is 9 bytes long; the last read-back
        // checks that count.
        for (String name : new String[]{"shot1.png", "shot2.png"}) {
            File file = new File(feedback.getCacheDir(), name);
            Files.write(file.toPath(), name.getBytes());
            Uri shot = Uri.fromFile(file);
            // The first URI creates the ClipData with an empty label, and each later one is added
            // as an item, so the result looks like a two-image multi-select.
            if (picked.getClipData() == null) picked.setClipData(ClipData.newRawUri("", shot));
            else picked.getClipData().addItem(new ClipData.Item(shot));
        }
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, picked);
        ((EditText) feedback.findViewById(R.id.et_message)).setText("The strap came off");
        // The file provider keeps the folders of the first test that used it in this process.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        feedback.findViewById(R.id.cd_submit).performClick();
        // The main looper is idled so that anything the submit posted to it has run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is the chooser; the mail itself is the intent it carries in
        // EXTRA_INTENT.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(true, body.contains("The strap came off") && body.contains("Brand") && body.contains("V1.2"));
        // The body is passed as the failure message, so a mismatch shows the whole text.
        assertTrue(body, body.contains(",1.0,Build:1"));
        assertArrayEquals(new String[]{"support@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        ArrayList<Uri> shots = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, shots.size());
        // Handed over through the app's file provider, readable by the mail app it grants.
        assertEquals(feedback.getPackageName() + ".fileprovider", shots.get(1).getAuthority());
        // Masking with the flag checks only the read grant, whatever other flags the mail intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Reading the second URI back through the content resolver gives 9 bytes, the length of
        // "shot2.png", which shows the provider URI resolves to the cached file.
        assertEquals(9, feedback.getContentResolver().openInputStream(shots.get(1)).readAllBytes().length);

        GiveSuggestionActivity suggestion = Robolectric.buildActivity(GiveSuggestionActivity.class).setup().get();
        ((EditText) suggestion.findViewById(R.id.et_message)).setText("A darker theme");
        suggestion.findViewById(R.id.cd_submit).performClick();
        Intent suggested = shadowOf(suggestion).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:"), suggested.getData());
        assertArrayEquals(new String[]{"feedback@example.com"}, suggested.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The exact subject, leading space included, is compared.
        assertEquals(" Android 1.0", suggested.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * On the first start the battery dialog asks for the exemption; after the answer the stability
     * dialog opens the running settings screen, whose rows open their settings.
     */
    @Test
    public void firstStartLeadsToTheRunningSettings() {
        // This is written before building MainActivity, because setup() creates, starts and
        // resumes the activity in one call.
        PreferenceStore.writeValue("PP_VERSION", 1.0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At this point the latest dialog is the battery dialog; its positive button starts the
        // exemption request.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent exemption = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, exemption.getAction());
        // Returning RESULT_OK with no data makes the stability dialog the latest one, and its
        // positive button opens the running settings.
        shadowOf(main).receiveResult(exemption, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RunningSettingActivity.class.getName(), next.getComponent().getClassName());

        // The intent MainActivity started is passed in, so the settings screen gets whatever
        // extras it was given.
        RunningSettingActivity running = Robolectric.buildActivity(RunningSettingActivity.class, next).setup().get();
        // startsWith is used because the row may show more text after its title.
        assertEquals(true, ((TextView) running.findViewById(R.id.tv_stability_battery)).getText().toString()
                .startsWith(running.getString(R.string.stability_battery_title)));
        running.findViewById(R.id.bt_stability_eco).performClick();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, shadowOf(running).getNextStartedActivity().getAction());
    }
}
