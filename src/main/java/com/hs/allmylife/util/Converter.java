/*
 * Converts density-independent pixels to pixels with the display's metrics, so 17 dp becomes 34 px
 * at density 2.0.
 */
package com.hs.allmylife.util;

import android.content.Context;
import android.util.TypedValue;

public class Converter {
	public static float dpToPx(float dp, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
	}
}
