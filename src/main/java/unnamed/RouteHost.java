package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/** 跳转、业务处理 */
public interface RouteHost {

    /**
     * 结束当前 Activity
     */
    void finishActivity();

    /**
     * 隐藏默认键盘
     *
     * @param views 需要隐藏的控件
     */
    void hideInputMethodWindows(Object... views);

    /**
     * 开始跳转
     */
    void jumpActivity(Class<?> cls);

    /**
     * 开始跳转
     */
    void jumpActivity(Intent intent);

    /**
     * 开始跳转
     *
     * @param reqcode 请求码
     */
    void jumpActivityForResult(Intent intent, int reqcode);

    /**
     * 开始跳转
     *
     * @param reqcode 请求码
     */
    void jumpActivityForResult(Class<?> cls, int reqcode);

    /**
     * 移除顶部视图
     */
    void removeTopFragment();


    /**
     * 移除全部子视图
     */
    void removeAllChildView();

    /**
     * 弹出Toast
     */
    void showToast(String msg);

    /**
     * 弹出Toast
     */
    void showToast(int ResId);

    /**
     * 弹出进度
     */
    void showProgress(String title, String body, boolean isHorizontal,
            DialogInterface.OnCancelListener cancelListener);

    /** 进度框消失 */
    void dismissProgress();

    /**
     * 弹出提示
     */
    void showExcutePopbox(String title,
            String message,
            String okName,
            String cancelName,
            View.OnClickListener confirmListener,
            View.OnClickListener cancelListener);

    /** 添加发送任务 */
    void addSenderTask(Request2 send);


}
