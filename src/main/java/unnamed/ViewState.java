package unnamed;

import java.util.ArrayList;

/**
 * Snapshot of a RestorableState, taken in the constructor: four bounds plus one EntryState per
 * StateEntry. save writes the bounds and each entry's fields back into a state, and restore
 * refreshes the snapshot from a state. Each EntryState finds its live entry by the original
 * entry's type.
 */
public class ViewState {
    private ArrayList<EntryState> entries = new ArrayList();
    private int left;
    private int top;
    private int right;
    private int bottom;

    public void save(RestorableState state) {
        state.setLeft(this.left);
        state.setTop(this.top);
        state.setRight(this.right);
        state.setBottom(this.bottom);
        int i = 0;
        // Entries are written back in the order they were captured.
        for (int size = this.entries.size(); i < size; ++i) {
            EntryState entry = this.entries.get(i);
            entry.save(state);
        }

    }

    public ViewState(RestorableState state) {
        this.left = state.getLeft();
        this.top = state.getTop();
        this.right = state.getRight();
        this.bottom = state.getBottom();
        ArrayList<StateEntry> stateEntries = state.getEntries();
        int i = 0;
        for (int size = stateEntries.size(); i < size; ++i) {
            StateEntry stateEntry = stateEntries.get(i);
            this.entries.add(new EntryState(stateEntry));
        }

    }

    public void restore(RestorableState state) {
        this.left = state.getLeft();
        this.top = state.getTop();
        this.right = state.getRight();
        this.bottom = state.getBottom();
        int i = 0;
        for (int size = this.entries.size(); i < size; ++i) {
            EntryState entry = this.entries.get(i);
            entry.restore(state);
        }

    }

    /**
     * Holds one entry's key, priority, strength and index, plus the entry itself, whose type is
     * the lookup key in both restore and save.
     */
    static class EntryState {
        private StateEntry reference;
        private StateEntry key;
        private int priority;
        private StateEntry.ReferenceStrength strength;
        private int index;

        public EntryState(StateEntry stateEntry) {
            this.reference = stateEntry;
            this.key = stateEntry.getKey();
            this.priority = stateEntry.getPriority();
            this.strength = stateEntry.getStrength();
            this.index = stateEntry.getIndex();
        }

        public void restore(RestorableState state) {
            StateEntry found = state.getEntry(this.reference.getType());
            // When the state has no entry of this type, the fields reset to defaults (null key,
            // priority 0, STRONG, index 0). The old reference is kept, so its type stays available
            // for later lookups.
            if (found != null) {
                this.reference = found;
                this.key = this.reference.getKey();
                this.priority = this.reference.getPriority();
                this.strength = this.reference.getStrength();
                this.index = this.reference.getIndex();
            } else {
                this.key = null;
                this.priority = 0;
                this.strength = StateEntry.ReferenceStrength.STRONG;
                this.index = 0;
            }

        }

        public void save(RestorableState state) {
            StateEntry stateEntry = state.getEntry(this.reference.getType());
            // Assumes the state holds an entry of this type; if getEntry returns null, this line
            // throws NullPointerException.
            stateEntry.set(this.key, this.priority, this.strength, this.index);
        }
    }
}
