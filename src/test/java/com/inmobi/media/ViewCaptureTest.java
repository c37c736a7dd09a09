/*
 * Checks ViewCapture.captureView on a view laid out in a real activity, with the call made from a
 * worker thread. The test thread keeps idling the main looper until the worker finishes, so a
 * capture that waits on main-thread work can still complete. It then checks the bitmap's size and
 * a pixel, and that a view never laid out is rejected.
 */
package com.inmobi.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telrozo.core.Phone;
import com.telrozo.core.ui.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewCaptureTest {
    @After
    public void tearDown() {
        // The activity's application sets Picasso's static singleton, which would still be set
        // when the next test's application starts.
        Phone.endPicasso();
    }

    @Test
    public void captureDrawsAMeasuredViewOffTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View view = new View(activity);
        view.setBackgroundColor(Color.RED);
        activity.setContentView(view, new ViewGroup.LayoutParams(100, 50));
        // Runs the pending layout pass so the view is measured at 100 by 50 before the capture.
        shadowOf(Looper.getMainLooper()).idle();

        FutureTask<Bitmap> capture = new FutureTask<>(() -> ViewCapture.captureView(view));
        new Thread(capture).start();
        // Without idling here, work the capture posts to the main thread would never run and
        // isDone would stay false.
        while (!capture.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Bitmap bitmap = capture.get();
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        // (50, 25) is the centre of the 100 by 50 bitmap, well inside the red background.
        assertEquals(Color.RED, bitmap.getPixel(50, 25));

        // A fresh view is never attached or measured, and the expected result is an
        // IllegalStateException even on the test thread.
        assertThrows(IllegalStateException.class, () -> ViewCapture.captureView(new View(activity)));
    }
}
