/*
 * Binds language rows for the settings list. Each item is a String array whose first element is
 * the shown name and whose second is the language code. A row's check mark shows when the stored
 * "APP_LANGUAGE" value contains that code.
 */
package com.dradanor.orunningplus.function.language;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;

import app.util.PreferenceStore;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * FileName : LanguageAdapter
 */
public final class LanguageAdapter extends BaseQuickAdapter {
    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String[] entry = (String[]) item;
        if (helper != null) {
            helper.setText(R.id.tv_language, entry != null ? entry[0] : null);
        }

        ImageView ivOk;
        if (helper != null) {
            ivOk = (ImageView) helper.getView(R.id.iv_ok);
        } else {
            ivOk = null;
        }

        final int codeIndex = 1;
        final Object codeValue = entry != null ? entry[codeIndex] : null;

        // A null entry yields the code "null". The test is a case-sensitive substring match, so a
        // stored "zh-CN" marks a row whose code is "zh". With the default "auto", only codes
        // contained in the text "auto" are marked.
        String code = String.valueOf(codeValue);
        String language = PreferenceStore.INSTANCE.getString("APP_LANGUAGE", "auto");
        boolean selected = StringsKt.contains(language, code, false);
        if (selected) {
            if (ivOk != null) {
                ivOk.setVisibility(View.VISIBLE);
            }
        } else if (ivOk != null) {
            ivOk.setVisibility(View.GONE);
        }

    }

    public LanguageAdapter(int layoutResId, List<String[]> data) {
        super(layoutResId, data);
    }
}
