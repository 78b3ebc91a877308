/*
 * Shows one order-gift application identified by the "key_order_id" extra. initView looks up the
 * views, binds the two image-row clicks, then loadOrderDetail requests the detail with the current
 * user id. On success the returned OrderGift is kept in the order field and fillOrderDetail
 * renders it. Optional rows are hidden when their value is blank, and the status code chooses
 * which result panel shows and the status colour. Tapping an image row opens
 * OrderGiftBigImgActivity with that image's URL.
 */
package com.torvara.android.view.ordergift;

import unnamed.LoginHelper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.ordergift.OrderGift;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import unnamed.AuditStatus;
import unnamed.GiftApplyApi;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;

public class OrderGiftDetailActivity extends BaseActivity {

	private TextView statusText, statusReasonText, receiveInfoText, failureReasonText;
	private TextView hotelNameText, deskCountText, deskPriceText, totalAmountText, dateText;
	private TextView userNameText, phoneText, userIdNumberText;
	private TextView consigneeNameText, consigneeAddressText, consigneeRemarkText;
	private DxlImageLayout orderImage, userIdImage;
	private View applyFailContainer, applySuccessContainer, deskContainer, deskPriceContainer,
			amountContainer, dateContainer, orderImageContainer, phoneContainer,
			userIdNumberContainer, userIdImageContainer, nameContainer, addressContainer,
			remarkContainer;
	private DxlLoadingLayout loadingLayout;

