/*
 * RelativeLayout whose height follows its width, so it always measures square.
 */
package com.dradanor.orunningplus.function.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
	public SquareLayout(Context context) {
		super(context);
	}

	public SquareLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public SquareLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
	}

	/**
	 * Passing the width spec as the height spec measures both sides from the same constraint; for
	 * example, an exact 300px width also gives a 300px height.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
