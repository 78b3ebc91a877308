/*
 * Shows one claimed voucher, chosen by the "ticket_id" intent extra, as either a QR code or a
 * copyable text code. initView binds the views and takes the shared ActivityTicketCacheBean under
 * tag "32" before calling loadTicket, because the success callback's showTicket reads the ticket
 * back out of that cache. showTicket fills in both date ranges and picks the QR or text-code
 * layout by codeType. In the QR case it also draws a status label into a bitmap and appends it to
 * the title. copyListener is attached only in the text-code branch, and by then ticket has been
 * set.
 */
package com.torvara.android.view.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ActivityTicketCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.profile.TicketDetail;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import unnamed.Base64Util;
import unnamed.RequestError;
import unnamed.DateUtils;
import unnamed.EventController;
import unnamed.Logger5;
import unnamed.ApiRequest2.RequestConfig;

public class TicketDetailActivity extends BaseActivity {

    private DxlLoadingLayout loadingLayout;

    private TextView titleView;
    private TextView timeView;
    private TextView ticketTimeView;
    private TextView remarkView;
    private ImageView qrcodeImage;
    private ImageView statusImage;

    /**
     * Set only by showTicket. copyListener relies on it being non-null, which holds because the
     * listener is attached after this field is assigned.
     */
    private TicketDetail ticket;
    private ActivityTicketCacheBean ticketCache;

    private String formatDate(String date) {
        // The style FORMAT_YYYY_MM_DD is passed to DateUtils unchanged.
        return DateUtils.formatDate(DateUtils.parseTimestamp(date), DateUtils.FORMAT_YYYY_MM_DD);
    }

    /**
     * Progress is shown on loadingLayout, which is also registered in the request config. On
     * failure nothing is drawn and the views keep their layout defaults.
     */
    private void loadTicket() {
        Intent intent = getIntent();
        String ticketId = intent.getStringExtra("ticket_id");
        loadingLayout.showProgress();
        RequestConfig requestConfig = new RequestConfig()
                .addLoadingLayouts(loadingLayout).build();
        EventController controller = new EventController(requestConfig);
        controller.loadTicket(new BusinessHandler(this) {

            @Override
            public void onSuccess(Object result) {
                showTicket();
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, ticketId);
    }

    /**
     * Reads the ticket from the cache bean instead of from the callback's result, so the cache
     * must be the one passed into this request's flow.
     */
    private void showTicket() {
        ticket = ticketCache.getTicketDetail();
        titleView.setText(ticket.getTitle());
        remarkView.setText(ticket.getContent());
        String datePattern = "活动时间：<font color=\"#f95d50\">%s</font> "
                + "至 <font color=\"#f95d50\">%s</font>";
        // Activity dates and voucher dates use the same highlighted pattern; only the leading
        // label differs.
        String date = String.format(datePattern,
                formatDate(ticket.getActivityStartDate()),
                formatDate(ticket.getActivityEndDate()));
        timeView.setText(Html.fromHtml(date));
        String datePattern2 = "礼券时间：<font color=\"#f95d50\">%s</font> "
                + "至 <font color=\"#f95d50\">%s</font>";
        String date2 = String.format(datePattern2,
                formatDate(ticket.getTicketStartDate()),
                formatDate(ticket.getTicketEndDate()));
        ticketTimeView.setText(Html.fromHtml(date2));

        View qrcodeLayout = findViewById(R.id.qrcode_layout);
        View cdkeyLayout = findViewById(R.id.cdkey_layout);
        // Code type "1" selects the QR layout; any other value, including null, shows the text
        // code with a copy button.
        if ("1".equals(ticket.getCodeType())) {
            qrcodeLayout.setVisibility(View.VISIBLE);
            cdkeyLayout.setVisibility(View.GONE);
            // This TextView is never added to the layout; it is used only to render the status
            // label into a bitmap.
            TextView textView = new TextView(this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextAppearance(this, R.style.text_12_ffffff);
            // Status "3" gets the used label and background; every other status shows the unused
            // one.
            if ("3".equals(ticket.getStatus())) {
                textView.setText("已使用");
                textView.setBackgroundResource(R.drawable.icon_used);
            } else {
                textView.setText("未使用");
                textView.setBackgroundResource(R.drawable.icon_unuse);
            }
            // 将状态标签绘制成图片，追加到标题后面
            textView.setDrawingCacheEnabled(true);
            // Measuring with UNSPECIFIED gives the label its natural size, and layout assigns
            // those bounds; without them the drawing cache would have no size to render.
            textView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textView.layout(0, 0, textView.getMeasuredWidth(),
                    textView.getMeasuredHeight());
            SpannableString s = new SpannableString("  isUsed");
            // The span covers indices 2 to 8, which are the six letters after the two leading
            // spaces. Those letters are replaced by the label image, and the spaces separate it
            // from the title text.
            s.setSpan(new ImageSpan(this, textView.getDrawingCache()), 2, 8,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.append(s);

            if ("3".equals(ticket.getCodeType())
                    && "2".equals(ticket.getStatus())) {
                statusImage.setVisibility(View.GONE);
            }
            try {
                // Decode errors are caught and logged, leaving the QR image unchanged. If the
                // bytes are not a valid image, BitmapFactory returns null and the image is cleared
                // instead.
                byte[] array = Base64Util.decode(ticket.getQrCode());
                Bitmap bitmap = BitmapFactory
                        .decodeByteArray(array, 0, array.length);
                qrcodeImage.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                Logger5.debug("TicketDetailActivity", e.toString());
            }
        } else {
            qrcodeLayout.setVisibility(View.GONE);
            cdkeyLayout.setVisibility(View.VISIBLE);
            TextView cdkey = (TextView) findViewById(R.id.cdkey);
            cdkey.setText(ticket.getCode());
            findViewById(R.id.copy_btn).setOnClickListener(copyListener);
        }

    }

    private View.OnClickListener copyListener = new View.OnClickListener() {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            ClipboardManager clipboard = (ClipboardManager) TicketDetailActivity.this
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The code is trimmed before copying, so surrounding whitespace from the server is not
            // pasted. The deprecated android.text ClipboardManager is the reason for the
            // suppression.
            clipboard.setText(ticket.getCode().trim());
            showToast("复制成功");
        }

    };


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.ticket_detail_layout);
        // Must be set before loadTicket, because showTicket dereferences it as soon as the request
        // succeeds.
        ticketCache = (ActivityTicketCacheBean) ViewCacheManager
                .getCacheFromTag("32");
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        titleView = (TextView) findViewById(R.id.ticket_title);
        TextView ticketRemarkView = (TextView) findViewById(R.id.ticket_remark);
        remarkView = (TextView) findViewById(R.id.activity_remark);
        timeView = (TextView) findViewById(R.id.activity_time);
        qrcodeImage = (ImageView) findViewById(R.id.QRcode_iamge);
        statusImage = (ImageView) findViewById(R.id.QRcode_status);
        ticketTimeView = (TextView) findViewById(R.id.ticket_time);
        loadTicket();
    }

    @Override
    public String initAnalyticsScreenName() {
        // Fixed screen name reported to analytics.
        return "TicketDetailActivity";
    }
}
