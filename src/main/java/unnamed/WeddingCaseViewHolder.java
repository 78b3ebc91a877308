package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingCaseEntity;

/**
 * One case of a shop (item_common_wedding_case_list_layout): cover, title, a play mark on a video
 * case, its tags and the shop's certificate badge. The flags set before bind decide whether the
 * tags and the badge show and whether the title stands out.
 */
public class WeddingCaseViewHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public ImageView coverView;
    public ImageView videoView;
    public ImageView badgeView;
    public TextView titleView;
    public TextView tagView;

    private boolean highlighted;
    private boolean showTag;
    private boolean showBadge;

    public WeddingCaseViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.content_layout);
        coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
        videoView = (ImageView) itemView.findViewById(R.id.iv_video);
        badgeView = (ImageView) itemView.findViewById(R.id.level_badge_image);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        tagView = (TextView) itemView.findViewById(R.id.tv_tag);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public void setShowBadge(boolean showBadge) {
        this.showBadge = showBadge;
    }

    /**
     * Cases stand in a row; all but the last keep a gap on their right.
     */
    public void bind(Context context, WeddingCaseEntity entity, int count, int position) {
        ImageLoader2.getInstance().displayImage(entity.picUrl, coverView);
        titleView.setText(entity.title);
        titleView.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
        videoView.setVisibility("1".equals(entity.hasVideo) ? View.VISIBLE : View.GONE);
        boolean hasTags = showTag && !TextUtils.isEmpty(entity.tags);
        tagView.setVisibility(hasTags ? View.VISIBLE : View.GONE);
        tagView.setText(hasTags ? entity.tags : "");
        boolean hasBadge = showBadge && !TextUtils.isEmpty(entity.payCertIcon);
        badgeView.setVisibility(hasBadge ? View.VISIBLE : View.GONE);
        if (hasBadge) {
            ImageLoader2.getInstance().displayImage(entity.payCertIcon, badgeView);
        }
        int gap = position < count - 1 ? (int) DeviceUtils.dpToPx(context, 10.0F) : 0;
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), gap, itemView.getPaddingBottom());
    }
}
