/*
 * Loads one wedding car's detail by id, fills the page, and turns the user's choices into cart
 * items or reservation orders. initView looks up the views, wires the listeners, subscribes to
 * cart-count events and starts the detail request. When the detail arrives, bindCarData fills the
 * page and builds the package tabs. One selection dialog, built on first use, drives a chain of
 * style, then color, then service time through three adapters. The packageMode flag decides
 * whether that chain reads and writes the single-car selection fields or the separate package
 * selection fields. Ordering passes through login; placeOrder builds a JSON total-and-cost summary
 * and submitOrder posts it, and package orders first list each car and apply the package discount.
 */
package com.torvara.android.view.weddingCar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.card.CouponModel;
import com.torvara.android.model.more.City;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.weddingCar.ShopcartItem;
import com.torvara.android.model.weddingCar.WeddingCar;
import com.torvara.android.model.weddingCar.WeddingCar.CarStyle.CarColor;
import com.torvara.android.model.weddingCar.WeddingCar.CarStyle.CarColor.CarTimePrice;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.CouponDialogActivity;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.AddSubNumView;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlImageRollView;
import com.torvara.android.widget.DxlInfoBar;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTopControllerView;
import com.torvara.android.widget.flowtag.FlowTagLayout;
import com.torvara.android.widget.pay.DiscountLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.ApiRequest2;
import unnamed.ChatLauncher;
import unnamed.CommonApi;
import unnamed.DeviceUtils;
import unnamed.DynamicPermissionsHelper;
import unnamed.EventBus;
import unnamed.FlowTagClickListener;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.BlankPage;
import unnamed.ParamSigner;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.Selectable;
import unnamed.ShareBase;
import unnamed.ShareManager;
import unnamed.NumberUtils;
import unnamed.WeddingCarApi;

/**
 * 婚车详情页
 */
