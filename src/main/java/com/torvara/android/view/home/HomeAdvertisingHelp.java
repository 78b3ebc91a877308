/*
 * Fills the home screen's advertising slots from a list of ad results, each matched by its
 * position code, where "200" to "206" map to fixed views. The constructor looks up the views and
 * attaches itself as their click listener. loadAds then observes the view model and stores each
 * list in adResults, which findAdByPosition searches for binding, clicks and banner taps. Clicks
 * log an analytics event and open the ad's link through DeepLinkRouter. A separate popup flow
 * stores the formatted current time under "is_show_activity" so the activity popup is skipped
 * while that value still matches.
 */
package com.torvara.android.view.home;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torvara.android.R;
import com.torvara.android.baihe.customview.AutoScrollView;
import com.torvara.android.bin.home.HomeAdvertisingInfo;
import com.torvara.android.bin.home.HomeAdvertisingItemInfo;
import com.torvara.android.model.AdResult;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.widget.PerfectArcView;
import com.torvara.android.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatter;
import unnamed.DeepLinkRouter;
import unnamed.DelayTimer;
import unnamed.DialogGate;
import unnamed.DrawableHelper;
import unnamed.HomeActivityPopupDialog;
import com.torvara.android.viewmodel.HomeViewModel;
import unnamed.HomePromptDialog;
import unnamed.ImageLoader3;
import androidx.lifecycle.LifecycleObserver;
import unnamed.PreferenceStore;
import androidx.lifecycle.Observer;
import unnamed.ViewKeyBinder;

public class HomeAdvertisingHelp implements LifecycleObserver, View.OnClickListener, AutoScrollView.ImageClickListener {

    private View rootView;
    private Context context;
    private PerfectArcView topBanner;
    private RoundedImageView adImageA;
    private RoundedImageView adImageB;
    private RoundedImageView adImageC;
    private RoundedImageView adImageD;
    private RoundedImageView adImageE;
    private LinearLayout adGroupOne;
    private LinearLayout adGroupTwo;
    private AutoScrollView bannerScroll;
    private LinearLayout dotLayout;
    private HomeViewModel adService;
    /**
     * Latest list delivered to loadAds. It stays null until the first non-null result arrives, so
     * findAdByPosition returns null before then.
     */
    private List<AdResult> adResults;
    /**
     * Container of the scrolling banner. refreshBanner shows it or hides it.
     */
    private View adLayout;
    /**
     * Created in the constructor and paused on ON_PAUSE.
     */
    private DelayTimer pauseHelper;

    /**
     * The root view must contain every id used in findViews. findViews runs before
     * bindClickListeners because the listeners are attached to the fields it assigns.
     */
    public HomeAdvertisingHelp(View rootView, HomeViewModel adService) {
        this.rootView = rootView;
        this.adService = adService;
        this.context = rootView.getContext();
        findViews();
        bindClickListeners();
        pauseHelper = new DelayTimer();
    }

