/*
 * Shows the pages of one invitation card model in a swipeable pager and offers music, reorder and
 * delete, preview and share actions. initView reads the model from the launching Intent, binds the
 * views, builds the pager and subscribes to the "invitation_save_success" event bus channel. When
 * a new model arrives on that channel, it replaces the field and the pager is rebuilt. Sharing
 * starts at the title bar's right button, goes through showShareDialog, and then shareToChannel
 * picks a thumbnail source and dispatches by channel tag. The adapter records the page-0 fragment
 * in firstFragment, which sharing and preview both read. onDestroy unregisters the listener and
 * recycles the share bitmap.
 */
package com.torvara.android.view.invitations;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.BitmapUtils;
import com.torvara.android.widget.DxlTitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import unnamed.AppEnvironment;
import unnamed.AppPage;
import unnamed.AppInfo;
import unnamed.ResultCallback3;
import unnamed.EventBus;
import unnamed.CardPageTransformer;
import unnamed.ShareBase;
import unnamed.ShareManager;

/**
 * 旧版电子喜帖编辑页（已废弃）。
 * 
 * 主要功能：
 * <ul>
 *   <li>喜帖编辑列表展示</li>
 *   <li>音乐选择</li>
 *   <li>喜帖预览</li>
 *   <li>调序删除</li>
 *   <li>喜帖分享到微信、QQ、微博、短信、朋友圈等渠道</li>
 * </ul>
 */
@Deprecated
public class EditInvitationActivity extends BaseActivity implements View.OnClickListener {

    /** 喜帖卡片容器 */
    private RelativeLayout cardContainer;
    /** 标题栏 */
    private DxlTitleView titleView;
    /** 喜帖内容页 ViewPager */
    private ViewPager viewPager;
    /** ViewPager 适配器 */
    private InvitationPagerAdapter pagerAdapter;
    /** Fragment 缓存 */
    private SparseArray<InvitationCardPageFragment> fragmentCache;
    /** 喜帖数据模型 */
    private CardListModel cardListModel;
    /** 音乐按钮布局 */
    private LinearLayout musicLayout;
    /** 删除按钮布局 */
    private LinearLayout deleteLayout;
    /** 预览按钮布局 */
    private LinearLayout seeLayout;
    /** 首页 Fragment（用于截图分享） */
    private InvitationCardPageFragment firstFragment;
    /** 分享图片 Bitmap */
    private Bitmap shareBitmap;

