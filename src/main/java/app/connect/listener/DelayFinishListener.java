/*
 * Shared load-more handler that loads nothing. It ends the load-more state after 2000 ms and
 * assumes the layout is a SmartRefreshLayout.
 */
package app.connect.listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

public final class DelayFinishListener implements OnLoadMoreListener {
    public static final DelayFinishListener INSTANCE = new DelayFinishListener();

    @Override
    public final void onLoadMore(RefreshLayout it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ((SmartRefreshLayout) it).finishLoadMore(2000);
    }
}
