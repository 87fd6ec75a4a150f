package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.resource.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    /** Code reads string ids from StringIds: the number there must still name the same string. */
    @Test
    public void pinnedStringIdKeepsItsNumber() {
        assertEquals(StringIds.privacy_policy_txt, R.string.privacy_policy_txt);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.security_reminder), context.getString(StringIds.security_reminder));
    }
}
