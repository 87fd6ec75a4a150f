/*
 * Works out which app packages the share feature targets, once, when the class is first loaded. It
 * asks the package manager for the default dialer and the default SMS app, then puts those two
 * first in a mutable list, followed by fixed package names.
 */
package app.ble.uuid;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dradanor.orunningplus.OSportApplciation;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ShareTargets {
    public static String DEFAULT_DIALER_PACKAGE;
    public static String DEFAULT_SMS_PACKAGE;
    public final static Companion COMPANION = new Companion();
    public final static List<String> SHARE_TARGET_PACKAGES;
    public static final class Companion {
       private Companion(){
       }
    }
    static {
        Intent intent = new Intent("android.intent.action.DIAL");
        ResolveInfo res = OSportApplciation.getContext().getPackageManager().resolveActivity(intent, 0);
        // When no activity handles the dial intent, the action string itself is stored, so this
        // entry is not always a real package name.
        DEFAULT_DIALER_PACKAGE = res != null ? res.activityInfo.packageName : "android.intent.action.DIAL";
        Intrinsics.checkNotNullExpressionValue(DEFAULT_DIALER_PACKAGE, "res.activityInfo.packageName");
        // An smsto URI is needed for resolveActivity to find the default messaging app; a bare
        // SENDTO intent without data would not match it.
        Intent intentSms = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:10086"));
        ResolveInfo rest = OSportApplciation.getContext().getPackageManager().resolveActivity(intentSms, 0);
        // Same fallback as the dialer: without a resolving activity, the action string is stored
        // instead of a package.
        DEFAULT_SMS_PACKAGE = rest != null ? rest.activityInfo.packageName : "android.intent.action.SENDTO";
        Intrinsics.checkNotNullExpressionValue(DEFAULT_SMS_PACKAGE, "res.activityInfo.packageName");

        // The list is mutable, so entries can be added or removed at runtime; index 0 is the
        // dialer and index 1 the SMS app.
        SHARE_TARGET_PACKAGES = kotlin.collections.CollectionsKt.mutableListOf(new String[]{DEFAULT_DIALER_PACKAGE, DEFAULT_SMS_PACKAGE, "com.tencent.mobileqq", "com.tencent.mm", "com.whatsapp", "com.facebook.orca", "com.twitter.android", "com.linkedin.android", "com.instagram.android", "com.facebook.katana", "jp.naver.line.android", "com.viber.voip", "com.skype.raider", "com.microsoft.office.outlook", "APP_PACKAGE_OTHEER"});

    }
}
