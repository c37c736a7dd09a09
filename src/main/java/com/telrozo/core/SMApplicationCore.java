package com.telrozo.core;

import android.app.Application;
import android.database.Cursor;

import androidx.collection.SimpleArrayMap;

import com.telrozo.core.data.Team;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

/**
 * The app. Keeps the running instance and, at start, sets up logging and Picasso's instance.
 */
public class SMApplicationCore extends Application {
    private static SMApplicationCore instance;

    public static SMApplicationCore getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
    }

    /**
     * The teams that the last scores sync stored, keyed by team id, or null while none are stored.
     */
    public SimpleArrayMap<String, Team> getTeams() {
        SimpleArrayMap<String, Team> teams = new SimpleArrayMap<>();
        try (Cursor cursor = getContentResolver().query(Team.Db.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                teams.put(cursor.getString(cursor.getColumnIndexOrThrow("id")), Team.parseCursor(cursor));
            }
        }
        return teams.isEmpty() ? null : teams;
    }
}
