package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.widget.flexbox.HotelStringTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag views of a TagFlowLayout: one tag view of type V for each item of type T. With a width
 * (the screen's) and a column count the tags share a row evenly; with width 0 each tag is as wide
 * as its text. In MODE_SINGLE (the default) a tap picks that tag alone and the OnItemSelectListener
 * gets the picked tags; in MODE_SHOW the tags are only shown.
 */
public class TagAdapter<V extends TextView, T> extends BaseAdapter {

    public static final int MODE_SINGLE = 0;
    public static final int MODE_SHOW = 1;

    protected Context context;
    private final List<T> tags;
    private final int width;
    private int columnCount;
    private int mode = MODE_SINGLE;
    private final List<T> selected = new ArrayList<>();
    private OnItemSelectListener<T> onSelectListener;

    public TagAdapter(Context context, List<T> tags, int width) {
        this.context = context;
        this.tags = tags == null ? new ArrayList<T>() : tags;
        this.width = width;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /** The list is copied: the caller may reuse its own. */
    public void setSelectedList(List<T> list) {
        selected.clear();
        if (list != null) {
            selected.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getSelectedList() {
        return selected;
    }

    public void setOnSelectListener(OnItemSelectListener<T> listener) {
        this.onSelectListener = listener;
    }

    /** A new tag view; a subclass with its own view type makes it here. */
    @SuppressWarnings("unchecked")
    protected V createTagView() {
        return (V) new HotelStringTagView(context);
    }

    /** The text shown for a tag. */
    protected CharSequence getTagText(T tag) {
        if (tag instanceof SearchTag) {
            return ((SearchTag) tag).getName();
        }
        return String.valueOf(tag);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public T getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V view = createTagView();
        final T tag = tags.get(position);
        view.setText(getTagText(tag));
        if (width > 0 && columnCount > 0) {
            int gap = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new ViewGroup.LayoutParams((width - (columnCount + 1) * gap) / columnCount,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setSelected(mode != MODE_SHOW && selected.contains(tag));
        if (mode != MODE_SHOW) {
            view.setOnClickListener(v -> {
                selected.clear();
                selected.add(tag);
                notifyDataSetChanged();
                if (onSelectListener != null) {
                    onSelectListener.onSelected(new ArrayList<>(selected));
                }
            });
        }
        return view;
    }
}
