/*
 * Stand-in of the device's media store (com.android.providers.media.MediaProvider, authority
 * "media"), which Robolectric does not have. Tests and the start command register it as a device
 * has it (Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY)). It answers
 * for the files under the shared storage folder (Environment.getExternalStorageDirectory()): before
 * each query it indexes the pictures, audio and videos found there into an in-memory SQLite table,
 * so selections, arguments and sort orders work as on a device. Audio durations come from Debian's
 * ffprobe. An insert creates the file under its RELATIVE_PATH, which openFile then opens.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    private static final String[] TYPES = {"", "images", "audio", "video"};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, title TEXT,"
                + " mime_type TEXT, media_type INTEGER, bucket_display_name TEXT, relative_path TEXT, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, datetaken INTEGER, duration INTEGER, is_music INTEGER,"
                + " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, track INTEGER)");
        return true;
    }

    /** 1 images, 2 audio, 3 video (MediaStore.Files.FileColumns.MEDIA_TYPE_*), from the Uri's path. */
    private static int mediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        for (int type = 1; type < TYPES.length; type++) {
            if (segments.size() > 1 && segments.get(1).equals(TYPES[type])) {
                return type;
            }
        }
        // Uris of other tables, such as the generic external/file table, throw here. The device's
        // media store answers them.
        throw new IllegalArgumentException("Unknown media Uri " + uri);
    }

    private static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "webp":
            case "gif":
                return "image/" + ext;
            case "mp3":
                return "audio/mpeg";
            case "m4a":
            case "wav":
            case "ogg":
                return "audio/" + ext;
            case "mp4":
                return "video/mp4";
            default:
                return null;
        }
    }

    private static File root() {
        return Environment.getExternalStorageDirectory();
    }

    /** Adds rows for new media files and drops the rows of files that are gone. */
    private void scan() {
        try (Cursor rows = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(1)).exists()) {
                    db.delete("files", "_id = ?", new String[]{rows.getString(0)});
                }
            }
        }
        scan(root());
    }

    private void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String mime = mimeType(file.getName());
            if (file.isDirectory()) {
                scan(file);
            } else if (mime != null && file.length() > 0
                    && DatabaseUtils.queryNumEntries(db, "files", "_data = ?", new String[]{file.getAbsolutePath()}) == 0) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("_display_name", file.getName());
                values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
                values.put("mime_type", mime);
                int type = mime.startsWith("image") ? 1 : mime.startsWith("audio") ? 2 : 3;
                values.put("media_type", type);
                values.put("bucket_display_name", file.getParentFile().getName());
                values.put("_size", file.length());
                values.put("date_added", file.lastModified() / 1000);
                values.put("date_modified", file.lastModified() / 1000);
                values.put("datetaken", file.lastModified());
                values.put("is_music", type == 2 ? 1 : 0);
                if (type != 1) {
                    values.put("duration", durationMillis(file));
                }
                db.insert("files", null, values);
            }
        }
    }

    private static long durationMillis(File file) {
        try {
            Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getAbsolutePath()).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(ffprobe.getInputStream()))) {
                String line = out.readLine();
                ffprobe.waitFor();
                return line == null ? 0 : Math.round(Double.parseDouble(line.trim()) * 1000);
            }
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        builder.appendWhere("media_type = " + mediaType(uri));
        if (uri.getPathSegments().size() > 3) {
            builder.appendWhere(" AND _id = " + ContentUris.parseId(uri));
        }
        return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int type = mediaType(uri);
        String relativePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        File folder = new File(root(), relativePath != null ? relativePath : Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File file = new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        ContentValues row = new ContentValues(values);
        row.put("_data", file.getAbsolutePath());
        row.put("media_type", type);
        row.put("bucket_display_name", folder.getName());
        row.put("date_added", System.currentTimeMillis() / 1000);
        long id = db.insert("files", null, row);
        return id == -1 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = db.query("files", new String[]{"_data"}, "_id = ?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("No media " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)),
                    ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and always reports 0 rows, unlike the device's media store, which
        // removes the matching rows.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and always reports 0 rows, unlike the device's media store, which
        // updates the matching rows.
        return 0;
    }
}
