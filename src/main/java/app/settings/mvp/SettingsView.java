/*
 * View contract for the settings screen: it receives the list of setting items to display.
 */
package app.settings.mvp;

import com.dradanor.orunningplus.bean.SettingItem;

import app.mvp.base.MvpView;

import java.util.List;

public interface SettingsView extends MvpView {

    void showSettingItems(List<SettingItem> dataList);
}
