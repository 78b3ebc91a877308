/*
 * Recycler adapter that inflates item_wedding_plan_case for each GoodsMode. convert fills in the
 * cover, video badge, title, shop name and round shop logo, and a minimum price scaled to 万 units.
 * It also sets a click handler that records an analytics event and opens WeddingPlanCaseActivity
 * for the item's album. isFromMyFavorites picks the seller row state and the event name.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity;
import com.torvara.android.model.GoodsMode;

public class WeddingPlanCaseAdapter extends BaseRecyclerAdapter2<GoodsMode, BaseViewHolder> {
    /**
     * Read on every bind and every click, so a change affects rows bound or clicked after it.
     */
    private boolean isFromMyFavorites;
    public WeddingPlanCaseAdapter() {
        super(R.layout.item_wedding_plan_case);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final GoodsMode goods) {
        ImageLoader3.getInstance().loadImage((ImageView) holder.getView(R.id.iv_cover), goods.getCover());
        holder.setVisible(R.id.iv_video, !TextUtils.isEmpty(goods.getVideoUrl()));
        holder.setText(R.id.tv_title, goods.getName());
        holder.setGone(R.id.fl_lable, false);
        holder.setGone(R.id.iv_jingxuan, !TextUtils.isEmpty(goods.getDescription()));
        holder.setGone(R.id.ll_seller_info, !isFromMyFavorites);
        // getShopInfo is used here and for the logo, so every item must carry a non-null shop
        // info.
        holder.setText(R.id.tv_merchant_name, goods.getShopInfo().getName());
        ImageView ivLogo = (ImageView) holder.getView(R.id.iv_member_icon);
        ImageLoader2.getInstance().displayImage(goods.getShopInfo().getShopLogo(), ivLogo,
                new ImageOptions().setCircle(true).setPlaceholder(R.mipmap.list_defult_image).setErrorImage(R.mipmap.list_defult_image));
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        LinearLayout llPrice = (LinearLayout) holder.getView(R.id.ll_price);
        // The price row is shown only when priceMin is non-empty and not "1". Values of 10000 and
        // above are divided by 10000: 30000 gives formatInteger(3.0), 25000 gives
        // formatOneDecimal(2.5), and 25600 gives formatTwoDecimals(2.56), each with "万" appended.
        // Below 10000, the raw string is shown. A value that cannot be parsed is logged, and the
        // row is hidden.
        if (!TextUtils.isEmpty(goods.getPriceMin()) && !"1".equals(goods.getPriceMin())) {
            Double doubleVaule;
            llPrice.setVisibility(View.VISIBLE);
            try {
                doubleVaule = Double.parseDouble(goods.getPriceMin());
                if (doubleVaule >= 10000) {
                    if (doubleVaule % 10000 == 0) {
                        tvPrice.setText(PriceFormatter.formatInteger(doubleVaule / 10000) + "万");
                    } else if (doubleVaule % 1000 == 0) {
                        tvPrice.setText(PriceFormatter.formatOneDecimal(doubleVaule / 10000) + "万");
                    } else {
                        tvPrice.setText(PriceFormatter.formatTwoDecimals(doubleVaule / 10000) + "万");
                    }
                } else {
                    tvPrice.setText(goods.getPriceMin());
                }
            } catch (NumberFormatException e) {
                Logger5.log("priceMin is " + goods.getPriceMin());
                llPrice.setVisibility(View.GONE);
            }
        } else {
            llPrice.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, capturing this holder and item, so a recycled view
        // always opens the item it currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromMyFavorites){
                    com.torvara.android.util.Analytics.onEvent(mContext,"N_Caselist_Casedetail");
                }else{
                    com.torvara.android.util.Analytics.onEvent(mContext,"N_MyCollect_Setllist_Setdetail");
                }
                WeddingPlanCaseActivity.launch(holder.itemView.getContext(),  goods.getAlbumId(),"2");
            }
        });
    }
}
