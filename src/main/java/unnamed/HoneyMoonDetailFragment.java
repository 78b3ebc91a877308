/*
 * Shows the detail page of one honeymoon travel product. It requests the product by id, and once
 * the result code is "1" it fills in images, title, packages, flights, content sections and
 * coupons. It then wires the buttons for sharing, calling, ordering, paying, coupons and the info
 * pages. All binding and handlers read the same cache bean, taken from ViewCacheManager when the
 * view is created. selectedPackage holds the package chosen on screen, and paying and ordering use
 * it. Call setProductId before the view is created, because loadDetail sends productId from
 * createContentView.
 */
package unnamed;

import com.torvara.android.apihepler.OrderApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.cachebean.HoneyMoonCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.card.CouponModel;
import com.torvara.android.model.honeymoon.ItemContentModel;
import com.torvara.android.model.honeymoon.ItemImageModel;
import com.torvara.android.model.honeymoon.ItemPriceModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.CouponDialogActivity;
import com.torvara.android.view.common.InformativeImageActivity;
import com.torvara.android.view.honeymoon.HoneyMoonImageActivity;
import com.torvara.android.view.honeymoon.HoneyMoonOrderSuccessActivity;
import com.torvara.android.view.honeymoon.SignFeeBookActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.DxlInfoBar;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTopControllerView;
import com.torvara.android.widget.pay.DiscountLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HoneyMoonDetailFragment extends BaseFragment2 {
    private DxlImageRollView imageRollView;
    private TextView displayPriceText;
    private TextView displayNameText;
    private FrameLayout flightLayout;
    private TextView titleText;
    // 签证
    private DxlInfoBar visaBar;
    // 费用说明
    private DxlInfoBar priceBar;
    // 预订须知
    private DxlInfoBar appointmentBar;

    private LinearLayout infoContainer;

    private FlightFragment flightFragment;

    private DxlTopControllerView titleController;

    /**
     * Set to true only when the load result code is "1"; until then onRight02Click ignores share
     * taps.
     */
    private boolean detailLoaded;

    /**
     * Holds the bitmap from the latest share image load; each share request replaces it before it
     * is handed to the share call.
     */
    private Bitmap shareBitmap;

    /**
     * Hidden until bindDetail makes it visible, so the bottom action bar only appears for a detail
     * that loaded.
     */
    private View orderLayout;
    // 价格弹层
    private DxlInfoBar selectPackageBar;

    // 马上咨询
    private View consultantButton;
    // 联系顾问
    private DxlInfoBar phoneNumBar;
    // 查询行程、档期
    private View orderButton;

    /**
     * Built on the first showPackageDialog call and reused after that, so its rows reflect
     * packageModels as they were at first open.
     */
    private Dialog packageDialog;

    /**
     * Assigned only when the dialog is built; packageClickListener walks its children to reset
     * every checkbox.
     */
    private LinearLayout packageContainer;

    /**
     * Package marked in the dialog but not applied yet; the OK button passes it to selectPackage,
     * which ignores null, so OK without a tap keeps the current package.
     */
    private ItemPriceModel pendingPackage;

    /**
     * Set only through selectPackage; the pay button and submitOrder read it, and it stays null
     * until bindDetail has run selectDefaultPackage.
     */
    private ItemPriceModel selectedPackage;

    private Button packageOkButton;

    private View payButton;
    private DxlInfoBar couponBar;

    private DxlLoadingLayout loadingLayout;

    /**
     * Shared source of all displayed data; assigned in createContentView before loadDetail, which
     * reads its code and message on success.
     */
    private HoneyMoonCacheBean cache;
    /**
     * Filled by selectDefaultPackage from the cache; showPackageDialog builds one row per entry.
     */
    private List<ItemPriceModel> packageModels;

    /**
     * Must run before createContentView, because loadDetail sends the id it holds at that moment.
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Defaults to the empty string, which is sent as the id if setProductId is never called.
     */
    private String productId = "";

    /**
     * The cache lookup and every findViewById come before loadDetail, because the request
     * callbacks and bindDetail use loadingLayout, cache and the bound views.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // 获取缓存
        cache = (HoneyMoonCacheBean) ViewCacheManager
                .getCacheFromTag("b1");
        View rootView = inflater.inflate(R.layout.view_honey_moon_detail, null);
        // 初始化view控件
        initBaseViews();
        // 初始化标题栏
        titleController = (DxlTopControllerView) rootView
                .findViewById(R.id.title_view);
        titleController.setNormalRight01ViewResId(-1);
        titleController.notifyViewBackground();
        titleController.setOnTitleControllerListener(titleListener);

        visaBar = (DxlInfoBar) rootView.findViewById(R.id.ib_visa);
        priceBar = (DxlInfoBar) rootView.findViewById(R.id.ib_price);
        appointmentBar = (DxlInfoBar) rootView.findViewById(R.id.ib_appointment);

        infoContainer = (LinearLayout) rootView
                .findViewById(R.id.lv_honey_moon_info);

        loadingLayout = (DxlLoadingLayout) rootView
                .findViewById(R.id.loadingLayout);

        imageRollView = (DxlImageRollView) rootView
                .findViewById(R.id.image_roll_view);

        titleText = (TextView) rootView.findViewById(R.id.title_text);
        displayPriceText = (TextView) rootView
                .findViewById(R.id.display_package_price);
        displayNameText = (TextView) rootView
                .findViewById(R.id.display_package_name);
        flightLayout = (FrameLayout) rootView
                .findViewById(R.id.fl_flight_layout);

        selectPackageBar = (DxlInfoBar) rootView
                .findViewById(R.id.select_package_bar);

        phoneNumBar = (DxlInfoBar) rootView.findViewById(R.id.phone_num_bar);

        orderButton = rootView.findViewById(R.id.order_btn);
        orderLayout = rootView.findViewById(R.id.order_layout);
        consultantButton = rootView.findViewById(R.id.online_consultant);
        payButton = rootView.findViewById(R.id.pay_btn);
        couponBar = (DxlInfoBar) rootView.findViewById(R.id.coupon);
        //加载详情
        loadDetail();

        return rootView;
    }

    // 拨打服务电话
    private void callServicePhone() {
        String thirdCall = cache.getThirdCall();
        // A number containing '#' is shown as a fixed contact label rather than the raw string,
        // which matches how bindDetail blanks the phone bar title.
        if (thirdCall.contains("#")) {
            thirdCall = "联系客服";
        }
        // Only the label is replaced; the dialled string keeps the real number, with each '#'
        // percent-encoded by Uri.encode, so "123#4" becomes "tel:123%234" and the '#' is not read
        // as a URI fragment.
        final String thirdCallString = cache.getThirdCall().replaceAll("#", Uri.encode("#"));
        ActionSheetDialog.showSheet(context, "",
                new String[] { thirdCall }, "",
                new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onItemSelected(int which) {
                        // The sheet shows one item, so index 0 is the only case handled; the style
                        // array has four entries, but only one item is listed.
                        switch (which) {
                            case 0:
                                Analytics.onEventWithParams(context,
                                        "蜜月详情页",
                                        "B_MiYueDetail_CallSJ_Phone",
                                        "蜜月套系底页_联系顾问_号码", null);
                                // The call intent is only sent when some app can handle the call.
                                // Otherwise choosing the number does nothing.
                                Intent intent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + thirdCallString));
                                if (intent.resolveActivity(context.getPackageManager()) != null) {
                                    jumpActivity(intent);
                                }
                                break;
                        }
                    }
                }, new int[] { R.style.text_18_ff6e6e,
                        R.style.text_18_666666, R.style.text_18_666666,
                        R.style.text_18_666666 });
    }

    /**
     * Holds the views of one content row; HoneyMoonInfoAdapter stores it as the row's tag and
     * reads it back when a row view is passed in again.
     */
    class HoneyMoonInfoViewHolder {
        private TextView titleView;
        private TextView contentView;
        private View imagesLayout;
        private TextView imageCountView;
        private View textLayout;
        private View moreLayout;

        private DxlImageLayout image1;
        private DxlImageLayout image2;
        private DxlImageLayout image3;

    }

    /**
     * Handles the title bar: share (right 02), back (finish), and an empty right 01 handler.
     */
    private DxlTopControllerView.OnTitleControllerListener titleListener = new DxlTopControllerView.OnTitleControllerListener() {
        @Override
        public void onRight02Click() {
            // 在数据还没加载完成时，点击分享不做任何处理
            if (!detailLoaded) {
                return;
            }
            Analytics.sendEvent(context, "蜜月详情页",
                    "MiYueDetail_Share", "分享");
            showShareDialog();
        }

        @Override
        public void onRight01Click() {
        }

        @Override
        public void onBackClick() {
            // Closes the whole host activity, not just this fragment.
            finishActivity();
        }
    };

    /**
     * Shows the flight section only when the cache has at least one flight model; otherwise the
     * container is hidden.
     */
    private void showFlightInfo() {
        if (cache.getFlightModels().size() > 0) {
            flightLayout.setVisibility(View.VISIBLE);
            // The fragment is created once and reused, so later calls add the same instance again
            // through FilterFragmentHelper.
            if (flightFragment == null) {
                flightFragment = new FlightFragment();
            }
            FilterFragmentHelper.addFragment(context, flightFragment,
                    R.id.fl_flight_layout);
        } else {
            flightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the content sections as plain child views of infoContainer, with the adapter used
     * only as a row factory.
     */
    private void showContentInfo() {
        HoneyMoonInfoAdapter adapter = new HoneyMoonInfoAdapter(cache.getContentModels());

        if (cache.getContentModels().size() > 0) {
            infoContainer.setVisibility(View.VISIBLE);
            // Runs before the divider and rows are added, so the section starts from an empty
            // container each time.
            removeAllChildView();
            infoContainer.addView(ViewFactory2.createDivider(context));
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView is passed for every position, so each row is inflated fresh
                // and no row view is reused.
                infoContainer.addView(adapter.getView(i, null, null));
            }
        } else {
            infoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the first price model as the current package and shows the package selector only
     * when there is more than one to choose from.
     */
    private void selectDefaultPackage() {
        packageModels = cache.getPriceModels();
        // get(0) needs at least one price model; with an empty list this throws before flights and
        // content are bound.
        selectPackage(packageModels.get(0));
        if (packageModels.size() > 1) {
            selectPackageBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the product detail for productId, with loadingLayout attached to the request
     * config.
     */
    private void loadDetail() {
        // 拼装请求
        ApiRequest2.RequestConfig config = new ApiRequest2.RequestConfig()
                .addLoadingLayouts(loadingLayout).build();
        // 创建Api接口
        DestinationRequest request = new DestinationRequest(config);
        // 执行请求
        request.execute(new BusinessHandler(context) {

            @Override
            public void onSuccess(Object data) {
                loadingLayout.cancleProgress();
                // Only code "1" counts as success; any other code, including null, shows the
                // message and closes the page.
                if ("1".equals(cache.getCode())) {
                    detailLoaded = true;
                    bindDetail();
                } else {
                    showToast(cache.getMsg());
                    // The activity finishes 200 ms after the toast is shown rather than at once.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finishActivity();
                        }
                    }, 200);
                }
            }

            @Override
            public void onFailure(RequestError error) {
                // On a failed request the page stays open and the loading layout switches to its
                // load-failed state.
                loadingLayout.cancleProgress();
                loadingLayout.showErrorLoadFail();
            }
        }, productId);
    };

    /**
     * Fills the page from the cache after a successful load. setupListeners runs first, so every
     * control is wired before it becomes visible.
     */
    private void bindDetail() {
        // 初始化对应事件
        setupListeners();

        imageRollView
                .initImageRollView((ArrayList<String>) cache.getImgUrls(),
                        true);
        // Inflates a departure city label ("<city>出发") and pins it to the bottom edge of the image
        // roll view, spanning its full width.
        View view = View.inflate(context, R.layout.honeymoon_flight_city_layout,
                null);
        TextView flightCityText = (TextView) view
                .findViewById(R.id.flight_city_text);
        flightCityText.setText(cache.getCity() + "出发");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        imageRollView.addViewForFrameLayout(view, lp);

        titleText.setText(cache.getTitleName());

        String info = cache.getThirdCall();
        // Same '#' rule as callServicePhone: such a number leaves the phone bar title empty.
        if (info.contains("#")) {
            info = "";
        }
        phoneNumBar.setTitleName(info);

        // Package selection has to precede orderLayout becoming visible so the price texts and
        // selectedPackage are set before the pay and order buttons can be tapped.
        selectDefaultPackage();
        showFlightInfo();
        showContentInfo();

        orderLayout.setVisibility(View.VISIBLE);

        // The coupon bar is shown, with the first coupon's name, only when the coupon list is not
        // empty; otherwise it is left in its layout state.
        if (!cache.getCouponModels().isEmpty()) {
            couponBar.setVisibility(View.VISIBLE);
            couponBar.setTitleName(cache.getCouponModels().get(0).getCouponName());
        }
    }

    /**
     * Makes a package current and shows it in three places; a display price of "2999" is shown as
     * "¥2999/人". A null argument changes nothing.
     */
    private void selectPackage(ItemPriceModel packageModel) {
        if (packageModel == null) {
            return;
        }
        selectedPackage = packageModel;
        displayPriceText.setText("¥" + packageModel.getDisplayPrice() + "/人");
        displayNameText.setText(packageModel.getName());
        selectPackageBar
                .setTitleName("已选: " + packageModel.getName());
    }

    /**
     * Wires image scroll styling, image taps and every action view. All action views share
     * actionClickListener, which dispatches on view id.
     */
    private void setupListeners() {
        imageRollView
                .getViewTreeObserver()
                .addOnScrollChangedListener(
                        new ViewTreeObserver.OnScrollChangedListener() {

                            // 添加图片滚动监听
                            public void onScrollChanged() {
                                // On each scroll, compares the on-screen bottom of the image roll
                                // with the bottom of the title bar. With the title at y=50 and
                                // height 100, the limit is 150; an image at y=-300 with height 400
                                // ends at 100, which is at or above 150, so the title bar gets
                                // setNormalRes(true).
                                int[] location = new int[2];
                                titleController.getLocationOnScreen(location);
                                final int fBLimit = location[1]
                                        + titleController.getMeasuredHeight();
                                final int[] location1 = new int[2];
                                imageRollView.getLocationOnScreen(location1);
                                if (location1[1]
                                        + imageRollView.getMeasuredHeight() <= fBLimit) {
                                    titleController.setNormalRes(true);
                                } else {
                                    titleController.setNormalRes(false);
                                }
                                // Called on every scroll change so the title bar background
                                // follows whichever state was just set.
                                titleController.notifyViewBackground();
                            }
                        });
        imageRollView
                .setOnImageRollViewClickListener(new DxlImageRollView.OnImageClickListener() {
                    @Override
                    public void onItemClick(View view, int index) {
                        Analytics.sendEvent(context,
                                "蜜月详情页",
                                "MiYueDetail_BigPictures", "查看大图");
                        // 打开相册
                        openImageGallery(
                                (ArrayList<String>) cache.getImgUrls(),
                                cache.getImgModels(),
                                index);
                    }
                });

        payButton.setOnClickListener(actionClickListener);
        selectPackageBar.setOnClickListener(actionClickListener);
        consultantButton.setOnClickListener(actionClickListener);
        phoneNumBar.setOnClickListener(actionClickListener);
        orderButton.setOnClickListener(actionClickListener);
        visaBar.setOnClickListener(actionClickListener);
        priceBar.setOnClickListener(actionClickListener);
        appointmentBar.setOnClickListener(actionClickListener);
        couponBar.setOnClickListener(actionClickListener);
    }

    // 分享提交到第三方
    private void showShareDialog() {
        ShareManager.getInstance().showShareDialog(context, new SharParamter().getData(productId, "", getActivity()),
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // String.valueOf turns a missing tag into "null", which matches no
                        // platform, so nothing is shared.
                        String tag = String.valueOf(view.getTag());
                        shareToPlatform(tag);
                    }
                });
    }

    /**
     * Nothing is shared when the product has no images, because every branch runs inside the
     * image-load callback.
     */
    private void shareToPlatform(final String shareType) {

        if (!(cache.getImgUrls() == null || cache.getImgUrls().isEmpty())) {
            // The first product image is the share thumbnail; it is loaded asynchronously, and the
            // share call runs only when loading completes.
            final String shareImagePath = cache.getImgUrls().get(0);

            ImageLoader.getInstance().loadImage(shareImagePath, BaseFragment2.imageOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            shareBitmap = loadedImage;
                            // Four tags are handled. WeChat friend and timeline send the bitmap,
                            // with the last flag set to true only for timeline. QQ gets the image
                            // path instead of the bitmap. Weibo gets a single text with the URL
                            // appended. Every link is the share URL plus the same utm query.
                            if (shareType.equals("weixin_friend")) {
                                ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareWechatWebpage(context,shareBitmap,
                                        cache.getTitleName(),
                                        "绝佳蜜月圣地，量身定制，为您打造一次难忘的亲密旅行！",
                                        cache.getShareUrl() + "?utm_source=SNS&utm_medium=share", false);
                            } else if (shareType.equals("weixin_timeline")) {
                                ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareWechatWebpage(context,shareBitmap,
                                        cache.getTitleName(), cache.getTitleName(),
                                        cache.getShareUrl() + "?utm_source=SNS&utm_medium=share", true);
                            } else if (shareType.equals("qq_client")) {
                                ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareQqFriend(context,cache.getTitleName(),
                                        "绝佳蜜月圣地，量身定制，为您打造一次难忘的亲密旅行！",
                                        cache.getShareUrl() + "?utm_source=SNS&utm_medium=share", shareImagePath);
                            } else if (shareType.equals("weibo")) {
                                ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true)).shareWeiboBitmap(context,shareBitmap," 绝佳蜜月圣地，量身定制，@婚嫁助手 为您打造一次难忘的亲密旅行！ "+cache.getTitleName()+" "
                                        + "，在蓝天下尽情放松，来这儿寻找梦想中的度假天堂。"
                                        + cache.getShareUrl() + "?utm_source=SNS&utm_medium=share");
                            }
                        }
                    });
        }
    }

    // 选择套餐的视图处理逻辑
    private View createPriceItemView(final ItemPriceModel pricePackage,
                                     boolean isSelected) {
        View itemView = View
                .inflate(context, R.layout.item_honey_moon_price, null);
        TextView name = (TextView) itemView.findViewById(R.id.name);
        name.setText(pricePackage.getName());

        TextView price = (TextView) itemView.findViewById(R.id.price);
        price.setText("¥" + pricePackage.getDisplayPrice() + "/人");

        itemView.setTag(itemView.getId(), pricePackage);

        // The row is clickable only when its display price is not null and the product has more
        // than one package, so with a single package the row cannot be tapped.
        if (pricePackage.getDisplayPrice() != null && cache.getPriceModels().size() > 1) {
            itemView.setOnClickListener(packageClickListener);
        }

        return itemView;
    }

    // 选择套餐
    private ViewClickListener packageClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View v) {
            ItemPriceModel pricePackage = (ItemPriceModel) v.getTag(v.getId());
            if (pricePackage != null) {
                // Every row is reset to unchecked first, so exactly one checkbox shows as checked
                // after a tap.
                for (int i = 0; i < packageContainer.getChildCount(); i++) {
                    View checkbox = packageContainer
                            .getChildAt(i).findViewById(R.id.checkbox_img);
                    checkbox.setBackgroundResource(R.drawable.icon_select);
                }
                View checkbox = v
                        .findViewById(R.id.checkbox_img);
                checkbox.setBackgroundResource(R.drawable.icon_selected);

                pendingPackage = pricePackage;
            }
        }
    };

    // 各个模块点击
    private ViewClickListener actionClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.ib_appointment:
                    // 各交互点埋点
                    Analytics.onEventWithParams(context,
                            "蜜月详情页",
                            "B_MiYueDetail_Yuding",
                            "预订须知", null);
                    // The three info bars open the same screen and differ only in "position": 2
                    // for booking notes, 1 for fee notes, 0 for visa.
                    intent = new Intent(context, SignFeeBookActivity.class);
                    intent.putExtra("position", 2);
                    jumpActivity(intent);
                    break;
                case R.id.ib_price:
                    // 各交互点埋点
                    Analytics.onEventWithParams(context,
                            "蜜月详情页",
                            "B_MiYueDetail_Feiyong",
                            "费用说明", null);
                    intent = new Intent(context, SignFeeBookActivity.class);
                    intent.putExtra("position", 1);
                    jumpActivity(intent);
                    break;
                case R.id.ib_visa:
                    // 各交互点埋点
                    Analytics.onEventWithParams(context,
                            "蜜月详情页",
                            "B_MiYueDetail_Qianzheng",
                            "签证须知", null);
                    intent = new Intent(context, SignFeeBookActivity.class);
                    intent.putExtra("position", 0);
                    jumpActivity(intent);
                    break;
                case R.id.select_package_bar:
                    // 选择套餐
                    showPackageDialog();
                    break;
                case R.id.phone_num_bar:
                    // 各交互点埋点
                    Analytics.onEventWithParams(context,
                            "蜜月详情页",
                            "B_MiYueDetail_Call",
                            "蜜月套系底页_联系顾问", null);
                    // The call sheet opens only if the permission is granted; a denial does
                    // nothing.
                    permissionsHelper.requestPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            callServicePhone();
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                    break;
                case R.id.order_btn:
                    // 各交互点埋点
                    Analytics.onEventWithParams(context,
                            "蜜月详情页",
                            "B_MiYueDetail_Schedule",
                            "蜜月套系底页_查询行程档期", null);
                    // 查询行程
                    LoginHelper.requireLogin(context, new LoginCallback() {
                        @Override
                        public void onLoginSuccess(boolean isLogin) {
                            if (isLogin) {
                                submitOrder();
                            } else {
                                showToast("请先登录");
                            }
                        }

                        @Override
                        public void onLoginFailure() {

                        }
                    });
                    break;
                case R.id.online_consultant:
                    // 各交互点埋点
                    Analytics.onEventWithParams(context,
                            "蜜月详情页",
                            "B_MiYueDetail_ZiXun",
                            "蜜月套系底页_在线咨询", null);
                    // 马上咨询
                    LoginHelper.requireLogin(context, new LoginCallback() {
                        @Override
                        public void onLoginSuccess(boolean isLogin) {
                            // Unlike the order button, the chat is started on any login success
                            // callback, whatever the isLogin flag says.
                            ServiceChatHelper.INSTANCE.startChat(context, "蜜月详情页");
                        }

                        @Override
                        public void onLoginFailure() {

                        }
                    });
                    break;
                case R.id.pay_btn:
                    // 各交互点埋点
                    Analytics.onEventWithParams(context,
                            "蜜月详情页",
                            "B_MiYueDetail_ZhiFu",
                            "蜜月套系底页_付款", null);
                    // 支付
                    OverseasCitySelectFragment fragment = new OverseasCitySelectFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("key_city_array",cache.getCity());
                    bundle.putString("key_name",cache.getTitleName());
                    bundle.putString("key_bizname",cache.getBizName());
                    // With no product images, an empty string is passed as the image so the key is
                    // always present.
                    if (!(cache.getImgUrls() == null || cache.getImgUrls().isEmpty())) {
                        bundle.putString("key_image",cache.getImgUrls().get(0));
                    }else {
                        bundle.putString("key_image","");
                    }
                    // Passes whichever package is current at the moment of the tap, the default or
                    // one committed through the dialog.
                    bundle.putSerializable("key_package_model",selectedPackage);
                    fragment.setArguments(bundle);
                    FragmentContainerActivity.pendingFragment = fragment;
                    jumpActivity(FragmentContainerActivity.class);
                    break;
                case R.id.coupon:
                    // 优惠券
                    CommCardModel card = new CommCardModel();
                    card.setCoupons(cache.getCouponModels());
                    card.setServiceType(DiscountLayout.BusinessType.HONEYMOON.getValue());
                    Intent couponIntent = new Intent(context,
                            CouponDialogActivity.class);
                    couponIntent.putExtra("data", card);

                    LeadsModel couponLeads = new LeadsModel();
                    couponLeads
                            .setDetail(ParamSigner.buildDetail(
                                    cache.getBizName(),
                                    "App蜜月游优惠券领取"));
                    couponLeads.setOrder_from(51);
                    couponLeads.setService_type("9");
                    Bundle couponBundle = new Bundle();
                    couponBundle.putSerializable("couponLeads", couponLeads);
                    couponIntent.putExtras(couponBundle);
                    jumpActivity(couponIntent);
                    break;
                // Any other id only logs the travel-notes analytics event and opens nothing.
                default:
                    // 各交互点埋点
                    Analytics.sendEvent(context,
                            "蜜月详情页",
                            "MiYueDetail_Travels",
                            "蜜月游记");
                    break;
            }
        }
    };

    // 提交订单
    private void submitOrder() {
        OrderApi api = new OrderApi(new ApiRequest2.RequestConfig().enableCache().build());
        String extra_info = "";
        // The progress indicator is shown before anything else, and both callbacks dismiss it.
        showProgress("");
        JSONObject json = new JSONObject();
        // Any exception while building the JSON, including a null selectedPackage, is caught;
        // extra_info then stays "" and the order is still sent.
        try {
            json.put("_name", cache.getTitleName());
            json.put("_skuname", selectedPackage.getName());
            json.put("_skudisplayprice", selectedPackage.getDisplayPrice());
            json.put("_traveldate", "");
            extra_info = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The submit call sits in finally, so it runs whether or not the JSON was built; 22
            // and "9" are passed in the same places as order_from and service type below.
            api.submitOrder(new BusinessHandler(context) {
                @Override
                public void onSuccess(Object data) {
                    dismissProgress();
                    OrderModel model = (OrderModel) data;
                    // A response code other than "1" shows the server message and stays on the
                    // page.
                    if ("1".equals(model.getCode())) {
                        Intent intent = new Intent(context,
                                HoneyMoonOrderSuccessActivity.class);
                        intent.putExtra("model", selectedPackage);
                        intent.putExtra("mobile", "");
                        intent.putExtra("order_from", 22);
                        jumpActivity(intent);
                    } else {
                        showToast(model.getMsg());
                    }
                }

                @Override
                public void onFailure(RequestError requestError) {
                    dismissProgress();
                    showToast("提交失败，请重试");
                }
            }, 22, "9", extra_info);
        }

    }

    /**
     * Opens the package chooser, building it once on first use.
     */
    private void showPackageDialog() {
        if (packageDialog == null) {
            View dialogView = View.inflate(context,
                    R.layout.honeymoon_select_package_layout, null);
            packageContainer = (LinearLayout) dialogView
                    .findViewById(R.id.package_container);

            // The second argument to createPriceItemView is true only for the first row.
            for (int i = 0; i < packageModels.size(); i++) {
                View itemView = createPriceItemView(packageModels.get(i), i == 0);
                packageContainer.addView(itemView);
            }

            // On first build, the first row's checkbox is marked checked to match the default
            // package; getChildAt(0) needs packageModels to be non-empty.
            ImageView checkbox = (ImageView) packageContainer.getChildAt(0)
                    .findViewById(R.id.checkbox_img);
            checkbox.setBackgroundResource(R.drawable.icon_selected);

            packageOkButton = (Button) dialogView
                    .findViewById(R.id.select_package_ok_btn);
            packageOkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies pendingPackage; if no row was tapped it is still null and
                    // selectPackage keeps the current package.
                    selectPackage(pendingPackage);
                    packageDialog.dismiss();
                }
            });

            packageDialog = new Dialog(context, R.style.TorvaraDialog_Alert);
            packageDialog.setContentView(dialogView);
        }

        // The width is set after show() and on every show, stretching the dialog to the full
        // screen width.
        packageDialog.show();
        WindowManager.LayoutParams params = packageDialog.getWindow()
                .getAttributes();
        params.width = DeviceUtils.getScreenWidth();
        packageDialog.getWindow().setAttributes(params);
    }

    /**
     * Maps an icon string through NumberUtils.parseLevel to a circle drawable: level 0 gives
     * yellow, 1 gives blue, 2 and any other level give green.
     */
    private Drawable getIconDrawable(String icon) {
        int selectIcon = R.drawable.shape_hollow_green_circle;
        switch (NumberUtils.parseLevel(icon)) {
            case 0:
                selectIcon = R.drawable.shape_hollow_yellow_circle;
                break;
            case 1:
                selectIcon = R.drawable.shape_hollow_blue_circle;
                break;
            case 2:
                selectIcon = R.drawable.shape_hollow_green_circle;
                break;
            default:
                break;
        }
        return getResources().getDrawable(selectIcon);
    }

    /**
     * Hands the gallery the URL list, the start index and the image models, the models passed as
     * one serializable list.
     */
    private void openImageGallery(ArrayList<String> listUrl,
                                  List<ItemImageModel> imgModels, int startIndex) {
        Intent intent = new Intent(context, HoneyMoonImageActivity.class);
        intent.putStringArrayListExtra("urls", listUrl);
        intent.putExtra("startIndex", startIndex);
        Bundle bundle = new Bundle();
        bundle.putSerializable("imgModel", (Serializable) imgModels);
        intent.putExtras(bundle);
        jumpActivity(intent);
    }

    /**
     * Builds the content section rows. Each row shows a title with a coloured level icon, the
     * text, and up to three thumbnails.
     */
    class HoneyMoonInfoAdapter extends BaseAdapter {
        private int[] barColors = new int[3];
        private List<ItemContentModel> items;

        public HoneyMoonInfoAdapter(List<ItemContentModel> items) {
            this.items = items;
            // 图片数量标签的背景色
            barColors[0] = Color.argb(0xe6, 0xfe, 0xc2, 0x39);
            barColors[1] = Color.argb(0xe6, 0x4d, 0xc9, 0xf7);
            barColors[2] = Color.argb(0xe6, 0x47, 0xcf, 0xaf);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the content model; the rows read items directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Row visibility depends on the image count. One image shows only image1. Two add image2
         * and the more layout. Three add image3 and the text layout. Four or more also show the
         * "共N张" count label.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemContentModel model = items.get(position);
            // A new holder is made on every call, but when convertView is passed in it is replaced
            // by the holder stored as the view's tag.
            HoneyMoonInfoViewHolder holder = new HoneyMoonInfoViewHolder();
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.item_honey_moon_info, null);

                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.imageCountView = (TextView) convertView.findViewById(R.id.tv_img_count);
                holder.imagesLayout = convertView.findViewById(R.id.rl_images);
                holder.textLayout = convertView.findViewById(R.id.rl_images_txt);
                holder.moreLayout = convertView.findViewById(R.id.rl_images_more);

                holder.image1 = (DxlImageLayout) convertView
                        .findViewById(R.id.iv_image1);
                holder.image2 = (DxlImageLayout) convertView
                        .findViewById(R.id.iv_image2);
                holder.image3 = (DxlImageLayout) convertView
                        .findViewById(R.id.iv_image3);

                convertView.setTag(holder);
            } else {
                holder = (HoneyMoonInfoViewHolder) convertView.getTag();
            }

            holder.titleView.setText(model.getName());
            Drawable iconDrawable = getIconDrawable(model.getIcon());
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
            holder.contentView.setText(model.getContent());

            if (model.getImgUrls() != null && model.getImgUrls().size() > 0) {
                holder.imageCountView.setVisibility(View.GONE);
                switch (model.getImgUrls().size()) {
                    case 1:
                        holder.imageCountView.setVisibility(View.GONE);
                        holder.image2.setVisibility(View.GONE);
                        holder.image3.setVisibility(View.GONE);
                        holder.textLayout.setVisibility(View.GONE);
                        holder.moreLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        holder.imageCountView.setVisibility(View.GONE);
                        holder.image3.setVisibility(View.GONE);
                        holder.textLayout.setVisibility(View.GONE);
                        holder.image2.setVisibility(View.VISIBLE);
                        holder.moreLayout.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        holder.imageCountView.setVisibility(View.GONE);
                        holder.image2.setVisibility(View.VISIBLE);
                        holder.image3.setVisibility(View.VISIBLE);
                        holder.textLayout.setVisibility(View.VISIBLE);
                        holder.moreLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.imageCountView.setVisibility(View.VISIBLE);
                        holder.image2.setVisibility(View.VISIBLE);
                        holder.image3.setVisibility(View.VISIBLE);
                        holder.textLayout.setVisibility(View.VISIBLE);
                        holder.moreLayout.setVisibility(View.VISIBLE);
                        holder.imageCountView.setText("共"
                                + model.getImgUrls().size() + "张");
                        // The label colour index is the icon level capped at 2, so levels 3 and
                        // above share the third colour.
                        holder.imageCountView
                                .setBackgroundColor(barColors[NumberUtils
                                        .parseLevel(model.getIcon()) > 2 ? 2
                                        : NumberUtils.parseLevel(model.getIcon())]);
                        break;
                }
                holder.imagesLayout.setVisibility(View.VISIBLE);

                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.image_load_default)
                        .showImageForEmptyUri(R.drawable.image_load_default)
                        .showImageOnFail(R.drawable.image_load_default)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();

                // Fewer images than three leave maxDisplay below three. Four or five images make
                // it 4 or 5, but the switch below has no case past 2, so at most three thumbnails
                // are ever loaded. With six or more images it is set to 3 directly.
                int maxDisplay = 3;
                if (model.getImgUrls().size() > 5) {
                    maxDisplay = 3;
                } else {
                    maxDisplay = model.getImgUrls().size();
                }

                for (int i = 0; i < maxDisplay; i++) {
                    switch (i) {
                        case 0:
                            holder.image1
                                    .setOnClickListener(imageClickListener);
                            // Each thumbnail carries the whole section model under its own id as
                            // the key, which imageClickListener reads back.
                            holder.image1.setTag(holder.image1.getId(), model);
                            holder.image1.displayImage(model.getImgUrls()
                                    .get(i));
                            break;
                        case 1:
                            holder.image2
                                    .setOnClickListener(imageClickListener);
                            holder.image2.setTag(holder.image2.getId(), model);
                            holder.image2.displayImage(model.getImgUrls()
                                    .get(i));
                            break;
                        case 2:
                            holder.image3
                                    .setOnClickListener(imageClickListener);
                            holder.image3.setTag(holder.image3.getId(), model);
                            holder.image3.displayImage(model.getImgUrls()
                                    .get(i));
                            break;
                    }
                }
            } else {
                // A section with a null or empty image list hides the whole image area.
                holder.imagesLayout.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Opens the informative image viewer with all images and names of the tapped thumbnail's
     * section, always starting at index 0 whichever thumbnail was tapped.
     */
    private ViewClickListener imageClickListener = new ViewClickListener() {
        @Override
        public void onViewClick(View view) {
            ItemContentModel model = (ItemContentModel) view.getTag(view.getId());
            Intent intent = new Intent(context, InformativeImageActivity.class);
            intent.putExtra("urls", (ArrayList<String>) model.getImgUrls());
            intent.putExtra("descriptions", (ArrayList<String>) model.getImgNames());
            intent.putExtra("startIndex", 0);
            jumpActivity(intent);
        }
    };

    @Override
    public Object getPageName() {
        return "蜜月详情页";
    }
}
