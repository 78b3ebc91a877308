/*
 * Bottom-anchored, full-width dialog that lists text options in a RecyclerView, with a cancel
 * entry appended at the end. Row taps come back through onItemClick. The cancel text only
 * dismisses; any other text goes to the listener set by setListener, and the dialog dismisses
 * either way.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

import java.util.List;

public class MapSelectDialog  extends Dialog implements BizItemClickListener {
    private List<String> items;
    private BizItemClickListener listener;
    private RecyclerView recyclerView;

    public MapSelectDialog(Context context, List<String> list) {
        super(context, R.style.TorvaraDialog_Alert);
        this.items = list;
        initView(context);
    }

    private void getData() {
        // Appends to the caller's own list, so that list must be mutable and the caller sees the
        // extra entry. Building two dialogs from one list adds the entry twice.
        this.items.add("取消");
    }

    private void initView(Context context) {
        setContentView(R.layout.view_map_select_layout);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With zero decor padding and a screen-wide minimum, the dialog spans the full width.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.horizontalMargin = 0.0f;
        window.setAttributes(attributes);
        window.getDecorView().setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        window.getDecorView().setBackgroundColor(Color.WHITE);
        window.setGravity(Gravity.BOTTOM);
        // Runs before the adapter is created, so the cancel row is part of the list the adapter
        // receives.
        getData();

        MenuTextAdapter circleDateadapter = new MenuTextAdapter(getContext(), items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        circleDateadapter.setItemClickListener(this);
        recyclerView.setAdapter(circleDateadapter);
    }

    public void setListener(BizItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(int position, Object item, String text) {
        // Matching is by text, so a caller-supplied option equal to the cancel label also just
        // dismisses and never reaches the listener.
        if ("取消".equals(text)) {
            dismiss();
        } else {
            // The listener is optional; with none set, a tap only dismisses the dialog.
            BizItemClickListener itemListener = this.listener;
            if (itemListener != null) {
                itemListener.onItemClick(position, item, text);
            }
            dismiss();
        }
    }
}
