/*
 * Lets a fragment pass submit data up to its hosting activity. submit and submitFull fill in
 * default values and end in forwardSubmit, which hands every argument to the activity captured in
 * onCreate.
 */
package unnamed;

import android.os.Bundle;

/**
 * 父类Fragment.
 * <p/>
 * 与BaseFragment不同的是增加了子类向上提交数据的方法
 */
public abstract class BaseSubmitFragment extends BaseFragment2 implements SubmitHandler {
    private SubmitHandler parent;

    public void submit(String action, String rtKey, String rtName, String price, String planId, int page, FilterItem filteritem,
                       SubmitSuccessFragment successfragment) {
        // City, city key, city name and area key are sent as empty strings.
        submitFull(action, rtKey, rtName, "", "", "", price, "", planId, page, filteritem, successfragment);
    }


    public void submitFull(String action, String rtKey, String rtName, String city, String cityKey, String cityName, String price,
                           String areaKey, String planId, int page, FilterItem filteritem, SubmitSuccessFragment successfragment) {
        // A fixed in-progress message is passed as the css argument.
        forwardSubmit(action, rtKey, rtName, city, cityKey, cityName, price, areaKey, planId, "正在提交，请稍后...", page, filteritem, successfragment);


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The hosting activity must implement SubmitHandler, otherwise the cast below throws
        // ClassCastException.
        super.onCreate(savedInstanceState);

        // 获取parentActivity
        parent = (SubmitHandler) getActivity();

    }

    /**
     * 提交数据，由Activity处理
     */
    @Override
    public void forwardSubmit(String action, String rtKey, String rtName, String city, String cityKey, String cityName,
                              String price, String areaKey, String planId, String css, int page, FilterItem filteritem, SubmitSuccessFragment successfragment) {
        // Before onCreate has run, parent is null and the submit is silently dropped.
        if (null != parent) {
            parent.forwardSubmit(action, rtKey, rtName, city, cityKey, cityName, price, areaKey, planId, css, page,
                    filteritem, successfragment);
        }
    }
}
