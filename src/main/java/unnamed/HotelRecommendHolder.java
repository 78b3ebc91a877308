/*
 * Holds and fills one card of a home-tab recommendation list: cover, title, price, merchant name
 * and logo, a VR or video badge, and up to three feature labels. The constructor registers the
 * item view for analytics and looks up the child views once; bind then fills them from a
 * HotelRemmItemInfo each time the row is reused. tabType, set once, is turned into a code by
 * HotelRecommendAdapter.typeToCode to pick image placeholders, the click event and the detail page
 * to open.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.util.Analytics;
import com.torvara.android.bin.home.HotelRemmItemInfo;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlRoundImageView;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class HotelRecommendHolder extends RecyclerView.ViewHolder implements
        Bindable<HotelRemmItemInfo> {
    public ImageView coverImage;

    public TextView titleView;

    public TextView priceView;

    public TextView shopNameView;

    public ImageView playIcon;

    private TextView merchantNameView;

    private FlexboxLayout labelLayout;

    private TextView feature1View;

    private TextView feature2View;

    private TextView feature3View;

    private DxlRoundImageView memberIcon;

    private Context context;

    private String tabType;

    private View view;

    public HotelRecommendHolder(View view, String type, int position) {
        super(view);
        tabType = type;
        this.view = view;
        context = view.getContext();
        // The analytics key joins tab type and position, e.g. type "2" at position 5 gives
        // "home_tab2_5"; it is computed once here, so rebinding the holder to another position
        // does not change it.
        Analytics.INSTANCE.bindView(context, "home_tab" + type + "_" + position, view);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.root_view);
        coverImage = (ImageView) view.findViewById(R.id.iv_cover);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        LinearLayout priceLayout = (LinearLayout) view.findViewById(R.id.ll_price);
        LinearLayout priceTwoLayout = (LinearLayout) view.findViewById(R.id.ll_price_two);
        RelativeLayout priceViewTwoLayout = (RelativeLayout) view.findViewById(R.id.rl_price_view_two);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        TextView priceTwoView = (TextView) view.findViewById(R.id.tv_price_two);
        shopNameView = (TextView) view.findViewById(R.id.tv_sname);
        TextView categoryNameView = (TextView) view.findViewById(R.id.tv_category_name);
        TextView highlightsView = (TextView) view.findViewById(R.id.tv_highlights);
        TextView similarButtonTwoView = (TextView) view.findViewById(R.id.tv_similar_button_two);
        playIcon = (ImageView) view.findViewById(R.id.iv_play);
        // Bold is applied once here; bind never changes the price typeface.
        priceView.setTypeface(null, Typeface.BOLD);

        merchantNameView = (TextView) view.findViewById(R.id.tv_merchant_name);
        labelLayout = (FlexboxLayout) view.findViewById(R.id.fl_lable);
        feature1View = (TextView) view.findViewById(R.id.tv1);
        feature2View = (TextView) view.findViewById(R.id.tv2);
        feature3View = (TextView) view.findViewById(R.id.tv3);
        memberIcon = (DxlRoundImageView) view.findViewById(R.id.iv_member_icon);
    }

    @Override
    public void bind(final HotelRemmItemInfo info) {
        titleView.setText(info.getName());
        // While the cover loads, the placeholder chosen for the tab's code is shown.
        ImageLoader3.getInstance().displayImage(coverImage, info.getCover(),
                DrawableHelper.getListPlaceholderRes(HotelRecommendAdapter.typeToCode(tabType)));
        priceView.setText(info.getPrice());
        merchantNameView.setText(info.getShopInfo().getName());
        // VR takes priority over video: when both flags are "1" only the VR icon shows, and any
        // other values hide the icon. Setting GONE in the last branch keeps a reused holder from
        // showing the previous item's badge.
        if (info.getHasVR().equals("1")) {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setBackgroundResource(R.mipmap.home_vr);
        } else if (info.getHasVideo().equals("1")) {
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setBackgroundResource(R.mipmap.home_vido);
        } else {
            playIcon.setVisibility(View.GONE);
        }

        List<String> labels = info.getFeatures();
        // 商户特色
        feature1View.setVisibility(View.INVISIBLE);
        feature2View.setVisibility(View.INVISIBLE);
        feature3View.setVisibility(View.INVISIBLE);

        feature1View.setText("");
        feature2View.setText("");
        feature3View.setText("");
        // The member logo falls back to the tab's type icon while it loads.
        ImageLoader3.getInstance().displayImage(memberIcon, info.getShopInfo().getLogo(),
                DrawableHelper.getTypeIconRes(HotelRecommendAdapter.typeToCode(tabType)));

        // 标签最多显示三个
        int count = labels.size() > 3 ? 3 : labels.size();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                feature1View.setVisibility(View.VISIBLE);
                feature1View.setText(labels.get(i));
            }
            if (i == 1) {
                feature2View.setVisibility(View.VISIBLE);
                feature2View.setText(labels.get(i));
            }
            if (i == 2) {
                feature3View.setVisibility(View.VISIBLE);
                feature3View.setText(labels.get(i));
            }
        }

        // 显示不全的标签隐藏
        labelLayout.post(new Runnable() {
            @Override
            public void run() {
                Layout layoutF = feature2View.getLayout();
                if ((layoutF != null
                        && layoutF.getEllipsisCount(layoutF.getLineCount() - 1) > 0)
                        ) {
                    feature2View.setVisibility(View.GONE);
                }

                Layout layoutS = feature3View.getLayout();
                if ((layoutS != null
                        && layoutS.getEllipsisCount(layoutS.getLineCount() - 1) > 0)
                        ) {
                    feature3View.setVisibility(View.GONE);
                }
            }
        });

        // The row click logs a tab-specific event only for codes "1", "2" and "4"; any other code
        // opens the package detail without logging. The info captured here is the one from the
        // latest bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (HotelRecommendAdapter.typeToCode(tabType)){
                    case "1":
                        Analytics.onEvent(context, "B_index_SheYing_TaoCan");
                        break;
                    case "2":
                        Analytics.onEvent(context, "B_index_HunQing_TaoCan");
                        break;
                    case "4":
                        Analytics.onEvent(context, "B_index_LvPai_TaoCan");
                        break;
                }
                BizRouter.openPackageDetail(context, HotelRecommendAdapter.typeToCode(tabType),
                        info.getId(), info.getShopInfo().getId());
            }
        });

        // The shop name opens the shop page for the current tab code, using the shop id of the
        // item bound last.
        shopNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BizRouter.openShopDetail(context,
                        HotelRecommendAdapter.typeToCode(tabType), info.getShopInfo().getId());
            }
        });
    }

}
