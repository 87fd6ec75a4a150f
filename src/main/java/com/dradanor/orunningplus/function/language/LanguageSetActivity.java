/*
 * Screen for choosing the app language: a fixed "auto" row above a list of languages from
 * Languages.ALL_LANGUAGES, with the choice stored under "APP_LANGUAGE" in PreferenceStore. The
 * auto row is handled here, list rows by LanguageClickListener, and LanguageAdapter draws each
 * row's check mark from the same stored value. Check marks are set while the view is built, so
 * they are redrawn when the activity is recreated.
 */
package com.dradanor.orunningplus.function.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.base.BaseActivity;

import app.network.ViewIds;
import app.ble.uuid.Languages;
import app.device.sync.AppCameraHolder;
import app.language.LanguageClickListener;
import app.util.AppLogger;
import app.util.PreferenceStore;
import app.util.locale.LocaleUtils;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 多语言设置
 */
public final class LanguageSetActivity extends BaseActivity {
    public LanguageAdapter languageAdapter;
    public HashMap views;

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_set;
    }

    @Override
    public void initView() {
        // 如果是auto，标记一下文字
        String language = PreferenceStore.INSTANCE.getString("APP_LANGUAGE", "auto");
        // Unlike the adapter's substring test, the auto row is marked only when the stored value
        // equals "auto" exactly.
        if (Intrinsics.areEqual(language, "auto")) {
            ImageView ivOk = (ImageView) getView(ViewIds.iv_ok);
            Intrinsics.checkNotNullExpressionValue(ivOk, "iv_ok");
            ivOk.setVisibility(View.VISIBLE);
        } else {
            ImageView ivOk = (ImageView) getView(ViewIds.iv_ok);
            Intrinsics.checkNotNullExpressionValue(ivOk, "iv_ok");
            ivOk.setVisibility(View.GONE);
        }

        RelativeLayout rlAuto = (RelativeLayout) getView(ViewIds.rl_auto);
        rlAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The value is written before applyLanguage is called, and that call's result
                // decides whether to recreate. Recreating reruns initView, so the auto mark and
                // the list marks are both redrawn. When no change is reported the screen is not
                // rebuilt and the marks drawn earlier remain.
                PreferenceStore.INSTANCE.writeValue("APP_LANGUAGE", "auto");
                final boolean changed = LocaleUtils.applyLanguage(LanguageSetActivity.this);
                AppCameraHolder.getInstance().refresh();
                AppLogger.INSTANCE.log("当前app语言 " + LocaleUtils.getLanguage() + ' ');
                if (changed) {
                    LanguageSetActivity.this.recreate();
                }
            }
        });

        this.languageAdapter = new LanguageAdapter(R.layout.item_language, Languages.ALL_LANGUAGES);
        languageAdapter.openLoadAnimation(4);
        // Taps on list rows go to LanguageClickListener, which is given this activity.
        languageAdapter.setOnItemClickListener(new LanguageClickListener(this));

        RecyclerView recyclerView = (RecyclerView) getView(ViewIds.rv_language);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_language");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView1 = (RecyclerView) getView(ViewIds.rv_language);
        Intrinsics.checkNotNullExpressionValue(recyclerView1, "rv_language");
        recyclerView1.setAdapter(languageAdapter);

        final String title = getString(R.string.setting_language);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.setting_language)");
        initToolbar(title, true);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public View getView(int i) {
        // Same id-keyed view cache as in the key screen: a null lookup is stored but still
        // triggers findViewById again on the next call.
        if(views == null) {
            views = new HashMap();
        }
        View view = (View)views.get(i);
        if (view == null) {
            view = this.findViewById(i);
            views.put(i, view);
        }

        return view;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
    }
}
