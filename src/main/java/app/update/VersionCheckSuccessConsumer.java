package app.update;

import app.text.Helpers;
import app.util.AppLogger;
import app.util.DateUtils;
import app.util.PreferenceStore;
import java.util.Date;
import kotlin.jvm.internal.Intrinsics;

/**
 * Singleton with no state, so one shared INSTANCE serves every version check.
 */
public final class VersionCheckSuccessConsumer<ResultT> implements h.m.a.c.a.j.c {
    public static final VersionCheckSuccessConsumer INSTANCE = new VersionCheckSuccessConsumer();

    @Override // h.m.a.c.a.j.c
    public void onSuccess(Object result) {
        h.m.a.c.a.a.a appUpdateInfo = (h.m.a.c.a.a.a) result;
        // The check date is saved before the result is examined, so it is recorded even when no
        // update is announced.
        String date = DateUtils.Companion.formatDate(new Date(), "yyyy-MM-dd");
        Intrinsics.checkNotNullParameter(date, "str");
        PreferenceStore.INSTANCE.writeValue("check_app_version_date", date);
        if (appUpdateInfo.o() == 2 && appUpdateInfo.l(1)) {
            AppLogger.INSTANCE.info("可以更新");
            Helpers.sendTextMessage("found_app_update", org.greenrobot.eventbus.EventBus.getDefault());
        }
    }
}
