/*
 * Declares callbacks for each change or lookup outcome on a cache entry and for clearing the whole
 * cache, plus a nested enum of causes for removing an entry.
 */
package unnamed;

/**
 * 缓存事件监听器
 */
public interface CacheListener {

    void onEntryAdded(CacheEntry entry);

    void onEntryUpdated(CacheEntry entry);

    void onEntryRemoved(CacheEntry entry);

    void onEntryHit(CacheEntry entry);

    void onEntryMiss(CacheEntry entry);

    void onEntryExpired(CacheEntry entry);

    void onEntryEvicted(CacheEntry entry);

    void onCacheCleared();

    /**
     * 缓存条目被移除的原因
     */
    public enum RemovalReason {
        CACHE_FULL,

        CONTENT_STALE,

        USER_FORCED,

        CACHE_MANAGER_TRIMMED
    }
}
