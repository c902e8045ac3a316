/*
 * Draws a ring-shaped progress indicator: a full background circle stroke, then a second-colour
 * arc from the top, sweeping clockwise in proportion to a percentage. The stroke width comes from
 * the styled strockeWidth attribute when attrs are given. setPercentage stores the value and
 * invalidates, and onDraw reads it on the next pass.
 */
package com.hs.allmylife.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.hs.allmylife.R;
import com.hs.allmylife.util.Converter;

public class CircleView extends View {
	RectF mRect;
	int mSquare;
	Paint mWaterPaint;
	Paint mBackGroudPaint; //画圆形
	float mWidth; //画笔的宽度
	float mPercentage = 0f;
	
	public CircleView(Context context) {
		super(context);
		init(context, null);
	}
	
	public CircleView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init(context, attrs);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    init(context, attrs); 
	}
	
	private void init(Context context, AttributeSet attrs) {
		mWaterPaint = new Paint();
		mWaterPaint.setColor(getContext().getResources().getColor(R.color.download_circle_border_after_color));
		mWaterPaint.setAntiAlias(true);
		mWaterPaint.setStyle(Paint.Style.STROKE);
		mWaterPaint.setStrokeCap(Paint.Cap.BUTT);
		
		mBackGroudPaint = new Paint();
		mBackGroudPaint.setColor(getContext().getResources().getColor(R.color.download_circle_border_before_color));
		mBackGroudPaint.setAntiAlias(true);
		mBackGroudPaint.setStyle(Paint.Style.STROKE);
		
		// Views built in code, with null attrs, keep this 17dp width.
		mWidth = Converter.dpToPx(17.f, context);
		mBackGroudPaint.setStrokeWidth(mWidth);
		mWaterPaint.setStrokeWidth(mWidth);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.CircleView);
			if (a != null) {
				//设置线宽
				mWidth = a.getDimension(R.styleable.CircleView_strockeWidth,
                        getResources().getDimension(R.dimen.history_water_percent_circle));
				mBackGroudPaint.setStrokeWidth(mWidth);
				mWaterPaint.setStrokeWidth(mWidth);
				mWaterPaint.setStrokeCap(Paint.Cap.BUTT);
	            mSquare = a.getInt(R.styleable.CircleView_square, 0);
			}
			else {
				mWidth = getResources().getDimension(R.dimen.history_water_percent_circle);
	            mWaterPaint.setStrokeWidth(mWidth);
	            mBackGroudPaint.setStrokeWidth(mWidth);
	            mWaterPaint.setStrokeCap(Paint.Cap.BUTT);
			}
			
		}

		mRect = new RectF();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the arc's path, so insetting by half its width keeps the ring
		// inside the view; below 2px the half truncates to 0 and is forced to 2.
		int half = (int)mWidth / 2;
		Log.v("half", String.format("%d", half));
		if (half == 0) {
			half = 2;
			mWidth = 4;
		}
		int start = half;
		// Only the view's width sets the square; for example, width 200 and stroke 20 give half 10
		// and wid 180, so the rect spans 10..190 and the stroke's outer edge touches 0 and 200.
		int wid = this.getWidth() - (int)mWidth;
		int radius = wid/2;
		
		mRect.set(start, start, start+wid, start+wid);
		
		// -90 degrees is 12 o'clock, because canvas angles start at 3 o'clock.
		canvas.drawArc(mRect, -90, 360, false, mBackGroudPaint);
		if (mPercentage != 0) {
			// setPercentage(25) stores 0.25, which gives a 90-degree sweep from the top to 3
			// o'clock.
			float per = mPercentage*360f;
			float radian = (per-90)*0.017453292f;
			canvas.drawArc(mRect, -90, per, false, mWaterPaint);
			float x = (float) (radius*Math.cos(radian))+(start+radius);
			float y = (float) (radius*Math.sin(radian))+(start+radius);
		}
	}
	
	public void setPercentage(float percentage) {
		// Callers pass 0 to 100; the stored fraction is scaled to degrees in onDraw.
		this.mPercentage = percentage/100;
		invalidate();
	}
}
