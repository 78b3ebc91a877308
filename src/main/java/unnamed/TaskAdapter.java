/*
 * Binds a two-level list of task groups and their tasks into a RecyclerView, reading the groupList
 * and itemPositions inherited from MultiLevelAdapter. Group rows show progress and an expand
 * arrow; tapping one flips its expanded state and rebinds every row. Task rows show finish state,
 * action and edit controls and, for finished tasks flagged to show them, a stack of question cards
 * in a FrameLayout. Only the top card is visible. Answers are written straight into the
 * UserStyleItemEntity objects and handed to OnTaskClickListener.onUserStyleSubmit. Closing a card
 * slides it off screen, reveals the card beneath it and, when the slide ends, removes the question
 * and rebinds the row.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.more.City;
import com.torvara.android.model.task.OptionEntity;
import com.torvara.android.model.task.TaskIndexItemEntity;
import com.torvara.android.model.task.TaskItemEntity;
import com.torvara.android.model.task.UserStyleItemEntity;
import com.torvara.android.util.Analytics;

import java.util.List;

public class TaskAdapter extends MultiLevelAdapter<TaskIndexItemEntity, TaskItemEntity, RecyclerView.ViewHolder> {
    /**
     * Receives every task, question-button and answer callback. Each handler checks it for null,
     * so with no listener set, taps on those controls do nothing.
     */
    private OnTaskClickListener clickListener;
    /**
     * Rows whose view type equals this are bound as group headers; any other type is bound as a
     * task row.
     */
    private static final int VIEW_TYPE_INDEX = 0;

    /**
     * Adapter position of the row that most recently bound a type-4 (city) question card; it stays
     * 0 until such a card is bound.
     */
    private int lastPosition = 0;

    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Logger5.debug("position", "itemView:" + position);
        if (getItemViewType(position) == VIEW_TYPE_INDEX) {
            // itemPositions maps the adapter position to a group index (and, for task rows, a
            // child index) in groupList.
            int parentIndex = itemPositions.get(position).getGroupIndex();
            TaskIndexViewHolder taskIndexViewHolder = (TaskIndexViewHolder) holder;

            TaskIndexItemEntity taskIndexItem = groupList.get(parentIndex).getGroup();
            // The group node is stored as the row's tag so that onIndexToggle can read and flip it
            // from the clicked view.
            taskIndexViewHolder.itemView.setTag(groupList.get(parentIndex));
            taskIndexViewHolder.titleText.setText(taskIndexItem.getText());
            ImageLoader2.getInstance().displayImage(taskIndexItem.getIcon(), taskIndexViewHolder.iconView);
            taskIndexViewHolder.descText.setText(taskIndexItem.getRecommend());
            // Counts are concatenated into Strings because TextView.setText(int) would treat a
            // bare int as a resource id.
            taskIndexViewHolder.finishText.setText("" + taskIndexItem.getFinishTask());
            taskIndexViewHolder.allText.setText("/" + taskIndexItem.getAllTask());
            if (groupList.get(parentIndex).isExpanded()) {
                taskIndexViewHolder.arrowView.setImageResource(R.drawable.icon_hotel_detail_arrow_up);
            } else {
                taskIndexViewHolder.arrowView.setImageResource(R.drawable.icon_hotel_detail_arrow_down);
            }

        } else {
            final TaskItemViewHolder taskItemViewHolder = (TaskItemViewHolder) holder;

            int parentIndex = itemPositions.get(position).getGroupIndex();
            int childIndex = itemPositions.get(position).getChildIndex();

            final TaskItemEntity taskItem = groupList.get(parentIndex).getChildren().get(childIndex);
            // Only "0" counts as unfinished. Any other value, including null, gets the grey,
            // checked and struck-through style.
            if ("0".equals(taskItem.getIs_finished())) {
                taskItemViewHolder.nameText.setTextColor(Color.parseColor("#222222"));
                taskItemViewHolder.finishIcon.setImageResource(R.drawable.icon_un_select_task);
                // Resetting the paint flags makes a recycled holder drop a strikethrough left over
                // from a finished task.
                taskItemViewHolder.nameText.getPaint().setFlags(0);
            } else {
                taskItemViewHolder.nameText.setTextColor(Color.parseColor("#8E8E8E"));
                taskItemViewHolder.finishIcon.setImageResource(R.drawable.icon_select_task);
                taskItemViewHolder.nameText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Listeners are reattached on every bind so that they capture this row's group index
            // and position.
            taskItemViewHolder.userStyleButton.setOnClickListener(view -> onIndexClick(parentIndex, position, view));

            // The question button appears only on the first task of a group whose getIs_set() is
            // "1".
            if ("1".equals(groupList.get(parentIndex).getGroup().getIs_set()) && childIndex == 0) {
                taskItemViewHolder.userStyleButton.setVisibility(View.VISIBLE);
            } else {
                taskItemViewHolder.userStyleButton.setVisibility(View.GONE);
            }

            // The checks further down override these visibilities. actionText ends up decided by
            // the jump fields and editIcon by type "2", so for type "1" the edit icon is hidden
            // again at the end.
            if ("1".equals(taskItem.getType())) {
                taskItemViewHolder.actionText.setVisibility(View.GONE);
                taskItemViewHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                taskItemViewHolder.actionText.setVisibility(View.VISIBLE);
                taskItemViewHolder.editIcon.setVisibility(View.GONE);

            }

            taskItemViewHolder.nameText.setText(taskItem.getText());
            taskItemViewHolder.finishLayout.setOnClickListener(view -> onItemClick(parentIndex, taskItem, position, view));
            taskItemViewHolder.actionText.setOnClickListener(view -> onJumpClick(parentIndex, taskItem, position, view));
            taskItemViewHolder.editIcon.setOnClickListener(view -> onEditClick(parentIndex, taskItem, position, view));
            // An empty jump name, or a jump type of "none", hides the action text; otherwise it
            // shows the jump name.
            if (!TextUtils.isEmpty(taskItem.getJump_name())) {
                if ("none".equals(taskItem.getJump_type())) {
                    taskItemViewHolder.actionText.setVisibility(View.GONE);
                } else {
                    taskItemViewHolder.actionText.setText(taskItem.getJump_name());
                    taskItemViewHolder.actionText.setVisibility(View.VISIBLE);
                }

            } else {
                taskItemViewHolder.actionText.setVisibility(View.GONE);
            }
            if ("2".equals(taskItem.getType())) {
                taskItemViewHolder.editIcon.setVisibility(View.VISIBLE);
            } else {
                taskItemViewHolder.editIcon.setVisibility(View.GONE);
            }

            // Cards are built only when the task is flagged to show them and getIs_finished() is
            // exactly "1".
            if (taskItem.isShowUserStyle() && taskItem.getIs_finished().equals("1")) {
                // A recycled holder may still hold cards from an earlier bind, so the stack is
                // rebuilt from scratch each time.
                taskItemViewHolder.userStyleLayout.removeAllViews();
                if (taskItem.getUserStyle() != null && taskItem.getUserStyle().size() > 0) {
                    // Questions are stacked in reverse order, so the first question ends up on top
                    for (int i = taskItem.getUserStyle().size() - 1; i >= 0; i--) {
                        final UserStyleItemEntity userStyleItem = taskItem.getUserStyle().get(i);
                        // Type 1 is a free-text question card; types 2, 3 and 4 below are
                        // option-grid cards.
                        if (userStyleItem.getType() == 1) {
                            View item = LayoutInflater.from(taskItemViewHolder.itemView.getContext())
                                    .inflate(R.layout.view_qa_edit, taskItemViewHolder.userStyleLayout, false);
                            // take is the question's index in getUserStyle() at this bind. The
                            // close handlers read the question at it when tapped and remove that
                            // question when the slide ends.
                            int take = i;
                            TextView titleText = (TextView) item.findViewById(R.id.tv_title);
                            titleText.setText(userStyleItem.getSpecial_title());

                            ImageView okBtn = (ImageView) item.findViewById(R.id.iv_ok);
                            okBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (clickListener != null) {
                                        // shouldShowMsg is true only when this card is the last
                                        // one left or sits at child 0, the bottom of the stack.
                                        // With three cards, submitting the top card (child 2) sets
                                        // it false.
                                        if (taskItemViewHolder.userStyleLayout.getChildCount() != 1 && taskItemViewHolder.userStyleLayout.indexOfChild(item) != 0) {
                                            taskItem.setShouldShowMsg(false);
                                        } else {
                                            taskItem.setShouldShowMsg(true);
                                        }

                                        // The card view and its question index go to the listener
                                        // along with the entities.
                                        clickListener.onUserStyleSubmit(taskItem, userStyleItem, position, item, take);
                                    }

                                }
                            });
                            ImageView closeIcon = (ImageView) item.findViewById(R.id.iv_close);
                            closeIcon.setOnClickListener(view -> onCloseUserStyle(taskItemViewHolder, item, taskItem, take, position, view));

                            EditText inputText = (EditText) item.findViewById(R.id.et_input);
                            // Every edit writes the text into the question's answer text. The OK
                            // button is clickable and coloured only while the text is non-empty.
                            inputText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    if (editable.length() > 0) {
                                        okBtn.setClickable(true);
                                        okBtn.setImageResource(R.drawable.icon_task_ok);
                                    } else {
                                        okBtn.setClickable(false);
                                        okBtn.setImageResource(R.drawable.icon_task_ok_g);
                                    }
                                    userStyleItem.setAnswer_text(editable.toString());

                                }
                            });

                            if (userStyleItem.getDefault_answer() != null) {
                                inputText.setHint(userStyleItem.getDefault_answer());
                            }

                            // Each card starts hidden; only the card added last is made visible
                            // after the loop.
                            item.setVisibility(View.GONE);

                            taskItemViewHolder.userStyleLayout.addView(item);

                        } else if (userStyleItem.getType() == 2 || userStyleItem.getType() == 3 || userStyleItem.getType() == 4) {
                            View item = LayoutInflater.from(taskItemViewHolder.itemView.getContext())
                                    .inflate(R.layout.view_qa_select, taskItemViewHolder.userStyleLayout, false);
                            int take = i;

                            TextView titleText = (TextView) item.findViewById(R.id.tv_title);
                            titleText.setText(userStyleItem.getSpecial_title());

                            ImageView okBtn = (ImageView) item.findViewById(R.id.iv_ok);
                            ImageView okBg = (ImageView) item.findViewById(R.id.iv_ok_bg);
                            View divider = item.findViewById(R.id.v_divider);

                            // Only type 3 shows the OK button (see below). Types 2 and 4 submit as
                            // soon as an option or city is chosen.
                            okBtn.setOnClickListener(view -> onUserStyleSelected(taskItemViewHolder, item, taskItem, userStyleItem, position, take, view));

                            ImageView closeIcon = (ImageView) item.findViewById(R.id.iv_close);
                            // Option cards close through onCloseQuestion, text cards through
                            // onCloseUserStyle; the two act alike.
                            closeIcon.setOnClickListener(view -> onCloseQuestion(taskItemViewHolder, item, taskItem, take, position, view));

                            if (userStyleItem.getType() == 2 || userStyleItem.getType() == 4) {
                                okBtn.setVisibility(View.GONE);
                                okBg.setVisibility(View.GONE);
                                divider.setVisibility(View.GONE);
                            } else {
                                okBtn.setVisibility(View.VISIBLE);
                                okBg.setVisibility(View.VISIBLE);
                                divider.setVisibility(View.VISIBLE);
                            }

                            RecyclerView optionsRv = (RecyclerView) item.findViewById(R.id.recyclerview);
                            // Options are laid out in a three-column grid.
                            optionsRv.setLayoutManager(new GridLayoutManager(taskItemViewHolder.itemView.getContext(), 3));
                            BaseRecyclerAdapter2 adapter = null;
                            if (userStyleItem.getType() == 2) {
                                // Single choice: the stored answer is an option id as a String,
                                // and the first option whose id matches is pre-checked.
                                if (!TextUtils.isEmpty(userStyleItem.getAnswer())) {
                                    for (OptionEntity option : userStyleItem.getOption()
                                    ) {
                                        if (("" + option.getId()).equals(userStyleItem.getAnswer())) {
                                            option.setCheck(true);
                                            break;
                                        }
                                    }

                                }

                                SingleSelectAdapter gridItemAdapter = new SingleSelectAdapter();
                                gridItemAdapter.spacingType = 5;
                                gridItemAdapter.gapWidth = 56;
                                adapter = gridItemAdapter;
                            } else if (userStyleItem.getType() == 3) {
                                // Multiple choice: the answer holds ids joined by "_". For
                                // example, "3_7" pre-checks options 3 and 7, each option stopping
                                // at its first matching id.
                                if (!TextUtils.isEmpty(userStyleItem.getAnswer())) {
                                    String[] ids = userStyleItem.getAnswer().split("_");
                                    for (OptionEntity option : userStyleItem.getOption()
                                    ) {
                                        for (String id : ids
                                        ) {
                                            if (("" + option.getId()).equals(id)) {
                                                option.setCheck(true);
                                                break;
                                            }
                                        }

                                    }

                                }

                                TagMenuAdapter tagAdapter = new TagMenuAdapter();
                                tagAdapter.spacingType = 5;
                                tagAdapter.gapWidth = 56;
                                adapter = tagAdapter;
                            } else if (userStyleItem.getType() == 4) {
                                // City choice: options are matched by text against the answer
                                // text, only when an answer is stored. There is no break, so every
                                // option with that text is checked.
                                if (!TextUtils.isEmpty(userStyleItem.getAnswer())) {
                                    for (OptionEntity option : userStyleItem.getOption()
                                    ) {
                                        if (("" + option.getText()).equals(userStyleItem.getAnswer_text())) {
                                            option.setCheck(true);
                                        }
                                    }

                                }

                                lastPosition = position;
                                CitySelectAdapter cityItemAdapter = new CitySelectAdapter();
                                cityItemAdapter.spacingType = 3;
                                cityItemAdapter.gapWidth = 56;
                                adapter = cityItemAdapter;

                            }
                            if (adapter instanceof SingleSelectAdapter) {
                                ((SingleSelectAdapter) adapter).setSelectionListener(new OptionSelectListener() {
                                    @Override
                                    public void onOptionsLoaded(List<OptionEntity> dataList) {

                                    }

                                    @Override
                                    public void onOptionSelected(OptionEntity entity) {
                                        // A single-choice pick stores the option id as the answer
                                        // and its text as the answer text, then submits right
                                        // away.
                                        userStyleItem.setAnswer("" + entity.getId());
                                        userStyleItem.setAnswer_text(entity.getText());
                                        if (clickListener != null) {
                                            if (taskItemViewHolder.userStyleLayout.getChildCount() != 1 && taskItemViewHolder.userStyleLayout.indexOfChild(item) != 0) {
                                                taskItem.setShouldShowMsg(false);
                                            } else {
                                                taskItem.setShouldShowMsg(true);
                                            }

                                            clickListener.onUserStyleSubmit(taskItem,userStyleItem, position, item, take);
                                        }
                                    }

                                    @Override
                                    public void onCitySelected(City city) {

                                    }
                                });
                            }

                            if (adapter instanceof TagMenuAdapter) {
                                ((TagMenuAdapter) adapter).setSelectionListener(new OptionSelectListener() {
                                    @Override
                                    public void onOptionsLoaded(List<OptionEntity> dataList) {
                                        // Joins the ids from the delivered list with "_" and drops
                                        // the trailing separator: ids 3 and 7 give "3_7_" and then
                                        // "3_7". A null or empty list leaves the answer and OK
                                        // icon unchanged. Nothing is submitted here; submitting
                                        // waits for the OK button.
                                        StringBuilder ids = new StringBuilder();
                                        if (dataList != null && dataList.size() != 0) {

                                            for (OptionEntity temp : dataList
                                            ) {
                                                ids = ids.append(temp.getId()).append("_");
                                            }
                                            ids.deleteCharAt(ids.length() - 1);

                                            userStyleItem.setAnswer(ids.toString());
                                            okBtn.setImageResource(R.drawable.icon_task_ok);
                                        }
                                    }

                                    @Override
                                    public void onOptionSelected(OptionEntity entity) {

                                    }

                                    @Override
                                    public void onCitySelected(City city) {

                                    }
                                });
                            }

                            if (adapter instanceof CitySelectAdapter) {
                                ((CitySelectAdapter) adapter).setSelectionListener(new OptionSelectListener() {
                                    @Override
                                    public void onOptionsLoaded(List<OptionEntity> dataList) {

                                    }

                                    @Override
                                    public void onOptionSelected(OptionEntity entity) {

                                    }

                                    @Override
                                    public void onCitySelected(City city) {
                                        // A chosen city stores getNameCn() as the answer text and
                                        // getShortName() as the answer, then submits.
                                        userStyleItem.setAnswer_text(city.getNameCn());
                                        userStyleItem.setAnswer(city.getShortName());

                                        if (clickListener != null) {
                                            if (taskItemViewHolder.userStyleLayout.getChildCount() != 1 && taskItemViewHolder.userStyleLayout.indexOfChild(item) != 0) {
                                                taskItem.setShouldShowMsg(false);
                                            } else {
                                                taskItem.setShouldShowMsg(true);
                                            }

                                            clickListener.onUserStyleSubmit(taskItem,userStyleItem, position, item, take);
                                        }
                                    }


                                });
                            }
                            // The adapter is attached before its data is set, and only for types
                            // 2, 3 and 4.
                            if (adapter != null) {
                                optionsRv.setAdapter(adapter);
                                adapter.setData(userStyleItem.getOption());
                            }

                            Logger5.log("" + optionsRv.getHeight());


                            item.setVisibility(View.GONE);
                            taskItemViewHolder.userStyleLayout.addView(item);

                        }

                    }
                    // The last child added holds question 0 of getUserStyle(), because the loop
                    // runs backwards; it is the one card shown.
                    taskItemViewHolder.userStyleLayout.setVisibility(View.VISIBLE);
                    taskItemViewHolder.userStyleLayout.getChildAt(taskItemViewHolder.userStyleLayout.getChildCount() - 1).setVisibility(View.VISIBLE);
                } else {
                    taskItemViewHolder.userStyleLayout.setVisibility(View.GONE);
                }

            } else {
                taskItemViewHolder.userStyleLayout.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_INDEX gets a task-row holder.
        if (viewType == VIEW_TYPE_INDEX) {
            TaskIndexViewHolder taskIndexViewHolder = new TaskIndexViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_index, parent, false));

            // The toggle listener is attached once, when the holder is created. It finds its group
            // through the tag set on each bind, so it keeps working after the holder is recycled.
            taskIndexViewHolder.itemView.setOnClickListener(view -> onIndexToggle(taskIndexViewHolder, view));

            return taskIndexViewHolder;
        } else {
            TaskItemViewHolder taskItemViewHolder = new TaskItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false));

            return taskItemViewHolder;
        }

    }


    /**
     * Walks from parentIndex down to 1, counting an expanded group as its child count and a
     * collapsed one as 1. Group 0 is never counted, and the group at parentIndex itself is.
     * Example: parentIndex 2, group 2 expanded with 3 children and group 1 collapsed, gives 3 + 1
     * = 4.
     */
    public int getItemCountBefore(int parentIndex) {
        int i = 0;
        while (parentIndex > 0) {
            if (groupList.get(parentIndex).isExpanded()) {
                i += groupList.get(parentIndex).getChildren().size();
            } else {
                i += 1;
            }
            parentIndex--;
        }
        return i;
    }

    public void setOnTaskClickListener(OnTaskClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Flips the tagged group's expanded state and logs an unfold or fold event. It then rebinds
     * every row so that the arrow and the child rows follow the new state.
     */
    private void onIndexToggle(TaskIndexViewHolder taskIndexViewHolder, View view) {
        GroupNode node = (GroupNode) view.getTag();
        node.setExpanded(!node.isExpanded());
        if (node.isExpanded()) {
            Analytics.onEvent(taskIndexViewHolder.itemView.getContext(), "Planlist_Unfold");
        } else {
            Analytics.onEvent(taskIndexViewHolder.itemView.getContext(), "Planlist_Packup");
        }
        notifyDataSetChanged();
    }

    /**
     * The jump, edit and finish controls all forward to onTaskClick with the same arguments. The
     * listener can only tell them apart by the view passed in.
     */
    private void onJumpClick(int parentIndex, TaskItemEntity taskItem, int position, View view) {
        if (clickListener != null) {
            clickListener.onTaskClick(view, groupList.get(parentIndex).getGroup(), taskItem, position);
        }
    }

    private void onEditClick(int parentIndex, TaskItemEntity taskItem, int position, View view) {
        if (clickListener != null) {
            clickListener.onTaskClick(view, groupList.get(parentIndex).getGroup(), taskItem, position);
        }
    }


    private void onItemClick(int parentIndex, TaskItemEntity taskItem, int position, View view) {
        if (clickListener != null) {
            clickListener.onTaskClick(view, groupList.get(parentIndex).getGroup(), taskItem, position);
        }
    }

    private void onIndexClick(int parentIndex, int position, View view) {
        if (clickListener != null) {
            clickListener.onUserStyleClick(view, groupList.get(parentIndex).getGroup(), position);
        }
    }

    /**
     * Closes an option card. The steps must run in this order: set the message flag, toast if this
     * is the last card and answers were committed, then update the stack. The slide and removal
     * come last.
     */
    private void onCloseQuestion(TaskItemViewHolder taskItemViewHolder, View item, TaskItemEntity taskItem, int take, int position, View view) {

        if (taskItemViewHolder.userStyleLayout.getChildCount() != 1 && taskItemViewHolder.userStyleLayout.indexOfChild(item) != 0) {
            taskItem.setShouldShowMsg(false);
        } else {
            taskItem.setShouldShowMsg(true);
        }

        if (taskItem.isShouldShowMsg() && taskItem.isHasCommited()) {
            ToastUtil.show("偏好设置成功，已为你优化了任务引导哟～");
        }

        // Closing the bottom card (child 0), the one holding the last question, turns the stack
        // off for the next bind.
        if (taskItemViewHolder.userStyleLayout.indexOfChild(item) == 0) {
            taskItem.setShowUserStyle(false);
        }

        // Reveals the card just below, which holds the question at take + 1.
        if (taskItemViewHolder.userStyleLayout.indexOfChild(item) > 0) {
            taskItemViewHolder.userStyleLayout.getChildAt(taskItemViewHolder.userStyleLayout.indexOfChild(item) - 1).setVisibility(View.VISIBLE);
        }

        item.getRight();
        // The question is captured now and later removed by object, not by index. That way the
        // removal hits this question even if the list changes during the 500 ms slide.
        final UserStyleItemEntity closed = taskItem.getUserStyle().get(take);
        // Slides the card from 0 to the full screen width. Auto-cancel stops any other running
        // animator on the same card and property.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(item, "translationX", 0, DensityUtil2.getScreenWidth(taskItemViewHolder.itemView.getContext()));
        translateAnim.setDuration(500);
        translateAnim.setAutoCancel(true);
        translateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the question is removed
                // even when the slide is cut short.
                taskItem.getUserStyle().remove(closed);
                // Rebinding the row rebuilds the cards from the shortened list. It uses the
                // position captured when the row was bound.
                notifyItemChanged(position);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        translateAnim.start();
        Analytics.onEvent(taskItemViewHolder.itemView.getContext(), "Task_Done_Closequestion");

    }
    /**
     * OK button of a type-3 card: sets the message flag by the same rule as the other submit
     * paths, then submits this question with its card and index.
     */
    private void onUserStyleSelected(TaskItemViewHolder taskItemViewHolder, View item, TaskItemEntity taskItem, UserStyleItemEntity userStyleItem, int position, int take, View view) {
        if (clickListener != null) {
            if (taskItemViewHolder.userStyleLayout.getChildCount() != 1 && taskItemViewHolder.userStyleLayout.indexOfChild(item) != 0) {
                taskItem.setShouldShowMsg(false);
            } else {
                taskItem.setShouldShowMsg(true);
            }

            clickListener.onUserStyleSubmit(taskItem, userStyleItem, position, item, take);

        }
    }
    /**
     * Closes a text card. The steps and their order are the same as in onCloseQuestion: message
     * flag, toast, hiding the stack or revealing the next card, then slide and removal.
     */
    private void onCloseUserStyle(TaskItemViewHolder taskItemViewHolder, View item, TaskItemEntity taskItem, int take, int position, View view) {

        if (taskItemViewHolder.userStyleLayout.getChildCount() != 1 && taskItemViewHolder.userStyleLayout.indexOfChild(item) != 0) {
            taskItem.setShouldShowMsg(false);
        } else {
            taskItem.setShouldShowMsg(true);
        }

        if (taskItem.isShouldShowMsg() && taskItem.isHasCommited()) {
            ToastUtil.show("偏好设置成功，已为你优化了任务引导哟～");
        }

        if (taskItemViewHolder.userStyleLayout.indexOfChild(item) == 0) {
            taskItem.setShowUserStyle(false);
        }

        if (taskItemViewHolder.userStyleLayout.indexOfChild(item) > 0) {
            taskItemViewHolder.userStyleLayout.getChildAt(taskItemViewHolder.userStyleLayout.indexOfChild(item) - 1).setVisibility(View.VISIBLE);
        }

        // Captured before the slide so that the end handler removes this exact question.
        final UserStyleItemEntity closed = taskItem.getUserStyle().get(take);

        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(item, "translationX", 0, DensityUtil2.getScreenWidth(taskItemViewHolder.itemView.getContext()));
        translateAnim.setDuration(500);
        translateAnim.setAutoCancel(true);
        translateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                taskItem.getUserStyle().remove(closed);
                notifyItemChanged(position);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        translateAnim.start();
        Analytics.onEvent(taskItemViewHolder.itemView.getContext(), "Task_Done_Closequestion");

    }

    /**
     * The show flag is set only when the task has at least one question, yet the row is rebound
     * either way. Cards still appear only if the task is finished ("1").
     */
    public void showUserStyle(TaskItemEntity entity, int position) {
        if (entity.getUserStyle() != null && entity.getUserStyle().size() > 0) {
            entity.setShowUserStyle(true);
        }
        notifyItemChanged(position);
    }

    /**
     * The same slide-and-remove used by the close handlers, but without revealing the next card or
     * updating the task's flags. take must be a valid index into getUserStyle() when this is
     * called.
     */
    public void animateCloseUserStyle(Context context, View view, TaskItemEntity taskItem, int take, int position) {
        final UserStyleItemEntity closed = taskItem.getUserStyle().get(take);
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(view, "translationX", 0, DensityUtil2.getScreenWidth(context));
        translateAnim.setDuration(500);
        translateAnim.setAutoCancel(true);
        translateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                taskItem.getUserStyle().remove(closed);
                notifyItemChanged(position);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        translateAnim.start();
    }

    /**
     * Caches the task row's views. userStyleLayout is a FrameLayout, so question cards added to it
     * stack on top of each other.
     */
    public static class TaskItemViewHolder extends RecyclerView.ViewHolder{
        ImageView finishIcon;
        TextView nameText;
        TextView actionText;
        ImageView editIcon;

        LinearLayout userStyleButton;
        FrameLayout finishLayout;
        FrameLayout userStyleLayout;

        public TaskItemViewHolder(View itemView) {
            super(itemView);

            finishIcon = (ImageView) itemView.findViewById(R.id.iv_finish);
            nameText = (TextView) itemView.findViewById(R.id.tv_task_name);
            actionText = (TextView) itemView.findViewById(R.id.tv_action);
            editIcon = (ImageView) itemView.findViewById(R.id.iv_edit);

            userStyleLayout = (FrameLayout) itemView.findViewById(R.id.ll_user_style);
            TextView titleText = (TextView) itemView.findViewById(R.id.tv_title);
            ImageView closeIcon = (ImageView) itemView.findViewById(R.id.iv_close);
            EditText inputText = (EditText) itemView.findViewById(R.id.et_input);
            ImageView okBtn = (ImageView) itemView.findViewById(R.id.iv_ok);

            userStyleButton = (LinearLayout) itemView.findViewById(R.id.btn_user_style);
            finishLayout = (FrameLayout) itemView.findViewById(R.id.fl_finish);
        }
    }

    /**
     * Caches the group header's views once per holder, so each bind only sets their values.
     */
    static class TaskIndexViewHolder extends RecyclerView.ViewHolder{
        TextView titleText;
        TextView descText;
        TextView finishText;
        TextView allText;
        ImageView arrowView;
        ImageView iconView;

        public TaskIndexViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            descText = (TextView) itemView.findViewById(R.id.tv_des);
            finishText = (TextView) itemView.findViewById(R.id.tv_finish);
            allText = (TextView) itemView.findViewById(R.id.tv_all);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);

        }
    }


    /**
     * Callbacks for task rows. onTaskClick serves the jump, edit and finish controls;
     * onUserStyleClick serves the question button; onUserStyleSubmit receives the answered
     * question with its card view and index.
     */
    public interface OnTaskClickListener{
        void onTaskClick(View view, TaskIndexItemEntity taskIndexItem, TaskItemEntity taskItem, int position);

        void onUserStyleClick(View view, TaskIndexItemEntity taskIndexItem, int position);

        void onUserStyleSubmit(TaskItemEntity taskItemEntity, UserStyleItemEntity userStyleItemEntity, int position, View item, int take);
    }

}
