/*
 * Presenter that builds the settings menu and hands it to the attached view. attachView stores the
 * view and detachView clears it. loadSettings pushes a new list of four items (display, sedentary,
 * disturb and wake-up), each with an icon, a title and a click action.
 */
package app.settings.mvp;

import android.content.Context;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.SettingItem;

import app.text.Helpers;

import unnamed.SettingItemAction;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsPresenterImpl implements SettingsPresenter {
    public SettingsView view;

    @Override
    public void attachView(SettingsView mRootView) {
        Intrinsics.checkNotNullParameter(mRootView, "mRootView");
        this.view = mRootView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }


    @Override
    public void loadSettings(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        // Before attachView or after detachView the view is null, and loading does nothing.
        SettingsView view = this.view;
        if (view != null) {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            // Titles come from the application instance's resources, not mContext; each action
            // gets mContext and its index, 0 through 3, in list order.
            view.showSettingItems(CollectionsKt.mutableListOf(new SettingItem[]{
                    new SettingItem(R.mipmap.settings_display, Helpers.getStringResource(OSportApplciation.instance, R.string.settings_display, "getContext().resources.getString(id)"), false, new SettingItemAction(0, mContext)),
                    new SettingItem(R.mipmap.settings_sedentary, Helpers.getStringResource(OSportApplciation.instance, R.string.settings_sedentary, "getContext().resources.getString(id)"), false, new SettingItemAction(1, mContext)),
                    new SettingItem(R.mipmap.settings_disturb, Helpers.getStringResource(OSportApplciation.instance, R.string.settings_disturb, "getContext().resources.getString(id)"), false, new SettingItemAction(2, mContext)),
                    new SettingItem(R.mipmap.settings_smartwakeup, Helpers.getStringResource(OSportApplciation.instance, R.string.settings_wake_up, "getContext().resources.getString(id)"), false, new SettingItemAction(3, mContext)),
            }));
        }
    }
}
