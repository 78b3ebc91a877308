package unnamed;

import android.view.View;

import com.torvara.android.R;
import com.torvara.android.model.task.OptionEntity;

/**
 * The option grid of a question with one answer: a tap checks that option alone and hands it to
 * report, where each subclass tells the listener in its own terms.
 */
public abstract class SingleCheckTagAdapter extends TagMenuAdapter {

    @Override
    protected void convert(final BaseViewHolder holder, final OptionEntity item) {
        super.convert(holder, item);
        View itemTv = holder.getView(R.id.tv_tag);
        itemTv.setOnClickListener(v -> select(item));
    }

    private void select(OptionEntity item) {
        for (OptionEntity opt : data) {
            opt.setCheck(opt == item);
        }
        if (selectionListener != null) {
            report(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Tells the (non-null) selectionListener that the option was checked.
     */
    protected abstract void report(OptionEntity item);
}
