/*
 * Runs a pull-to-refresh on the today screen. It redraws the summary for the current connection
 * state, ends the refresh animation, and asks the session to sync data for the fragment's current
 * date. It then reloads that date through the existing presenter. If there is no presenter yet, it
 * creates a HomePresenter, stores it on the fragment and attaches the fragment as its view instead
 * of loading.
 */
package app.today.listener;

import com.dradanor.orunningplus.function.main.today.TodayFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.device.sync.AppCameraHolder;
import h.a.a.a.a.healthdata.HealthPresenter;
import h.a.a.a.a.healthdata.HomePresenter;
import app.util.AppLogger;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

public final class TodayRefreshListener implements OnRefreshListener {
    public final TodayFragment fragment;

    public TodayRefreshListener(TodayFragment todayFragment) {
        this.fragment = todayFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        TodayFragment todayFragment = this.fragment;
        todayFragment.updateSummary(AppCameraHolder.getSession().isConnected());
        // The refresh header is told next to close after 2000 ms, so the spinner shows for two
        // seconds whether or not the sync started below has finished.
        AppLogger.INSTANCE.log("启用刷新方法  下拉 ");
        ((SmartRefreshLayout) refreshLayout).finishRefresh(2000);
        AppCameraHolder.getSession().syncData(this.fragment.currentDate);
        AppLogger.INSTANCE.log("初始化首页数据  下拉 ");
        HealthPresenter healthPresenter = this.fragment.presenter;
        if (healthPresenter != null) {
            AppLogger.INSTANCE.log("初始化首页数据 setDate ");
            healthPresenter.loadTodayData(this.fragment.currentDate);
            return;
        }
        HomePresenter homePresenter2 = new HomePresenter();
        todayFragment.presenter = homePresenter2;
        homePresenter2.attachView(todayFragment);
    }
}
