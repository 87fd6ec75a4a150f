/*
 * Reacts to a tap on a child view of a watch-face list row. It blocks a second send while one is
 * running, marks the fragment as sending, and shows and animates the row's progress button and
 * overlay. It then resolves the file path of the tapped item and hands it to the fragment's
 * download step. The fragment's fields carry this state from the click to later progress updates.
 */
package app.clockface.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.bean.DialBean;
import com.dradanor.orunningplus.bean.LocalDialBean;
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment;
import com.dradanor.orunningplus.view.ArrowDownloadButton;

import app.text.Helpers;
import app.util.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class DialItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final ClockFaceFragment fragment;

    public DialItemClickListener(ClockFaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        ClockFaceFragment fragment = this.fragment;
        // While isSending is true, every tap only shows a toast and leaves the running send alone.
        if (fragment.isSending) {
            String string = fragment.getString(R.string.dial_send_tip);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dial_send_tip)");
            fragment.showToast(string);
            return;
        }
        // selectedPosition equals position here, so the item read below is the one that was
        // tapped.
        fragment.selectedPosition = position;
        fragment.isSending = true;
        // The views are found inside the tapped child view, so each row supplies its own button
        // and overlay; either may be null, hence the checks.
        fragment.progressButton = (ArrowDownloadButton) view.findViewById(R.id.adb_send);
        this.fragment.progressView = view.findViewById(R.id.alpha_view);
        View progressButtonView = this.fragment.progressButton;
        if (progressButtonView != null) {
            progressButtonView.setVisibility(View.VISIBLE);
        }
        View avlphaView = this.fragment.progressView;
        if (avlphaView != null) {
            avlphaView.setVisibility(View.VISIBLE);
        }
        ArrowDownloadButton sendButton = this.fragment.progressButton;
        if (sendButton != null) {
            sendButton.startAnimating();
        }
        Intrinsics.checkNotNullExpressionValue(adapter, "adapter");
        Object item = adapter.getData().get(this.fragment.selectedPosition);
        Helpers.logValue("推送表盘  ", item, AppLogger.INSTANCE);
        // Items of either bean type supply a path; an item of any other type leaves it null, and
        // that null is still passed on.
        String dialFilePath = null;
        if (item instanceof DialBean.DataBean) {
            dialFilePath = ((DialBean.DataBean) item).getFilePath();
        }
        if (item instanceof LocalDialBean) {
            dialFilePath = ((LocalDialBean) item).getFilePath();
        }
        ClockFaceFragment.startDialDownload(this.fragment, dialFilePath);
    }
}
