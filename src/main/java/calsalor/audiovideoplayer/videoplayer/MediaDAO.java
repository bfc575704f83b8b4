/*
 * Finds an image path for a media bucket in two content-resolver queries: first the bucket's first
 * video, then that video's row in the video thumbnails table.
 */
package calsalor.audiovideoplayer.videoplayer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

public class MediaDAO{

    // Returns the thumbnail path of the first video in the given bucket, falling back to the video's own path.
    public static String getThumbnailPath(Context context, long id) {

        String bucket_id = String.valueOf(id);
        Log.e("id",bucket_id);

        String p = "";
        String selection = MediaStore.Images.ImageColumns.BUCKET_ID + " = ?";
        String[] selectionArgs = new String[]{bucket_id};

        Uri other = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor c = context.getContentResolver().query(other, null, selection, selectionArgs, null);
        // A null cursor means the query could not run, and the empty string is returned.
        if (c == null) {
            return p;
        }

        Log.e("id","c count "+c.getCount());
        // Only the first row is used; an empty bucket leaves p empty and takes the else branch.
        if (c.moveToNext()) {
            String videoId = c.getString(c.getColumnIndex(MediaStore.Video.Media._ID));
            String selection2 = MediaStore.Video.Thumbnails.VIDEO_ID+" = ?";
            String[] selectionArgs2 = new String[]{videoId};
            Uri uri_t = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
            Cursor cursor = context.getContentResolver().query(uri_t, null, selection2, selectionArgs2, null);

            if (cursor != null && cursor.moveToNext()){

                p = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
            }else {

                p = c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA));
            }

            // The inner cursor is closed here and c just before returning, so both close on every
            // path after the null check.
            if (cursor != null) {
                cursor.close();
            }
        }else{
            Log.e("id","from else");
        }
        c.close();
        return p;
    }
}
