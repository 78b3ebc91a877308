/*
 * Shows one notice from the cached notice list and reports it as read. The HTML body becomes plain
 * text with auto-linked web URLs, and each generated URL span is swapped for a LinkClickSpan so
 * that taps are handled here. Forum thread links become in-app deep links built from a
 * dash-separated segment of the URL, and other links open in the web view activity. Marking the
 * notice read sets the model's read flag and posts a refresh event, whether the request succeeds
 * or fails.
 */
package com.torvara.android.view.messageCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.MsgNoticeCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.message.NoticeModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.library.controller.BusinessHandler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DateFormatter;
import unnamed.DeepLinkRouter;
import unnamed.EventBus;
import unnamed.NoticeRequest;
import unnamed.NotificationListFragment;
import unnamed.RequestError;
import unnamed.TextFormatUtils;

public class NotificationDetailActivity extends BaseActivity {

    private int position;
    private NoticeModel notice;

    private TextView timeView;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.notification_detail_layout);

        // The extra must be a valid index into the list cached under tag "54"; when the extra is
        // absent, -1 is used.
        position = getIntent().getIntExtra("position",-1);
        MsgNoticeCacheBean cacheBean = (MsgNoticeCacheBean) ViewCacheManager.getCacheFromTag("54");
        notice = cacheBean.getNoticeList().get(position);

        timeView = (TextView)findViewById(R.id.tv_time);

        TextView titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(notice.getTitle());

        TextView contenView = (TextView)findViewById(R.id.tv_content);

        contenView.setAutoLinkMask(Linkify.WEB_URLS);
        contenView.setMovementMethod(LinkMovementMethod.getInstance());
        // The auto-link mask is set before setText so that the plain text produced by
        // Html.fromHtml gets URLSpans for its web addresses.
        contenView.setText(TextFormatUtils.spaceCjkBoundaries(Html.fromHtml(notice.getContent()).toString()));

        // 文字可选择复制（API 11 及以上）
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            contenView.setTextIsSelectable(true);

        // 用自定义点击处理替换自动生成的链接
        CharSequence text = contenView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) contenView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                LinkClickSpan myURLSpan = new LinkClickSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url),sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            contenView.setText(style);
        }

        // The time field is either a numeric timestamp, which is parsed as a long and formatted,
        // or text that may hold HTML.
        if(DateFormatter.isTimestamp(notice.getTime())){
            timeView.setText(DateFormatter.formatTimestamp(Long.parseLong(notice.getTime())));
        }else {
            //有些通知仍采用html文字形式
            timeView.setText(Html.fromHtml(notice.getTime()));
        }
        // This runs each time the view is built, so reopening a notice sends the request again.
        markNoticeRead(notice);
    }

    private class LinkClickSpan extends ClickableSpan{

        private String url;

        public LinkClickSpan(String url){
            this.url = url;
        }

        public void onClick(final View widget) {
            // The match is on a substring anywhere in the URL, not on its host.
            if(url.contains("bbs.forum.example/thread")){
                openBbsThread(url);
                return;
            }
            openWebPage(url);
        }
    }

    private void openBbsThread(String url){
        String [] split = url.split("-");
        if(split.length>1){
            for (int i=0;i<split.length;i++){
                //tid不固定，需要循环判断找出
                if (isNumeric(split[i])){
                    Uri uri = Uri.parse("torvara://bbs/detail?tid="+split[i]);
                    DeepLinkRouter.openUri(this, this, uri, null);
                    return;
                }
            }
        }
    }

    public boolean isNumeric(String str){
        // matches() tests the whole string, so "1234" passes while "12a" fails.
        Pattern pattern = Pattern.compile("\\d*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }
    public void openWebPage(String url){
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("url", url);
        // The web page title comes from the notice, not from the link.
        intent.putExtra("title", notice.getTitle());
        jumpActivity(intent);
    }

    public void markNoticeRead(final NoticeModel noticeModel){
        NoticeRequest noticeRequest = new NoticeRequest();
        // Both callbacks do the same work, so the local read flag and the notification badge
        // refresh change even when the server call fails.
        BusinessHandler handler = new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                noticeModel.setIsRead(1);
                //update the red notification tip
                EventBus.getInstance("refresh_notification_point")
                        .post(NotificationListFragment.REFRESH_ACTION);
            }

            @Override
            public void onSuccess(Object data) {
                noticeModel.setIsRead(1);
                EventBus.getInstance("refresh_notification_point")
                        .post(NotificationListFragment.REFRESH_ACTION);
            }
        };
        noticeRequest.markRead(handler,noticeModel.getId());
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "站内通知";
    }

}
