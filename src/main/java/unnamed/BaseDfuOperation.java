package unnamed;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dradanor.orunningplus.function.notification.NotifiManagerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Switch of one row of NotifiManagerActivity: turns the notifications of the row's app on or off.
 * Rows 6 and 7 are the default dialer and SMS app, found as the screen finds them.
 */
public final class BaseDfuOperation implements Function1<Boolean, Unit> {
    private static final String[] PACKAGES = {"com.linkedin.android", "jp.naver.line.android", "com.viber.voip",
            "com.skype.raider", "com.microsoft.office.outlook", "APP_PACKAGE_OTHEER", "android.intent.action.DIAL",
            "android.intent.action.SENDTO", "com.tencent.mobileqq", "com.tencent.mm", "com.facebook.katana",
            "com.facebook.orca", "com.twitter.android", "com.whatsapp", "com.instagram.android"};
    private final int row;
    private final NotifiManagerActivity activity;

    public BaseDfuOperation(int row, NotifiManagerActivity activity) {
        this.row = row;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Boolean enabled) {
        String pkg = PACKAGES[row];
        if (row == 6 || row == 7) {
            Intent intent = row == 6 ? new Intent(pkg) : new Intent(pkg, Uri.parse("smsto:10086"));
            ResolveInfo info = activity.getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                pkg = info.activityInfo.packageName;
            }
        }
        activity.setPkgEnabled(enabled, pkg);
        return Unit.INSTANCE;
    }
}
