package com.telrozo.core.data;

import android.database.Cursor;
import android.net.Uri;

/**
 * One team, as the scores sync stores it.
 */
public class Team {
    private String name;
    private String jumperTextColor;

    public static class Db {
        public static final Uri CONTENT_URI = DataProvider.uri("teams");
    }

    public static Team parseCursor(Cursor cursor) {
        Team team = new Team();
        team.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        team.jumperTextColor = cursor.getString(cursor.getColumnIndexOrThrow("jumperTextColor"));
        return team;
    }

    /** The full name, which UIUtils splits over two lines. */
    public String getTwoLineName() {
        return name;
    }

    public String getJumperTextColorHex() {
        return jumperTextColor;
    }
}
