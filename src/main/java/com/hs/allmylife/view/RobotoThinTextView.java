/*
 * Text view in Roboto Thin; the base class loads and caches the typeface, and this class only
 * names the weight.
 */
package com.hs.allmylife.view;

import android.content.Context;
import android.util.AttributeSet;

public class RobotoThinTextView extends RobotoTextView {
	public RobotoThinTextView(Context context) {
		super(context);
	}

	public RobotoThinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RobotoThinTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getRobotoType() {
		return TYPE_ROBOTO_THIN;
	}
}
