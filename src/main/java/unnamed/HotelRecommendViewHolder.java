/*
 * Holds the views of one hotel recommendation row. The constructor registers exposure tracking
 * under an id built from the source tab and position, then looks up its child views once. bind
 * fills those views from a HotelRemmItemInfo each time the holder is reused. Flags equal to "1"
 * show the VR, video and ad badges, at most two feature tags are shown, and a tap logs an event
 * and opens the hotel detail screen for that item's id.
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
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.bin.home.HotelRemmItemInfo;

import java.util.List;

public class HotelRecommendViewHolder extends RecyclerView.ViewHolder implements Bindable<HotelRemmItemInfo> {
    private Context context;

    public ImageView coverView;
    public TextView titleView;
    public TextView priceView;
    public TextView shopNameView;
    private TextView addressView;
    private TextView deskView;
    TextView featureView1;
    TextView featureView2;    //特色info
    private View adView;
    public ImageView vrIcon;
    public ImageView videoIcon;

    public HotelRecommendViewHolder(View itemView, String from, int position) {
        super(itemView);
        context = itemView.getContext();

        // Example: from "2" and position 5 give "home_tab2_5"; the id is built once here, not in
        // bind, so it keeps the position the holder was created for.
        String id = "home_tab" + from + "_" + position;
        Analytics.instance.trackExposure(context, id, itemView);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        LinearLayout rootView = itemView.findViewById(R.id.root_view);
        coverView = itemView.findViewById(R.id.iv_cover);
        titleView = itemView.findViewById(R.id.tv_title);

        RelativeLayout rlpriceViewTwo = (RelativeLayout) itemView.findViewById(R.id.rl_price_view_two);
        priceView = itemView.findViewById(R.id.tv_price);
        shopNameView = itemView.findViewById(R.id.tv_sname);
        // A null typeface with Typeface.BOLD makes the price use the default typeface in bold.
        priceView.setTypeface(null, Typeface.BOLD);
        addressView = itemView.findViewById(R.id.tv_addres);
        deskView = itemView.findViewById(R.id.tv_desk);
        featureView1 = (TextView) itemView.findViewById(R.id.tv1);
        featureView2 = (TextView) itemView.findViewById(R.id.tv2);
        adView = itemView.findViewById(R.id.iv_avd);
        vrIcon = itemView.findViewById(R.id.iv_vr);
        videoIcon = itemView.findViewById(R.id.iv_video);
    }

    @Override
    public void bind(final HotelRemmItemInfo info) {
        titleView.setText(info.getName());
        ImageLoader3.getInstance().display(coverView, info.getCover(), DrawableHelper.getListPlaceholderRes("3"));
        priceView.setText(info.getPrice());
        shopNameView.setText(info.getType());
        addressView.setText(info.getRegion());
        deskView.setText(info.getDesk() + "桌");
        // getHasVR() and getHasVideo() are called on directly, so both must be non-null here,
        // while the ad flag below uses "1".equals and treats a null flag as hidden.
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


        if ("1".equals(info.getAdvertFlag())) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }

        List<String> features = info.getFeatures();
        // Both feature views are cleared first because holders are recycled; without this a row
        // with fewer features would keep text from an earlier item.
        featureView1.setVisibility(View.INVISIBLE);
        featureView2.setVisibility(View.INVISIBLE);
        featureView1.setText("");
        featureView2.setText("");
        // features must be non-null. Only the first two are shown: a list of 5 gives length 2, and
        // a list of 1 fills featureView1 and leaves featureView2 invisible and empty.
        int length = features.size();
        if (length > 2) {
            length = 2;
        } else {
            length = features.size();
        }
        for (int i = 0; i < length; i++) {
            if (i == 0) {
                featureView1.setVisibility(View.VISIBLE);
                featureView1.setText(features.get(i));
            }
            if (i == 1) {
                featureView2.setVisibility(View.VISIBLE);
                featureView2.setText(features.get(i));
            }
        }

        // A new listener is set on every bind, so a tap always opens the item most recently bound,
        // which it captures through the final parameter.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent(context, "N_B_index_HotelList_ShangHu");
                HotelDetailActivity.launchWithHotelId(context, info.getId());
            }
        });
    }
}
