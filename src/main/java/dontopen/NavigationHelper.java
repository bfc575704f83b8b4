/*
 * Builds the explicit intent that opens the music player screen.
 */
package dontopen;

import android.content.Context;
import android.content.Intent;

import calsalor.audiovideoplayer.mp3player.activities.MainActivity;

public class NavigationHelper {

    /**
     * Opens the player screen.
     */
    public static Intent getPlayerIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }
}
