/*
 * Presenter contract for the settings screen, adding the call that builds its menu rows for a
 * given activity.
 */
package app.settings.menu;

import android.app.Activity;

import app.mvp.base.Presenter;

import com.dradanor.orunningplus.bean.SettingItem;

import java.util.List;

public interface SettingsContract extends Presenter<SettingsView> {
    List<SettingItem> getSettingItems(Activity context);
}
