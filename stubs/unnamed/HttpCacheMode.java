// Stand-in for OkGo's CacheMode: the app only asks for no caching.
package unnamed;

public enum HttpCacheMode {
    NO_CACHE
}
