/*
 * Maps bottom-navigation taps in MainActivity to pages of its non-scrolling pager. For most tabs
 * it takes the simple class name of the activity's fragment for that tab, asks the activity for
 * that fragment's index, and jumps the pager there; the today tab goes straight to page 0.
 */
package app.ui.dialog;

import android.view.MenuItem;

import app.network.ViewIds;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.view.NoScrollViewPager;

public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // The pager is looked up on every selection through findViewCached, so it must already be
        // inflated when a tab is tapped.
        NoScrollViewPager pager = (NoScrollViewPager) this.activity.findViewCached(ViewIds.nsv_main);
        String fagName = "";
        switch (item.getItemId()) {
            case R.id.tab_health:
                fagName = this.activity.healthFragment.getClass().getSimpleName();
                // Passing false switches pages without the smooth-scroll animation; since the
                // index is found by simple class name, each tab's fragment class needs a distinct
                // simple name to reach its own page.
                pager.setCurrentItem(this.activity.getFragmentIndex(this.activity, fagName), false);
                return true;
            case R.id.tab_history:
                fagName = this.activity.sessionFragment.getClass().getSimpleName();
                pager.setCurrentItem(this.activity.getFragmentIndex(this.activity, fagName), false);
                return true;
            case R.id.tab_clockface:
                fagName = this.activity.clockFaceFragment.getClass().getSimpleName();
                pager.setCurrentItem(this.activity.getFragmentIndex(this.activity, fagName), false);
                return true;
            case R.id.tab_settings:
                fagName = this.activity.settingsFragment.getClass().getSimpleName();
                pager.setCurrentItem(this.activity.getFragmentIndex(this.activity, fagName), false);
                return true;
            case R.id.tab_sport:
                fagName = this.activity.indoorRunningFragment.getClass().getSimpleName();
                pager.setCurrentItem(this.activity.getFragmentIndex(this.activity, fagName), false);
                return true;
            case R.id.tab_remind:
                fagName = this.activity.notificationFragment.getClass().getSimpleName();
                pager.setCurrentItem(this.activity.getFragmentIndex(this.activity, fagName), false);
                return true;
            case R.id.tab_today:
                pager.setCurrentItem(0, false);
                return true;
            // Every branch returns true, which tells BottomNavigationView to show the tapped item
            // as selected; an unknown id is marked selected while the pager stays where it is.
            default:
                return true;
        }
    }

    public final MainActivity activity;
}
