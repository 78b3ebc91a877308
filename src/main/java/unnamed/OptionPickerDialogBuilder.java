/*
 * Overrides some of OptionsPickerBuilder's chained setters to return this type, so a chain can end
 * in a build() that yields an OptionPickerDialog. create() is overridden, so the base build()
 * makes that subclass.
 */
package unnamed;

import android.content.Context;

/**
 * Builds an OptionPickerDialog (see OptionsPickerBuilder).
 */
public class OptionPickerDialogBuilder extends OptionsPickerBuilder {

    public OptionPickerDialogBuilder(Context context, OnOptionSelectedListener listener) {
        super(context, listener);
    }

    @Override
    public OptionPickerDialogBuilder setLayoutRes(int layoutResId, PickerLayoutListener listener) {
        super.setLayoutRes(layoutResId, listener);
        return this;
    }

    @Override
    public OptionPickerDialogBuilder setOutSideCancelable(boolean cancelable) {
        super.setOutSideCancelable(cancelable);
        return this;
    }

    @Override
    public OptionPickerDialogBuilder setTextColorCenter(int color) {
        super.setTextColorCenter(color);
        return this;
    }

    @Override
    public OptionPickerDialogBuilder setCyclic(boolean cyclic) {
        super.setCyclic(cyclic);
        return this;
    }

    /**
     * Only the four setters overridden here keep this type; after any other setter the chain is an
     * OptionsPickerBuilder again. The cast holds because create() below always returns an
     * OptionPickerDialog.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> OptionPickerDialog<T> build() {
        return (OptionPickerDialog<T>) super.<T>build();
    }

    @Override
    protected <T> OptionsPickerView<T> create() {
        return new OptionPickerDialog<>(config);
    }
}
