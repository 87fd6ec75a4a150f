// Stand-in for AVLoadingIndicatorView (not served by any registry here): only what this app calls.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A loading indicator: three dots that pulse in turn while the view is shown. */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getWidth() / 6f, getHeight() / 2f);
        int phase = (int) (System.currentTimeMillis() / 250 % 3);
        for (int i = 0; i < 3; i++) {
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, i == phase ? r : r * .6f, paint);
        }
        if (getVisibility() == VISIBLE) postInvalidateDelayed(250);
    }
}
