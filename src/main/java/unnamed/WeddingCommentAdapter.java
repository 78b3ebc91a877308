/*
 * Renders user comments as one linear section of a DelegateAdapter list: name, round avatar, star
 * score, collapsible text and zero, one or several images. Each bind resets every part of the row,
 * because holders are reused across positions. The collapse toggle ties the text view, its expand
 * button and a state listener together.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo;
import com.torvara.android.baihe.activity.weddings.widget.ExpandableTextView;
import com.torvara.android.baihe.customview.RatingBar;

import java.util.List;

public class WeddingCommentAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private List<UserCommentInfo> items;
    private Context context;

    public WeddingCommentAdapter(Context context, List<UserCommentInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context)
                .inflate(R.layout.item_wedding_seller_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder2 damHolder = (BaseViewHolder2) holder;
        UserCommentInfo info = items.get(position);
        // The bottom spacer shows only on the last row; e.g. with 4 comments only position 3 gets
        // it.
        damHolder.setVisible(R.id.space, position == items.size()-1);
        damHolder.setText(R.id.tv_user_name, info.getUser_name());

        ImageView iv_header = damHolder.getView(R.id.iv_header);
        ImageLoader2.getInstance().displayImage(info.getUser_avatar(), iv_header, new ImageOptions()
                .circleCrop(true)
                    .placeholder(R.drawable.default_head_pic)
                .error(R.drawable.default_head_pic)
                );

        RatingBar star = damHolder.getView(R.id.rb_comment);
        // A score that cannot be parsed as a number shows as a full five stars.
        try {
            star.setStar(Float.parseFloat(info.getMain_score()));
        } catch (NumberFormatException e) {
            star.setStar(5.0f);
        }

        ExpandableTextView expandableTextView = damHolder.getView(R.id.tv_comment);
        final ImageView expandButton = damHolder.getView(R.id.btn_expand);
        // Text is limited to two lines when collapsed; the button shows at once if ifNeedCollapsed
        // reports overflow, and onOverflowDetected can show it later.
        expandableTextView.setMaxCollapsedLines(2);
        expandableTextView.setText(info.getContent());
        expandButton.setVisibility(expandableTextView.ifNeedCollapsed() ? View.VISIBLE : View.GONE);
        // The listener swaps the arrow icon to match the expanded state and is set anew on each
        // bind.
        expandableTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView view, boolean isExpanded) {
                expandButton.setImageResource(isExpanded ? R.drawable.icon_comment_arrow_up
                        : R.drawable.icon_comment_arrow_down);
            }

            @Override
            public void onOverflowDetected() {
                expandButton.setVisibility(View.VISIBLE);
            }
        });
        // The button only toggles the text; the icon change arrives through the listener above.
        expandButton.setOnClickListener(v -> onToggleClick(expandableTextView, v));


        FrameLayout fl_image = damHolder.getView(R.id.fl_image);
        // Images show only when the image holder and its list exist and the list is not empty;
        // otherwise the whole frame is hidden.
        if (info.getImage() != null && info.getImage().getImages() != null
                && info.getImage().getImages().size() > 0) {
            fl_image.setVisibility(View.VISIBLE);

            List<String> images = info.getImage().getImages();
            RecyclerView recyclerView = damHolder.getView(R.id.rv_comment_multi);
            ImageView imageView = damHolder.getView(R.id.iv_comment_single);
            // One image goes into the single view with 10 dp corners; two or more go into a
            // three-column grid, e.g. five images fill rows of 3 and 2.
            if (images.size() == 1){//单张图片
                recyclerView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(images.get(0), imageView,new ImageOptions()
                        .placeholder(R.mipmap.list_defult_image)
                        .error(R.mipmap.list_defult_image)
                        .cornerRadius(DensityUtil2.dpToPx(context,10))
                        );
            }else {//多张图片
                recyclerView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                GridLayoutManager glm = new GridLayoutManager(context, 3);
                // Auto-measure lets the grid wrap its content height inside the outer row.
                glm.setAutoMeasureEnabled(true);
                recyclerView.setLayoutManager(glm);
            }
            // The grid adapter is set in both branches; with one image the grid stays hidden.
            // Nested scrolling is off so the inner grid does not scroll apart from the outer list.
            recyclerView.setAdapter(new ImageGridAdapter(context, images));
            recyclerView.setNestedScrollingEnabled(false);
        } else {
            fl_image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Lays this section out as a plain vertical list.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    private static void onToggleClick(ExpandableTextView tv, View view) {
        tv.toggleCollapsedState();
    }
}
