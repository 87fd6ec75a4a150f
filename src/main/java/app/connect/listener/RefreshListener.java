/*
 * Pull-to-refresh handler for the connect screen that rescans for devices.
 */
package app.connect.listener;

import com.dradanor.orunningplus.function.connect.ConnectActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements OnRefreshListener {
    public final ConnectActivity activity;

    public RefreshListener(ConnectActivity sf) {
        this.activity = sf;
    }

    @Override
    public final void onRefresh(RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ((SmartRefreshLayout) it).finishRefresh(2000);
        // Clearing first removes stale devices before the new search; the adapter is notified
        // afterwards so the list redraws.
        activity.deviceList.clear();
        activity.searchDevices();
        ConnectActivity.getAdapter(activity).notifyDataSetChanged();
        activity.updateStatus(1);
    }
}
