/*
 * Shows a list of per-app notification switches backed by NotificationBean records stored through
 * Realm, plus a toolbar control that turns all of them on or off. initView builds the adapter and
 * wires the list and the select-all control. initData then loads or seeds the stored beans,
 * resolves the default dialer and SMS packages, builds one SettingItem per app from its stored
 * state, and sets the select-all label. notifiBeans mirrors the stored records in memory:
 * findBeanByPkg and isPkgEnabled read it, and setPkgEnabled replaces one record both in storage
 * and in that list, then recomputes the label.
 */
package com.dradanor.orunningplus.function.notification;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.bean.NotificationBean;
import com.dradanor.orunningplus.bean.SettingItem;
import com.dradanor.orunningplus.function.main.settings.SettingsAdapter;
import com.dradanor.orunningplus.view.them.ToolbarTextView;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.network.ViewIds;
import app.notification.NotificationToggleTask;
import app.notification.SettingClickListener;
import app.util.AppLogger;
import app.util.ResUtils;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;


import unnamed.BaseDfuOperation;

import kotlin.collections.CollectionsKt;

public final class NotifiManagerActivity extends BaseActivity {
    /**
     * Holds the most recent thread started by the select-all control. It is replaced on each click
     * and never joined in this class.
     */
    public Thread selectAllThread;
    /**
     * Created in initView. Both initData and setPkgEnabled dereference it, so initView must run
     * before either of them.
     */
    public SettingsAdapter settingsAdapter;
    /**
     * In-memory copy of the stored records. loadNotifiBeans replaces the whole list, and
     * setPkgEnabled swaps out one entry at a time.
     */
    public List<NotificationBean> notifiBeans = new ArrayList<>();
    /**
     * Maps a view id to its View. findCachedView creates it on first use.
     */
    public HashMap viewCache;

    @Override
    public void initData() {
        // Must run before the items are built, because every isPkgEnabled call below searches
        // notifiBeans.
        this.loadNotifiBeans();
        // The default dialer and SMS apps are looked up; without one the intent action stands in for the package
        String dialPkg = "android.intent.action.DIAL";
        // resolveActivity with flags 0 returns the activity the system would choose for DIAL. Its
        // package name then replaces the action string.
        ResolveInfo dialInfo = OSportApplciation.getContext().getPackageManager().resolveActivity(new Intent("android.intent.action.DIAL"), 0);
        if (dialInfo != null) {
            dialPkg = dialInfo.activityInfo.packageName;
        }
        String smsPkg = "android.intent.action.SENDTO";
        ResolveInfo smsInfo = OSportApplciation.getContext().getPackageManager().resolveActivity(new Intent("android.intent.action.SENDTO", Uri.parse("smsto:10086")), 0);
        if (smsInfo != null) {
            smsPkg = smsInfo.activityInfo.packageName;
        }
        // Each row gets its icon, its label, a true flag, the stored state of its package (on when
        // nothing is stored) and a BaseDfuOperation made from this activity and a distinct int
        // from 0 to 14.
        SettingItem[] items = new SettingItem[]{
                new SettingItem(R.mipmap.notifi_ble_calls, ResUtils.stringRes.getString(R.string.notification_call), true, this.isPkgEnabled(dialPkg), new BaseDfuOperation(6, this)),
                new SettingItem(R.mipmap.notifi_ble_sms, ResUtils.stringRes.getString(R.string.notification_sms), true, this.isPkgEnabled(smsPkg), new BaseDfuOperation(7, this)),
                new SettingItem(R.mipmap.notifi_ble_qq, ResUtils.stringRes.getString(R.string.notification_qq), true, this.isPkgEnabled("com.tencent.mobileqq"), new BaseDfuOperation(8, this)),
                new SettingItem(R.mipmap.notifi_ble_wechat, ResUtils.stringRes.getString(R.string.notification_wechat), true, this.isPkgEnabled("com.tencent.mm"), new BaseDfuOperation(9, this)),
                new SettingItem(R.mipmap.notifi_ble_facebook, ResUtils.stringRes.getString(R.string.notification_facebook), true, this.isPkgEnabled("com.facebook.katana"), new BaseDfuOperation(10, this)),
                new SettingItem(R.mipmap.notifi_ble_messenger, ResUtils.stringRes.getString(R.string.notification_messenger), true, this.isPkgEnabled("com.facebook.orca"), new BaseDfuOperation(11, this)),
                new SettingItem(R.mipmap.notifi_ble_twitter, ResUtils.stringRes.getString(R.string.notification_twitter), true, this.isPkgEnabled("com.twitter.android"), new BaseDfuOperation(12, this)),
                new SettingItem(R.mipmap.notifi_ble_whatsapp, ResUtils.stringRes.getString(R.string.notification_whatsapp), true, this.isPkgEnabled("com.whatsapp"), new BaseDfuOperation(13, this)),
                new SettingItem(R.mipmap.notifi_ble_instagram, ResUtils.stringRes.getString(R.string.notification_instagram), true, this.isPkgEnabled("com.instagram.android"), new BaseDfuOperation(14, this)),
                new SettingItem(R.mipmap.notifi_ble_linkedin, ResUtils.stringRes.getString(R.string.notification_linked), true, this.isPkgEnabled("com.linkedin.android"), new BaseDfuOperation(0, this)),
                new SettingItem(R.mipmap.notifi_ble_line, ResUtils.stringRes.getString(R.string.notification_line), true, this.isPkgEnabled("jp.naver.line.android"), new BaseDfuOperation(1, this)),
                new SettingItem(R.mipmap.notifi_ble_viber, ResUtils.stringRes.getString(R.string.notification_viber), true, this.isPkgEnabled("com.viber.voip"), new BaseDfuOperation(2, this)),
                new SettingItem(R.mipmap.notifi_ble_skype, ResUtils.stringRes.getString(R.string.notification_skype), true, this.isPkgEnabled("com.skype.raider"), new BaseDfuOperation(3, this)),
                new SettingItem(R.mipmap.notifi_ble_outlook, ResUtils.stringRes.getString(R.string.notification_outlook), true, this.isPkgEnabled("com.microsoft.office.outlook"), new BaseDfuOperation(4, this)),
                new SettingItem(R.mipmap.notifi_ble_other, ResUtils.stringRes.getString(R.string.notification_other), true, this.isPkgEnabled("APP_PACKAGE_OTHEER"), new BaseDfuOperation(5, this))};
        // Replaces any rows already shown with the fifteen built above.
        this.settingsAdapter.setNewData(CollectionsKt.mutableListOf(items));
        Iterator iterator = this.settingsAdapter.getData().iterator();

        boolean allEnabled;
        // Stops at the first disabled row with allEnabled set to false. If every row is enabled,
        // or there are no rows, the loop falls through with allEnabled set to true.
        while (true) {
            if (iterator.hasNext()) {
                SettingItem it = (SettingItem) iterator.next();
                if (it.isEnable()) {
                    continue;
                }

                allEnabled = false;
                break;
            }

            allEnabled = true;
            break;
        }

        ToolbarTextView selectAll = (ToolbarTextView) this.findCachedView(ViewIds.ttv_selectAll);
        // The label names the action the next click will take. When all rows are on it offers "all
        // off", and when any row is off it offers "all on".
        selectAll.setText(allEnabled ? this.getString(R.string.notification_all_off) : this.getString(R.string.notification_all_on));
    }

