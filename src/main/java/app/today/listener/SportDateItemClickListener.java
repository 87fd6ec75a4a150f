/*
 * Handles a tap on a month in the sport history date strip. The tapped month's date becomes the
 * fragment's selected date, and its item becomes the only one marked selected. The header text is
 * then rewritten as month name and year. When a presenter exists, sports for that month and the
 * fragment's sport type are queried. The selection flags are changed on the list passed in here,
 * and the adapter is then told to redraw.
 */
package app.today.listener;

import android.view.View;

import app.network.ViewIds;
import app.text.Helpers;
import h.a.a.a.a.healthdata.SportHistoryPresenter;
import app.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.orunningplus.bean.SportMonthBean;
import com.dradanor.orunningplus.function.main.sport.DateSelectAdapter;
import com.dradanor.orunningplus.function.main.today.SportFragment;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SportDateItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SportFragment fragment;
    public final List sportMonths;
    public final DateSelectAdapter adapter;
    public final String[] monthNames;

    public SportDateItemClickListener(SportFragment sportFragment, List list, DateSelectAdapter dateSelectAdapter, String[] names) {
        this.fragment = sportFragment;
        this.sportMonths = list;
        this.adapter = dateSelectAdapter;
        this.monthNames = names;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        SportFragment sportFragment = this.fragment;
        Date date = ((SportMonthBean) sportMonths.get(i)).getDate();
        Objects.requireNonNull(sportFragment);
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        sportFragment.selectedDate = date;
        // Every item is cleared before the tapped one is set, so exactly one month stays marked
        // even when another was selected before.
        Iterator it = sportMonths.iterator();
        while (it.hasNext()) {
            ((SportMonthBean) it.next()).setSelect(false);
        }
        ((SportMonthBean) sportMonths.get(i)).setSelect(true);
        // A full redraw is used so both the old and the new selection update on screen.
        adapter.notifyDataSetChanged();
        ThemeTextView themeTextView = (ThemeTextView) this.fragment._$_findCachedViewById(ViewIds.tv_date_str);
        StringBuilder newBuilderForView = Helpers.newBuilderForView(themeTextView, "tv_date_str");
        String[] names = this.monthNames;
        DateUtils.Companion companion = DateUtils.Companion;
        // getMonth is treated as 1-based here, so month 3 picks monthNames[2] and month 12 picks
        // index 11. The array therefore needs twelve entries.
        newBuilderForView.append(names[companion.getMonth(this.fragment.selectedDate) - 1]);
        newBuilderForView.append(' ');
        newBuilderForView.append(companion.getYear(this.fragment.selectedDate));
        themeTextView.setText(newBuilderForView.toString());
        // With no presenter yet, the header and selection still change, but no data is loaded.
        if (this.fragment.presenter != null) {
            SportHistoryPresenter historyPresenter = this.fragment.getPresenter();
            SportFragment sportFragment2 = this.fragment;
            historyPresenter.querySports(sportFragment2.selectedDate, sportFragment2.sportType);
        }
    }
}
