package app.settings;

import android.widget.RelativeLayout;

import com.dradanor.orunningplus.function.settings.SystemSetActivity;

import app.network.ViewIds;
import app.text.Helpers;

import java.io.IOException;

import okhttp3.ResponseBody;

import v.a.n0.g;

import x.u.c.t_2;

/**
 * Shows or hides the contact entry from a response body. The body text is also kept in responseRef
 * for the caller.
 */
public final class ContactVisibilityConsumer<T> implements g {
    public final SystemSetActivity activity;
    public final String contactName;
    public final t_2 responseRef;

    public ContactVisibilityConsumer(SystemSetActivity activity, t_2 responseRef, String contactName) {
        this.activity = activity;
        this.responseRef = responseRef;
        this.contactName = contactName;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        ResponseBody it = (ResponseBody) obj;
        // Reading the body consumes it and may throw IOException. The text is saved so it does not
        // need to be read again.
        this.responseRef.element = it.string();
        // With name Bob the search text is "\"Bob\"", so a response that lists only "Bobby" leaves
        // the entry hidden.
        String str = (String) this.responseRef.element;
        // The contact entry is shown only when the response lists the quoted name
        if (str != null && x.a0.g.a(str, Helpers.appendAndBuild(Helpers.newBuilder("\""), this.contactName, "\""), false, 2)) {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity.findViewCached(ViewIds.ll_contact);
            // 0 is View.VISIBLE.
            relativeLayout.setVisibility(0);
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity.findViewCached(ViewIds.ll_contact);
            // 8 is View.GONE, so the row takes no space.
            relativeLayout.setVisibility(8);
        }
    }
}
