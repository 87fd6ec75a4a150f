// Stand-in for AgentWeb (not served by any registry here): only what this app calls.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
