package unnamed;

/**
 * The positions (start to end, both included) that a dragged item may be moved within.
 */
public class DraggableRange {

    private final int start;
    private final int end;

    public DraggableRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public boolean checkInRange(int position) {
        return position >= start && position <= end;
    }
}
