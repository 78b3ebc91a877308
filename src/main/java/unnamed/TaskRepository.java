package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.torvara.android.model.BaseModel;
import com.torvara.android.model.task.TaskIndexEntity;
import com.torvara.android.viewmodel.WeddingTaskViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The task planner's view model: the task view model's requests (user styles, options, the plan) under the names
 * the planner screens call, and the edits of one task (delete, change, add, finish). Each call returns a fresh
 * LiveData that receives one value: the server's reply, or null on any error.
 */
public class TaskRepository extends WeddingTaskViewModel {

    public TaskRepository(Application application) {
        super(application);
    }

    public MutableLiveData<TaskIndexEntity> fetchTaskIndex() {
        return loadTaskIndex();
    }

    /** Deletes the task. */
    public MutableLiveData<BaseModel> fetchTaskDetail(String taskId) {
        return request(ApiEndpoints.api.deleteTask(LoginHelper.getUserId(), taskId));
    }

    /** Changes the task's text and status. */
    public MutableLiveData<BaseModel> updateTaskStatus(String taskId, String text, String status) {
        return request(ApiEndpoints.api.updateTask(LoginHelper.getUserId(), taskId, text, status));
    }

    /** Adds a task with this text to the group groupId. */
    public MutableLiveData<BaseModel> submitFeedback(String groupId, String text) {
        return request(ApiEndpoints.api.addTask(LoginHelper.getUserId(), groupId, text));
    }

    /** Marks the task finished or not finished (the server toggles it). */
    public MutableLiveData<BaseModel> submitTaskResult(String taskId, String type) {
        return submitTask(taskId, type);
    }

    @SuppressLint("CheckResult")
    private MutableLiveData<BaseModel> request(Observable<BaseModel> call) {
        final MutableLiveData<BaseModel> result = new MutableLiveData<>();
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result::setValue, throwable -> {
                    result.setValue(null);
                    throwable.printStackTrace();
                });
        return result;
    }
}
