/*
 * Renders wedding goods as a vlayout linear section. The constructor's type and showNewStyle flag
 * together choose the layout: type "1" with showNewStyle uses the alternate layout and alternating
 * side paddings, and anything else uses the standard one. Each bind hides the seller block and
 * shows a divider only above the first row. It then fills the name, price, tag chips and a rounded
 * cover image, and sets a click that opens the goods detail activity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.plan.WeddingPlanGoodsActivity;
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;

import java.util.List;

public class WeddingGoodsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ChoicenessComboItemInfo> goods;
    private String type;
    /**
     * False unless the four-argument constructor sets it; it only has an effect together with type
     * "1".
     */
    private boolean showNewStyle = false;


    public WeddingGoodsAdapter(Context context, List<ChoicenessComboItemInfo> goods, String type) {
        this.goods = goods;
        this.context = context;
        this.type = type;
    }

    public WeddingGoodsAdapter(Context context, List<ChoicenessComboItemInfo> goods, String type, boolean showNewStyle) {
        this.goods = goods;
        this.context = context;
        this.type = type;
        this.showNewStyle = showNewStyle;
    }


    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final BaseViewHolder2 viewHolder = (BaseViewHolder2) holder;
        // This local shadows the list field, which is why the list is read through this.goods.
        final ChoicenessComboItemInfo goods = this.goods.get(position);
        viewHolder.setVisible(R.id.ll_seller, false);

        // Both branches set visibility because holders are reused, so a recycled first-row holder
        // must have its divider hidden again.
        if (position == 0) {
            viewHolder.setVisible(R.id.v_divider, true);
        } else {
            viewHolder.setVisible(R.id.v_divider, false);
        }

        // type.equals throws if the constructor received a null type.
        if (type.equals("1") && showNewStyle) {
            LinearLayout rootView = (LinearLayout) viewHolder.getView(R.id.root_view);
            // Even rows get 20dp left and 8dp right, odd rows the reverse, with 16dp top and 8dp
            // bottom for both. Example: position 3 is odd, so it gets 8dp left and 20dp right.
            if (position % 2 == 0) {
                rootView.setPadding((int) DeviceUtils.dpToPx(context, 20), (int) DeviceUtils.dpToPx(context, 16), (int) DeviceUtils.dpToPx(context, 8), (int) DeviceUtils.dpToPx(context, 8));
            } else {
                rootView.setPadding((int) DeviceUtils.dpToPx(context, 8), (int) DeviceUtils.dpToPx(context, 16), (int) DeviceUtils.dpToPx(context, 20), (int) DeviceUtils.dpToPx(context, 8));
            }
        }


        ListDataFactory.setPrePriceText((TextView) (viewHolder).getView(R.id.tv_price_pre), false, "");

        (viewHolder).setText(R.id.tv_goods_name, goods.getName());
        (viewHolder).setText(R.id.tv_price, "" + goods.getPrice());

        LinearLayout ll_tags = (LinearLayout) viewHolder.getView(R.id.ll_tags);

        if (goods.getSystemStyle() != null && goods.getSystemStyle().size() > 0) {
            viewHolder.setVisible(R.id.ll_tags, true);

            // Old chips are cleared first because a reused holder still carries the previous
            // item's tags, which would otherwise stack up.
            ll_tags.removeAllViews();
            ll_tags.setVisibility(View.VISIBLE);
            for (String tag : goods.getSystemStyle()) {
                // Inflated with a null parent, so the chip's root layout params are dropped and
                // the LinearLayout's default params apply when it is added.
                View view = LayoutInflater.from(context).inflate(R.layout.view_seller_tag, null);
                ((TextView) view.findViewById(R.id.tv_tag)).setText(tag);
                ll_tags.addView(view);
            }

        } else {
            viewHolder.setVisible(R.id.ll_tags, false);

        }


        // Corners are rounded by 10dp, and the same default image serves as both placeholder and
        // error image.
        ImageLoader2.getInstance().displayImage(goods.getCover(), (ImageView) (viewHolder).getView(R.id.iv_cover),
                new ImageOptions().cornerRadius((int) DeviceUtils.dpToPx(context, 10))
                        .placeholder(R.mipmap.list_defult_image).error(R.mipmap.list_defult_image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" opens the detail by goods id, and every other type opens it by the
                // item's id.
                if (type.equals("1")) {
                    WeddingPlanGoodsActivity.launch(context, goods.getGoodsId(), type);
                } else {
                    WeddingPlanGoodsActivity.launch(context, goods.getId(), type);
                }

            }
        });


    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Uses the same condition as bind, so the root_view padding code only runs on views from
        // the alternate layout.
        if (type.equals("1") && showNewStyle) {
            view = LayoutInflater.from(context).inflate(R.layout.item_wedding_hssy_goods, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_wedding_goods, parent, false);
        }
        return new BaseViewHolder2(context, view);
    }


}
