/*
 * Supplies one section of a vlayout DelegateAdapter that lists goods in a single linear column.
 * onCreateViewHolder inflates the item layout and sizes its cover image. Each GoodsViewHolder
 * looks up its child views once and wires its clicks, and bind fills those views from the
 * GoodsMode at a position. The holder keeps the last item bound in a field, and both click
 * handlers read that field, so a click opens the album or shop of the item the row shows at that
 * moment. The showActions flag given to the adapter decides for every row whether the fbl view is
 * shown and clickable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvara.android.BaseApplication;
import com.torvara.android.R;
import com.torvara.android.model.GoodsMode;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter2 extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<GoodsMode> goods;
    private boolean showActions;

    /**
     * The raw List is stored by reference, so the item count and binding follow later changes to
     * it. Its elements must be GoodsMode objects, or binding fails with a ClassCastException.
     */
    public GoodsListAdapter2(Context context, List goodsMode, boolean showActions) {
        this.context = context;
        this.goods = goodsMode;
        this.showActions = showActions;

    }


    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((GoodsViewHolder) holder).bind(goods.get(position), position);

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {

        //this helper will layout the items as in a LinearLayout
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();

        return linearLayoutHelper;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(context, R.layout.item_common_wedding_goods_list_layout, null);
        View view = itemView.findViewById(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The cover is the screen width minus 30dp wide and two thirds as high. If dpToPx gives 90
        // on a 1080px screen, the cover is 990px wide and 660px high; the int cast drops any
        // fraction.
        layoutParams.width = (int) (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPx(context, 30.0F));
        layoutParams.height = (int) (layoutParams.width * 2f / 3f);
        return new GoodsViewHolder(itemView, showActions);
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public LinearLayout rootView;
        public TextView shopNameView;
        public TextView priceView;
        public ImageView coverView;
        public TextView highlightsView;
        public LinearLayout priceLayout;
        private GoodsMode goods;
        public ImageView playIcon;//视频标识


        public GoodsViewHolder(View itemView, boolean showActions) {
            super(itemView);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            priceLayout = (LinearLayout) itemView.findViewById(R.id.ll_price);
            LinearLayout priceLayout2 = (LinearLayout) itemView.findViewById(R.id.ll_price_two);
            RelativeLayout rl_price_view_two = (RelativeLayout) itemView.findViewById(R.id.rl_price_view_two);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            TextView priceView2 = (TextView) itemView.findViewById(R.id.tv_price_two);
            shopNameView = (TextView) itemView.findViewById(R.id.tv_sname);
            TextView categoryNameView = (TextView) itemView.findViewById(R.id.tv_category_name);
            highlightsView = (TextView) itemView.findViewById(R.id.tv_highlights);
            ImageView ivMenmber = (ImageView) itemView.findViewById(R.id.iv_member_icon);
            TextView tvSimilar = itemView.findViewById(R.id.tv_similar_button);
            TextView tvSimilar2 = itemView.findViewById(R.id.tv_similar_button_two);
            playIcon = itemView.findViewById(R.id.iv_play);

            // The bold price typeface is set once per holder, not on each bind.
            priceView.setTypeface(null, Typeface.BOLD);

            // goods is read when the click happens, not when the listener is made. A click
            // therefore acts on the item bound most recently, and that item must have shop info.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BizRouter.openAlbum(v.getContext(), "4", goods.getAlbumId(), goods.getShopInfo().getId());

                }
            });

            View fbl = itemView.findViewById(R.id.fbl);
            // With showActions false, fbl is hidden and gets no listener; otherwise it opens the
            // item's shop.
            if (!showActions) {
                fbl.setVisibility(View.GONE);
            } else {
                fbl.setVisibility(View.VISIBLE);
                fbl.setOnClickListener(v -> onShopClick(v));
            }
        }

        private void onShopClick(View v) {
            BizRouter.openShop(v.getContext(), "4", goods.getShopInfo().getId());
        }

        /**
         * Each bind builds new root layout params with a 10dp top margin and 15dp side margins,
         * resets the title size and hides the price row, then loads the cover and sets the texts.
         */
        public void bind(GoodsMode goodsMode, final int position) {
            BaseApplication baseApplication = BaseApplication.getInstance2();
            this.goods = goodsMode;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtil2.dp2px(baseApplication, 10.0F);
            layoutParams.leftMargin = DensityUtil2.dp2px(baseApplication, 15.0F);
            layoutParams.rightMargin = DensityUtil2.dp2px(baseApplication, 15.0F);
            rootView.setLayoutParams(layoutParams);
            titleView.setTextSize(16);
            // INVISIBLE hides the price row but keeps its space in the layout.
            priceLayout.setVisibility(View.INVISIBLE);

            // The cover URL goes through TextStyleUtils.checkText first, and the placeholder
            // drawable shows until the image loads.
            String imageUrl = TextStyleUtils.checkText(goodsMode.getCover());
            ImageLoader2.getInstance().displayImage(imageUrl, coverView, new ImageOptions().setPlaceholder(R.drawable.default_loading_img));
            titleView.setText(goodsMode.getName());
            // getShopInfo() must be non-null here; the click handlers depend on it too.
            String text = goodsMode.getShopInfo().getName();

            shopNameView.setText(NumberUtils.format(text));
            ArrayList<String> features = goodsMode.getFeatures();
            // Only the first feature is shown; with none, the text is cleared.
            if (features != null && features.size() > 0) {
                highlightsView.setText(features.get(0));
            } else {
                highlightsView.setText("");
            }
            // The play icon shows only when the album type is exactly "2". A null type gives false
            // without throwing, and INVISIBLE keeps the icon's space.
            playIcon.setVisibility("2".equals(goodsMode.getAlbumType()) ? View.VISIBLE : View.INVISIBLE);

        }
    }
}
