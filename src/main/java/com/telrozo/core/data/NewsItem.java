/*
 * Turns the current row of a news cursor into an object, copying only headline, dateTime and
 * imageUrl by column name; the table's other columns are not read.
 */
package com.telrozo.core.data;

import android.database.Cursor;
import android.net.Uri;

/**
 * One news story, as the news sync stores it.
 */
public class NewsItem {
    private String headline;
    private long dateTime;
    private String imageUrl;

    public static class Db {
        public static final Uri CONTENT_URI = DataProvider.uri("news");
    }

    public static NewsItem parseCursor(Cursor cursor) {
        NewsItem item = new NewsItem();
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor's projection left
        // the column out.
        item.headline = cursor.getString(cursor.getColumnIndexOrThrow("headline"));
        item.dateTime = cursor.getLong(cursor.getColumnIndexOrThrow("dateTime"));
        item.imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("imageUrl"));
        return item;
    }

    public String getHeadline() {
        return headline;
    }

    /** Publication time in milliseconds. */
    public long getDateTime() {
        return dateTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
