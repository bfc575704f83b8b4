// Stand-in for the phone's media provider (authority "media"): a ContentProvider backed by an
// in-memory SQLite database that scan() fills from the video, thumbnail and audio files under one
// folder. Tests and the start register it through Robolectric.
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm");
    private static final List<String> AUDIO = Arrays.asList("mp3", "ogg", "wav", "m4a");
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png");

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT,"
                + " bucket_id INTEGER, bucket_display_name TEXT)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, video_id INTEGER, _data TEXT)");
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, album TEXT, artist TEXT,"
                + " album_id INTEGER, is_music INTEGER)");
        return true;
    }

    /** Adds every media file under the folder, as the phone's media scanner would. */
    public void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
            } else if (VIDEOS.contains(extension(file))) {
                ContentValues video = new ContentValues();
                video.put("_data", file.getAbsolutePath());
                video.put("title", baseName(file));
                video.put("_display_name", file.getName());
                video.put("bucket_id", folderId(folder));
                video.put("bucket_display_name", folder.getName());
                long id = db.insert("video", null, video);
                for (File image : files) {
                    // Thumbnails are only same-named images found beside the video, where the real
                    // provider generates its own from the video.
                    if (IMAGES.contains(extension(image)) && baseName(image).equals(baseName(file))) {
                        ContentValues thumbnail = new ContentValues();
                        thumbnail.put("video_id", id);
                        thumbnail.put("_data", image.getAbsolutePath());
                        db.insert("thumbnails", null, thumbnail);
                    }
                }
            } else if (AUDIO.contains(extension(file))) {
                ContentValues song = new ContentValues();
                song.put("_data", file.getAbsolutePath());
                // Title, album and artist come from file and folder names, where the real provider
                // reads them from the file's tags.
                song.put("title", baseName(file));
                song.put("album", folder.getName());
                song.put("artist", folder.getParentFile().getName());
                song.put("album_id", folderId(folder));
                song.put("is_music", 1);
                db.insert("audio", null, song);
            }
        }
    }

    private static int folderId(File folder) {
        return folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode();
    }

    private static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    private static String baseName(File file) {
        String name = file.getName();
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    private static String table(Uri uri) {
        // Only these three whole-table paths resolve, so per-row paths such as
        // /external/video/media/<id>, which the real provider accepts, throw here.
        switch (uri.getPath()) {
            case "/external/video/media":
                return "video";
            case "/external/video/thumbnails":
                return "thumbnails";
            case "/external/audio/media":
                return "audio";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** content://media/external/audio/albumart/<album_id>: the album folder's cover.jpg or cover.png. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (uri.getPath().startsWith("/external/audio/albumart/")) {
            try (Cursor song = db.query("audio", new String[]{"_data"}, "album_id = ?",
                    new String[]{uri.getLastPathSegment()}, null, null, null, "1")) {
                if (song.moveToFirst()) {
                    File folder = new File(song.getString(0)).getParentFile();
                    for (String name : new String[]{"cover.jpg", "cover.png"}) {
                        File cover = new File(folder, name);
                        if (cover.isFile()) {
                            return ParcelFileDescriptor.open(cover, ParcelFileDescriptor.MODE_READ_ONLY);
                        }
                    }
                }
            }
        }
        throw new FileNotFoundException("No file for " + uri);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given here, unlike the real provider, which names one per table.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are refused here, while the real media provider accepts inserts, deletes and
        // updates.
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
