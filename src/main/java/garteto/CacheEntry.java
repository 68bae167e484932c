/*
 * Plain mutable cache record; the constructor clears dirty and stamps createdAt with the current
 * epoch milliseconds.
 */
package garteto;

public class CacheEntry {
    public long createdAt;
    public boolean dirty;
    public long expiresAt;
    public String key;
    public String value;

    public CacheEntry() {
        this.dirty = false;
        this.createdAt = System.currentTimeMillis();
    }
}
