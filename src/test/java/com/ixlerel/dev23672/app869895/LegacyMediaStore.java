/*
 * In-memory content provider for tests. insert records each row's _data path and returns the URI
 * with a 1-based id. query looks up its first selection argument among those paths and returns a
 * one-column _ID cursor holding that id, or no rows. Updates and deletes change nothing and report
 * zero rows.
 */
package com.ixlerel.dev23672.app869895;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as an app that targets SDK 28 sees it: rows keyed by their file path
 * (_data), which Robolectric's scoped-storage media provider refuses.
 */
public class LegacyMediaStore extends ContentProvider {
    private final List<String> paths = new ArrayList<>();


    @Override
    public boolean onCreate() {
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
        // Only the first selection argument is read. indexOf finds the earliest match, so a path
        // inserted twice keeps its first id.
        int id = paths.indexOf(selectionArgs[0]);
        if (id >= 0) {
            cursor.addRow(new Object[]{id + 1});
        }
        return cursor;
    }


    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        // The id is the list size after adding, which equals query's index plus one; for example,
        // the second stored path gets id 2.
        return ContentUris.withAppendedId(uri, paths.size());
    }


    @Override
    public String getType(Uri uri) {
        return null;
    }


    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
