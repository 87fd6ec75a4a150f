/*
 * Shows a day's ECG records in a pull-to-refresh list. initPresenter creates an EcgPresenterImpl
 * and attaches this fragment as its view. loadData then asks that presenter for the records of the
 * date field. The presenter answers through showEcgData, which stops the refresh animation and
 * hands the records to the adapter. The refresh and date-change listeners are given this fragment,
 * and onDetach detaches the presenter. Views are looked up through an id-keyed cache that is
 * emptied when the view tree is destroyed.
 */
package com.dradanor.orunningplus.function.main.health;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseFragment;
import com.dradanor.orunningplus.bean.ECGBean;
import com.dradanor.orunningplus.function.ecg.CalibrationActivity;
import com.dradanor.orunningplus.view.DateView.DateSelectView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.network.ViewIds;
import app.ecg.list.EcgItemClickListener;
import app.ecg.list.HealthDateChangeListener;
import app.ecg.list.HealthRefreshListener;
import h.a.a.a.a.health.ecg.EcgPresenter;
import h.a.a.a.a.health.ecg.EcgPresenterImpl;
import h.a.a.a.a.health.ecg.EcgView;
import app.mvp.base.Presenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class HealthFragment extends BaseFragment implements EcgView {
    public EcgPresenter mPresenter;
    public ECGAdapter ecgAdapter;
    /**
     * Only the adapter's starting list; showEcgData later passes the presenter's list to the
     * adapter through setNewData.
     */
    public List<ECGBean> ecgBeans = new ArrayList<ECGBean>();
    /**
     * The day passed to loadEcgData; it starts as the moment the fragment was constructed.
     */
    public Date date = new Date();
    public HashMap _$_findViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout getLayoutId returns. attachToRoot is false because the fragment
        // machinery adds the view to the container itself.
        return inflater.inflate(R.layout.fragment_health, container,false);
    }

    @Override
    public void onBecomeVisible() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health;
    }

    @Override
    public void initView() {
        ((Button) _$_findCachedViewById(ViewIds.btn_calibration)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                openActivity(CalibrationActivity.class);
            }
        });
        // The adapter starts out with ecgBeans, which is empty at this point, and one
        // item_ecg_list row per record.
        ecgAdapter = new ECGAdapter(R.layout.item_ecg_list, this.ecgBeans);
        ecgAdapter.openLoadAnimation(4);
        ecgAdapter.setOnItemClickListener(EcgItemClickListener.INSTANCE);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rv_ecg);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getAttachedContext()));
        // This second lookup is served from the view cache, so it returns the same RecyclerView
        // that got the layout manager.
        recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.rv_ecg);
        recyclerView.setAdapter(ecgAdapter);
        ((SmartRefreshLayout) _$_findCachedViewById(ViewIds.srl_ecg)).setPrimaryColorsId(R.color.colorPrimary);
        ((SmartRefreshLayout) _$_findCachedViewById(ViewIds.srl_ecg)).setEnableLoadMore(false);
        ((SmartRefreshLayout) _$_findCachedViewById(ViewIds.srl_ecg)).setOnRefreshListener(new HealthRefreshListener(this));
        ((SmartRefreshLayout) _$_findCachedViewById(ViewIds.srl_ecg)).finishRefresh(50);
        ((DateSelectView) _$_findCachedViewById(ViewIds.dsv_day)).setListener(new HealthDateChangeListener(this));
        String ecgTitle = this.getString(R.string.ecg);
        // Locale.ROOT makes the uppercase title independent of the device language; for example,
        // Turkish rules would turn "i" into a dotted capital.
        Locale locale = Locale.ROOT;
        String upperTitle = ecgTitle.toUpperCase(locale);
        setToolbarTitle(upperTitle);
    }

    @Override
    public void loadData() {
        // If initPresenter has not run yet, mPresenter is null and no load is requested, so the
        // presenter must be set up before loadData.
        EcgPresenter presenter = this.mPresenter;
        if (presenter != null) {
            presenter.loadEcgData(this.date);
        }

    }

    @Override
    public void initPresenter() {
        EcgPresenterImpl presenter = new EcgPresenterImpl();
        mPresenter = presenter;
        presenter.attachView(this);
    }

    @Override
    public void showEcgData(List<? extends ECGBean> ecgs) {
        // The cache returns null once the fragment has no view. In that case the refresh animation
        // is simply not stopped.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) _$_findCachedViewById(ViewIds.srl_ecg);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        // ecgAdapter is created in initView, so this callback depends on initView having run
        // first.
        BaseQuickAdapter adapter = ecgAdapter;
        adapter.setNewData(ecgs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the view tree being destroyed. Clearing the cache makes a
        // recreated view get fresh lookups instead of the old instances.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The presenter is detached only when the fragment leaves its activity, not when the view
        // is destroyed.
        Presenter presenter = this.mPresenter;
        if (presenter != null) {
            presenter.detachView();
        }

    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        // The map is created lazily on first lookup. Keys are view ids boxed to Integer.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            // With no root view, null is returned and nothing is cached, so a later call after the
            // view exists still finds the real view.
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            // A null result from findViewById is stored too. get still returns null for it, so the
            // next call searches again.
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }
}
