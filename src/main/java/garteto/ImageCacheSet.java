package garteto;

/**
 * Holds two caches bounded at 256 entries each, plus 32 slots.
 */
public class ImageCacheSet {
    CacheLib.Cache<SolverRow> typeCache = new CacheLib.BoundedCache<SolverRow>(256);
    CacheLib.Cache<SolverVariable> objectCache = new CacheLib.BoundedCache<SolverVariable>(256);
    SolverVariable[] slots = new SolverVariable[32];
}
