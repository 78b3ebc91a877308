/*
 * Shows a list of style questions for one task id, collects the user's answers and submits the
 * answered ones. onCreate reads the "tid" extra, gets a TaskRepository through ViewModelProviders
 * and loads the questions. showStyleItems stores them in styleItems and the adapter. submitAnswers
 * turns each answered item into a UserStyleParam, posts them and finishes with RESULT_OK once a
 * response arrives. While the activity is alive it listens on the "change_city" bus, and
 * onCityChanged writes the current city into city questions.
 */
package com.torvara.android.baihe.activity.weddingtask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.BaseModel;
import com.torvara.android.model.more.City;
import com.torvara.android.model.task.OptionEntity;
import com.torvara.android.model.task.UserStyleCommitEntity;
import com.torvara.android.model.task.UserStyleItemEntity;
import com.torvara.android.model.task.UserStyleParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.LoginHelper;
import androidx.lifecycle.Observer;
import unnamed.TaskRepository;
import unnamed.ToastUtil;
import unnamed.UserStyleAdapter;
import androidx.lifecycle.ViewModelProviders;
import unnamed.EventBus;
import unnamed.ResultCallback3;

/**
 * 用户偏好设置
 */

public class UserPreferenceActivity extends BaiheBaseActivity {

    /**
     * Set by UserPreferenceActivity_ViewBinding from the layout's recyclerview id.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    UserStyleAdapter adapter;

    /**
     * Stays null until a non-empty list loads, so submitAnswers and onCityChanged both check for
     * null first.
     */
    private List<UserStyleItemEntity> styleItems;
    private String tid;

    /**
     * Reached through the listeners that the binding sets on btn_back and btn_commit; any other id
     * does nothing.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_commit:
                submitAnswers();
                break;
        }
    }

    private TaskRepository viewModel;
    /**
     * Kept in one final field so the same instance that is registered in onCreate can be
     * unregistered in onDestroy.
     */
    private final ResultCallback3 cityChangeListener = this::onCityChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preference);

        tid = getIntent().getStringExtra("tid");
        // ViewModelProviders keeps the same TaskRepository for this activity across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(TaskRepository.class);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserStyleAdapter();
        recyclerView.setAdapter(adapter);

        loadStyleItems();

        // Listens for "change_city" so the city question can show the newly chosen city, until
        // onDestroy.
        EventBus.getInstance("change_city").register(cityChangeListener);
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance("change_city").unregister(cityChangeListener);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "备婚计划-用户偏好";
    }

    private void submitAnswers() {
        UserStyleCommitEntity commitEntity = new UserStyleCommitEntity();
        List<UserStyleParam> list = new ArrayList<>();
        if (styleItems != null) {
            for (UserStyleItemEntity itemEntity : styleItems) {
                UserStyleParam param = new UserStyleParam();
                // An item whose answer and answer_text are both empty is left out; for example, ""
                // with null is not sent.
                if (TextUtils.isEmpty(itemEntity.getAnswer()) && TextUtils.isEmpty(itemEntity.getAnswer_text())) {
                    continue;
                }
                // For city questions (type 4) answer becomes value and answer_text becomes text;
                // for other types answer is the option id and answer_text becomes value.
                if (itemEntity.getType() == 4) {//城市
                    param.setQuestionId("" + itemEntity.getId());
                    param.setValue(itemEntity.getAnswer());
                    param.setText(itemEntity.getAnswer_text());
                } else {
                    param.setQuestionId("" + itemEntity.getId());
                    param.setOptionId(itemEntity.getAnswer());
                    param.setValue(itemEntity.getAnswer_text());
                }
                list.add(param);
            }
        }

        // With nothing answered the page closes without a request and without setResult, so the
        // caller gets Android's default RESULT_CANCELED.
        if (list.size() > 0) {
            showLoading();
            commitEntity.setAnswers(list);
            commitEntity.setUid(LoginHelper.getUserId());

            viewModel.commitUserStyle(commitEntity).observe(this, new Observer<BaseModel>() {
                @Override
                public void onChanged(BaseModel data) {
                  dismissLoading();
                    // A failed request (null) leaves the page open with its answers, to submit again.
                    if (data == null) {
                        ToastUtil.show("提交失败，请稍后重试");
                        return;
                    }
                    // The success toast depends on a non-null message, but any non-null response
                    // still finishes with RESULT_OK.
                    if (data.getMsg() != null) {
                      ToastUtil.show("偏好设置成功，已为你优化了任务引导哟～");
                    }
                  setResult(Activity.RESULT_OK);
                    UserPreferenceActivity.this.finish();
                }
            }) ;
        } else {
            this.finish();
        }
    }

    private void loadStyleItems() {
      showLoadingPage();
        // The loading page stays up if the result is null or empty, because showStyleItems only
        // hides it for a non-empty list.
        viewModel.loadUserStyles(tid).observe(this, this::showStyleItems) ;
    }

    private void showStyleItems(List<UserStyleItemEntity> list) {
        if (list != null && list.size() > 0) {
          hideLoadingPage();
            this.styleItems = list;
            adapter.setNewData(list);
        }
    }

    /**
     * The event argument is not used; the city always comes from AppEnvironment.getCurrentCity(),
     * and a null city changes nothing.
     */
    private void onCityChanged(Object city1) {
        City city = AppEnvironment.getCurrentCity();

      if (styleItems != null) {
        for (UserStyleItemEntity item : styleItems) {
          if (item.getType() == 4 && item.getOption() != null && item.getOption().size() > 0) {
            for (OptionEntity option : item.getOption()) {
              // Every option except the "getAllCity" one is overwritten with the city name and
              // checked, and the item's answer is set to the short name.
              if (!"getAllCity".equals(option.getAction()) && city != null) {
                option.setText(city.getNameCn());
                option.setCheck(true);
                option.setReplaceable(0);
                item.setAnswer(city.getShortName());
                item.setAnswer_text(city.getNameCn());
                // This runs once for each matching option, and indexOf returns the first item
                // equal to this one.
                adapter.notifyItemChanged(styleItems.indexOf(item));
              }
            }
          }
        }
      }
    }

    /**
     * Uses request code 1; the caller receives RESULT_OK only after a submission gets a non-null
     * response.
     */
    public static void start(Activity activity, String tid) {
        Intent intent = new Intent(activity, UserPreferenceActivity.class);
        intent.putExtra("tid", tid);
        activity.startActivityForResult(intent, 1);
    }

}
