/*
 * Acts as a content provider for the "media" authority, backed by real files. insert only records
 * a file path under a new id; the file appears when openFile is called with a writing mode. query
 * and delete then find that row again by id or by path. Rows live in memory for the provider's
 * lifetime.
 */
package com.bellarel.caricature.maker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's media store, which Robolectric lacks: inserted images become files (under their
 * RELATIVE_PATH in external storage), and the DATA column gives their paths. Registered for the "media" authority by the tests that need it.
 */
public class TestMediaProvider extends ContentProvider {
    /**
     * Insertion order is kept, so query returns rows in the order they were inserted.
     */
    private final Map<Long, File> rows = new LinkedHashMap<>();
    /**
     * Ids start at 1 and only grow, so an id freed by delete is never handed out again.
     */
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String folder = values.getAsString(MediaStore.Images.Media.RELATIVE_PATH);
        // Without a RELATIVE_PATH the file goes to the app's cache directory instead of external
        // storage.
        File dir = folder == null ? getContext().getCacheDir() : new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        String name = values.getAsString(MediaStore.Images.Media.DISPLAY_NAME);
        // A missing DISPLAY_NAME gives a name such as "media-1" for the first row.
        File file = new File(dir, name == null ? "media-" + nextId : name);
        rows.put(nextId, file);
        return ContentUris.withAppendedId(uri, nextId++);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // A mode such as "w" includes create and truncate, so this call is what actually creates
        // the file recorded by insert.
        return ParcelFileDescriptor.open(rows.get(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        for (Map.Entry<Long, File> row : rows.entrySet()) {
            // A collection URI ends in "media" and matches by path only. An item URI such as
            // .../media/3 matches row 3 by id.
            boolean byId = !uri.getLastPathSegment().equals("media") && ContentUris.parseId(uri) == row.getKey();
            // Only the first selection argument is compared with the file path; the selection
            // string itself is ignored.
            boolean byPath = selectionArgs != null && selectionArgs[0].equals(row.getValue().getPath());
            if (byId || byPath) {
                cursor.addRow(new Object[]{row.getKey(), row.getValue().getPath()});
            }
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = rows.remove(ContentUris.parseId(uri));
        // The row is removed even when the file cannot be deleted; the call then returns 0.
        return file != null && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
