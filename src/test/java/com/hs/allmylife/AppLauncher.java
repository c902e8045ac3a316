/*
 * Runs the app from a chosen entry activity under Robolectric, with AuthServiceStub serving
 * requests. It follows every activity the app starts until three seconds pass without a new one.
 * Each intent is built into a full activity lifecycle, and the main looper is idled between checks
 * so callbacks from background work land. The last activity's class, finishing flag and latest
 * toast are printed, and its decor view is drawn into a PNG.
 */
package com.hs.allmylife;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import auth.AuthServiceStub;

/**
 * Starts the app as Android does, on a phone with camera and NFC, with the auth stand-in running:
 * mvn -B test -Dtest=AppLauncher [-Dactivity=led.LedActivity]. Activities that the app starts are
 * started in turn; it prints where the app ends and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Device.setUpPhone(true);
        AuthServiceStub.start();
        try {
            // The property is relative to the app package, so -Dactivity=led.LedActivity picks
            // that activity; without it the splash screen starts.
            String name = "com.hs.allmylife." + System.getProperty("activity", "main.SplashActivity");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
            Activity activity = null;
            long quietUntil = 0;
            // Each start pushes the quiet deadline 3000 ms ahead: a start at 0.4 s keeps the loop
            // polling until 3.4 s, unless another start extends it.
            while (intent != null || System.currentTimeMillis() < quietUntil) {
                if (intent != null) {
                    System.out.println("Starting " + intent.getComponent().getClassName());
                    // The class is taken from the intent's component, so only explicit intents can
                    // be followed.
                    activity = Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                            intent).setup().get();
                    quietUntil = System.currentTimeMillis() + 3000;
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("Ended on " + activity.getClass().getName()
                    + (activity.isFinishing() ? " (finishing)" : ""));
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());

            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size from setup().
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        } finally {
            // Runs even when a step throws, so the service never outlives the launch.
            AuthServiceStub.stop();
        }
    }
}
