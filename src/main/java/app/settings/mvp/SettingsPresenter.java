/*
 * Presenter contract for the settings screen: load setting items into its view.
 */
package app.settings.mvp;

import android.content.Context;

import app.mvp.base.Presenter;

public interface SettingsPresenter extends Presenter<SettingsView> {

    void loadSettings(Context mContext);
}
