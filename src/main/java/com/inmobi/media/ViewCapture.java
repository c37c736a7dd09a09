/*
 * Renders an Android view into an ARGB_8888 bitmap by posting a draw to the view's message queue
 * and blocking until it has run. Each ViewCapture holds its view and listener only weakly, plus
 * rendered and finished flags that the static accessors read and set for callers.
 */
package com.inmobi.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class ViewCapture {
    private static final String TAG = "ke";

    /**
     * The view and listener can be collected while a capture is pending, so get() on either
     * reference may return null.
     */
    private final WeakReference<CaptureListener> listenerRef;
    public final WeakReference<View> viewRef;

    private boolean rendered = false;
    private boolean finished = false;

    public interface CaptureListener {
        void onCaptureStarted();

        void onCaptureFinished();
    }

    public static Bitmap captureView(View view) throws IllegalStateException {
        return drawToBitmap(view);
    }

    public static String getTag() {
        return TAG;
    }

    public static WeakReference getListenerRef(ViewCapture capture) {
        return capture.listenerRef;
    }

    public static boolean isFinished(ViewCapture capture) {
        return capture.finished;
    }

    /**
     * Sets the flag only and always returns true; no code here clears it again.
     */
    public static boolean markRendered(ViewCapture capture) {
        capture.rendered = true;
        return true;
    }

    public static WeakReference getViewRef(ViewCapture capture) {
        return capture.viewRef;
    }

    public static boolean markFinished(ViewCapture capture) {
        capture.finished = true;
        return true;
    }

    public static boolean isRendered(ViewCapture capture) {
        return capture.rendered;
    }

    public ViewCapture(View view, CaptureListener listener) {
        listenerRef = new WeakReference<>(listener);
        viewRef = new WeakReference<>(view);
    }

    private static Bitmap drawToBitmap(View view) throws IllegalStateException {
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // An unmeasured view reports zero size, which could not back a bitmap, so it is rejected
        // before allocation.
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException();
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        CountDownLatch latch = new CountDownLatch(1);
        // The caller must not be the thread that runs this queue, because await below would block
        // it before the posted draw could run.
        view.post(new Runnable() {
            @Override
            public final void run() {
                view.draw(canvas);
                latch.countDown();
            }
        });

        // Wait for drawing to finish
        try {
            // Waits without a timeout until the posted runnable counts down.
            latch.await();
        } catch (InterruptedException e) {
            // The drawing may be unfinished: keep the flag and fail instead of returning it.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        return bitmap;
    }
}
