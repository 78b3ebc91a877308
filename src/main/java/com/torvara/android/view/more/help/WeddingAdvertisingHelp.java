/*
 * Drives a banner carousel of ads. It observes the ad list from the view model and, for each
 * non-empty list, rebuilds the pager, its dot indicators and the click routing. A single
 * RepeatingTimer advances one page every 5000 ms; it is stopped while the user touches the pager
 * and on pause, and started again on touch release, on resume and after each list is shown.
 */
package com.torvara.android.view.more.help;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvara.android.R;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.widget.coverflow.CustomerPagerContainer;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.LifecycleObserver;
import unnamed.DeepLinkRouter;
import unnamed.DeviceUtils;
import androidx.lifecycle.LifecycleOwner;
import unnamed.MoreViewModel;
import unnamed.RepeatingTimer;
import unnamed.RouteHost;
import unnamed.ViewClickListener2;

public class WeddingAdvertisingHelp implements LifecycleObserver {
    @BindView(R.id.head_ads)
    CustomerPagerContainer head_ads;
    LinearLayout indicatorLayout;
    private MoreViewModel adManager;
    private Activity activity;
    private LifecycleOwner lifecycleOwner;
    private RepeatingTimer autoScrollTimer = new RepeatingTimer(5000);
    /**
     * Kept so the previous list's page listener can be removed before a new one is added.
     */
    private ViewPager.OnPageChangeListener indicatorListener;

    public WeddingAdvertisingHelp(MoreViewModel adManager, LifecycleOwner lifecycleOwner, Activity activity, View view) {
        // Must run first: it fills head_ads, which initViews reads.
        ButterKnife.bind(this, view);
        this.adManager = adManager;
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        indicatorLayout = new LinearLayout(activity);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams indicatorLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayoutParams.bottomMargin = (int) DeviceUtils.dpToPx(activity, 10);
        head_ads.addView(indicatorLayout, indicatorLayoutParams);

        // Each list the LiveData delivers while the owner is active goes through onAdsLoaded; null
        // or empty lists leave the current pages as they are.
        adManager.getAdMasList().observe(lifecycleOwner, ads -> {
            onAdsLoaded(ads);
        });
        head_ads.getViewPager().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        autoScrollTimer.stop();
                        break;
                    case MotionEvent.ACTION_UP:
                        autoScrollTimer.start();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the pager still follows the
                // finger. ACTION_CANCEL falls to default, and the timer stays stopped until the
                // next ACTION_UP or resume.
                return false;
            }
        });
    }

    private void onAdsLoaded(List<AdMasModel> ads) {
        if (ads == null || ads.size() <= 0) {
            return;
        }
        showAds(ads);
    }

    private void showAds(final List<AdMasModel> ads) {
        final Activity context = activity;
        float width = DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(context, 30);
        // Card width is the screen width less 30 dp, and height keeps a 345:120 ratio; e.g. a 1080
        // px screen at density 3 gives width 1080 − 90 = 990 and height 990 × 120 / 345 ≈ 344.
        head_ads.setContentSize((int) width, (int) (width * 120f / 345f))
                .setContentGravity(Gravity.CENTER)
                .setPagerMargin((int) DeviceUtils.dpToPx(context, 16));

        indicatorLayout.removeAllViews();
        // Old dots and the old listener go first, so a repeated list never leaves stale dots or
        // stacked listeners on the pager.
        head_ads.getViewPager().removeOnPageChangeListener(indicatorListener);
        indicatorListener = null;
        // A single ad gets no dots and no page listener.
        if (ads.size() > 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DeviceUtils.dpToPx(context, 6),
                    (int) DeviceUtils.dpToPx(context, 6));
            int margin = (int) DeviceUtils.dpToPx(context, 2);
            layoutParams.setMargins(margin, 0, margin, 0);
            for (int i = 0; i < ads.size(); i++) {
                View view = new View(context);
                view.setBackgroundResource(R.drawable.shape_white_circle);
                // Only the first dot starts fully opaque, matching the start page chosen below.
                if (i != 0) {
                    view.setAlpha(0.5f);
                }
                indicatorLayout.addView(view, layoutParams);
            }
            indicatorListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    int count = indicatorLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = indicatorLayout.getChildAt(i);
                        view.setAlpha(0.5f);
                    }
                    // Page positions are virtual, so the modulo maps them to a dot; e.g. position
                    // 300004 with 3 dots lights dot 1.
                    int currentIndicator = position % count;
                    View view = indicatorLayout.getChildAt(currentIndicator);
                    view.setAlpha(1.0f);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            head_ads.getViewPager().addOnPageChangeListener(indicatorListener);
        }
        ArrayList<AdMasModel> adMasModels = new ArrayList<>();
        adMasModels.addAll(ads);
        CardPagerAdapter adapter = new CardPagerAdapter(this, adMasModels);
        adapter.setOnItemClickListener(new ViewClickListener2() {
            @Override
            public void onViewClick(View view, int position) {
                // The adapter already reduced position to a list index, so it lies within ads.
                AdMasModel adMasModel = ads.get(position);
                // An ad opens only if its target is non-empty and the activity can host routes.
                if (!TextUtils.isEmpty(adMasModel.getTarget()) && activity instanceof RouteHost) {
                    Uri uri = Uri.parse(adMasModel.getTarget());
                    DeepLinkRouter.openUri((RouteHost) activity, context, uri, adMasModel.getTitle());
                }
            }
        });
        // Starting at ads.size() × 100000 leaves room to swipe backward, and because it is a
        // multiple of the size it shows the first ad; e.g. 3 ads start at 300000, which is index
        // 0.
        head_ads.setPagerAdapter(adapter).setCurrentPagePos(ads.size() * 100000).setContentScrollEnable(true).showPager();

        final ViewPager viewPager = head_ads.getViewPager();

        autoScrollTimer.setTask(new Runnable() {
            @Override
            public void run() {
                // When the adapter reports a single page, there is nothing to advance to.
                if (viewPager.getAdapter().getCount() == 1) {
                    return;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });
        autoScrollTimer.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        // Keeps pages from turning while the owner is paused.
        autoScrollTimer.stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        autoScrollTimer.start();
    }
}
