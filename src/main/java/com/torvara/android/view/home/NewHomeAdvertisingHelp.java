/*
 * Drives the home screen's advertising slots: a top banner and a three-image grid filled from the
 * ad list that HomeViewModel delivers through LiveData, plus a popup that is fetched at most once
 * per day. loadAds observes the list. Each delivery re-arms eight pending flags and then either
 * shows or hides the ads. showAds stores the list so that findAdByPosition, the image-load
 * listeners and onClick can look up ads by their page-position code. Impression trace URLs are
 * requested when an image finishes loading and click trace URLs when a slot is tapped, each at
 * most once per delivery. A tap then opens the ad's deep link or link URL, and as a
 * LifecycleObserver the helper cancels its DelayTimer on pause.
 */
package com.torvara.android.view.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.load.DataSource;
import com.torvara.android.R;
import com.torvara.android.baihe.customview.AutoScrollView;
import com.torvara.android.bin.home.HomeAdvertisingInfo;
import com.torvara.android.model.AdResult;
import com.torvara.android.view.HomeTabsActivity;

import java.util.List;

import unnamed.DateFormatter;
import unnamed.DeepLinkRouter;
import unnamed.DelayTimer;
import unnamed.DensityUtil2;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.HomeActivityDialog;
import com.torvara.android.viewmodel.HomeViewModel;
import unnamed.HomeAdvertisingDialog;
import com.bumptech.glide.load.engine.GlideException;
import unnamed.ImageLoader3;
import androidx.lifecycle.LifecycleObserver;
import unnamed.PopupState;
import unnamed.PreferenceStore;
import androidx.lifecycle.Observer;
import com.torvara.android.util.Analytics;

public class NewHomeAdvertisingHelp implements LifecycleObserver, View.OnClickListener, AutoScrollView.ImageClickListener {
    private View rootView;
    private ImageView bannerView;
    private ImageView leftAdView;
    private ImageView rightTopAdView;
    private ImageView rightBottomAdView;
    private List<AdResult> ads;
    private LinearLayout adLayout;
    private HomeViewModel adManager;
    private Context context;

    /**
     * Impression-trace flags, one per slot. Each LiveData delivery in loadAds sets them to true,
     * and a flag is cleared once that slot's trace URLs have been requested. An image that reloads
     * later in the same delivery therefore sends no second impression.
     */
    boolean bannerLoadTracePending = false;
    boolean leftAdLoadTracePending = false;
    boolean rightTopAdLoadTracePending = false;
    boolean rightBottomAdLoadTracePending = false;

    /**
     * Click-trace flags follow the same cycle: loadAds re-arms them and onClick clears them after
     * the first tap's trace URLs are requested. Navigation still happens on every tap.
     */
    boolean bannerClickTracePending = false;
    boolean leftAdClickTracePending = false;
    boolean rightTopAdClickTracePending = false;
    boolean rightBottomAdClickTracePending = false;

    /**
     * Only the constructor (which creates it) and onPause (which cancels it) touch this timer.
     */
    private DelayTimer lifecycleHelper;

    /**
     * The context must be set before initViews, because Analytics uses it. Views must exist
     * before bindClickListeners attaches to them.
     */
    public NewHomeAdvertisingHelp(View rootView, HomeViewModel adManager) {
        this.rootView = rootView;
        this.adManager = adManager;
        context = rootView.getContext();
        initViews();
        bindClickListeners();
        lifecycleHelper = new DelayTimer();
    }