public class WeddingCarDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Service type sent as an argument of the reservation request in submitOrder and stored on the
     * coupon leads model in the coupon click branch.
     */
    private final static String serviceType = "11";

    /**
     * Value of selectSource that marks the selection dialog as opened from the style bar, so
     * placeOrder takes the single-car price from the dialog header instead of the car's minimum
     * price.
     */
    private static final int SELECT_SOURCE_HEAD = 1;
    /**
     * Read from the "car_id" intent extra in initView. It is used for the detail request,
     * analytics parameters and the share panel.
     */
    private String carId;
    /**
     * Null until the detail request succeeds in loadCarDetail; bindCarData and everything it wires
     * up read from it after that point.
     */
    private WeddingCar car;
    /**
     * Starts at -1 and is set to SELECT_SOURCE_HEAD only by the style bar click. placeOrder resets
     * it to -1 on its first single-car use, so only one order after a style-bar opening uses the
     * header price.
     */
    private int selectSource = -1;
    private DxlTopControllerView titleView;
    private DxlImageRollView imageRollView;
    private TextView carTitleText;
    private TextView carPriceText;
    private TextView priceDescText, carPriceUnit;
    private TextView packagePriceText, packageOriginalPriceText, packageCutPriceText, packagePriceUnit, brandDescText;
    private DxlInfoBar phoneBar, couponBar, styleSelectBar;
    private LinearLayout packageTabContainer;
    private ImageView packageArrow, priceDescArrow;
    private LinearLayout moreMienLayout, brandImageContainer, packageLayout, packageContainer;
    private LinearLayout orderLayout, onlineConsultantLayout;
    private Button packageOrderButton, carOrderButton, addShopcartButton, selectStyleAddShopcartButton, selectedTimeButton, selectedPackageButton, selectedPackageTimeButton;
    private RelativeLayout shopcartLayout;
    private TextView shopcartCountText;
    private DxlImageLayout mienImage1, mienImage2, mienImage3;
    private Dialog styleDialog;
    private DxlImageLayout headCarImage;
    private TextView headCarTitle;
    private TextView headCarPrice;
    private TextView headCarLabel;
    private TextView headCarServiceTime;
    private GridView colorGrid;
    private ListView packageCountListView;
    private FlowTagLayout modelFlowLayout;
    private GridView timeGrid;
    private Button orderButton;
    private AddSubNumView headCarCountView;
    private View headCarCountLayout;
    private DxlLoadingLayout loadingLayout;
    /**
     * Becomes true at the same moment car is assigned. The title bar's share button checks it, so
     * showSharePanel and shareCar run only after car is set.
     */
    private boolean dataLoaded;
    /**
     * Holds the bitmap most recently loaded for sharing. Each share request replaces it in the
     * image loader callback.
     */
    private Bitmap shareBitmap;
    private TextView originalPriceText;

    /**
     * Subscribed in initView on the "wedding_car_refresh_shopcart_count" channel and unsubscribed
     * in onDestroy. A non-null result is cast to Integer, so whatever posts on that channel must
     * send an Integer count; a null result leaves the badge as it is.
     */
    private ResultCallback3 cartRefreshListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            if (result != null) {
                updateShopcartCount((Integer) result);
            }
        }
    };

    /**
     * Title bar callbacks. The share button does nothing until the detail has loaded, because
     * shareCar builds its links and title from car.
     */
    private DxlTopControllerView.OnTitleControllerListener titleListener = new DxlTopControllerView.OnTitleControllerListener() {
        @Override
        public void onRight02Click() {
            if (!dataLoaded) {
                return;
            }
            showSharePanel();
        }

        @Override
        public void onRight01Click() {
        }

        @Override
        public void onBackClick() {
            finishActivity();
        }
    };

    /**
     * Shared by every package tab button. A tap on the tab that is already selected returns early,
     * so neither the analytics event nor the rebuild of the package rows is repeated.
     */
    private OnClickListener packageTabListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == selectedPackageButton) {
                return;
            }
            Analytics.onEventWithParams(WeddingCarDetailActivity.this,
                    "婚车车系底板页", "B_HunChuDetail_TaocanTab", "婚车车系底板页_套餐tab", null);
            selectPackageTab((Button) v);
        }
    };
    /**
     * The single-car selections. Their tags hold the chosen CarStyle and CarColor. A non-null
     * selectedStyleView is what lets updateSelectedText write its summary. A non-null
     * selectedColorView is the flag that showOrderDialog and addToShopcart treat as "style already
     * chosen".
     */
    private TextView selectedStyleView;
    private View selectedColorView;

    /**
     * Called from initView after every view field is looked up, since each line here dereferences
     * one of them. Listeners for the mien images, the dialog buttons and the package tabs are
     * attached elsewhere, once those views exist.
     */
    private void bindListeners() {
        imageRollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int[] location = new int[2];
                titleView.getLocationOnScreen(location);
                int y = location[1] + titleView.getMeasuredHeight();
                int[] location1 = new int[2];
                imageRollView.getLocationOnScreen(location1);
                int y1 = location1[1] + imageRollView.getMeasuredHeight();
                // Compares the bottom edge of the image carousel with the bottom edge of the title
                // bar on screen. For example, a title bottom at y=200 and an image bottom at y=180
                // means the images have scrolled under the bar, so the bar switches to its normal
                // resources; at y=260 it switches back. notifyViewBackground then applies the
                // choice.
                if (y1 <= y) {
                    titleView.setNormalRes(true);
                } else {
                    titleView.setNormalRes(false);
                }
                titleView.notifyViewBackground();
            }
        });
        imageRollView.setOnImageRollViewClickListener(new DxlImageRollView.OnImageClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the full-screen preview of the carousel images at the tapped position.
                openImagePreview((ArrayList<String>) car.getImgs(), position);
            }
        });
        priceDescArrow.setOnClickListener(this);
        phoneBar.setOnClickListener(this);
        styleSelectBar.setOnClickListener(this);
        packageArrow.setOnClickListener(this);
        onlineConsultantLayout.setOnClickListener(this);
        packageOrderButton.setOnClickListener(this);
        carOrderButton.setOnClickListener(this);
        shopcartLayout.setOnClickListener(this);
        addShopcartButton.setOnClickListener(this);
        // The strike-through flag is OR-ed into the existing paint flags, so the other flags
        // already on these two price labels are kept.
        packageOriginalPriceText.getPaint().setFlags(packageOriginalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        couponBar.setOnClickListener(this);
    }

    /**
     * Lays out one tab per car package in rows of up to four, collapses every row after the first,
     * and selects the first tab. The package rows and the package price block come from that
     * selection.
     */
    private void buildPackageTabs() {

        // With no packages the method returns before any row is added. packageLayout is not made
        // visible here and selectedPackageButton stays null.
        if (car.getCarPackages().isEmpty()) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        int tabCount = 0;
        // The first row is added before the loop, with no top margin. Rows added inside the loop
        // get a 10dp top margin, and every row is 38dp tall.
        LinearLayout currentRow = (LinearLayout) inflater.inflate(R.layout.wedding_car_package_tab_row, null);
        packageTabContainer.addView(currentRow, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPixelSize(this, 38)));
        int[] tabIds = {R.id.package_tab_1, R.id.package_tab_2, R.id.package_tab_3, R.id.package_tab_4};
        for (int i = 0; i < car.getCarPackages().size(); i++) {
            // 每行最多 4 个套餐标签，超出后另起一行
            if (tabCount > 3) {
                tabCount = 0;
                currentRow = (LinearLayout) inflater.inflate(R.layout.wedding_car_package_tab_row, null);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils.dpToPixelSize(this, 38));
                params.topMargin = DeviceUtils.dpToPixelSize(this, 10);
                packageTabContainer.addView(currentRow, params);
            }
            // tabCount indexes the four fixed tab ids of the current row. With 6 packages, row one
            // uses tabs 1 to 4, and row two uses tabs 1 and 2 after tabCount wraps to 0. The
            // CarPackage is kept as the button's tag, and later handlers read the package back
            // from it.
            Button packageTabButton = (Button) currentRow.findViewById(tabIds[tabCount]);
            WeddingCar.CarPackage carPackage = car.getCarPackages().get(i);
            packageTabButton.setText(carPackage.getName());
            packageTabButton.setTag(carPackage);
            packageTabButton.setOnClickListener(packageTabListener);
            packageTabButton.setVisibility(View.VISIBLE);
            tabCount++;
        }
        // Starts collapsed, with only the first row visible. The expand arrow appears only when
        // there is a second row; with four or fewer packages it stays as the layout declares it.
        togglePackageTabs(false);
        if (packageTabContainer.getChildCount() > 1) {
            packageArrow.setVisibility(View.VISIBLE);
        }

        // Selects the first child of the first row, cast to Button. This relies on the row layout
        // placing tab 1 first.
        selectPackageTab((Button) ((LinearLayout) packageTabContainer.getChildAt(0)).getChildAt(0));
        packageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the detail for carId with caching on and the loading layout attached to the
     * request. On a failure, or a null result, car stays null and dataLoaded stays false, so the
     * page stays unfilled and sharing stays disabled.
     */
    private void loadCarDetail() {
        new WeddingCarApi(new ApiRequest2.RequestConfig().enableCache().addLoadingLayouts(loadingLayout).build())
                .loadDetail(new BusinessHandler(this) {
                    @Override
                    public void onSuccess(Object result) {
                        if (result != null) {
                            dataLoaded = true;
                            car = (WeddingCar) result;
                            bindCarData();
                        }
                    }

                    @Override
                    public void onFailure(RequestError errorInfo) {

                    }
                }, carId);
    }

    /**
     * Highlights the chosen tab and restyles the previously selected one. It then rebuilds the
     * package rows, a head car row followed by one row per package entry, and writes the package
     * totals.
     */
    private void selectPackageTab(Button packageTabButton) {
        if (selectedPackageButton != null && packageTabButton != selectedPackageButton) {
            selectedPackageButton.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_up);
            selectedPackageButton.setTextAppearance(this, R.style.text_14_333333);
        }
        selectedPackageButton = packageTabButton;
        packageTabButton.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_press);
        selectedPackageButton.setTextAppearance(this, R.style.text_14_ff3366);
        packageContainer.removeAllViews();
        // The head car row is built from the car itself rather than taken from the package. It
        // uses the first image, or "" when there are none, the minimum and original minimum
        // prices, and a count of 1.
        WeddingCar.CarPackage.CarPackageInfo headCarPackageInfo = new WeddingCar.CarPackage.CarPackageInfo();
        headCarPackageInfo.setCover(car.getImgs().isEmpty() ? ""
                : car.getImgs().get(0));
        headCarPackageInfo.setTitle(car.getTitle());
        headCarPackageInfo.setPrice(car.getPriceMin());
        headCarPackageInfo.setOriginalPrice(car.getOriginalPriceMin());
        headCarPackageInfo.setPriceUnit(car.getPriceUnit());
        headCarPackageInfo.setNum(1);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        packageContainer.addView(createPackageItemView(headCarPackageInfo, true), params);
        // Both totals start from the head car's single price. These strings, and every entry price
        // added below, go through Double.parseDouble, so a non-numeric value throws
        // NumberFormatException and stops the rebuild partway through.
        double originalTotalCost = Double.parseDouble(car.getOriginalPriceMin());
        double totalCost = Double
                .parseDouble(car.getPriceMin());
        WeddingCar.CarPackage carPackage = (WeddingCar.CarPackage) selectedPackageButton.getTag();
        for (int i = 0; i < carPackage.getPackageInfos().size(); i++) {
            WeddingCar.CarPackage.CarPackageInfo carPackageInfo = carPackage.getPackageInfos().get(i);
            packageContainer.addView(createPackageItemView(carPackageInfo, false), params);
            // Each entry adds price times its listed count. For example, a head car at 1500 plus
            // an entry of 800 × 2 gives totalCost 3100.
            originalTotalCost += Double.parseDouble(carPackageInfo.getOriginalPrice()) * carPackageInfo.getNum();
            totalCost += Double
                    .parseDouble(carPackageInfo.getPrice()) * carPackageInfo.getNum();
        }
        // 折扣后的套餐价，取整到十位
        int packagePrice = (int) (Math.round(totalCost
                * Double.parseDouble(carPackage.getDiscount()) / 1000) * 10);
        // The original total is rounded up to a whole number, so 3199.2 becomes 3200 before it is
        // shown and before the saving is computed.
        originalTotalCost = (double) ((int) Math.ceil(originalTotalCost));

        // Worked example: totalCost 3100 with discount "90" gives 3100 × 90 / 1000 = 279, rounded
        // to 279 and times 10, so packagePrice is 2790. With an original total of 3200, the saving
        // label then reads 3200 − 2790 = 410.
        packagePriceText.setText("¥" + packagePrice);
        packagePriceUnit.setText("/" + carPackage.getPriceUnit());
        packageOriginalPriceText.setText("¥" + ((int)originalTotalCost) + "/" + carPackage.getPriceUnit());
        // Repeats the label bindCarData already set, so the single-car original price stays in
        // step after each tab switch.
        originalPriceText.setText("¥"+car.getOriginalPriceMin()+"/"+car.getPriceUnit());
        packageCutPriceText.setText("立省:¥" + ((int)originalTotalCost - packagePrice));
    }

    /**
     * Each call installs a new adapter. The old color views are dropped, and getView of the new
     * adapter either picks the first color or re-highlights the stored one.
     */
    private void showColors(WeddingCar.CarStyle carStyle) {
        colorGrid.setAdapter(new CarColorAdapter(carStyle.getColors()));
    }

    /**
     * Installs a fresh time-price adapter for the chosen color. Its getView auto-selects in the
     * same way as the color adapter.
     */
    private void showTimePrices(CarColor carColor) {
        timeGrid.setAdapter(new CarTimePriceAdapter(carColor.getCarTimePrices()));
    }

    /**
     * Writes "已选" with the chosen style name and the head car count into the style bar title. It
     * is called when the count changes and after a single-car color selection, and it does nothing
     * until a single-car style exists.
     */
    private void updateSelectedText() {
        if (selectedStyleView == null) {
            return;
        }
        String selectedText = "已选:  “" + ((WeddingCar.CarStyle) selectedStyleView.getTag()).getName() + "”"
                + " “" + headCarCountView.getNum() + "辆”";
        styleSelectBar.setTitleName(selectedText);
    }

    /**
     * Caps the badge at 99 and hides it for zero or less. For example, 150 shows "99", 0 hides the
     * badge, and 5 shows "5".
     */
    private void updateShopcartCount(int cartNum) {
        if (cartNum > 99) {
            cartNum = 99;
        }
        shopcartCountText.setText(cartNum > 0 ? (cartNum + "") : "");
        shopcartCountText.setVisibility(cartNum > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Called once the detail has loaded. buildPackageTabs runs first, so the package block is
     * ready before the rest of the page is filled.
     */
    private void bindCarData() {
        buildPackageTabs();
        imageRollView.initImageRollView((ArrayList<String>) car.getImgs(), true);
        carTitleText.setText(car.getTitle());
        carPriceText.setText("¥" + car.getPriceMin());
        carPriceUnit.setText("/" + car.getPriceUnit());
        priceDescText.setText(car.getFee_description());
        originalPriceText.setText("¥"+car.getOriginalPriceMin()+"/"+car.getPriceUnit());
        // A fee description longer than two lines is collapsed to two lines and gets the expand
        // arrow. Shorter text is shown in full, with no arrow.
        if (priceDescText.getLineCount() > 2) {
            priceDescText.setMaxLines(2);
            priceDescArrow.setVisibility(View.VISIBLE);
        } else {
            priceDescText.setMaxLines(Integer.MAX_VALUE);
            priceDescArrow.setVisibility(View.GONE);
        }
        phoneBar.setTitleName(car.getCall());
        // Shows up to three "mien" images. Each shown image gets this activity as its click
        // listener; onClick maps the image id to a preview index of 0, 1 or 2. The "more" layout
        // appears once there are at least two.
        List<String> mienUrls = car.getMiens();
        if (mienUrls.size() > 0) {
            mienImage1.displayImage(mienUrls.get(0));
            mienImage1.setOnClickListener(this);
        }
        if (mienUrls.size() > 1) {
            moreMienLayout.setVisibility(View.VISIBLE);
            mienImage2.displayImage(mienUrls.get(1));
            mienImage2.setOnClickListener(this);
            mienImage2.setVisibility(View.VISIBLE);
        }
        if (mienUrls.size() > 2) {
            mienImage3.displayImage(mienUrls.get(2));
            mienImage3.setOnClickListener(this);
            mienImage3.setVisibility(View.VISIBLE);
        }
        // Stacks every brand image at full width, with a 5dp gap above each one except the first.
        // The image layout is set to adjust its height to the image.
        for (int i = 0; i < car.getBrandImgs().size(); i++) {
            DxlImageLayout brandImageLayout = new DxlImageLayout(this);
            brandImageLayout.setAdjustToImage(true);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.topMargin = DeviceUtils.dpToPixelSize(this, 5);
            }
            brandImageContainer.addView(brandImageLayout, params);
            brandImageLayout.displayImage(car.getBrandImgs().get(i));
        }
        brandDescText.setText(car.getBrandDesc());
        // Only when pay is "1" does the cart badge show the cart total; otherwise both the
        // add-to-cart button and the cart entry are hidden.
        if ("1".equals(car.getPay())) {
            updateShopcartCount(WeddingCarShopcartActivity.getTotalCount());
        } else {
            addShopcartButton.setVisibility(View.GONE);
            shopcartLayout.setVisibility(View.GONE);
        }
        orderLayout.setVisibility(View.VISIBLE);
        // The coupon bar appears only when the car has coupons. Its title is the first coupon's
        // name, and tapping it opens the whole list.
        if (!car.getCouponList().isEmpty()) {
            couponBar.setVisibility(View.VISIBLE);
            couponBar.setTitleName(car.getCouponList().get(0).getCouponName());
        }
    }

    /**
     * True while the selection dialog was last opened for a package, false for a single car. It is
     * set only in showStyleDialog. The adapters and the select methods read it to decide which of
     * the two sets of selection fields to use.
     */
    private boolean packageMode;

    /**
     * Moves the color highlight to colorView within the current mode's selection set. It copies
     * the color's price and unit into the dialog header and rebuilds the time grid for this color.
     */
    private void selectColor(View colorView) {
        // The local variable shadows the field of the same name. It holds the previously selected
        // color of the active mode only, so selecting a package color never restyles a single-car
        // color view.
        View selectedColorView = packageMode ? this.selectedPackageColorView : this.selectedColorView;
        if (selectedColorView != null) {
            selectedColorView.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_up);
        }
        if (packageMode) {
            this.selectedPackageColorView = colorView;
        } else {
            this.selectedColorView = colorView;
        }
        colorView.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_press);
        headCarPrice.setText("¥" + ((CarColor) colorView.getTag()).getPrice() + " / ");
        headCarServiceTime.setText(((CarColor) colorView.getTag()).getPriceUnit());
        // The "已选" summary in the style bar describes single-car choices only, so it is not
        // touched while a package is being configured.
        if (!packageMode) {
            updateSelectedText();
        }
        // Rebuilding the time grid here keeps the chain going. With the mode's time selection
        // cleared by the color click listener, the new adapter selects the first time slot and
        // overwrites the header price again.
        showTimePrices((CarColor) colorView.getTag());
    }

    /**
     * Moves the style highlight within the current mode and rebuilds the color grid for that
     * style. Because callers clear the mode's color and time first, the new grid selects its first
     * color, and that selection in turn selects the first time.
     */
    private void selectStyle(TextView styleView) {
        TextView selectedStyleView = packageMode ? this.selectedPackageStyleView : this.selectedStyleView;
        if (selectedStyleView != null) {
            selectedStyleView.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_up);
            selectedStyleView.setTextAppearance(this, R.style.text_14_000000);
            selectedStyleView.setTypeface(Typeface.DEFAULT);
        }
        if (packageMode) {
            this.selectedPackageStyleView = styleView;
            styleView.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_press);
            this.selectedPackageStyleView.setTextAppearance(this, R.style.text_14_e83123);
            this.selectedPackageStyleView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            this.selectedStyleView = styleView;
            styleView.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_press);
            this.selectedStyleView.setTextAppearance(this, R.style.text_14_e83123);
            this.selectedStyleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        showColors((WeddingCar.CarStyle) styleView.getTag());
    }

    private View selectedPackageColorView;
    private TextView selectedPackageStyleView;

    /**
     * Highlights the chosen service-time button in the current mode. It replaces the header price
     * and unit with that time slot's price and service time, so the header always reflects the
     * most specific choice.
     */
    private void selectTime(Button timeButton) {
        Button selectedTimeButton = packageMode ? this.selectedPackageTimeButton : this.selectedTimeButton;
        if (selectedTimeButton != null) {
            selectedTimeButton.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_up);
            selectedTimeButton.setTextAppearance(this, R.style.text_14_000000);
            selectedTimeButton.setTypeface(Typeface.DEFAULT);
        }
        if (packageMode) {
            selectedPackageTimeButton = timeButton;
            selectedPackageTimeButton.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_press);
            selectedPackageTimeButton.setTextAppearance(this, R.style.text_14_e83123);
            selectedPackageTimeButton.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            this.selectedTimeButton = timeButton;
            this.selectedTimeButton.setBackgroundResource(R.drawable.wedding_car_shape_item_bg_press);
            this.selectedTimeButton.setTextAppearance(this, R.style.text_14_e83123);
            this.selectedTimeButton.setTypeface(Typeface.DEFAULT_BOLD);
        }
        headCarPrice.setText("¥" + ((CarTimePrice) timeButton.getTag()).getCarPrice() + " / ");
        headCarServiceTime.setText(((CarTimePrice) timeButton.getTag()).getCarServiceTime());
    }

    /**
     * Feeds the style flow layout. Items are cast to WeddingCar.CarStyle whatever T is. getView
     * inflates a new view on every call, so a stored selection is re-applied by matching tags
     * rather than by keeping the old view.
     */
    private class CarStyleAdapter<T> extends BaseAdapter implements Selectable {
        private final List<T> styles = new ArrayList<T>();
        private OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only acts when no style is selected in this mode or a different style is
                // tapped. The mode's color and time are then cleared, so the rebuilt color grid
                // falls back to its first entry instead of matching a color that belonged to the
                // old style.
                TextView selectStyleTextView = packageMode ? selectedPackageStyleView
                        : selectedStyleView;
                if (selectStyleTextView == null
                        || !selectStyleTextView.getTag().equals(v.getTag())) {
                    if (packageMode) {
                        selectedPackageColorView = null;
                        selectedPackageTimeButton = null;
                    } else {
                        selectedColorView = null;
                        selectedTimeButton = null;
                    }
                    selectStyle((TextView) v);
                }
            }
        };

        @Override
        public boolean isSelectable(int position) {
            // Every style can be chosen; no position is excluded.
            return true;
        }

        public void addStyles(List<T> styles) {
            // Appends to the existing list rather than replacing it. showStyleDialog creates a new
            // adapter on each opening, so entries do not pile up across openings.
            this.styles.addAll(styles);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return styles.size();
        }

        @Override
        public Object getItem(int position) {
            return styles.get(position);
        }

        @Override
        public long getItemId(int postion) {
            return postion;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(WeddingCarDetailActivity.this,
                    R.layout.wedding_car_select_model_flow_item, null);
            TextView modelButton = (TextView) view.findViewById(R.id.select_car_model_btn);
            WeddingCar.CarStyle carStyle = (WeddingCar.CarStyle) styles.get(position);
            modelButton.setText(carStyle.getName());
            modelButton.setTag(carStyle);
            modelButton.setOnClickListener(clickListener);
            // Auto-selection runs only when the parent holds exactly position children, so it is
            // tied to the call that adds this position's view. With nothing selected in the mode,
            // the first style is chosen after clearing color and time. Otherwise the freshly
            // inflated view whose tag equals the stored style takes over the highlight.
            if (parent.getChildCount() == position) {
                TextView selectedStyleView = packageMode ? WeddingCarDetailActivity.this.selectedPackageStyleView
                        : WeddingCarDetailActivity.this.selectedStyleView;

                if (selectedStyleView == null && position == 0) {
                    if (packageMode) {
                        selectedPackageColorView = null;
                        selectedPackageTimeButton = null;
                    } else {
                        selectedColorView = null;
                        selectedTimeButton = null;
                    }
                    selectStyle(modelButton);
                } else if (selectedStyleView.getTag().equals(modelButton.getTag())) {
                    selectStyle(modelButton);
                }
            }
            return view;
        }
    }

    /**
     * Feeds the color grid of the currently selected style. Each color is drawn as an 18dp circle
     * with a 1dp grey outline, and the CarColor is kept as the button's tag.
     */
    private class CarColorAdapter extends BaseAdapter {
        private List<WeddingCar.CarStyle.CarColor> colors;
        private OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                View selectedColorBtn = packageMode ? WeddingCarDetailActivity.this.selectedPackageColorView
                        : WeddingCarDetailActivity.this.selectedColorView;
                // Only a new color acts. Clearing the mode's time selection first makes the time
                // grid rebuilt by selectColor fall back to its first slot.
                if (selectedColorBtn == null || !selectedColorBtn.getTag().equals(v.getTag())) {
                    if (packageMode) {
                        selectedPackageTimeButton = null;
                    } else {
                        selectedTimeButton = null;
                    }
                    selectColor(v);
                }
            }
        };

        public CarColorAdapter(List<CarColor> carColors) {
            colors = carColors;
        }

        @Override
        public int getCount() {
            return colors.size();
        }

        @Override
        public Object getItem(int position) {
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(WeddingCarDetailActivity.this,
                    R.layout.wedding_car_select_color_item, null);
            ImageButton colorButton = (ImageButton) view.findViewById(R.id.select_car_color_btn);
            WeddingCar.CarStyle.CarColor carColor = colors.get(position);
            GradientDrawable colorDrawable = new GradientDrawable();
            colorDrawable.setShape(GradientDrawable.OVAL);
            colorDrawable.setSize(DeviceUtils.dpToPixelSize(WeddingCarDetailActivity.this, 18),
                    DeviceUtils.dpToPixelSize(WeddingCarDetailActivity.this, 18));
            int color = 0;
            // Any exception while parsing the color string, for example a value that is not a
            // recognised color, paints the circle black instead of aborting the row.
            try {
                color = Color.parseColor(carColor.getColor());
            } catch (Exception e) {
                color = Color.parseColor("#000000");
                e.printStackTrace();
            }
            colorDrawable.setColor(color);
            colorDrawable.setStroke(DeviceUtils.dpToPixelSize(WeddingCarDetailActivity.this, 1),
                    Color.parseColor("#d8d8d8"));
            colorButton.setImageDrawable(colorDrawable);
            colorButton.setTag(carColor);
            colorButton.setOnClickListener(clickListener);
            // Same rule as the style adapter: it acts only on the call that adds this position's
            // view. It selects the first color when none is stored, or re-highlights the view
            // whose CarColor tag equals the stored one.
            if (parent.getChildCount() == position) {
                View selectedColorView = packageMode ? selectedPackageColorView
                        : WeddingCarDetailActivity.this.selectedColorView;
                if (selectedColorView == null && position == 0) {
                    selectColor(colorButton);
                } else if (selectedColorView.getTag().equals(colorButton.getTag())) {
                    selectColor(colorButton);
                }
            }
            return view;
        }
    }

    /**
     * Feeds the service-time grid for the selected color. Each button shows the service time and
     * carries its CarTimePrice as the tag.
     */
    private class CarTimePriceAdapter extends BaseAdapter {
        private List<CarTimePrice> timePrices;
        private OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Button selectedTimeBtn = packageMode ? selectedPackageTimeButton
                        : WeddingCarDetailActivity.this.selectedTimeButton;
                // Tapping the time slot that is already selected is ignored. Any other tap goes
                // through selectTime, which also updates the dialog header.
                if (selectedTimeBtn != null
                        && selectedTimeBtn.getTag().equals(
                        v.getTag())) {
                    return;
                }
                selectTime((Button) v);
            }
        };

        public CarTimePriceAdapter(List<CarTimePrice> timePrices) {
            this.timePrices = timePrices;
        }

        @Override
        public int getCount() {
            return timePrices.size();
        }

        @Override
        public Object getItem(int position) {
            return timePrices.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(WeddingCarDetailActivity.this,
                    R.layout.wedding_car_select_model_item, null);
            Button modelButton = (Button) view.findViewById(R.id.select_car_model_btn);
            CarTimePrice carTimePrice = timePrices.get(position);
            modelButton.setText(carTimePrice.getCarServiceTime());
            modelButton.setTag(carTimePrice);
            modelButton.setOnClickListener(clickListener);
            // Acts only on the call that adds this position's view. It selects the first slot when
            // the mode has none, or restores the highlight on the view whose tag equals the stored
            // slot.
            if (parent.getChildCount() == position) {
                Button selectedTimeButton = packageMode ? WeddingCarDetailActivity.this.selectedPackageTimeButton
                        : WeddingCarDetailActivity.this.selectedTimeButton;
                if (selectedTimeButton == null && position == 0) {
                    selectTime(modelButton);
                } else if (selectedTimeButton.getTag().equals(modelButton.getTag())) {
                    selectTime(modelButton);
                }
            }
            return view;
        }
    }

    /**
     * Opens the share dialog with data built from carId. The tag of the tapped item is turned into
     * a share type string and handed to shareCar.
     */
    private void showSharePanel() {
        SharParamter shareParamter = new SharParamter();
        ShareManager.getInstance().showShareDialog(
                this,
                shareParamter.getData(carId, "婚车地板页",
                        WeddingCarDetailActivity.this), new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final String shareType = String.valueOf(view.getTag());
                        shareCar(shareType);
                    }
                });
    }

    /**
     * Confirmation dialog before dialing. The title comes from the phone bar's value text and the
     * number from its title text. The left button dismisses and then dials; the right button only
     * dismisses.
     */
    private void showCallDialog(String title, final String phoneNumber) {
        final Dialog dialog = new Dialog(WeddingCarDetailActivity.this, R.style.dialog);
        View dialogView = LayoutInflater.from(WeddingCarDetailActivity.this).inflate(
                R.layout.hc_call_phone_dialog_layout, null);
        dialog.setContentView(dialogView);
        TextView titleView = (TextView) dialogView.findViewById(R.id.title);
        Button leftBtn = (Button) dialogView.findViewById(R.id.leftBtn);
        Button rightBtn = (Button) dialogView.findViewById(R.id.rightBtn);
        TextView mess = (TextView) dialogView.findViewById(R.id.message);
        titleView.setText(title);
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dialing is attempted only when the device can resolve the call intent; otherwise
                // the tap just closes the dialog. An empty number falls back to the same fixed
                // default shown in the message.
                Intent intent = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:"
                                + (TextUtils.isEmpty(phoneNumber) ? "4000000000" : phoneNumber)));
                // The "itemId" analytics event is sent only when a dialer activity was found,
                // after the call intent has been started.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    jumpActivity(intent);
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("itemId", carId);
                    Analytics.onEventWithParams(WeddingCarDetailActivity.this,
                            "婚车底板页",
                            "B_HunChuDetail_Call_Phone",
                            "婚车车系底页_联系顾问_号码",
                            param);
                }
            }
        });
        rightBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mess.setText(TextUtils.isEmpty(phoneNumber) ? "4000000000" : phoneNumber);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * The package the dialog was last opened for. The dialog's order button reads it when its tag
     * marks package mode, and showStyleDialog compares it with the next package to decide whether
     * to reset the package selections.
     */
    private WeddingCar.CarPackage currentPackage;

    /**
     * Builds the selection dialog on the first call and reuses it afterwards; the inflated views
     * are cached in fields. Each call re-applies the order and add-button state, switches
     * packageMode, installs a fresh style adapter and shows the dialog at full screen width.
     */
    private void showStyleDialog(WeddingCar car, WeddingCar.CarPackage carPackage, boolean disableOrder) {
        ImageView closeButton;
        AddSubNumView headCountView;
        // The header image, title and price are filled only when the dialog is first built. Later
        // changes come from selectColor and selectTime writing into headCarPrice and
        // headCarServiceTime.
        if (styleDialog == null) {
            View view = View.inflate(this, R.layout.wedding_car_select_style_layout, null);
            headCarImage = (DxlImageLayout) view.findViewById(R.id.head_car_image);
            headCarTitle = (TextView) view.findViewById(R.id.head_car_title);
            headCarPrice = (TextView) view.findViewById(R.id.head_car_price);
            headCarServiceTime = (TextView) view.findViewById(R.id.head_car_service_time);
            headCarLabel = (TextView) view.findViewById(R.id.label_head_car);
            headCarCountLayout = view.findViewById(R.id.head_car_count_layout);
            headCountView = (AddSubNumView) headCarCountLayout.findViewById(R.id.add_sub_num_view);
            headCarCountView = headCountView;
            headCarCountView.setViewsLayoutParm(135, 40);
            headCarCountView.setEditTextLayoutWidth(65);
            headCarCountView.setEditTextLayoutHeight(40);
            headCarCountView.setButtonLayoutParm(35, 40);
            // A change in the head car count refreshes the "已选" summary, so the style bar shows
            // the new number of cars.
            headCarCountView.setOnNumChangeListener(new AddSubNumView.OnNumChangeListener() {
                @Override
                public void onNumChange(View v, int num) {
                    updateSelectedText();
                }
            });
            closeButton = (ImageView) view.findViewById(R.id.close_layout_btn);
            closeButton.setOnClickListener(this);
            selectStyleAddShopcartButton = (Button) view.findViewById(R.id.select_style_add_shopcart_btn);
            selectStyleAddShopcartButton.setOnClickListener(this);
            orderButton = (Button) view.findViewById(R.id.select_style_order_btn);
            orderButton.setOnClickListener(this);
            modelFlowLayout = (FlowTagLayout) view.findViewById(R.id.select_model_grid);
            colorGrid = (GridView) view.findViewById(R.id.select_color_grid);
            timeGrid = (GridView) view.findViewById(R.id.select_time_grid);
            packageCountListView = (ListView) view.findViewById(R.id.package_count_listview);
            styleDialog = new Dialog(this, R.style.TorvaraDialog_Alert);
            styleDialog.setContentView(view);
            if (car != null) {
                headCarImage.displayImage(car.getImgs().isEmpty() ? "" : car.getImgs()
                        .get(0));
                headCarTitle.setText(car.getTitle());
                headCarPrice.setText("¥" + car.getPriceMin() + " / ");
                headCarServiceTime.setText(car.getPriceUnit());
            }
        }
        // disableOrder is true only when the dialog is opened for adding to the cart. The order
        // button and the head car label are then hidden, and the add button switches background
        // color.
        if (disableOrder) {
            orderButton.setVisibility(View.GONE);
            headCarLabel.setVisibility(View.GONE);
            selectStyleAddShopcartButton.setBackgroundResource(R.color.common_button_v2);
        } else {
            orderButton.setVisibility(View.VISIBLE);
            headCarLabel.setVisibility(View.VISIBLE);
            selectStyleAddShopcartButton.setBackgroundResource(R.color.main_gold);
        }
        // In package mode the head count row and the add button are hidden, and the follow-car
        // count list is shown instead. A non-null tag on the order button is how onClick later
        // tells a package order from a single-car order.
        if (carPackage != null) {
            packageMode = true;
            // 切换到其他套餐时清空已选车型和跟车数量
            if (selectedPackageStyleView != null) {
                // The reset happens only when a package style is already selected and the new
                // package is not equal to currentPackage. Reopening the same package keeps the
                // chosen style and the edited follow-car counts.
                if (!carPackage.equals(currentPackage)) {
                    selectedPackageStyleView = null;
                    packageCounts.clear();
                }
            }
            currentPackage = carPackage;
            headCarCountLayout.setVisibility(View.GONE);
            packageCountListView.setAdapter(new PackageCountAdapter(carPackage
                    .getPackageInfos()));
            packageCountListView.setVisibility(View.VISIBLE);
            selectStyleAddShopcartButton.setVisibility(View.GONE);
            orderButton.setText("立即预定");
            orderButton.setTag(new Object());
        } else {
            packageMode = false;
            headCarCountLayout.setVisibility(View.VISIBLE);
            packageCountListView.setVisibility(View.GONE);
            selectStyleAddShopcartButton.setVisibility(View.VISIBLE);
            orderButton.setText("立即预定");
            orderButton.setTag(null);
        }
        // A new adapter on every opening restarts the auto-selection. With a stored selection in
        // the current mode, getView re-highlights it on the new views; otherwise the first style,
        // color and time are picked.
        CarStyleAdapter adapter = new CarStyleAdapter();
        modelFlowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        modelFlowLayout.setAdapter(adapter);
        modelFlowLayout.setOnTagClickListener(new FlowTagClickListener() {
            @Override
            public void onTagClick(FlowTagLayout parent, View view, int position) {
            }
        });
        adapter.addStyles(car.getStyles());
        // This pay check runs after the mode branch above; the add-to-cart button shows only in
        // single-car mode.
        if (carPackage == null && "1".equals(car.getPay())) {
            selectStyleAddShopcartButton.setVisibility(View.VISIBLE);
        } else {
            selectStyleAddShopcartButton.setVisibility(View.GONE);
        }
        // The width is set after show so that the dialog's window spans the full screen width
        // returned by DeviceUtils.
        styleDialog.show();
        WindowManager.LayoutParams params = styleDialog.getWindow().getAttributes();
        params.width = DeviceUtils.getScreenWidth();
        styleDialog.getWindow().setAttributes(params);
    }

    /**
     * With addItem false, the dialog opens in add-only mode so the user can pick a style first.
     * With addItem true, a cart item is built from the single-car selections and the head count
     * and handed to the cart.
     */
    private void addToShopcart(boolean addItem) {
        if (addItem) {
            ShopcartItem item = new ShopcartItem();
            item.setId(car.getId());
            item.setTitle(car.getTitle());
            item.setCover(car.getImgs().isEmpty() ? ""
                    : car.getImgs().get(0));
            item.setPriceUnit(car.getPriceUnit());
            if (selectedStyleView != null) {
                WeddingCar.CarStyle carStyle = (WeddingCar.CarStyle) selectedStyleView
                        .getTag();
                item.setTypeName(carStyle.getName());
            }
            // The color's price and unit replace the car defaults set above.
            if (selectedColorView != null) {
                CarColor carColor = (CarColor) selectedColorView
                        .getTag();
                if (carColor != null) {
                    item.setColorId(carColor.getId());
                    item.setColorValue(carColor.getColor());
                    item.setPrice(carColor.getPrice());
                    item.setOutRingPrice(carColor.getOutRingPrice());
                    item.setOutMilesPrice(carColor.getOutMilesPrice());
                    item.setOutTimePrice(carColor.getOutTimePrice());
                    item.setPriceUnit(carColor.getPriceUnit());
                }
            }
            // A chosen time slot overrides the color again: a non-null service time becomes the
            // price unit, and a non-null slot price becomes the price. For example, a color priced
            // "1200" with a slot priced "1500" stores "1500".
            if (selectedTimeButton != null) {
                CarTimePrice carTimePrice = (CarTimePrice) selectedTimeButton
                        .getTag();
                String serviceTime = carTimePrice
                        .getCarServiceTime();
                if (serviceTime != null) {
                    item.setPriceUnit(serviceTime);
                    item.setServiceTimeType(carTimePrice.getServiceTimeType());
                }
                String carPrice = carTimePrice.getCarPrice();
                if (carPrice != null) {
                    item.setPrice(carPrice);
                }
            }
            item.setCount(headCarCountView.getNum());

            // The dialog closes only when the cart reports that the item was added. On false it
            // stays open with the current choices.
            boolean addResult = WeddingCarShopcartActivity.addItem(item);
            if (addResult) {
                if (styleDialog != null) {
                    styleDialog.dismiss();
                }
            }
        } else {
            showStyleDialog(car, null, true);
        }
    }

    /**
     * Closes the selection dialog, which must already exist, shows a progress dialog and posts the
     * reservation with the JSON cost summary. A success with code "1" opens the success page; any
     * failure or other code shows a retry toast.
     */
    private void submitOrder(String cost) {
        styleDialog.dismiss();
        showProgress("正在提交数据...", true, null);
        CommonApi torvaraApi = new CommonApi(new ApiRequest2.RequestConfig().setCallback(new ProgressDialogHelper(this)).build());
        // The request carries order source 37, serviceType and the cost JSON string. Both
        // callbacks dismiss the progress dialog.
        torvaraApi.submitOrder(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError errorInfo) {
                showToast("预约失败，请重试！");
                dismissProgress();
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress();
                if (result instanceof OrderModel) {
                    OrderModel order = (OrderModel) result;
                    if ("1".equals(order.getCode())) {
                        BlankPage orderSuccessFragment = new BlankPage();
                        Bundle bundle = new Bundle();
                        bundle.putInt("resourceId", R.drawable.ic_submit_success_4);
                        bundle.putString("successTitle", "我们正在为您预约");
                        // The success text shows the consultant number taken from car.getCall().
                        // When no number can be taken from it, NumberUtils' default phone is used
                        // instead.
                        String phone = NumberUtils.getPhoneNumber(car.getCall());
                        bundle.putString("successDes", "请您留意专业婚礼顾问的来电回复：\n" + (TextUtils.isEmpty(phone) ? NumberUtils.getDefaultPhone() : phone));
                        orderSuccessFragment.setArguments(bundle);
                        // The fragment is handed over through a static field that the container
                        // activity reads, so it has to be set before jumpActivity starts that
                        // activity.
                        FragmentContainerActivity.pendingFragment = orderSuccessFragment;
                        jumpActivity(FragmentContainerActivity.class);
                    } else {
                        showToast("预约失败，请重试！");
                    }
                }
            }
        }, 37, serviceType, cost);
    }

    /**
     * Lists the follow cars of the package with one count control each. Counts live in
     * packageCounts rather than in the rows, so they survive row recycling and reopening the
     * dialog for the same package.
     */
    private class PackageCountAdapter extends BaseAdapter {
        private List<WeddingCar.CarPackage.CarPackageInfo> packageInfos;
        /**
         * One listener serves every row. It finds the row's CarPackageInfo through the number
         * view's tag, and a view without a tag is ignored.
         */
        private AddSubNumView.OnNumChangeListener countChangeListener = new AddSubNumView.OnNumChangeListener() {
            @Override
            public void onNumChange(View v, int num) {
                WeddingCar.CarPackage.CarPackageInfo carPackageInfo = (WeddingCar.CarPackage.CarPackageInfo) v
                        .getTag();
                if (carPackageInfo != null) {
                    packageCounts.put(carPackageInfo, num);
                }
            }
        };

        public PackageCountAdapter(List<WeddingCar.CarPackage.CarPackageInfo> packageInfos) {
            this.packageInfos = packageInfos;
        }

        @Override
        public int getCount() {
            return packageInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return packageInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView and its ViewHolder. The count controls are sized only when a row
            // is first inflated, and each bind then rewrites the content, tag and listener.
            View view = convertView;
            ViewHolder vh;
            if (view == null) {
                view = View.inflate(WeddingCarDetailActivity.this,
                        R.layout.wedding_car_package_count_item, null);
                vh = new ViewHolder();
                vh.imageLayout = (DxlImageLayout) view
                        .findViewById(R.id.follow_car_image);
                vh.titleText = (TextView) view
                        .findViewById(R.id.follow_car_title);
                vh.priceText = (TextView) view
                        .findViewById(R.id.follow_car_price);
                vh.numView = (AddSubNumView) view
                        .findViewById(R.id.add_sub_num_view);
                vh.numView.setViewsLayoutParm(135, 40);
                vh.numView.setEditTextLayoutWidth(65);
                vh.numView.setEditTextLayoutHeight(40);
                vh.numView.setButtonLayoutParm(35, 40);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }
            WeddingCar.CarPackage.CarPackageInfo carPackageInfo = packageInfos
                    .get(position);
            vh.imageLayout.displayImage(carPackageInfo.getCover());
            vh.titleText.setText(carPackageInfo.getTitle());
            vh.priceText.setText("¥" + carPackageInfo.getPrice() + "/"
                    + carPackageInfo.getPriceUnit());
            // The first bind of an entry seeds its count with the package's listed number; later
            // binds keep whatever the user set.
            if (!packageCounts.containsKey(carPackageInfo)) {
                packageCounts.put(carPackageInfo, carPackageInfo.getNum());
            }
            // The tag is set before the listener and setNum, so any change callback raised from
            // this point reads this row's entry, not the one the recycled view showed before. The
            // listed number is also the minimum the control allows.
            vh.numView.setTag(carPackageInfo);
            vh.numView.setOnNumChangeListener(countChangeListener);
            vh.numView.setMinNum(carPackageInfo.getNum());
            vh.numView.setNum(packageCounts.get(carPackageInfo));
            return view;
        }

        private class ViewHolder {
            DxlImageLayout imageLayout;
            TextView titleText, priceText;
            AddSubNumView numView;
        }
    }

    /**
     * Orders directly only for a single car that already has a color chosen. Every other case
     * opens the selection dialog, in package mode when a package is given.
     */
    private void showOrderDialog(boolean selectedColor, final WeddingCar.CarPackage carPackage) {
        if (selectedColor) {
            if (carPackage == null) {
                placeOrder(car, null);
            } else {
                showStyleDialog(car, carPackage, false);
            }
        } else {
            if (carPackage == null) {
                showStyleDialog(car, null, false);
            } else {
                showStyleDialog(car, carPackage, false);
            }
        }
    }

    /**
     * Follow-car counts of the current package, keyed by entry object. Insertion order follows the
     * first binding of each row, so the order detail and the order items list the entries in row
     * order. It is cleared when the dialog switches to a different package.
     */
    private LinkedHashMap<WeddingCar.CarPackage.CarPackageInfo, Integer> packageCounts = new LinkedHashMap<WeddingCar.CarPackage.CarPackageInfo, Integer>();

    /**
     * Builds four links that differ only in their utm_campaign value and loads the first car image
     * asynchronously. The share for the chosen type starts in the load callback, once the bitmap
     * is available.
     */
    private void shareCar(final String shareType) {
        City currentCity = AppEnvironment.getCurrentCity();
        // Without a current city, or without any car image, nothing is shared and the method
        // returns silently.
        if (currentCity != null) {
            final String url = "http://m.wedding.example/" + currentCity.getShortName()
                    + "/HunChe/info-" + car.getId()
                    + "?utm_source=SNS&utm_medium=share&utm_campaign=WeChat";
            final String timelineUrl = "http://m.wedding.example/"
                    + currentCity.getShortName() + "/HunChe/info-" + car.getId()
                    + "?utm_source=SNS&utm_medium=share&utm_campaign=PengYouQuan";
            final String qqUrl = "http://m.wedding.example/" + currentCity.getShortName()
                    + "/HunChe/info-" + car.getId()
                    + "?utm_source=SNS&utm_medium=share&utm_campaign=QQ";
            final String weiboUrl = "http://m.wedding.example/" + currentCity.getShortName()
                    + "/HunChe/info-" + car.getId()
                    + "?utm_source=SNS&utm_medium=share&utm_campaign=XinLang";
            if (car != null && !car.getImgs().isEmpty()) {
                final String carImageUrl = car.getImgs().get(0);
                final String title = car.getTitle() + " 婚车租赁 婚车报价";
                ImageLoader.getInstance().loadImage(carImageUrl, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        shareBitmap = loadedImage;
                        // The type strings must match the tags of the share dialog items. An
                        // unmatched type loads the image but shares nothing. QQ gets the image URL
                        // rather than the bitmap, and Weibo gets one combined text with the link.
                        if (shareType.equals("weixin_friend")) {
                            ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true))
                                    .shareWechatWebpage(WeddingCarDetailActivity.this,
                                            shareBitmap, title,
                                            "中国结婚网站知名品牌，轻松享受优质商家婚车服务",
                                            url, false);
                        } else if (shareType.equals("weixin_timeline")) {
                            ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true))
                                    .shareWechatWebpage(WeddingCarDetailActivity.this,
                                            shareBitmap, title, title,
                                            timelineUrl, true);
                        } else if (shareType.equals("qq_client")) {
                            ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true))
                                    .shareQqFriend(WeddingCarDetailActivity.this,
                                            title,
                                            "中国结婚网站知名品牌，轻松享受优质商家婚车服务",
                                            qqUrl, carImageUrl);
                        } else if (shareType.equals("weibo")) {
                            ShareManager.getInstance().setShareConfig(new ShareBase.ShareConfig().setEnabled(true))
                                    .shareWeiboBitmap(WeddingCarDetailActivity.this,
                                            shareBitmap, title + " @婚庆平台 中国结婚网站知名品牌，轻松享受优质商家婚车服务，更多婚车优惠不容错过："
                                                    + weiboUrl);
                        }
                    }
                });
            }
        }
    }

    /**
     * Logs the consult event, then requires login. It builds a "Total" detail string and a "Cost"
     * value, and submits them directly for a single car or through submitPackageCost for a
     * package.
     */
    private void placeOrder(final WeddingCar car, final WeddingCar.CarPackage carPackage) {
        Analytics.onEventWithParams(WeddingCarDetailActivity.this,
                "婚车车系底板页", "B_HunChuDetai_MianFeiZiXun", "婚车车系底页_免费咨询", null);
        LoginHelper.requireLogin(this, new LoginCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onLogin(boolean loggedIn) {

                if (car != null) {

                    int count = 0;
                    String detail;
                    double cost = 0;
                    if (carPackage == null) {
                        // After a style-bar opening, the price comes from the number
                        // NumberUtils.parseNumber reads from the dialog header, which selectColor
                        // or selectTime last wrote. That number is multiplied by the head count,
                        // and selectSource is reset.
                        if (selectSource == SELECT_SOURCE_HEAD) {
                            selectSource = -1;
                            cost = (NumberUtils.parseNumber(headCarPrice.getText().toString()) * headCarCountView.getNum()) * 1;
                            detail = headCarCountView.getNum() + "辆" + headCarTitle.getText();
                        } else {
                            // Otherwise the car's minimum price is used. For example, 2 cars at
                            // "800" give detail "2辆" plus the title and a cost of 1600.0, which is
                            // sent as "1600.0元".
                            detail = headCarCountView.getNum() + "辆" + car.getTitle();
                            cost = (headCarCountView.getNum() * (Double.parseDouble(car.getPriceMin()))) * 1;
                        }
                    } else {
                        // For a package, the detail lists the head car and then each follow car as
                        // "+N辆" plus its title, in packageCounts order. Only this detail string is
                        // passed on; submitPackageCost recomputes the cost from the items.
                        detail = "1辆" + car.getTitle();
                        cost = Double.parseDouble(car.getPriceMin());
                        for (Map.Entry<WeddingCar.CarPackage.CarPackageInfo, Integer> entry : packageCounts.entrySet()) {
                            WeddingCar.CarPackage.CarPackageInfo carPackageInfo = entry.getKey();
                            count = entry.getValue();
                            detail += "+" + count + "辆" + carPackageInfo.getTitle();
                            cost += (count * Double.parseDouble(carPackageInfo.getPrice())) * 1;
                        }
                    }
                    JSONObject data = new JSONObject();
                    try {
                        data.put("Total", detail);
                        data.put("Cost", cost + "元");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (carPackage == null) {
                        submitOrder(data.toString());
                    } else {
                        // The head car item is built from the package-mode selections with a count
                        // of 1. A chosen color sets the price, and a chosen time slot overrides
                        // the price and the unit. The item is also marked with the package id and
                        // discount.
                        List<ShopcartItem> items = new ArrayList<ShopcartItem>();
                        ShopcartItem shopcartItem = new ShopcartItem();
                        shopcartItem.setId(car.getId());
                        shopcartItem.setTitle(car.getTitle());
                        shopcartItem.setCover(WeddingCarDetailActivity.this.car.getImgs().isEmpty() ? ""
                                : WeddingCarDetailActivity.this.car.getImgs().get(0));
                        shopcartItem.setPriceUnit(car.getPriceUnit());
                        if (selectedPackageStyleView != null) {
                            WeddingCar.CarStyle carStyle = (WeddingCar.CarStyle) selectedPackageStyleView
                                    .getTag();
                            if (carStyle != null) {
                                shopcartItem.setTypeName(carStyle.getName());
                            }
                        }
                        if (selectedPackageColorView != null) {
                            CarColor carColor = (CarColor) selectedPackageColorView
                                    .getTag();
                            if (carColor != null) {
                                shopcartItem.setColorId(carColor.getId());
                                shopcartItem.setColorValue(carColor.getColor());
                                shopcartItem.setPrice(carColor.getPrice());
                                shopcartItem.setOutRingPrice(carColor.getOutRingPrice());
                                shopcartItem.setOutMilesPrice(carColor.getOutMilesPrice());
                                shopcartItem.setOutTimePrice(carColor.getOutTimePrice());
                            }
                        }
                        if (selectedPackageTimeButton != null) {
                            CarTimePrice carTimePrice = (CarTimePrice) selectedPackageTimeButton
                                    .getTag();
                            String serviceTime = carTimePrice.getCarServiceTime();
                            if (serviceTime != null) {
                                shopcartItem.setPriceUnit(serviceTime);
                                shopcartItem.setServiceTimeType(carTimePrice.getServiceTimeType());
                            }
                            String carPrice = carTimePrice.getCarPrice();
                            if (carPrice != null) {
                                shopcartItem.setPrice(carPrice);
                            }
                        }
                        shopcartItem.setPackageId(carPackage.getId());
                        shopcartItem.setPackageDiscount(carPackage.getDiscount());
                        shopcartItem.setHeadCar(true);
                        shopcartItem.setCount(1);
                        items.add(shopcartItem);
                        // Each follow car becomes an item that carries the package id as its id,
                        // its count from packageCounts and its attributes from the package entry.
                        for (Map.Entry<WeddingCar.CarPackage.CarPackageInfo, Integer> entry : packageCounts.entrySet()) {
                            WeddingCar.CarPackage.CarPackageInfo carPackageInfo = entry.getKey();
                            shopcartItem = new ShopcartItem();
                            shopcartItem.setId(carPackage.getId());
                            shopcartItem.setTitle(carPackageInfo.getTitle());
                            shopcartItem.setCover(carPackageInfo.getCover());
                            shopcartItem.setTypeName(carPackageInfo.getStyleName());
                            shopcartItem.setColorId(carPackageInfo.getColorId());
                            shopcartItem.setColorValue(carPackageInfo.getColor());
                            shopcartItem.setPrice(carPackageInfo.getPrice());
                            shopcartItem.setOutRingPrice(carPackageInfo.getOutRingPrice());
                            shopcartItem.setOutMilesPrice(carPackageInfo.getOutMilesPrice());
                            shopcartItem.setOutTimePrice(carPackageInfo.getOutTimePrice());
                            shopcartItem.setPackageId(carPackage.getId());
                            shopcartItem.setPackageDiscount(carPackage.getDiscount());
                            shopcartItem.setHeadCar(false);
                            shopcartItem.setCount(entry.getValue());
                            shopcartItem.setPriceUnit(carPackageInfo.getPriceUnit());
                            shopcartItem.setServiceTimeType(carPackageInfo.getServiceTimeType());
                            items.add(shopcartItem);
                        }
                        submitPackageCost(items, detail);
                    }
                }
            }
        });
    }

    /**
     * Sums count times price over all items, then applies the first item's package discount and
     * rounds to tens. The result is sent as the "Cost" of the order.
     */
    private void submitPackageCost(List<ShopcartItem> items, String detail) {
        double cost = 0;
        for (ShopcartItem item : items) {
            cost += item.getCount()
                    * Double.parseDouble(item.getPrice());
        }
        // The discount comes from items.get(0), the head car item, which shares the package's
        // value with every other item. Example: 1 × 1500 + 2 × 800 = 3100; with discount "90",
        // 3100 × 90 / 1000 = 279, times 10 gives 2790, sent as "2790.0元".
        cost = (int) (Math.round(cost
                * Double.parseDouble(items.get(0).getPackageDiscount()) / 1000) * 10);
        JSONObject costDetail = new JSONObject();
        try {
            costDetail.put("Total", detail);
            costDetail.put("Cost", cost + "元");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitOrder(costDetail.toString());
    }

    /**
     * Inflates one read-only package row. The head car hides the connector icon and uses the
     * head-car corner label; follow cars show the connector and the follow-car label. The count is
     * shown as "x" followed by the number.
     */
    private View createPackageItemView(WeddingCar.CarPackage.CarPackageInfo carPackageInfo, boolean isHeadCar) {
        View packageItemView = LayoutInflater.from(this).inflate(R.layout.wedding_car_package_item, null);
        packageItemView.findViewById(R.id.connect_icon).setVisibility(isHeadCar ? View.GONE : View.VISIBLE);
        packageItemView.findViewById(R.id.package_label).setBackgroundResource(isHeadCar ? R.drawable.hc_detail_taocan_corner_tag_touche : R.drawable.hc_detail_taocan_corner_tag_genche);
        DxlImageLayout carImageView = (DxlImageLayout) packageItemView.findViewById(R.id.car_package_item_image);
        TextView titleText = (TextView) packageItemView.findViewById(R.id.car_package_item_title);
        TextView priceText = (TextView) packageItemView.findViewById(R.id.car_package_item_price);
        TextView numText = (TextView) packageItemView.findViewById(R.id.car_package_item_num);
        carImageView.displayImage(carPackageInfo.getCover());
        titleText.setText(carPackageInfo.getTitle());
        priceText.setText("¥" + carPackageInfo.getPrice() + "/" + carPackageInfo.getPriceUnit());
        numText.setText("x" + carPackageInfo.getNum());
        return packageItemView;
    }

    /**
     * Shows or hides every tab row after the first; row 0 is never hidden. The arrow image and its
     * tag record the open state, and onClick reads the tag (null means closed) to decide the next
     * toggle.
     */
    private void togglePackageTabs(boolean open) {
        for (int i = 0; i < packageTabContainer.getChildCount(); i++) {
            if (i == 0) {
                continue;
            }
            View view = packageTabContainer.getChildAt(i);
            view.setVisibility(open ? View.VISIBLE : View.GONE);
        }
        packageArrow.setImageResource(open ? R.drawable.new_jiantou_up
                : R.drawable.new_jiantou_down);
        packageArrow.setTag(open ? new Object() : null);
    }

    /**
     * Passes the URL list and start index to the image viewer as the "urls" and "startIndex"
     * extras.
     */
    private void openImagePreview(ArrayList<String> imgs, int startIndex) {
        Intent intent = new Intent(this, SimpleImageActivity.class);
        intent.putStringArrayListExtra("urls", imgs);
        intent.putExtra("startIndex", startIndex);
        jumpActivity(intent);
    }

    /**
     * Order matters: the content view is set before any lookup, every view is looked up before
     * bindListeners dereferences them, and the detail request starts last, once the cart-count
     * subscription is in place.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        carId = getIntent().getStringExtra("car_id");
        setContentView(R.layout.activity_wedding_car_detail);
        initDynamicPermissionsHelp();
        titleView = (DxlTopControllerView) findViewById(R.id.title_view);
        titleView.setNormalRight01ViewResId(-1);
        titleView.setOnTitleControllerListener(titleListener);
        titleView.notifyViewBackground();
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        imageRollView = (DxlImageRollView) findViewById(R.id.image_roll_view);
        carTitleText = (TextView) findViewById(R.id.car_title_text);
        carPriceText = (TextView) findViewById(R.id.car_price_text);
        priceDescText = (TextView) findViewById(R.id.price_desc_text);
        priceDescArrow = (ImageView) findViewById(R.id.price_desc_arrow);
        carPriceUnit = (TextView) findViewById(R.id.car_price_unit);

        packagePriceText = (TextView) findViewById(R.id.package_price_text);
        packageOriginalPriceText = (TextView) findViewById(R.id.package_original_price_text);
        packageCutPriceText = (TextView) findViewById(R.id.package_cut_price_text);
        packagePriceUnit = (TextView) findViewById(R.id.package_price_unit);

        brandDescText = (TextView) findViewById(R.id.brand_desc);
        phoneBar = (DxlInfoBar) findViewById(R.id.phone_num_bar);
        styleSelectBar = (DxlInfoBar) findViewById(R.id.style_select_bar);
        packageTabContainer = (LinearLayout) findViewById(R.id.package_tab_container);
        packageArrow = (ImageView) findViewById(R.id.package_arrow);
        moreMienLayout = (LinearLayout) findViewById(R.id.more_mien_layout);
        mienImage1 = (DxlImageLayout) findViewById(R.id.mien_image_1);
        mienImage2 = (DxlImageLayout) findViewById(R.id.mien_image_2);
        mienImage3 = (DxlImageLayout) findViewById(R.id.mien_image_3);
        brandImageContainer = (LinearLayout) findViewById(R.id.brand_image_container);
        packageLayout = (LinearLayout) findViewById(R.id.package_layout);
        packageContainer = (LinearLayout) findViewById(R.id.package_container);
        packageOrderButton = (Button) findViewById(R.id.package_order_btn);
        orderLayout = (LinearLayout) findViewById(R.id.order_layout);
        onlineConsultantLayout = (LinearLayout) findViewById(R.id.online_consultant);
        carOrderButton = (Button) findViewById(R.id.car_order_btn);
        shopcartLayout = (RelativeLayout) findViewById(R.id.go_shopcart);
        shopcartCountText = (TextView) shopcartLayout.findViewById(R.id.shopcart_count);
        addShopcartButton = (Button) findViewById(R.id.add_shopcart_btn);
        couponBar = (DxlInfoBar) findViewById(R.id.coupon);
        originalPriceText = (TextView) findViewById(R.id.tv_original_price);
        bindListeners();
        // Paired with the unsubscribe in onDestroy on the same channel name.
        EventBus.getInstance("wedding_car_refresh_shopcart_count").register(cartRefreshListener);
        loadCarDetail();

    }

    /**
     * Dispatches clicks from the page, the mien images and the cached selection dialog by view id.
     * Actions that place or view orders go through LoginHelper.requireLogin and run in the onLogin
     * callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.price_desc_arrow:
                Analytics.onEventWithParams(this,
                        "婚车车系底板页", "B_HunChuDetail_Xailabeizhu", "婚车车系底板页_下拉备注说明", null);
                // The current max line count is the toggle state: two lines means collapsed, so
                // the tap expands the text and flips the arrow up.
                if (priceDescText.getMaxLines() == 2) {
                    priceDescText.setMaxLines(Integer.MAX_VALUE);
                    priceDescArrow.setImageResource(R.drawable.new_jiantou_up);
                } else {
                    priceDescText.setMaxLines(2);
                    priceDescArrow.setImageResource(R.drawable.new_jiantou_down);
                }
                break;
            case R.id.phone_num_bar:
                Map<String, String> param = new HashMap<String, String>();
                param.put("itemId", carId);
                Analytics.onEventWithParams(this, "婚车底板页", "B_HunChe_Call", "婚车底板页_拨打电话", param);
                // The call dialog opens only after the permission request reports granted; a
                // denial does nothing.
                mDynamicPermissionsHelp.requestPermission(new DynamicPermissionsHelper.PermissionResultCallback() {

                    @Override
                    public void onGranted() {
                        showCallDialog(phoneBar.getValueName().toString(),
                                phoneBar.getTitleName().toString());
                    }

                    @Override
                    public void onDenied() {

                    }
                });

                break;
            case R.id.style_select_bar:
                Analytics.onEventWithParams(this,
                        "婚车车系底板页", "B_HunChuDetail_Xuanzexinghao", "婚车车系底板页_选择型号", null);
                // Marks the opening as coming from the style bar before showing the dialog in
                // single-car mode, so the next single-car order uses the header price.
                selectSource = SELECT_SOURCE_HEAD;
                showStyleDialog(car, null, false);
                break;
            case R.id.package_arrow:
                if (v.getTag() == null) {
                    togglePackageTabs(true);
                } else {
                    togglePackageTabs(false);
                }
                break;
            // Each mien image opens the preview of the full mien list at its own index.
            case R.id.mien_image_1:
                openImagePreview((ArrayList<String>)car.getMiens(),0);
                break;
            case R.id.mien_image_2:
                openImagePreview((ArrayList<String>)car.getMiens(),1);
                break;
            case R.id.mien_image_3:
                openImagePreview((ArrayList<String>)car.getMiens(),2);
                break;
            case R.id.online_consultant:
                Analytics.onEventWithParams(this,
                        "婚车车系底板页", "B_HunChuDetail_ZiXun", "婚车车系底页_在线咨询", null);
                LoginHelper.requireLogin(this, new LoginCallback() {

                    @Override
                    public void onLogin(boolean loggedIn) {
                        ChatLauncher.Companion.start(WeddingCarDetailActivity.this, "婚车详情页");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.package_order_btn:
                LoginHelper.requireLogin(this, new LoginCallback() {

                    @Override
                    public void onLogin(boolean loggedIn) {
                        // Uses the package of the selected tab, so this path expects
                        // buildPackageTabs to have selected one. Whether a single-car color is
                        // already chosen is passed along as the flag.
                        showOrderDialog(selectedColorView != null,
                                (WeddingCar.CarPackage) selectedPackageButton.getTag());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.car_order_btn:
                LoginHelper.requireLogin(this, new LoginCallback() {

                    @Override
                    public void onLogin(boolean loggedIn) {
                        // With a single-car color already chosen this orders directly; otherwise
                        // it opens the selection dialog.
                        showOrderDialog(selectedColorView != null, null);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.go_shopcart:
                Analytics.onEventWithParams(this,
                        "婚车车系底板页", "B_HunChuDetail_Shoppingcart", "婚车车系底页_购物车", null);
                LoginHelper.requireLogin(this, new LoginCallback() {

                    @Override
                    public void onLogin(boolean loggedIn) {
                        jumpActivity(WeddingCarShopcartActivity.class);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.add_shopcart_btn:
                Analytics.onEventWithParams(this,
                        "婚车车系底板页", "B_HunChuDetail_Jiarucart", "婚车车系底页_加入购物车", null);
                // Opens the selection dialog in add-only mode; the item is added from inside the
                // dialog.
                addToShopcart(false);
                break;
            case R.id.close_layout_btn:
                if (styleDialog != null) {
                    styleDialog.dismiss();
                }
                break;
            case R.id.select_style_order_btn:
                // The order button's tag, set in showStyleDialog, tells the modes apart. A null
                // tag means a single-car order; otherwise the order is for currentPackage.
                if (v.getTag() == null) {
                    placeOrder(car, null);
                } else {
                    placeOrder(car, currentPackage);
                }
                break;
            case R.id.select_style_add_shopcart_btn:
                LoginHelper.requireLogin(this, new LoginCallback() {

                    @Override
                    public void onLogin(boolean loggedIn) {
                        Analytics.onEventWithParams(WeddingCarDetailActivity.this,
                                "婚车车系底板页", "B_HunChuDetail_Jiarucart", "婚车车系底页_加入购物车", null);
                        // Without a chosen single-car color, addToShopcart reopens the dialog
                        // instead of adding an item.
                        addToShopcart(selectedColorView != null);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            // Opens the coupon dialog with the car's coupon list and the wedding car business
            // type. It also passes a leads model carrying a detail signed from the brand
            // description, an order source and serviceType.
            case R.id.coupon:
                CommCardModel commCardModel = new CommCardModel();
                commCardModel.setCoupons(car.getCouponList());
                commCardModel.setServiceType(DiscountLayout.BusinessType.HUNCHE.getValue());
                Intent intent = new Intent(this, CouponDialogActivity.class);
                intent.putExtra("data", commCardModel);
                LeadsModel mLeadsBean= new LeadsModel();
                mLeadsBean.setDetail(ParamSigner.buildDetail(car.getBrandDesc(),"App婚车优惠券领取"));
                mLeadsBean.setOrder_from(52);
                mLeadsBean.setService_type(serviceType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("couponLeads",mLeadsBean);
                intent.putExtras(bundle);
                jumpActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the cart listener on the same channel it joined in initView, so badge
        // updates stop reaching this activity after it is destroyed.
        EventBus.getInstance("wedding_car_refresh_shopcart_count").unregister(cartRefreshListener);
        super.onDestroy();
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "婚车底板页";
    }
}
