/*
 * Runs a transparent activity whose only content is a modal dialog asking the user to pick service
 * categories of interest. initView loads the fixed option list and then builds the dialog.
 * SurveyOptionAdapter and the confirm handler share selectedOptions: grid taps toggle entries in
 * it, and the confirm button joins it into a comma-separated string for the upload requests. The
 * cancel button, the back key and the confirm button all end in closeSurvey, which cancels the
 * dialog and finishes the activity.
 */
package com.torvara.android.view.card;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.util.Analytics;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.InfoType;
import unnamed.LoginHelper;
import unnamed.RequestError;
import unnamed.SmsService;
import unnamed.UserApi;

public class SurveyDialogActivity extends BaseActivity {
	private GridView optionGrid;
	private ArrayList<String> surveyOptions;
	/**
	 * Holds chosen titles in tap order; deselecting and reselecting a title moves it to the end,
	 * which sets its place in the joined string.
	 */
	private ArrayList<String> selectedOptions = new ArrayList<String>();
	private Dialog dialog;
	private View cancelButton;
	private TextView confirmButton;

	/**
	 * overridePendingTransition after finish() sets the animation used for this activity's exit.
	 */
	private void closeSurvey() {
		dialog.cancel();
		cleanCacheBean("", "");
		finish();
		overridePendingTransition(R.anim.dialog_mask_in, R.anim.dialog_mask_out);
	}

	private void showSurveyDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.alert_survey_dialog_view, null);
		optionGrid = (GridView) view.findViewById(R.id.grid_view);
		TextView title = (TextView) view.findViewById(R.id.title);
		confirmButton = (TextView) view.findViewById(R.id.okBtn);
		cancelButton = view.findViewById(R.id.btn_cancel);
		optionGrid.setAdapter(new SurveyOptionAdapter());
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(this, R.style.TorvaraDialog_Alert2);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		p.gravity = Gravity.CENTER;
		// Horizontal padding on the decor view insets the wrap_content dialog 45 dp from each
		// screen side.
		int padding = (int) DeviceUtils.dpToPx(this, 45);
		window.getDecorView().setPadding(padding, 0, padding, 0);
		p = window.getAttributes();
		p.width = WindowManager.LayoutParams.WRAP_CONTENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(p);
		dialog.onWindowAttributesChanged(p);
		// Outside touches are ignored, but the back key still cancels, and a cancel also
		// dismisses, so it reaches the dismiss listener.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.show();
		// Every dismissal except the confirm button's reaches this listener, including the cancel
		// button's. It logs a cancel event and finishes the activity.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				Analytics.sendEvent(SurveyDialogActivity.this, "礼券领取调查弹层", "B_LiQuan_Cancel", "关闭");
				closeSurvey();
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Analytics.sendEvent(SurveyDialogActivity.this, "礼券领取调查弹层", "B_LiQuan_OK", "确定");
				StringBuffer sbf = new StringBuffer();
				// Example: selecting 婚车 then 婚宴 yields "婚车,婚宴"; with nothing selected the string
				// is empty and is still sent.
				for (int i = 0; i < selectedOptions.size(); i++) {
					sbf.append(selectedOptions.get(i));
					if (i < selectedOptions.size() - 1) sbf.append(",");
				}
				UserApi userApi=new UserApi();
				// Both callbacks are empty, so success or failure is ignored and the dialog closes
				// regardless of the outcome.
				userApi.interestContent(new BusinessHandler(SurveyDialogActivity.this) {
					
					@Override
					public void onSuccess(Object requestObj) {
						
					}
					@Override
					public void onFailure(RequestError e) {
						
					}
				}, sbf.toString());

				// Cleared first so the cancel event is not logged and closeSurvey does not run a
				// second time through the dismissal.
				dialog.setOnDismissListener(null);
				closeSurvey();
				// Still runs after closeSurvey because finish() does not stop the current method;
				// the second upload happens only when LoginHelper reports complete user info,
				// under key "bussiness" with the same joined string.
				if (LoginHelper.isUserInfoComplete()) {
					Map<String, String> listValues;
					listValues = new HashMap<String, String>();
					listValues.put("bussiness", sbf.toString());

					SmsService sms = new SmsService();
					sms.submitInfo(new BusinessHandler(SurveyDialogActivity.this) {
						
						@Override
						public void onSuccess(Object requestObj) {
							
						}
						
						@Override
						public void onFailure(RequestError e) {
							
						}
					}, listValues, InfoType.DEMAND_SCORE);

				}
			}
		});
	}

	class SurveyOptionAdapter extends BaseAdapter {
		LayoutInflater inflater = LayoutInflater.from(SurveyDialogActivity.this);

		@Override
		public int getCount() {
			return surveyOptions.size();
		}

		@Override
		public Object getItem(int position) {
			return surveyOptions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			OptionViewHolder holder;
			if (convertView == null) {
				holder = new OptionViewHolder();
				convertView = inflater.inflate(R.layout.survey_dialog_item, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (OptionViewHolder) convertView.getTag();
			}

			final String title = surveyOptions.get(position);

			holder.titleView.setText(title);
			// Set again on every bind because a recycled view would otherwise keep the title
			// captured for an earlier position.
			holder.titleView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectedOptions.contains(title)) {
						selectedOptions.remove(title);
					} else {
						selectedOptions.add(title);
					}
					// Rebinding every row repaints the tapped item in the selected or unselected
					// style chosen below.
					notifyDataSetChanged();
				}
			});

			// Both branches set background, color and typeface, so a recycled view never keeps the
			// previous row's styling.
			if (selectedOptions.contains(title)) {
				holder.titleView.setBackgroundResource(R.drawable.sns_thread_show_author_dash);
				holder.titleView.setTextColor(getResources().getColor(R.color.common_button_v2));
				holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
			} else {
				holder.titleView.setBackgroundResource(R.drawable.shape_hotel_btn_ffffff);
				holder.titleView.setTextColor(getResources().getColor(R.color.black));
				holder.titleView.setTypeface(Typeface.DEFAULT);
			}
			return convertView;
		}

		class OptionViewHolder {
			TextView titleView;
		}
	}

	private void loadOptions() {
		surveyOptions = new ArrayList<String>();

		surveyOptions.add("婚宴");
		surveyOptions.add("婚纱照");
		surveyOptions.add("婚礼策划");
		surveyOptions.add("婚车");
		surveyOptions.add("蜜月游");
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTheme(R.style.Transparent);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Must precede showSurveyDialog, because the adapter created there reads surveyOptions in
		// getCount.
		loadOptions();
		showSurveyDialog();
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "SurveyDialogActivity";
	}
}
