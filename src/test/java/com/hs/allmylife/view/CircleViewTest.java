/*
 * Checks CircleView's ring stroke, which is 17 dp by default and taken from strockeWidth when that
 * attribute is set. Also checks that setPercentage fills the ring clockwise from the top. Native
 * graphics mode lets the test draw into a real bitmap and read pixel colors.
 */
package com.hs.allmylife.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.hs.allmylife.R;
import com.hs.allmylife.util.Converter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleViewTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void ringWithoutStrokeAttributeIs17dpWide() {
        // The expected width goes through the same dp conversion, so the check holds at any screen
        // density.
        float width = Converter.dpToPx(17f, activity);
        CircleView built = new CircleView(activity);
        assertEquals(width, built.mWidth, 0.01f);
        assertEquals(width, built.mWaterPaint.getStrokeWidth(), 0.01f);
        assertEquals(width, built.mBackGroudPaint.getStrokeWidth(), 0.01f);

        // An attribute set without strockeWidth must give the same 17 dp default as the code-only
        // constructor.
        CircleView inflated = new CircleView(activity, Robolectric.buildAttributeSet().build());
        assertEquals(width, inflated.mWaterPaint.getStrokeWidth(), 0.01f);
    }

    @Test
    public void inflatedRingTakesStrokeAndDrawsPercentage() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.strockeWidth, "20px").build();
        CircleView view = new CircleView(activity, attrs);
        assertEquals(20f, view.mWaterPaint.getStrokeWidth(), 0.01f);

        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setPercentage(25);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // 25 % sweeps from twelve to three o'clock: the upper right is filled, the lower left is not.
        assertEquals(activity.getColor(R.color.download_circle_border_after_color), bitmap.getPixel(164, 36));
        assertEquals(activity.getColor(R.color.download_circle_border_before_color), bitmap.getPixel(36, 164));
    }
}
