package unnamed;

import com.torvara.android.model.task.OptionEntity;

/**
 * The option grid of a single-choice question: a tap checks that option alone and reports it.
 */
public class SingleSelectAdapter extends SingleCheckTagAdapter {

    @Override
    protected void report(OptionEntity item) {
        selectionListener.onOptionSelected(item);
    }
}
