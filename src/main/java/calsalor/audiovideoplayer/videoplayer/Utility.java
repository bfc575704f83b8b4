/*
 * Chooses a power-of-two bitmap downsampling factor from bounds already read into the options.
 */
package calsalor.audiovideoplayer.videoplayer;

import android.graphics.BitmapFactory;

public class Utility
{
    public static  int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Returns 1 when the image already fits.
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // 4000x3000 toward 500x500 doubles to 2, then 4, and stops because 2000/4 is not above
            // 500.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
