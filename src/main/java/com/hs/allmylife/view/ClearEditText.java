/*
 * Bare LinearLayout with only a Context constructor, so XML inflation can't create it.
 */
package com.hs.allmylife.view;

import android.content.Context;
import android.widget.LinearLayout;

public class ClearEditText extends LinearLayout {

	public ClearEditText(Context context) {
		super(context);
	}

}
