/*
 * Runs a data sync through a presenter and then moves on to the next screen. initView creates a
 * SyncPresenterImpl, attaches this activity as its view and wires the check button to startSync.
 * When the presenter reports onSyncFinished, the activity opens the privacy policy screen or the
 * main screen, based on the IS_FIRST preference. View lookups go through a lazily built cache from
 * id to view.
 */
package com.dradanor.orunningplus.function.dataMigration;

import android.view.View;
import android.widget.Button;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.welcome.PrivacyPolicyActivity;

import app.network.ViewIds;
import app.ble.sync.SyncPresenter;
import app.ble.sync.SyncPresenterImpl;
import app.ble.sync.SyncView;
import app.util.PreferenceStore;

import java.util.HashMap;

public final class DataMigrationActivity extends BaseActivity implements SyncView {
    public SyncPresenter mPresenter;

    public HashMap<Integer, View> findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_data_migration;
    }

    @Override
    public void initPresenter() {}

    @Override
    public void initListeners() {}

    @Override
    public void initView() {
        // mPresenter stays null until this runs, and the button listener below relies on it being
        // set first.
        SyncPresenterImpl presenter = new SyncPresenterImpl();
        mPresenter = presenter;
        presenter.attachView(this);
        ((Button) getView(ViewIds.btn_check)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.startSync();
            }
        });
    }

    /**
     * The presenter calls this after a sync started by startSync completes; when no IS_FIRST value
     * is stored, the default true applies.
     */
    @Override
    public void onSyncFinished() {
        // First launch goes through the privacy policy before the main screen
        openActivity(PreferenceStore.getBoolean("IS_FIRST", true) ? PrivacyPolicyActivity.class : MainActivity.class);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getView(int viewId) {
        // The cache is created on the first lookup rather than at construction.
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View mView = findViewCache.get(viewId);
        // If findViewById returns null, null is stored, so the next call for that id misses again
        // and repeats the lookup.
        if (mView == null) {
            mView = findViewById(viewId);
            findViewCache.put(viewId, mView);
        }
        return mView;
    }

}
