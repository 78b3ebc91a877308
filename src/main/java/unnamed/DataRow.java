/*
 * Points at one row of a DataHolder and records the window that holds it, so two instances are
 * equal only when they share the same holder instance, row and window.
 */
package unnamed;

import com.huawei.hms.common.data.DataHolder;

public class DataRow {
    protected DataHolder dataHolder;
    protected int rowNum;
    private int windowIndex;

    protected final void moveToRow(int i) {
        // Rows outside 0 to getCount() minus 1 are rejected before either field changes, keeping
        // rowNum and windowIndex in step.
        Preconditions.checkArgument(i >= 0 && i < this.dataHolder.getCount(), "rowNum is out of index");
        this.rowNum = i;
        this.windowIndex = this.dataHolder.getWindowIndex(i);
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof DataRow)) {
            return false;
        }
        DataRow dataRow = (DataRow) obj;
        return dataRow.rowNum == this.rowNum && dataRow.windowIndex == this.windowIndex && dataRow.dataHolder == this.dataHolder;
    }

    public int hashCode() {
        return ObjectHelper.hash(Integer.valueOf(this.rowNum), Integer.valueOf(this.windowIndex), this.dataHolder);
    }
}
