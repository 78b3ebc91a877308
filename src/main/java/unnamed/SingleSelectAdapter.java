package unnamed;

import android.view.View;

import com.torvara.android.R;
import com.torvara.android.model.task.OptionEntity;

/**
 * The option grid of a single-choice question: a tap checks that option alone and reports it.
 */
public class SingleSelectAdapter extends TagMenuAdapter {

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
            selectionListener.onOptionSelected(item);
        }
        notifyDataSetChanged();
    }
}
