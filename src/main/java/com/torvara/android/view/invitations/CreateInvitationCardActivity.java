/*
 * Shows the user's invitation as a paged strip of template cards, opens the picture, edit and
 * music screens, and shares the invitation link through several channels. initView binds the views
 * and sets up the pager, then posts the first data load. The load callback reads the invitation
 * from a shared cache, sets pageCount, which the adapter reports as its page count, and moves to
 * the page for the stored template id. Page changes write the chosen 1-based template number into
 * the cache and into currentPage, which the share link carries as its tid parameter. A static
 * needRefresh flag, checked in onResume, triggers a delayed reload.
 */
package com.torvara.android.view.invitations;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.InvitationCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.invitations.InvitationInfo;
import com.torvara.android.util.Analytics;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import unnamed.ApiRequest2;
import unnamed.CardApi;
import unnamed.CardPageTransformer;
import unnamed.LocalDbHelper;
import unnamed.Logger5;
import unnamed.NetworkUtil;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.ShareManager;
import unnamed.StatsTracker;

public class CreateInvitationCardActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager;
    /**
     * Number of template pages; it stays 0 until a successful load, so until then the adapter
     * reports no pages.
     */
    private int pageCount;
    private RelativeLayout container;

    private TextView picButton;
    private TextView editButton;
    private TextView musicButton;
    private TextView shareButton;
    private TextView pageIndicator;
    private InvitationPagerAdapter pagerAdapter;
    private InvitationCacheBean invitationCache;

    /**
     * Cover image of the invitation, set when an image load completes; canShare refuses to share
     * while it is null.
     */
    private Bitmap coverBitmap;
    /**
     * Pages created so far, keyed by pager position; the map is created in the adapter constructor
     * and filled by getItem.
     */
    private SparseArray<InvitationCardPageFragment> fragments = null;
    /**
     * 1-based number of the selected template, written in onPageSelected; it is still 0 if no page
     * change has been reported, and the share code maps 0 to 1.
     */
    private int currentPage = 0;

    /**
     * Static, so it is shared by every instance of this activity; onResume clears it and reloads
     * the data once.
     */
    public static boolean needRefresh = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.create_invitation_cards_layout);

        // Every invitation field this screen reads comes from this cached object, including in the
        // load callback, which does not use the dataObj it receives.
        this.invitationCache = (InvitationCacheBean) ViewCacheManager
                .getCacheFromTag("52");
        bindViews();
        setupViewPager();

        // Posting defers the request until the message queue runs it, after the view has been
        // attached and laid out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                loadInvitationData();
            }
        });
    }

    private void bindViews() {
        container = findViewById(R.id.createWeddingCardContainer);
        viewPager = findViewById(R.id.createWeddingCardViewerPager);
        picButton = findViewById(R.id.createWeddingCardPic);
        editButton = findViewById(R.id.createWeddingEdit);
        musicButton = findViewById(R.id.createWeddingCardMusic);
        shareButton = findViewById(R.id.createWeddingCardShare);
        pageIndicator = findViewById(R.id.createWeddingCardNum);

        picButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        musicButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    /**
     * 加载请帖数据
     */
    private void loadInvitationData() {
        getResources().getDimension(R.dimen.viewpager_width);
        viewPager.getHeight();

        CardApi api = new CardApi(new ApiRequest2.RequestConfig().setCallback(
                new ProgressDialogHelper(this)).build());
        // Success reads the invitation from invitationCache rather than from dataObj;
        // getBride_name must be non-null here, because isEmpty is called on it directly.
        api.getCard(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object dataObj) {
                InvitationInfo invitation = invitationCache.getInvitationInfo();
                // An empty bride name counts as a failed load: only the toast is shown and the
                // pager is left untouched.
                if (!invitation.getBride_name().isEmpty()) {
                    pagerAdapter.loadCover(invitation.getCover_img());
                    showSplashGuide();

                    LocalDbHelper.getInstance().saveInvitation(invitation);
                    // A null template list gives 0 pages, so the indicator then reads "1/0".
                    pageCount = invitation.getTemplateInfoList() == null ? 0
                            : invitation.getTemplateInfoList().size();
                    pageIndicator.setText("1/" + pageCount);
                    // Must come after pageCount is set, so the adapter picks up the new count
                    // before pages are selected.
                    pagerAdapter.notifyDataSetChanged();
                    pagerAdapter.refreshInfo(invitation);

                    // The template id is a 1-based numeric string: "3" selects pager index 2. A
                    // non-numeric value throws NumberFormatException from parseInt.
                    invitationCache.setTemplate_id(Integer.parseInt(invitation.getTemplate_id()));
                    selectPage(Integer.parseInt(invitation.getTemplate_id()) - 1);
                } else {
                    showToast("加载数据出错");
                }

            }

            @Override
            public void onFailure(RequestError error) {
                showToast(getString(R.string.network_no_connect_text));
            }
        });
    }

    private void setupViewPager() {
        setSwipeBackEnable(false);
        viewPager.setPageMargin(20); // 设置page间间距，自己根据需求设置
        // With a limit of 3, up to three pages on each side of the current one stay alive, so
        // their fragments stay registered in the pager.
        viewPager.setOffscreenPageLimit(3); // >=1
        pagerAdapter = new InvitationPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        //设置切换动画
        viewPager.setPageTransformer(true, new CardPageTransformer());

        // Touches on the surrounding container are passed to the pager, so a swipe that starts in
        // the area around the cards still turns pages.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.performClick();
                return viewPager.dispatchTouchEvent(event);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The position is 0-based. Position 2 shows "3/N", and both currentPage and the
                // cached template id become 3.
                pageIndicator.setText((position + 1) + "/" + pageCount);
                currentPage = position + 1;
                // selectPage calls setCurrentItem with the position that is already current, so
                // this does not re-enter the listener.
                selectPage(position);
                invitationCache.setTemplate_id(currentPage);
                StatsTracker.trackTemplateSelected(currentPage);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Used both after loading and on each page change. invalidPosition is static, so every
     * InvitationCardPageFragment sees the same value.
     */
    private void selectPage(int position) {
        viewPager.setCurrentItem(position, true);
        InvitationCardPageFragment.invalidPosition = position;
        pagerAdapter.updateSelection(position);
        pageIndicator.setText((position + 1) + "/" + pageCount);
    }

    /**
     * FragmentPagerAdapter keeps one fragment per position in the FragmentManager, so getItem runs
     * only when no fragment exists yet for that position.
     */
    private class InvitationPagerAdapter extends FragmentPagerAdapter {
        public InvitationPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new SparseArray<>();
        }

        public void updateSelection(int position) {
            for (int i = 0; i < fragments.size(); i++) {
                int key = fragments.keyAt(i);
                if (key != position) {
                    fragments.valueAt(i);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public InvitationCardPageFragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);

            // The position goes into the argument bundle under the key "position", so the fragment
            // can still read it after being recreated.
            InvitationCardPageFragment fragment = (InvitationCardPageFragment) Fragment.instantiate(CreateInvitationCardActivity.this, InvitationCardPageFragment.class.getName(), bundle);
            // A fragment created again for the same position replaces the earlier entry.
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        public void refreshInfo(InvitationInfo invitation) {
            for (int i = 0; i < fragments.size(); i++) {
            }
            notifyDataSetChanged();
        }

        /**
         * The image loads asynchronously: coverBitmap is set only in the completion callback,
         * while the notifyDataSetChanged below runs at once, before the image arrives.
         */
        public void loadCover(String cover_img) {
            ImageLoader.getInstance().loadImage(cover_img, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    coverBitmap = loadedImage;
                    for (int i = 0; i < fragments.size(); i++) {
                    }
                }
            });
            notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // The first three buttons only open another screen. Share logs an analytics event first
        // and opens the dialog only if canShare passes.
        switch (v.getId()) {
            case R.id.createWeddingCardPic:
                jumpActivity(TemplatesActivity.class);
                break;
            case R.id.createWeddingEdit:
                jumpActivity(EditInvitationInfoActivity.class);
                break;
            case R.id.createWeddingCardMusic:
                jumpActivity(SelectMusicActivity.class);
                break;
            case R.id.createWeddingCardShare:
                Analytics.sendEvent(this, "喜帖", "WeddingInvitation_Share", "分享");
                if (canShare()) {
                    shareInvitation();
                }
                break;
            default:
                break;
        }
    }

    private void shareInvitation() {
         // The position of the item clicked in the share dialog is passed to shareByChannel as the
         // channel index.
         ShareManager.getInstance().showShareDialog(CreateInvitationCardActivity.this, new SharParamter().getData("", "喜帖首页", this), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Analytics.sendEvent(CreateInvitationCardActivity.this, "喜帖", "WeddingInvitation_Share_button", "分享");

                final InvitationInfo invitation = invitationCache.getInvitationInfo();
                final String imageUrl = invitation.getCover_img();
                final String bride = invitation.getBride_name();
                final String groom = invitation.getGroom_name();

                // The wedding time must be in "yyyy-MM-dd HH:mm" form and is rewritten as Chinese
                // year/month/day text. If parsing fails, timeText stays empty and the description
                // is built without a date.
                String timeText = "";
                try {
                    SimpleDateFormat textFormat = new SimpleDateFormat("yyyy年MM月dd日");
                    timeText = textFormat.format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(invitation.getWedding_time()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                final String title = bride.trim() + "和" + groom.trim() + "的婚宴邀请";
                final String description = "我们结婚啦！" + timeText + "诚邀您参加" + bride.trim() + "和" + groom.trim() + "的婚礼，点击查看喜帖！";

                // Writes back to the field, so after the first share currentPage is at least 1 and
                // the link always carries a tid of 1 or more.
                currentPage = currentPage == 0 ? currentPage + 1 : currentPage;
                // A non-empty wap_url has the tid and tracking parameters appended: with
                // currentPage 2 the link ends in "&tid=2&utm_source=SNS&utm_medium=share". An
                // empty wap_url falls back to a fixed address without a tid.
                final String url = invitation.getWap_url().isEmpty() ? "http://m.weddingsite.example?utm_source=SNS&utm_medium=share" : (invitation.getWap_url() + "&tid=" + currentPage + "&utm_source=SNS&utm_medium=share");
                Logger5.log("分享的url::" + url);

                // Without a cover URL, the bundled share icon is used as the thumbnail, while the
                // empty imageUrl is still passed on.
                if (TextUtils.isEmpty(imageUrl)) {
                    Bitmap bitmapForShare = BitmapFactory.decodeResource(getResources(), R.drawable.icon_weixin_share);
                    shareByChannel(position, bitmapForShare, title, description, imageUrl, url);
                } else {
                    // When no cover is held, it is downloaded first and the share runs from the
                    // completion callback, so the share happens later and only if the load
                    // completes.
                    if (coverBitmap == null) {
                        // download the cover first, then share the invitation
                        ImageLoader.getInstance().loadImage(imageUrl, options, new
                                SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                        coverBitmap = loadedImage;
                                        shareByChannel(position, coverBitmap, title, description, imageUrl, url);
                                    }
                                });
                    } else {
                        shareByChannel(position, coverBitmap, title, description, imageUrl, url);
                    }
                }
            }
        });
    }

    /**
     * The channel index follows the order of the dialog's items. 0 posts the text and link with
     * the bitmap; 1 and 2 share a webpage and differ only in the final flag; 3 opens SMS with no
     * recipient; 4 copies the link; 5 shares to Qzone with the image URL. Only 3 and 4 skip the
     * network check, and any other index does nothing.
     */
    private void shareByChannel(int which, Bitmap bitmap, String title, String description, String imageUrl, String url) {
        switch (which) {
            case 0:
                if (NetworkUtil.isNetworkAvailable()) {
                    ShareManager.getInstance().shareWeiboBitmap(CreateInvitationCardActivity.this, bitmap, description + url);
                } else {
                    showToast(getString(R.string.network_no_connect_text));
                }
                break;
            case 1:
                if (NetworkUtil.isNetworkAvailable()) {
                    ShareManager.getInstance().shareWechatWebpage(CreateInvitationCardActivity.this, bitmap, title, description, url, false);
                } else {
                    showToast(getString(R.string.network_no_connect_text));
                }
                break;
            case 2:
                if (NetworkUtil.isNetworkAvailable()) {
                    ShareManager.getInstance().shareWechatWebpage(CreateInvitationCardActivity.this, bitmap, title, description, url, true);
                } else {
                    showToast(R.string.network_no_connect_text);
                }
                break;
            case 3:
                ShareManager.getInstance().sendSms(CreateInvitationCardActivity.this, "", description + url);
                break;
            case 4://复制链接
                // The clip contains only the link, without the description.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("shareTxt", url));
                showToast("链接复制成功！");
                break;
            case 5:
                ArrayList<String> imagesTemporaryList = new ArrayList<>();
                imagesTemporaryList.add(imageUrl);
                if (NetworkUtil.isNetworkAvailable()) {
                    ShareManager.getInstance().shareQzone(CreateInvitationCardActivity.this, "我们结婚啦", description, url, imagesTemporaryList);
                } else {
                    showToast(getString(R.string.network_no_connect_text));
                }
                break;
        }
    }

    /**
     * A first-use guide made of four images shown one after another, shown only while the setting
     * "wedding_invitaion" is empty.
     */
    private void showSplashGuide() {
        final View splashLayout = findViewById(R.id.createWeddingCardSplashLayout);
        final View splashImage1 = findViewById(R.id.createWeddingCardSplashImageView_1);
        final View splashImage2 = findViewById(R.id.createWeddingCardSplashImageView_2);
        final View splashImage3 = findViewById(R.id.createWeddingCardSplashImageView_3);
        final View splashImage4 = findViewById(R.id.createWeddingCardSplashImageView_4);

        String isFirstUse = LocalDbHelper.getInstance().getSetting("wedding_invitaion");

        if (TextUtils.isEmpty(isFirstUse)) {
            splashLayout.setVisibility(View.VISIBLE);
            splashImage1.setVisibility(View.VISIBLE);

            // Each tap advances one step, driven by splashStep: step 0 shows image 2, step 1 shows
            // image 3, step 2 shows image 4, and step 3 hides the overlay and saves the setting so
            // the guide is not shown again. Later taps only keep incrementing the counter.
            splashLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (splashStep == 0) {
                        splashImage1.setVisibility(View.GONE);
                        splashImage2.setVisibility(View.VISIBLE);
                    }

                    if (splashStep == 1) {
                        splashImage1.setVisibility(View.GONE);
                        splashImage2.setVisibility(View.GONE);
                        splashImage3.setVisibility(View.VISIBLE);
                    }

                    if (splashStep == 2) {
                        splashImage1.setVisibility(View.GONE);
                        splashImage2.setVisibility(View.GONE);
                        splashImage3.setVisibility(View.GONE);
                        splashImage4.setVisibility(View.VISIBLE);
                    }

                    if (splashStep == 3) {
                        splashLayout.setVisibility(View.GONE);
                        LocalDbHelper.getInstance().saveSetting("wedding_invitaion", "F");
                    }

                    splashStep = splashStep + 1;
                }
            });
        }
    }

    /**
     * Counts taps on the guide overlay. It starts at 0 with each new activity instance and is
     * never reset.
     */
    private int splashStep;

    /**
     * All four checks must pass. The first three show the same "complete your information" toast,
     * while a missing cover bitmap returns false without a message.
     */
    private boolean canShare() {
        InvitationInfo invitation = invitationCache.getInvitationInfo();
        if (TextUtils.isEmpty(invitation.getBride_name())) {
            showToast("信息补充完整即可分享");
            return false;
        }

        // One specific hard-coded pair of bride and groom names is rejected, just like an empty
        // name.
        if ("李磊".equals(invitation.getBride_name()) && "韩梅梅".equals(invitation.getGroom_name())) {
            showToast("信息补充完整即可分享");
            return false;
        }

        // Any image URL containing "default" blocks sharing. getImage_url must not return null, or
        // this line throws.
        if (invitation.getImage_url().contains("default")) {
            showToast("信息补充完整即可分享");
            return false;
        }

        if (coverBitmap == null) {
            return false;
        }

        return true;
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "喜帖首页";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before scheduling, so a later resume does not reload again. The load
        // runs 1000 ms after resuming.
        if (needRefresh) {
            needRefresh = false;

            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadInvitationData();
                }
            }, 1000);
        }
    }
}
