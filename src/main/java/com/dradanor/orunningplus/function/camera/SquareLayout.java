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

	public SquareLayout(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
	}

	@Override
	public void onMeasure(int i, int i2) {
		// Passes the width spec for both dimensions, so the height always matches the width and
		// the layout is square.
		super.onMeasure(i, i);
	}
}
