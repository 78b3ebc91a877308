/*
 * Builds its whole layout in code: a title, a FlowLayout of option chips, a text field and a
 * button row, shown as a full-width panel at the bottom of the screen. selectedId is the shared
 * state: the constructor seeds it, a chip tap changes it, paintOptions recolors every chip from
 * it, and the save button reads it. Whether taskId is empty decides the title, the save label,
 * whether a delete button exists and which listener method runs.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.model.task.OptionEntity;
import com.torvara.android.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds or edits a wedding task: its text and the category (one of the options) it belongs to.
 * For a new task (no task id) "添加" hands the category id and the text to onAdd; for an existing
 * task "保存" hands the task id, the text and the category id to onUpdate, and "删除" asks
 * onDelete (with this dialog, which the caller closes once the task is gone).
 */
public class TaskEditDialog extends Dialog {

    /**
     * Callbacks for the three actions. onUpdate receives the selected option id as its third
     * argument, named status.
     */
    public interface OnActionListener {
        void onDelete(String taskId, Dialog dialog);

        void onUpdate(String taskId, String text, String status);

        void onAdd(String id, String text);
    }

    private static final int COLOR_ON = 0xFFFF5A5F;

    private final List<OptionEntity> options;
    /**
     * Chips are kept in the same order as options, so paintOptions pairs them by index.
     */
    private final List<TextView> optionViews = new ArrayList<>();
    private final EditText input;
    /**
     * Id of the highlighted option, compared as a string with String.valueOf of each option id.
     */
    private String selectedId;

    public TaskEditDialog(Context context, List<OptionEntity> options, String pid, String text,
                          final String taskId, final OnActionListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.options = options == null ? new ArrayList<OptionEntity>() : options;
        this.selectedId = pid;
        // Without a given pid the first option is preselected; e.g. options with ids 3 and 7 and a
        // null pid give "3". With no options it stays as given, empty or null.
        if (TextUtils.isEmpty(selectedId) && !this.options.isEmpty()) {
            selectedId = String.valueOf(this.options.get(0).getId());
        }
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText(TextUtils.isEmpty(taskId) ? "添加任务" : "编辑任务");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(0xFF333333);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        FlowLayout optionRow = new FlowLayout(context);
        optionRow.setPadding(0, pad, 0, pad);
        for (final OptionEntity option : this.options) {
            TextView chip = new TextView(context);
            chip.setText(option.getText());
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            chip.setPadding(dp(12), dp(6), dp(12), dp(6));
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the chosen id changes here; paintOptions then repaints all chips, so
                    // only the matching ones show as on.
                    selectedId = String.valueOf(option.getId());
                    paintOptions();
                }
            });
            optionRow.addView(chip);
            optionViews.add(chip);
        }
        root.addView(optionRow);
        // Runs once after all chips exist, so the preselected option shows highlighted before any
        // tap.
        paintOptions();

        input = new EditText(context);
        input.setHint("请输入任务内容");
        if (text != null) {
            input.setText(text);
            // Puts the cursor after the existing text.
            input.setSelection(text.length());
        }
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        if (!TextUtils.isEmpty(taskId)) {
            TextView delete = button("删除", 0xFF999999);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The dialog is passed on rather than dismissed here, so it stays open
                        // while the delete is handled.
                        listener.onDelete(taskId, TaskEditDialog.this);
                    }
                }
            });
            buttons.addView(delete, new LinearLayout.LayoutParams(0, dp(44), 1f));
        }
        TextView save = button(TextUtils.isEmpty(taskId) ? "添加" : "保存", COLOR_ON);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = input.getText().toString().trim();
                // Text of only whitespace counts as empty: the field shows an error and the dialog
                // stays open.
                if (TextUtils.isEmpty(content)) {
                    input.setError("请输入任务内容");
                    return;
                }
                // The dialog is dismissed before the callback, and also when no listener is set.
                // The trimmed text is what gets passed on.
                dismiss();
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(taskId)) {
                    listener.onAdd(selectedId, content);
                } else {
                    listener.onUpdate(taskId, content, selectedId);
                }
            }
        });
        buttons.addView(save, new LinearLayout.LayoutParams(0, dp(44), 1f));
        root.addView(buttons);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets only the white root show. Bottom gravity and
            // MATCH_PARENT width make it a full-width panel at the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates; e.g. 16 dp at density 2.0
     * gives 32 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private TextView button(String label, int color) {
        TextView button = new TextView(getContext());
        button.setText(label);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setGravity(Gravity.CENTER);
        return button;
    }

    private void paintOptions() {
        for (int i = 0; i < optionViews.size(); i++) {
            // Each chip gets a new rounded background: the accent color with white text when its
            // option id matches, light gray with dark text otherwise.
            boolean on = TextUtils.equals(String.valueOf(options.get(i).getId()), selectedId);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(14));
            background.setColor(on ? COLOR_ON : 0xFFF5F5F5);
            optionViews.get(i).setBackground(background);
            optionViews.get(i).setTextColor(on ? Color.WHITE : 0xFF333333);
        }
    }
}
