/*
 * Makes the back key step back through the web view's history and closes the activity once there
 * is no page to return to.
 */
package app.today.web;

import android.view.KeyEvent;
import android.view.View;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebCreator;
import com.dradanor.orunningplus.function.web.WebViewActivity;

import java.util.Objects;

public final class WebViewKeyListener implements View.OnKeyListener {
    public final WebViewActivity activity;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // 0 = key down, 4 = back key
        if (event.getAction() == 0) {
            if (keyCode == 4) {
                AgentWeb agentWeb = this.activity.mAgentWeb;
                Objects.requireNonNull(agentWeb);
                WebCreator webCreator = agentWeb.getWebCreator();
                // Returning true consumes the key-down, so the activity's own back handling does
                // not also run.
                if (webCreator.getWebView().canGoBack()) {
                    AgentWeb agentWeb2 = this.activity.mAgentWeb;
                    WebCreator webCreator2 = null;
                    if (agentWeb2 != null) {
                        webCreator2 = agentWeb2.getWebCreator();
                    }
                    Objects.requireNonNull(webCreator2);
                    webCreator2.getWebView().goBack();
                    return true;
                }
            }
            // Reached for back only when there is no history left; the method still returns false
            // after finish, so the event is not consumed.
            if (keyCode == 4) {
                this.activity.finish();
            }
        }
        // Key-up events and all other keys are left unconsumed with no action.
        return false;
    }

    public WebViewKeyListener(WebViewActivity activity) {
        this.activity = activity;
    }
}
