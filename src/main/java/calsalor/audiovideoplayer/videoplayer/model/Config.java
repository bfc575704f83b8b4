package calsalor.audiovideoplayer.videoplayer.model;

public class Config {

    /**
     * Every field here is public, static and non-final, so a change made anywhere at runtime is
     * seen by all readers.
     */
    public static boolean showAds = true;

    // Change your more apps url
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Apps";
    // Change your this application url
    public static String appStoreUrl = "https://play.google.com/store/apps/details?id=com.example.audiovideoplayer";
    // Change your this application share text
    public static String shareText = "Hey Download amazing Audio & Video Player app..! play music and video in one app..  ";
    // The more-apps list that the chooser fetches
    public static String apiUrl = "http://apps.example/admin/Api";
}
