/*
 * Binds a questionnaire list in which each item is either a free-text field (type 1) or a
 * three-column grid of options (types 2 to 4: single choice, multiple choice and city). Answers
 * are written straight back into the item entity. Text edits update the answer text, and the
 * nested option adapters report selections through listeners that update answer and answer text.
 * Before each bind, saved answers mark the matching options as checked so the grid shows them.
 * Only the last item shows the divider.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.more.City;
import com.torvara.android.model.task.OptionEntity;
import com.torvara.android.model.task.UserStyleItemEntity;

import java.util.List;

public class UserStyleAdapter extends BaseRecyclerAdapter2<UserStyleItemEntity, BaseViewHolder> {

    public UserStyleAdapter() {
        super(R.layout.item_user_style);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserStyleItemEntity item) {
        // indexOf compares with equals and returns the first match, so the divider goes to the
        // item whose first occurrence is the last position.
        if (data.indexOf(item) == data.size() - 1) {
            helper.setVisible(R.id.v_divider, true);
        } else {
            helper.setVisible(R.id.v_divider, false);
        }
        helper.setText(R.id.tv_title, item.getTitle());

        if (item.getType() == 1) { //输入框
            helper.setVisible(R.id.rv_select, false);
            helper.setVisible(R.id.ll_input, true);
            EditText editText = (EditText) helper.getView(R.id.et_input);
            if (!TextUtils.isEmpty(item.getDefault_answer())) {
                editText.setHint(item.getDefault_answer());
            } else {
                editText.setHint("");
            }
            // Rows are recycled, so the watcher from the previous binding is kept under the
            // et_input tag and removed before setText. Without this, filling in this item's text
            // would fire the old watcher and overwrite the previous item's answer.
            Object oldWatcher = editText.getTag(R.id.et_input);
            if (oldWatcher instanceof TextWatcher) {
                editText.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            if (!TextUtils.isEmpty(item.getAnswer())) {
                editText.setText(item.getAnswer());
            } else {
                editText.setText("");
            }
            editText.clearFocus();
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typed text is stored in answer_text, while the field is filled from answer
                    // when the row is bound.
                    item.setAnswer_text(s.toString());
                }
            };
            editText.addTextChangedListener(watcher);
            editText.setTag(R.id.et_input, watcher);

        } else { //选择框
            helper.setVisible(R.id.rv_select, true);
            helper.setVisible(R.id.ll_input, false);

            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_select);
            // A new three-column layout manager and a new option adapter are created on every
            // bind.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

            BaseRecyclerAdapter2<OptionEntity, BaseViewHolder> adapter = null;

            // Single choice checks the first option whose id, as a string, equals the stored
            // answer.
            if (item.getType() == 2) { //单选框
                if (!TextUtils.isEmpty(item.getAnswer())) {
                    for (OptionEntity optionEntity : item.getOption()) {
                        if (("" + optionEntity.getId()).equals(item.getAnswer())) {
                            optionEntity.setCheck(true);
                            break;
                        }
                    }

                }
                adapter = new SingleSelectAdapter();
            } else if (item.getType() == 3) { //多选框
                if (!TextUtils.isEmpty(item.getAnswer())) {
                    // Multiple choice stores ids joined by underscores; for example, "3_7" checks
                    // the options with ids 3 and 7.
                    String[] answerIds = item.getAnswer().split("_");
                    for (OptionEntity optionEntity : item.getOption()) {
                        for (String id : answerIds) {
                            if (("" + optionEntity.getId()).equals(id)) {
                                optionEntity.setCheck(true);
                                break;
                            }
                        }
                    }
                }
                adapter = new MultiSelectAdapter();
            } else if (item.getType() == 4) { //城市
                // City is gated on answer being non-empty but matched on answer_text against the
                // option text. There is no break, so every option with that text is checked.
                if (!TextUtils.isEmpty(item.getAnswer())) {
                    for (OptionEntity optionEntity : item.getOption()) {
                        if (("" + optionEntity.getText()).equals(item.getAnswer_text())) {
                            optionEntity.setCheck(true);
                        }
                    }
                }
                adapter = new CitySelectAdapter();
            }
            if (adapter instanceof SingleSelectAdapter) {
                ((SingleSelectAdapter) adapter).setSelectionListener(new OptionSelectListener() {
                    @Override
                    public void onOptionSelected(OptionEntity optionEntity) {
                        // Stores the chosen option's id as the answer and its text as the answer
                        // text.
                        item.setAnswer(optionEntity.getId() + "");
                        item.setAnswer_text(optionEntity.getText());
                    }

                    @Override
                    public void onOptionsLoaded(List<OptionEntity> optionEntityList) {

                    }

                    @Override
                    public void onCitySelected(City city) {

                    }
                });
            }

            if (adapter instanceof MultiSelectAdapter) {
                ((MultiSelectAdapter) adapter).setSelectionListener(new OptionSelectListener() {
                    @Override
                    public void onOptionSelected(OptionEntity optionEntity) {

                    }

                    @Override
                    public void onOptionsLoaded(List<OptionEntity> optionEntityList) {
                        // Rebuilds the answer from the whole list it is given; for example, ids 2
                        // and 5 give "2_" + "5_" and then "2_5" once the trailing underscore is
                        // removed. A null or empty list returns early and leaves the previous
                        // answer unchanged.
                        StringBuilder builder = new StringBuilder();
                        if (optionEntityList == null || optionEntityList.size() == 0) {
                            return;
                        }
                        for (OptionEntity optionEntity : optionEntityList) {
                            builder.append(optionEntity.getId());
                            builder.append("_");
                        }
                        builder.deleteCharAt(builder.length() - 1);
                        item.setAnswer(builder.toString());
                    }

                    @Override
                    public void onCitySelected(City city) {

                    }
                });
            }

            if (adapter instanceof CitySelectAdapter) {
                ((CitySelectAdapter) adapter).setSelectionListener(new OptionSelectListener() {
                    @Override
                    public void onOptionsLoaded(List<OptionEntity> optionEntityList) {

                    }

                    @Override
                    public void onOptionSelected(OptionEntity optionEntity) {

                    }

                    @Override
                    public void onCitySelected(City city) {
                        // Stores the city's getNameCn value as the answer text and its short name
                        // as the answer.
                        item.setAnswer_text(city.getNameCn());
                        item.setAnswer(city.getShortName());
                    }
                });
            }

            // Types outside 2 to 4 leave adapter null, so no option data is bound to the grid.
            if (adapter != null) {
                adapter.setData(item.getOption());
                recyclerView.setAdapter(adapter);
            }
        }


    }
}
