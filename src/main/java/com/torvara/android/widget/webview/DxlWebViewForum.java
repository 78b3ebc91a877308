/*
 * A WebView subclass for forum pages that exposes forumCallBack to page scripts and turns each
 * call into a ForumListener method. Scripts pass an action name, an id and a JSON string; the
 * action name selects the listener method and which JSON fields are read. With no listener set,
 * every action is dropped, and the JSON for postreview is not even parsed.
 */
package com.torvara.android.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DxlWebViewForum extends BaseWebView {
    private ForumListener forumListener;

    public interface ForumListener {
        void onBigImage(int position, ArrayList<String> list);

        void onPagination();

        void onPostInfo();

        void onRecommend();

        void onReply(String screenName, String pickname, String dateline,
                String dbMessage, String postionId, String floor);

        void onPostReview(String content);
    }

    /**
     * position is the action name; the checks are independent, but distinct names mean at most one
     * matches, and unknown names do nothing. A JSON parse failure is printed and only that action
     * is skipped.
     */
    @JavascriptInterface
    public void forumCallBack(String position, String id, String msg) {
        if ("postInfo".equals(position)) {
            if (forumListener != null) {
                forumListener.onPostInfo();
            }
        }
        if ("reply".equals(position)) {
            JSONObject object;
            try {
                object = new JSONObject(msg);
                // optString returns "" for a missing key, so a reply with missing fields still
                // reaches onReply with empty strings; id is passed through as the first argument.
                String username = object.optString("username");
                String dbdateline = object.optString("dbdateline");
                String message = object.optString("message");
                String pid = object.optString("pid");
                String floor = object.optString("floor");
                if (forumListener != null) {
                    forumListener.onReply(id, username, dbdateline, message,
                            pid, floor);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 点击图片
        if ("bigImg".equals(position)) {

            try {
                JSONObject object = new JSONObject(msg);
                // Expects msg such as {"index":2,"imgUrls":["a","b","c"]}, which yields
                // onBigImage(2, [a, b, c]); a missing index reads as 0.
                int index = object.optInt("index");
                JSONArray array = object.optJSONArray("imgUrls");
                int length = array.length();
                ArrayList<String> list = new ArrayList<String>();
                for (int j = 0; j < length; j++) {
                    String url = array.optString(j);
                    list.add(url);
                }
                if (forumListener != null) {
                    forumListener.onBigImage(index, list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ("pagination".equals(position)) {
            if (forumListener != null) {
                forumListener.onPagination();
            }
        }
        if ("recommend".equals(position)) {
            if (forumListener != null) {
                forumListener.onRecommend();
            }
        }
        if ("postreview".equals(position)) {
            if (forumListener != null) {
                try {
                    JSONObject object = new JSONObject(msg);
                    // The value passed to onPostReview is the "pid" field, or "" when it is
                    // absent.
                    String content = object.optString("pid");
                    forumListener.onPostReview(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public DxlWebViewForum(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the given context in the inherited mContext field.
        mContext = context;
    }

    public DxlWebViewForum(Context context) {
        super(context);
        mContext = context;
    }

    public ForumListener getForumListener() {
        return forumListener;
    }

    public void setForumListener(ForumListener forumListener) {
        this.forumListener = forumListener;
    }

}