    /**
     * Slot "206" feeds the scroller as a list holding one item. When that slot is absent, the
     * scroller is paused before its container is hidden.
     */
    private void refreshBanner() {
        AdResult bannerModel = findAdByPosition("206");
        if (bannerModel != null) {
            adLayout.setVisibility(View.VISIBLE);
            ArrayList<HomeAdvertisingItemInfo> infoList = new ArrayList<>();
            HomeAdvertisingItemInfo info = new HomeAdvertisingItemInfo();
            info.setImgsrc(bannerModel.getPic().getUrl());
            infoList.add(info);
            bannerScroll.setData(infoList, this, dotLayout, true,
                                 true, R.drawable.home_indicator_unselected, R.drawable.home_indicator_selected);
            bannerScroll.play();
        } else {
            bannerScroll.pause();
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The field is assigned first because every findAdByPosition call below reads it. Each group
     * depends on its lead slot: with only "200" and "202" present, group one is shown, image A and
     * image C load, and image B is hidden.
     */
    private void bindAds(List<AdResult> adResults) {
        this.adResults = adResults;
        AdResult groupOneAdA = findAdByPosition("200");
        if (groupOneAdA != null) {
            adGroupOne.setVisibility(View.VISIBLE);
            loadAdImage(adImageA, groupOneAdA);
            loadAdImage(adImageB, findAdByPosition("201"));
            loadAdImage(adImageC, findAdByPosition("202"));
        } else {
            adGroupOne.setVisibility(View.GONE);
        }
        AdResult groupTwoAdD = findAdByPosition("203");
        if (groupTwoAdD != null) {
            adGroupTwo.setVisibility(View.VISIBLE);
            loadAdImage(adImageD, groupTwoAdD);
            loadAdImage(adImageE, findAdByPosition("204"));
        } else {
            adGroupTwo.setVisibility(View.GONE);
        }
        // If "205" is absent, the top banner keeps the placeholder set in findViews or the last
        // image it was given.
        AdResult topAd = findAdByPosition("205");
        if (topAd != null) {
            topBanner.setImageUrl(topAd.getPic().getUrl());
        }
        refreshBanner();
    }

    /**
     * Used when the observed result is null. The top banner is left as it is.
     */
    private void hideAds() {
        adGroupOne.setVisibility(View.GONE);
        adGroupTwo.setVisibility(View.GONE);
        adLayout.setVisibility(View.GONE);
    }


    private void bindClickListeners() {
        adImageA.setOnClickListener(this);
        adImageB.setOnClickListener(this);
        adImageC.setOnClickListener(this);
        adImageD.setOnClickListener(this);
        adImageE.setOnClickListener(this);
        topBanner.setOnClickListener(this);
    }

    private void findViews() {
        topBanner = rootView.findViewById(R.id.iv_top_advertising);
        adImageA = rootView.findViewById(R.id.ri_avd_a);
        adImageB = rootView.findViewById(R.id.ri_avd_b);
        adImageC = rootView.findViewById(R.id.ri_avd_c);
        adImageD = rootView.findViewById(R.id.ri_avd_d);
        adImageE = rootView.findViewById(R.id.ri_avd_e);
        ViewKeyBinder binder = ViewKeyBinder.INSTANCE;
        binder.bind(context, "home_banner", topBanner);
        binder.bind(context, "home_ad_left_1", adImageA);
        binder.bind(context, "home_ad_right_1", adImageB);
        binder.bind(context, "home_ad_right_2", adImageC);
        // Images D and E reuse the keys already bound for A and C.
        binder.bind(context, "home_ad_left_1", adImageD);
        binder.bind(context, "home_ad_right_2", adImageE);
        adGroupOne = rootView.findViewById(R.id.ll_avd_one);
        adGroupTwo = rootView.findViewById(R.id.ll_avd_two);
        bannerScroll = rootView.findViewById(R.id.home_banner_scrollview);
        dotLayout = rootView.findViewById(R.id.dot_layout);
        dotLayout.setVisibility(View.GONE);
        adLayout = rootView.findViewById(R.id.ll_gg);
        // Placeholder shown until bindAds finds a "205" ad.
        topBanner.setImageUrl(DrawableHelper.getResourceUri(R.drawable.image_load_h));
    }


    /**
     * Writing the formatted time after showing the dialog makes the next checkActivityPopup call
     * skip the fetch while the value still matches. A null info falls back to the prompt dialog.
     */
    private void showPopup(HomeTabsActivity activity, HomeAdvertisingInfo info) {
        if (info != null) {
            HomeActivityPopupDialog dialog = new HomeActivityPopupDialog(activity, info);
            dialog.show();
            PreferenceStore.getInstance().putString("is_show_activity", DateFormatter.format(System.currentTimeMillis()));
        } else {
            showSpecialDialog(activity);
        }
    }

    /**
     * A null result hides that single image rather than its group.
     */
    private void loadAdImage(ImageView adImage, AdResult adResult) {
        if (adResult != null) {
            ImageLoader3.getInstance().displayImage(adImage, adResult.getPic().getUrl(), R.drawable.image_load_h);
            adImage.setVisibility(View.VISIBLE);
        } else {
            adImage.setVisibility(View.GONE);
        }
    }

    /**
     * The callback arguments are ignored. The banner ad is looked up again by slot "206".
     */
    @Override
    public void onImageClicked(String statistical, String attenuationAd, int position) {
        AdResult bannerModel  = findAdByPosition("206");
        DeepLinkRouter.startUri(context, Uri.parse(bannerModel.getLink().getUrl()), bannerModel.getTitle());
    }

    /**
     * The observer is tied to the fragment's lifecycle, and each emission rebinds every slot from
     * the new list.
     */
    public void loadAds(Fragment fragment) {
        adService.fetchAdResults()
                .observe(fragment, new Observer<List<AdResult>>() {
                    @Override
                    public void onChanged(List<AdResult> result) {
                        if (result != null) {
                            bindAds(result);
                        } else {
                            hideAds();
                        }
                    }
                });
    }

    /**
     * Linear scan in which the first match wins, so duplicate positions resolve to the earliest
     * entry. findPosition must be non-null because equals is called on it, while an ad's own
     * position may be null.
     */
    public AdResult findAdByPosition(String findPosition) {
        if (adResults != null && adResults.size() > 0 ) {
            for (AdResult ad : adResults) {
                if (findPosition.equals(ad.getPage_position_ad())) {
                    return ad;
                }
            }
        }
        return null;
    }

    public void checkActivityPopup(HomeTabsActivity activity) {
        // The activity popup is shown only when the stored value differs from the current formatted time
        if (PreferenceStore.getInstance().getString("is_show_activity", "").equals(DateFormatter.format(System.currentTimeMillis()))) {
            showSpecialDialog(activity);
        } else {
            // The fetch result is observed with the activity as lifecycle owner, so a later
            // emission would call showPopup again.
            adService.fetchAdvertising()
                    .observe(activity, homeAdvertisingInfo -> HomeAdvertisingHelp.this.showPopup(activity, homeAdvertisingInfo));
        }
    }

    /**
     * The prompt appears only when neither DialogGate flag is pending.
     */
    private void showSpecialDialog(HomeTabsActivity activity) {
        if (!DialogGate.isPrimaryPending() && !DialogGate.isSecondaryPending()) {
            new HomePromptDialog(activity).show();
        }
    }

    /**
     * Each view id maps to one slot code and one analytics event, and D and E share the same event
     * name. An unknown id, or a slot missing from adResults, leaves adResult null and nothing
     * opens.
     */
    @Override
    public void onClick(View v) {
        AdResult adResult = null;
        switch (v.getId()) {
            case R.id.ri_avd_a:
                Analytics.onEvent(context, "B_index_YunYing_200");
                adResult = findAdByPosition("200");
                break;
            case R.id.ri_avd_b:
                Analytics.onEvent(context, "B_index_YunYing_201");
                adResult = findAdByPosition("201");
                break;
            case R.id.ri_avd_c:
                Analytics.onEvent(context, "B_index_YunYing_202");
                adResult = findAdByPosition("202");
                break;
            case R.id.ri_avd_d:
                Analytics.onEvent(context, "B_index_YunYing");
                adResult = findAdByPosition("203");
                break;
            case R.id.ri_avd_e:
                Analytics.onEvent(context, "B_index_YunYing");
                adResult = findAdByPosition("204");
                break;
            case R.id.iv_top_advertising:
                Analytics.onEvent(context, "B_index_Banner");
                adResult = findAdByPosition("205");
                break;
            default:
                break;
        }
        if (adResult != null) {
            DeepLinkRouter.startUri(context, Uri.parse(adResult.getLink().getUrl()), adResult.getTitle());
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        pauseHelper.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        // Restarts the banner scroller when the owner resumes.
        bannerScroll.play();
    }
}
