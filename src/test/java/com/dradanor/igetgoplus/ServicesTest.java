package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ble.uuid.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /** Without a Strava token, the details' Strava icon opens the authorize page, which returns to the app's own link. */
    @Test
    public void stravaWithoutATokenOpensItsAuthorizePage() {
        SportDetailsActivity details = Robolectric.buildActivity(SportDetailsActivity.class).setup().get();
        details.findViewById(R.id.iv_strava).performClick();
        Intent page = shadowOf(details).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        Uri authorize = Uri.parse(page.getStringExtra(AppConfig.intentUriKey));
        assertEquals("xs://" + details.getPackageName() + "/stravaRespone", authorize.getQueryParameter("redirect_uri"));
        assertEquals("activity:write", authorize.getQueryParameter("scope"));
    }
}
