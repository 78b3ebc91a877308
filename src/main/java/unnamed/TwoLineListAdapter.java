package unnamed;

import android.view.View;
import android.widget.TextView;

import com.torvara.android.view.common.ListRowAdapter;

import java.util.List;

/**
 * A ListView adapter of android's two-line rows (simple_list_item_2): one row for each item of
 * the list given (none while it is null; setItems shows another), its first and second line made
 * by the subclass.
 */
public abstract class TwoLineListAdapter<T> extends ListRowAdapter<T> {

    protected TwoLineListAdapter(List<? extends T> items) {
        super(items, null, android.R.layout.simple_list_item_2);
    }

    protected abstract CharSequence firstLine(T item);

    protected abstract CharSequence secondLine(T item);

    @Override
    protected void bindRow(View row, T item) {
        ((TextView) row.findViewById(android.R.id.text1)).setText(firstLine(item));
        ((TextView) row.findViewById(android.R.id.text2)).setText(secondLine(item));
    }
}
