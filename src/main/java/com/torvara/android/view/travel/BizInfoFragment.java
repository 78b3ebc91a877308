/*
 * setBizId must be called before the view is created, because createContentView sends bizId in the
 * comment request straight away. On success the handler replaces the comments list, shows the
 * total in the header and notifies CommentAdapter. On failure the header shows a load-failure text
 * and the list stays empty.
 */
package com.torvara.android.view.travel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.cachebean.WeddingBizCommentCacheBean;
import com.torvara.android.model.wedding.WeddingCommentBean;
import com.torvara.android.view.common.ListRowAdapter;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import unnamed.BaseFragment2;
import unnamed.RequestError;
import unnamed.WeddingApi;

/**
 * What users say of a travel-shot shop, opened from the album page's comment link: the number of
 * comments, then each comment's author, score, date and text (the first page of the shop's
 * comments, review type "2").
 */
public class BizInfoFragment extends BaseFragment2 {

    private String bizId;
    /**
     * The fragment owns this list and hands it to CommentAdapter. It is final and changed in
     * place, so the adapter keeps the same reference and notifyDataSetChanged shows the new rows.
     */
    private final ArrayList<WeddingCommentBean> comments = new ArrayList<WeddingCommentBean>();
    private TextView header;
    private CommentAdapter adapter;

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_list, container, false);
        header = (TextView) view.findViewById(R.id.travel_list_header);
        ListView listView = (ListView) view.findViewById(R.id.travel_list);
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        new WeddingApi().loadCommentList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                // A result of any other type is ignored, and the header stays as the layout has
                // it.
                if (result instanceof WeddingBizCommentCacheBean) {
                    WeddingBizCommentCacheBean bean = (WeddingBizCommentCacheBean) result;
                    comments.clear();
                    // If the bean has no comment list, no rows are shown, but the header still
                    // shows the total.
                    if (bean.getWeddingCommentModels() != null) {
                        comments.addAll(bean.getWeddingCommentModels());
                    }
                    // The count comes from bean.getTotal(), not from comments.size(), so it can
                    // differ from the number of rows shown.
                    header.setText("商家点评（" + bean.getTotal() + "）");
                    header.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(RequestError error) {
                header.setText("商家点评加载失败");
                header.setVisibility(View.VISIBLE);
            }
        }, bizId, "1", "2");
        return view;
    }

    @Override
    public Object getPageName() {
        return "BizInfoFragment";
    }

    private class CommentAdapter extends ListRowAdapter<WeddingCommentBean> {

        CommentAdapter() {
            // No context is passed. The rows use the platform's two-line item, and bindRow fills
            // its text1 and text2.
            super(comments, null, android.R.layout.simple_list_item_2);
        }

        /**
         * text1 joins the user name, the score with 分 and the created date, each separated by two
         * spaces. A user "Ann" with score 4.5 gives "Ann  4.5分  " followed by the date. text2
         * holds the comment text.
         */
        @Override
        protected void bindRow(View convertView, WeddingCommentBean comment) {
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(
                    comment.getUser_name() + "  " + comment.getMain_score() + "分  " + comment.getCreated());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.getContent());
        }
    }
}
