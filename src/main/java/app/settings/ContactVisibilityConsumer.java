package app.settings;

import android.widget.RelativeLayout;

import com.dradanor.orunningplus.function.settings.SystemSetActivity;

import app.network.ViewIds;
import app.text.Helpers;

import java.io.IOException;

import okhttp3.ResponseBody;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class ContactVisibilityConsumer<T> implements Consumer {
    public final SystemSetActivity activity;
    public final String contactName;
    public final ObjectRef responseRef;

    public ContactVisibilityConsumer(SystemSetActivity activity, ObjectRef responseRef, String contactName) {
        this.activity = activity;
        this.responseRef = responseRef;
        this.contactName = contactName;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        ResponseBody it = (ResponseBody) obj;
        // ResponseBody.string reads the body to the end and closes it, so a body can be read only
        // once. The text stays in responseRef for any other code holding the same reference.
        this.responseRef.element = it.string();
        String str = (String) this.responseRef.element;
        // The contact entry is shown only when the response lists the quoted name
        if (str != null && kotlin.text.StringsKt.contains(str, Helpers.appendAndBuild(Helpers.newBuilder("\""), this.contactName, "\""), false)) {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity.findViewCached(ViewIds.ll_contact);
            // 0 is View.VISIBLE. The else branch uses 8, View.GONE, which also removes the row
            // from the layout.
            relativeLayout.setVisibility(0);
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) this.activity.findViewCached(ViewIds.ll_contact);
            relativeLayout.setVisibility(8);
        }
    }
}
