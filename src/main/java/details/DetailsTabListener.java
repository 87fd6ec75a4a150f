/*
 * Switches the details screen's pager when a navigation tab strip selection completes. Tab index
 * maps one to one to page index.
 */
package details;

import com.dradanor.orunningplus.function.details.DetailsActivity;
import com.dradanor.orunningplus.view.NoScrollViewPager;
import com.dradanor.orunningplus.view.navigationtabstrip.NavigationTabStrip;

import app.network.ViewIds;
import app.util.AppLogger;

public final class DetailsTabListener implements NavigationTabStrip.OnTabStripSelectedIndexListener {
    public final DetailsActivity activity;

    public DetailsTabListener(DetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEndTabSelected(String title, int index) {
        // Logs the switch, then jumps the pager straight to the page without a smooth-scroll
        // animation; only the end of a selection triggers this.
        AppLogger.INSTANCE.log("页面切换 title " + title + "  Int " + index + " ");
        ((NoScrollViewPager) this.activity.findCachedViewById(ViewIds.nvp_detail)).setCurrentItem(index, false);
    }

    @Override
    public void onStartTabSelected(String title, int index) {
    }
}
