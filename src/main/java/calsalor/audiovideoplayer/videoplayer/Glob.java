/*
 * Holds process-wide static values that the rest of the app reads and writes: ad unit ids, store
 * and share text, mutable counters and selection state, and two groups of arrays describing other
 * listed apps. Nothing here is synchronized or saved, so every counter and selection starts again
 * from its initializer or Java's default each time the process starts. The arrays within a group
 * are matched by index, so entry i of the names, links and descriptions or icons belong to the
 * same app.
 */
package calsalor.audiovideoplayer.videoplayer;

public class Glob {
    /**
     * Both ad ids are public and not final, so code that reassigns one changes it for every later
     * reader in the process.
     */
    public static String bannerAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static String interstitialAdUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/ZZZZZZZZZZ";
    /**
     * The store link, title and share text are not final either, so any caller can overwrite them
     * for the rest of the process.
     */
    public static String appStoreUrl = "https://play.google.com/store/apps/details?id=samplestudio.videoplayer";
    public static String appName = "HD Video Player";
    public static String shareMessage = "Hey! Check Out HD Video Player,HD Video Player enables you to play your favourite videos of any format anytime anywhere with ease!!";
    public static String developerPageUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";
    /**
     * Counters with no initializer (rateCount, adCounter, interstitialCounter) still start at 0,
     * Java's default for static int fields, the same as the ones set explicitly.
     */
    public static int launchCount = 0;
    public static int rateCount;
    public static int sessionCount = 0;
    public static int adCounter;
    public static int clickCounter = 0;
    public static int interstitialCounter;
    /**
     * selectedTitle and shareTitle stay null until some code assigns them, so readers must handle
     * null; selectedPosition starts at 0, which is a valid index into every array below.
     */
    public static String selectedTitle;
    public static String shareTitle;
    public static int selectedPosition;
    /**
     * Eight descriptions paired by index with moreAppNames and moreAppLinks, for example index 4
     * with the rotate app and 7 with the splitter. Adding or reordering an entry here needs the
     * same change in both other arrays, or a text will show under the wrong name.
     */
    public static String[] featureDescriptions = new String[]{
        "Total Video Converter takes to converting all kinds of video Format to play like 3gp, mp4, mkv, flv, mpeg, mov...", "Video Compressor app compresses video in memory size in output with simple steps and save file to your phone.", "Cut all your videos Easily and Smoothly!", "Create a video in slide show style with your photos, music and animation.", "his application is for Rotate a video in all angles 90deg,180deg,270deg and 360deg. ", "Its can be use to convert any video to MP3 and save to your mobile.", "You have to convert that video to a mute video. ", "Video Splitter app provides a facility to split large videos into small parts of it."};
    /**
     * Eight links in moreAppNames order; index 5 is the MP3 app although its package id reads as a
     * converter, so pair entries by position, not by id.
     */
    public static String[] moreAppLinks = new String[]{
        "https://play.google.com/store/apps/details?id=samplestudio.totalvideoconverter", "https://play.google.com/store/apps/details?id=samplestudio.videocompressor",
        "https://play.google.com/store/apps/details?id=samplestudio.videocutter", "https://play.google.com/store/apps/details?id=samplestudio.videomaker",
        "https://play.google.com/store/apps/details?id=samplestudio.videorotate", "https://play.google.com/store/apps/details?id=samplestudio.videoconverter",
        "https://play.google.com/store/apps/details?id=samplestudio.videomute", "https://play.google.com/store/apps/details?id=samplestudio.videosplitter"};
    public static String[] moreAppNames = new String[]{"Total Video Converter", "Video Compressor", "Video Cutter", "Photo to Video Maker", "Video Rotate", "Video To MP3"
        , "Video Mute", "Video Splitter"};
    /**
     * Thirty-two names, matched by index with allAppIconUrls and allAppLinks, which also hold
     * thirty-two entries each.
     */
    public static String[] allAppNames = new String[]{"Photo Focus", "Video Rotate", "Love Calculator", "Shayari Collection", "Video Mute", "Video Splitter",
        "Attitude Status", "Cut Paste Photo", "Photo Mixer", "Video Maker Pro", "Ayurvedic Upchar", "Wifi Hacker", "Total Video Converter", "Gharelu Upchar in Gujarati",
        "Body Tempreture", "Anniversary Photo", "Video To MP3", "Gharelu Upchar", "Digital India Photo", "Funny Face Changer", "Mirror Photo Effect",
        "Video Compressor", "HTML5 Tutorial", "Glass Photo Frame", "PHP Program", "Video Cutter", "Iphone Program", "C Program", "Java Program","Python Program",
        "Navratri Photo Frame", "Love Shayari"};
    /**
     * Icon URLs in allAppNames order; the one entry whose name has a space already carries it as
     * %20, so the string works as a URL as it stands.
     */
    public static String[] allAppIconUrls = new String[]{"https://files.example/logo_photofocus_128.png?dl=0", "https://files.example/logo_videorotate_128.png?dl=0", "https://files.example/logo_lovecalci_128.png?dl=0", "https://files.example/logo_shayaricollection_128.png?dl=0", "https://files.example/logo_videomute_128.png?dl=0", "https://files.example/logo_videosplitter_128.png?dl=0", "https://files.example/logo_attitudestatus_128.png?dl=0", "https://files.example/logo_cutpaste_128.png?dl=0", "https://files.example/logo_photomixer_128.png?dl=0", "https://files.example/logo_videomakerpro_128.png?dl=0", "https://files.example/logo_ayurvedicupachar_128.png?dl=0", "https://files.example/logo_wifihacker_128.png?dl=0", "https://files.example/logo_totalvideoconverter_128.png?dl=0", "https://files.example/logo_gujarati_gharelu_upachar_128.png?dl=0", "https://files.example/logo_body%20tempreture_128.png?dl=0", "https://files.example/logo_anniversaryphoto_128.png?dl=0", "https://files.example/logo_videotomp3_128.png?dl=0", "https://files.example/logo_ghareluupchar_128.png?dl=0", "https://files.example/logo_digitalindiaphoto_128.png?dl=0", "https://files.example/logo_funnyfacechanger_128.png?dl=0", "https://files.example/logo_mirror_photo_128.png?dl=0", "https://files.example/logo_videocompress_128.png?dl=0", "https://files.example/logo_html5_128.png?dl=0", "https://files.example/logo_glassphotoframe_128.png?dl=0", "https://files.example/logo_php_128.png?dl=0", "https://files.example/logo_videocutter_128.png?dl=0", "https://files.example/logo_ios_128.png?dl=0", "https://files.example/logo_cprogram_128.png?dl=0", "https://files.example/logo_javaprogram_128.png?dl=0", "https://files.example/logo_paythonprogram_128.png?dl=0", "https://files.example/logo_navratriphoto_128.png?dl=0", "https://files.example/logo_loveshyari.png?dl=0"};
    /**
     * Every moreAppLinks entry also appears here, but each at a different index, so an index from
     * one group never picks the same app in the other.
     */
    public static String[] allAppLinks = new String[]{"https://play.google.com/store/apps/details?id=samplestudio.photofocuseffect", "https://play.google.com/store/apps/details?id=samplestudio.videorotate", "https://play.google.com/store/apps/details?id=samplestudio.lovecalculater", "https://play.google.com/store/apps/details?id=samplestudio.shayaricollection", "https://play.google.com/store/apps/details?id=samplestudio.videomute", "https://play.google.com/store/apps/details?id=samplestudio.videosplitter", "https://play.google.com/store/apps/details?id=samplestudio.attitudestatus", "https://play.google.com/store/apps/details?id=samplestudio.cutpasteapp", "https://play.google.com/store/apps/details?id=samplestudio.photomixer", "https://play.google.com/store/apps/details?id=samplestudio.videomaker", "https://play.google.com/store/apps/details?id=samplestudio.ayurvedicupachar", "https://play.google.com/store/apps/details?id=samplestudio.wifihacker", "https://play.google.com/store/apps/details?id=samplestudio.totalvideoconverter", "https://play.google.com/store/apps/details?id=samplestudio.gujaratiupachar", "https://play.google.com/store/apps/details?id=samplestudio.bodytempressure", "https://play.google.com/store/apps/details?id=samplestudio.annivesaryphotoframe", "https://play.google.com/store/apps/details?id=samplestudio.videoconverter", "https://play.google.com/store/apps/details?id=samplestudio.ghareluupachar", "https://play.google.com/store/apps/details?id=samplestudio.digitalindiaprofile", "https://play.google.com/store/apps/details?id=samplestudio.funnfacechang", "https://play.google.com/store/apps/details?id=samplestudio.mirrorphotoeffect", "https://play.google.com/store/apps/details?id=samplestudio.videocompressor", "https://play.google.com/store/apps/details?id=samplestudio.html5tutorial", "https://play.google.com/store/apps/details?id=samplestudio.glassphotoframe", "https://play.google.com/store/apps/details?id=samplestudio.phpprogram", "https://play.google.com/store/apps/details?id=samplestudio.videocutter", "https://play.google.com/store/apps/details?id=samplestudio.iphoneprogram", "https://play.google.com/store/apps/details?id=samplestudio.cprogram", "https://play.google.com/store/apps/details?id=samplestudio.javaprogram","https://play.google.com/store/apps/details?id=samplestudio.pythonprogram", "https://play.google.com/store/apps/details?id=samplestudio.navratriphotoarti", "https://play.google.com/store/apps/details?id=samplestudio.loveshayari"};
}
