/*
 * Radio button that shows Roboto Light when unchecked and Roboto Medium when checked, swapping the
 * typeface from its own checked-change listener. Typefaces are loaded from assets on first use and
 * kept in a static cache keyed by type, shared by all instances of this class.
 */
package com.hs.allmylife.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.CompoundButton;
import android.widget.RadioButton;

public class RobotoRadioButton extends RadioButton{
	protected static final int TYPE_ROBOTO_REGULAR = 0;
	protected static final int TYPE_ROBOTO_THIN = 1;
	protected static final int TYPE_ROBOTO_BLACK = 2;
	protected static final int TYPE_ROBOTO_BOLD = 3;
	protected static final int TYPE_ROBOTO_LIGHT = 4;
	protected static final int TYPE_ROBOTO_MEDIUM = 5;
	private static final String ROBOTO_REGULAR_FILE = "Roboto-Regular.ttf";
	private static final String ROBOTO_THIN_FILE = "Roboto-Thin.ttf";
	private static final String ROBOTO_BLACK_FILE = "Roboto-Black.ttf";
	private static final String ROBOTO_BOLD_FILE = "Roboto-Bold.ttf";
	private static final String ROBOTO_LIGHT_FILE = "Roboto-Light.ttf";
	private static final String ROBOTO_MEDIUM_FILE = "Roboto-Medium.ttf";
	/**
	 * This cache is separate from the text view and edit text caches, so the same font can be
	 * loaded once per class.
	 */
	private static SparseArray<Typeface> sTypeCache = new SparseArray<Typeface>();
	/**
	 * Kept so that the listener, which outlives the constructor, can load typefaces.
	 */
	private Context mContext;
	
	public RobotoRadioButton(Context context) {
		super(context);
		initialize(context, null);
	}
	
	public RobotoRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context, attrs);
	}
	
	public RobotoRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context, attrs);
	}

	private void initialize(Context context, AttributeSet attrs) {
		mContext = context;
		// The listener only reacts to later changes, so the initial weight follows the checked state.
		Typeface tf = getTypeface(context, isChecked() ? TYPE_ROBOTO_MEDIUM : TYPE_ROBOTO_LIGHT);
		setTypeface(tf);
		
		// A view holds one OnCheckedChangeListener, so setting another on this button replaces
		// this one and the typeface stops following the checked state.
		setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked maps to Medium and unchecked to Light, matching the choice made at
				// construction.
				if (isChecked) {
					Typeface tf = getTypeface(mContext, TYPE_ROBOTO_MEDIUM);
					setTypeface(tf);
				}
				else {
					Typeface tf = getTypeface(mContext, TYPE_ROBOTO_LIGHT);
					setTypeface(tf);
				}
			}
		});
	}
	
	private Typeface getTypeface(Context context, int type) {
		// Only MEDIUM and LIGHT are requested here; the first request for each creates the
		// typeface and later ones reuse it, so repeated toggling reads no more files once both are
		// cached.
		Typeface typeface = sTypeCache.get(type);
		if (typeface == null) {
			String fileName = "";
            switch (type) {
                case TYPE_ROBOTO_REGULAR:
                    fileName = ROBOTO_REGULAR_FILE;
                    break;
                case TYPE_ROBOTO_THIN:
                    fileName = ROBOTO_THIN_FILE;
                    break;
                case TYPE_ROBOTO_BLACK:
                    fileName = ROBOTO_BLACK_FILE;
                    break;
                case TYPE_ROBOTO_BOLD:
                    fileName = ROBOTO_BOLD_FILE;
                    break;   
                case TYPE_ROBOTO_LIGHT:
                    fileName = ROBOTO_LIGHT_FILE;
                    break;  
                case TYPE_ROBOTO_MEDIUM:
                    fileName = ROBOTO_MEDIUM_FILE;
                    break;
                default:
                	break;
            }
			typeface = Typeface.createFromAsset(context.getAssets(), fileName);
			sTypeCache.put(type, typeface);
		}
		return typeface;
	}
}
