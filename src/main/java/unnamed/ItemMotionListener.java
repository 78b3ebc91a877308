/*
 * Declares ten callbacks on top of ItemGroupListener and ItemCellListener. Five report a change to
 * an ItemGroup and five a change to an ItemCell. Most of them pass the old and the new int value
 * together with the group or cell that changed.
 */
package unnamed;

public interface ItemMotionListener extends ItemGroupListener, ItemCellListener {
    public void onRangeChanged(ItemGroup group, int oldRange, int newRange);
    public void onIndexSwapped(ItemGroup group, int oldSwap, int newSwap);
    public void onFloatMoved(ItemGroup group, float epsilon, int oldMu, int newMu, int m);
    public void onOffsetChanged(ItemGroup group, float offset, int s, int a, int g);
    public void onSelectionChanged(ItemGroup group, boolean wrapped);
    public void onCellMoved(ItemCell cell, float alpha, int oldCell, int newCell, int g);
    public void onSizeChanged(ItemCell cell, int oldSize, int newSize);
    public void onPositionChanged(ItemCell cell, int oldPos, int newPos);
    public void onFadeChanged(ItemCell cell, float alpha, int oldF, int newF, int s);
    public void onVisibilityChanged(ItemCell cell, boolean visible);
}
