/*
 * Holds one row's sparse coefficients as a singly linked list threaded through three parallel
 * arrays, where slot i stores a variable id, the next entry's slot (-1 ends the list) and a float
 * coefficient. New entries are linked after the last visited entry with a smaller id, so a list in
 * ascending id order stays ascending. Free slots come from a sequential counter until the arrays
 * fill, then from the last freed slot, a scan for slots whose id is -1, or doubling. Insertions
 * and removals update each variable's usageInRowCount and its membership of the owner row, and the
 * substitute methods fold definition rows into this one.
 */
package unnamed;

import java.util.Arrays;

public class ArrayLinkedVariables {
    /**
     * Maps a variable id back to its SolverVariable through indexedVariables; every method that
     * needs the variable object, not just its id, looks it up here.
     */
    private final Cache cache;
    /**
     * Row handed to addToRow and removeFromRow, so each variable can track the rows whose lists
     * contain it.
     */
    private final ArrayRow owner;
    /**
     * Number of linked entries; every traversal stops after this many steps even if the next link
     * is not -1.
     */
    int currentSize = 0;
    /**
     * Current capacity, not a fixed start size: it doubles on each growth and becomes the new
     * array length, so 8 becomes 16, then 32.
     */
    private int INITIAL_VARIABLE_SIZE = 8;
    private SolverVariable mCandidate = null;
    /**
     * A slot id of -1 marks a slot freed by removeVariable, which the free-slot scan looks for.
     */
    private int[] mArrayIndices = new int[INITIAL_VARIABLE_SIZE];
    private int[] mArrayNextIndices = new int[INITIAL_VARIABLE_SIZE];
    private float[] mArrayValues = new float[INITIAL_VARIABLE_SIZE];
    /**
     * Slot of the first entry, or -1 when the list is empty.
     */
    private int mHead = -1;
    /**
     * Before the arrays first fill, the slot most recently handed out in sequence, so mLast + 1 is
     * next; afterwards, the most recently freed slot, tried first for reuse.
     */
    private int mLast = -1;
    /**
     * Set once sequential allocation reaches the array end; growth and clear() reset it so slots
     * are handed out in sequence again.
     */
    private boolean mDidFillOnce = false;

    ArrayLinkedVariables(ArrayRow arrayRow, Cache cache) {
        this.owner = arrayRow;
        this.cache = cache;
    }

    /**
     * Only usageInRowCount is consulted: a variable in at most one row counts as new, and pivot
     * selection prefers such variables.
     */
    private boolean isNew(SolverVariable variable, SolverContext solverContext) {
        return variable.usageInRowCount <= 1;
    }

