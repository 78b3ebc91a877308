/*
 * ButterKnife binder for the filter fragment. The constructor fetches the container and the four
 * sort tabs by id, stores each tab in the fragment, and routes its clicks through a debouncing
 * listener to onClick, which switches on the view id. unbind clears the fragment's fields and all
 * four listeners, and it can run only once.
 */
package com.torvara.android.view.hotel.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.widget.DxlSortTextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class HotelScrrenFragment_ViewBinding implements Unbinder {
  private HotelScrrenFragment target;

  /**
   * The binder keeps its own references to the tabs so unbind can clear their listeners after the
   * fragment's fields have been nulled.
   */
  private View viewSortText1;

  private View viewSortText2;

  private View viewSortText3;

  private View viewSortText4;

  public HotelScrrenFragment_ViewBinding(final HotelScrrenFragment target, View source) {
    this.target = target;

    View view;
    target.ll_sec_type = Utils.findRequiredViewAsType(source, R.id.ll_sec_type, "field 'll_sec_type'", LinearLayout.class);
    // The description names both the field and the method, and appears in the error thrown if the
    // layout lacks this id.
    view = Utils.findRequiredView(source, R.id.sortText1, "field 'sortText1' and method 'onClick'");
    target.sortText1 = Utils.castView(view, R.id.sortText1, "field 'sortText1'", DxlSortTextView.class);
    viewSortText1 = view;
    // Every tab shares the fragment's onClick; the tapped view's id picks which dropdown opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortText2, "field 'sortText2' and method 'onClick'");
    target.sortText2 = Utils.castView(view, R.id.sortText2, "field 'sortText2'", DxlSortTextView.class);
    viewSortText2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortText3, "field 'sortText3' and method 'onClick'");
    target.sortText3 = Utils.castView(view, R.id.sortText3, "field 'sortText3'", DxlSortTextView.class);
    viewSortText3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortText4, "field 'sortText4' and method 'onClick'");
    target.sortText4 = Utils.castView(view, R.id.sortText4, "field 'sortText4'", DxlSortTextView.class);
    viewSortText4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HotelScrrenFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_sec_type = null;
    target.sortText1 = null;
    target.sortText2 = null;
    target.sortText3 = null;
    target.sortText4 = null;

    // Clearing listeners removes the anonymous classes' reference to the fragment.
    viewSortText1.setOnClickListener(null);
    viewSortText1 = null;
    viewSortText2.setOnClickListener(null);
    viewSortText2 = null;
    viewSortText3.setOnClickListener(null);
    viewSortText3 = null;
    viewSortText4.setOnClickListener(null);
    viewSortText4 = null;
  }
}
