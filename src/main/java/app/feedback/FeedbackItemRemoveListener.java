/*
 * Click handler for a child view inside a media row on the feedback screen: it removes that
 * position from the activity's selectedMedia list.
 */
package app.feedback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradanor.orunningplus.function.help.feedback.FeedBackActivity;

public final class FeedbackItemRemoveListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final FeedBackActivity activity;

    public FeedbackItemRemoveListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (!this.activity.selectedMedia.isEmpty()) {
            this.activity.selectedMedia.remove(position);
            // Passing the same list back to the adapter makes it redraw without the removed item.
            adapter.setNewData(this.activity.selectedMedia);
        }
    }
}
