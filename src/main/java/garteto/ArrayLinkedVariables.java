package garteto;

import java.util.Arrays;
import android.support.constraint.solver.LinearSystem;
import android.support.constraint.solver.SolverVariable;

// Sparse row of variable coefficients, kept as a linked list sorted by variable id inside parallel arrays.
public class ArrayLinkedVariables {
    /**
     * Number of live entries. Every traversal stops after this many nodes, as well as at -1.
     */
    int currentSize = 0;
    /**
     * Capacity of the three parallel arrays. It doubles when no free slot is left, e.g. 8 to 16.
     */
    private int ROW_SIZE = 8;
    private SolverVariable candidate = null;
    /**
     * Variable id held in each slot. -1 marks a slot freed by removeVariable so the insert scans
     * can reuse it.
     */
    private int[] mArrayIndices;
    /**
     * Slot of the next entry in ascending id order, or -1 at the tail.
     */
    private int[] mArrayNextIndices;
    private float[] mArrayValues;
    /**
     * Slot of the entry with the smallest id, or -1 when the row is empty.
     */
    private int mHead;
    /**
     * Highest slot handed out while mNeedsUpdate is false. Once it is true, mLast instead points
     * at the most recently freed slot.
     */
    private int mLast;
    /**
     * Set once slots past mLast run out, so later inserts must find a freed slot instead.
     */
    private boolean mNeedsUpdate;
    private final SolverRow mRow;
    private final ImageCacheSet mSolverVariablePool;

    ArrayLinkedVariables(SolverRow row, ImageCacheSet pool) {
        this.mArrayIndices = new int[this.ROW_SIZE];
        this.mArrayNextIndices = new int[this.ROW_SIZE];
        this.mArrayValues = new float[this.ROW_SIZE];
        this.mHead = -1;
        this.mLast = -1;
        this.mNeedsUpdate = false;
        this.mRow = row;
        this.mSolverVariablePool = pool;
    }

