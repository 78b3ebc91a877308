/*
 * A detail page for one overseas wedding product: it builds its view, requests the product by
 * productId, and on success stores the OverseasWeddingModel and fills the image banner, package
 * price, flight section, content sections and coupon bar. Every data-dependent step reads the
 * shared model field, so bindData and all click handlers assume the request has succeeded first.
 * Most bottom-bar and info-bar clicks go through actionListener, which logs an analytics event and
 * then opens another screen. Package choice has two stages: a dialog records pendingPackage, and
 * its OK button copies it into selectedPackage, which is what the order and pay actions send on.
 */
package unnamed;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.bin.SharParamter;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.overseaswedding.OverseasWeddingModel;
import com.torvara.android.model.overseaswedding.WeddingContentModel;
import com.torvara.android.model.overseaswedding.WeddingImageModel;
import com.torvara.android.model.overseaswedding.WeddingPriceModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.ImageSuffixes;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.card.CouponDialogActivity;
import com.torvara.android.view.common.InformativeImageActivity;
import com.torvara.android.view.overseaswedding.OverseasWeddingImageActivity;
import com.torvara.android.view.overseaswedding.OverseasWeddingOrderSuccessActivity;
import com.torvara.android.view.overseaswedding.OverseasWeddingSignFeeActivity;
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

/**
 * Each view creation starts a new detail request, so productId must be set through setProductId
 * before the view is built.
 */
public class OverseasWeddingDetailFragment extends BaseFragment2 {

	private LinearLayout infoLayout;
	private DxlLoadingLayout loadingLayout;

	private DxlImageRollView imageRollView;
	private TextView titleText;
	private FrameLayout flightLayout;

	private TextView packagePriceText;
	private TextView packageNameText;
	private View orderLayout;
	private View consultantView;
	private View payButton;
	private View orderButton;

	private DxlInfoBar selectPackageBar;
	private DxlInfoBar phoneBar;
	private DxlInfoBar couponBar;

	private Dialog packageDialog;
	private LinearLayout packageContainer;
	private Button packageOkButton;
	private DxlTopControllerView titleView;

	private FlightFragment flightFragment;
	
	private DxlInfoBar visaBar;
	private DxlInfoBar priceBar;
	private DxlInfoBar appointmentBar;
	
	private Bitmap shareBitmap;

	/**
	 * Sent as-is with the detail request; it stays empty unless setProductId is called first.
	 */
	private String productId = "";
	/**
	 * Set only after a successful response; the share button does nothing until then.
	 */
	private boolean loaded;

	/**
	 * The package shown in the bottom bar and sent by the order and pay actions; it starts as the
	 * first price model.
	 */
	private WeddingPriceModel selectedPackage;
	private OverseasWeddingModel model;
	/**
	 * Cached by initPackageView so the package dialog can build its rows from it.
	 */
	private List<WeddingPriceModel> priceModels;

	/**
	 * The dialog row the user last tapped; it takes effect only when the dialog's OK button is
	 * pressed.
	 */
	private WeddingPriceModel pendingPackage;

