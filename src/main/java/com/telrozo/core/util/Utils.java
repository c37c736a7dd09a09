/*
 * Helpers the sync and widget services share: the notification they need to run in the foreground,
 * reading one feed file from the configured address, and building the operations that swap a
 * table's rows for a JSON array. readFeed and addReplaceOperations are used together: the feed
 * text is parsed into a JSONArray, which addReplaceOperations turns into a delete followed by
 * inserts.
 */
package com.telrozo.core.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

import english.premier.live.gb.R;

public class Utils {
    /**
     * Every foreground service posts under this one channel.
     */
    private static final String CHANNEL_ID = "widgets";

    /** The notification that the widget services show while they run in the foreground. */
    public static Notification createFakeNotification(Context context) {
        // Notification channels exist only from API 26; on older versions NotificationCompat
        // ignores the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.widget_icon_refresh_light)
                .setContentTitle(context.getString(R.string.app_name))
                .build();
    }

    /** Reads one file of the feed, below the feed address setting. */
    public static String readFeed(Context context, String name) throws IOException {
        // The name is appended to the setting as is, so the feed address must end with a slash,
        // for example the default address plus "news.json"; a file: address works too.
        try (InputStream in = new URL(SettingsManager.getFeedUrl(context) + name).openStream()) {
            // The "\\A" delimiter matches only at the start of input, so the whole stream comes
            // back as a single token; an empty stream makes next() throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Adds the operations that replace every row of the table with the given rows, one column per key. */
    public static void addReplaceOperations(ArrayList<ContentProviderOperation> operations, Uri uri, JSONArray rows) throws JSONException {
        // A delete with no selection removes every row, and it is placed before the inserts so the
        // batch ends with only the new rows; an empty array therefore just empties the table.
        operations.add(ContentProviderOperation.newDelete(uri).build());
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            ContentProviderOperation.Builder insert = ContentProviderOperation.newInsert(uri);
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Each JSON key becomes a column name, so a key that the table lacks makes the
                // insert fail when the batch is applied.
                insert.withValue(key, row.get(key));
            }
            operations.add(insert.build());
        }
    }
}
