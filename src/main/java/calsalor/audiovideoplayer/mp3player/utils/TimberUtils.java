/*
 * Builds the media provider's album-art URI from an album id; MusicService and MainActivity share
 * it as a cache key.
 */
package calsalor.audiovideoplayer.mp3player.utils;

import android.content.ContentUris;
import android.net.Uri;

public class TimberUtils {

    /**
     * The media provider's cover of an album.
     */
    public static Uri getAlbumArtUri(long albumId) {
        // The id becomes the last path segment, so one album always maps to the same URI string.
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }
}
