/*
 * Lists the reviews of one wedding business page by page, with a write-a-review footer row and a
 * write button in the title bar. initView reads the business id, name, review type, service type
 * and hall names from the intent, registers for refresh events and starts the first load.
 * loadComments picks one of two request classes by review type, and each success hands a
 * WeddingBizCommentCacheBean to updateComments, which fills the comments list and tells the list
 * view whether more pages remain. The page counter, the comments list and total are shared by the
 * load-more listener, the refresh listener and the adapter.
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.WeddingBizCommentCacheBean;
import com.torvara.android.model.wedding.WeddingCommentBean;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.common.SimpleImageActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlLoadMoreListView;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlRoundImageView;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import unnamed.ApiRequest2;
import unnamed.CommentRequest;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.NumberUtils;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.StatusBarUtil;
import unnamed.WeddingApi;

public class WeddingBizCommentListActivity extends BaseActivity {

    private DxlLoadMoreListView listView;
    /**
     * 1-based number of the next page to request; loadComments sends it and each success
     * increments it.
     */
    private int page = 1;
    private ArrayList<WeddingCommentBean> comments;
    /**
     * Total review count reported by the first response; later responses do not update it.
     */
    private int total;
    private CommentAdapter adapter;
    private WeddingBizCommentCacheBean cacheBean;
    private String entityId;
    private DxlTitleView titleView;
    private String bizName;
    private DxlLoadingLayout loadingLayout;
    private String reviewType;
    private String serviceType;
    private ArrayList<String> hallNames;

    private DisplayImageOptions imageOptions;
    /**
     * Called through the update_wedding_comment_view bus: restarts paging at page 1, empties the
     * list and reloads. total and adapter are kept, so the reload goes through the append branch
     * of updateComments and refills the new list.
     */
    ResultCallback3 updateListener = new ResultCallback3() {
        @Override
        public void onResult(Object param) {
            page = 1;
            if (comments != null && comments.size() > 0) {
                comments.clear();
                // The adapter reads this field on every call, so giving the field a new empty list
                // is enough for notifyDataSetChanged to show zero rows.
                comments = new ArrayList<>();
                adapter.notifyDataSetChanged();
            }
            loadComments();
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView so refresh events stop reaching this activity
        // once it is destroyed.
        EventBus.getInstance("update_wedding_comment_view").unregister(updateListener);
        super.onDestroy();
    }

    DxlTitleView.TitleClickListener titleClickListener = new DxlTitleView.TitleClickListener() {

        @Override
        public void onRightButton1Click() {
            LoginHelper.requireLogin(WeddingBizCommentListActivity.this, new LoginCallback() {
                @Override
                public void onLoginResult(boolean isLogged) {
                    // This listener is only attached in updateComments, so the flag here comes
                    // from the latest loaded response; a business already reviewed gets a toast
                    // instead of the editor.
                    if (cacheBean.isCloseComment()) {
                        showToast("您已评论过该商家喔");
                        return;
                    }
                    Analytics.onEventWithParams(WeddingBizCommentListActivity.this, "评论", "HotelDetail_Comment", "评论列表页-写评论", null);

                    // Debounce: the time of the last open is kept as a Long in the title view's
                    // tag, keyed by the view's own id. Taps at t and t+600 ms open the editor
                    // once, while a tap at t+1200 ms opens it again.
                    if (titleView.getTag(titleView.getId()) == null || System
                            .currentTimeMillis() - (Long) titleView.getTag(titleView.getId()) > 1000) {
                        openCommentEditor();
                        titleView.setTag(titleView.getId(), System.currentTimeMillis());
                    }
                }

                @Override
                public void onLoginCancelled() {

                }
            });

        }

        @Override
        public boolean handleBack() {
            return false;
        }

        @Override
        public void onRightButton2Click() {

        }
    };

    DxlLoadMoreListView.OnLoadMoreListener loadMoreListener = new DxlLoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Once the loaded count reaches total, the footer switches to the all-loaded state and
            // no request is sent.
            if (comments.size() >= total) {
                listView.onAllLoaded();
                return;
            }
            listView.setIsAllLoaded(false);
            loadComments();
        }
    };

    private void loadComments() {
        BusinessHandler handler = new BusinessHandler(this) {
            @Override
            public void onSuccess(final Object object) {
                // page advances on any success, even when the result is not a
                // WeddingBizCommentCacheBean, so the next request asks for the following page.
                page++;
                if (object instanceof WeddingBizCommentCacheBean) {
                    cacheBean = (WeddingBizCommentCacheBean) object;
                    updateComments();
                }
            }

            @Override
            public void onFailure(RequestError ex) {
                // On failure it logs and frees the footer. page is unchanged, so the next
                // load-more asks for the same page.
                Logger5.error(ex.toString());
                listView.onLoadFail();
            }
        };
        // Review type "1" goes through CommentRequest with a fixed page size of 15; every other
        // type, including null, goes through WeddingApi, which sends the review type instead of a
        // page size.
        if ("1".equals(reviewType)) {
            CommentRequest request;
            // Only the first page is tied to the full-screen loading layout, so later pages load
            // behind the list's own footer.
            if (1 == page) {
                request = new CommentRequest(
                        new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).build());
            }else {
                request = new CommentRequest();
            }
            request.requestComments(handler, entityId, String.valueOf(page), "15");

        } else {
            WeddingApi api;
            if (1 == page) {
                // The first page also enables the WeddingApi cache; later pages are always
                // requested without it.
                api = new WeddingApi(
                        new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout).enableCache().build());
            }else {
                api = new WeddingApi();
            }
            api.loadCommentList(handler, entityId, String.valueOf(page), reviewType);
        }
    }

    protected void openCommentEditor() {
        Analytics.sendEvent(this, "婚纱摄影商家底板页", "SheYingDetailSJ_Comment", "婚宴点评按钮");
        Intent intent = new Intent(this, WeddingCommentActivity.class);
        intent.putExtra("bizname", bizName);
        intent.putExtra("entity_id", entityId);
        intent.putExtra("service_type", serviceType);
        // A missing or empty review type is sent as "2", and hall_name is never null: an empty
        // list is sent when no hall names were passed in.
        intent.putExtra("review_type", TextUtils.isEmpty(reviewType) ? "2" : reviewType);
        intent.putExtra("hall_name",
                (hallNames != null && hallNames.size() > 0) ? hallNames : new ArrayList<String>());
        jumpActivity(intent);
    }

    protected void updateComments() {
        // The title bar's write button only gets its listener once data has arrived, so taps
        // before the first successful load do nothing.
        titleView.setOnTitleClickListener(titleClickListener);
        loadingLayout.cancleProgress();
        // On the first response the bean's list and total are adopted and the adapter is created.
        // On later responses the new page is appended, but only while fewer than total comments
        // are held.
        if (adapter != null) {
            if (comments.size() < total) {
                comments.addAll(cacheBean.getWeddingCommentModels());
            }
            adapter.notifyDataSetChanged();
        } else {
            comments = cacheBean.getWeddingCommentModels();
            total = cacheBean.getTotal();
            adapter = new CommentAdapter();
            listView.setAdapter(adapter);
        }

        // Example with 15 per page and total 20: the first page leaves 15 < 20, so load-more stays
        // enabled; the second page adds 5, and 20 >= 20 marks the list as fully loaded.
        if (comments.size() >= total) {
            listView.onAllLoaded();
        } else {
            listView.setIsAllLoaded(false);
            listView.onLoadMoreComplete();
        }
    }

    @Override
    public Object initAnalyticsScreenName() {

        // The screen name follows the review type: "3" and "1" each have their own name, and
        // anything else, including null, gets the default.
        if (!TextUtils.isEmpty(reviewType) && "3".equals(reviewType)) {
            return "婚庆点评列表";
        }

        if (!TextUtils.isEmpty(reviewType) && "1".equals(reviewType)) {
            return "酒店点评列表";
        }
        return "婚纱点评列表";
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.wedding_biz_comment_list_layout);


        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setStatusBarTranslucent(this);

        titleView = (DxlTitleView) this.findViewById(R.id.titleView);
        titleView.addLeftImage(R.drawable.hs_home_icon_back, 20, 20);
        titleView.addRight1Image(R.drawable.hs_comment_icon_edit, 20, 20);

        listView = (DxlLoadMoreListView) this.findViewById(R.id.comment_listview);

        loadingLayout = (DxlLoadingLayout) this.findViewById(R.id.loadingLayout);

        // One set of options is shared by every row's avatar: images are decoded as RGB_565 and
        // cached on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_head_pic)// 設置圖片在下載期間显示的图片
                .showImageForEmptyUri(R.drawable.default_head_pic)// 設置圖片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_head_pic)// 設置圖片加载/解码过程中错误时候显示的图片
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        entityId = getIntent().getStringExtra("entity_id");
        bizName = getIntent().getStringExtra("biz_name");
        reviewType = getIntent().getStringExtra("review_type");
        serviceType = getIntent().getStringExtra("service_type");
        hallNames = this.getIntent().getStringArrayListExtra("hall_name");
        titleView.setTitle(bizName);
        // An empty bean until the first response; each successful load replaces it with the
        // returned bean.
        cacheBean = new WeddingBizCommentCacheBean();

        listView.setOnLoadMoreListener(loadMoreListener);
        listView.setLoadMoreTextVisible(false);

        // Registered before the first load so a refresh event can restart paging at any time; it
        // is removed in onDestroy.
        EventBus.getInstance("update_wedding_comment_view").register(updateListener);

        loadComments();
    }

    /**
     * Binds comments to rows of type 0 and adds one footer row of type 1 with a write-review
     * button. It reads the activity's comments, cacheBean, reviewType and imageOptions directly,
     * so it always sees the current values of those fields.
     */
    class CommentAdapter extends BaseAdapter {

        /**
         * Both are overwritten on every getView call with the holder of the row being bound; the
         * click listeners capture comment and position rather than these fields.
         */
        private CommentViewHolder holder;
        private CommentViewHolder footerHolder;

        @Override
        public int getCount() {
            // When commenting is closed there is no footer. Otherwise the footer is added only if
            // at least one comment exists: 3 comments give 4 rows with the footer at position 3,
            // and 0 comments give 0 rows.
            if (cacheBean.isCloseComment()) {
                return comments.size();
            }
            return comments.size() > 0 ? comments.size() + 1 : comments.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The type decides both which layout a new row inflates and how a recycled row's tag
            // is cast; the two view types keep the list view from passing a footer view into a
            // comment slot.
            int type = getItemViewType(position);

            if (null == convertView) {
                switch (type) {
                    case 0:
                        convertView = LayoutInflater.from(WeddingBizCommentListActivity.this)
                                .inflate(R.layout.item_wedding_biz_comment_view, null);

                        holder = new CommentViewHolder();
                        holder.userName = (TextView) convertView.findViewById(R.id.comment_user);
                        holder.headIcon = (DxlRoundImageView) convertView.findViewById(R.id.head_icon);
                        holder.createdTime = (TextView) convertView.findViewById(R.id.comment_create);
                        holder.createdTime.setVisibility(View.INVISIBLE);

                        holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
                        holder.imageRow = (LinearLayout) convertView.findViewById(R.id.comment_img_layout);

                        holder.image1 = (DxlImageLayout) convertView.findViewById(R.id.comment_img1);
                        holder.image2 = (DxlImageLayout) convertView.findViewById(R.id.comment_img2);
                        holder.image3 = (DxlImageLayout) convertView.findViewById(R.id.comment_img3);
                        holder.image4 = (DxlImageLayout) convertView.findViewById(R.id.comment_img4);

                        holder.moreView = (TextView) convertView.findViewById(R.id.more_view);

                        holder.content = (TextView) convertView.findViewById(R.id.comment_content);
                        holder.hallPrice = (TextView) convertView.findViewById(R.id.hall_desk_price);

                        // For hotel reviews the four image cells and the overlay are sized to a
                        // quarter of the screen width less 45dp. For example, on a 1080 px screen
                        // where 45dp is 135 px, each cell gets (1080 - 135) / 4 = 236 px, rounded
                        // down.
                        if ("1".equals(WeddingBizCommentListActivity.this.reviewType)) {
                            //计算图片的合适高度
                            int imageWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPixelSize(WeddingBizCommentListActivity.this,45)) / 4;
                            holder.image1.getLayoutParams().height = imageWidth;
                            holder.image2.getLayoutParams().height = imageWidth;
                            holder.image3.getLayoutParams().height = imageWidth;
                            holder.image4.getLayoutParams().height = imageWidth;
                            holder.moreView.getLayoutParams().height = imageWidth;


                        }

                        convertView.setTag(holder);
                        break;
                    case 1:
                        convertView = LayoutInflater.from(WeddingBizCommentListActivity.this)
                                .inflate(R.layout.item_wedding_biz_comment_btn, null);
                        footerHolder = new CommentViewHolder();
                        footerHolder.commentButton = (Button) convertView.findViewById(R.id.wr_comment);
                        convertView.setTag(footerHolder);
                        break;
                }

            } else {
                switch (type) {
                    case 0:
                        holder = (CommentViewHolder) convertView.getTag();
                        // A recycled row may have shown more images than the current comment, so
                        // all four slots and the overlay are hidden before the loop below shows
                        // the ones in use.
                        holder.image1.setVisibility(View.INVISIBLE);
                        holder.image2.setVisibility(View.INVISIBLE);
                        holder.image3.setVisibility(View.INVISIBLE);
                        holder.image4.setVisibility(View.INVISIBLE);
                        holder.moreView.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        footerHolder = (CommentViewHolder) convertView.getTag();
                        break;
                }
            }

            switch (type) {
                case 0:
                    final WeddingCommentBean comment = comments.get(position);
                    if (!TextUtils.isEmpty(comment.getUser_avatar())) {
                        ImageLoader.getInstance().displayImage(comment.getUser_avatar(), holder.headIcon,
                                imageOptions);
                    }

                    final TextView contentView = holder.content;
                    contentView.setText(comment.getContent());

                    // Every bind starts with the down arrow; the posted LineCountRunnable removes
                    // it later if the text fits in four lines.
                    Drawable dropdown = getResources().getDrawable(
                            R.drawable.wedding_comment_down);
                    contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                            dropdown);

                    // Posted rather than run directly so the line count is read after the new text
                    // has been laid out.
                    LineCountRunnable runnable = new LineCountRunnable(this, contentView);
                    contentView.post(runnable);

                    holder.userName.setText(TextUtils.isEmpty(comment.getUser_name()) ? "到喜啦用户" : comment.getUser_name());
                    holder.createdTime.setText(comment.getCreated());
                    // The score arrives as text and is converted with NumberUtils.toFloat before
                    // it is shown.
                    holder.ratingBar.setRating(NumberUtils.toFloat(comment.getMain_score()));

                    if ("1".equals(WeddingBizCommentListActivity.this.reviewType)) {//酒店点评时，显示宴会厅信息
                        // Only hotel reviews show the hall line; trim makes a hall of only spaces
                        // count as empty, and getHall must not return null for these rows.
                        if (!TextUtils.isEmpty(comment.getHall().trim())) {
                            holder.hallPrice.setVisibility(View.VISIBLE);
                            holder.hallPrice.setText(comment.getHall());
                        } else {
                            holder.hallPrice.setVisibility(View.GONE);
                        }
                    } else {
                        holder.hallPrice.setVisibility(View.GONE);

                    }

                    // The slot count comes from getImageCount, not from the list length, so
                    // getImageArr must hold at least min(count, 4) URLs.
                    int count = NumberUtils.toInt(comment.getImageCount());

                    if (count > 0) {
                        holder.imageRow.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageRow.setVisibility(View.GONE);
                    }

                    // Only indices 0 to 3 match a case; for i of 4 or more the switch does
                    // nothing, so at most four thumbnails are bound.
                    for (int i = 0; i < count; i++) {
                        switch (i) {
                            case 0:
                                if (null != holder.image1) {
                                    // The first three slots all follow the same pattern: show the
                                    // image and open the viewer at that slot's index with the full
                                    // URL list.
                                    holder.image1.displayImage(comment.getImageArr().get(i));
                                    holder.image1.setVisibility(View.VISIBLE);
                                    holder.image1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(WeddingBizCommentListActivity.this,
                                                    SimpleImageActivity.class);
                                            intent.putStringArrayListExtra("urls", comment.getImageArr());
                                            intent.putExtra("startIndex", 0);
                                            jumpActivity(intent);
                                        }
                                    });
                                }
                                break;
                            case 1:
                                if (null != holder.image2) {
                                    holder.image2.displayImage(comment.getImageArr().get(i));
                                    holder.image2.setVisibility(View.VISIBLE);
                                    holder.image2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(WeddingBizCommentListActivity.this,
                                                    SimpleImageActivity.class);
                                            intent.putStringArrayListExtra("urls", comment.getImageArr());
                                            intent.putExtra("startIndex", 1);
                                            jumpActivity(intent);
                                        }
                                    });
                                }
                                break;
                            case 2:
                                if (null != holder.image3) {
                                    holder.image3.displayImage(comment.getImageArr().get(i));
                                    holder.image3.setVisibility(View.VISIBLE);
                                    holder.image3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(WeddingBizCommentListActivity.this,
                                                    SimpleImageActivity.class);
                                            intent.putStringArrayListExtra("urls", comment.getImageArr());
                                            intent.putExtra("startIndex", 2);
                                            jumpActivity(intent);
                                        }
                                    });
                                }
                                break;
                            case 3:
                                if (null != holder.image4) {
                                    holder.image4.displayImage(comment.getImageArr().get(i));
                                    holder.image4.setVisibility(View.VISIBLE);
                                }
                                // With more than four images the fourth cell is covered by the
                                // overlay, which shows the total count and opens the grid activity
                                // instead of the viewer.
                                if (count > 4) {
                                    if (null != holder.moreView) {
                                        holder.moreView.setVisibility(View.VISIBLE);
                                        holder.moreView.setText("共" + count + "张");
                                        holder.moreView.setBackgroundColor(Color.rgb(0, 0, 0));
                                        Drawable background = holder.moreView.getBackground();
                                        // An alpha of 102 out of 255 gives the black overlay about
                                        // 40% opacity.
                                        background.setAlpha(102);// 0~255透明度值
                                        holder.moreView.setBackgroundDrawable(background);
                                        holder.moreView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(WeddingBizCommentListActivity.this,
                                                        WeddingBizCommentImgActivity.class);
                                                intent.putStringArrayListExtra("imgUrls", comment.getImageArr());
                                                intent.putExtra("biz_name", bizName);
                                                jumpActivity(intent);
                                            }
                                        });
                                    }
                                } else {
                                    // With exactly four images the fourth cell opens the viewer at
                                    // index 3 and the overlay stays hidden.
                                    holder.image4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(WeddingBizCommentListActivity.this,
                                                    SimpleImageActivity.class);
                                            intent.putStringArrayListExtra("urls", comment.getImageArr());
                                            intent.putExtra("startIndex", 3);
                                            jumpActivity(intent);
                                        }
                                    });
                                    if (null != holder.moreView) {
                                        holder.moreView.setVisibility(View.GONE);
                                    }
                                }
                                break;
                        }
                    }
                    break;
                case 1:
                    // The footer only exists when commenting is open (see getCount), so unlike the
                    // title button it does not check isCloseComment before opening the editor.
                    footerHolder.commentButton.setText("写评论");
                    footerHolder.commentButton.setBackgroundResource(R.drawable.btn_common_red_selector);
                    footerHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginHelper.requireLogin(WeddingBizCommentListActivity.this, new LoginCallback() {
                                @Override
                                public void onLoginResult(boolean isLogged) {
                                    openCommentEditor();
                                }

                                @Override
                                public void onLoginCancelled() {

                                }
                            });
                        }
                    });
                    break;
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Two types: 0 for comment rows and 1 for the footer, matching getItemViewType.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The footer is the row just past the last comment: with 5 comments, position 5 is
            // type 1 and positions 0 to 4 are type 0.
            return position == comments.size() ? 1 : 0;
        }
    }

    /**
     * One holder class serves both row types: comment rows fill every field except commentButton,
     * and the footer fills only commentButton.
     */
    class CommentViewHolder {
        TextView userName;
        DxlRoundImageView headIcon;
        TextView content;
        TextView createdTime;
        RatingBar ratingBar;
        LinearLayout imageRow;
        DxlImageLayout image1;
        DxlImageLayout image2;
        DxlImageLayout image3;
        DxlImageLayout image4;
        TextView moreView;
        TextView hallPrice;
        Button commentButton;
    }
}
