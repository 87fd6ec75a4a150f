/*
 * Presenter contract whose single action starts a sync for a SyncView.
 */
package app.ble.sync;

import app.mvp.base.Presenter;

public interface SyncPresenter extends Presenter<SyncView> {
    void startSync();
}
