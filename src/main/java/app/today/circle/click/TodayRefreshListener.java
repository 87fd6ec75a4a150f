/*
 * Handles pull-to-refresh on the today screen: it updates the fragment's connection flag,
 * schedules the refresh indicator to close, asks the device holder to sync data for the selected
 * date, then reloads today's data through the existing presenter or, on the first refresh, creates
 * and attaches one.
 */
package app.today.circle.click;

import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.device.sync.AppCameraHolder;
import h.a.a.a.a.healthdata.HomePresenter;
import h.a.a.a.a.healthdata.HealthPresenter;
import app.util.AppLogger;

public final class TodayRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
  public final TodayCircleFragment fragment;

  @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
  public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
    TodayCircleFragment fragment = this.fragment;
    AppCameraHolder cameraHolder = AppCameraHolder.INSTANCE;
    fragment.setConnectState(AppCameraHolder.getInstance().isConnected());
    AppLogger logger = AppLogger.INSTANCE;
    logger.log("启用刷新方法  下拉 ");
    ((SmartRefreshLayout) it).finishRefresh(2000);
    AppCameraHolder.getInstance().syncData(fragment.selectedDate);
    logger.log("初始化首页数据  下拉 ");
    // On the first refresh no loadTodayData call happens in this pass; the new presenter is only
    // attached.
    if (fragment.mPresenter != null) {
      logger.log("初始化首页数据 setDate ");
      HealthPresenter healthPresenter = fragment.mPresenter;
      healthPresenter.loadTodayData(fragment.selectedDate);
    } else {
      // first refresh: create the presenter and bind it to the fragment
      HomePresenter homePresenter = new HomePresenter();
      fragment.mPresenter = homePresenter;
      homePresenter.attachView(fragment);
    }
  }

  public TodayRefreshListener(TodayCircleFragment fragment) {
    this.fragment = fragment;
  }
}
