/*
 * Builds and shows the app's custom dialogs, mostly by inflating a layout into a Dialog with the
 * custom dialog style, filling its text views, wiring the buttons and calling show last. Button
 * handlers usually dismiss the dialog and then forward the click to the caller's listener if one
 * was given, while the order-gift dialog and the account dialog's back button call the listener
 * first. Depending on the method, an empty button text either hides that button or keeps the
 * layout's own label. Two methods also size the window width from the screen width, with an upper
 * cap. The shared instance is created on first request and has no fields.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvara.android.R;
import com.torvara.android.util.Analytics;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DialogHelper {
	/**
	 * Created on first request; the two static dialog methods can be called without it.
	 */
	private static DialogHelper instance;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static DialogHelper getInstance(){
		if(instance == null){
			instance = new DialogHelper();
		}
		
		return instance;
	}

	/**
	 * Shows a gift voucher info dialog with product, condition and date filled in; its single
	 * button logs an analytics event and closes it.
	 */
	public static void showGiftInfoDialog(final Activity activity, final String product, final String condition, final String date){
		final Dialog dialog = new Dialog(activity,R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.alert_gift_info_dialog_view, null);
		dialog.setContentView(view);
		TextView productView = (TextView)view.findViewById(R.id.gift_product);
		TextView conditionView = (TextView)view.findViewById(R.id.gift_condition);
		TextView dateView = (TextView)view.findViewById(R.id.gift_date);
		productView.setText(product);
		conditionView.setText(condition);
		dateView.setText(date);
		View okBtn = view.findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only this button reports the event; since the dialog is cancelable, closing it
				// with the back key sends nothing.
				Analytics.sendEvent(activity, "礼券说明", "B_LiQuan_Info_Cancel", "关闭");
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is the screen width less 30 dp as converted by DeviceUtils; a result of 1600
        // exceeds 1500 and is replaced by 1300, while 1400 is kept.
        attributes.width = DeviceUtils.getScreenWidth()-DeviceUtils.dpToPixelSize(activity, 30);
        if (attributes.width > 1500){
        	attributes.width = 1300;
        }
        // The changed params take effect only once they are written back to the window.
        window.setAttributes(attributes);
        dialog.show();
	}
	
	/**
	 * Stock AlertDialog confirming an order, restyled after it is shown; the positive button has
	 * no listener, so it only closes the dialog.
	 */
	public static void showOrderSuccessDialog(Context context){
		AlertDialog alertDialog = new AlertDialog.Builder(context)
		.setTitle("恭喜您订制成功")
		.setMessage("稍后示例客服将会联系您，请留意电话：400-000-0000")
		.setPositiveButton("确定", null)
		.create();
		// The message, title and button views are looked up only after show(), once the dialog
		// content is in place.
		alertDialog.show();
		alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		((TextView)alertDialog.findViewById(android.R.id.message)).setTextSize(14);
		((TextView)alertDialog.findViewById(android.R.id.message)).setTextColor(context.getResources().getColor(R.color.lighter_gray));
		((TextView) alertDialog.findViewById(android.R.id.message)).setLineSpacing(DeviceUtils.dpToPx(context,7),1f);
		((TextView)alertDialog.findViewById(R.id.alertTitle)).setTextSize(16);
	}
	
	/**
	 * 带标题的alertDialog
	 * @param activity 
	 * @param title   弹框上边的title
	 * @param message    弹框内容
	 * @param gravity     弹框内容的对齐方式
	 * @param leftText   弹框左按钮文字，为空则不显示左按钮
	 * @param rightText   弹框右按钮文字，为空则不显示右按钮
	 * @param leftClickListener		左按钮的点击事件
	 * @param rightClickListener 右按钮的点击事件
	 * @param close    是否显示关闭按钮
	 * @param cancel   点击区域外是否可以关闭弹框
	 */
	public void showAlertDialog(Activity activity, String title, String message, int gravity,String leftText,String rightText,final OnClickListener leftClickListener, final OnClickListener rightClickListener, boolean close, boolean cancel) {
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_view, null);
		dialog.setContentView(view);
		TextView titleTextView = (TextView) view.findViewById(R.id.title);
		Button leftBtn = (Button) view.findViewById(R.id.leftBtn);
		Button rightBtn = (Button) view.findViewById(R.id.rightBtn);
		ImageButton btnClose = (ImageButton) view.findViewById(R.id.btn_close);
		TextView textView = (TextView) view.findViewById(R.id.message);
		titleTextView.setText(title);
		textView.setGravity(gravity);
		// A null or empty label hides the button, but its listener and text are still set below.
		if (TextUtils.isEmpty(leftText)){
			leftBtn.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(rightText)){
			rightBtn.setVisibility(View.GONE);
		}
		// With close false the close button is hidden; when it is shown, it only dismisses.
		if (!close){
			btnClose.setVisibility(View.GONE);
		}
		// Dismisses first, then forwards the click; a null listener makes the button close-only.
		leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (leftClickListener != null) {
					leftClickListener.onClick(v);
				}
			}
		});
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (rightClickListener != null){
					rightClickListener.onClick(v);
				}
			}
		});
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		leftBtn.setText(leftText);
		rightBtn.setText(rightText);
		textView.setText(message);
		// With cancel false, the back key cannot close the dialog.
		dialog.setCancelable(cancel);
		dialog.show();
	}

	/**
	 *
	 * @param activity 执行弹框的活动
	 * @param title	  弹框上方的title
	 * @param message 	弹框内容
	 * @param leftText 弹框左按钮文字，为空则不显示左按钮
	 * @param rightText 弹框右按钮文字，为空则不显示右按钮
	 * @param leftListener	弹框左按钮点击事件
	 * @param rightListener 弹框右按钮点击事件
	 * @param cancelable	点击框外，是否关闭弹框
	 */
	public void showConfirmDialog(Activity activity, String title, String message,String leftText,String rightText,OnClickListener leftListener, OnClickListener rightListener, boolean cancelable) {
		// Same dialog, with horizontally centred message text and the close button always hidden.
		showAlertDialog(activity, title, message, Gravity.CENTER_HORIZONTAL,leftText,rightText,leftListener, rightListener,false,cancelable);
	}
	
	/**
	 * Two-button dialog on its own layout; a null or empty message or label keeps the layout's own
	 * text, and both buttons always stay visible.
	 */
	public void showInvitationDialog(Activity activity,String message,String okBtnText,String cancelBtnText,final OnClickListener okBtnClick,final OnClickListener cancelBtnClick,boolean cancelable) {
		final Dialog dialog = new Dialog(activity,R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_invitation_view, null);
		dialog.setContentView(view);
		if (!TextUtils.isEmpty(message)){
			TextView messageView = (TextView)view.findViewById(R.id.message);
			messageView.setText(message);
		}
		if (!TextUtils.isEmpty(okBtnText)){
			TextView okBtn = (TextView)view.findViewById(R.id.rightBtn);
			okBtn.setText(okBtnText);
		}
		if (!TextUtils.isEmpty(cancelBtnText)){
			TextView cancelBtn = (TextView)view.findViewById(R.id.leftBtn);
			cancelBtn.setText(cancelBtnText);
		}
		// rightBtn is the confirm button and leftBtn the cancel one; each dismisses before calling
		// its listener.
		view.findViewById(R.id.rightBtn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(okBtnClick != null){
					okBtnClick.onClick(v);
				}
			}
		});
		view.findViewById(R.id.leftBtn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(cancelBtnClick != null){
					cancelBtnClick.onClick(v);
				}
			}
		});
		dialog.setCancelable(cancelable);
		dialog.show();
	}
	
	/**
	 * Same pattern as the invitation dialog, with an added title and the okBtn and cancelBtn ids;
	 * empty strings keep the layout text.
	 */
	public void showNewAlertDialog(Activity activity, String title,String message,String okBtnText,String cancelBtnText,final OnClickListener okBtnClick,final OnClickListener cancelBtnClick,boolean cancelable) {
		final Dialog dialog = new Dialog(activity,R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_new_view, null);
		dialog.setContentView(view);
		if (!TextUtils.isEmpty(title)){
			TextView titleText = (TextView)view.findViewById(R.id.title);
			titleText.setText(title);
		}
		if (!TextUtils.isEmpty(message)){
			TextView messageView = (TextView)view.findViewById(R.id.message);
			messageView.setText(message);
		}
		if (!TextUtils.isEmpty(okBtnText)){
			TextView okBtn = (TextView)view.findViewById(R.id.okBtn);
			okBtn.setText(okBtnText);
		}
		if (!TextUtils.isEmpty(cancelBtnText)){
			TextView cancelBtn = (TextView)view.findViewById(R.id.cancelBtn);
			cancelBtn.setText(cancelBtnText);
		}
		view.findViewById(R.id.okBtn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(okBtnClick != null){
					okBtnClick.onClick(v);
				}
			}
		});
		view.findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if(cancelBtnClick != null){
					cancelBtnClick.onClick(v);
				}
			}
		});
		dialog.setCancelable(cancelable);
		dialog.show();
	}
	
	/**
	 * Shows the account confirmation dialog and returns it; btn_ok gets chose as it is, with no
	 * dismiss added, so the returned dialog is how the caller closes it.
	 */
	public Dialog showAlipayInfoDialog(Activity activity, boolean cancelable, String posterUrl, OnClickListener chose, final OnClickListener cancelListener, String account, String userName, String carNo) {
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.alert_alipay_info_dialog_view, null);
		dialog.setContentView(view);
		// The card number, with a suffix, replaces the layout text only when it is non-empty.
		if(!TextUtils.isEmpty(carNo)){
			TextView carNoText = (TextView)view.findViewById(R.id.bank_name);
			carNoText.setText(carNo+"卡号");
		}
		
		view.findViewById(R.id.btn_ok).setOnClickListener(chose);
		ImageView imgView = (ImageView)view.findViewById(R.id.chose_img);
		String avatatUrl = posterUrl;
		// A path without the file: scheme gets "file://" put in front of it before it is loaded.
		if(!posterUrl.startsWith("file:")){
			avatatUrl = "file://"+posterUrl;
		}
		ImageLoader.getInstance().displayImage(avatatUrl, imgView);
		
		TextView aliAccount = (TextView)view.findViewById(R.id.alipay_account);
		aliAccount.setText(account);
		TextView alipayName = (TextView)view.findViewById(R.id.alipay_user_name);
		alipayName.setText(userName);
		// Runs the listener first and then cancel() rather than dismiss(), so an OnCancelListener
		// that the caller sets on the returned dialog also fires.
		view.findViewById(R.id.back_last).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(cancelListener != null){
					cancelListener.onClick(v);
				}
				dialog.cancel();
			}
		});
				
		view.findViewById(R.id.btn_ok).setOnClickListener(chose);
		
		dialog.setCancelable(cancelable);
		dialog.show();
		
		return dialog;
	}
	
	/**
	 * Two-button dialog whose buttons run the listener before dismissing, the reverse of most
	 * dialogs here; an empty label hides its button and leaves it without a click handler.
	 */
	public void showOrderGiftDialog(Activity activity, String title,String message,String okText, final OnClickListener okListener,String cancelText, final OnClickListener cancelListener){
		final Dialog dialog = new Dialog(activity, R.style.dialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.ordergift_dialog_view, null);
		
		TextView titleView = (TextView)view.findViewById(R.id.title);
		TextView contentView = (TextView)view.findViewById(R.id.content);
		Button okBtn = (Button)view.findViewById(R.id.btn1);
		Button cancelBtn = (Button)view.findViewById(R.id.btn2);
		titleView.setText(title);
		contentView.setText(message);
		okBtn.setText(okText);
		cancelBtn.setText(cancelText);
		
		if(TextUtils.isEmpty(okText)){
			okBtn.setVisibility(View.GONE);
		}else{
			okBtn.setVisibility(View.VISIBLE);
			okBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(okListener != null){
						okListener.onClick(v);
					}
					dialog.dismiss();
				}
			});
		}
		
		if(TextUtils.isEmpty(cancelText)){
			cancelBtn.setVisibility(View.GONE);
		}else{
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(cancelListener != null){
						cancelListener.onClick(v);
					}
					dialog.dismiss();
				}
			});
		}
		
		// Content is set only after the views are wired; the width is the screen width less 80 dp,
		// and a value above 1500, say 1600, becomes 1000.
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = DeviceUtils.getScreenWidth()-DeviceUtils.dpToPixelSize(activity, 80);
		if (attributes.width>1500){
			attributes.width = 1000;
		}
		window.setAttributes(attributes);
		dialog.show();
	}
}
