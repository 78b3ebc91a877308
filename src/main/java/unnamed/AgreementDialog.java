/*
 * Shows a modal privacy-notice dialog in which two bracketed titles are tappable links that open a
 * web view, and reports the user's choice through AgreementListener. onCreate inflates the layout,
 * sizes the window from the screen width, wires the two buttons and builds the styled text. Each
 * button handler notifies the listener, if any, and then dismisses. Back presses and outside
 * touches are disabled, so the buttons are the only way the dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.view.BaseWebViewActivity;

public class AgreementDialog extends Dialog {
    public AgreementDialog(Context context, AgreementListener listener) {
        super(context, R.style.common_dialog);
        this.listener = listener;
    }

    /**
     * May be null; both click handlers check it before calling, so the dialog still closes without
     * a listener.
     */
    AgreementListener listener;

    /**
     * The listener runs before dismiss, so the callback sees the dialog still showing.
     */
    private void onOkClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void onCancelClick(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public interface AgreementListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_start, null);
        // With both flags off, neither an outside touch nor the back key closes the dialog, so the
        // user must choose a button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        WindowManager.LayoutParams attributes1 = getWindow().getAttributes();
        attributes1.height = (int) (DensityUtil2.getScreenWidth(getContext()) * 0.7);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Both dimensions come from the screen width: on a 1080-pixel-wide screen the window is
        // 972 pixels wide and 756 high.
        attributes.width = (int) (DensityUtil2.getScreenWidth(getContext()) * 0.9);
        attributes.height = (int) (DensityUtil2.getScreenWidth(getContext()) * 0.7);
        // The view is inflated without a parent and gets no layout params from one, so the minimum
        // width keeps it as wide as the window.
        contentView.setMinimumWidth((int) (DensityUtil2.getScreenWidth(getContext()) * 0.9));
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.CENTER);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(this::onOkClick);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        TextView tv_msg = (TextView) contentView.findViewById(R.id.tv_msg);
        String text = "亲爱的用户，感谢您信任并使用同心缘！\n" +
                "我们非常重视您的个人信息和隐私保护，依据最新法律要求，我们更新了《隐私政策》。\n" +
                "为向您提供更好的结婚服务，在使用我们的产品前，请您认真阅读完整版《同心缘用户协议》和《隐私政策》，并充分了解在使用本软件过程中可能收集、使用或共享您个人信息的情形。在此我们对您个人信息的使用进行如下特别提示，请您着重关注：\n" +
                "1、为了保证客户端的正常运行以及能够向您提供更全面的功能服务，我们将可能向系统申请以下权限：\n" +
                "申请获取设备ID用于识别用户信息；申请位置信息用于提供周边婚礼服务商户信息；申请访问麦克风用于和婚礼服务商户语音沟通；申请访问摄像头、访问媒体资料库用于拍照或提供视频提供给婚礼服务商户；申请保存图片到相册用于保存婚礼服务商户信息图片；申请读取通话状态及网络连接状态用于检查用户联网；申请发送通知用于发送商家信息及服务消息；申请访问日历用于设置婚礼服务提醒。\n" +
                "以上权限均为系统公开权限。并且我们在收取您的上述信息时会以弹窗或法律规定的其他形式征得您的明确同意。\n" +
                "2、如您想开启或关闭相关权限，您可在手机设置——应用程序管理——权限管理中更改（各型号机型设置路径可能存在不一致，请您参照使用手机厂商设置说明）。\n" +
                "3、如您同意我们的协议及隐私政策内容，请点击同意并继续使用本软件，您在点击同意按钮后将视为您已知晓各项条款的内容，并同意同心缘平台关于用户个人信息的合理使用。我们将也将严格按照经您确认后的各项条款使用您的个人信息，并将不断完善技术和安全管理，保护您的个人信息。";
        SpannableString spanText = new SpannableString(text);
        // Searching from 91 skips the first mention of this title, at 51 in the second paragraph,
        // and finds it at 101, right after the title linked at 91.
        int index = text.indexOf("《隐私政策》", 91);
        // The offsets 91 to 100 are fixed and cover the nine-character bracketed user-agreement
        // title, so any edit to the text before it moves this link onto other characters.
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The URL, a page title, and a flag that hides the right icon in the title bar go
                // to the web view activity as extras.
                Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                intent.putExtra("titleRightIconShow", false);
                intent.putExtra("url", "https://static.wedding.example/phone/web/statement.html");
                intent.putExtra("title", "服务协议");
                getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Calling super first applies the default link style, which is then replaced by a
                // fixed color with no underline.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF003F"));
                ds.setUnderlineText(false);
            }
        }, 91, 100, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This span covers six characters from index, the length of the bracketed privacy-policy
        // title.
        spanText.setSpan(new ClickableSpan() {
                             @Override
                             public void onClick(View widget) {
                                 Intent intent = new Intent(getContext(), BaseWebViewActivity.class);
                                 intent.putExtra("titleRightIconShow", false);

                                 intent.putExtra("url", "https://static.wedding.example/phone/web/yinsi.html");
                                 intent.putExtra("title", "隐私政策");
                                 getContext().startActivity(intent);
                             }

                             @Override
                             public void updateDrawState(TextPaint ds) {
                                 super.updateDrawState(ds);
                                 ds.setColor(Color.parseColor("#FF003F"));
                                 ds.setUnderlineText(false);
                             }
                         }, index,
                index + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_msg.setText(spanText);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither link would open.
        tv_msg.setMovementMethod(LinkMovementMethod.getInstance());
        setContentView(contentView);
    }
}
