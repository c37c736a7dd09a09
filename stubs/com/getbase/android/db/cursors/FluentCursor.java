/*
 * Stand-in for FluentCursor of com.getbase.android.db, which no registry serves: the cursor that
 * ProviderAction.perform returns, wrapping the ContentResolver's cursor unchanged.
 */
package com.getbase.android.db.cursors;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FluentCursor extends CursorWrapper {
    public FluentCursor(Cursor cursor) {
        super(cursor);
    }
}
