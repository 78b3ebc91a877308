/*
 * Shows wedding plan albums in a RecyclerView, one card per AlbumInfo, and opens the album's case
 * page on tap. Each bind fills the cover, video marker, title, up to two tags and a formatted
 * minimum price, hiding the parts whose data is missing or invalid.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity;
import com.torvara.android.baihe.activity.weddings.entity.detail.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

public class WeddingAlbumAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
    Context context;
    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound.
     */
    List<AlbumInfo> albums;

    public WeddingAlbumAdapter(Context context, List<AlbumInfo> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder2 baseViewHolder, final int i) {
        AlbumInfo albumInfo = this.albums.get(i);
        ImageLoader3.getInstance().load((ImageView) baseViewHolder.getView(R.id.iv_cover), albumInfo.getCover());
        // The video marker shows only when the album has a non-empty video url.
        baseViewHolder.setVisible(R.id.iv_video, !TextUtils.isEmpty(albumInfo.getVideoUrl()));
        baseViewHolder.setText(R.id.tv_title, albumInfo.getName());
        // Style tags come first, then color tags, and only the first two are shown. For example,
        // style [A] with color [B, C] shows A and B, and a single tag hides the second label.
        List arrayList = new ArrayList();
        if (albumInfo.getStyleTags() != null) {
            arrayList.addAll(albumInfo.getStyleTags());
        }
        if (albumInfo.getColorTags() != null) {
            arrayList.addAll(albumInfo.getColorTags());
        }
        if (arrayList.size() > 0) {
            baseViewHolder.setVisible(R.id.fl_lable, true);
            if (arrayList.size() == 1) {
                baseViewHolder.setVisible(R.id.tv2, false);
                baseViewHolder.setText(R.id.tv1, (String) arrayList.get(0));
            } else {
                baseViewHolder.setVisible(R.id.tv2, true);
                baseViewHolder.setText(R.id.tv1, (String) arrayList.get(0));
                baseViewHolder.setText(R.id.tv2, (String) arrayList.get(1));
            }
        } else {
            baseViewHolder.setVisible(R.id.fl_lable, false);
        }
        // The seller info row is always hidden on this card.
        baseViewHolder.setVisible(R.id.ll_seller_info, false);
        final TextView textView = (TextView) baseViewHolder.getView(R.id.tv_price);
        final LinearLayout linearLayout = (LinearLayout) baseViewHolder.getView(R.id.ll_price);
        // A missing price, or a price of exactly "1", hides the price row.
        if (TextUtils.isEmpty(albumInfo.getPriceMin()) || "1".equals(albumInfo.getPriceMin())) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            try {
                double parseDouble = Double.parseDouble(albumInfo.getPriceMin());
                // Prices of 10000 or more are divided by 10000, formatted by PriceFormatter and
                // given the unit suffix, so "25000" is shown from 2.5. Smaller values show the
                // original string unchanged.
                if (parseDouble >= 10000.0d) {
                    textView.setText(PriceFormatter.format(Double.valueOf(parseDouble / 10000.0d)) + "万");
                } else {
                    textView.setText(albumInfo.getPriceMin());
                }
            } catch (NumberFormatException e) {
                // A price that does not parse is logged and its row hidden instead of failing the
                // bind.
                Logger5.error("priceMin is " + albumInfo.getPriceMin());
                linearLayout.setVisibility(View.GONE);
            }
        }
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the case page with the album id and the fixed second argument "2".
                WeddingPlanCaseActivity.launch(context, albumInfo.getAlbumId(), "2");
            }
        });
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, so RecyclerView can attach the view
        // itself.
        return new BaseViewHolder2(this.context, LayoutInflater.from(this.context).inflate(R.layout.item_wedding_plan_case, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.albums == null ? 0 : this.albums.size();
    }
}
