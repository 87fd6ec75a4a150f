// Stand-in for HTextView evaporate (not served by any registry here): only what this app calls.
package com.hanks.htextview.evaporate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose new text rises into place while fading in, as the old one evaporates. */
public class EvaporateTextView extends TextView {
    public EvaporateTextView(Context context) {
        this(context, null);
    }

    public EvaporateTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaporateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void animateText(final CharSequence text) {
        post(() -> animate().alpha(0f).translationY(-getHeight() / 3f).setDuration(150).withEndAction(() -> {
            setText(text);
            setTranslationY(getHeight() / 3f);
            animate().alpha(1f).translationY(0f).setDuration(250).start();
        }).start());
    }
}
