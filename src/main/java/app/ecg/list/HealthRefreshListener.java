/*
 * On pull-to-refresh, asks the device holder to sync the health fragment's current day, then
 * reloads that fragment's data.
 */
package app.ecg.list;

import com.dradanor.orunningplus.function.main.health.HealthFragment;

import app.device.sync.AppCameraHolder;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class HealthRefreshListener implements OnRefreshListener {
    public final HealthFragment fragment;

    public HealthRefreshListener(HealthFragment healthFragment) {
        this.fragment = healthFragment;
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // fragment.date is read when the refresh happens, so the sync targets the day the date
        // listener most recently stored.
        AppCameraHolder.getInstance().syncDate(this.fragment.date);
        this.fragment.loadData();
    }
}