	/**
	 * One placeholder drawable is used for an empty URI, for a failed load and while loading.
	 */
	private DisplayImageOptions imageOptions; // 默认加载图
	private String orderId;
	private OrderGift order;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.order_gift_detail_layout);
		
		Bundle bundle = getIntent().getExtras();
		// With no extras, orderId stays null and loadOrderDetail then sends no request.
		if (bundle != null) {
			orderId = bundle.getString("key_order_id");
		}

		// 初始化views
		initViews();
		// 绑定点击事件
		bindImageClicks();
		// 拉取接口
		loadOrderDetail();
		
	}

	/**
	 * Both listeners read the order field at click time; it is only assigned by the success
	 * callback in loadOrderDetail.
	 */
	private void bindImageClicks() {
		orderImageContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderGiftDetailActivity.this,
						OrderGiftBigImgActivity.class);
				intent.putExtra("key_url", order.getOrderImage());
				jumpActivity(intent);
			}
		});

		userIdImageContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderGiftDetailActivity.this,
						OrderGiftBigImgActivity.class);
				intent.putExtra("key_url", order.getUserIdImage());
				jumpActivity(intent);
			}
		});
	}

	private void initViews() {
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		
		// 状态
		statusText = (TextView)findViewById(R.id.status);
		statusReasonText = (TextView)findViewById(R.id.status_reason);
		receiveInfoText = (TextView)findViewById(R.id.status_receive_info);
		failureReasonText = (TextView)findViewById(R.id.failure_reason);
		// 备货清单
		hotelNameText = (TextView)findViewById(R.id.hotel_name);
		deskCountText = (TextView)findViewById(R.id.desk_count);
		deskPriceText = (TextView)findViewById(R.id.desk_price);
		totalAmountText = (TextView)findViewById(R.id.total_amount);
		dateText = (TextView)findViewById(R.id.date);
		// 个人信息
		userNameText = (TextView)findViewById(R.id.user_name);
		phoneText = (TextView)findViewById(R.id.phone_number);
		userIdNumberText = (TextView)findViewById(R.id.user_id_number);
		// 收货地址信息
		consigneeNameText = (TextView)findViewById(R.id.consignee_name);
		consigneeAddressText = (TextView)findViewById(R.id.consignee_address);
		consigneeRemarkText = (TextView)findViewById(R.id.consignee_remark);
		// 图片
		orderImage = (DxlImageLayout)findViewById(R.id.order_image);
		userIdImage = (DxlImageLayout)findViewById(R.id.user_id_image);
		// 容器
		applyFailContainer = findViewById(R.id.apply_fail_container);
		applySuccessContainer = findViewById(R.id.apply_success_container);
		deskContainer = findViewById(R.id.desk_container);
		deskPriceContainer = findViewById(R.id.deskprice_container);
		amountContainer = findViewById(R.id.amount_container);
		dateContainer = findViewById(R.id.date_container);
		orderImageContainer = findViewById(R.id.orderimg_container);
		phoneContainer = findViewById(R.id.phone_container);
		userIdNumberContainer = findViewById(R.id.useridnumber_container);
		userIdImageContainer = findViewById(R.id.useridimg_container);
		nameContainer = findViewById(R.id.name_container);
		addressContainer = findViewById(R.id.address_container);
		remarkContainer = findViewById(R.id.remark_container);
		
		// 配置默认加载图
		imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ordergift_detail_img_bg)
				.showImageOnFail(R.drawable.ordergift_detail_img_bg)
				.showImageOnLoading(R.drawable.ordergift_detail_img_bg).build();
	}

	/**
	 * Null, empty and whitespace-only strings all count as blank. For example, " " is blank here,
	 * while TextUtils.isEmpty reports it as non-empty.
	 */
	private boolean isBlank(String src) {
		if (src == null || src.trim().length() == 0) {
			return true;
		}
		return false;
	}

	private void loadOrderDetail() {
		if (TextUtils.isEmpty(orderId)) {
			return;
		}
		
		// 拉取订单详情接口
		RequestConfig conf = new RequestConfig().addLoadingLayouts(loadingLayout).build();
		new GiftApplyApi(conf).loadApplyDetail(new BusinessHandler(OrderGiftDetailActivity.this) {

			@Override
			public void onSuccess(Object result) {
				// A result that is not an OrderGift is ignored, and so is a failure; either way
				// the views stay as laid out.
				if (result instanceof OrderGift) {
					order = (OrderGift)result;
					fillOrderDetail();
				}
			}

			@Override
			public void onFailure(RequestError error) {
			}

		}, orderId, LoginHelper.getUserId());
	}

	private void fillOrderDetail() {
		if (order != null) {
			// 备货清单
			setRowVisible(deskContainer, order.getDeskCount());
			setRowVisible(deskPriceContainer, order.getDeskPrice());
			setRowVisible(amountContainer, order.getTotalAmount());
			setRowVisible(dateContainer, order.getDate());
			setRowVisible(orderImageContainer, order.getOrderImage());
			
			// 个人信息
			setRowVisible(phoneContainer, order.getPhoneNumber());
			setRowVisible(userIdNumberContainer, order.getUserIdNumber());
			setRowVisible(userIdImageContainer, order.getUserIdImage());
			// 收货人信息
			setRowVisible(nameContainer, order.getConsigneeName());
			setRowVisible(addressContainer, order.getConsigneeAddress());
			setRowVisible(remarkContainer, order.getConsigneeRemarks());
			
			// 状态文字
			statusText.setText(order.getStatusText());
			// Both rejection codes show the fail panel with grey status text. The in-review and
			// yichuku codes hide both panels and use the pink colour. Any other code changes
			// neither the panels nor the colour, so they keep their layout defaults.
			if (order.getStatusCode() == AuditStatus.shangjia_bohui.getCode()
				|| order.getStatusCode() == AuditStatus.shenhe_shibai.getCode()) { //审核不通过
				applyFailContainer.setVisibility(View.VISIBLE);
				applySuccessContainer.setVisibility(View.GONE);
				statusText.setTextColor(Color.parseColor("#FF999999"));
			} else if (order.getStatusCode() == AuditStatus.shenhe_zhong.getCode()
				|| order.getStatusCode() == AuditStatus.yichuku.getCode()) { // 审核中
				applyFailContainer.setVisibility(View.GONE);
				applySuccessContainer.setVisibility(View.GONE);
				statusText.setTextColor(Color.parseColor("#FFFF3366"));
			} else if (order.getStatusCode() == AuditStatus.shenhe_tongguo.getCode()) { // 审核通过
				statusText.setTextColor(Color.parseColor("#FFFF3366"));
				applyFailContainer.setVisibility(View.GONE);
				// The success panel appears only if message or messageDesc has at least one
				// non-whitespace character.
				if (!isBlank(order.getMessage()) || !isBlank(order.getMessageDesc())) {
					applySuccessContainer.setVisibility(View.VISIBLE);
				} else {
					applySuccessContainer.setVisibility(View.GONE);
				}
			}
			// The failure reason is set whatever the status is.
			failureReasonText.setText(order.getStatusReason());

			// 小号审核状态显示
			statusReasonText.setText(order.getMessage());
			receiveInfoText.setText(order.getMessageDesc());

			// 备货清单
			hotelNameText.setText(order.getHotelName());
			deskCountText.setText(order.getDeskCount());
			deskPriceText.setText(order.getDeskPrice());
			totalAmountText.setText(order.getTotalAmount());
			dateText.setText(order.getDate());
			// Images are only requested when a URL is present, and imageOptions supplies the
			// placeholder while loading and on failure.
			if (!TextUtils.isEmpty(order.getOrderImage())) {
				orderImage.displayImage(order.getOrderImage(), null, null, imageOptions);
			}

			// 个人信息
			userNameText.setText(order.getUserName());
			phoneText.setText(order.getPhoneNumber());
			userIdNumberText.setText(order.getUserIdNumber());
			if (!TextUtils.isEmpty(order.getUserIdImage())) {
				userIdImage.displayImage(order.getUserIdImage(), null, null, imageOptions);
			}
			
			// 收货人信息
			consigneeNameText.setText(order.getConsigneeName() + "  " + order.getConsigneePhone());
			consigneeAddressText.setText(order.getConsigneeAddress());
			consigneeRemarkText.setText(order.getConsigneeRemarks());
		}
	}
	
	/**
	 * For example, content " " hides the row and "2" shows it.
	 */
	private void setRowVisible(View view, String content) {
		if (isBlank(content)) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "订单礼详情页";
	}
}
