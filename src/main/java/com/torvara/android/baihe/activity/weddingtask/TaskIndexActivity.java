/*
 * Shows the wedding-preparation task page: a header with finished and total task counts, a
 * progress bar and a wedding-date countdown, above a RecyclerView of task groups that TaskAdapter
 * renders. loadTaskIndex asks TaskRepository for the index, and bindData fills the header,
 * rebuilds the group list, picks which groups start expanded and scrolls back to a group that was
 * just edited or added to. Edits, deletes, additions, completion toggles and preference answers
 * each go through a TaskRepository call observed as LiveData, and most successful ones reload the
 * index. The fields editItem, editPosition and lastAddedId carry the scroll target from a click
 * across that reload, and bindData clears them once used. A four-step animated first-run guide and
 * a city-change listener complete the page.
 */
package com.torvara.android.baihe.activity.weddingtask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.dress.WeddingDressActivity;
import com.torvara.android.baihe.activity.hotel.HotelListActivity;
import com.torvara.android.baihe.activity.plan.NewWeddingPlanActivity;
import com.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity;
import com.torvara.android.baihe.activity.weddings.WeddingBizListActivity;
import com.torvara.android.baihe.activity.weddings.WeddingGoodsListActivity;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.more.City;
import com.torvara.android.model.task.JumpParams;
import com.torvara.android.model.task.OptionEntity;
import com.torvara.android.model.task.TaskIndexEntity;
import com.torvara.android.model.task.TaskIndexItemEntity;
import com.torvara.android.model.task.TaskItemEntity;
import com.torvara.android.model.task.UserStyleCommitEntity;
import com.torvara.android.model.task.UserStyleItemEntity;
import com.torvara.android.model.task.UserStyleParam;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.invitations.InvitationCardListActivityV2;
import com.torvara.android.view.more.LuckyDaysActivity;
import com.torvara.android.view.more.MarriageRegistryActivity;
import com.torvara.android.view.weddingCar.WeddingCarListActivity;
import com.torvara.android.view.weddingSeats.WeddingSeatMainActivity;
import com.torvara.android.widget.OverNestedScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.AppPrefs;
import unnamed.ConfirmDialog;
import unnamed.DatePickerDialog;
import unnamed.DensityUtil2;
import unnamed.EventBus;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.ResultCallback3;
import androidx.lifecycle.Observer;
import unnamed.StatusBarUtil;
import unnamed.TaskAdapter;
import unnamed.TaskEditDialog;
import unnamed.TaskGroup;
import unnamed.TaskRepository;
import unnamed.ToastUtil;
import androidx.lifecycle.ViewModelProviders;

public class TaskIndexActivity extends BaiheBaseActivity {

    /**
     * The four animation and frame pairs are the steps of the first-run guide inside fl_guide.
     * Only one frame is visible at a time: showGuide starts at step one, and each btn_jsonN click
     * moves to the next step.
     */
    @BindView(R.id.lottie_likeanim1)
    LottieAnimationView lottie_likeanim1;
    @BindView(R.id.fl_json1)
    FrameLayout fl_json1;
    @BindView(R.id.lottie_likeanim2)
    LottieAnimationView lottie_likeanim2;
    @BindView(R.id.fl_json2)
    FrameLayout fl_json2;
    @BindView(R.id.lottie_likeanim3)
    LottieAnimationView lottie_likeanim3;
    @BindView(R.id.fl_json3)
    FrameLayout fl_json3;
    @BindView(R.id.lottie_likeanim4)
    LottieAnimationView lottie_likeanim4;
    @BindView(R.id.fl_json4)
    FrameLayout fl_json4;
    /**
     * Outer container of the guide. hideGuide hides only this view, so the inner frames keep
     * whatever visibility they last had.
     */
    @BindView(R.id.fl_guide)
    FrameLayout fl_guide;

