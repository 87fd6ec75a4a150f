/*
 * Privacy policy screen of the welcome flow. On setup it requests the two location permissions and
 * makes the disagree button close every activity. The agree button is enabled only while the
 * consent checkbox is ticked. Agreeing stores the policy version read from Firebase Remote Config
 * under PP_VERSION, then opens InitUserInfoActivity. The policy text is built from string
 * resources, and the policy name inside it becomes an underlined, coloured, clickable span.
 */
package com.dradanor.orunningplus.function.welcome;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.network.ViewIds;
import app.welcome.PrivacyPolicyLinkSpan;
import app.util.PreferenceStore;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;

import io.reactivex.Observable;

public final class PrivacyPolicyActivity extends BaseActivity{
   /**
    * Views by id, filled on first lookup by findCachedViewById.
    */
   public HashMap viewCache;

   @Override
   public int getLayoutId() {
      return R.layout.activity_privacy_policy;
   }

   @Override
   public void initData() {
   }

   @Override
   public void initView() {
      RxPermissions rxpermissions = new RxPermissions(this);
      String[] str = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
      // ask for both location permissions, failures are only logged
      rxpermissions.requestEach(str).subscribe(new PermissionObserver());

      TextView disagreeView = (ThemeTextView)this.findCachedViewById(ViewIds.bt_disagree);
      if (disagreeView != null) {
         disagreeView.setOnClickListener((View.OnClickListener) DisagreeClickListener.INSTANCE);
      }

      ((CheckBox)this.findCachedViewById(ViewIds.cb_privacy_agree)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton button, boolean isCheck) {
            boolean enabled = true;
            TextView agreeView;
            // Ticking shows the active background and enables the agree button. Unticking shows
            // the disabled background and disables it, so the agree handler can only be reached
            // with consent given.
            if (isCheck) {
               PrivacyPolicyActivity.this.findCachedViewById(ViewIds.bt_agree).setBackgroundResource(R.mipmap.next_big);
               agreeView = (ThemeTextView)PrivacyPolicyActivity.this.findCachedViewById(ViewIds.bt_agree);

               agreeView.setEnabled(enabled);
            } else {
               PrivacyPolicyActivity.this.findCachedViewById(ViewIds.bt_agree).setBackgroundResource(R.mipmap.next_big_cannot);
               agreeView = (ThemeTextView)PrivacyPolicyActivity.this.findCachedViewById(ViewIds.bt_agree);

               enabled = false;

               agreeView.setEnabled(enabled);
            }

         }
      });
      TextView agreeButton = (ThemeTextView)this.findCachedViewById(ViewIds.bt_agree);
      if (agreeButton != null) {
         agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               FirebaseRemoteConfig remoteConfig = OSportApplciation.getFirebaseRemoteConfig();
               // activate applies the most recently fetched config values before the version is
               // read, so the read sees the activated set.
               remoteConfig.activate();
               String versionText = remoteConfig.getString("privacypolicy_version");
               // The config string must parse as a float, for example 1.2, or parseFloat throws
               // before anything is stored.
               float ppVersion = Float.parseFloat(versionText);

               PreferenceStore.instance.writeValue("PP_VERSION", ppVersion);
               PrivacyPolicyActivity.this.openActivity(InitUserInfoActivity.class);
            }
         });
      }

      String policyText = OSportApplciation.getContext().getResources().getString(R.string.privacy_policy_txt);
      String policyName = OSportApplciation.getContext().getResources().getString(R.string.settings_privacy_policy);
      // Each %s in the template is replaced by the policy name, giving the exact text that is
      // displayed.
      String fullText = kotlin.text.StringsKt.replace(policyText, "%s", policyName, false);
      int ppViewId = ViewIds.tv_pp;
      TextView ppView = (ThemeTextView)this.findCachedViewById(ppViewId);
      // LinkMovementMethod is what lets the clickable span below receive taps.
      ppView.setMovementMethod(LinkMovementMethod.getInstance());
      TextView ppTextView = (TextView)this.findCachedViewById(ppViewId);
      // the policy name is searched from the middle of the text on
      int start = kotlin.text.StringsKt.indexOf(fullText, policyName, fullText.length() / 2, false);
      // Starting the search at the midpoint skips any earlier mention of the name. The end is
      // exclusive, so a start of 60 and a 14-letter name cover 60 to 74.
      int end = policyName.length() + start;
      SpannableString spannable = new SpannableString(fullText);
      // All three spans share one range, so the name acts as a PrivacyPolicyLinkSpan tied to this
      // activity and is also underlined and coloured.
      spannable.setSpan(new PrivacyPolicyLinkSpan(PrivacyPolicyActivity.this), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new ForegroundColorSpan(-16776961), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      ppTextView.setText(spannable);
   }

   @Override
   public void initListeners() {
   }

    /**
     * Looks views up through the map. A missing view is stored as null, and because get then
     * returns null again, the lookup is retried on the next call.
     */
    public View findCachedViewById(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }

    @Override
    public void onClick( View v) {
   }



}
