package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A ListView adapter of android's two-line rows (simple_list_item_2): one row for each item of
 * items() (none while it is null), its first and second line made by the subclass.
 */
public abstract class TwoLineListAdapter<T> extends BaseAdapter {

    /** The items shown now; read at every call, so the list may be replaced. */
    protected abstract List<T> items();

    protected abstract CharSequence firstLine(T item);

    protected abstract CharSequence secondLine(T item);

    @Override
    public int getCount() {
        List<T> items = items();
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(firstLine(item));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(secondLine(item));
        return convertView;
    }
}
