/*
 * Edit text in Roboto Light; the base class loads and caches the font, and this subclass only
 * names the weight.
 */
package com.hs.allmylife.view;

import android.content.Context;
import android.util.AttributeSet;

public class RobotoLightEditText extends RobotoEditText {
	public RobotoLightEditText(Context context) {
		super(context);
	}

	public RobotoLightEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RobotoLightEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getRobotoType() {
		return TYPE_ROBOTO_LIGHT;
	}
}
