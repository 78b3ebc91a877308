/*
 * Creates its wheels only in setPicker, which works out the column count from which option lists
 * are non-null and adds one equally weighted DxlWheelView per used column to the container. Text
 * size and colours are stored for wheels made later and are also applied at once to wheels already
 * shown. Labels are read each time a wheel is filled, and x offsets only when setPicker lays the
 * wheels out. When the first or second wheel stops, the wheels below it are refilled from the
 * nested lists and reset to their first item, and then all three positions go to the listener.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.LinearLayout;

import com.torvara.android.widget.DxlWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three wheels side by side in a picker, for one, two or three levels of options. With
 * linked data the second wheel shows the children of the first wheel's choice, and the third
 * those of the second's. Items are shown by their toString(), followed by the wheel's label.
 */
public class WheelOptions<T> {

    /**
     * Told the wheels' positions whenever one of them stops on a new item.
     */
    public interface OnOptionsChangedListener {
        void onOptionsChanged(int options1, int options2, int options3);
    }

    private final LinearLayout container;
    private final boolean isDialog;
    /**
     * Index i is column i; null marks a column that the current data does not use.
     */
    private final DxlWheelView[] wheels = new DxlWheelView[3];
    /**
     * A suffix per column, added to every item's text; null counts as no suffix.
     */
    private final String[] labels = new String[3];
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private OnOptionsChangedListener changedListener;
    /**
     * Used when setPicker creates wheels; setTextSize also changes it for wheels made later.
     */
    private float textSize = 18;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private boolean cyclic;
    private Typeface typeface = Typeface.DEFAULT;
    private boolean textBold = true;
    private int dividerColor;
    private int itemAlign;
    private float lineSpacingMultiplier = 1.6f;
    /**
     * The left margin of each column, read only when setPicker lays out the wheels, so
     * setTextXOffset has to come before it.
     */
    private final int[] xOffsets = new int[3];

    public WheelOptions(LinearLayout container, boolean isDialog) {
        this.container = container;
        this.isDialog = isDialog;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        container.removeAllViews();
        // Example: options2 given and options3 null gives 2 columns. A non-null options3 gives 3
        // columns even when options2 is null; the second wheel is then created but refreshChildren
        // leaves it empty.
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < 3; i++) {
            if (i >= count) {
                // Clearing unused slots keeps the wheels of an earlier, deeper picker out of
                // getCurrentItems and out of the style setters.
                wheels[i] = null;
                continue;
            }
            // Copied on each pass so that each listener reports its own column.
            final int column = i;
            DxlWheelView wheel = new DxlWheelView(container.getContext());
            wheel.setOffset(2);
            wheel.setTextSize(textSize);
            wheel.setTextColors(textColorCenter, textColorOut);
            wheel.setOnWheelViewListener(new DxlWheelView.OnWheelViewListener() {
                @Override
                public void onSelected(int selectedIndex, String item) {
                    onWheelSelected(column);
                }
            });
            // A width of 0 with weight 1 splits the container's width equally among the used
            // wheels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            params.leftMargin = xOffsets[i];
            container.addView(wheel, params);
            wheels[i] = wheel;
        }
        if (wheels[0] != null) {
            wheels[0].setItems(texts(items1, 0));
        }
        // Fills the lower wheels for the first item of the first wheel.
        refreshChildren(0, 0, 0);
    }

    private void onWheelSelected(int column) {
        // A stop on column 0 resets columns 1 and 2 to their first item. A stop on column 1 keeps
        // column 0 and resets column 2. A stop on column 2 refills nothing.
        int[] current = getCurrentItems();
        if (column == 0) {
            refreshChildren(current[0], 0, 0);
        } else if (column == 1) {
            refreshChildren(current[0], current[1], 0);
        }
        if (changedListener != null) {
            // Read again after the refill, so the listener gets the reset positions of the lower
            // wheels rather than their old ones.
            int[] now = getCurrentItems();
            changedListener.onOptionsChanged(now[0], now[1], now[2]);
        }
    }

    /**
     * Fills the second and third wheels for the given choices above them.
     */
    private void refreshChildren(int option1, int option2, int option3) {
        if (wheels[1] != null && items2 != null) {
            // An index past the outer list gives an empty wheel instead of an exception. Example:
            // items2 with 3 groups and option1 = 5 leaves the second wheel with no items.
            List<T> second = option1 < items2.size() ? items2.get(option1) : null;
            wheels[1].setItems(texts(second, 1));
            wheels[1].setSelection(option2);
        }
        if (wheels[2] != null && items3 != null) {
            List<List<T>> level = option1 < items3.size() ? items3.get(option1) : null;
            // The third wheel needs both enclosing levels to exist; otherwise it is emptied.
            List<T> third = level != null && option2 < level.size() ? level.get(option2) : null;
            wheels[2].setItems(texts(third, 2));
            wheels[2].setSelection(option3);
        }
    }

    private List<String> texts(List<T> list, int column) {
        List<String> texts = new ArrayList<>();
        if (list != null) {
            String label = labels[column] == null ? "" : labels[column];
            for (T item : list) {
                // String.valueOf shows a null item as "null". Example: item 5 with the label "月"
                // reads "5月".
                texts.add(String.valueOf(item) + label);
            }
        }
        return texts;
    }

    /**
     * The position chosen in each wheel; 0 for a wheel that is not used.
     */
    public int[] getCurrentItems() {
        int[] current = new int[3];
        for (int i = 0; i < 3; i++) {
            // A negative index from a wheel is reported as 0.
            current[i] = wheels[i] == null ? 0 : Math.max(0, wheels[i].getSelectedIndex());
        }
        return current;
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        // Moves the first wheel, then refills the lower ones, so option2 and option3 index into
        // the lists under the new option1.
        if (wheels[0] != null) {
            wheels[0].setSelection(option1);
        }
        refreshChildren(option1, option2, option3);
    }

    public void setChangedListener(OnOptionsChangedListener listener) {
        this.changedListener = listener;
    }

    public void setTextSize(int size) {
        this.textSize = size;
        for (DxlWheelView wheel : wheels) {
            if (wheel != null) {
                wheel.setTextSize(size);
            }
        }
    }

    /**
     * Used the next time each wheel is filled. The first wheel is filled only in setPicker, so its
     * label has to be set before that call.
     */
    public void setLabels(String label1, String label2, String label3) {
        labels[0] = label1;
        labels[1] = label2;
        labels[2] = label3;
    }

    public void setTextXOffset(int offset1, int offset2, int offset3) {
        xOffsets[0] = offset1;
        xOffsets[1] = offset2;
        xOffsets[2] = offset3;
    }

    /**
     * Whether the wheels wrap around; the wheels here stop at their ends.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.cyclic = cyclic1 || cyclic2 || cyclic3;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
    }

    public void setItemAlign(int align) {
        this.itemAlign = align;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
    }

    public void setTextColorOut(int color) {
        // Goes to the wheels shown now, and to wheels that a later setPicker creates.
        this.textColorOut = color;
        applyColors();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        applyColors();
    }

    private void applyColors() {
        for (DxlWheelView wheel : wheels) {
            if (wheel != null) {
                wheel.setTextColors(textColorCenter, textColorOut);
            }
        }
    }

    public void setTextBold(boolean bold) {
        this.textBold = bold;
    }
}
