package garteto;
import android.support.constraint.solver.LinearSystem;
import android.support.constraint.solver.SolverVariable;

/**
 * A row reads as subject = constant + sum of coefficient * variable over the terms in variables; a
 * null subject is printed as 0.
 */
public class SolverRow
        implements LinearSystem.Row {
    SolverVariable subject = null;
    float constant = 0.0F;
    boolean flagged = false;
    boolean isDirty = false;
    public final ArrayLinkedVariables variables;

    public SolverRow(ImageCacheSet cacheSet) {
        this.variables = new ArrayLinkedVariables(this, cacheSet);
    }

    boolean isValid() {
        return ((this.subject != null) && ((this.subject.mode == SolverVariable.ResolutionMode.UNRESTRICTED) || (!(this.constant < 0.0F))));
    }

    @Override
    public String toString() {
        return describe();
    }

    /**
     * Builds text such as "x = 3.0 - y + 2.0 z" from subject x, constant 3, y at -1 and z at 2. A
     * coefficient of exactly 1 drops the number, and a row with no constant and no terms ends in
     * "0.0".
     */
    String describe() {
        String str;
        if (this.subject == null) {
            str = "" + "0";
        } else {
            str = "" + this.subject;
        }
        str = str + " = ";
        boolean hasTerms;
        if (this.constant != 0.0F) {
            str = str + this.constant;
            hasTerms = true;
        } else {
            hasTerms = false;
        }
        int i = 0;
        // Slots holding a null variable or a zero coefficient are skipped.
        int count = this.variables.size;
        while (i < count) {
            SolverVariable variable = this.variables.getVariable(i);
            if (variable != null) {
                float value = this.variables.getValueAt(i);
                if (value != 0.0F) {
                    String name = variable.toString();
                    if (!hasTerms) {
                        if (value < 0.0F) {
                            str = str + "- ";
                            value *= -1.0F;
                        }
                    } else if (value > 0.0F) {
                        str = str + " + ";
                    } else {
                        str = str + " - ";
                        value *= -1.0F;
                    }
                    if (value == 1.0F) {
                        str = str + name;
                    } else {
                        str = str + value + " " + name;
                    }
                    hasTerms = true;
                }
            }
            i++;
        }
        if (!hasTerms) {
            str = str + "0.0";
        }
        return str;
    }

    /**
     * Unlike reset, this also clears isDirty; neither touches flagged.
     */
    public void clear() {
        this.subject = null;
        this.variables.clear();
        this.constant = 0.0F;
        this.isDirty = false;
    }

    boolean containsVariable(SolverVariable variable) {
        return this.variables.hasVariable(variable);
    }

    /**
     * Writes the value into the variable as well as the constant and marks the row dirty; the
     * terms are left as they are.
     */
    SolverRow setSubject(SolverVariable variable, int value) {
        this.subject = variable;
        variable.value = value;
        this.constant = value;
        this.isDirty = true;
        return this;
    }

    /**
     * The stored constant is never negative; the sign moves onto the coefficient. For example, -5
     * gives constant 5 and coefficient +1, while 5 gives constant 5 and coefficient -1.
     */
    public SolverRow setSingle(SolverVariable variable, int value) {
        if (value < 0) {
            this.constant = (value * -1);
            this.variables.add(variable, 1.0F);
        } else {
            this.constant = value;
            this.variables.add(variable, -1.0F);
        }
        return this;
    }

    /**
     * A negative margin is stored as its absolute value and both signs flip; -4 gives constant 4,
     * first +1, second -1. A zero margin leaves the constant unchanged.
     */
    public SolverRow setEquality(SolverVariable first, SolverVariable second, int margin) {
        boolean negated = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negated = true;
            }
            this.constant = margin;
        }
        if (!negated) {
            this.variables.add(first, -1.0F);
            this.variables.add(second, 1.0F);
        } else {
            this.variables.add(first, 1.0F);
            this.variables.add(second, -1.0F);
        }
        return this;
    }

    SolverRow addVariable(SolverVariable variable, int value) {
        this.variables.add(variable, value);
        return this;
    }

    /**
     * Same sign rule as setEquality: first -1 and the other two +1, all flipped for a negative
     * margin.
     */
    public SolverRow setTripleSum(SolverVariable first, SolverVariable second, SolverVariable third, int margin) {
        boolean negated = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negated = true;
            }
            this.constant = margin;
        }
        if (!negated) {
            this.variables.add(first, -1.0F);
            this.variables.add(second, 1.0F);
            this.variables.add(third, 1.0F);
        } else {
            this.variables.add(first, 1.0F);
            this.variables.add(second, -1.0F);
            this.variables.add(third, -1.0F);
        }
        return this;
    }

    /**
     * Here first and third take -1 and second +1, all flipped for a negative margin.
     */
    public SolverRow addTripleDifference(SolverVariable first, SolverVariable second, SolverVariable third, int margin) {
        boolean negated = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negated = true;
            }
            this.constant = margin;
        }
        if (!negated) {
            this.variables.add(first, -1.0F);
            this.variables.add(second, 1.0F);
            this.variables.add(third, -1.0F);
        } else {
            this.variables.add(first, 1.0F);
            this.variables.add(second, -1.0F);
            this.variables.add(third, 1.0F);
        }
        return this;
    }

    /**
     * The total == 0 test comes first, so the later division never divides by a zero total. Both
     * weights zero also fall into the first branch, because they are equal.
     */
    public SolverRow setRatioConstraint(float weight, float total, float otherWeight, SolverVariable first, SolverVariable second, SolverVariable third, SolverVariable fourth) {
        this.constant = 0.0F;
        if ((total == 0.0F) || (weight == otherWeight)) {
            this.variables.add(first, 1.0F);
            this.variables.add(second, -1.0F);
            this.variables.add(fourth, 1.0F);
            this.variables.add(third, -1.0F);
        } else if (weight == 0.0F) {
            this.variables.add(first, 1.0F);
            this.variables.add(second, -1.0F);
        } else if (otherWeight == 0.0F) {
            this.variables.add(third, 1.0F);
            this.variables.add(fourth, -1.0F);
        } else {
            // The total cancels, leaving weight / otherWeight. For example, weight 1, total 4 and
            // otherWeight 2 give 0.25 / 0.5 = 0.5.
            weight = weight / total / (otherWeight / total);
            this.variables.add(first, 1.0F);
            this.variables.add(second, -1.0F);
            this.variables.add(fourth, weight);
            this.variables.add(third, -weight);
        }
        return this;
    }

    /**
     * When second == third the pair collapses to first + fourth - 2 * second. A bias of 0 or below
     * keeps only the first pair, and 1 or above keeps only the second pair. The constant changes
     * only in the 0.5 and blended branches when a margin is positive.
     */
    SolverRow setWeightedPair(SolverVariable first,
                              SolverVariable second,
                              int firstMargin,
                              float bias,
                              SolverVariable third,
                              SolverVariable fourth,
                              int secondMargin) {
        if (second == third) {
            this.variables.add(first, 1.0F);
            this.variables.add(fourth, 1.0F);
            this.variables.add(second, -2.0F);
        } else if (bias == 0.5F) {
            this.variables.add(first, 1.0F);
            this.variables.add(second, -1.0F);
            this.variables.add(third, -1.0F);
            this.variables.add(fourth, 1.0F);
            if ((firstMargin > 0) || (secondMargin > 0)) {
                this.constant = (-firstMargin + secondMargin);
            }
        } else if (bias <= 0.0F) {
            this.variables.add(first, -1.0F);
            this.variables.add(second, 1.0F);
            this.constant = firstMargin;
        } else if (bias >= 1.0F) {
            this.variables.add(third, -1.0F);
            this.variables.add(fourth, 1.0F);
            this.constant = secondMargin;
        } else {
            // Blends both pairs by bias. For bias 0.25 and margins 4 and 8 the coefficients are
            // 0.75, -0.75, -0.25 and 0.25, and the constant is -3 + 2 = -1.
            this.variables.add(first, (1.0F - bias) * 1.0F);
            this.variables.add(second, (1.0F - bias) * -1.0F);
            this.variables.add(third, -1.0F * bias);
            this.variables.add(fourth, 1.0F * bias);
            if ((firstMargin > 0) || (secondMargin > 0)) {
                this.constant = (-firstMargin * (1.0F - bias) + secondMargin * bias);
            }
        }
        return this;
    }

    /**
     * Adds two error variables from the solver for this index, one at +1 and one at -1.
     */
    public SolverRow addErrorTerms(LinearSystem ls, int index) {
        this.variables.add(ls.createErrorVariable(index, "ep"), 1.0F);
        this.variables.add(ls.createErrorVariable(index, "em"), -1.0F);
        return this;
    }

    /**
     * With factor 0.25, second gets 0.75 and third gets 0.25.
     */
    SolverRow setScaledSum(SolverVariable first, SolverVariable second, SolverVariable third, float factor) {
        this.variables.add(first, -1.0F);
        this.variables.add(second, 1.0F - factor);
        this.variables.add(third, factor);
        return this;
    }

    public SolverRow setScaledDifference(SolverVariable first, SolverVariable second, SolverVariable third, SolverVariable fourth, float factor) {
        this.variables.add(first, -1.0F);
        this.variables.add(second, 1.0F);
        this.variables.add(third, factor);
        this.variables.add(fourth, -factor);
        return this;
    }

    public SolverRow setHalfSum(SolverVariable first, SolverVariable second, SolverVariable third, SolverVariable fourth, float value) {
        this.variables.add(third, 0.5F);
        this.variables.add(fourth, 0.5F);
        this.variables.add(first, -0.5F);
        this.variables.add(second, -0.5F);
        this.constant = (-value);
        return this;
    }

    /**
     * Negating the constant and every coefficient together keeps the row's equation the same.
     */
    void makePositive() {
        if (this.constant < 0.0F) {
            this.constant *= -1.0F;
            this.variables.negate();
        }
    }

    /**
     * Returns true only when no pivot could be picked. A row left with no terms is marked dirty in
     * either case.
     */
    boolean removeVariable(LinearSystem solver) {
        boolean result = false;
        SolverVariable pivotVariable = this.variables.pickPivot(solver);
        if (pivotVariable == null) {
            result = true;
        } else {
            pivot(pivotVariable);
        }
        if (this.variables.size == 0) {
            this.isDirty = true;
        }
        return result;
    }

    SolverVariable findPivot(SolverVariable variable) {
        return this.variables.pickLeavingVariable(null, variable);
    }

    /**
     * The old subject goes back into the terms at -1. The chosen variable is taken out and the row
     * is divided by its negated coefficient, so the new subject has coefficient 1; a removed
     * coefficient of -2 turns a constant of 6 into 3.
     */
    void pivot(SolverVariable variable) {
        if (this.subject != null) {
            this.variables.add(this.subject, -1.0F);
            this.subject = null;
        }
        float f = this.variables.removeVariable(variable, true) * -1.0F;
        this.subject = variable;
        if (f == 1.0F) {
            return;
        }
        this.constant /= f;
        this.variables.divide(f);
    }

    public boolean isEmpty() {
        return (this.subject == null) && (this.constant == 0.0F) && (this.variables.size == 0);
    }

    @Override
    public SolverVariable pickEnteringVariable(LinearSystem ls, boolean[] restrictedRows) {
        return this.variables.pickLeavingVariable(restrictedRows, null);
    }

    @Override
    public void reset() {
        this.variables.clear();
        this.subject = null;
        this.constant = 0.0F;
    }

    @Override
    public void copyFrom(LinearSystem.Row row) {
        if ((row instanceof SolverRow)) {
            SolverRow other = (SolverRow) row;
            this.subject = null;
            this.variables.clear();
            for (int i = 0; i < other.variables.size; i++) {
                SolverVariable solverVariable = other.variables.getVariable(i);
                float value = other.variables.getValueAt(i);
                this.variables.addOrUpdate(solverVariable, value, true);
            }
        }
    }

    // The weight grows by a factor of 1000 for each strength level above 1
    @Override
    public void addWithStrength(SolverVariable solverVariable) {
        float weight = 1F;
        if (solverVariable.strength != 1) {
            if (solverVariable.strength == 2) {
                weight = 1000F;
            } else if (solverVariable.strength == 3) {
                weight = 1000000F;
            } else if (solverVariable.strength == 4) {
                weight = 1000000000F;
            } else if (solverVariable.strength == 5) {
                weight = 1000000000000F;
            }
        }
        // Any strength other than 2 to 5, including 1, keeps weight 1.
        this.variables.add(solverVariable, weight);
    }

    @Override
    public SolverVariable getSubject() {
        return this.subject;
    }
}
