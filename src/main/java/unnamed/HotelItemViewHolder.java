/*
 * Binds one hotel recommendation to a reused list row. The constructor looks up the row's views
 * once and registers the row for view tracking. bind fills the title, cover, price, merchant name,
 * VR and video icons, up to two feature tags and the merchant logo. It also sets a click listener
 * that logs a tab-specific event and then routes to the item. The tab id given at construction
 * passes through HotelRecommendAdapter2.styleToType, and that type picks the placeholder images,
 * the event name and the route.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.home.HotelRemmItemInfo;
import com.torvara.android.widget.DxlRoundImageView;

import java.util.List;

public class HotelItemViewHolder extends RecyclerView.ViewHolder implements Bindable<HotelRemmItemInfo> {
    private View itemView;
    private Context context;
    private String tabId;

    public ImageView coverImage;
    public TextView titleView;
    public TextView priceView;
    private TextView merchantView;
    private LinearLayout tagLayout;
    private TextView feature1View;
    private TextView feature2View;
    private DxlRoundImageView memberIconView;
    public ImageView vrIcon;
    public ImageView videoIcon;

    public HotelItemViewHolder(View root, String tabId, int position) {
        super(root);
        this.tabId = tabId;
        this.itemView = root;
        context = root.getContext();
        // The tracking key joins the tab id and the position given at construction. For example,
        // tab "3" at position 5 gives "home_tab3_5". The key stays the same when the holder is
        // later rebound to another position.
        Analytics.instance.trackView(context, "home_tab" + tabId + "_" + position, root);

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) root.getLayoutParams();

        coverImage = (ImageView) root.findViewById(R.id.iv_cover);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        RelativeLayout rlPriceViewTwo = (RelativeLayout) root.findViewById(R.id.rl_price_view_two);
        priceView = (TextView) root.findViewById(R.id.tv_price);
        TextView categoryNameView = (TextView) root.findViewById(R.id.tv_category_name);
        // Passing a null typeface with BOLD keeps the default font family and only makes it bold.
        priceView.setTypeface(null, Typeface.BOLD);

        merchantView = (TextView) root.findViewById(R.id.tv_merchant_name);
        tagLayout = (LinearLayout) root.findViewById(R.id.fl_lable);
        feature1View = root.findViewById(R.id.tv1);
        feature2View = root.findViewById(R.id.tv2);
        memberIconView = (DxlRoundImageView) root.findViewById(R.id.iv_member_icon);
        vrIcon = (ImageView) root.findViewById(R.id.iv_vr);
        videoIcon = (ImageView) root.findViewById(R.id.iv_video);
    }

    @Override
    public void bind(final HotelRemmItemInfo info) {
        titleView.setText(info.getName());
        // The cover placeholder depends on the tab's type, so rows under different tabs show
        // different placeholders while loading.
        ImageLoader3.getInstance().display(coverImage, info.getCover(), DrawableHelper.getListPlaceholderRes(HotelRecommendAdapter2.styleToType(tabId)));

        priceView.setText(info.getPrice());
        merchantView.setText(info.getShopInfo().getName());
        // Only the exact string "1" shows the VR icon, and any other value hides it. Both branches
        // set visibility because a reused row may still show the icon from its previous item.
        if (info.getHasVR().equals("1")) {
            vrIcon.setVisibility(View.VISIBLE);
        } else {
            vrIcon.setVisibility(View.GONE);
        }
        if (info.getHasVideo().equals("1")) {
            videoIcon.setVisibility(View.VISIBLE);
        } else {
            videoIcon.setVisibility(View.GONE);
        }
        List<String> tags = info.getFeatures();

        // The shop logo goes into the member icon, with a type-specific icon as its placeholder.
        ImageLoader3.getInstance().display(memberIconView, info.getShopInfo().getLogo(), DrawableHelper.getTypeIconRes(HotelRecommendAdapter2.styleToType(tabId)));

        if (tags == null || tags.size() == 0) {
            tagLayout.setVisibility(View.GONE);
        } else {
            tagLayout.setVisibility(View.VISIBLE);
            // Both tag views are reset before filling because the holder is reused. Without this,
            // an item with one tag would still show the second tag of the item bound before it.
            feature1View.setVisibility(View.INVISIBLE);
            feature2View.setVisibility(View.INVISIBLE);
            feature1View.setText("");
            feature2View.setText("");
            // At most three tags are walked, but only indexes 0 and 1 have views. With 5 tags,
            // size is 3: i=0 fills feature1, i=1 fills feature2, and i=2 changes nothing. With 1
            // tag, feature2 stays invisible and empty.
            int size = 3;
            if (tags.size() <= 3) {
                size = tags.size();
            }
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    feature1View.setVisibility(View.VISIBLE);
                    feature1View.setText(tags.get(i));
                }
                if (i == 1) {
                    feature2View.setVisibility(View.VISIBLE);
                    feature2View.setText(tags.get(i));
                }
            }
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only types "1", "2" and "4" log a click event. Any other type routes without
                // logging.
                switch (HotelRecommendAdapter2.styleToType(tabId)) {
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

                // Routing uses the tab's type, the item id and the shop id. info is final so that
                // the listener can capture the item of this bind.
                BizRouter.route(context, HotelRecommendAdapter2.styleToType(tabId), info.getId(), info.getShopInfo().getId());
            }
        });
    }
}
