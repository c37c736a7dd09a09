package com.telrozo.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrozo.core.util.SettingsManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the phone's part for the app under Robolectric: places widgets, delivers broadcasts, runs
 * the services that the app starts and reads what a widget shows.
 */
public class Phone {
    public final Application app = RuntimeEnvironment.getApplication();
    public final AppWidgetManager widgets = AppWidgetManager.getInstance(app);

    /** Places a widget: the phone then sends its provider APPWIDGET_UPDATE, and the app draws it. */
    public int place(Class<? extends AppWidgetProvider> provider, int layoutId) throws Exception {
        int widgetId = shadowOf(widgets).createWidget(provider, layoutId);
        settle();
        return widgetId;
    }

    /** Hands the broadcast to the receiver, as the phone does with one that names it, then runs what follows. */
    public void deliver(BroadcastReceiver receiver, Intent intent) throws Exception {
        receiver.onReceive(app, intent);
        settle();
    }

    /** Sends a broadcast to every receiver that takes it, then runs what follows. */
    public void send(Intent intent) throws Exception {
        app.sendBroadcast(intent);
        settle();
    }

    /** Taps a view of a placed widget. */
    public void click(int widgetId, int viewId) throws Exception {
        view(widgetId).findViewById(viewId).performClick();
        settle();
    }

    /** Runs the main thread and every service that the app starts, until nothing is left to do. */
    public void settle() throws Exception {
        Intent intent;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
                // An IntentService handles the intent on its own thread: wait for it.
                shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
                service.destroy();
            }
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    public View view(int widgetId) {
        return shadowOf(widgets).getViewFor(widgetId);
    }

    public String text(int widgetId, int viewId) {
        return ((TextView) view(widgetId).findViewById(viewId)).getText().toString();
    }

    /** Whether the image view shows an image, waiting for Picasso to set it. */
    public boolean hasImage(int widgetId, int viewId) throws InterruptedException {
        return await(() -> ((ImageView) view(widgetId).findViewById(viewId)).getDrawable() != null);
    }

    /** Runs the main thread until the condition holds, for up to five seconds, and tells whether it does. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** Writes a feed file into the folder and points the feed address setting at the folder. */
    public void serve(File folder, String name, String json) throws IOException {
        Files.writeString(folder.toPath().resolve(name), json);
        SettingsManager.setFeedUrl(app, folder.toURI().toString());
    }

    /** Ends Picasso's instance, which would outlive this app into the next test's. */
    public static void endPicasso() {
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }
}