    /**
     * Adds value to the variable's coefficient, creating an entry when none exists. A sum of
     * exactly zero unlinks the entry and lowers usageInRowCount and currentSize; b decides whether
     * removeFromRow is also called. Example: an entry holding 2 plus -2 leaves the list, while 2
     * plus 0.5 stores 2.5.
     */
    final void addVariable(SolverVariable variable, float value, boolean b) {

        // Adding zero changes nothing, so no entry with a zero coefficient is created here.
        if (value == 0) {
            return;
        }

        // look if it's already in the list
        int index = mHead;

        // empty list: the new entry becomes the head
        if (index == -1) {
            mHead = 0;
            mArrayValues[mHead] = value;
            mArrayIndices[mHead] = variable.id;
            mArrayNextIndices[mHead] = -1;
            variable.usageInRowCount++;
            variable.addToRow(this.owner);
            currentSize++;

            // Keeps the sequential counter in step: after clear() it goes from -1 to 0, matching
            // the slot just used.
            if (!this.mDidFillOnce) {
                this.mLast++;
                if (this.mLast >= this.mArrayIndices.length) {
                    mDidFillOnce = true;
                    mLast = this.mArrayIndices.length - 1;
                }
            }

            return;
        }

        int previous = -1;
        int count = 0;
        int M = currentSize;

        // Looks for an existing entry for this id; a hit either updates the coefficient in place
        // or, if it cancels to zero, unlinks it.
        while (index != -1 && count < M) {
            if (this.mArrayIndices[index] == variable.id) {
                mArrayValues[index] += value;
                if (mArrayValues[index] == 0) {
                    if (index == mHead) {
                        mHead = mArrayNextIndices[index];
                    } else {
                        mArrayNextIndices[previous] = mArrayNextIndices[index];
                    }
                    if (b) {

                        variable.removeFromRow(this.owner);
                    }

                    if (mDidFillOnce) {
                        // Once the arrays have filled, this freed slot becomes the first one tried
                        // by the next insertion.
                        mLast = index;
                    }

                    variable.usageInRowCount--;
                    currentSize--;
                }
                return;
            }

            // Remembers the last entry with a smaller id as the insertion point. Example: for ids
            // 2, 5, 9 and a new id 7, previous ends at the entry for 5 and the new entry goes
            // between 5 and 9.
            if (this.mArrayIndices[index] < variable.id) {
                previous = index;
            }

            index = this.mArrayNextIndices[index];
            count++;
        }

        // Picks a slot: the next sequential one before the first fill; afterwards the last freed
        // slot if its id is -1, else the array length, which sends control to the scan or to
        // growth.
        int availableIndice = this.mLast + 1;
        if (this.mDidFillOnce) {
            if (this.mArrayIndices[this.mLast] == -1) {
                availableIndice = this.mLast;
            } else {
                availableIndice = this.mArrayIndices.length;
            }
        }

        int currentIndice = availableIndice;
        if (currentIndice >= mArrayIndices.length) {
            // Scans for a slot with id -1 only when fewer entries are live than there are slots;
            // the first such slot wins.
            if (currentSize < mArrayIndices.length) {
                for (int i = 0; i < mArrayIndices.length; i++) {
                    if (mArrayIndices[i] == -1) {
                        currentIndice = i;
                        break;
                    }
                }
            }
        }

        // No free slot, so the arrays double and the entry takes the first new slot. Example: with
        // 8 slots full the arrays grow to 16, the entry goes in slot 8, mLast moves from 7 to 8
        // below, and sequential allocation resumes at 9.
        if (currentIndice >= mArrayIndices.length) {
            currentIndice = mArrayIndices.length;
            INITIAL_VARIABLE_SIZE *= 2;
            mDidFillOnce = false;
            this.mLast = currentIndice - 1;
            mArrayValues = Arrays.copyOf(mArrayValues, INITIAL_VARIABLE_SIZE);
            mArrayIndices = Arrays.copyOf(mArrayIndices, INITIAL_VARIABLE_SIZE);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, INITIAL_VARIABLE_SIZE);
        }

        this.mArrayIndices[currentIndice] = variable.id;
        this.mArrayValues[currentIndice] = value;
        // Links after the insertion point, or makes the entry the head when no smaller id was
        // seen.
        if (previous != -1) {
            mArrayNextIndices[currentIndice] = mArrayNextIndices[previous];
            mArrayNextIndices[previous] = currentIndice;
        } else {
            mArrayNextIndices[currentIndice] = mHead;
            mHead = currentIndice;
        }
        variable.usageInRowCount++;
        variable.addToRow(this.owner);
        currentSize++;

        if (!this.mDidFillOnce) {
            this.mLast++;
        }

