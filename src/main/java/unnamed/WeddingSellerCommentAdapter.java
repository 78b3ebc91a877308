/*
 * Binds one comment row per CommentItemEntity: a circular avatar and user name, a star rating
 * parsed from the main score, a two-line collapsible comment with an expand arrow, the comment's
 * pictures, and a hall card when the comment names a hall found in the halls list. Pictures go
 * either to a single rounded image that opens PhotoGalleryActivity or to a three-column grid. The
 * constructor's snCode, cityId and hotelInfo values and the collected flag are only consumed when
 * the hall card is clicked to start HallDetailActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HallDetailActivity;
import com.torvara.android.baihe.activity.weddings.PhotoGalleryActivity;
import com.torvara.android.baihe.activity.weddings.widget.ExpandableTextView;
import com.torvara.android.baihe.customview.RatingBar;
import com.torvara.android.model.hotel.CommentItemEntity;
import com.torvara.android.model.hotel.CommentPicEntity;
import com.torvara.android.model.hotel.HallInfoEntity;
import com.torvara.android.model.hotel.HotelInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeddingSellerCommentAdapter extends BaseRecyclerAdapter2<CommentItemEntity, BaseViewHolder> {


    private List<HallInfoEntity> halls;
    String snCode;
    String cityId;
    /**
     * Read inside the hall card's click listener at click time, so calling setCollected after
     * binding still changes what HallDetailActivity receives.
     */
    boolean collected;
    HotelInfoEntity hotelInfo;

    public WeddingSellerCommentAdapter(List<HallInfoEntity> halls, String snCode, String cityId, HotelInfoEntity hotelInfo) {
        super(R.layout.item_wedding_seller_comment);
        this.halls = halls;
        this.snCode = snCode;
        this.cityId = cityId;
        this.hotelInfo = hotelInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemEntity item) {
        //头像
        ImageView ivHeader = helper.getView(R.id.iv_header);
        ImageLoader2.getInstance().displayImage(item.getUserPic(), ivHeader, new ImageOptions().setCircle(true)
                .setPlaceholder(R.drawable.default_head_pic).setError(R.drawable.default_head_pic));
        helper.setText(R.id.tv_user_name, item.getUserName());

        //显示星级评分
        RatingBar ratingBar = helper.getView(R.id.rb_comment);
        // Any failure (null score, null or non-numeric text) falls back to five stars; for example
        // "4.5" gives 4.5 stars and "abc" gives 5.
        try {
            ratingBar.setStar(Float.parseFloat(item.getScore().getMain()));
        } catch (Exception e) {
            ratingBar.setStar(5);
        }

        ExpandableTextView textView = helper.getView(R.id.tv_comment);
        ImageView expandButton = helper.getView(R.id.btn_expand);
        textView.setMaxCollapsedLines(2);
        textView.setText(item.getContent());
        // Button visibility starts from ifNeedCollapsed; onOverflowDetected below can still reveal
        // it later, and the arrow icon follows the expanded state.
        expandButton.setVisibility(textView.ifNeedCollapsed() ? View.VISIBLE : View.GONE);
        textView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                expandButton.setImageResource(isExpanded ? R.drawable.icon_comment_arrow_up : R.drawable.icon_comment_arrow_down);
            }

            @Override
            public void onOverflowDetected() {
                expandButton.setVisibility(View.VISIBLE);
            }
        });

        expandButton.setOnClickListener(v -> toggleCollapsed(textView, v));


        //处理图片部分
        final FrameLayout frameLayout = helper.getView(R.id.fl_image);
        // Rows are recycled, so the image frame is shown or hidden on every bind; a null or empty
        // picture list hides it.
        if (item.getPics() != null && item.getPics().size() > 0) {
            //有图片
            frameLayout.setVisibility(View.VISIBLE);
            final List<String> list = new ArrayList<>();
            for (CommentPicEntity picEntity : item.getPics()) {
                list.add(picEntity.getPath());
            }
            //控制图片显示
            RecyclerView rvCommentMulti = helper.getView(R.id.rv_comment_multi);
            ImageView ivCommentSingle = helper.getView(R.id.iv_comment_single);
            RecyclerView.LayoutManager layoutManager = null;

            // With exactly one picture the grid is hidden and a single image with a 10dp corner
            // radius is shown; tapping it opens the gallery at index 0 with the whole path list,
            // and the overridePendingTransition call requires context to be an Activity.
            if (list.size() == 1) {
                rvCommentMulti.setVisibility(View.GONE);
                ivCommentSingle.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(list.get(0), ivCommentSingle, new ImageOptions()
                        .setPlaceholder(R.mipmap.list_defult_image)
                        .setError(R.mipmap.list_defult_image)
                        .setRadius(DensityUtil2.dp2px(context, 10)));
                ivCommentSingle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PhotoGalleryActivity.class);
                        intent.putExtra("cur_index_key", 0);
                        intent.putExtra("paths_array_key", (Serializable) list);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.acitivity_enter, R.anim.activity_exit);
                    }
                });
            } else {
                rvCommentMulti.setVisibility(View.VISIBLE);
                ivCommentSingle.setVisibility(View.GONE);
                // Three columns, so five pictures lay out as a row of three and a row of two.
                layoutManager = new GridLayoutManager(context, 3);
                ((GridLayoutManager) layoutManager).setAutoMeasureEnabled(true);
                rvCommentMulti.setLayoutManager(layoutManager);
            }

            rvCommentMulti.setAdapter(new ImageGridAdapter(context, list));
            // Disabling nested scrolling lets the grid move with the enclosing list instead of
            // scrolling on its own.
            rvCommentMulti.setNestedScrollingEnabled(false);
        } else {
            //没有图片
            frameLayout.setVisibility(View.GONE);
        }

        // set hall info
        if (halls == null || halls.size() <= 0) {
            // Every exit from this section sets ll_hall visibility explicitly so a recycled row
            // never keeps a previous comment's hall card; the early returns skip nothing because
            // the hall card is the last part bound.
            helper.setVisible(R.id.ll_hall, false);
            return;
        } else {
            if (TextUtils.isEmpty(item.getHall())) {
                helper.setVisible(R.id.ll_hall, false);
                return;
            }
            //根据item中的hall,获取hall的资料用于页面显示
            boolean findHall = false;
            HallInfoEntity hallInfoEntity = null;
            // Matching is by exact name against item.getHall(); the first hall with that name wins
            // and the loop stops.
            for (HallInfoEntity info : halls) {
                if (info.getName().equals(item.getHall())) {
                    hallInfoEntity = info;
                    findHall = true;
                    break;
                }
            }
            if (!findHall) {
                helper.setVisible(R.id.ll_hall, false);
                return;
            } else {
                helper.setVisible(R.id.ll_hall, true);
            }
            helper.setText(R.id.hall_name, hallInfoEntity.getName());

            StringBuilder sb = new StringBuilder();
            // For deskMax 20, height "5" and havePillar "2" this yields 最多20桌 · 层高5米 · 无立柱; an
            // empty or "0" height is omitted, and pillar values other than "1" and "2" add
            // nothing.
            sb.append("最多").append(hallInfoEntity.getDeskMax()).append("桌");
            if (!TextUtils.isEmpty(hallInfoEntity.getHallHeight()) && !"0".equals(hallInfoEntity.getHallHeight())) {
                sb.append(" · 层高").append(hallInfoEntity.getHallHeight()).append("米");
            }
            if ("1".equals(hallInfoEntity.getHavePillar())) {
                sb.append(" · 有立柱");
            } else if ("2".equals(hallInfoEntity.getHavePillar())) {
                sb.append(" · 无立柱");
            }
            helper.setText(R.id.hall_desc, sb.toString());
            ImageView ivHall = helper.getView(R.id.hall_img);
            ImageLoader2.getInstance().displayImage(hallInfoEntity.getCover(), ivHall, new ImageOptions().setCircle(true));
            // Position of the matched hall in halls, handed to HallDetailActivity together with
            // the full list, snCode, cityId and hotelInfo.
            int i = halls.indexOf(hallInfoEntity);
            helper.getView(R.id.ll_hall).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HallDetailActivity.start(context, snCode, cityId, collected, hotelInfo, halls, i);
                }
            });
        }
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    /**
     * Flips the comment text between its collapsed and expanded states when the expand button is
     * tapped.
     */
    private static void toggleCollapsed(ExpandableTextView textView, View view) {
        textView.toggleCollapsedState();
    }

}
