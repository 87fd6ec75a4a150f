// Stand-in for AgentWeb (not served by any registry here): only what this app calls.
package com.just.agentweb;

/** The library resource the app reads, mapped to the platform's. */
public final class R {
    public static final class color {
        public static final int white = android.R.color.white;
    }
}