    @Override
    public void initView() {
        String title = this.getString(R.string.settings_notifi);
        this.initToolbar(title, true);
        List<SettingItem> item = new ArrayList<>();
        (this.settingsAdapter = new SettingsAdapter(R.layout.item_settings, item)).openLoadAnimation(1);
        ((RecyclerView) this.findCachedView(ViewIds.rv_notifi)).setLayoutManager(new LinearLayoutManager(this));
        this.settingsAdapter.setOnItemClickListener(SettingClickListener.INSTANCE);
        RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.rv_notifi);
        recyclerView.setAdapter(this.settingsAdapter);
        ((ToolbarTextView) this.findCachedView(ViewIds.ttv_selectAll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ToolbarTextView selectAll = (ToolbarTextView) NotifiManagerActivity.this.findCachedView(ViewIds.ttv_selectAll);
                // The label text is the only record of the mode. If it shows the "all on" string
                // the click enables every app; any other text disables them.
                boolean enableAll = Intrinsics.areEqual(selectAll.getText(), NotifiManagerActivity.this.getString(R.string.notification_all_on));
                // The new state is applied to every app on a background thread
                (NotifiManagerActivity.this.selectAllThread = new Thread(new NotificationToggleTask(NotifiManagerActivity.this, enableAll))).start();
                selectAll = (ToolbarTextView) NotifiManagerActivity.this.findCachedView(ViewIds.ttv_selectAll);
                // The label flips to the opposite action at once, without waiting for the thread
                // to finish.
                selectAll.setText(enableAll ? NotifiManagerActivity.this.getString(R.string.notification_all_off) : NotifiManagerActivity.this.getString(R.string.notification_all_on));
                List data = NotifiManagerActivity.this.settingsAdapter.getData();
                Iterator iterator = data.iterator();

                while (iterator.hasNext()) {
                    SettingItem settingItem = (SettingItem) iterator.next();
                    // Only the adapter rows change here. This handler does not touch notifiBeans.
                    settingItem.setEnable(enableAll);
                }

                // Hands the same list back to the adapter so that every row redraws with its new
                // state.
                NotifiManagerActivity.this.settingsAdapter.setNewData(data);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notifi_manager;
    }

    @Override
    public void onClick(View v) {
        // Clicks are handled by the listeners set in initViews
    }

    public void loadNotifiBeans() {
        // NoOpQuery adds no conditions, so every stored NotificationBean is read and copied into a
        // list.
        this.notifiBeans = CollectionsKt.toList(RealmExtensionsKt.query(new NotificationBean(), NoOpQuery.instance));
        // First visit: every listed app starts switched on.
        if (this.notifiBeans.isEmpty()) {
            // Saves one enabled record per package in ShareTargets.SHARE_TARGET_PACKAGES and then
            // reads them back. notifiBeans therefore stays empty only if that array is empty.
            for (String pkg : app.ble.uuid.ShareTargets.SHARE_TARGET_PACKAGES) RealmExtensionsKt.save(new NotificationBean(pkg, true));
            this.notifiBeans = CollectionsKt.toList(RealmExtensionsKt.query(new NotificationBean(), NoOpQuery.instance));
        }
    }

    /**
     * Calls findViewById only on the first request for an id. A null result is stored as well, but
     * a later get then returns null, so a missing view is looked up again on every call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Returns the first bean whose pkg equals pkg. Returns null when
     * none does or the list is empty.
     */
    public final NotificationBean findBeanByPkg(String pkg) {
        // Matching uses Intrinsics.areEqual, so a null pkg matches a bean whose pkg is null. With
        // duplicate pkg values, the earliest bean in list order is returned.
        Iterator iterator = this.notifiBeans.iterator();

        NotificationBean found;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            NotificationBean it = (NotificationBean) iterator.next();
            if (Intrinsics.areEqual(it.getPkg(), pkg)) {
                found = it;
                break;
            }
        } while (true);

        return found;
    }

