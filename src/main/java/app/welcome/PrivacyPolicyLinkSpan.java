/*
 * Makes a span of text open the privacy policy. On click it reads the policy URL from Firebase
 * Remote Config and localizes it to the device language when it ends in a placeholder. It then
 * opens the URL with an ACTION_VIEW intent started from the owning activity.
 */
package app.welcome;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.welcome.PrivacyPolicyActivity;

import app.util.AppLogger;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PrivacyPolicyLinkSpan extends ClickableSpan {
   public final PrivacyPolicyActivity activity;

   @Override
   public void onClick(View p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
      AppLogger.INSTANCE.log("点击事件");
      OSportApplciation companion = OSportApplciation.getInstance();
      // activate() is called before getString so that any fetched values are applied before the
      // URL is read.
      companion.getFirebaseRemoteConfig().activate();
      Locale locale = Locale.getDefault();
      Intrinsics.checkNotNullExpressionValue(locale, "locale");
      String language = locale.getLanguage();
      Intrinsics.checkNotNullExpressionValue(language, "locale.language");
      // For a device language of "de" the suffix is "-de.html", so "policy-xx.html" becomes
      // "policy-de.html".
      String suffix = (new StringBuilder("-")).append(language).append(".html").toString();
      String url = companion.getFirebaseRemoteConfig().getString("privacypolicy_url");
      Intrinsics.checkNotNullExpressionValue(url, "OSportApplciation.getRem…figKey.privacypolicy_url)");
      Uri uri;
      // the "-xx.html" placeholder is replaced by the device language
      if (StringsKt.endsWith(url, "-xx.html", false)) {
         // Matching is case-sensitive, and replace swaps every "-xx.html" occurrence, not only the
         // trailing one.
         uri = Uri.parse(StringsKt.replace(url, "-xx.html", suffix, false));
      } else {
         uri = Uri.parse(url);
      }

      Intent intent = new Intent("android.intent.action.VIEW", uri);
      // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
      this.activity.startActivity(intent);
   }

   public PrivacyPolicyLinkSpan(PrivacyPolicyActivity activity) {
      super();
      this.activity = activity;
   }
}
