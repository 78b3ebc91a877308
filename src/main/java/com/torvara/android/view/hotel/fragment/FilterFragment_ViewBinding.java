/*
 * Connects a FilterFragment to its inflated layout. The constructor looks up four views by id,
 * stores them in the fragment's fields, and routes clicks on the three sort buttons to onClick
 * through debouncing listeners. unbind reverses this by clearing the fields and listeners. It may
 * run only once, because a second call finds target null and throws.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.DxlSortTextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class FilterFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which is how a repeated unbind is detected.
     */
    private FilterFragment target;

    /**
     * Button views are kept so that unbind can remove their click listeners.
     */
    private View sortText1View;
    private View sortText3View;
    private View sortText4View;

    public FilterFragment_ViewBinding(final FilterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, so a layout missing any of these
        // views fails at bind time.
        target.ll_sec_type = Utils.findRequiredView(source, R.id.ll_sec_type, "field 'll_sec_type'");
        view = Utils.findRequiredView(source, R.id.sortText1, "field 'sortText1' and method 'onClick'");
        // castView checks that the view is a DxlSortTextView and names the field in the error if
        // it is not.
        target.sortText1 = Utils.castView(view, R.id.sortText1, "field 'sortText1'", DxlSortTextView.class);
        sortText1View = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sortText3, "field 'sortText3' and method 'onClick'");
        target.sortText3 = Utils.castView(view, R.id.sortText3, "field 'sortText3'", DxlSortTextView.class);
        sortText3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sortText4, "field 'sortText4' and method 'onClick'");
        target.sortText4 = Utils.castView(view, R.id.sortText4, "field 'sortText4'", DxlSortTextView.class);
        sortText4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target is nulled.
        FilterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ll_sec_type = null;
        target.sortText1 = null;
        target.sortText3 = null;
        target.sortText4 = null;

        // Listeners are detached so the views no longer point back to the fragment.
        sortText1View.setOnClickListener(null);
        sortText1View = null;
        sortText3View.setOnClickListener(null);
        sortText3View = null;
        sortText4View.setOnClickListener(null);
        sortText4View = null;
    }
}
