/*
 * Handles each tick of the start countdown. It turns the tick into a number counting down from 3,
 * then both speaks it and animates it in the countdown text view.
 */
package app.sport.gps;

import com.hanks.htextview.evaporate.EvaporateTextView;
import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;

import app.network.ViewIds;
import app.util.AppLogger;
import io.reactivex.functions.Consumer;

public final class CountDownOnNext<T> implements Consumer {
    public final GpsSportActivity activity;

    @Override
    public void accept(Object it) {
        Long tick = (Long) it;
        // Ticks 0, 1, 2 and 3 map to 3, 2, 1 and 0. Index 0 speaks and animates the localized go
        // text instead of a digit.
        long index = 3 - tick;
        AppLogger.INSTANCE.info("doOnNext: index = " + index + "");
        String indexText = String.valueOf(index);
        if (index == 0L) {
            String startStr = this.activity.getString(R.string.gpssport_go);
            this.activity.speakText(startStr);
            EvaporateTextView text = (EvaporateTextView)this.activity.getView(ViewIds.ttv_count_down);
            text.animateText(startStr);
        }

        // Only indices 1 to 3 are shown as digits, and any index outside 0 to 3 is ignored.
        if (1L <= index && 3 >= index) {
            this.activity.speakText(indexText);
            EvaporateTextView countText = (EvaporateTextView)this.activity.getView(ViewIds.ttv_count_down);
            countText.animateText(indexText);
        }

    }

    public CountDownOnNext(GpsSportActivity activity) {
        this.activity = activity;
    }
}
