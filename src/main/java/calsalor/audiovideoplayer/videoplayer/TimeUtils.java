/*
 * Holds only an empty inner class with no members.
 */
package calsalor.audiovideoplayer.videoplayer;

public class TimeUtils {

    public class MilliSeconds {
    }
}
