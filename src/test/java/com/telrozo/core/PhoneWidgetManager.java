package com.telrozo.core;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Robolectric's AppWidgetManager, made to ignore an update of an id that no placed widget has, as
 * the phone does, where Robolectric's throws. robolectric.properties installs it.
 */
@Implements(AppWidgetManager.class)
public class PhoneWidgetManager extends ShadowAppWidgetManager {
    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        if (ReflectionHelpers.<Map<Integer, ?>>getField(this, "widgetInfos").containsKey(appWidgetId)) {
            super.updateAppWidget(appWidgetId, views);
        }
    }
}
