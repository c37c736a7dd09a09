package com.telrozo.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: each widget's place in its list, and the feed address.
 */
public class SettingsManager {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static int getWidgetItemIndex(Context context, int widgetId) {
        return getPreferences(context).getInt("widget_item_index_" + widgetId, 0);
    }

    public static void setWidgetItemIndex(Context context, int widgetId, int index) {
        getPreferences(context).edit().putInt("widget_item_index_" + widgetId, index).apply();
    }

    public static void removeWidgetItemIndex(Context context, int widgetId) {
        getPreferences(context).edit().remove("widget_item_index_" + widgetId).apply();
    }

    /** The address that the feed files (news.json, scores.json) are read below; this machine unless set. */
    public static String getFeedUrl(Context context) {
        return getPreferences(context).getString("feed_url", "http://localhost:8765/");
    }

    public static void setFeedUrl(Context context, String url) {
        getPreferences(context).edit().putString("feed_url", url).apply();
    }
}