    public final boolean isPkgEnabled(String pck) {
        NotificationBean bean = this.findBeanByPkg(pck);
        // Defaults to on: a package with no bean, or with a bean whose isOpen is null, counts as
        // enabled. Only a stored false gives false.
        return bean != null && bean.isOpen() != null ? bean.isOpen() : true;
    }

    /**
     * Does nothing when no bean holds pck. Otherwise the stored record is deleted and a new one
     * with the new state is saved, so the record is replaced rather than edited.
     */
    public final void setPkgEnabled(boolean enabled, final String pck) {
        Ref.ObjectRef notifiRef = new Ref.ObjectRef();
        NotificationBean found = this.findBeanByPkg(pck);
        notifiRef.element = found;
        if (found != null) {
            // The deletion is filtered by the pkg equality condition added in this callback.
            RealmExtensionsKt.delete(found, new Function1() {
                @Override
                public Object invoke(Object receiver) {
                    RealmQuery query = (RealmQuery) receiver;
                    query.equalTo("pkg", pck);
                    return Unit.INSTANCE;
                }
            });
            AppLogger.INSTANCE.log("通知开关改变  " + enabled + "  " + pck + "    ");
            // The new bean takes the old bean's index, so notifiBeans keeps its order.
            int idx = this.notifiBeans.indexOf((NotificationBean) notifiRef.element);
            NotificationBean updated = new NotificationBean(pck, enabled);
            this.notifiBeans.set(idx, updated);
            RealmExtensionsKt.save(updated);
            List data = this.settingsAdapter.getData();
            List<NotificationBean> beans = this.notifiBeans;
            // The label is recomputed only when there is exactly one bean per adapter row. When
            // the counts differ, the label is left as it was.
            if (!beans.isEmpty() && beans.size() == data.size()) {
                Iterator iterator = beans.iterator();

                while (iterator.hasNext()) {
                    NotificationBean bean = (NotificationBean) iterator.next();
                    // Only an explicit false counts as off here. A null isOpen is treated as on,
                    // which matches isPkgEnabled.
                    if (Intrinsics.areEqual(bean.isOpen(), Boolean.FALSE)) {
                        ToolbarTextView selectAll = (ToolbarTextView) this.findCachedView(ViewIds.ttv_selectAll);
                        selectAll.setText(this.getString(R.string.notification_all_on));
                        return;
                    }
                }

                // Reached only when no bean is off, so the control offers to turn everything off.
                ToolbarTextView selectAll = (ToolbarTextView) this.findCachedView(ViewIds.ttv_selectAll);
                selectAll.setText(this.getString(R.string.notification_all_off));
            }
        }

    }
}
