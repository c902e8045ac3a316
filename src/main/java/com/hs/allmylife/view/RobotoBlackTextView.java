/*
 * Text view in Roboto Black; the base class loads and caches the typeface, and this class only
 * names the weight.
 */
package com.hs.allmylife.view;

import android.content.Context;
import android.util.AttributeSet;

public class RobotoBlackTextView extends RobotoTextView {
	public RobotoBlackTextView(Context context) {
		super(context);
	}

	public RobotoBlackTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RobotoBlackTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getRobotoType() {
		return TYPE_ROBOTO_BLACK;
	}
}
