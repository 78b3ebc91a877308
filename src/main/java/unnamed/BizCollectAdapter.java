/*
 * Shows each BizEntity as one row of a single-column vlayout section with its name, region, price,
 * a counts line and its logo, and a tap on a row logs an analytics event and opens the business
 * through BizRouter as a planning business. The adapter holds the caller's list by reference, so
 * any change to that list shows only once the caller notifies the adapter.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvara.android.R;
import com.torvara.android.model.plan.BizEntity;
import com.torvara.android.util.Analytics;

import java.util.List;

/**
 * The favourite wedding-planning businesses, one row each in a vlayout linear section (the row of the planning
 * business list); a tap opens the business.
 */
public class BizCollectAdapter extends DelegateAdapter.Adapter<BaseViewHolder2> {
    /** Source type of wedding-planning (婚庆) businesses. */
    private static final String SOURCE_TYPE = "2";

    private final Context context;
    /**
     * The caller's list, not a copy; getItemCount treats null as empty, but onBindViewHolder
     * indexes it directly.
     */
    private final List<BizEntity> items;

    public BizCollectAdapter(Context context, List<BizEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // One LinearLayoutHelper per section stacks the rows in one column.
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_wedding_plan_biz, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        final BizEntity biz = items.get(position);
        holder.setText(R.id.tv_name, biz.getName());
        holder.setText(R.id.tv_city, biz.getRegion());
        holder.setText(R.id.tv_price, biz.getPrice());
        // Only the first row shows v_divider1 and every later row shows v_divider, so the
        // section's top edge gets a separator different from the one between rows.
        holder.setVisible(R.id.v_divider1, position == 0);
        holder.setVisible(R.id.v_divider, position != 0);
        // With album count "12" and series count "3" this builds "案例12 | 套餐3"; with only the
        // series count it builds "套餐3", because " | " is added only when text came before; with
        // neither it is empty.
        StringBuilder count = new StringBuilder();
        if (!TextUtils.isEmpty(biz.getAlbumCount())) {
            count.append("案例").append(biz.getAlbumCount());
        }
        if (!TextUtils.isEmpty(biz.getSeriesCount())) {
            count.append(count.length() > 0 ? " | " : "").append("套餐").append(biz.getSeriesCount());
        }
        holder.setText(R.id.tv_count, count);
        // Tags and activity rows are hidden on every bind, so a reused holder never keeps them
        // visible.
        holder.setVisible(R.id.ll_tags, false);
        holder.setVisible(R.id.ll_activity, false);
        ImageLoader2.getInstance().displayImage(biz.getLogo(), (ImageView) holder.findView(R.id.iv_cover));
        holder.setOnClickListener(R.id.contentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the business screen starts.
                Analytics.onEvent(context, "N_Bizlist_Bizdetail");
                BizRouter.openBizDetail(context, SOURCE_TYPE, biz.getBizId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
