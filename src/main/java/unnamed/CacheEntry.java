package unnamed;

/**
 * One entry of a cache, as reported to a CacheListener.
 */
public class CacheEntry {
}