    /**
     * Sets the variable's coefficient to value, replacing any earlier one. A value of 0 removes
     * the variable from the row.
     */
    public final void add(SolverVariable variable, float value) {
        int current;
        int previous;
        int nextAvailable;
        if (value == 0.0f) {
            removeVariable(variable, true);
            return;
        }
        // Empty row: the entry goes in slot 0 and is both head and tail.
        if (this.mHead == -1) {
            this.mHead = 0;
            this.mArrayValues[this.mHead] = value;
            this.mArrayIndices[this.mHead] = variable.id;
            this.mArrayNextIndices[this.mHead] = -1;
            variable.referenceCount++;
            variable.addToRow(this.mRow);
            this.currentSize++;
            if (!this.mNeedsUpdate) {
                this.mLast++;
                if (this.mLast >= this.mArrayIndices.length) {
                    this.mNeedsUpdate = true;
                    this.mLast = this.mArrayIndices.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        current = this.mHead;
        previous = -1;
        // previous ends as the last node with a smaller id. The new node is linked after it, which
        // keeps ids ascending.
        for (int counter = 0; current != -1 && counter < this.currentSize; counter++) {
            if (this.mArrayIndices[current] == variable.id) {
                this.mArrayValues[current] = value;
                return;
            }
            if (this.mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = this.mArrayNextIndices[current];
        }
        // Takes the fresh slot after mLast. If all slots were handed out, it reuses the freed slot
        // mLast records, or signals that none is free.
        nextAvailable = this.mLast + 1;
        if (this.mNeedsUpdate) {
            if (this.mArrayIndices[this.mLast] != -1) {
                nextAvailable = this.mArrayIndices.length;
            } else {
                nextAvailable = this.mLast;
            }
        }
        // There is still room by count, so scan for a slot marked -1 by an earlier removal.
        if (nextAvailable >= this.mArrayIndices.length && this.currentSize < this.mArrayIndices.length) {
            int i = 0;
            while (true) {
                if (i >= this.mArrayIndices.length) {
                    break;
                }
                if (this.mArrayIndices[i] == -1) {
                    nextAvailable = i;
                    break;
                }
                i++;
            }
        }
        // No free slot: double the arrays and put the entry at the old length, e.g. slot 8 when
        // growing from 8 to 16.
        if (nextAvailable >= this.mArrayIndices.length) {
            nextAvailable = this.mArrayIndices.length;
            this.ROW_SIZE *= 2;
            this.mNeedsUpdate = false;
            this.mLast = nextAvailable - 1;
            this.mArrayValues = Arrays.copyOf(this.mArrayValues, this.ROW_SIZE);
            this.mArrayIndices = Arrays.copyOf(this.mArrayIndices, this.ROW_SIZE);
            this.mArrayNextIndices = Arrays.copyOf(this.mArrayNextIndices, this.ROW_SIZE);
        }
        this.mArrayIndices[nextAvailable] = variable.id;
        this.mArrayValues[nextAvailable] = value;
        // With no smaller id in the list, the new entry becomes the head.
        if (previous != -1) {
            this.mArrayNextIndices[nextAvailable] = this.mArrayNextIndices[previous];
            this.mArrayNextIndices[previous] = nextAvailable;
        } else {
            this.mArrayNextIndices[nextAvailable] = this.mHead;
            this.mHead = nextAvailable;
        }
        // Each insertion raises referenceCount and each removal lowers it. isPivotCandidate relies
        // on this count.
        variable.referenceCount++;
        variable.addToRow(this.mRow);
        this.currentSize++;
        if (!this.mNeedsUpdate) {
            this.mLast++;
        }
        // The row is full by count, so later inserts must search for freed slots or grow.
        if (this.currentSize >= this.mArrayIndices.length) {
            this.mNeedsUpdate = true;
        }
        if (this.mLast >= this.mArrayIndices.length) {
            this.mNeedsUpdate = true;
            this.mLast = this.mArrayIndices.length - 1;
        }
    }

    /**
     * Adds value to the variable's coefficient, inserting the variable if absent. A zero value
     * changes nothing.
     */
    final void addOrUpdate(SolverVariable variable, float value, boolean removeFromDefinition) {
        int current;
        int nextAvailable;
        if (value == 0.0f) {
            return;
        }
        if (this.mHead == -1) {
            this.mHead = 0;
            this.mArrayValues[this.mHead] = value;
            this.mArrayIndices[this.mHead] = variable.id;
            this.mArrayNextIndices[this.mHead] = -1;
            variable.referenceCount++;
            variable.addToRow(this.mRow);
            this.currentSize++;
            if (!this.mNeedsUpdate) {
                this.mLast++;
                if (this.mLast >= this.mArrayIndices.length) {
                    this.mNeedsUpdate = true;
                    this.mLast = this.mArrayIndices.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        current = this.mHead;
        int previous = -1;
        for (int counter = 0; current != -1 && counter < this.currentSize; counter++) {
            if (this.mArrayIndices[current] == variable.id) {
                float[] fArr = this.mArrayValues;
                fArr[current] = fArr[current] + value;
                // Coefficients that cancel exactly to 0, e.g. 2.5 plus -2.5, are unlinked.
                // removeFromDefinition decides whether the variable also drops this row.
                if (this.mArrayValues[current] == 0.0f) {
                    if (current == this.mHead) {
                        this.mHead = this.mArrayNextIndices[current];
                    } else {
                        this.mArrayNextIndices[previous] = this.mArrayNextIndices[current];
                    }
                    if (removeFromDefinition) {
                        variable.removeFromRow(this.mRow);
                    }
                    // Lets the next insert reuse this slot.
                    if (this.mNeedsUpdate) {
                        this.mLast = current;
                    }
                    variable.referenceCount--;
                    this.currentSize--;
                    return;
                }
                return;
            }
            if (this.mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = this.mArrayNextIndices[current];
        }
        nextAvailable = this.mLast + 1;
        if (this.mNeedsUpdate) {
            if (this.mArrayIndices[this.mLast] != -1) {
                nextAvailable = this.mArrayIndices.length;
            } else {
                nextAvailable = this.mLast;
            }
        }
        if (nextAvailable >= this.mArrayIndices.length && this.currentSize < this.mArrayIndices.length) {
            int i = 0;
            while (true) {
                if (i >= this.mArrayIndices.length) {
                    break;
                }
                if (this.mArrayIndices[i] == -1) {
                    nextAvailable = i;
                    break;
                }
                i++;
            }
        }
        if (nextAvailable >= this.mArrayIndices.length) {
            nextAvailable = this.mArrayIndices.length;
            this.ROW_SIZE *= 2;
            this.mNeedsUpdate = false;
            this.mLast = nextAvailable - 1;
            this.mArrayValues = Arrays.copyOf(this.mArrayValues, this.ROW_SIZE);
            this.mArrayIndices = Arrays.copyOf(this.mArrayIndices, this.ROW_SIZE);
            this.mArrayNextIndices = Arrays.copyOf(this.mArrayNextIndices, this.ROW_SIZE);
        }
        this.mArrayIndices[nextAvailable] = variable.id;
        this.mArrayValues[nextAvailable] = value;
        if (previous != -1) {
            this.mArrayNextIndices[nextAvailable] = this.mArrayNextIndices[previous];
            this.mArrayNextIndices[previous] = nextAvailable;
        } else {
            this.mArrayNextIndices[nextAvailable] = this.mHead;
            this.mHead = nextAvailable;
        }
        variable.referenceCount++;
        variable.addToRow(this.mRow);
        this.currentSize++;
        if (!this.mNeedsUpdate) {
            this.mLast++;
        }
        if (this.mLast >= this.mArrayIndices.length) {
            this.mNeedsUpdate = true;
            this.mLast = this.mArrayIndices.length - 1;
        }
    }

    /**
     * Unlinks the variable and returns its coefficient. Returns 0 when the variable is absent or
     * the row is empty.
     */
    public final float removeVariable(SolverVariable variable, boolean removeFromDefinition) {
        // Drops the cached candidate so it never refers to a variable outside the row.
        if (this.candidate == variable) {
            this.candidate = null;
        }
        if (this.mHead == -1) {
            return 0.0f;
        }
        int current = this.mHead;
        int previous = -1;
        for (int counter = 0; current != -1 && counter < this.currentSize; counter++) {
            if (this.mArrayIndices[current] == variable.id) {
                if (current == this.mHead) {
                    this.mHead = this.mArrayNextIndices[current];
                } else {
                    this.mArrayNextIndices[previous] = this.mArrayNextIndices[current];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(this.mRow);
                }
                variable.referenceCount--;
                this.currentSize--;
                // Marks the slot free for the scans in add and addOrUpdate. The value stays
                // readable for the return below.
                this.mArrayIndices[current] = -1;
                if (this.mNeedsUpdate) {
                    this.mLast = current;
                }
                return this.mArrayValues[current];
            }
            // previous follows every visited node here, because it is needed to unlink.
            previous = current;
            current = this.mArrayNextIndices[current];
        }
        return 0.0f;
    }

    /**
     * Detaches every listed variable from this row and resets to empty. Array contents are left in
     * place and overwritten by later inserts.
     */
    public final void clear() {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            SolverVariable variable = this.mSolverVariablePool.slots[this.mArrayIndices[current]];
            if (variable != null) {
                variable.removeFromRow(this.mRow);
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        this.mHead = -1;
        this.mLast = -1;
        this.mNeedsUpdate = false;
        this.currentSize = 0;
    }

    final boolean hasVariable(SolverVariable variable) {
        int current = this.mHead;
        if (current == -1) {
            return false;
        }
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            if (this.mArrayIndices[current] == variable.id) {
                return true;
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return false;
    }

    /**
     * Flips the sign of every coefficient. The row constant is left to the caller.
     */
    void negate() {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            float[] fArr = this.mArrayValues;
            fArr[current] = fArr[current] * -1.0f;
            current = this.mArrayNextIndices[current];
            counter++;
        }
    }

    /**
     * Divides every coefficient by value. A value of 0 gives infinities or NaN under float rules.
     */
    void divide(float value) {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            float[] fArr = this.mArrayValues;
            fArr[current] = fArr[current] / value;
            current = this.mArrayNextIndices[current];
            counter++;
        }
    }

    /**
     * Picks the entering variable. An unrestricted variable with the smallest coefficient wins if
     * any exists; otherwise a restricted one with the most negative coefficient.
     */
    SolverVariable pickPivot(LinearSystem choice) {
        int current = this.mHead;
        int counter = 0;
        boolean isUnrestrectedBest = false;
        boolean isRestrictedBest = false;
        SolverVariable restrictedCandidate = null;
        SolverVariable unrestrictedCandidate = null;
        float minRestricted = 0.0f;
        float minUnrestricted = 0.0f;
        while (current != -1 && counter < this.currentSize) {
            float value = this.mArrayValues[current];
            SolverVariable variable = this.mSolverVariablePool.slots[this.mArrayIndices[current]];
            // Coefficients within 0.001 of zero, e.g. -0.0004, are set to 0 and the variable is
            // detached from the row. The entry itself stays listed.
            if (value < 0.0f) {
                if (value > -0.001f) {
                    this.mArrayValues[current] = 0.0f;
                    variable.removeFromRow(this.mRow);
                    value = 0.0f;
                }
            } else if (value < 0.001f) {
                this.mArrayValues[current] = 0.0f;
                variable.removeFromRow(this.mRow);
                value = 0.0f;
            }
            if (value != 0.0f) {
                if (variable.resolution == SolverVariable.ResolutionMode.UNRESTRICTED) {
                    if (unrestrictedCandidate == null) {
                        minUnrestricted = value;
                        unrestrictedCandidate = variable;
                        isUnrestrectedBest = isPivotCandidate(variable, choice);
                    } else if (minUnrestricted > value) {
                        minUnrestricted = value;
                        unrestrictedCandidate = variable;
                        isUnrestrectedBest = isPivotCandidate(variable, choice);
                    } else if (!isUnrestrectedBest && isPivotCandidate(variable, choice)) {
                        minUnrestricted = value;
                        unrestrictedCandidate = variable;
                        isUnrestrectedBest = true;
                    }
                } else if (unrestrictedCandidate == null && value < 0.0f) {
                    if (restrictedCandidate == null) {
                        minRestricted = value;
                        restrictedCandidate = variable;
                        isRestrictedBest = isPivotCandidate(variable, choice);
                    } else if (minRestricted > value) {
                        minRestricted = value;
                        restrictedCandidate = variable;
                        isRestrictedBest = isPivotCandidate(variable, choice);
                    } else if (!isRestrictedBest && isPivotCandidate(variable, choice)) {
                        minRestricted = value;
                        restrictedCandidate = variable;
                        isRestrictedBest = true;
                    }
                }
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return unrestrictedCandidate != null ? unrestrictedCandidate : restrictedCandidate;
    }

    /**
     * Replaces row2.subject in this row with row2's definition, scaled by the subject's
     * coefficient here.
     */
    final void substituteRow(SolverRow row, SolverRow row2, boolean removeFromDefinition) {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            if (this.mArrayIndices[current] == row2.subject.id) {
                SolverVariable variable = row2.subject;
                float value = this.mArrayValues[current];
                removeVariable(variable, removeFromDefinition);
                ArrayLinkedVariables definitionVars = (ArrayLinkedVariables) row2.variables;
                int definitionCurrent = definitionVars.mHead;
                int definitionCounter = 0;
                while (definitionCurrent != -1 && definitionCounter < definitionVars.currentSize) {
                    addOrUpdate(this.mSolverVariablePool.slots[definitionVars.mArrayIndices[definitionCurrent]], definitionVars.mArrayValues[definitionCurrent] * value, removeFromDefinition);
                    definitionCurrent = definitionVars.mArrayNextIndices[definitionCurrent];
                    definitionCounter++;
                }
                // e.g. a coefficient of 2 and a row2.constant of 3 add 6 to row.constant.
                row.constant += value * row2.constant;
                if (removeFromDefinition) {
                    row2.subject.removeFromRow(row);
                }
                // The list changed, so the walk restarts from the head. It ends once no entry
                // refers to row2.subject.
                current = this.mHead;
                counter = 0;
            } else {
                current = this.mArrayNextIndices[current];
                counter++;
            }
        }
    }

    /**
     * Replaces every variable that has a defining row (index != -1) with that row's terms. Only
     * variables without one remain.
     */
    void updateFromSystem(SolverRow row, SolverRow[] rows) {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            SolverVariable variable = this.mSolverVariablePool.slots[this.mArrayIndices[current]];
            if (variable.index != -1) {
                float value = this.mArrayValues[current];
                removeVariable(variable, true);
                SolverRow arow = rows[variable.index];
                // A simple definition has no terms to copy, so only its constant is folded in.
                if (!arow.isSimpleDefinition) {
                    ArrayLinkedVariables definitionVars = (ArrayLinkedVariables) arow.variables;
                    int definitionCurrent = definitionVars.mHead;
                    int definitionCounter = 0;
                    while (definitionCurrent != -1 && definitionCounter < definitionVars.currentSize) {
                        addOrUpdate(this.mSolverVariablePool.slots[definitionVars.mArrayIndices[definitionCurrent]], definitionVars.mArrayValues[definitionCurrent] * value, true);
                        definitionCurrent = definitionVars.mArrayNextIndices[definitionCurrent];
                        definitionCounter++;
                    }
                }
                row.constant += value * arow.constant;
                // Always detaches the replaced subject from row, unlike substituteRow, where
                // removeFromDefinition decides.
                arow.subject.removeFromRow(row);
                current = this.mHead;
                counter = 0;
            } else {
                current = this.mArrayNextIndices[current];
                counter++;
            }
        }
    }

    /**
     * Returns the SLACK or ERROR variable with the most negative coefficient, skipping flagged
     * unrestricted ones and ignore. Returns null when no eligible coefficient is negative.
     */
    SolverVariable pickLeavingVariable(boolean[] unrestrictedVars, SolverVariable ignore) {
        int current = this.mHead;
        int counter = 0;
        float minAmount = 0.0f;
        SolverVariable retVariable = null;
        while (true) {
            if (current == -1 || counter >= this.currentSize) {
                break;
            } else if (this.mArrayValues[current] >= 0.0f) {
                current = this.mArrayNextIndices[current];
                counter++;
            } else {
                SolverVariable variable = this.mSolverVariablePool.slots[this.mArrayIndices[current]];
                if ((unrestrictedVars == null || !unrestrictedVars[variable.id]) && variable != ignore && (variable.resolution == SolverVariable.ResolutionMode.SLACK || variable.resolution == SolverVariable.ResolutionMode.ERROR)) {
                    float amount = this.mArrayValues[current];
                    if (amount < minAmount) {
                        minAmount = amount;
                        retVariable = variable;
                    }
                }
                current = this.mArrayNextIndices[current];
                counter++;
            }
        }
        return retVariable;
    }

    /**
     * index is the position in ascending id order, not the array slot. An out-of-range index gives
     * null.
     */
    final SolverVariable getVariable(int index) {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            if (counter == index) {
                return this.mSolverVariablePool.slots[this.mArrayIndices[current]];
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return null;
    }

    /**
     * Same position rule as getVariable. An out-of-range index gives 0.
     */
    final float getValueAt(int index) {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            if (counter == index) {
                return this.mArrayValues[current];
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return 0.0f;
    }

    /**
     * Returns 0 when v is absent, which looks the same as a stored zero.
     */
    public final float getValueOf(SolverVariable v) {
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            if (this.mArrayIndices[current] == v.id) {
                return this.mArrayValues[current];
            }
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return 0.0f;
    }

    public String toString() {
        String result = "";
        int current = this.mHead;
        int counter = 0;
        while (current != -1 && counter < this.currentSize) {
            result = ((result + " -> ") + this.mArrayValues[current] + " : ") + this.mSolverVariablePool.slots[this.mArrayIndices[current]];
            current = this.mArrayNextIndices[current];
            counter++;
        }
        return result;
    }

    /**
     * Only the reference count decides; goal is not consulted.
     */
    private boolean isPivotCandidate(SolverVariable v, LinearSystem goal) {
        return v.referenceCount <= 1;
    }
}
