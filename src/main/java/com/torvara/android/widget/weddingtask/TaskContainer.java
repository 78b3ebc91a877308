/*
 * Builds child views from a list of task style items and adds them to this FrameLayout. Each
 * item's integer type picks one of four factory methods on the held TaskViewFactory, and the
 * resulting view is appended. A null or empty list hides the container instead.
 */
package com.torvara.android.widget.weddingtask;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torvara.android.model.task.UserStyleItemEntity;

import java.util.List;

import unnamed.TaskViewFactory;

public class TaskContainer extends FrameLayout {
    TaskViewFactory taskItemView;

    public TaskContainer(Context context) { super(context, (AttributeSet)null);


    }

    public TaskContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Existing children are not removed first, so a second call appends its views after those from
     * the first call.
     */
    public void setData(List<UserStyleItemEntity> taskList) {

        // A null or empty list hides the view and returns before the factory is touched.
        if(taskList == null || taskList.size() == 0){
            setVisibility(GONE);
            return;
        }
        // The container is made visible again even if an earlier call hid it.
        setVisibility(VISIBLE);
        for(int i=0; i<taskList.size(); i++){
            int type = taskList.get(i).getType();
            View child = null;
            switch(type){
                case 1:
                {
                   child = taskItemView.createType1View();
                   break;
                }
                case 2:
                {
                    child = taskItemView.createType2View();
                    break;
                }
                case 3:
                {
                    child = taskItemView.createType3View();
                    break;
                }
                case 4:
                {
                    child = taskItemView.createType4View();
                    break;
                }
                // Types other than 1 to 4 (for example 0 or 5) produce no view, and the item is
                // skipped.
                default:
                    break;
            }

            if(child != null){
                addView(child);
            }
        }

    }
}
