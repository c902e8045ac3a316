/*
 * Edit text in Roboto Regular; the base class loads, caches and applies the typeface, and this
 * subclass only supplies its type.
 */
package com.hs.allmylife.view;

import android.content.Context;
import android.util.AttributeSet;

public class RobotoRegularEditText extends RobotoEditText {
	public RobotoRegularEditText(Context context) {
		super(context);
	}

	public RobotoRegularEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RobotoRegularEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getRobotoType() {
		return TYPE_ROBOTO_REGULAR;
	}
	
}
