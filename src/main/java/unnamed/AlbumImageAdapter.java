/*
 * Lists a case album's entries in a RecyclerView, one full-width row each. onCreateViewHolder
 * builds each row in code as a FrameLayout that stacks a centred play icon over the cover, and the
 * holder keeps both views so binding needs no lookups. onBindViewHolder loads the cover, shows the
 * icon for videos only, and sets a tap handler. The handler reads the listener field when it
 * fires, so a listener set after binding still receives taps.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.baihe.activity.weddings.entity.detail.WeedingImgnfo;

import java.util.List;

/**
 * The pictures and videos of a case album, one full-width row each: the cover, and a play mark on
 * a video (mType "1"). A tap goes to the listener with the row's position and entry.
 */
public class AlbumImageAdapter extends RecyclerView.Adapter<AlbumImageAdapter.AlbumHolder> {
    private Context context;
    private List<WeedingImgnfo> images;
    private BizItemClickListener bizItemClickListener;

    public AlbumImageAdapter(Context context, List<WeedingImgnfo> images) {
        this.context = context;
        this.images = images;
    }

    public void setBizItemClickListener(BizItemClickListener bizItemClickListener) {
        this.bizItemClickListener = bizItemClickListener;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(context);
        // Each row gets 5dp above and below, so two neighbouring pictures end up 10dp apart.
        int gap = (int) DeviceUtils.dpToPx(context, 5.0F);
        row.setPadding(0, gap, 0, gap);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView cover = new ImageView(context);
        // With a match-parent width, wrap-content height and adjusted bounds, the picture's height
        // follows its aspect ratio. For example, a 1000×500 picture in a 1080px-wide row is drawn
        // about 540px tall.
        cover.setAdjustViewBounds(true);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        row.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        row.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new AlbumHolder(row, cover, play);
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, final int position) {
        final WeedingImgnfo item = images.get(position);
        ImageLoader2.getInstance().displayImage(item.getCover(), holder.coverView);
        // Only the exact string "1" counts as a video. Any other value, including null, hides the
        // icon, and GONE frees its space.
        holder.playView.setVisibility("1".equals(item.getmType()) ? View.VISIBLE : View.GONE);
        // Each bind replaces the recycled row's earlier listener, so a tap always reports the
        // entry that was bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bizItemClickListener != null) {
                    bizItemClickListener.onItemClick(position, item, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        ImageView playView;

        AlbumHolder(View itemView, ImageView coverView, ImageView playView) {
            super(itemView);
            this.coverView = coverView;
            this.playView = playView;
        }
    }
}
