package com.dradanor.orunningplus.function.sportStatistics;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.function.sportStatistics.all.AllStatisFragment;
import com.dradanor.orunningplus.function.sportStatistics.month.MonthStatisFragment;
import com.dradanor.orunningplus.function.sportStatistics.week.WeekStatisFragment;
import com.dradanor.orunningplus.function.sportStatistics.year.YearStatisFragment;
import com.dradanor.orunningplus.view.NoScrollViewPager;
import com.dradanor.orunningplus.view.SelectBar;

import java.util.ArrayList;
import java.util.List;

import app.network.ViewIds;
import app.statistics.TabSelectListener;

/**
 * Sport statistics: week, month, year and all-time pages, switched by the select bar.
 */
public final class SportStatisticsActivity extends BaseActivity {

    public final List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_statistics;
    }

    @Override
    public void initView() {
        initToolbar(getString(R.string.sport_statistics), true);
        fragments.add(new WeekStatisFragment(1));
        fragments.add(new MonthStatisFragment());
        fragments.add(new YearStatisFragment());
        fragments.add(new AllStatisFragment());
        NoScrollViewPager pager = (NoScrollViewPager) getView(ViewIds.nvp_detail);
        pager.setOffscreenPageLimit(fragments.size());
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
        ((SelectBar) getView(R.id.sb_statistics)).setOnClickListener(new TabSelectListener(this));
    }

    /** The view with this id, for the tab listener. */
    public View findViewCached(int id) {
        return getView(id);
    }
}