    /**
     * The list is stored first because findAdByPosition, called right below and later by the
     * listeners and onClick, reads this field. The grid is shown only when an ad with position
     * "200" exists. Only in that case are "201" and "202" bound, and each slot whose ad is absent
     * is hidden.
     */
    private void showAds(List<AdResult> ads) {
        this.ads = ads;
        AdResult banner = findAdByPosition("200");
        if (banner != null) {
            adLayout.setVisibility(View.VISIBLE);
            bindAdView(leftAdView, banner, 0);
            bindAdView(rightTopAdView, findAdByPosition("201"), 1);
            bindAdView(rightBottomAdView, findAdByPosition("202"), 2);
        } else {
            adLayout.setVisibility(View.GONE);
        }
        // The top banner is handled on its own. When no "205" ad exists, the view is left as it
        // was, keeping the placeholder from initViews or the previous image.
        final AdResult bannerAd = findAdByPosition("205");
        if (bannerAd != null) {
            ImageLoader3.getInstance().display(bannerView, bannerAd.getPic().getUrl(), R.drawable.image_load_h, new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Every URL in the trace list is requested, because clearing the flag inside
                    // the loop does not stop the iteration. It only blocks repeat impressions
                    // until the next delivery. Returning false lets Glide go on and set the
                    // drawable on the view.
                    if (bannerLoadTracePending && bannerAd.getView() != null) {
                        AdResult.ViewOrClick view = bannerAd.getView();
                        if (view.getTrace_url() != null && view.getTrace_url().size() > 0) {
                            for (String url : view.getTrace_url()) {
                                adManager.fetchUrl(url);
                                bannerLoadTracePending = false;
                            }
                        }
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
        }
    }

    /**
     * Only the grid is hidden; the top banner keeps whatever image it currently shows.
     */
    private void hideAds() {
        adLayout.setVisibility(View.GONE);
    }

    /**
     * All four views share this object as their listener, and onClick tells them apart by view id.
     */
    private void bindClickListeners() {
        leftAdView.setOnClickListener(this);
        rightTopAdView.setOnClickListener(this);
        rightBottomAdView.setOnClickListener(this);
        bannerView.setOnClickListener(this);
    }

    /**
     * The views are looked up before the Analytics.track calls that take them. The banner gets the
     * placeholder drawable so it is not blank until the ad image arrives.
     */
    private void initViews() {
        bannerView = rootView.findViewById(R.id.iv_top_advertising);
        leftAdView = rootView.findViewById(R.id.ri_avd_a);
        rightTopAdView = rootView.findViewById(R.id.ri_avd_b);
        rightBottomAdView = rootView.findViewById(R.id.ri_avd_c);
        Analytics.INSTANCE.track(context, "home_banner", bannerView);
        Analytics.INSTANCE.track(context, "home_ad_left_1", leftAdView);
        Analytics.INSTANCE.track(context, "home_ad_right_1", rightTopAdView);
        Analytics.INSTANCE.track(context, "home_ad_right_2", rightBottomAdView);
        adLayout = rootView.findViewById(R.id.ll_avd_one);
        bannerView.setImageResource(R.drawable.image_load_h);
    }

    /**
     * A non-null info shows HomeAdvertisingDialog and records today's formatted date under
     * "is_show_activity". showPopupIfNeeded compares that date to skip the fetch for the rest of
     * the day. A null info falls back to HomeActivityDialog.
     */
    private void showPopupAd(HomeTabsActivity activity, HomeAdvertisingInfo info) {
        if (info != null) {
            HomeAdvertisingDialog dialog = new HomeAdvertisingDialog(activity, info);
            dialog.show();
            PreferenceStore.getInstance().putString("is_show_activity", DateFormatter.formatDate(System.currentTimeMillis()));
        } else {
            showFallbackDialog(activity);
        }
    }

    /**
     * position 0, 1 or 2 picks which of the three impression flags the load callback checks and
     * clears; any other value binds the image but never traces. A null item sets the view to GONE,
     * so it takes no space in the grid.
     */
    private void bindAdView(ImageView imageView, AdResult item, int position) {
        if (item != null) {
            // The listener captures item and position, so the trace check uses the ad bound in
            // this call even if a new list arrives before the load ends.
            ImageLoader3.getInstance().displayRounded(imageView, item.getPic().getUrl(), R.drawable.image_load_h, DensityUtil2.dpToPx(context, 12), new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (position == 0 && leftAdLoadTracePending && item.getView() != null) {
                        AdResult.ViewOrClick view = item.getView();
                        if (view.getTrace_url() != null && view.getTrace_url().size() > 0) {
                            for (String url : view.getTrace_url()) {
                                adManager.fetchUrl(url);
                                leftAdLoadTracePending = false;
                            }
                        }
                    }
                    if (position == 1 && rightTopAdLoadTracePending && item.getView() != null) {
                        AdResult.ViewOrClick view = item.getView();
                        if (view.getTrace_url() != null && view.getTrace_url().size() > 0) {
                            for (String url : view.getTrace_url()) {
                                adManager.fetchUrl(url);
                                rightTopAdLoadTracePending = false;
                            }
                        }
                    }
                    if (position == 2 && rightBottomAdLoadTracePending && item.getView() != null) {
                        AdResult.ViewOrClick view = item.getView();
                        if (view.getTrace_url() != null && view.getTrace_url().size() > 0) {
                            for (String url : view.getTrace_url()) {
                                adManager.fetchUrl(url);
                                rightBottomAdLoadTracePending = false;
                            }
                        }
                    }
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> glideTarget, boolean b) {
                    return false;
                }
            });
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The fallback dialog opens only while PopupState reports that no popup is showing and that
     * popups are not disabled.
     */
    private void showFallbackDialog(HomeTabsActivity activity) {
        if (!PopupState.isShowing() && !PopupState.isDisabled()) {
            HomeActivityDialog homeActivityDialog = new HomeActivityDialog(activity);
            homeActivityDialog.show();
        }
    }

    /**
     * The url, title and position arguments are ignored, and the ad with position "206" is always
     * the one opened. The deep link is preferred over the link URL, and nothing opens when both
     * are empty.
     */
    @Override
    public void onImageClicked(String url, String title, int position) {
        final AdResult banner = findAdByPosition("206");
        String deepLink = banner.getDeeplink();
        String linkUrl = banner.getLink().getUrl();
        if (TextUtils.isEmpty(deepLink) && TextUtils.isEmpty(linkUrl)) {
            return;
        }
        String targetUrl = TextUtils.isEmpty(deepLink) ? linkUrl : deepLink;
        DeepLinkRouter.startUri(context, Uri.parse(targetUrl), banner.getTitle());
    }

    /**
     * The observer is tied to the fragment's lifecycle. Every delivery, null or not, re-arms all
     * eight trace flags before rendering, and a null list hides the grid.
     */
    public void loadAds(Fragment fragment) {
        adManager.fetchAdResults().observe(fragment, new Observer<List<AdResult>>() {
            @Override
            public void onChanged(List<AdResult> data) {
                bannerLoadTracePending = true;
                leftAdLoadTracePending = true;
                rightTopAdLoadTracePending = true;
                rightBottomAdLoadTracePending = true;
                bannerClickTracePending = true;
                leftAdClickTracePending = true;
                rightTopAdClickTracePending = true;
                rightBottomAdClickTracePending = true;
                if (data != null) {
                    showAds(data);
                } else {
                    hideAds();
                }
            }
        });
    }

    /**
     * Linear scan that returns the first ad whose page position equals the code, for example "201"
     * for the top-right slot. It returns null when the list is null, empty or has no match.
     * position must not be null, since equals is called on it.
     */
    public AdResult findAdByPosition(String position) {
        if (ads == null || ads.size() == 0) return null;
        for (AdResult item : ads) {
            if (position.equals(item.getPage_position_ad())) return item;
        }
        return null;
    }

    /**
     * If the stored date equals today's formatted date, the popup fetch is skipped and only the
     * fallback dialog may appear. Otherwise the popup info is observed for the activity's
     * lifecycle, and each delivery goes to showPopupAd.
     */
    public void showPopupIfNeeded(final HomeTabsActivity activity) {
        final PreferenceStore preferenceStore = PreferenceStore.getInstance();
        String activityDate = preferenceStore.getString("is_show_activity", "");
        String currentDate = DateFormatter.formatDate(System.currentTimeMillis());
        if (activityDate.equals(currentDate)) {
            showFallbackDialog(activity);
            return;
        }
        adManager.fetchAdvertising().observe(activity, info -> showPopupAd(activity, info));
    }

    @Override
    public void onClick(View v) {
        AdResult ad = null;
        // Each case sends its analytics event, looks up the slot's ad and requests its click trace
        // URLs once per delivery. A view with any other id leaves ad null, so nothing more
        // happens.
        switch (v.getId()) {
            case R.id.iv_top_advertising:
                com.torvara.android.util.Analytics.onEvent(context, "N_B_index_Banner");
                ad = findAdByPosition("205");
                if (bannerClickTracePending && ad != null && ad.getClick() != null) {
                    AdResult.ViewOrClick click = ad.getClick();
                    if (click.getTrace_url() != null && click.getTrace_url().size() > 0) {
                        for (String url : click.getTrace_url()) {
                            adManager.fetchUrl(url);
                            bannerClickTracePending = false;
                        }
                    }
                }
                break;
            case R.id.ri_avd_a:
                com.torvara.android.util.Analytics.onEvent(context, "N_B_index_YunYing_200");
                ad = findAdByPosition("200");
                if (leftAdClickTracePending && ad != null && ad.getClick() != null) {
                    AdResult.ViewOrClick click = ad.getClick();
                    if (click.getTrace_url() != null && click.getTrace_url().size() > 0) {
                        for (String url : click.getTrace_url()) {
                            adManager.fetchUrl(url);
                            leftAdClickTracePending = false;
                        }
                    }
                }

                break;
            case R.id.ri_avd_b:
                com.torvara.android.util.Analytics.onEvent(context, "N_B_index_YunYing_201");
                ad = findAdByPosition("201");
                if (rightTopAdClickTracePending && ad != null && ad.getClick() != null) {
                    AdResult.ViewOrClick click = ad.getClick();
                    if (click.getTrace_url() != null && click.getTrace_url().size() > 0) {
                        for (String url : click.getTrace_url()) {
                            adManager.fetchUrl(url);
                            rightTopAdClickTracePending = false;
                        }
                    }
                }
                break;
            case R.id.ri_avd_c:
                com.torvara.android.util.Analytics.onEvent(context, "N_B_index_YunYing_202");
                ad = findAdByPosition("202");
                if (rightBottomAdClickTracePending && ad != null && ad.getClick() != null) {
                    AdResult.ViewOrClick click = ad.getClick();
                    if (click.getTrace_url() != null && click.getTrace_url().size() > 0) {
                        for (String url : click.getTrace_url()) {
                            adManager.fetchUrl(url);
                            rightBottomAdClickTracePending = false;
                        }
                    }
                }
                break;
        }
        // Navigation runs on every tap that found an ad, whatever the trace flag says. For
        // example, an ad with an empty deep link and a non-empty link URL opens the link URL.
        if (ad != null) {
            String deepLink = ad.getDeeplink();
            String linkUrl = ad.getLink().getUrl();
            if (TextUtils.isEmpty(deepLink) && TextUtils.isEmpty(linkUrl)) {
                return;
            }
            String targetUrl = TextUtils.isEmpty(deepLink) ? linkUrl : deepLink;
            DeepLinkRouter.startUri(context, Uri.parse(targetUrl), ad.getTitle());
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    protected void onResume() {
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // Cancels the DelayTimer created in the constructor each time the observed lifecycle
        // pauses.
        lifecycleHelper.cancel();
    }
}
