/*
 * Builds app-wide settings once, in the static block that runs the first time any field is read.
 * It pulls email addresses from the application's remote config and derives paths and names from
 * the application context. The application instance and its context must therefore be ready before
 * anything touches this class.
 */
package app.ble.uuid;

import com.dradanor.orunningplus.OSportApplciation;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {
    public static final AppConfig COMPANION;
    public static File filesDir;
    public static String fileProviderAuthority;
    public static String intentUriKey;
    public static String notificationServiceClass;
    public static String packageName;
    public static String reportKey;
    public static String supportEmail;
    public static String feedbackEmail;
    static {
        COMPANION = null;
        OSportApplciation holder = OSportApplciation.getInstance();
        // The OTA url is only checked for presence, not stored
        String url = holder.getFirebaseRemoteConfig().getString("otav2_url");
        // Kotlin's null check throws here if the remote config returns null, which would fail
        // class initialization and every later access to AppConfig.
        Intrinsics.checkNotNullExpressionValue(url, "OSportApplciation.getRem\u2026emoteConfigKey.otav2_url)");
        String email = holder.getFirebaseRemoteConfig().getString("support_email_android");
        Intrinsics.checkNotNullExpressionValue(email, "OSportApplciation.getRem\u2026ey.support_email_android)");
        supportEmail = email;
        String feedback = holder.getFirebaseRemoteConfig().getString("support_email_feedback"
        );

        Intrinsics.checkNotNullExpressionValue(feedback, "OSportApplciation.getRem\u2026_email_feedback\n        )");
        feedbackEmail = feedback;
        // The files directory is stored without a null check, unlike the string values.
        File fileDir = holder.getContext().getFilesDir();
        AppConfig.filesDir = fileDir;
        String packge = holder.getContext().getPackageName();
        Intrinsics.checkNotNullExpressionValue(packge, "sContext.packageName");
        AppConfig.packageName = packge;
        // Produces a "package/class" component string, for example package "a.b" gives "a.b/"
        // followed by the service class path.
        AppConfig.notificationServiceClass = new StringBuilder().append(
                AppConfig.packageName).append("/com.dradanor.orunningplus.service.NotificationReceiverService").toString();
        // For package "a.b" the authority is "a.b.fileprovider"; it must match the authority the
        // provider is declared with, or file URIs built with it will not resolve.
        AppConfig.fileProviderAuthority = new StringBuilder().append(AppConfig.packageName).append(".fileprovider").toString();
        AppConfig.intentUriKey = "Intent_URI";
        AppConfig.reportKey = "IS_REPORT";
    }
}
