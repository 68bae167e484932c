/*
 * Declares operations over CacheEntry records: a varargs bulk add, list and single-entry getters,
 * and calls keyed by a string and a timestamp.
 */
package garteto;

import java.util.List;

public interface CacheStore {
    public void addAll(CacheEntry ... entries);

    public void evictBefore(long timestamp);

    public List<CacheEntry> getAll();

    public CacheEntry getLatest();

    public void put(String key, long timestamp);

    public void putFlagged(boolean flag, String key, long timestamp);

    public void removeEntry(String key, long timestamp);
}
