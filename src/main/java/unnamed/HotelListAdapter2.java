/*
 * Binds hotel list items to rows of item_hotel_list_new. convert fills the name, class and table
 * count, VR badge, up to two feature tags, promotion lines, region, minimum price and a rounded
 * cover image. It then attaches a click handler that records an analytics event and opens the
 * hotel detail screen for that item's id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.model.hotel.ActivityEntity;
import com.torvara.android.model.hotel.FeatureEntity;
import com.torvara.android.model.hotel.HotelItemEntity;
import com.torvara.android.util.Analytics;

import java.util.ArrayList;
import java.util.List;

public class HotelListAdapter2 extends BaseRecyclerAdapter2<HotelItemEntity, BaseViewHolder> {


    public HotelListAdapter2() {
        super(R.layout.item_hotel_list_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HotelItemEntity item) {
        helper.setText(R.id.tv_name, item.getName());
        TextView cuxiao=(TextView)helper.getView(R.id.tv_price_pre);
        ListDataFactory.setPrePriceText(cuxiao,false,"");
        TextView count= (TextView) helper.getView(R.id.tv_count);

        // Shows the class and maximum table count, e.g. class "A" with deskMax 30 gives "A |
        // 最多30桌".
        count.setText(item.getClazz() + " | 最多" + item.getDeskMax() + "桌");
        LinearLayout llTags = (LinearLayout) helper.getView(R.id.ll_tags);
        helper.setVisible(R.id.iv_vr,item.isIsvr());
        List<ActivityEntity> activitys=item.getActivitys();
        List<ActivityEntity> activityEntityList=new ArrayList<>();
        // Activities with icon 1 are dropped before display; the loop requires getActivitys() to
        // return a non-null list.
        for (ActivityEntity cm:activitys) {
            if(cm.getIcon()!=1)
            {
                activityEntityList.add(cm);
            }
        }
        if(activityEntityList.size()==0)
        {
            helper.setGone(R.id.ll_activity,false);
        }else{
            // Both promotion lines are set with false first and switched to true only on a match,
            // so a recycled row does not keep the previous item's gift or sales line; if several
            // activities have icon 3, the last title wins.
            helper.setGone(R.id.ll_activity,true);
            helper.setGone(R.id.ll_sales,false);
            helper.setGone(R.id.ll_gift,false);
            for (ActivityEntity cm:activityEntityList) {
                if(cm.getIcon()==3)
                {

                    helper.setText(R.id.tv_gift,cm.getTitle());
                    helper.setGone(R.id.ll_gift,true);
                }
                if(cm.getIcon()==2)
                {
                    helper.setGone(R.id.ll_sales,true);
                    helper.setText(R.id.tv_sales,cm.getTitle());
                }
            }
        }
        if (!(item.getFeatures() instanceof List)) {
            llTags.setVisibility(View.GONE);
        } else {
            List<FeatureEntity> features = item.getFeatures();
            if (item.getFeatures() != null && features.size() > 0) {
                // Clears tags added when this row was bound to an earlier item.
                llTags.removeAllViews();
                llTags.setVisibility(View.VISIBLE);
                for (FeatureEntity entity : features) {
                    // indexOf returns the first position of an equal entity, so with distinct
                    // entries the loop stops at index 2 and at most two tags, indices 0 and 1, are
                    // added.
                    if(features.indexOf(entity)>1)
                        break;
                    View view = LayoutInflater.from(context).inflate(R.layout.view_seller_tag, null);
                    TextView tv = (TextView) view.findViewById(R.id.tv_tag);
                    tv.setText(entity.getName());
                    llTags.addView(view);
                }
            } else {
                llTags.setVisibility(View.GONE);
            }
        }

        helper.setText(R.id.tv_city, item.getRegion());

        helper.setText(R.id.tv_price, item.getPriceMin() + "");

        ImageLoader2.getInstance().displayImage(item.getCover(),
                (ImageView) helper.getView(R.id.iv_cover),
                new ImageOptions().radius(DensityUtil2.dip2px(context, 10.0F)).placeholder(R.mipmap.list_defult_image).error(R.mipmap.list_defult_image));

        // A new listener is set on every bind and captures this call's item, so a click opens the
        // hotel the row currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(context,"N_Hotellist_Hoteldetail");
                HotelDetailActivity.launchWithHotelId(context,item.getId()+"");
            }
        });

    }



}
