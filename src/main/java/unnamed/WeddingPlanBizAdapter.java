/*
 * Binds a list of BizMode merchants into rows of a vlayout DelegateAdapter section with a linear
 * layout. Each row shows name, region, price, a rounded logo, a count summary, up to two
 * service-mark tags and coupon badges. Tapping a row logs an analytics event and opens merchant
 * detail with the sourceType given at construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.model.BizMode;
import com.torvara.android.util.Analytics;

import java.util.ArrayList;
import java.util.List;

public class WeddingPlanBizAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {

    private Context context;
    private List<BizMode> bizList;
    /**
     * Passed to BizRouter and compared with "9" while binding tags. A null value makes equals
     * throw.
     */
    private String sourceType;

    public WeddingPlanBizAdapter(Context context, List<BizMode> bizList, String sourceType) {
        this.context = context;
        this.bizList = bizList;
        this.sourceType = sourceType;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's XML layout params are not applied.
        return new BaseViewHolder2(context, LayoutInflater.from(context)
                .inflate(R.layout.item_wedding_plan_biz, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        final BizMode biz = bizList.get(position);
        holder.setText(R.id.tv_name, biz.getName());
        // Every row gets the same pre-price setup: false and an empty string.
        ListDataFactory.setPrePriceText((TextView) holder.findView(R.id.tv_price_pre), false, "");
        // The first row shows v_divider1 instead of v_divider. Both are set on every bind because
        // holders are recycled.
        if (position == 0) {
            holder.setVisible(R.id.v_divider1, true);
            holder.setVisible(R.id.v_divider, false);
        } else {
            holder.setVisible(R.id.v_divider1, false);
            holder.setVisible(R.id.v_divider, true);
        }
        // biz is final so the listener captures this row's item, and each rebind replaces the
        // listener.
        holder.setOnClickListener(R.id.contentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(context, "N_Bizlist_Bizdetail");
                BizRouter.openBizDetail(context, sourceType, biz.getBizId());
            }
        });

        TextView tvCount = (TextView) holder.findView(R.id.tv_count);
        // If both counts are empty, tv_count is cleared.
        // Example: album 12 and series 3 gives "案例12 | 套餐3".
        if (!TextUtils.isEmpty(biz.getAlbumCount()) && TextUtils.isEmpty(biz.getSeriesCount())) {
            // With only an album count, 12 gives "案例12".
            tvCount.setText("案例" + biz.getAlbumCount());
        } else if (TextUtils.isEmpty(biz.getAlbumCount()) && !TextUtils.isEmpty(biz.getSeriesCount())) {
            tvCount.setText("套餐" + biz.getSeriesCount());
        } else if (!TextUtils.isEmpty(biz.getAlbumCount()) && !TextUtils.isEmpty(biz.getSeriesCount())) {
            tvCount.setText("案例" + biz.getAlbumCount() + " | " + "套餐" + biz.getSeriesCount());
        } else {
            tvCount.setText("");
        }

        LinearLayout llTags = (LinearLayout) holder.findView(R.id.ll_tags);
        // Both branches do identical work, so sourceType "9" does not change tag rendering.
        if (sourceType.equals("9")) {
            List<String> sellerMarks = biz.getServiceMarks();
            if (biz.getServiceMarks() != null && sellerMarks.size() > 0) {
                // Cleared first because a recycled row may still hold tags from its previous item.
                llTags.removeAllViews();
                llTags.setVisibility(View.VISIBLE);
                for (String tag : sellerMarks) {
                    // indexOf returns the first match, so a tag is added only if its first
                    // occurrence is at index 0 or 1. For example, [A, B, C] adds A and B and stops
                    // at C, while [A, A, B] adds A twice and stops at B.
                    if (sellerMarks.indexOf(tag) > 1) {
                        break;
                    }
                    View tagView = LayoutInflater.from(context).inflate(R.layout.view_seller_tag, null);
                    ((TextView) tagView.findViewById(R.id.tv_tag)).setText(tag);
                    llTags.addView(tagView);
                }
            } else {
                // With no marks the container is hidden. Its old children are kept but not shown.
                llTags.setVisibility(View.GONE);
            }
        } else {
            List<String> sellerMarks = biz.getServiceMarks();
            if (biz.getServiceMarks() != null && sellerMarks.size() > 0) {
                llTags.removeAllViews();
                llTags.setVisibility(View.VISIBLE);
                for (String tag : sellerMarks) {
                    if (sellerMarks.indexOf(tag) > 1) {
                        break;
                    }
                    View tagView = LayoutInflater.from(context).inflate(R.layout.view_seller_tag, null);
                    ((TextView) tagView.findViewById(R.id.tv_tag)).setText(tag);
                    llTags.addView(tagView);
                }
            } else {
                llTags.setVisibility(View.GONE);
            }
        }

        holder.setText(R.id.tv_city, biz.getRegion());
        holder.setText(R.id.tv_price, biz.getPrice());

        // The 10 dp corner radius and 0.5 dp border are converted to pixels for the device
        // density. The list placeholder is also used as the error image.
        ImageLoader2.getInstance().displayImage(biz.getLogo(), (ImageView) holder.findView(R.id.iv_cover),
                new ImageOptions().setCornerRadius(DensityUtil2.dp2px(context, 10.0f)).setBorderColor(Color.parseColor("#ececf0")).setBorderWidth(DensityUtil2.dp2px(context, 0.5f)).setPlaceholder(R.mipmap.list_defult_image).setErrorImage(R.mipmap.list_defult_image));
        ArrayList<JSONObject> ticketSingles = biz.getCoupons();
        // size() is called directly, so getCoupons must not return null. An empty list hides the
        // activity row.
        if (ticketSingles.size() == 0) {
            holder.setVisible(R.id.ll_activity, false);
        } else {
            // Both badges are hidden first, then each matching coupon shows its badge. Type "2" is
            // gift and type "1" is sales. When several coupons share a type, the last one's name
            // wins. Coupons of other types show the activity row with no badge.
            holder.setVisible(R.id.ll_activity, true);
            holder.setVisible(R.id.ll_sales, false);
            holder.setVisible(R.id.ll_gift, false);
            for (JSONObject ticketSingle : ticketSingles) {
                if ("2".equals(ticketSingle.getString("couponType"))) {
                    holder.setText(R.id.tv_gift, ticketSingle.getString("name"));
                    holder.setVisible(R.id.ll_gift, true);
                }
                if ("1".equals(ticketSingle.getString("couponType"))) {
                    holder.setVisible(R.id.ll_sales, true);
                    holder.setText(R.id.tv_sales, ticketSingle.getString("name"));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no position is ever bound.
        return bizList == null ? 0 : bizList.size();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Each item takes one row, stacked vertically.
        return new LinearLayoutHelper();
    }

}
