/*
 * Stand-in for ProviderAction of com.getbase.android.db, which no registry serves. It holds only
 * the calls that this app makes: a query built from uri, where, orderBy and run by perform
 * through the ContentResolver's real query.
 */
package com.getbase.android.db.provider;

import android.content.ContentResolver;
import android.net.Uri;

import com.getbase.android.db.cursors.FluentCursor;

public class ProviderAction {
    private final Uri uri;
    private String selection;
    private String[] selectionArgs;
    private String orderBy;

    private ProviderAction(Uri uri) {
        this.uri = uri;
    }

    public static ProviderAction query(Uri uri) {
        return new ProviderAction(uri);
    }

    /** Each argument is bound as its string value. */
    public ProviderAction where(String selection, Object... args) {
        this.selection = selection;
        selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = String.valueOf(args[i]);
        }
        return this;
    }

    public ProviderAction orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public FluentCursor perform(ContentResolver resolver) {
        return new FluentCursor(resolver.query(uri, null, selection, selectionArgs, orderBy));
    }
}