    /**
     * Fixed label for this page, handed to the base class through this override. It is not used
     * anywhere else in this class.
     */
    @Override
    public String getPageName() {
        return "备婚任务首页";
    }

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.tv_wedding_date)
    TextView tv_wedding_date;
    @BindView(R.id.tv_task)
    TextView tv_task;
    @BindView(R.id.scrollView)
    OverNestedScrollView scrollView;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    /**
     * Spacers above the two title bars. onCreate sizes both to the status bar height once the
     * window is made transparent.
     */
    @BindView(R.id.v_status)
    View v_status;
    @BindView(R.id.v_status1)
    View v_status1;
    /**
     * Two versions of the title bar. onHeaderScroll keeps exactly one of them visible and shows
     * ll_title1 once the header has scrolled far enough.
     */
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.ll_title1)
    LinearLayout ll_title1;



    /**
     * Holds the grouped task rows. bindData replaces its data on every load, and the click
     * listener set in onCreate routes row actions back into this activity.
     */
    TaskAdapter adapter;
    /**
     * Last option list delivered by loadOptions. It is cached only so it can be passed to the edit
     * dialog.
     */
    private List<OptionEntity> options;

    /**
     * Source of every network call on this page. It is assigned in onCreate before the first
     * loadTaskIndex, and every click path relies on it being set.
     */
    TaskRepository viewModel;
    /**
     * Kept so onDestroy can unregister the same listener instance from the change_city bus.
     */
    private ResultCallback3 cityChangeListener;
    LinearLayoutManager layoutManager;
    /**
     * Overall counts shown as finished/total. They are set by bindData, and the fl_finish handler
     * adjusts finishTaskCount locally without reloading.
     */
    int finishTaskCount;
    int allTaskCount;
    String weddingDate;
    /**
     * Group list from the last bind. It stays null until the first successful load, and the city
     * listener skips its work while it is null.
     */
    List<TaskGroup<TaskIndexItemEntity, TaskItemEntity>> taskItems;

    /**
     * Adapter position to scroll to after the next bind. It comes from the edit click or from the
     * position of a newly added group, and bindData resets it to 0 after use.
     */
    int editPosition = 0;
    /**
     * Group whose task was last opened for editing. After a reload, bindData expands the new group
     * with the same id, because the list objects are rebuilt and cannot be matched by identity.
     */
    TaskIndexItemEntity editItem;
    TaskItemEntity editTask;
    /**
     * Arguments for TaskEditDialog. The add buttons set all three to null, while an edit click
     * copies them from the tapped task. Either must happen before showTaskDialog runs.
     */
    private String pid;
    private String editText;
    private String editTaskId;
    /**
     * Id of the group that just received a new task. It is set only after a successful add, and it
     * tells bindData which group to expand and scroll to.
     */
    String lastAddedId = null;


    /**
     * bindData hides the loading page shown here. Each call registers a new observer on whatever
     * fetchTaskIndex returns, with this activity as lifecycle owner. Every reload on the page goes
     * through this path.
     */
    private void loadTaskIndex() {
        showLoadingPage();
        viewModel.fetchTaskIndex().observe(this, this::bindData);
    }


    /**
     * One handler serves both copies of the back and add buttons, because onHeaderScroll swaps
     * between two title bars and each bar has its own buttons.
     */
    @OnClick({R.id.btn_back, R.id.tv_wedding_date, R.id.btn_add, R.id.btn_json1, R.id.btn_json2, R.id.btn_json3, R.id.btn_json4, R.id.btn_add1, R.id.btn_back1})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_back1:
                finish();
                break;
            case R.id.tv_wedding_date:
                // The picked date is sent as a single answer with question id "10" for the
                // logged-in user. Any non-null reply then reloads the index, so the header
                // countdown reflects the new date.
                Analytics.onEvent(this, "Planlist_Setweddingdate");
                new DatePickerDialog(this, new DatePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(String value) {
                        UserStyleCommitEntity entity = new UserStyleCommitEntity();
                        UserStyleParam param = new UserStyleParam();
                        param.setQuestionId("10");
                        param.setValue(value);
                        List<UserStyleParam> userStyleParams = new ArrayList<>();
                        userStyleParams.add(param);
                        entity.setAnswers(userStyleParams);
                        entity.setUid(LoginHelper.getUserId());

                        viewModel.commitUserStyle(entity).observe(TaskIndexActivity.this, new Observer<BaseModel>() {
                            @Override
                            public void onChanged(BaseModel model) {
                                // Only a null reply is ignored here. A non-null model reloads the
                                // page whatever its code is.
                                if (model != null) {
                                    loadTaskIndex();
                                }
                            }
                        });
                    }
                }).show();
                break;
            case R.id.btn_add:
            case R.id.btn_add1:
                Analytics.onEvent(this, "Planlist_Addtask");
                // Clearing these three fields opens TaskEditDialog in its add form, with no
                // parent, text or task id. The edit path in onTaskClick fills them instead.
                editTaskId = null;
                pid = null;
                editText = null;
                showTaskDialog();
                break;
            // Each step button stops its own animation, shows only the next frame and plays the
            // next animation. Step four hides the whole guide instead of advancing.
            case R.id.btn_json1:
                if (lottie_likeanim1.isAnimating()) {
                    lottie_likeanim1.cancelAnimation();
                }
                fl_json1.setVisibility(View.GONE);
                fl_json2.setVisibility(View.VISIBLE);
                fl_json3.setVisibility(View.GONE);
                fl_json4.setVisibility(View.GONE);
                if (lottie_likeanim1.isAnimating()) {
                    lottie_likeanim1.cancelAnimation();
                }
                lottie_likeanim2.playAnimation();
                break;
            case R.id.btn_json2:
                if (lottie_likeanim2.isAnimating()) {
                    lottie_likeanim2.cancelAnimation();
                }
                fl_json1.setVisibility(View.GONE);
                fl_json2.setVisibility(View.GONE);
                fl_json3.setVisibility(View.VISIBLE);
                fl_json4.setVisibility(View.GONE);
                lottie_likeanim3.playAnimation();
                break;
            case R.id.btn_json3:
                if (lottie_likeanim3.isAnimating()) {
                    lottie_likeanim3.cancelAnimation();
                }
                fl_json1.setVisibility(View.GONE);
                fl_json2.setVisibility(View.GONE);
                fl_json3.setVisibility(View.GONE);
                fl_json4.setVisibility(View.VISIBLE);
                lottie_likeanim4.playAnimation();
                break;
            case R.id.btn_json4:
                if (lottie_likeanim4.isAnimating()) {
                    lottie_likeanim4.cancelAnimation();
                }
                hideGuide();
                break;
        }
    }

    public void hideGuide() {
        fl_guide.setVisibility(View.GONE);
    }

    /**
     * Resets the guide to its first step and starts that step's animation. onCreate calls it only
     * when the showTaskGuide preference is still false.
     */
    public void showGuide() {
        fl_guide.setVisibility(View.VISIBLE);
        fl_json1.setVisibility(View.VISIBLE);
        fl_json2.setVisibility(View.GONE);
        fl_json3.setVisibility(View.GONE);
        fl_json4.setVisibility(View.GONE);
        lottie_likeanim1.playAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads the index. Any other code, or a cancelled
        // result, leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadTaskIndex();
        }
    }

    /**
     * The option list is fetched before the dialog is built, so the dialog opens from inside the
     * observer. Each value delivered to this observer builds and shows one dialog. The pid,
     * editText and editTaskId fields must be set, or cleared for an add, before this is called.
     */
    private void showTaskDialog() {
        viewModel.loadOptions().observe(this, new Observer<List<OptionEntity>>() {

            @Override
            public void onChanged(List<OptionEntity> optionEntities) {
                options = optionEntities;
                new TaskEditDialog(TaskIndexActivity.this, options, pid, editText, editTaskId, new TaskEditDialog.OnActionListener() {
                    @Override
                    public void onDelete(String taskId, Dialog dialog) {
                        // A confirmation step sits before the delete request. On code "0" the page
                        // reloads, a toast shows and the edit dialog passed in is dismissed. On
                        // any other code the server message is shown only if it is non-empty, and
                        // the dialog stays open.
                        new ConfirmDialog(TaskIndexActivity.this, "提示", "确定删除任务吗？", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                viewModel.fetchTaskDetail(taskId).observe(TaskIndexActivity.this, new Observer<BaseModel>() {
                                    @Override
                                    public void onChanged(BaseModel model) {
                                        if (model != null) {
                                            if ("0".equals(model.getCode())) {
                                                loadTaskIndex();
                                                ToastUtil.show("删除成功");
                                                dialog.dismiss();
                                            } else {
                                                if (!TextUtils.isEmpty(model.getMsg())) {
                                                    ToastUtil.show(model.getMsg());
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }).show();
                    }

                    @Override
                    public void onUpdate(String taskId, String text, String status) {
                        viewModel.updateTaskStatus(taskId, text, status).observe(TaskIndexActivity.this, new Observer<BaseModel>() {
                            @Override
                            public void onChanged(BaseModel model) {
                                if (model != null && "0".equals(model.getCode())) {
                                    loadTaskIndex();
                                    ToastUtil.show("修改成功");
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdd(String id, String text) {
                        viewModel.submitFeedback(id, text).observe(TaskIndexActivity.this, new Observer<BaseModel>() {
                            @Override
                            public void onChanged(BaseModel model) {
                                if (model != null && "0".equals(model.getCode())) {
                                    lastAddedId = id;
                                    loadTaskIndex();
                                    ToastUtil.show("添加成功");
                                }
                            }
                        });
                    }
                }).show();
            }
        });


    }

    /**
     * A null entity only hides the loading page. The header, the list and the pending scroll
     * fields then stay as they were, and editItem and lastAddedId keep their values for the next
     * bind.
     */
    private void bindData(TaskIndexEntity entity) {
        hideLoadingPage();
        if (entity != null) {
            allTaskCount = entity.getAllTask();
            finishTaskCount = entity.getFinishTask();
            weddingDate = entity.getWeddingTimg();
            tv_progress.setText(finishTaskCount + "/" + allTaskCount);
            // The progress value is truncated by the int cast. For example, 3 finished of 8 gives
            // 37.5, which becomes 37. With 0 of 0, 0f/0f is NaN and the cast turns it into 0.
            int progress = (int) (finishTaskCount * 1f / (allTaskCount * 1f) * 100);
            progressbar.setProgress(progress);

            if (!TextUtils.isEmpty(weddingDate)) {

                // len is the wedding date at midnight in the default time zone minus the current
                // time. With the time at 10:00 and the wedding tomorrow, len is 14 h; the
                // remainder is nonzero, so day = 0 + 1 = 1. A past date gives a negative len, and
                // Java's % keeps that sign, so day stays 0. A remainder of exactly 0 also leaves
                // day at 0.
                Date d1 = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date d2 = sdf.parse(weddingDate);
                    long len = d2.getTime() - d1.getTime();
                    long day = 0;
                    if ((len % (24 * 60 * 60 * 1000)) > 0) {
                        day = len / (24 * 60 * 60 * 1000) + 1;
                    }
                    // The same-day check comes first. On the wedding day itself len is negative,
                    // so without this check the date would fall through to the married text.
                    if (sdf.format(d1).equals(weddingDate)) {
                        tv_task.setText("新婚快乐");
                    } else if (day > 0) {
                        tv_task.setText("婚期倒计时" + day + "天");
                    } else {
                        tv_task.setText("已完婚");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_wedding_date.setText("婚期：" + weddingDate);

            } else {
                tv_task.setText("专属备婚计划");
                tv_wedding_date.setText("请设置您的婚期");
            }
            // A fresh list is built on each bind. Every group starts collapsed and wraps one index
            // entity together with that entity's task item.
            taskItems = new ArrayList<>();
            List<TaskIndexItemEntity> list = entity.getList();
            if (list != null) {
                for (TaskIndexItemEntity item : list) {
                    TaskGroup<TaskIndexItemEntity, TaskItemEntity> group = new TaskGroup<>();
                    group.setExpanded(false);
                    group.setIndexItem(item);
                    group.setTaskItem(item.getTaskItem());
                    taskItems.add(group);
                }
            }
            // When at least one task is finished overall, the first group whose own finished count
            // differs from its total is expanded. When nothing is finished, this rule expands no
            // group.
            if (entity.getFinishTask() != 0) {
                for (TaskGroup<TaskIndexItemEntity, TaskItemEntity> item : taskItems) {
                    if (item.getIndexItem().getFinishTask() != item.getIndexItem().getAllTask()) {
                        item.setExpanded(true);
                        break;
                    }
                }
            }

            if (editItem != null) {
                for (TaskGroup<TaskIndexItemEntity, TaskItemEntity> item : taskItems) {
                    if (editItem.getId().equals(item.getIndexItem().getId())) {
                        item.setExpanded(true);
                        break;
                    }
                }
            }
            // There is no break here, so every group whose id equals lastAddedId is expanded.
            if (lastAddedId != null) {
                for (TaskGroup<TaskIndexItemEntity, TaskItemEntity> item : taskItems) {
                    if (item.getIndexItem().getId().equals(lastAddedId)) {
                        item.setExpanded(true);
                    }
                }
            }

            // The scroll target becomes the adapter's item count before this group, so the list
            // lands on the group header. If several groups match, the last one wins. On an edit,
            // editPosition keeps the value from the click instead.
            if (lastAddedId != null) {
                for (TaskGroup<TaskIndexItemEntity, TaskItemEntity> item : taskItems) {
                    if (item.getIndexItem().getId().equals(lastAddedId)) {
                        editPosition = adapter.getItemCountBefore(taskItems.indexOf(item));
                    }
                }
            }

            adapter.setData(taskItems);
            // The scroll happens only when an edit or an add led to this bind. It jumps with zero
            // offset so the target sits at the top; it does not go through the smooth scroller.
            if (editItem != null || lastAddedId != null) {
                Logger5.debug("position", "editPosition=" + editPosition);

                layoutManager.scrollToPositionWithOffset(editPosition, 0);
            }
            // The targets are cleared after use, so they apply to this one successful bind only.
            editItem = null;
            editPosition = 0;
            lastAddedId = null;
        }
    }

    /**
     * The bound views are used right after setContentView. viewModel is assigned after the
     * listeners that read it but before the final loadTaskIndex, which needs it at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_index);
        StatusBarUtil.setTransparent(getWindow());
        // The window is made transparent, so the status bar overlaps the content. The two spacers
        // push each title bar down by its height.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        v_status.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        v_status1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));

        // The flag is written as soon as the guide is shown, so the guide appears only on the
        // first visit, even if the user leaves before finishing it.
        boolean showTaskGuide = AppPrefs.getInstance().getBoolean("showTaskGuide", false);
        if (!showTaskGuide) {
            showGuide();
            AppPrefs.getInstance().putBoolean("showTaskGuide", true).apply();
        }

        // This layout manager's smooth scroll goes at 150/densityDpi milliseconds per pixel. At
        // 480 dpi that is about 0.31 ms per pixel, so 1000 px takes about 312 ms.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(
                        recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return 150f / displayMetrics.densityDpi;
                    }

                    // Align the target item's start with the start of the list
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                       return boxStart - viewStart;
                    }
                };

                // The position argument is ignored, and the scroll targets editPosition instead.
                smoothScroller.setTargetPosition(editPosition);
                startSmoothScroll(smoothScroller);
            }
        };
        recyclerview.setLayoutManager(layoutManager);
        // The RecyclerView sits inside OverNestedScrollView, so the outer view does the scrolling
        // and its scroll events drive onHeaderScroll.
        recyclerview.setNestedScrollingEnabled(false);

        adapter = new TaskAdapter();
        recyclerview.setAdapter(adapter);
        // When the current city changes, every option of each type-4 question is rewritten in
        // place with the new city, except options whose action is "getAllCity". The question's
        // answer is set too, and a submission is posted for it. The listener is unregistered in
        // onDestroy.
        EventBus.getInstance("change_city").register(cityChangeListener = event -> {
            // If getCurrentCity returns null, the inner check skips every option and nothing
            // changes.
            City city = AppEnvironment.getCurrentCity();
            if (taskItems != null) {
                for (TaskGroup<TaskIndexItemEntity, TaskItemEntity> item : taskItems) {
                    // This local taskItems shadows the field. Further down, this.taskItems refers
                    // to the field, meaning the group list.
                    List<TaskItemEntity> taskItems = item.getTaskItems();
                    for (TaskItemEntity task : taskItems) {
                        if (task.getUserStyle() != null) {
                            for (UserStyleItemEntity entity : task.getUserStyle()) {
                                if (entity.getType() == 4) {
                                    if (entity.getOption() != null && entity.getOption().size() > 0) {
                                        for (OptionEntity option : entity.getOption()) {
                                            if (!"getAllCity".equals(option.getAction()) && city != null) {
                                                option.setText(city.getNameCn());
                                                option.setReplaceable(0);
                                                option.setCheck(true);
                                                entity.setAnswer(city.getShortName());
                                                entity.setAnswer_text(city.getNameCn());
                                                // This position is used only for the debug log.
                                                int position = this.taskItems.indexOf(item);
                                                task.setShowUserStyle(true);
                                                task.setShouldShowMsg(true);
                                                Logger5.debug("position", "data:" + position);

                                                // This refreshes the row at the adapter's
                                                // getLastPosition, not the group position computed
                                                // above.
                                                adapter.notifyItemChanged(adapter.getLastPosition());
                                                // One delayed submit is posted for each rewritten
                                                // option. A question with three such options
                                                // therefore posts three submissions of the same
                                                // answer one second later, and each reply removes
                                                // the question in submitPreference.
                                                new Handler().postDelayed(() -> submitPreference(task, entity), 1000);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }


                }

            }
        });
        scrollView.setOnScrollChangeListener((OverNestedScrollView.OnScrollChangeListener) this::onHeaderScroll);
        viewModel = ViewModelProviders.of(this).get(TaskRepository.class);
        adapter.setOnTaskClickListener(new TaskAdapter.OnTaskClickListener() {
            @Override
            public void onTaskClick(View itemView, TaskIndexItemEntity indexEntity, TaskItemEntity item, int position) {
                switch (itemView.getId()) {
                    case R.id.iv_edit:
                        Analytics.onEvent(TaskIndexActivity.this, "Task_Edit");
                        editPosition = position;
                        editItem = indexEntity;
                        editTask = item;
                        editTaskId = item.getId();
                        pid = item.getPid();
                        editText = item.getText();
                        showTaskDialog();
                        break;
                    case R.id.tv_action:
                        Analytics.onEvent(TaskIndexActivity.this, "Task_Guide");
                        // Only "web_url" and "app_url" jump types act; any other type does
                        // nothing. A web jump passes the task's own url and title.
                        if ("web_url".equals(item.getJump_type())) {
                            Intent intent = new Intent(TaskIndexActivity.this, BaseWebViewActivity.class);
                            intent.putExtra("titleRightIconShow", false);
                            intent.putExtra("url", item.getJump_url());
                            intent.putExtra("title", item.getJump_name());
                            startActivity(intent);
                        } else if ("app_url".equals(item.getJump_type())) {

                            // intent stays null, and nothing starts, for unknown keys and for the
                            // cases whose jump params are null. The goAnLiDetail and goHotel cases
                            // start their screens through their own launch helpers, so they also
                            // leave intent null.
                            Intent intent = null;
                            switch (item.getJump_url()) {
                                case "goHunShaLiFu":
                                    intent = new Intent(TaskIndexActivity.this, WeddingDressActivity.class);
                                    intent.putExtra("show_indxe", 0);
                                    break;
                                case "goAnLiList":
                                    if (item.getJump_params() != null) {
                                        JumpParams params = item.getJump_params();
                                        String shortName = params.getCity();
                                        String styleTags = params.getStyleTags();
                                        intent = new Intent(TaskIndexActivity.this, NewWeddingPlanActivity.class);
                                        intent.putExtra("shortName", shortName);
                                        intent.putExtra("styleTags", styleTags);
                                    }
                                    break;
                                case "goHunShaShangJia":
                                    intent = new Intent(TaskIndexActivity.this, WeddingBizListActivity.class);
                                    break;
                                case "goHunShaAnLi":
                                    intent = new Intent(TaskIndexActivity.this, WeddingGoodsListActivity.class);
                                    break;
                                case "goJiRi":
                                    intent = new Intent(TaskIndexActivity.this, LuckyDaysActivity.class);
                                    Analytics.onEvent(TaskIndexActivity.this, "N_B_index_GongJu_HuangDaoJiRi");
                                    break;
                                case "goQingjian":
                                    intent = new Intent(TaskIndexActivity.this, InvitationCardListActivityV2.class);
                                    Analytics.onEvent(TaskIndexActivity.this, "N_B_index_GongJu_DianZiQingJian");
                                    break;
                                case "goDengJi":
                                    intent = new Intent(TaskIndexActivity.this, MarriageRegistryActivity.class);
                                    intent.putExtra("WEDDING_CID", "2");
                                    Analytics.onEvent(TaskIndexActivity.this, "N_B_index_GongJu_HunDengChu");
                                    break;
                                case "goHunChe":
                                    intent = new Intent(TaskIndexActivity.this, WeddingCarListActivity.class);
                                    break;
                                case "goYuSuan":
                                    intent = new Intent(TaskIndexActivity.this, BaseWebViewActivity.class);
                                    intent.putExtra("url", "http://event.weddingapp.example/M-tools/yusuan/");
                                    Analytics.onEvent(TaskIndexActivity.this, "N_B_index_GongJu_JieHunYuSuan");
                                    break;
                                case "goZuowei":
                                    intent = new Intent(TaskIndexActivity.this, WeddingSeatMainActivity.class);

                                    break;
                                case "goAnLiDetail":
                                    if (item.getJump_params() != null) {
                                        String id = item.getJump_params().getId();
                                        WeddingPlanCaseActivity.launch(TaskIndexActivity.this, id, "2");
                                    }
                                    break;
                                case "goHotel":
                                    if (item.getJump_params() != null) {
                                        JumpParams params = item.getJump_params();
                                        String city = params.getCity();
                                        String desk = params.getDesk();
                                        String price = params.getPrice();
                                        String type = params.getType();
                                        HotelListActivity.launchWithFilters(TaskIndexActivity.this, type, desk, price, city);
                                    }
                                    break;
                                case "goRanking":
                                    // The page address carries the current city's short name and
                                    // id, plus a fixed device value.
                                    String url = "https://testing.weddingapp.example/home?city=" + AppEnvironment.getCurrentCity().getShortName()
                                            + "&cityId=" + AppEnvironment.getCurrentCity().getId() + "&device=android";
                                    intent = new Intent(TaskIndexActivity.this, BaseWebViewActivity.class);
                                    intent.putExtra("titleRightIconShow", false);
                                    intent.putExtra("url", url);
                                    intent.putExtra("title", item.getJump_name());
                                    break;

                            }
                            if (intent != null) {
                                startActivity(intent);
                            }

                        }
                        break;
                    case R.id.fl_finish:
                        // Code "0" counts as success, as for the other task edits. The finished
                        // flag, the group count and the overall count are then toggled locally
                        // with no reload.
                        viewModel.submitTaskResult(item.getId(), item.getType()).observe(TaskIndexActivity.this, new Observer<BaseModel>() {
                            @Override
                            public void onChanged(BaseModel model) {
                                if (model != null) {
                                    if ("0".equals(model.getCode())) {
                                        // A "1" becomes "0" and both counts drop by one; anything
                                        // else becomes "1" and both counts rise. For example, 5/8
                                        // with one more finished becomes 6/8 and a progress of 75.
                                        if (item.getIs_finished().equals("1")) {
                                            item.setIs_finished("0");
                                            indexEntity.setFinishTask(indexEntity.getFinishTask() - 1);
                                            finishTaskCount--;
                                            tv_progress.setText(finishTaskCount + "/" + allTaskCount);
                                            int progress = (int) (finishTaskCount * 1f / (allTaskCount * 1f) * 100);
                                            progressbar.setProgress(progress);
                                            Analytics.onEvent(TaskIndexActivity.this, "Task_Done");
                                        } else {
                                            item.setIs_finished("1");
                                            indexEntity.setFinishTask(indexEntity.getFinishTask() + 1);
                                            finishTaskCount++;
                                            tv_progress.setText(finishTaskCount + "/" + allTaskCount);
                                            int progress = (int) (finishTaskCount * 1f / (allTaskCount * 1f) * 100);
                                            progressbar.setProgress(progress);
                                            Analytics.onEvent(TaskIndexActivity.this, "Task_Done_Cancel");
                                        }
                                        // A full refresh is used because the group's finished
                                        // count changed along with the task row.
                                        adapter.notifyDataSetChanged();

                                        // Clearing a task ends here. Only a task just marked
                                        // finished goes on to its preference questions.
                                        if (item.getIs_finished().equals("0")) {
                                            return;
                                        }

                                        if (item.getUserStyle() != null && item.getUserStyle().size() > 0) {
                                            UserStyleItemEntity entity = null;
                                            boolean hasDate = false;
                                            // If several type-5 questions exist, the last one is
                                            // used. A type-5 question opens a date picker;
                                            // otherwise the adapter shows the questions inline at
                                            // this position.
                                            for (UserStyleItemEntity userStyleItemEntity : item.getUserStyle()) {
                                                if (userStyleItemEntity.getType() == 5) {
                                                    entity = userStyleItemEntity;
                                                    hasDate = true;
                                                }
                                            }
                                            if (hasDate) {
                                                UserStyleItemEntity finalEntity = entity;
                                                new DatePickerDialog(TaskIndexActivity.this, new DatePickerDialog.OnDateSelectedListener() {
                                                    @Override
                                                    public void onDateSelected(String value) {
                                                        UserStyleCommitEntity commit = new UserStyleCommitEntity();
                                                        UserStyleParam param = new UserStyleParam();
                                                        // The picked date is sent under that question's id.
                                                        // Any non-null reply reloads the index.
                                                        param.setQuestionId("" + finalEntity.getId());
                                                        param.setValue(value);
                                                        List<UserStyleParam> userStyleParams = new ArrayList<>();
                                                        userStyleParams.add(param);
                                                        commit.setAnswers(userStyleParams);
                                                        commit.setUid(LoginHelper.getUserId());

                                                        viewModel.commitUserStyle(commit).observe(TaskIndexActivity.this, new Observer<BaseModel>() {
                                                            @Override
                                                            public void onChanged(BaseModel model) {
                                                                if (model != null) {
                                                                    loadTaskIndex();
                                                                }
                                                            }
                                                        });
                                                    }
                                                }).show();
                                            } else {
                                                adapter.showUserStyle(item, position);
                                            }
                                        }
                                    } else {
                                        // A code other than "0" shows a generic server-error
                                        // toast, while a null reply shows nothing.
                                        ToastUtil.show("服务器错误");
                                    }


                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public void onUserStyleClick(View itemView, TaskIndexItemEntity item, int position) {
                switch (itemView.getId()) {
                    case R.id.btn_user_style:
                        Analytics.onEvent(TaskIndexActivity.this, "Task_Setpreferences");
                        // Opens the preference screen for this group's id.
                        UserPreferenceActivity.start(TaskIndexActivity.this, item.getId());
                        break;
                }
            }

            @Override
            public void onUserStyleSubmit(TaskItemEntity item, UserStyleItemEntity entity, int groupPosition, View view, int childPosition) {
                Analytics.onEvent(TaskIndexActivity.this, "Task_Done_Answer");
                item.setHasCommited(true);
                UserStyleCommitEntity commit = new UserStyleCommitEntity();
                List<UserStyleParam> userStyleParams = new ArrayList<>();
                UserStyleParam param = new UserStyleParam();
                if (!TextUtils.isEmpty(entity.getAnswer()) || !TextUtils.isEmpty(entity.getAnswer_text())) {
                    // A type-4 question sends answer as the value and answer_text as the text.
                    // Other types send answer as the option id and answer_text as both value and
                    // text.
                    if (entity.getType() == 4) {
                        param.setQuestionId("" + entity.getId());
                        param.setValue(entity.getAnswer());
                        param.setText(entity.getAnswer_text());
                    } else {
                        param.setQuestionId("" + entity.getId());
                        param.setOptionId(entity.getAnswer());
                        param.setValue(entity.getAnswer_text());
                        param.setText(entity.getAnswer_text());
                    }

                    userStyleParams.add(param);
                }
                if (userStyleParams.size() > 0) {
                    commit.setAnswers(userStyleParams);
                    commit.setUid(LoginHelper.getUserId());

                    // The reply is not checked. Even a null or failed reply shows the toast, when
                    // the item asks for one, and animates the question panel closed.
                    viewModel.commitUserStyle(commit).observe(TaskIndexActivity.this, new Observer<BaseModel>() {
                        @Override
                        public void onChanged(BaseModel model) {
                            if (item.isShouldShowMsg())
                                ToastUtil.show("偏好设置成功，已为你优化了任务引导哟～");
                            adapter.animateCloseUserStyle(TaskIndexActivity.this, view, item, childPosition, groupPosition);
                        }
                    });
                }
            }
        });

        // The index is loaded last, after the adapter, its listeners and viewModel are all in
        // place.
        loadTaskIndex();
    }

    @Override
    protected void onDestroy() {
        // The listener lambda reads this activity's fields, so unregistering it stops the bus from
        // holding on to the activity after it is destroyed.
        EventBus.getInstance("change_city").unregister(cityChangeListener);
        super.onDestroy();
    }

    private void onHeaderScroll(OverNestedScrollView view, int x, int y, int oldX, int oldY) {
        // factor is the scroll offset divided by how far the header can scroll before the title
        // reaches it. With a denominator of 400 px, y = 200 gives 0.5 and keeps ll_title, while y
        // ≥ 400 is clamped to 1 and switches to ll_title1. A zero denominator with y = 0 gives
        // NaN, which differs from 1, so ll_title stays visible.
        float factor = y * 1f / (rl_header.getHeight() - ll_title.getHeight() - DensityUtil2.dp(this, 16.0F));
        if(factor > 1){
            factor = 1;
        }
        if(factor != 1){
            ll_title.setVisibility(View.VISIBLE);
            ll_title1.setVisibility(View.GONE);
        }else {
            ll_title1.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the same single answer as onUserStyleSubmit, and hasCommited is set even when nothing
     * is sent. Here the reply removes the answered question from the task's list before the row is
     * refreshed, so the question disappears. The city listener calls this one second after
     * rewriting the options.
     */
    private void submitPreference(TaskItemEntity item, UserStyleItemEntity userStyle) {
        item.setHasCommited(true);
        UserStyleCommitEntity commit = new UserStyleCommitEntity();
        List<UserStyleParam> userStyleParams = new ArrayList<>();
        UserStyleParam param = new UserStyleParam();
        if (!TextUtils.isEmpty(userStyle.getAnswer()) || !TextUtils.isEmpty(userStyle.getAnswer_text())) {
            if (userStyle.getType() == 4) {
                param.setQuestionId("" + userStyle.getId());
                param.setValue(userStyle.getAnswer());
                param.setText(userStyle.getAnswer_text());
            } else {
                param.setQuestionId("" + userStyle.getId());
                param.setOptionId(userStyle.getAnswer());
                param.setValue(userStyle.getAnswer_text());
                param.setText(userStyle.getAnswer_text());
            }

            userStyleParams.add(param);
        }
        if (userStyleParams.size() > 0) {
            commit.setAnswers(userStyleParams);
            commit.setUid(LoginHelper.getUserId());

            viewModel.commitUserStyle(commit).observe(TaskIndexActivity.this, new Observer<BaseModel>() {
                @Override
                public void onChanged(BaseModel model) {
                    if (item.isShouldShowMsg())
                        ToastUtil.show("偏好设置成功，已为你优化了任务引导哟～");
                    item.getUserStyle().remove(userStyle);
                    adapter.notifyItemChanged(adapter.getLastPosition());
                }
            });
        }
    }

    /**
     * No extras are needed, because onCreate loads all data itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TaskIndexActivity.class);
        context.startActivity(intent);
    }
}
