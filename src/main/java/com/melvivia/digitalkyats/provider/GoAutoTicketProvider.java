/*
 * Serves profile data to other apps through a content provider that only answers queries. Each
 * query rebuilds the ProfileStore singleton and returns one of its two cursors, chosen by the URI
 * path; insert, update, delete and getType all throw.
 */
package com.melvivia.digitalkyats.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import garteto.ProfileStore;

public class GoAutoTicketProvider extends ContentProvider {

    private ProfileStore dbHelper;

    /**
     * Each path is registered bare and with one trailing segment under the same code, so
     * "userdetails" and "userdetails/42" both give code 1; the trailing segment is never read.
     */
    static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.melvivia.digitalkyats.provider", "/userdetails", 1);
        uriMatcher.addURI("com.melvivia.digitalkyats.provider", "userdetails/*", 1);
        uriMatcher.addURI("com.melvivia.digitalkyats.provider", "/user_profile", 2);
        uriMatcher.addURI("com.melvivia.digitalkyats.provider", "user_profile/*", 2);
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri,
                        @Nullable String[] projection,
                        @Nullable String selection,
                        @Nullable String[] selectionArgs,
                        @Nullable String sortOrder) {
        // Drops the cached ProfileStore and gets a new one from this provider's context on every
        // query, so dbHelper always holds the instance made by the latest call.
        ProfileStore.clearInstance();
        dbHelper = ProfileStore.getInstance(getContext());
        Cursor c = null;

        // Code 1 (userdetails) returns getUserProfileCursor and code 2 (user_profile) returns
        // getProfileCursor. Any other URI leaves c null. Projection, selection, arguments and sort
        // order are ignored in every case.
        switch (uriMatcher.match(uri)) {
            case 1:
                c = dbHelper.getUserProfileCursor();
                break;
            case 2:
                c = dbHelper.getProfileCursor();
                break;

        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues,
                      @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

}
