// Stand-in for Play Core in-app update (not served by any registry here): only what this app calls.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.play.core.tasks.Task;

/** Makes a manager that finds no store and so reports the installed version as the latest. */
public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return () -> {
            int version = 0;
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
                version = info.versionCode;
            } catch (Exception ignored) {
            }
            return Task.forResult(new AppUpdateInfo(app.getPackageName(), version));
        };
    }
}
