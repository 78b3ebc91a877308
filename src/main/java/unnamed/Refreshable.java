package unnamed;

public interface Refreshable {
    /**
     * Single hook that callers invoke to ask the implementer to refresh.
     */
    public void refresh();
}
