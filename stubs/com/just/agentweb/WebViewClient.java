// Stand-in for AgentWeb (not served by any registry here): only what this app calls.
package com.just.agentweb;

/** AgentWeb's WebViewClient base; here the platform one. */
public class WebViewClient extends android.webkit.WebViewClient {
}