	/**
	 * Handles taps on package rows inside the dialog; packageContainer is set by then because
	 * these rows only exist inside it.
	 */
	private ViewClickListener packageSelectListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			// The key is the row's own id, matching the setTag(view.getId(), model) call in
			// createPackageView; a row without that tag is ignored.
			WeddingPriceModel model = (WeddingPriceModel) v.getTag(v.getId());
			if (model != null) {
				// Every row's checkbox is reset before the tapped one is marked, so only one row
				// looks selected at a time.
				for (int i = 0; i < packageContainer.getChildCount(); i++) {
					View temp = packageContainer.getChildAt(i);
					View img = temp
							.findViewById(R.id.checkbox_img);
					img.setBackgroundResource(R.drawable.icon_select);
				}
				View img = v.findViewById(R.id.checkbox_img);
				img.setBackgroundResource(R.drawable.icon_selected);
				pendingPackage = model;
			}
		}
	};

	/**
	 * One dispatcher for every clickable bar and button wired in bindListeners; it switches on the
	 * view id, and most branches log an analytics event before navigating.
	 */
	private ViewClickListener actionListener = new ViewClickListener() {

		@Override
		public void onViewClick(View v) {
			switch (v.getId()) {
			case R.id.coupon:
				// Wraps the product's coupon list in a card model tagged with the honeymoon
				// business type, and sends a leads record in a separate bundle under
				// "couponLeads".
				CommCardModel cardModel = new CommCardModel();
				cardModel.setCoupons(model.getCouponModels());
				cardModel.setServiceType(DiscountLayout.BusinessType.HONEYMOON.getValue());
				Intent couponIntent = new Intent(context, CouponDialogActivity.class);
				couponIntent.putExtra("data", cardModel);
				LeadsModel leadsModel = new LeadsModel();
				leadsModel.setDetail(StringHelper.join(model.getBizName(),
						"App蜜月游优惠券领取"));
				leadsModel.setOrder_from(51);
				leadsModel.setService_type("9");
				Bundle couponData = new Bundle();
				couponData.putSerializable("couponLeads", leadsModel);
				couponIntent.putExtras(couponData);
				jumpActivity(couponIntent);
				break;

			case R.id.phone_num_bar:
				Analytics.onEventWithParams(context, "海外婚礼套系底页",
						"B_HaiYaDetail_Call", "海外婚礼套系底页_联系顾问", null);
				// The call sheet opens only once permission is granted; on denial nothing happens.
				permissionsHelper
						.requestPermission(new DynamicPermissionsHelper.PermissionResultCallback() {
							@Override
							public void onGranted() {
								callService();
							}

							@Override
							public void onDenied() {
							}
						});
				break;

			case R.id.select_package_bar:
				showPackageDialog();
				break;

			case R.id.order_btn:
				Analytics.onEventWithParams(context, "海外婚礼套系底页",
						"B_HaiYaDetail_Schedule", "海外婚礼套系底页_查询行程档期", null);
				// The order screen opens only after a successful login, with the current model and
				// selectedPackage; a failed login shows a toast instead.
				LoginHelper.requireLogin(context, new LoginCallback() {
					@Override
					public void onResult(boolean success) {
						if (success) {
							Intent intent = new Intent(context, OverseasWeddingOrderSuccessActivity.class);
							intent.putExtra("model", model);
							intent.putExtra("model_price", selectedPackage);
							intent.putExtra("mobile", "");
							intent.putExtra("order_from", 64);
							jumpActivity(intent);
						} else {
							showToast("请先登录");
						}
					}

					@Override
					public void onCancel() {

					}
				});
				break;

			case R.id.pay_btn:
				Analytics.onEventWithParams(context, "海外婚礼套系底页",
						"B_HaiYaDetail_ZhiFu", "海外婚礼套系底页_付款", null);
				// The city-select fragment gets its arguments from the model, then is handed over
				// through the static pendingFragment field before the container activity starts.
				OverseasCitySelectFragment fragment = new OverseasCitySelectFragment();
				Bundle data = new Bundle();
				data.putString("key_city_array", getCityList());
				data.putString("key_name", model.getName());
				data.putString("key_bizname", model.getBizName());
				// With no images the image key is an empty string; otherwise it is the first
				// image's path without a size suffix.
				if (model.getImageModels() == null
						|| model.getImageModels().isEmpty()) {
					data.putString("key_image", "");
				} else {
					data.putString("key_image", model
							.getImageModels().get(0).getPath());
				}
				data.putSerializable("key_package_model",
						selectedPackage);
				fragment.setArguments(data);
				FragmentContainerActivity.pendingFragment = fragment;
				jumpActivity(FragmentContainerActivity.class);
				break;

			case R.id.online_consultant:
				Analytics.onEventWithParams(context, "海外婚礼套系底页",
						"B_HaiYaDetail_ZiXun", "海外婚礼套系底页_在线咨询", null);
				// The chat opens from onResult whether or not login succeeded, since the success
				// flag is not checked.
				LoginHelper.requireLogin(context, new LoginCallback() {
					@Override
					public void onResult(boolean success) {
						ChatLauncher.ServiceChatHelper.launchChat(context, "海外婚礼");
					}

					@Override
					public void onCancel() {

					}
				});
				break;

			// The price, appointment and visa bars open the same fee activity and differ only in
			// the position extra: 1, 2 and 0.
			case R.id.ib_price:
				Analytics.onEventWithParams(context, "海外婚礼套系底页",
						"B_HaiYaDetail_Feiyong", "费用说明", null);
				Intent priceIntent = new Intent(context, OverseasWeddingSignFeeActivity.class);
				priceIntent.putExtra("model", model);
				priceIntent.putExtra("position", 1);
				jumpActivity(priceIntent);
				break;
				
			case R.id.ib_appointment:
				Analytics.onEventWithParams(context, "海外婚礼套系底页",
						"B_HaiYaDetail_Yuding", "预订须知", null);
				Intent appointmentIntent = new Intent(context, OverseasWeddingSignFeeActivity.class);
				appointmentIntent.putExtra("model", model);
				appointmentIntent.putExtra("position", 2);
				jumpActivity(appointmentIntent);
				break;
				
			case R.id.ib_visa:
				Analytics.onEventWithParams(context, "海外婚礼套系底页",
						"B_HaiYaDetail_Qianzheng", "签证须知", null);
				Intent visaIntent = new Intent(context, OverseasWeddingSignFeeActivity.class);
				visaIntent.putExtra("model", model);
				visaIntent.putExtra("position", 0);
				jumpActivity(visaIntent);
				break;
				
			// Runs only for a view id not matched above; every view wired in bindListeners has its
			// own case.
			default:
				Analytics.sendEvent(context, "海外婚礼套系底页",
						"MiYueDetail_Travels", "蜜月游记");
				break;
			}
		}
	};
	/**
	 * Handles taps on content-section thumbnails; the tag is the whole WeddingContentModel set in
	 * ContentAdapter.getView.
	 */
	private ViewClickListener contentImageListener = new ViewClickListener() {
		@Override
		public void onViewClick(View v) {
			WeddingContentModel data = (WeddingContentModel) v
					.getTag(v.getId());
			Intent intent = new Intent(context, InformativeImageActivity.class);
			intent.putExtra("urls", getImageUrls(data.getImageModels()));
			intent.putExtra("descriptions",
					getImageDescriptions(data.getImageModels()));
			// The viewer always starts at index 0, whichever of the three thumbnails was tapped.
			intent.putExtra("startIndex", 0);
			jumpActivity(intent);
		}
	};
	

	/**
	 * Title-bar callbacks: the second right button shares, the first does nothing, and back closes
	 * the hosting activity.
	 */
	private DxlTopControllerView.OnTitleControllerListener titleControllerListener = new DxlTopControllerView.OnTitleControllerListener() {

		@Override
		public void onRight02Click() {
			// The share content needs the loaded model, so taps before a successful response are
			// ignored.
			if (!loaded)
				return;
			
			Analytics.sendEvent(context, "蜜月详情页",
					"MiYueDetail_Share", "分享");
			showShareDialog();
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
	 * Inflates the layout without a parent, looks up every view the later binding steps need, and
	 * only then starts the request, so the success callback finds all fields assigned.
	 */
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.overseas_wedding_detail, null);
		initBaseViews();
		titleView = (DxlTopControllerView) view.findViewById(R.id.title_view);
		titleView.setNormalRight01ViewResId(-1);
		titleView.notifyViewBackground();
		titleView.setOnTitleControllerListener(titleControllerListener);
		visaBar = (DxlInfoBar) view.findViewById(R.id.ib_visa);
		priceBar = (DxlInfoBar) view.findViewById(R.id.ib_price);
		appointmentBar = (DxlInfoBar) view.findViewById(R.id.ib_appointment);
		infoLayout = (LinearLayout) view.findViewById(R.id.lv_honey_moon_info);
		loadingLayout = (DxlLoadingLayout) view
				.findViewById(R.id.loadingLayout);
		imageRollView = (DxlImageRollView) view
				.findViewById(R.id.image_roll_view);
		titleText = (TextView) view.findViewById(R.id.title_text);

		packagePriceText = (TextView) view
				.findViewById(R.id.display_package_price);
		packageNameText = (TextView) view
				.findViewById(R.id.display_package_name);
		flightLayout = (FrameLayout) view.findViewById(R.id.fl_flight_layout);
		selectPackageBar = (DxlInfoBar) view
				.findViewById(R.id.select_package_bar);
		phoneBar = (DxlInfoBar) view.findViewById(R.id.phone_num_bar);
		orderButton = view.findViewById(R.id.order_btn);
		orderLayout = view.findViewById(R.id.order_layout);
		consultantView = view.findViewById(R.id.online_consultant);
		payButton = view.findViewById(R.id.pay_btn);		
		couponBar = (DxlInfoBar) view.findViewById(R.id.coupon);
		requestDetail();

		return view;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 拨打电话
	 */
	private void callService() {
		// A phone value containing "#" is shown as a generic label instead of the raw string, both
		// here and in the phone bar.
		String addr = "";
		if (model.getPhone().contains("#")) {
			addr = "联系客服";
		} else {
			addr = model.getPhone();
		}
		// Each "#" is percent-encoded with Uri.encode so the tel: URI keeps the full dial string.
		final String finalNumAddress = model.getPhone().replaceAll("#",
				Uri.encode("#"));
		ActionSheetDialog.show(context,
				"",
				new String[] { addr },
				"",
				new ActionSheetDialog.ActionSheetListener() {

					@Override
					public void onSelect(int index) {

						if (index == 0) {
							Analytics.onEventWithParams(context, "海外婚礼套系底页",
									"B_HaiYaDetail_CallSJ_Phone",
									"海外婚礼套系底页_联系顾问_号码", null);

							Intent call = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + finalNumAddress));
							// The call intent is started only when some activity can handle it.
							if (call.resolveActivity(context.getPackageManager()) != null) {
								jumpActivity(call);
							}
						}
					}
				},
				new int[] { R.style.text_18_ff6e6e, R.style.text_18_666666,
						R.style.text_18_666666, R.style.text_18_666666 });
	}

	/**
	 * 创建套餐视图
	 */
	private View createPackageView(WeddingPriceModel model,
			boolean shouldSelected) {
		// Builds one dialog row showing the package name and "¥price/人".
		View view = View.inflate(context, R.layout.item_honey_moon_price, null);
		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(model.getName());
		TextView price = (TextView) view.findViewById(R.id.price);
		price.setText("¥" + model.getDisplayPrice() + "/人");

		view.setTag(view.getId(), model);
		// A row becomes tappable only when it has a display price and the product offers more than
		// one package; with a single package, rows are display-only.
		if (model.getDisplayPrice() != null && this.model.getPriceModels().size() > 1) {
			view.setOnClickListener(packageSelectListener);
		}
		return view;
	}

	/**
	 * Maps the icon's colour level to a circle drawable: 0 gives yellow, 1 blue, and any other
	 * value green.
	 */
	private Drawable getIconDrawable(String icon) {
		switch (NumberUtils.getColorLevel(icon)) {
		case 0:
			return getResources().getDrawable(R.drawable.shape_hollow_yellow_circle);
		case 1:
			return getResources().getDrawable(R.drawable.shape_hollow_blue_circle);
		default:
			return getResources().getDrawable(R.drawable.shape_hollow_green_circle);	
		}
	}

	/**
	 * Joins the product's cities with commas for the city-select screen, for example ["A","B"]
	 * becomes "A,B"; a null model or an empty city list gives "".
	 */
	private String getCityList() {
		StringBuffer sb = new StringBuffer();
		if (model != null && model.getCities() != null && model.getCities().size() > 0) {
			for (int i = 0; i < model.getCities().size(); i++) {
				sb.append(model.getCities().get(i));
				if (i < model.getCities().size() - 1) {
					sb.append(",");
				}
			}
		}
		return sb.toString();
	}


	/**
	 * Same join as getCityList but with "、" as the separator; bindData adds "出发" to the result for
	 * the banner caption.
	 */
	private String getFlightCityText() {
		StringBuffer sb = new StringBuffer();
		if (model != null && model.getCities() != null && model.getCities().size() > 0) {
			for (int i = 0; i < model.getCities().size(); i++) {
				sb.append(model.getCities().get(i));
				if (i < model.getCities().size() - 1) {
					sb.append("、");
				}
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * A null list gives an empty list; otherwise one description per image, in the same order as
	 * getImageUrls.
	 */
	private ArrayList<String> getImageDescriptions(List<WeddingImageModel> models) {
		ArrayList<String> descriptions = new ArrayList<String>();
		if (models != null) {
			for (WeddingImageModel imageModel : models) {
				descriptions.add(imageModel.getName());
			}
		}
		return descriptions;
	}

	/**
	 * Adds the 1200x742 size suffix to each image path; a null list gives an empty list, never
	 * null.
	 */
	private ArrayList<String> getImageUrls(List<WeddingImageModel> models) {
		ArrayList<String> urls = new ArrayList<String>();
		if (models != null) {
			for (WeddingImageModel imageModel : models) {
				urls.add(ImageSuffixes.appendSuffix(imageModel.getPath(),
						ImageSuffixes.ImageSuffix.APP_1200_742));
			}
		}
		return urls;
	}

	/**
	 * Does nothing for a null or empty list; otherwise it passes the large-size URLs, the start
	 * position and the image models themselves to the viewer.
	 */
	private void openImageViewer(List<WeddingImageModel> models, int pos) {
		if (models != null && models.size() > 0) {
			ArrayList<String> urls = getImageUrls(models);
			Intent intent = new Intent(context, OverseasWeddingImageActivity.class);
			intent.putStringArrayListExtra("urls", urls);
			intent.putExtra("startIndex", pos);

			Bundle data = new Bundle();
			// The List is cast to Serializable so it can travel in the bundle; the cast relies on
			// the runtime list type being serializable.
			data.putSerializable("imgModel", (Serializable) models);
			intent.putExtras(data);

			jumpActivity(intent);
		}
	}

	/**
	 * The flight section is shown only when the model has flight entries; otherwise its frame is
	 * hidden.
	 */
	private void initFlightView() {
		if (model.getFlightModels().size() > 0) {
			flightLayout.setVisibility(View.VISIBLE);
			// The fragment is created once and reused, with the current model set on it before it
			// is added.
			if (flightFragment == null) {
				flightFragment = new FlightFragment();
			}
			flightFragment.setModel(model);
			FilterFragmentHelper.addFragment(context, flightFragment, R.id.fl_flight_layout);
		} else {
			flightLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * The adapter serves only as a row factory here; rows are added straight into infoLayout
	 * instead of a list view.
	 */
	private void initContentView() {
		ContentAdapter adapter = new ContentAdapter(model.getContentModels());
		// With no content sections the layout is hidden and left untouched, so older rows are not
		// cleared in that case.
		if (model.getContentModels().size() > 0) {
			infoLayout.setVisibility(View.VISIBLE);
		} else {
			infoLayout.setVisibility(View.GONE);
			return;
		}
		// Old rows are cleared before the divider and new rows are added, so binding again does
		// not duplicate sections.
		removeAllChildView();
		infoLayout.addView(ViewFactory2.createDivider(context));
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, null);
			infoLayout.addView(view);
		}
	}

	/**
	 * Requires at least one price model, since the first one is selected by default; the package
	 * bar is shown only when there is more than one to choose from.
	 */
	private void initPackageView() {
		priceModels = model.getPriceModels();
		selectPackage(priceModels.get(0));
		if (priceModels.size() > 1) {
			selectPackageBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The loading layout is registered with the request config; both callbacks cancel its
	 * progress, and a failure switches it to the error state.
	 */
	private void requestDetail() {
		new DestinationRequest(new ApiRequest2.RequestConfig()
				.addLoadingLayouts(loadingLayout).build()).request(new BusinessHandler(context) {

			@Override
			public void onSuccess(Object obj) {
				loadingLayout.cancleProgress();
				// Only a response of the expected model type is stored and bound; any other object
				// leaves the page in its loading state with loaded false.
				if (obj instanceof OverseasWeddingModel) {
					model = (OverseasWeddingModel) obj;
					loaded = true;
					bindData();
				}
			}

			@Override
			public void onFailure(RequestError error) {
				loadingLayout.cancleProgress();
				loadingLayout.showErrorLoadFail();
			}

		}, productId);
	}
	
	/**
	 * Called once per successful response; listeners are wired first, then the banner, title,
	 * phone bar, package, flight and content sections, and finally the bottom order layout is
	 * revealed.
	 */
	private void bindData() {
		bindListeners();
		imageRollView.initImageRollView(getImageUrls(model.getImageModels()),
				true);
		View view = View.inflate(context, R.layout.honeymoon_flight_city_layout,
				null);
		TextView flightText = (TextView) view
				.findViewById(R.id.flight_city_text);
		// The caption is pinned to the bottom of the image banner, for example cities ["A","B"]
		// give "A、B出发".
		flightText.setText(getFlightCityText() + "出发");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM;
		imageRollView.addViewForFrameLayout(view, params);

		titleText.setText(model.getName());
		// A phone value containing "#" leaves the bar title empty, matching the label logic in
		// callService.
		phoneBar.setTitleName(model.getPhone().contains("#") ? "" : model
				.getPhone());
		initPackageView();
		initFlightView();
		initContentView();

		orderLayout.setVisibility(View.VISIBLE);
		
		// The coupon bar appears only when the product has coupons, and its title is the first
		// coupon's name.
		if(!model.getCouponModels().isEmpty()){
			couponBar.setVisibility(View.VISIBLE);
			couponBar.setTitleName(model.getCouponModels().get(0).getCouponName());
		}		
	}

	/**
	 * A null argument is ignored, which keeps the current choice when OK is pressed in the dialog
	 * without any row being tapped.
	 */
	private void selectPackage(WeddingPriceModel model) {
		if (model == null) {
			return;
		}
		selectedPackage = model;
		packagePriceText.setText("¥" + model.getDisplayPrice() + "/人");
		packageNameText.setText(model.getName());
		selectPackageBar.setTitleName("已选: " + model.getName());
	}

	private void bindListeners() {
		
		// Switches the title bar style when the banner scrolls under it: for example a title at
		// y=0 with height 120 gives 120, and a banner whose bottom edge is at y=100 is at or above
		// that, so setNormalRes(true) is called.
		imageRollView.getViewTreeObserver().addOnScrollChangedListener(
				new ViewTreeObserver.OnScrollChangedListener() {

					@Override
					public void onScrollChanged() {
						int[] location1 = new int[2];
						titleView.getLocationOnScreen(location1);

						int titleLocationY = location1[1]
								+ titleView.getMeasuredHeight();

						int[] location2 = new int[2];
						imageRollView.getLocationOnScreen(location2);
						if (location2[1] + imageRollView.getMeasuredHeight() <= titleLocationY) {
							titleView.setNormalRes(true);
						} else {
							titleView.setNormalRes(false);
						}

						titleView.notifyViewBackground();

					}
				});
		
		imageRollView
				.setOnImageRollViewClickListener(new DxlImageRollView.OnImageClickListener() {

					@Override
					public void onItemClick(View adapter, int position) {
						Analytics.sendEvent(context, "蜜月详情页",
								"MiYueDetail_BigPictures", "查看大图");
						openImageViewer(model.getImageModels(), position);
					}

				});
		
		// All these views share actionListener, which tells them apart by view id.
		payButton.setOnClickListener(actionListener);
		selectPackageBar.setOnClickListener(actionListener);
		consultantView.setOnClickListener(actionListener);
		phoneBar.setOnClickListener(actionListener);
		orderButton.setOnClickListener(actionListener);
		visaBar.setOnClickListener(actionListener);
		priceBar.setOnClickListener(actionListener);
		appointmentBar.setOnClickListener(actionListener);		
		couponBar.setOnClickListener(actionListener);
	}

	/**
	 * The tag of the tapped share item is turned into a string and used as the share type key by
	 * shareToPlatform.
	 */
	private void showShareDialog() {
		ShareManager.getInstance().showShareDialog(context, new SharParamter().getData(productId,"海外婚礼详情页", this), new ShareItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String shareType = String.valueOf(view.getTag());
				shareToPlatform(shareType);
			}

		});
	}


	/**
	 * The dialog and its rows are built once from priceModels on first open and reused afterwards,
	 * so later opens keep the last row highlighted.
	 */
	private void showPackageDialog() {
		if (packageDialog == null) {
			View view = View.inflate(context,
					R.layout.honeymoon_select_package_layout, null);
			packageContainer = (LinearLayout) view
					.findViewById(R.id.package_container);
			// shouldSelected is passed for the first row, but the highlight itself comes from the
			// explicit checkbox change on the first child below.
			for (int i = 0; i < priceModels.size(); i++) {
				boolean shouldSelected = (i == 0 ? true : false);
				packageContainer.addView(createPackageView(priceModels.get(i),
						shouldSelected));
			}
			View firstChildView = packageContainer.getChildAt(0);
			View img = firstChildView
					.findViewById(R.id.checkbox_img);
			img.setBackgroundResource(R.drawable.icon_selected);
			packageOkButton = (Button) view
					.findViewById(R.id.select_package_ok_btn);
			packageOkButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Applies the dialog choice to the page, then closes the dialog.
					selectPackage(pendingPackage);
					packageDialog.dismiss();
				}
			});

			packageDialog = new Dialog(context, R.style.TorvaraDialog_Alert);
			packageDialog.setContentView(view);
		}
		packageDialog.show();
		// The window width is set to the full screen width after every show.
		WindowManager.LayoutParams lp = packageDialog.getWindow().getAttributes();
		lp.width = DeviceUtils.getScreenWidth();
		packageDialog.getWindow().setAttributes(lp);
	}

	@Override
	public Object getPageName() {
		return "OverseasWeddingDetailFragment";
	}

	/**
	 * Holds the views of one content row so they can be read back from the row's tag.
	 */
	class ContentViewHolder {
		private TextView titleView;
		private TextView contentView;
		private View imagesLayout;
		private DxlImageLayout image1View, image2View, image3View;
		private TextView imageCountView;
		private View imagesTextLayout;
		private View imagesMoreLayout;
	}

	/**
	 * Builds one view per WeddingContentModel: a title with a coloured icon, the text, and up to
	 * three thumbnails.
	 */
	class ContentAdapter extends BaseAdapter {

		private List<WeddingContentModel> contents;
		/**
		 * The three translucent colours (alpha 230 of 255) used for the image-count badge, indexed
		 * by the icon's colour level.
		 */
		private int[] colors;

		public ContentAdapter(List<WeddingContentModel> models) {
			contents = models;
			colors = new int[3];
			// FEC239
			colors[0] = Color.argb(230, 254, 194, 57);
			// 4DC9F7
			colors[1] = Color.argb(230, 77, 201, 247);
			// 47CFAF
			colors[2] = Color.argb(230, 71, 207, 175);
		}

		@Override
		public int getCount() {
			return contents.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WeddingContentModel model = contents.get(position);
			ContentViewHolder holder = new ContentViewHolder();
			// A new row is inflated and its holder stored as the tag when no view is passed in;
			// initContentView always passes null.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_honey_moon_info,
						null);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.contentView = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.imageCountView = (TextView) convertView
						.findViewById(R.id.tv_img_count);
				holder.imagesLayout = convertView.findViewById(R.id.rl_images);
				holder.imagesTextLayout = convertView
						.findViewById(R.id.rl_images_txt);
				holder.imagesMoreLayout = convertView
						.findViewById(R.id.rl_images_more);
				holder.image1View = (DxlImageLayout) convertView
						.findViewById(R.id.iv_image1);
				holder.image2View = (DxlImageLayout) convertView
						.findViewById(R.id.iv_image2);
				holder.image3View = (DxlImageLayout) convertView
						.findViewById(R.id.iv_image3);
				convertView.setTag(holder);
			} else {
				holder = (ContentViewHolder) convertView.getTag();
			}
			
			holder.titleView.setText(model.getName());
			Drawable iconDrawable = getIconDrawable(model.getIcon());
			holder.titleView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
			
			holder.contentView.setText(model.getContent());
			// Rows without images hide the whole image area and skip thumbnail loading.
			if (model.getImageModels() == null
					|| model.getImageModels().size() <= 0) {
				holder.imagesLayout.setVisibility(View.GONE);
			} else {
				holder.imageCountView.setVisibility(View.GONE);
				// The image count decides which parts show: 1 shows only the first image, 2 adds
				// the second image and the more layout, 3 shows all three, and 4 or more also
				// shows the count badge.
				switch (model.getImageModels().size()) {
				case 1:
					holder.imageCountView.setVisibility(View.GONE);
					holder.image2View.setVisibility(View.GONE);
					holder.image3View.setVisibility(View.GONE);
					holder.imagesTextLayout.setVisibility(View.GONE);
					holder.imagesMoreLayout.setVisibility(View.GONE);
					break;
				case 2:
					holder.imageCountView.setVisibility(View.GONE);
					holder.image3View.setVisibility(View.GONE);
					holder.imagesTextLayout.setVisibility(View.GONE);
					holder.image2View.setVisibility(View.VISIBLE);
					holder.imagesMoreLayout.setVisibility(View.VISIBLE);
					break;

				case 3:
					holder.imageCountView.setVisibility(View.GONE);
					holder.image2View.setVisibility(View.VISIBLE);
					holder.image3View.setVisibility(View.VISIBLE);
					holder.imagesTextLayout.setVisibility(View.VISIBLE);
					holder.imagesMoreLayout.setVisibility(View.VISIBLE);
					break;
				default:
					holder.imageCountView.setVisibility(View.VISIBLE);
					holder.image2View.setVisibility(View.VISIBLE);
					holder.image3View.setVisibility(View.VISIBLE);
					holder.imagesTextLayout.setVisibility(View.VISIBLE);
					holder.imagesMoreLayout.setVisibility(View.VISIBLE);
					// For example 7 images give the badge text "共7张".
					holder.imageCountView.setText("共"
							+ model.getImageModels().size() + "张");
					// The colour level is capped at 2 so it stays inside the three-entry colors
					// array.
					holder.imageCountView.setBackgroundColor(colors[NumberUtils
							.getColorLevel(model.getIcon()) > 2 ? 2 : NumberUtils
							.getColorLevel(model.getIcon())]);

					break;
				}

				holder.imagesLayout.setVisibility(View.VISIBLE);
				
				new DisplayImageOptions.Builder()
			     .showImageOnLoading(R.drawable.image_load_default) //设置图片在下载期间显示的图片
			     .showImageForEmptyUri(R.drawable.image_load_default)//设置图片Uri为空或是错误的时候显示的图片
			     .showImageOnFail(R.drawable.image_load_default)  //设置图片加载/解码过程中错误时候显示的图片
			     .cacheOnDisk(true)   	//设置下载的图片是否缓存在SD卡中	    
			     .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
			     .build();			
				// More than five images use three slots; four or five go through the loop in full,
				// but indexes past 2 hit the default branch, so at most three thumbnails are ever
				// bound.
				int size = model.getImageModels().size() > 5 ? 3 : model.getImageModels().size();
				for (int i = 0; i < size; i++) {
					// Each thumbnail gets the same click listener and is tagged with the whole
					// section model, loading the 600x371 variant of its image.
					switch (i) {
					case 0:
						holder.image1View
								.setOnClickListener(contentImageListener);
						holder.image1View
								.setTag(holder.image1View.getId(), model);
						holder.image1View.displayImage(ImageSuffixes.appendSuffix(
								model.getImageModels().get(i).getPath(),
								ImageSuffixes.ImageSuffix.APP_600_371));
						
						break;
					case 1:
						holder.image2View
								.setOnClickListener(contentImageListener);
						holder.image2View
								.setTag(holder.image2View.getId(), model);				
						holder.image2View.displayImage(ImageSuffixes.appendSuffix(
								model.getImageModels().get(i).getPath(),
								ImageSuffixes.ImageSuffix.APP_600_371));
						
						break;
					case 2:
						holder.image3View
								.setOnClickListener(contentImageListener);
						holder.image3View
								.setTag(holder.image3View.getId(), model);
						holder.image3View.displayImage(ImageSuffixes.appendSuffix(
								model.getImageModels().get(i).getPath(),
								ImageSuffixes.ImageSuffix.APP_600_371));
						
						break;
					default:
						break;
					}

				}
			}
			return convertView;
		}
	}

	/**
	 * Sharing always uses the first banner image at the large size; with no images nothing is
	 * shared.
	 */
	private void shareToPlatform(final String shareType) {
		final ArrayList<String> imageUrls = getImageUrls(model.getImageModels());
		if(imageUrls != null && !imageUrls.isEmpty()){
			// 自动读取缓存或下载图片
			final String imageUrl = imageUrls.get(0);
			// The share action runs only after the image loader returns a bitmap, taken from cache
			// or downloaded, which is kept in shareBitmap.
			ImageLoader.getInstance().loadImage(imageUrl,
					BaseFragment2.imageOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							shareBitmap = loadedImage;
							// Each known share key builds its own message from the product name
							// and its web URL with share tracking parameters; an unknown key does
							// nothing.
							if (shareType.equals("weixin_friend")) {
								ShareManager.getInstance().setShareConfig(
										new ShareBase.ShareConfig().setEnabled(true))
											.shareWechatWebpage(context, shareBitmap,
												model.getName(), "适合年轻人的轻奢海外婚礼，携手邂逅你们的甜蜜！",
												model.getWapUrl()
												+ "?utm_source=SNS&utm_medium=share",
												false);
							} else if (shareType.equals("weixin_timeline")) {
								// This key passes the product name as both title and description,
								// and true as the last argument where "weixin_friend" passes
								// false.
								ShareManager.getInstance().setShareConfig(
										new ShareBase.ShareConfig().setEnabled(true))
											.shareWechatWebpage(context, shareBitmap,
													model.getName(), model.getName(),
												model.getWapUrl()
												+ "?utm_source=SNS&utm_medium=share",
												true);
							} else if (shareType.equals("qq_client")) {
								// This key is given the image URL rather than the loaded bitmap.
								ShareManager.getInstance().setShareConfig(
										new ShareBase.ShareConfig().setEnabled(true))
									.shareQqFriend(context, model.getName(),
												"适合年轻人的轻奢海外婚礼，携手邂逅你们的甜蜜！",
											model.getWapUrl()
												+ "?utm_source=SNS&utm_medium=share",
											imageUrl);
							} else if (shareType.equals("weibo")) {
								// This key sends a single text message with the product name and
								// URL embedded, together with the bitmap.
								ShareManager.getInstance().setShareConfig(
									new ShareBase.ShareConfig().setEnabled(true))
									.shareWeiboBitmap(context, shareBitmap, " 我在@示例网 上看中了心仪已久的海外婚礼，" + model.getName()
											+ " ，这一辈子我只要与你携手邂逅甜蜜婚礼！@示例网 精选适合年轻人的轻奢海外婚礼，你也来看看吧。"
											+ model.getWapUrl()
											+ "?utm_source=SNS&utm_medium=share");
							}
						}
					});
		}
	}
}
