// Stand-in for AgentWeb (not served by any registry here): only what this app calls.
package com.just.agentweb;

/** An AgentWeb whose WebView is built and placed but has loaded nothing yet. */
public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) agentWeb.getWebCreator().getWebView().loadUrl(url);
        return agentWeb;
    }
}
