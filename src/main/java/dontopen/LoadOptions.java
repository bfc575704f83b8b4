package dontopen;

public class LoadOptions {
    CacheStrategy cacheStrategy;

    public LoadOptions cacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
        return this;
    }
}
