/*
 * Base CheckedTextView that, at construction, applies a Roboto weight picked by the subclass's
 * getRobotoType and mirrors touches into the pressed state. Typefaces come from asset files and
 * are cached statically by type for all instances of this class. The view registers itself as its
 * own touch listener, and onTouch never consumes events, so normal click handling still runs.
 */
package com.hs.allmylife.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

public abstract class RobotoTextView extends CheckedTextView implements View.OnTouchListener {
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
	private static SparseArray<Typeface> sTypeCache = new SparseArray<Typeface>();

	public RobotoTextView(Context context) {
		super(context);
		initialize(context);
	}

	public RobotoTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		// This view is its own touch listener; setting another listener replaces it and ends the
		// pressed-state updates.
		setOnTouchListener(this);
		Typeface tf = getTypeface(context);
		setTypeface(tf);
	}

	private Typeface getTypeface(Context context) {
		Typeface typeface;
		// Called during the superclass constructor, so overrides must not rely on subclass fields;
		// the subclasses here return constants.
		int type = getRobotoType();
		typeface = sTypeCache.get(type);
		// Only the first view of each type reads the font file; later views reuse the cached
		// typeface.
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

	public abstract int getRobotoType();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// DOWN sets the pressed state; UP and CANCEL clear it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.d("tag", "DOWN");
			v.setPressed(true);
		}
		
		else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			Log.d("tag", "UP");
			v.setPressed(false);
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling, clicks
		// included, still happens.
		return false;
	}
}
