package garteto;
import android.support.constraint.solver.Pools;
import android.support.constraint.solver.SolverVariable;

/**
 * Holds two caches bounded at 256 entries each, plus 32 slots.
 */
public class ImageCacheSet {
    Pools.Cache<SolverRow> typeCache = new Pools.BoundedCache<SolverRow>(256);
    Pools.Cache<SolverVariable> objectCache = new Pools.BoundedCache<SolverVariable>(256);
    SolverVariable[] slots = new SolverVariable[32];
}
