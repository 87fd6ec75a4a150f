/*
 * View callback that the sync presenter invokes once startSync has finished.
 */
package app.ble.sync;

import app.mvp.base.MvpView;

public interface SyncView extends MvpView {
    void onSyncFinished();
}
