// Stand-in for the KCT watch SDK (com.valbelia), device-side, not served by any registry: only what this app calls.
package com.valbelia.command;

/** Library resources; they merge into the app, so the ids are the app's. */
public final class R {
    public static final class string {
        public static final int app_name = com.dradanor.igetgoplus.R.string.app_name;
    }
}
