/*
 * Keeps the news, teams and matches in three tables of one SQLite file and serves them through the
 * content resolver. Each query, insert, update and delete takes its table name from the last path
 * segment of the uri, so the uri that uri(table) builds is the only routing there is. The sync
 * services send their delete and insert operations through applyBatch, which wraps them in a
 * single database transaction.
 */
package com.telrozo.core.data;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The app's stored data: news, teams and matches, one SQLite table each, at
 * content://english.premier.live.gb.data/TABLE.
 */
public class DataProvider extends ContentProvider {
    /**
     * The sync services pass this authority to applyBatch, and uri() puts it in front of every
     * table path.
     */
    public static final String AUTHORITY = "english.premier.live.gb.data";
    public static final Uri MATCHES_URI = uri("matches");

    private SQLiteOpenHelper helper;

    /**
     * For example, uri("matches") gives an address whose last path segment is "matches", the name
     * the CRUD methods below use as the table.
     */
    static Uri uri(String table) {
        return Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    @Override
    public boolean onCreate() {
        // The helper opens data.db lazily, on the first getReadableDatabase or getWritableDatabase
        // call, and runs onCreate only when the file does not exist yet.
        helper = new SQLiteOpenHelper(getContext(), "data.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE news (_id INTEGER PRIMARY KEY, headline TEXT, type INTEGER, viewType TEXT, providerId TEXT, imageUrl TEXT, dateTime INTEGER)");
                db.execSQL("CREATE TABLE teams (_id INTEGER PRIMARY KEY, id TEXT, name TEXT, jumperTextColor TEXT)");
                db.execSQL("CREATE TABLE matches (_id INTEGER PRIMARY KEY, homeTeamId TEXT, awayTeamId TEXT, homeScore INTEGER, awayScore INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Grouping and having are always null, so a caller can only select, project and sort.
        return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow throws on a failed insert instead of returning -1, which makes applyBatch
        // abandon the batch; on success the row id is appended to the uri, such as .../news/7.
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Runs the whole batch in one transaction, so a batch that fails part way changes nothing.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // The helper hands back the same open database each time, so the insert and delete calls
        // that super.applyBatch makes run inside this transaction.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            // If any operation throws, this line is skipped and endTransaction rolls the whole
            // batch back.
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }
}
