/*
 * Handles a successful Play Core app update query. It first stores today's date, then posts a
 * "found_app_update" text message when an update is available and an immediate update is allowed.
 */
package app.update;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.PreferenceStore;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

public final class VersionCheckSuccessConsumer<ResultT> implements com.google.android.play.core.tasks.OnSuccessListener {
    public static final VersionCheckSuccessConsumer INSTANCE = new VersionCheckSuccessConsumer();

    @Override // com.google.android.play.core.tasks.OnSuccessListener
    public void onSuccess(Object result) {
        com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo = (com.google.android.play.core.appupdate.AppUpdateInfo) result;
        String date = DateUtils.Companion.formatDate(new Date(), "yyyy-MM-dd");
        Intrinsics.checkNotNullParameter(date, "str");
        // Saved before the availability test, so the date records that a check ran today even when
        // no update is found.
        PreferenceStore.INSTANCE.writeValue("check_app_version_date", date);
        // 2 is Play Core's UPDATE_AVAILABLE value and 1 its IMMEDIATE update type. Both must hold;
        // for example, an available update that allows only the flexible type posts nothing.
        if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(1)) {
            AppLogger.INSTANCE.info("可以更新");
            Helpers.sendTextMessage("found_app_update", org.greenrobot.eventbus.EventBus.getDefault());
        }
    }
}