    /**
     * 分享弹窗
     */
    private void showShareDialog() {
        // The dialog's share parameters come from the template id. The tapped item view's tag
        // carries the channel name that shareToChannel switches on, and the analytics event is
        // sent before that dispatch.
        ShareManager.getInstance().showShareDialog(this, new SharParamter().getData(cardListModel.getTplId(), "", this), new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Analytics.sendEvent(EditInvitationActivity.this, "喜帖" ,"WeddingInvitation_Share_button"
                        , "分享");
                // String.valueOf turns a null tag into "null". That value matches no case in
                // either switch of shareToChannel, so such a tap shares nothing.
                String tag = String.valueOf(view.getTag());
                shareToChannel(tag);

            }
        });
    }

    /**
     * Reads page 0 of the model unconditionally, so the model must have at least one page. The
     * base data model must also hold non-null bride and groom names, because both are trimmed.
     */
    private void shareToChannel(final String tag) {

        // Stays empty when page 0 has no images. The empty value later selects the first-page
        // snapshot branch instead of the remote-image branch.
        String shareImg = "";
        if (cardListModel.getPageModels().get(0).getImgModels() != null && cardListModel.getPageModels().get(0).getImgModels().size() > 0) {
            shareImg = cardListModel.getPageModels().get(0).getImgModels().get(0).getOrgImg().getUrl();
        }

        String bride = cardListModel.getBaseDataModel().getBrideName();
        String broom = cardListModel.getBaseDataModel().getGroomName();
        String chatTime = "";

        try {
            // The stored wedding time must match "yyyy-MM-dd HH:mm" and is reformatted as year,
            // month and day with Chinese unit characters, dropping the time. On a ParseException,
            // chatTime stays empty, so every invitation sentence below is built with nothing
            // between its words.
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            chatTime = format.format(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(cardListModel.getBaseDataModel().getWeddingTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 分享友链，如果后台没有配置为默认链接
        final String shareURL = cardListModel.getShareUrl().isEmpty() ? "http://m.torvara.com?utm_source=SNS&utm_medium=share"
                : cardListModel.getShareUrl() + "&utm_source=SNS&utm_medium=share";
        // 标题
        final String title = broom.trim() + "&" + bride.trim() + "的婚礼邀请";
        // 内容
        final String contentText = "我们要结婚啦！诚邀您于" + chatTime + "参加我们的婚礼！";
        // 内容
        final String message = "诚邀您于" + chatTime + "参加我们的婚礼";
        // The title puts broom's name before bride's, trimmed. This SMS body ends with a colon, so
        // the share URL appended at the sendSms call reads as the details link. A configured share
        // URL gets its tracking parameters joined with "&", which assumes it already carries a
        // query string.
        final String messageOfTime = "兹定于" + chatTime + "举办 " + broom + " & " + bride + " 的婚礼，诚挚邀请您光临。点击查看请帖详情：";

        // The manager is a process-wide singleton, and the callback is set on each share attempt.
        // The shareURL parameter inside onShareComplete shadows the outer final variable, so
        // completion reports the URL the manager hands back.
        final ShareManager manager = ShareManager.getInstance();
        // 注册分享回调
        manager.setShareCallback(new ShareBase.ShareCallback() {
            @Override
            public void onShareComplete(String shareChannel, String shareURL) {
                // A completed share is reported with the flag false and the returned URL.
                Analytics.INSTANCE.reportShareResult(cardListModel.getTplId(), "", shareChannel, false,
                        shareURL);
            }

            @Override
            public void onChannelClick(String clickChannel) {
                // A channel click is reported with the flag true and an empty URL, separately from
                // completion.
                Analytics.INSTANCE.reportShareResult(cardListModel.getTplId(), "", clickChannel, true, "");
            }
        });

        // Two thumbnail paths. If page 0 has an image URL, the image is loaded asynchronously and
        // every channel is handled inside the load callback. Otherwise a snapshot of the first
        // page fragment is taken synchronously.
        if (!TextUtils.isEmpty(shareImg)) {

            final String imgUrl = shareImg;
            // Only onLoadingComplete is overridden, so in this branch a share happens only after
            // the image has loaded successfully.
            ImageLoader.getInstance().loadImage(shareImg, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // Kept in the field so that onDestroy can recycle it.
                    shareBitmap = loadedImage;

                    switch (tag) {
                        // Both WeChat tags call shareWechatWebpage. The friend tag passes
                        // contentText as the description and false. The timeline tag passes the
                        // title twice and true.
                        case "weixin_friend": { //微信朋友
                            reportShareStat("微信分享");
                            Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_WeiXin", "微信好友");
                            // Every channel except SMS checks the network first and shows a toast
                            // instead of sharing when offline.
                            if (AppInfo.isNetworkAvailable())
                                manager.shareWechatWebpage(EditInvitationActivity.this, shareBitmap, title, contentText, shareURL, false);
                            else {
                                showToast(getString(R.string.network_no_connect_text));
                            }
                        }
                        break;
                        case "weixin_timeline": { //微信朋友圈
                            reportShareStat("微信朋友圈");
                            Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_PengYouQuan", "微信朋友圈");
                            if (AppInfo.isNetworkAvailable())
                                manager.shareWechatWebpage(EditInvitationActivity.this, shareBitmap, title, title, shareURL, true);
                            else {
                                showToast(R.string.network_no_connect_text);
                            }
                        }
                        break;
                        // Weibo receives the bitmap and a single text made of the title, a space
                        // and the share URL.
                        case "weibo": { //微博
                            reportShareStat("新浪分享");
                            Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_Weibo", "微博");
                            if (AppInfo.isNetworkAvailable()) {
                                manager.shareWeiboBitmap(EditInvitationActivity.this, shareBitmap, title + " " + shareURL);
                            } else {
                                showToast(getString(R.string.network_no_connect_text));
                            }
                        }
                        break;
                        case "qq_client": {//QQ
                            reportShareStat("QQ分享");
                            Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_QQ", "QQ");
                            if (AppInfo.isNetworkAvailable()) {
                                String newImg = imgUrl;
                                if (imgUrl.startsWith("http") && !imgUrl.startsWith("https")) {
                                    newImg = imgUrl.replaceFirst("http", "https");
                                }
                                manager.shareQqFriend(EditInvitationActivity.this, title, message, shareURL, newImg);
                            } else {
                                showToast(getString(R.string.network_no_connect_text));
                            }
                        }
                        break;
                        // SMS sends an empty recipient and needs no network check. The thumbnail
                        // is not used.
                        case "message": { //短信
                            reportShareStat("短信");
                            Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_DuanXin", "短信");
                            manager.sendSms(EditInvitationActivity.this, "", messageOfTime + shareURL);
                        }
                        break;
                    }
                }
            });

        } else {
            // The snapshot branch needs the adapter to have created page 0. If firstFragment is
            // still null, the tap does nothing beyond the callback registration above.
            if (firstFragment != null) {
                // 首页截图作为分享缩略图
                shareBitmap = firstFragment.getPageSnapshot();

                switch (tag) {
                    case "qq_client": //QQ
                    {
                        reportShareStat("QQ分享");
                        Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_QQ", "QQ");
                        if (AppInfo.isNetworkAvailable()) {
                            // QQ here needs a file path, so the snapshot is written as a
                            // full-quality PNG to a fixed file name in the app root directory.
                            // Each QQ share overwrites the file from the previous one.
                            String filePath = AppEnvironment.getAppRootDir() + File.separator + "invitation_qq.png";
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(new File(filePath));
                                shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (Exception ignored) {
                                    }
                                }
                                // Sits in finally, so shareQqLocal is called with the path even
                                // when writing the file threw.
                                manager.shareQqLocal(EditInvitationActivity.this, title, message, shareURL, filePath);
                            }
                        } else {
                            showToast(getString(R.string.network_no_connect_text));
                        }
                    }
                    break;
                    case "weibo": //微博
                    {
                        reportShareStat("新浪分享");
                        Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_Weibo", "微博");
                        if (AppInfo.isNetworkAvailable()) {
                            // Same Weibo text as in the remote-image branch, but the bitmap is the
                            // page snapshot.
                            manager.shareWeiboBitmap(EditInvitationActivity.this, shareBitmap, title + " " + shareURL);
                        } else {
                            showToast(getString(R.string.network_no_connect_text));
                        }
                    }
                    break;
                    case "weixin_timeline": //微信朋友圈
                    {
                        reportShareStat("微信朋友圈");
                        Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_PengYouQuan", "微信朋友圈");
                        if (AppInfo.isNetworkAvailable()) {
                            manager.shareWechatWebpage(EditInvitationActivity.this, shareBitmap, title, title, shareURL, true);
                        } else {
                            showToast(R.string.network_no_connect_text);
                        }
                    }
                    break;
                    case "weixin_friend": //微信朋友
                    {
                        reportShareStat("微信分享");
                        Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_WeiXin", "微信好友");
                        if (AppInfo.isNetworkAvailable()) {
                            manager.shareWechatWebpage(EditInvitationActivity.this, shareBitmap, title, contentText, shareURL, false);
                        } else {
                            showToast(getString(R.string.network_no_connect_text));
                        }
                    }
                    break;
                    case "message": //短信
                    {
                        reportShareStat("短信");
                        Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖_发送", "B_BianJiXiTie_Send_DuanXin", "短信");
                        // The SMS text is identical in both branches, so the thumbnail source does
                        // not matter for this channel.
                        manager.sendSms(EditInvitationActivity.this, "", messageOfTime + shareURL);
                    }
                    break;
                }
            }
        }

    }

    /**
     * Looks up the container, pager and three action layouts. Only the music, delete and preview
     * layouts are routed to onClick.
     */
    private void bindViews() {
        cardContainer = (RelativeLayout) findViewById(R.id.createWeddingCardContainer);
        titleView = (DxlTitleView) findViewById(R.id.titleView);
        viewPager = (ViewPager) findViewById(R.id.createWeddingCardViewerPager);
        musicLayout = (LinearLayout) findViewById(R.id.music_layout);
        deleteLayout = (LinearLayout) findViewById(R.id.shanchu_layout);
        seeLayout = (LinearLayout) findViewById(R.id.see_layout);

        musicLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        seeLayout.setOnClickListener(this);

        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

            @Override
            public boolean handleBack() {
                // Back navigates to the invitation index screen and then finishes this one.
                Intent intent = new Intent(EditInvitationActivity.this, InvitationIndexActivity.class);
                jumpActivity(intent);
                finishActivity();
                return false;
            }

            @Override
            public void onRightButton2Click() {

            }

            /**
             * 发送
             */
            @Override
            public void onRightButton1Click() {
                // The title bar's first right button is the entry point for sharing.
                Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖", "B_BianJiXiTie_Send", "发送");
                showShareDialog();
            }
        });

        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

            }
        });

    }

    private void setupPager() {
        fragmentCache = new SparseArray<InvitationCardPageFragment>();

        setSwipeBackEnable(false);
        viewPager.setPageMargin(0);
        viewPager.setPadding(0, 0, 0, 0);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new CardPageTransformer());
        pagerAdapter = new InvitationPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Touches anywhere in the card container are handed to the pager, so swipes outside the
        // pager's own bounds still turn pages. performClick is called because this listener
        // consumes the touch itself.
        cardContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                view.performClick();
                return viewPager.dispatchTouchEvent(ev);
            }
        });
    }

    private void refreshPager() {
        if (pagerAdapter != null) {
            // Because getItemPosition returns POSITION_NONE, this call makes the pager drop and
            // re-instantiate each page instead of keeping it in place.
            pagerAdapter.notifyDataSetChanged();

            // The pager moves one page forward immediately and one page back after 100 ms. For
            // example, a pager on page 2 goes to 3 and then returns to 2, so the neighbours are
            // laid out again after the data change.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            });
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }, 100);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.invitation_edit_list_layout);

        Intent data = getIntent();
        // The model must be read before setupPager, because the adapter's getCount reads
        // cardListModel as soon as the adapter is set.
        cardListModel = (CardListModel) data.getSerializableExtra("card_list_model");

        bindViews();
        setupPager();

        // Paired with the unregister call in onDestroy, which uses the same channel name and
        // listener instance.
        EventBus.getInstance("invitation_save_success").register(saveSuccessListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.createWeddingEdit: {
                jumpActivity(EditInvitationInfoActivity.class);
            }
            break;
            case R.id.createWeddingCardPic: {
                jumpActivity(TemplatesActivity.class);
            }
            break;
            case R.id.music_layout: {
                Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖", "B_BianJiXiTie_Music", "音乐");
                Intent intent = new Intent(EditInvitationActivity.this, SelectMusicActivity.class);
                jumpActivity(intent);
            }
            break;
            // Passes the current model to the reorder and delete screen under the key
            // "param_cardlist_model".
            case R.id.shanchu_layout: {
                Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖", "B_BianJiXiTie_DiaoXuShanChu", "调序删除");
                Intent intent = new Intent(EditInvitationActivity.this, InvitationDSPActivity.class);
                intent.putExtra("param_cardlist_model", cardListModel);
                jumpActivity(intent);
            }
            break;
            // Preview opens the model's preview URL with a fixed title and a right-button label
            // for sending. The scaled cover image is attached only when the page-0 fragment
            // exists.
            case R.id.see_layout: {
                Analytics.sendEvent(EditInvitationActivity.this, "编辑喜帖", "B_BianJiXiTie_Preview", "预览");
                Intent intent = new Intent(EditInvitationActivity.this, PreviewWebViewActivity.class);
                intent.putExtra("url", cardListModel.getPreviewUrl());
                intent.putExtra("param_from", "1");
                intent.putExtra("param_cardlist_model", cardListModel);

                if (firstFragment != null)
                    // 首页截图作为分享缩略图
                    intent.putExtra("cover_bitmap", BitmapUtils.scaleBitmap(firstFragment.getPageSnapshot(), 10, 10));

                intent.putExtra("statModel", new StatModel(AppPage.P_BianJiXiTie_Preview));
                intent.putExtra("hiddenTitleView", false);
                intent.putExtra("title", "喜帖预览");
                intent.putExtra("right", "发送");
                jumpActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops save events from reaching this destroyed
        // activity.
        if (saveSuccessListener != null) {
            EventBus.getInstance("invitation_save_success").unregister(saveSuccessListener);
        }
        // Recycles whichever bitmap was used last, whether a loaded image or a page snapshot.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * Each page is a fragment that receives its position and the whole model through its
     * arguments.
     */
    private class InvitationPagerAdapter extends FragmentPagerAdapter {

        public InvitationPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentCache = new SparseArray<InvitationCardPageFragment>();
        }

        @Override
        public InvitationCardPageFragment getItem(int position) {

            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putSerializable("param_cardlist_model", cardListModel);

            // Fragment.instantiate creates the fragment by class name and attaches the argument
            // Bundle.
            InvitationCardPageFragment mFaceItemFragment = (InvitationCardPageFragment) Fragment.instantiate(EditInvitationActivity.this,
                    InvitationCardPageFragment.class.getName(), args);

            // Remembers the page-0 fragment so that sharing and preview can take its snapshot.
            if (position == 0) {
                firstFragment = mFaceItemFragment;
            }

            return mFaceItemFragment;
        }

        @Override
        public int getCount() {
            // With fewer than 12 model pages, one extra slot is added after them; at 12 or more,
            // the count equals the page count. For example, 5 pages give 6 items, 11 give 12, and
            // 12 give 12.
            return cardListModel.getPageModels().size() < 12 ? cardListModel.getPageModels().size() + 1 : cardListModel.getPageModels().size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private void validateMusic() {
        if (cardListModel.getAudiosModel() != null && TextUtils.isEmpty(cardListModel.getAudiosModel().getMusicId()) || cardListModel.getAudiosModel().getMusicId().equals("0")) {
            // 未设置音乐时抛出空指针异常
            throw new NullPointerException();
        }
    }

    /**
     * Accepts only CardListModel payloads and ignores anything else. After the field is replaced,
     * getCount and newly created fragments use the new model.
     */
    ResultCallback3 saveSuccessListener = new ResultCallback3() {

        @Override
        public void onResult(Object object) {
            if (object instanceof CardListModel) {
                cardListModel = (CardListModel) object;
                refreshPager();
            }
        }
    };

    @Override
    public Object initAnalyticsScreenName() {
        // A fixed screen name for analytics.
        return "酒店编辑喜帖";
    }

    /**
     * 分享喜帖
     */
    private void reportShareStat(String ext) {
        // Reports the template id, an empty second argument and the channel label. Each channel
        // case calls this before its network check, so a share attempt is counted even when the
        // offline toast is shown.
        Analytics.INSTANCE.reportShare(cardListModel.getTplId(), "", ext);
    }

}
