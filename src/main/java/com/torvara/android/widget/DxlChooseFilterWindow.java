/*
 * A filter panel: a LinearLayout that inflates a layout holding a grid of text items, confirm and
 * cancel buttons and an optional show-all button. Callers chain the setters first and then call
 * one of the init methods. init reads numColumns and choiceRecords once, to size the grid and
 * build the MultiChoiceAdapter, while isMultiple and isClearAll are read on every item click. Each
 * click recomputes multipleValue from the adapter, and confirm hands that array to the
 * ChoiceCallback. Confirm and cancel then fire their own listener, then the window-closed
 * listener, and finally remove the inflated content from this layout.
 */
package com.torvara.android.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvara.android.R;

import java.util.List;

import unnamed.MultiChoiceAdapter;
import unnamed.ViewClickListener;

/**
 * @description choose filter popwindow
 */
public class DxlChooseFilterWindow extends LinearLayout {
    /**
     * Inflated content holding every child looked up by id; it is added as this layout's only
     * child and detached by removeAllViews when either button is pressed.
     */
    private View dialogView;
    private boolean bIsSingle;
    private boolean isMultiple;
    private List<String> allItems;
    private List<String> currentItems;

    /**
     * Handed to the MultiChoiceAdapter constructor, so it only takes effect if it is set before
     * init builds the adapter.
     */
    private String[] choiceRecords;
    /**
     * Selection sent to the callback on confirm. It is rebuilt after every item click and stays
     * null if confirm is pressed before any item has been clicked.
     */
    private String[] multipleValue;
    private MultiChoiceAdapter adapter;
    /**
     * Grid column count, read by both init overloads, so it must be set before init. With showMore
     * it also caps how many items are shown at first.
     */
    private int numColumns;
    private boolean isClearAll = false;
    private FilterItemClickListener onFilterItemClickListener;
    private CancelClickListener onCancelClickListener;
    private ConfirmClickListener onConfirmClickListener;
    private WindowClosedListener onWindowClosedListener;

    public interface FilterItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface CancelClickListener {
        public void onCancelClick(View v);
    }

    public interface ConfirmClickListener {
        public void onConfirmClick(View v);
    }

    public interface WindowClosedListener {
        public void onWindowClosed(View v);
    }

    public DxlChooseFilterWindow(Context context) {
        this(context, null);
    }

    public DxlChooseFilterWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    private void setupView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        dialogView = inflater.inflate(R.layout.chosedialog, null);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f0f0f0")));
        addView(dialogView);
    }

    public CancelClickListener getOnCancelClickListener() {
        return onCancelClickListener;
    }

    public ConfirmClickListener getOnConfirmClickListener() {
        return onConfirmClickListener;
    }


    public FilterItemClickListener getOnFilterItemClickListener() {
        return onFilterItemClickListener;
    }


    public WindowClosedListener getOnWindowClosedListener() {
        return onWindowClosedListener;
    }

    /**
     * Collapses the list to one row when it is longer than a row. With 10 items and 4 columns,
     * only items 0 to 3 are shown, and the show-all button swaps in all 10. If numColumns is 0 or
     * showMore is false, the whole list is shown at once.
     */
    public void init(Activity act, List<String> items, ChoiceCallback callback,
                     boolean showMore) {
        this.allItems = items;
        if (showMore && numColumns > 0 && items.size() > numColumns) {
            View showMoreBtn = dialogView.findViewById(R.id.show_all_item);
            showMoreBtn.setVisibility(View.VISIBLE);
            // This click handler uses the adapter field, which the init call below creates, so the
            // button only works after init has run.
            showMoreBtn.setOnClickListener(new ViewClickListener() {

                @Override
                public void onViewClick(View v) {
                    v.setVisibility(View.GONE);
                    currentItems = DxlChooseFilterWindow.this.allItems;
                    adapter.updateItems(currentItems);
                    adapter.notifyDataSetChanged();
                }
            });
            // subList is a view backed by allItems, not a copy, so changes to the caller's list
            // show through it.
            currentItems = allItems.subList(0, numColumns);
        } else {
            currentItems = allItems;
        }
        init(act, currentItems, callback);
    }

    /**
     * call init after this method
     */
    public DxlChooseFilterWindow setChoiceRecords(String[] choiceRecords) {
        this.choiceRecords = choiceRecords;
        return this;
    }

    public DxlChooseFilterWindow setIsClearAll(boolean isClearAll) {
        this.isClearAll = isClearAll;
        return this;
    }

    public DxlChooseFilterWindow setIsMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
        return this;
    }

    /**
     * call init after this method
     */
    public DxlChooseFilterWindow setNumColumns(int columns) {
        this.numColumns = columns;
        return this;
    }

    public void setOnCancelClickListener(CancelClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void setOnConfirmClickListener(ConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public void setOnFilterItemClickListener(FilterItemClickListener onFilterItemClickListener) {
        this.onFilterItemClickListener = onFilterItemClickListener;
    }

    public void setOnWindowClosedListener(WindowClosedListener onWindowClosedListener) {
        this.onWindowClosedListener = onWindowClosedListener;
    }

    /**
     * Shows or hides the header area holding the buttons. GONE also removes the area from the
     * layout, not just from view.
     */
    public void showHeaderBtnView(boolean display) {
        dialogView.findViewById(R.id.dialog_opera).setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public DxlChooseFilterWindow showSingleLine() {
        this.bIsSingle = true;
        return this;
    }

    /**
     * Wires the buttons and the grid. It builds a new adapter each time it is called, so the
     * values set by the setters are picked up only on that call.
     */
    public void init(Activity act, List<String> list, final ChoiceCallback callback) {
        // sure btn
        final Button surebtn = (Button) dialogView.findViewById(R.id.btn_chose_ok);
        surebtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no item was clicked, the callback receives null rather than an empty array.
                if (callback != null)
                    callback.onChoiceSelected(multipleValue);
                if (null != onConfirmClickListener) {
                    onConfirmClickListener.onConfirmClick(surebtn);
                }
                if (null != onWindowClosedListener) {
                    onWindowClosedListener.onWindowClosed(surebtn);
                }
                // Detaches the dialog content, so this widget shows nothing afterwards. Showing it
                // again needs the views added back.
                removeAllViews();
            }
        });
        // cancel btn
        final Button canclebtn = (Button) dialogView.findViewById(R.id.btn_chose_cancle);
        canclebtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != onCancelClickListener) {
                    onCancelClickListener.onCancelClick(canclebtn);
                }
                if (null != onWindowClosedListener) {
                    onWindowClosedListener.onWindowClosed(canclebtn);
                }
                removeAllViews();
            }
        });
        DxlGridView grid = (DxlGridView) dialogView.findViewById(R.id.chose_grid);
        grid.setNumColumns(numColumns);
        grid.setEnableMove(false);
        adapter = new MultiChoiceAdapter(list, act, choiceRecords);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter is updated before the item listener and before the selection is
                // read, so both already see this click's new state.
                adapter.toggleSelection(position, isMultiple, isClearAll);
                if (null != onFilterItemClickListener) {
                    onFilterItemClickListener.onItemClick(parent, view, position, id);
                }
                if (isMultiple) {
                    multipleValue = adapter.getSelectedValues(position);
                } else {
                    // In single mode the result is always a one-element array, holding whatever
                    // getSelectedValue returns for this position.
                    multipleValue = new String[]{adapter.getSelectedValue(position)};
                }
            }
        });
    }

    public static interface ChoiceCallback {
        public abstract void onChoiceSelected(String[] selected);
    }

}
