package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.dradanor.orunningplus.function.welcome.PrivacyPolicyActivity;
import com.dradanor.orunningplus.function.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final UpdateServerRule updates = new UpdateServerRule();

    /**
     * A first start goes from the welcome screen to the privacy policy, which names the policy as a link to the page
     * in the phone's language that the maker's server (its stand-in) gives.
     */
    @Test
    public void firstStartReachesThePrivacyPolicy() throws Exception {
        updates.start("privacypolicy-en.html", "Policy");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The root check may flag this machine; the user then chooses to continue.
        Dialog reminder = ShadowDialog.getLatestDialog();
        if (reminder != null && reminder.isShowing()) {
            reminder.findViewById(R.id.positive).performClick();
        }
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next).setup().get();
        String text = ((TextView) privacy.findViewById(R.id.tv_pp)).getText().toString();
        assertTrue(text, text.contains(privacy.getString(R.string.settings_privacy_policy)));
        Spanned policy = (Spanned) ((TextView) privacy.findViewById(R.id.tv_pp)).getText();
        policy.getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(privacy.findViewById(R.id.tv_pp));
        assertEquals("Policy", FirmwareTest.fetch(shadowOf(privacy).getNextStartedActivity().getDataString()));
        // Disagreeing closes the app.
        privacy.findViewById(R.id.bt_disagree).performClick();
        assertTrue(privacy.isFinishing());
    }
}
