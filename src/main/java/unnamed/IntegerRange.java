/*
 * Exposes the inclusive integer span from start to end as indexed items.
 */
package unnamed;

public class IntegerRange implements ItemProvider{
    private int start;
    private int end;

    public IntegerRange(int start,int end){
        this.start = start;
        this.end = end;
    }

    /**
     * Returns the count of items to display.
     */
    @Override
    public int getItemsCount() {
        // The count is inclusive: start 1 and end 5 give 5 items.
        return end - start + 1;
    }
    @Override
    public Object getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            // An out-of-range index yields Integer 0 instead of throwing.
            return 0;
        }

        return start + index;
    }
}
