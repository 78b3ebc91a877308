package unnamed;

import android.content.Context;
import android.view.View;

/**
 * A RecyclerView holder that keeps its context; the views of its item are found and cached by
 * BaseViewHolder. Unlike there, setVisible here hides a view as GONE.
 */
public class BaseViewHolder2 extends BaseViewHolder {
    private final Context context;

    public BaseViewHolder2(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    /**
     * VISIBLE or GONE, as setGone.
     */
    @Override
    public BaseViewHolder2 setVisible(int viewId, boolean visible) {
        setGone(viewId, visible);
        return this;
    }

    public BaseViewHolder2 setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
