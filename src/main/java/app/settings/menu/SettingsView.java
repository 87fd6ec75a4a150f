/*
 * View side of the settings contract, which accepts a callback posted by the presenter.
 */
package app.settings.menu;

import app.mvp.base.MvpView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface SettingsView extends MvpView {
    void postAction(Function0<Unit> runnable);
}
