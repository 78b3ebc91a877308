package unnamed;

import android.content.Context;

import java.util.List;

/**
 * A bottom sheet of names to choose one from; the choice goes to the OnItemSelectListener as
 * its position and name. Cancel chooses nothing.
 */
public class ListSelectDialog {

    private final Context context;
    private final List<String> items;
    private OnItemSelectListener onItemSelectListener;

    public ListSelectDialog(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void show() {
        final String[] names = items.toArray(new String[0]);
        ActionSheetDialog.show(context, "", names, null, new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onItemClick(int index) {
                if (index >= 0 && index < names.length && onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(index, names[index], names[index]);
                }
            }
        });
    }
}
