/*
 * Binds one series item in a RecyclerView list: the constructor looks up the child views once, and
 * bind fills them from a SeriesMode each time the holder is reused. The category string given at
 * construction is mapped through HotelRecommendAdapter2.styleToType to choose placeholder and icon
 * resources and, on click, an analytics event, before BizRouter.route opens the item. Tags come
 * from the system style list, falling back to the single feature text, and are shown in at most
 * two text views.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.SeriesMode;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页----套系Tab
 */
public class SeriesViewHolder extends RecyclerView.ViewHolder implements Bindable<SeriesMode> {
    public ImageView coverImage;
    public TextView titleView;
    public TextView priceView;
    private TextView merchantView;
    private LinearLayout tagLayout;
    private TextView tagView1, tagView2;
    private DxlRoundImageView memberIcon;
    private Context context;
    public ImageView vrIcon, videoIcon;
    private View rootView;
    private String category;

    public SeriesViewHolder(View itemView, String category, int nextViewType) {
        super(itemView);
        this.category = category;
        rootView = itemView;
        context = itemView.getContext();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();

        this.coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        RelativeLayout minPriceView = (RelativeLayout) itemView.findViewById(R.id.rl_price_view_two);
        this.priceView = (TextView) itemView.findViewById(R.id.tv_price);
        TextView categoryNameView = (TextView) itemView.findViewById(R.id.tv_category_name);
        // A null typeface with BOLD gives the default family in bold, so only the weight changes.
        this.priceView.setTypeface(null, Typeface.BOLD);
        this.merchantView = (TextView) itemView.findViewById(R.id.tv_merchant_name);
        this.tagLayout = (LinearLayout) itemView.findViewById(R.id.fl_lable);
        this.tagView1 = (TextView) itemView.findViewById(R.id.tv1);
        this.tagView2 = (TextView) itemView.findViewById(R.id.tv2);
        this.memberIcon = (DxlRoundImageView) itemView.findViewById(R.id.iv_member_icon);
        this.vrIcon = (ImageView) itemView.findViewById(R.id.iv_vr);
        this.videoIcon = (ImageView) itemView.findViewById(R.id.iv_video);
    }

    @Override
    public void bind(final SeriesMode series) {
        this.titleView.setText(series.getName());

        // The placeholder shown while the cover loads depends on the mapped category type, not on
        // the item.
        ImageLoader3.getInstance().display(coverImage, series.getCover(), DrawableHelper.getListPlaceholderRes(HotelRecommendAdapter2.styleToType(category)));
        this.priceView.setText(series.getPrice());
        this.merchantView.setText(series.getShopInfo().getName());
        // VR and video badges are hidden on every bind, so a recycled holder never shows them,
        // whatever the item.
        this.vrIcon.setVisibility(View.GONE);
        this.videoIcon.setVisibility(View.GONE);
        List<String> systemStyle = series.getSystemStyle();
        ImageLoader3.getInstance().display(memberIcon, series.getShopInfo().getLogo(), DrawableHelper.getTypeIconRes(HotelRecommendAdapter2.styleToType(category)));
        //套系特色
        if (systemStyle == null || systemStyle.size() == 0) {
            // With no system styles, the feature string is the fallback; an empty or null feature
            // hides the whole tag row.
            if (TextUtils.isEmpty(series.getFeature())) {
                tagLayout.setVisibility(View.GONE);
            } else {
                //没有套系特色时展示特色
                List<String> feature = new ArrayList<>();
                // The fallback list has exactly one entry, so endPos is 1 and only tagView1
                // becomes visible.
                feature.add(series.getFeature());
                tagLayout.setVisibility(View.VISIBLE);
                // Both tags are reset to invisible and blank first because the holder may still
                // carry texts from a previous item; INVISIBLE keeps their space in the row, unlike
                // GONE.
                tagView1.setVisibility(View.INVISIBLE);
                tagView2.setVisibility(View.INVISIBLE);
                tagView1.setText("");
                tagView2.setText("");
                int endPos = (feature.size() > 3) ? 3 : feature.size();
                for (int i = 0; i < endPos; i++) {
                    if (i == 0) {
                        tagView1.setVisibility(View.VISIBLE);
                        tagView1.setText(feature.get(i));
                    }
                    if (i == 1) {
                        tagView2.setVisibility(View.VISIBLE);
                        tagView2.setText(feature.get(i));
                    }
                }
            }
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            tagView1.setVisibility(View.INVISIBLE);
            tagView2.setVisibility(View.INVISIBLE);
            tagView1.setText("");
            tagView2.setText("");
            // endPos is the style count capped at 3, but only indices 0 and 1 have views: with
            // four styles the loop runs i = 0..2 and shows just the first two.
            int endPos = (systemStyle.size() > 3) ? 3 : systemStyle.size();
            for (int i = 0; i < endPos; i++) {
                if (i == 0) {
                    tagView1.setVisibility(View.VISIBLE);
                    tagView1.setText(systemStyle.get(i));
                }
                if (i == 1) {
                    tagView2.setVisibility(View.VISIBLE);
                    tagView2.setText(systemStyle.get(i));
                }
            }
        }
        // A new listener is set on each bind, replacing the previous one, so a click always uses
        // the series from the latest bind.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types "1", "2" and "4" each log their own event; any other type logs nothing but
                // still routes.
                switch (HotelRecommendAdapter2.styleToType(category)) {
                    case "1":
                        Analytics.onEvent(context, "N_B_index_SheYing_TaoCan");
                        break;
                    case "2":
                        Analytics.onEvent(context, "N_B_index_HunQing_TaoCan");
                        break;
                    case "4":
                        Analytics.onEvent(context, "N_B_index_LvPai_TaoCan");
                        break;
                }
                BizRouter.route(context, category, series.getGoodsId(), series.getShopInfo().getId());
            }
        });

    }
}
