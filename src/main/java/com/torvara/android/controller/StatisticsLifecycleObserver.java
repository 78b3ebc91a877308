/*
 * Reports an Activity's or Fragment's screen lifecycle to Analytics, using one StatModel chosen at
 * construction. Once the observer is registered on the owner's lifecycle, create, start, resume
 * and pause events each trigger one Analytics call, but only while enabled is true. Resume and
 * pause pick activity-level or page-level calls from fromActivity. Construction fails unless a
 * screen name can be found.
 */
package com.torvara.android.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torvara.android.model.more.StatModel;
import com.torvara.android.util.Analytics;

import androidx.lifecycle.LifecycleObserver;
import unnamed.Logger5;

public class StatisticsLifecycleObserver implements LifecycleObserver {
    private Activity activity;
    private Fragment fragment;
    /**
     * Set by the constructor used; it tells which of activity or fragment is non-null, and resume
     * and pause read it to choose their Analytics calls.
     */
    private boolean fromActivity;
    private Context context;
    private boolean enabled;
    private StatModel statModel;

    public StatisticsLifecycleObserver(Activity activity, boolean enable, Object analytics) {
        this.enabled = enable;
        this.activity = activity;
        // Uses the application object as the context for create, start and the page-level calls,
        // rather than the activity itself.
        this.context = activity.getApplication();
        this.fromActivity = true;
        initStatModel(analytics);
    }

    public StatisticsLifecycleObserver(Fragment fragment, boolean enable, Object analytics) {
        this.enabled = enable;
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.fromActivity = false;
        initStatModel(analytics);
    }

    /**
     * A StatModel is used as given and is named by its analysisEnum; a String such as "Home"
     * becomes new StatModel("Home"). A StatModel with a null analysisEnum, an empty string or any
     * other type leaves screenName empty, so the check below throws.
     */
    private void initStatModel(Object analytics) {
        String screenName = "";
        if (analytics instanceof StatModel) {
            statModel = ((StatModel)analytics);
            if (statModel.analysisEnum != null) {
                screenName = statModel.analysisEnum.name();
            }
        } else if (analytics instanceof String) {
            screenName = ((String)analytics);
            statModel = new StatModel(screenName);
        }
        // Null input also leaves screenName empty, so each failing case ends here with a
        // NullPointerException.
        if (analytics == null || TextUtils.isEmpty(screenName)) {
            Logger5.debug("BaseFragment", "AnalyticsScreenName must be initialized! ");
            throw new NullPointerException("AnalyticsScreenName must be initialized! ");
        }
    }

    /**
     * Takes effect from the next lifecycle event; calls already made are not undone.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected void onCraete() {
        if(enabled) Analytics.onPageAppear(context, statModel);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onStart() {
        if(enabled) Analytics.trackPageView(context, statModel);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        // Activities report through onResume with the activity itself, and fragments through
        // onPageStart with the stored context.
        if(enabled) {
            if (fromActivity) {
                Log.i("ActivityManage:",activity.getClass().getName());
                Analytics.onResume(activity, statModel);
            } else {
                Log.i("ActivityManage:",fragment.getClass().getName());
                Analytics.onPageStart(context, statModel);
            }
        };
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        // Mirrors onResume, so each start call made there is paired with the matching end call
        // here.
        if(enabled) {
            if (fromActivity) {
                Analytics.onPause(activity, statModel);
            } else {
                Analytics.onPageEnd(context, statModel);
            }
        };
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {};
}
