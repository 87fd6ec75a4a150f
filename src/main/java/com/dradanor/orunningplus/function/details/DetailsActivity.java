/*
 * Builds the detail pages for one Today value and shows them in a pager with a day, week and month
 * tab strip. initView picks the title and the page fragments by TodayDataType. It hands the same
 * fragment list to a FragmentPagerAdapter, then either hides the tabs or wires up
 * DetailsTabListener. Tab index and page index line up because each case adds its pages in day,
 * week, month order.
 */
package com.dradanor.orunningplus.function.details;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.function.details.caloriesDeatails.day.CaloriesDetailDayFragment;
import com.dradanor.orunningplus.function.details.caloriesDeatails.month.CaloriesDetailMonthFragment;
import com.dradanor.orunningplus.function.details.caloriesDeatails.week.CaloriesDetailWeekFragment;
import com.dradanor.orunningplus.function.details.distanceDeatails.day.DistanceDetailDayFragment;
import com.dradanor.orunningplus.function.details.distanceDeatails.month.DistanceDetailMonthFragment;
import com.dradanor.orunningplus.function.details.distanceDeatails.week.DistanceDetailWeekFragment;
import com.dradanor.orunningplus.function.details.heartDetails.ZenneVikFragment;
import com.dradanor.orunningplus.function.details.sleepDetails.day.SleepDetailDayFragment;
import com.dradanor.orunningplus.function.details.sleepDetails.month.SleepDetailMonthFragment;
import com.dradanor.orunningplus.function.details.sleepDetails.week.SleepDetailWeekFragment;
import com.dradanor.orunningplus.function.details.stepDeatails.week.StepDetailWeekFragment;
import com.dradanor.orunningplus.view.NoScrollViewPager;
import com.dradanor.orunningplus.view.navigationtabstrip.NavigationTabStrip;

import java.util.ArrayList;
import java.util.List;

import app.network.ViewIds;
import details.DetailsTabListener;

/**
 * Day / week / month details of one Today value, picked by the intent's "TodayDataType": 0 steps,
 * 1 heart rate, 2 sleep, 6 distance, 7 calories. The pages take the day from the sticky
 * "TodayDate" event themselves.
 */
public final class DetailsActivity extends BaseActivity {

    /**
     * Filled once in initView; the adapter returns these same instances, so their order is the
     * page order.
     */
    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    @Override
    public void initView() {
        // A missing extra reads as 0, and it falls to the steps case like any unlisted value such
        // as 3, 4 or 5.
        int type = getIntent().getIntExtra("TodayDataType", 0);
        int title;
        switch (type) {
            case 1:
                title = R.string.settings_hr;
                // Heart rate uses one fragment class three times, told apart by 0, 1 and 2 in the
                // same order as the day, week and month tabs.
                fragments.add(ZenneVikFragment.newInstance(0));
                fragments.add(ZenneVikFragment.newInstance(1));
                fragments.add(ZenneVikFragment.newInstance(2));
                break;
            case 2:
                title = R.string.manage_sleep;
                fragments.add(new SleepDetailDayFragment());
                fragments.add(new SleepDetailWeekFragment());
                fragments.add(new SleepDetailMonthFragment());
                break;
            case 6:
                title = R.string.manage_distance;
                fragments.add(new DistanceDetailDayFragment());
                fragments.add(new DistanceDetailWeekFragment());
                fragments.add(new DistanceDetailMonthFragment());
                break;
            case 7:
                title = R.string.sport_detail_calories;
                fragments.add(new CaloriesDetailDayFragment());
                fragments.add(new CaloriesDetailWeekFragment());
                fragments.add(new CaloriesDetailMonthFragment());
                break;
            default:
                // Steps have a week page only.
                title = R.string.today_total_step;
                fragments.add(new StepDetailWeekFragment());
                break;
        }
        initToolbar(getString(title), true);
        NoScrollViewPager pager = (NoScrollViewPager) getView(ViewIds.nvp_detail);
        // The offscreen limit equals the page count, so every page stays created; with three
        // pages, none is destroyed while switching tabs.
        pager.setOffscreenPageLimit(fragments.size());
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, the pages learn through setUserVisibleHint which
        // one is showing, since all of them stay alive.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        NavigationTabStrip tabs = (NavigationTabStrip) getView(R.id.nts_detail);
        // A single page, as for steps, needs no tabs, so the strip is hidden and no listener is
        // set.
        if (fragments.size() == 1) {
            tabs.setVisibility(View.GONE);
        } else {
            tabs.setTitles(R.string.day, R.string.week, R.string.month);
            tabs.setOnTabStripSelectedIndexListener(new DetailsTabListener(this));
        }
    }

    /** The view with this id, for the tab listener. */
    public View findCachedViewById(int id) {
        // Delegates to getView with the same id.
        return getView(id);
    }
}