        // When the counter passes the last slot the arrays count as filled, and mLast is clamped
        // to the last slot.
        if (this.mLast >= this.mArrayIndices.length) {
            mDidFillOnce = true;
            mLast = this.mArrayIndices.length - 1;
        }
    }

    /**
     * An UNRESTRICTED variable with a nonzero coefficient wins when one exists: the smallest
     * coefficient is preferred, but a new variable (see isNew) replaces a chosen one that is not
     * new even with a larger coefficient. Otherwise the most negative coefficient among other
     * variables is returned, with the same preference for new ones, or null when neither exists.
     */
    SolverVariable getPivotCandidate(SolverContext context) {
        int index = this.mHead;
        SolverVariable pivotCandidate = null;
        SolverVariable restrictedCandidate = null;
        int count = 0;
        float minValue = 0;
        float maxValue = 0;
        boolean minUnrestricted = false;
        boolean maxRestricted = false;

        int M = currentSize;
        while (index != -1 && count < M) {
            float value = mArrayValues[index];
            SolverVariable v = this.cache.indexedVariables[mArrayIndices[index]];
            // Coefficients within 0.001 of zero are set to 0 and the variable leaves the owner
            // row's membership, though its entry stays linked. Example: -0.0005 and 0.0005 become
            // 0, while -0.5 is kept.
            if (value < 0) {
                if (value > -0.001f) {
                    mArrayValues[index] = 0;
                    v.removeFromRow(this.owner);
                    value = 0;
                }
            } else if (value < 0.001f) {
                mArrayValues[index] = 0;
                v.removeFromRow(this.owner);
                value = 0;
            }

            if (value != 0) {

                // Example: coefficients 3 (not new) then 5 (new) pick 5 through the new-variable
                // preference, and a later 1 replaces it as smaller.
                if (v.type == SolverVariable.Type.UNRESTRICTED) {
                    if (pivotCandidate == null) {
                        minUnrestricted = isNew(v, context);
                        minValue = value;
                        pivotCandidate = v;
                    } else if (minValue > value) {
                        minUnrestricted = isNew(v, context);
                        minValue = value;
                        pivotCandidate = v;
                    } else if (!minUnrestricted) {
                        if (isNew(v, context)) {

                            minValue = value;
                            pivotCandidate = v;
                            minUnrestricted = true;
                        }
                    }

                } else if (pivotCandidate == null && value < 0) {
                    if (restrictedCandidate == null) {
                        maxRestricted = isNew(v, context);
                        maxValue = value;
                        restrictedCandidate = v;
                    } else if (maxValue > value) {
                        maxRestricted = isNew(v, context);
                        maxValue = value;
                        restrictedCandidate = v;
                    } else if (!maxRestricted) {
                        if (isNew(v, context)) {

                            maxValue = value;
                            restrictedCandidate = v;
                            maxRestricted = true;
                        }
                    }
                }
            }
            index = this.mArrayNextIndices[index];
            count++;
        }
        if (pivotCandidate != null) {
            return pivotCandidate;
        }
        return restrictedCandidate;
    }

    /**
     * Removes every listed variable from the owner row's membership and resets head, size and
     * allocation state; the slot arrays keep their old contents until later insertions overwrite
     * them.
     */
    public final void clear() {
        int i = this.mHead;
        int count = 0;
        int size = currentSize;
        while (i != -1 && count < size) {
            SolverVariable v = this.cache.indexedVariables[mArrayIndices[i]];
            if (v != null) {
                v.removeFromRow(this.owner);
            }
            i = mArrayNextIndices[i];
            count++;
        }

        mHead = -1;
        mLast = -1;
        mDidFillOnce = false;
        currentSize = 0;
    }

    final boolean contains(SolverVariable variable) {
        int index = mHead;

        if (index == -1) {
            return false;
        }
        int count = 0;
        int M = currentSize;
        while (index != -1 && count < M) {
            if (mArrayIndices[index] == variable.id) {
                return true;
            }
            index = mArrayNextIndices[index];
            count++;
        }
        return false;
    }

    /**
     * Divides each coefficient in place; by float rules a zero divisor yields infinities or NaN,
     * not an exception. Example: 4 and -2 divided by 2 give 2 and -1.
     */
    void divideByValue(float value) {
        int index = mHead;
        int count = 0;
        int M = currentSize;
        while (index != -1 && count < M) {
            mArrayValues[index] /= value;
            index = mArrayNextIndices[index];
            count++;
        }
    }

    /**
     * Returns the stored coefficient, or 0 when the variable has no entry.
     */
    public final float getVariableValue(SolverVariable variable) {
        int index = mHead;
        int count = 0;
        int M = currentSize;
        while (index != -1 && count < M) {
            if (mArrayIndices[index] == variable.id) {
                return mArrayValues[index];
            }
            index = mArrayNextIndices[index];
            count++;
        }
        return 0;
    }

    /**
     * Returns the SLACK or ERROR variable with the most negative coefficient, skipping blacklisted
     * ids and entryVariable, or null when none qualifies. Example: coefficients -1 and -3 pick the
     * -3 variable. A null blackListed disables that filter; otherwise it is indexed by variable
     * id.
     */
    SolverVariable pickLeavingCandidate(boolean[] blackListed, SolverVariable entryVariable) {
        int index = mHead;
        int count = 0;
        SolverVariable v = null;
        float min = 0;
        int M = currentSize;
        while (index != -1 && count < M) {

            if (mArrayValues[index] < 0) {
                SolverVariable candidate = this.cache.indexedVariables[mArrayIndices[index]];
                if (blackListed != null && blackListed[candidate.id]) {
                    index = mArrayNextIndices[index];
                    count++;
                    continue;
                }
                if (candidate.type == SolverVariable.Type.SLACK || candidate.type == SolverVariable.Type.ERROR) {
                    if (candidate == entryVariable) {
                        index = mArrayNextIndices[index];
                        count++;
                        continue;
                    }
                    float a_j = mArrayValues[index];
                    if (a_j < min) {
                        v = candidate;
                        min = a_j;
                    }
                }
            }
            index = mArrayNextIndices[index];
            count++;
        }
        return v;
    }

    /**
     * Index counts positions in link order, not slots; an index outside 0 to currentSize - 1
     * returns null.
     */
    final SolverVariable getVariableAt(int index) {
        int i = mHead;
        int count = 0;
        int M = currentSize;
        while (i != -1 && count < M) {
            if (count == index) {
                return this.cache.indexedVariables[mArrayIndices[i]];
            }
            i = mArrayNextIndices[i];
            count++;
        }
        return null;
    }

    /**
     * Same positional walk as getVariableAt, returning 0 when the index is out of range.
     */
    final float getValueAt(int index) {
        int i = mHead;
        int count = 0;
        int M = currentSize;
        while (i != -1 && count < M) {
            if (count == index) {
                return mArrayValues[i];
            }
            i = mArrayNextIndices[i];
            count++;
        }
        return 0;
    }

    void negate() {
        int index = mHead;
        int count = 0;
        int M = currentSize;
        while (index != -1 && count < M) {
            mArrayValues[index] *= -1;
            index = mArrayNextIndices[index];
            count++;
        }
    }

    /**
     * Sets the coefficient instead of adding to it. Zero removes the entry and its row membership;
     * an existing entry just has its value overwritten, leaving usage counts unchanged; otherwise
     * a new entry is inserted with the slot logic of addVariable.
     */
    public final void updateVariable(SolverVariable variable, float value) {
        if (value == 0) {
            removeVariable(variable, true);
            return;
        }

        int index = mHead;

        if (index == -1) {
            mHead = 0;
            mArrayValues[mHead] = value;
            mArrayIndices[mHead] = variable.id;
            mArrayNextIndices[mHead] = -1;
            variable.usageInRowCount++;
            variable.addToRow(this.owner);
            currentSize++;

            if (!this.mDidFillOnce) {
                this.mLast++;
                if (this.mLast >= this.mArrayIndices.length) {
                    mDidFillOnce = true;
                    mLast = this.mArrayIndices.length - 1;
                }
            }

            return;
        }

        int current = index;
        int previous = -1;
        int count = 0;
        int M = currentSize;
        while (current != -1 && count < M) {
            if (mArrayIndices[current] == variable.id) {
                mArrayValues[current] = value;
                return;
            }
            if (mArrayIndices[current] < variable.id) {
                previous = current;
            }
            current = mArrayNextIndices[current];
            count++;
        }

        int availableIndice = this.mLast + 1;
        if (this.mDidFillOnce) {
            if (this.mArrayIndices[this.mLast] == -1) {
                availableIndice = this.mLast;
            } else {
                availableIndice = this.mArrayIndices.length;
            }
        }

        int currentIndice = availableIndice;
        if (currentIndice >= mArrayIndices.length) {
            if (currentSize < mArrayIndices.length) {
                for (int i = 0; i < mArrayIndices.length; i++) {
                    if (mArrayIndices[i] == -1) {
                        currentIndice = i;
                        break;
                    }
                }
            }
        }

        if (currentIndice >= mArrayIndices.length) {
            currentIndice = mArrayIndices.length;
            INITIAL_VARIABLE_SIZE *= 2;
            mDidFillOnce = false;
            this.mLast = currentIndice - 1;
            mArrayValues = Arrays.copyOf(mArrayValues, INITIAL_VARIABLE_SIZE);
            mArrayIndices = Arrays.copyOf(mArrayIndices, INITIAL_VARIABLE_SIZE);
            mArrayNextIndices = Arrays.copyOf(mArrayNextIndices, INITIAL_VARIABLE_SIZE);
        }

        this.mArrayIndices[currentIndice] = variable.id;
        this.mArrayValues[currentIndice] = value;
        if (previous != -1) {
            mArrayNextIndices[currentIndice] = mArrayNextIndices[previous];
            mArrayNextIndices[previous] = currentIndice;
        } else {
            mArrayNextIndices[currentIndice] = mHead;
            mHead = currentIndice;
        }
        variable.usageInRowCount++;
        variable.addToRow(this.owner);
        currentSize++;

        if (!this.mDidFillOnce) {
            this.mLast++;
        }

        // Marks the arrays as filled once live entries reach capacity, so the next insertion skips
        // the sequential slot and goes to reuse, scan or growth.
        if (currentSize >= mArrayIndices.length) {
            mDidFillOnce = true;
        }

        if (this.mLast >= mArrayIndices.length) {
            mDidFillOnce = true;
            mLast = this.mArrayIndices.length - 1;
        }
    }

    /**
     * Unlinks the variable's entry, marks its slot id -1 so the scan can reuse it, and returns the
     * coefficient it held, or 0 when absent; removeFromDefinition decides whether removeFromRow is
     * called.
     */
    public final float removeVariable(SolverVariable variable, boolean removeFromDefinition) {
        if (mCandidate == variable) {
            mCandidate = null;
        }
        int index = mHead;
        if (index == -1) {
            return 0;
        }
        int current = index;
        int previous = -1;
        int count = 0;
        int M = currentSize;
        while (current != -1 && count < M) {
            if (mArrayIndices[current] == variable.id) {
                if (current == mHead) {
                    mHead = mArrayNextIndices[current];
                } else {
                    mArrayNextIndices[previous] = mArrayNextIndices[current];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(this.owner);
                }

                variable.usageInRowCount--;
                currentSize--;
                mArrayIndices[current] = -1;

                if (mDidFillOnce) {
                    mLast = current;
                }

                return mArrayValues[current];
            }
            // Unlike the insertion walk, previous here is always the immediate predecessor.
            previous = current;
            current = mArrayNextIndices[current];
            count++;
        }
        return 0;
    }

    /**
     * Replaces definition.variable by its definition: the entry is removed, each definition term
     * is added scaled by the removed coefficient, and the scaled constant goes to
     * row.constantValue. Example: an entry 2, a definition with y:1, z:-1 and constant 3 give +2
     * for y, -2 for z and constantValue + 6. The scan restarts from the head after each
     * replacement.
     */
    final void substitute(ArrayRow row, ArrayRow definition, boolean removeFromDefinition) {
        int index = mHead;
        while (true) {
            int count = 0;
            int M = currentSize;
            boolean next = true;
            while (index != -1 && count < M) {

                if (mArrayIndices[index] == definition.variable.id) {
                    float value = mArrayValues[index];
                    removeVariable(definition.variable, removeFromDefinition);
                    ArrayLinkedVariables variables = definition.variables;
                    int variableIndex = variables.mHead;
                    int varCount = 0;
                    M = variables.currentSize;
                    while (variableIndex != -1 && varCount < M) {
                        SolverVariable solverVariable = this.cache.indexedVariables[variables.mArrayIndices[variableIndex]];
                        addVariable(solverVariable, value * variables.mArrayValues[variableIndex], removeFromDefinition);
                        variableIndex = variables.mArrayNextIndices[variableIndex];
                        varCount++;
                    }
                    row.constantValue += definition.constantValue * value;
                    if (removeFromDefinition) {
                        definition.variable.removeFromRow(row);
                    }
                    index = mHead;
                    next = false;
                    break;
                }
                index = mArrayNextIndices[index];
                count++;
                next = true;
            }
            // next stays true when a pass ends with no replacement, including on an empty list,
            // which ends the loop.
            if (next) {
                return;
            }
        }
    }

    /**
     * Like substitute, but each variable whose definitionId is not -1 is replaced by
     * rows[definitionId]. A simple definition row contributes only its scaled constant; otherwise
     * its terms are added scaled by the removed coefficient. The scan repeats from the head until
     * a pass finds no defined variable.
     */
    void substituteFromRows(ArrayRow row, ArrayRow[] rows) {
        int index = mHead;
        while (true) {
            int count = 0;
            int M = currentSize;
            boolean next = true;
            while (index != -1 && count < M) {
                SolverVariable solverVariable = this.cache.indexedVariables[mArrayIndices[index]];

                if (solverVariable.definitionId != -1) {
                    float value = mArrayValues[index];
                    removeVariable(solverVariable, true);

                    ArrayRow definitionRow = rows[solverVariable.definitionId];

                    if (!definitionRow.isSimpleDefinition) {
                        ArrayLinkedVariables variables = definitionRow.variables;
                        int values = variables.mHead;
                        int varCount = 0;
                        M = variables.currentSize;
                        while (values != -1 && varCount < M) {
                            addVariable(this.cache.indexedVariables[variables.mArrayIndices[values]],
                                    value * variables.mArrayValues[values],
                                    true);
                            values = variables.mArrayNextIndices[values];
                            varCount++;
                        }
                    }
                    row.constantValue += definitionRow.constantValue * value;
                    // The definition row's variable also leaves the membership of row.
                    definitionRow.variable.removeFromRow(row);
                    index = mHead;
                    next = false;
                    break;
                }
                index = mArrayNextIndices[index];
                count++;
                next = true;
            }

            if (next) {
                return;
            }
        }
    }

    @Override
    public String toString() {
        String str = "";
        int i = mHead;
        int count = 0;
        int M = currentSize;
        while (i != -1 && count < M) {
            str += " -> ";
            str += mArrayValues[i] + " : ";
            str += this.cache.indexedVariables[mArrayIndices[i]];
            i = mArrayNextIndices[i];
            count++;
        }
        return str;
    }
}
