/*
 * Shows a bottom dialog listing the gift packages of the intent's card, and hands the claim action
 * to a handler chosen by the card's order type. readIntentData turns the card's gifts into
 * GiftItem rows, showDialog builds the dialog, and GiftAdapter renders each row's name and text
 * lines. Hotel cards also log open and cancel analytics events. Any dismissal finishes the
 * activity. The activity also finishes when the "activity_exorder" event bus delivers a result,
 * and onDestroy unregisters from that bus and tears down the dialog.
 */
package com.torvara.android.view.card;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.card.CommCardModel;
import com.torvara.android.model.wedding.WeddingActivitys;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.BounceListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.CelebrationGiftHandler;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.GiftCardHandler;
import unnamed.HotelGiftHandler;
import unnamed.ResultCallback3;

public class GiftDialogActivity extends BaseActivity {
	private CommCardModel card;
	/**
	 * Filled once by readIntentData and read directly by GiftAdapter; it stays empty when no card
	 * arrives.
	 */
	private ArrayList<GiftItem> gifts = new ArrayList<GiftItem>();

	private BounceListView listView;
	private TextView bottomText;

	private Dialog dialog;
	private View cancelButton;

	private void showDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.gift_dialog_layout, null);
		listView = (BounceListView) view.findViewById(R.id.listview);
		TextView titleText = (TextView) view.findViewById(R.id.title);
		bottomText = (TextView) view.findViewById(R.id.bottom_txt);
		cancelButton = view.findViewById(R.id.btn_cancel);
		GiftAdapter adapter = new GiftAdapter();

		listView.setAdapter(adapter);

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismiss runs first and finishes the activity through the dismiss listener. The
				// hotel cancel event is still logged afterwards in this same click. A null card
				// and the other order types log nothing.
				dialog.dismiss();

				// 婚纱、驴拍、婚庆
				if (card == null
						|| card.getOrderType() == GiftCallback.BusinessType.WEDDING
						|| card.getOrderType() == GiftCallback.BusinessType.LVPAI
						|| card.getOrderType() == GiftCallback.BusinessType.CELEBRATION) {

				}
				// 酒店
				else if (card.getOrderType() == GiftCallback.BusinessType.HOTEL) {
					Analytics.onEventWithParams(GiftDialogActivity.this, "酒店详情",
							"HotelDetail_Gift_Cancel", "酒店详情_礼包_取消", null);
				}
			}
		});

		dialog = new Dialog(this, R.style.TorvaraDialog_Alert);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;// 新位置X坐标
		lp.y = -1000; // 新位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		window.getDecorView().setPadding(0, 0, 0, 0);
		// 获得对话框的属性并修改
		lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		window.setAttributes(lp);
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.show();
		// Set after show, and it fires on every dismissal, including touches outside the dialog.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				cleanCacheBean("", "");
				finish();
				overridePendingTransition(R.anim.dialog_mask_in,
						R.anim.dialog_mask_out);
			}
		});

		// 婚纱、驴拍、婚庆
		if (card == null
				|| card.getOrderType() == GiftCallback.BusinessType.WEDDING
				|| card.getOrderType() == GiftCallback.BusinessType.LVPAI
				|| card.getOrderType() == GiftCallback.BusinessType.CELEBRATION) {

		}
		// 酒店
		else if (card.getOrderType() == GiftCallback.BusinessType.HOTEL) {
			// 酒店礼包统计
			Map<String, String> map = new HashMap<String, String>();
			map.put("itemId", card.getBizId());
			Analytics.onEventWithParams(this, "酒店详情", "HotelDetail_Gift",
					"酒店详情_礼包", map);
		}

		// The bottom text acts as the claim action. WEDDING or LVPAI uses GiftCardHandler,
		// CELEBRATION uses CelebrationGiftHandler and HOTEL uses HotelGiftHandler. A null card or
		// any other type does nothing. The handler receives this activity and the intent extras.
		bottomText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GiftCallback handler = null;
				if (card == null) {
					return;
				}

				// 婚纱、驴拍
				if (card.getOrderType() == GiftCallback.BusinessType.WEDDING
						|| card.getOrderType() == GiftCallback.BusinessType.LVPAI) {
					handler = new GiftCardHandler();
				} else if (card.getOrderType() == GiftCallback.BusinessType.CELEBRATION) {
					handler = new CelebrationGiftHandler();
				} else if (card.getOrderType() == GiftCallback.BusinessType.HOTEL) {
					handler = new HotelGiftHandler();
				}

				if (handler != null) {
					handler.bindGiftDialog(GiftDialogActivity.this, getIntent()
							.getExtras());
				}
			}
		});
	}

	/**
	 * Copies each WeddingActivitys name and text list into a GiftItem, keeping their order.
	 * Without the "data" extra, card stays null and gifts stays empty, so the list shows no rows.
	 */
	private void readIntentData() {
		if (getIntent().hasExtra("data")) {
			card = (CommCardModel) getIntent().getSerializableExtra("data");
			ArrayList<WeddingActivitys> texts = card.getGifts();
			for (WeddingActivitys act : texts) {
				GiftItem model = new GiftItem();
				model.setName(act.getName());
				model.setTexts(act.getTexts());
				gifts.add(model);
			}
		}
	}

	class GiftAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public GiftAdapter() {
			inflater = LayoutInflater.from(GiftDialogActivity.this);
		}

		@Override
		public int getCount() {
			return gifts.size();
		}

		@Override
		public Object getItem(int position) {
			return gifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.gift_dialog_item, null);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.divider = convertView.findViewById(R.id.divider);
				holder.messageContainer = (LinearLayout) convertView
						.findViewById(R.id.msg_container);
				convertView.setTag(holder);
			}
			holder = (ViewHolder) convertView.getTag();
			GiftItem gift = gifts.get(position);

			holder.name.setText(gift.getName());

			// Cleared because a recycled row still holds the previous gift's TextViews; without
			// this, lines from different gifts would pile up.
			holder.messageContainer.removeAllViews();
			for (int i = 0; i < gift.getTexts().size(); i++) {
				// One TextView per text line, with 3 dp of extra line spacing and the text style
				// from the style resource.
				TextView tv = new TextView(getBaseContext());
				tv.setLineSpacing(
						DeviceUtils.dpToPixelSize(getBaseContext(), 3.0F), 1.0F);
				tv.setText(gift.getTexts().get(i));
				tv.setTextAppearance(getBaseContext(), R.style.text_12_333333);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.messageContainer.addView(tv, params);
			}

			// 最后一层灰线要掩藏
			if (position >= gifts.size() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			TextView name;
			View divider;
			LinearLayout messageContainer;
		}

	}

	/**
	 * Null until showDialog has run.
	 */
	public Dialog getDialog() {
		return dialog;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// 设置透明
		setTheme(R.style.Transparent);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		readIntentData();
		showDialog();

		// 注册
		EventBus.getInstance("activity_exorder").register(exOrderListener);
	}

	@Override
	protected void onDestroy() {
		// The dismiss listener is removed before dismissing, so teardown does not run
		// cleanCacheBean, finish and the transition again.
		EventBus.getInstance("activity_exorder").unregister(exOrderListener);
		if (dialog != null) {
			dialog.setOnDismissListener(null);
			dialog.dismiss();
		}

		super.onDestroy();
	}

	/**
	 * Ignores the result value; any delivery finishes the activity.
	 */
	private ResultCallback3 exOrderListener = new ResultCallback3() {

		@Override
		public void onResult(Object result) {
			// 结束当前Activity
			finish();
		}
	};

	// 礼包项
	public class GiftItem {
		private String name;
		private ArrayList<String> texts;

		/**
		 * In the shown code, instances are created only by readIntentData, which fills both fields
		 * through the setters.
		 */
		protected GiftItem() {
		}

		public ArrayList<String> getTexts() {
			return texts;
		}

		public String getName() {
			return name;
		}

		public void setTexts(ArrayList<String> texts) {
			this.texts = texts;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "大礼包弹框列表";
	}
}
