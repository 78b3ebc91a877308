/*
 * Collects picker settings into one PickerConfig2 and hands it to the view made by create().
 * Setters only write config fields, so they can come in any order, but they must come before
 * build(). build() fills in the default layout when none was set. The default layout's buttons
 * need a picker that does not exist yet when their layout listener is made. build() therefore
 * shares a list with that listener and fills it right after create(), and the button handlers read
 * the picker from the list when clicked.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.torvara.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds an OptionsPickerView: new OptionsPickerBuilder(context, listener).set...(..).build().
 * Without setLayoutRes the picker uses the app's picker layout (R.layout.layout_custom_picker):
 * its cancel button closes the picker, its finish button hands the choice to the listener.
 */
public class OptionsPickerBuilder {

    /**
     * Protected so a subclass's create() can pass the same settings to its own view type.
     */
    protected final PickerConfig2 config = new PickerConfig2();

    public OptionsPickerBuilder(Context context, OnOptionSelectedListener listener) {
        config.context = context;
        // The selection listener is stored in config.pickerDecorator.
        config.pickerDecorator = listener;
    }

    /**
     * An own layout for the picker (holding R.id.optionspicker for the wheels); the listener sets
     * up its title and buttons.
     */
    public OptionsPickerBuilder setLayoutRes(int layoutResId, final CustomListener listener) {
        // Setting a layout here means build() skips the default layout and its button wiring, so
        // the own layout must wire its own cancel and finish buttons.
        config.layoutResId = layoutResId;
        // Wraps the CustomListener in a PickerLayoutListener stored in config.dateFormatter. A
        // null listener gives a wrapper that does nothing.
        config.dateFormatter = new PickerLayoutListener() {
            @Override
            public void customLayout(View view) {
                if (listener != null) {
                    listener.customLayout(view);
                }
            }
        };
        return this;
    }

    public OptionsPickerBuilder setLayoutRes(int layoutResId, PickerLayoutListener listener) {
        config.layoutResId = layoutResId;
        config.dateFormatter = listener;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        config.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        // The cancel text goes into headerText and the title into footerText, and
        // bindDefaultButtons reads footerText for the title view.
        config.headerText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        config.footerText = text;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        config.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        config.cancelColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        config.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int color) {
        config.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int color) {
        config.backgroundColor = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        config.contentSize = size;
        return this;
    }

    /**
     * The colour of the chosen item's text.
     */
    public OptionsPickerBuilder setTextColor(int color) {
        return setTextColorCenter(color);
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        config.textColorCenter = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int color) {
        config.textColorOut = color;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        config.lineColorAlt = color;
        return this;
    }

    public OptionsPickerBuilder setTypeFace(Typeface typeface) {
        config.typeface = typeface;
        return this;
    }

    public OptionsPickerBuilder setLabels(String label1, String label2, String label3) {
        config.yearLabel = label1;
        config.monthLabel = label2;
        config.dayLabel = label3;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        // One flag applies to all three wheels.
        return setCyclic(cyclic, cyclic, cyclic);
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // The three wheel flags are stored in cyclicLoop, lunarMode and isCenterLabel, in wheel
        // order.
        config.cyclicLoop = cyclic1;
        config.lunarMode = cyclic2;
        config.isCenterLabel = cyclic3;
        return this;
    }

    /**
     * Whether back and a tap outside close the picker.
     */
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        // Stored in config.isLoop.
        config.isLoop = cancelable;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        config.isDialog = isDialog;
        // The same value also goes into isLunarDisplay.
        config.isLunarDisplay = isDialog;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        // The three wheels' positions are stored in textSize, itemSpacing and lineOffset, in wheel
        // order.
        config.textSize = option1;
        config.itemSpacing = option2;
        config.lineOffset = option3;
        return this;
    }

    public OptionsPickerBuilder setOptionsSelectChangeListener(WheelOptions.OnOptionsChangedListener listener) {
        config.itemChangeListener = listener;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        final List<OptionsPickerView<T>> built = new ArrayList<>();
        // A layoutResId of 0 means setLayoutRes was never called, and only then are the default
        // layout and its button binding used. Because this writes into config, the default is
        // filled in only on the first build().
        if (config.layoutResId == 0) {
            config.layoutResId = R.layout.layout_custom_picker;
            config.dateFormatter = new PickerLayoutListener() {
                @Override
                public void customLayout(View view) {
                    bindDefaultButtons(view, built);
                }
            };
        }
        OptionsPickerView<T> picker = create();
        // The picker is added after create(), so the click handlers, which run later, find it at
        // index 0.
        built.add(picker);
        return picker;
    }

    /**
     * Makes the picker from the settings.
     */
    protected <T> OptionsPickerView<T> create() {
        // Subclasses override this to make another view type from the same config.
        return new OptionsPickerView<>(config);
    }

    private <T> void bindDefaultButtons(View layout, final List<OptionsPickerView<T>> built) {
        View title = layout.findViewById(R.id.tv_title);
        // Views the layout lacks are skipped, and the title is set only when it is a TextView, so
        // a layout may leave out any of the three views.
        if (title instanceof TextView) {
            ((TextView) title).setText(config.footerText);
        }
        View cancel = layout.findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The emptiness check covers a click that comes before build() has stored the
                    // picker.
                    if (!built.isEmpty()) {
                        built.get(0).dismiss();
                    }
                }
            });
        }
        View finish = layout.findViewById(R.id.tv_finish);
        if (finish != null) {
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!built.isEmpty()) {
                        // onSubmit hands the wheels' choice to the listener before dismiss closes
                        // the picker.
                        built.get(0).onSubmit();
                        built.get(0).dismiss();
                    }
                }
            });
        }
    }
}
