/*
 * Holds the views of one goods row in a RecyclerView list and fills them from a GoodsMode on each
 * bind. The constructor looks up every child view once. bind then resets visibility state that a
 * recycled holder may still carry, sets the title, cover and shop name, and shows up to two
 * feature labels. It also installs a click listener that logs an analytics event chosen by plan
 * type and then opens the plan case screen. The plan type string given at construction drives both
 * the placeholder image and the event choice.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity;
import com.torvara.android.model.GoodsMode;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlRoundImageView;

import java.util.List;

public class GoodsViewHolder extends RecyclerView.ViewHolder implements Bindable<GoodsMode> {
    public ImageView coverImage;
    public LinearLayout priceLayout;
    public TextView priceView;
    public TextView titleView;
    public ImageView vrIcon;
    public ImageView videoIcon;

    private TextView feature1View;

    private TextView feature2View;
    private LinearLayout labelLayout;
    private TextView merchantNameView;
    private DxlRoundImageView memberIconView;
    /**
     * Raw plan type. PlanTypeUtils.toBizType turns it into the business code used for placeholders
     * and analytics, while the raw value is what the case screen receives.
     */
    private String planType;
    private View itemView;
    private Context context;

    public GoodsViewHolder(View itemView2, String planType2) {
        super(itemView2);
        planType = planType2;
        itemView = itemView2;
        this.context = itemView2.getContext();
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView2.getLayoutParams();
        this.coverImage = (ImageView) itemView2.findViewById(R.id.iv_cover);
        this.titleView = (TextView) itemView2.findViewById(R.id.tv_title);
        RelativeLayout priceViewTwo = (RelativeLayout) itemView2.findViewById(R.id.rl_price_view_two);
        this.priceView = (TextView) itemView2.findViewById(R.id.tv_price);
        TextView tv_category_name = (TextView) itemView2.findViewById(R.id.tv_category_name);
        // The price text is made bold once here rather than on every bind.
        priceView.setTypeface(null, Typeface.BOLD);
        this.merchantNameView = (TextView) itemView2.findViewById(R.id.tv_merchant_name);
        this.labelLayout = (LinearLayout) itemView2.findViewById(R.id.fl_lable);
        this.feature1View = (TextView) itemView2.findViewById(R.id.tv1);
        this.feature2View = (TextView) itemView2.findViewById(R.id.tv2);
        this.memberIconView = (DxlRoundImageView) itemView2.findViewById(R.id.iv_member_icon);
        this.priceLayout = (LinearLayout) itemView2.findViewById(R.id.ll_price);
        this.vrIcon = (ImageView) itemView2.findViewById(R.id.iv_vr);
        this.videoIcon = (ImageView) itemView2.findViewById(R.id.iv_video);
    }

    @Override
    public void bind(final GoodsMode goods) {
        this.titleView.setText(goods.getName());
        // The placeholder depends on the business type derived from planType, so rows of different
        // plan types show different placeholders while the cover loads.
        ImageLoader3.getInstance().display(this.coverImage, goods.getCover(), DrawableHelper.getListPlaceholderRes(PlanTypeUtils.toBizType(this.planType)));
        // Price, VR, video and member icon are hidden on every bind, whatever the item holds.
        priceLayout.setVisibility(View.GONE);
        // getShopInfo must return non-null; an item without shop info throws here.
        this.merchantNameView.setText(goods.getShopInfo().getName());
        vrIcon.setVisibility(View.GONE);
        videoIcon.setVisibility(View.GONE);
        List<String> features = goods.getFeatures();
        this.memberIconView.setVisibility(View.GONE);

        // With no features, the whole label row collapses (GONE) instead of leaving blank space.
        if (features == null || features.size() == 0) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
            // Both labels are cleared and made invisible first, because a recycled holder may
            // still show the previous item's features; INVISIBLE keeps their space in the layout.
            this.feature1View.setVisibility(View.INVISIBLE);
            this.feature2View.setVisibility(View.INVISIBLE);
            this.feature1View.setText("");
            this.feature2View.setText("");
            int featureCount = features.size();
            // The count is capped at 3, but only indices 0 and 1 have a label view. For example,
            // features [a, b, c, d] give showCount 3 and display a and b, while [a] shows a and
            // leaves the second label invisible and empty.
            int showCount = featureCount > 3 ? 3 : features.size();
            for (int i = 0; i < showCount; i++) {
                if (i == 0) {
                    this.feature1View.setVisibility(View.VISIBLE);
                    this.feature1View.setText(features.get(i));
                }
                if (i == 1) {
                    this.feature2View.setVisibility(View.VISIBLE);
                    this.feature2View.setText(features.get(i));
                }
            }
        }
        // Each bind sets a new listener that replaces the old one and captures this bind's goods,
        // so a click opens the item currently shown.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ft = PlanTypeUtils.toBizType(planType);
                // Codes other than 1, 2 and 4 log no event but still launch the screen. Switching
                // on a null String throws.
                switch (ft) {
                    case "1":
                        Analytics.onEvent(GoodsViewHolder.this.context, "N_B_index_SheYing_TaoCan");
                        break;
                    case "2":
                        Analytics.onEvent(GoodsViewHolder.this.context, "N_B_index_HunQing_TaoCan");
                        break;
                    case "4":
                        Analytics.onEvent(GoodsViewHolder.this.context, "N_B_index_LvPai_TaoCan");
                        break;
                    default:
                        break;
                }
                // The raw planType is passed on here, not the converted business code.
                WeddingPlanCaseActivity.launch(v.getContext(), goods.getAlbumId(), planType);
            }
        });

    }
}
