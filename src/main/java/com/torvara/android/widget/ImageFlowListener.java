/*
 * Extends the DxlImageViewFlow flow listener with attach and layout-change callbacks.
 */
package com.torvara.android.widget;

public interface ImageFlowListener extends DxlImageViewFlow.FlowListener {
    public abstract void onFlowAttached(DxlImageViewFlow viewflow);

    public abstract void onFlowLayoutChanged(int i, int j, int k, int l);
}
