/*
 * Reset-button handler shared as one instance with no state: a click stores an empty string under
 * "TEST_KEY_VALUE", so KeyCheckActivity no longer prefills its key field when it is next built.
 */
package com.dradanor.orunningplus.function.key;

import android.view.View;

import app.util.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

public final class ResetListener implements View.OnClickListener {
    public static final ResetListener INSTANCE = new ResetListener();

    @Override
    public final void onClick(View view) {
        final String value = "";
        String key = "TEST_KEY_VALUE";
        Intrinsics.checkNotNullParameter(value, "key");
        PreferenceStore.INSTANCE.writeValue(key, value);
    }
}
