package dontopen;

/**
 * ALL keeps a fetched image in memory and in the app's cache folder.
 */
public enum CacheStrategy {
    ALL
}
