package garteto;
import android.support.constraint.solver.SolverVariable;

public class CountDecrementer extends SolverRow {
    public CountDecrementer(ImageCacheSet cacheSet) {
        super(cacheSet);
    }

    @Override
    public void addWithStrength(final SolverVariable solverVariable) {
        super.addWithStrength(solverVariable);
        // Runs after the parent add, so count drops by one on every call.
        --solverVariable.count;
    }
}
