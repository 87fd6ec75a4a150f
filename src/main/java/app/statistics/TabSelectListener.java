/*
 * Switches the statistics activity's detail pager to the tab index chosen in the select bar.
 */
package app.statistics;

import com.dradanor.orunningplus.function.sportStatistics.SportStatisticsActivity;
import com.dradanor.orunningplus.view.NoScrollViewPager;
import com.dradanor.orunningplus.view.SelectBar;

import app.network.ViewIds;

public final class TabSelectListener implements SelectBar.OnClickListener {
    public final SportStatisticsActivity activity;

    public TabSelectListener(SportStatisticsActivity activity) {
        this.activity = activity;
    }

    /**
     * Passing false to setCurrentItem jumps straight to the page without a scroll animation.
     */
    @Override
    public void onClick(int i) {
        ((NoScrollViewPager) activity.findViewCached(ViewIds.nvp_detail)).setCurrentItem(i, false);
    }
}
