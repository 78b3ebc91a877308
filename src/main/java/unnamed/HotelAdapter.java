/*
 * Binds a list of Hotel models to rows of a vlayout DelegateAdapter laid out with a
 * LinearLayoutHelper. onCreateViewHolder inflates the row layout and HotelViewHolder looks up and
 * sizes its views once. Then onBindViewHolder sets a click listener that opens HotelDetailActivity
 * for that hotel and calls bindHotel. bindHotel first resets the rebuilt containers and
 * visibilities that a recycled row may carry. It then fills price, name, capacity, address, image,
 * media icons, promotion flag, coupon rows, filtered tags and rating. Any exception thrown while
 * binding is caught in onBindViewHolder and printed, so a bad hotel leaves that row only partly
 * filled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.model.hotel.BizActivityModel;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.widget.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<Hotel> hotels;

    /**
     * The list is kept by reference, so changes made to it by the caller show up in getItemCount
     * and in binding.
     */
    public HotelAdapter(Context context, List<Hotel> hotels) {
        this.context = context;
        this.hotels = hotels;
    }

    @Override
    public int getItemCount() {
        return hotels.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener reads the hotel from the list when the row is clicked, using the position
        // captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Hotel h = hotels.get(position);
                HotelDetailActivity.launchWithHotelId(context, h.getHotelId());
            }
        });
        // The cast assumes that onCreateViewHolder made every holder. A parse failure or bad index
        // inside bindHotel ends binding at that point instead of crashing the list.
        try {
            ((HotelViewHolder) holder).bindHotel(hotels.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout params from the root of the item XML are not
        // applied here.
        View v = View.inflate(context, R.layout.third_item_hotel_list, null);
        return new HotelViewHolder(v);
    }

    /**
     * Looks up each row view once and applies its scaled sizes and margins in the constructor, so
     * bindHotel only sets content and visibility.
     */
    public static class HotelViewHolder extends BaseRecyclerAdapter.ViewHolder<Hotel> {

        TextView hotelName;
        TextView price;
        TextView desk;
        TextView limit;
        RoundedImageView hotelImage;
        TextView type;

        LinearLayout hotelTagLayout;
        LinearLayout couponLayout;
        RatingBar ratingBar;
        View videoIcon, vrIcon;
        View couponDivider;
        ImageView promotionsFlag;
        View advertisement;
        View tagDivider;
        TextView area;
        // 品质联盟
        ImageView qualityIcon;
        ImageView qualityDescIcon;
        View demoView;

        /**
         * Fixed whitelist. Only hotel tags equal to one of these five strings are shown.
         */
        List<String> tags = Arrays.asList("草坪婚礼", "地铁沿线", "独立门面", "大厅无柱", "层高高");

        public HotelViewHolder(View itemView) {
            super(itemView);

            hotelName = itemView.findViewById(R.id.hotel_name);
            price = itemView.findViewById(R.id.price);
            desk = itemView.findViewById(R.id.desk);
            limit = itemView.findViewById(R.id.limit);
            hotelImage = itemView.findViewById(R.id.hotel_image);
            type = itemView.findViewById(R.id.type);
            LinearLayout llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);

            hotelTagLayout = (LinearLayout) itemView.findViewById(R.id.ll_hotel_tag);
            couponLayout = (LinearLayout) itemView.findViewById(R.id.ll_coupon);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            videoIcon = itemView.findViewById(R.id.icon1);
            vrIcon = itemView.findViewById(R.id.icon2);
            couponDivider = itemView.findViewById(R.id.v);

            promotionsFlag = (ImageView) itemView.findViewById(R.id.promotions_flag);

            advertisement = itemView.findViewById(R.id.iv_advertisement);

            tagDivider = itemView.findViewById(R.id.shu);
            area = (TextView) itemView.findViewById(R.id.area);


            qualityIcon = (ImageView) itemView.findViewById(R.id.iv_pinzhi_lianmeng);
            qualityDescIcon = (ImageView) itemView.findViewById(R.id.iv_pinzhi_lianmeng_desc);
            demoView = itemView.findViewById(R.id.view_demo);


            //图片
            TextViewStyler.applyLayout(itemView.findViewById(R.id.hotel_image_container),
                    90, 100, 4, 0, 15, 0);
            //推广标签
            TextViewStyler.applyLayout(promotionsFlag, 48, 17, 0, 0, 0, 0);
            //酒店名称
            TextViewStyler.scaleTextSize(hotelName, 16);
            //地址、容量
            TextViewStyler.scaleTextSize(limit, 12);
            TextViewStyler.scaleTextSize(area, 12);
            TextViewStyler.scaleTextSize(desk, 12);
            TextViewStyler.scaleTextSize(type, 12);
            //星星等级
            TextViewStyler.applyLayout(ratingBar, -2, -2, 4, 0, 10, 0);
            // 标签
            TextViewStyler.applyLayout(hotelTagLayout, -2, -2, 9, 0, 10, 0);
            //地址
            TextViewStyler.applyLayout(limit, -2, -2, 7, 0, 10, 0);


            TextViewStyler.applyLayout(area, -2, -2, 7, 0, 5, 0);
            TextViewStyler.applyLayout(desk, -2, -2, 5, 0, 10, 0);

        }

        /**
         * Every view whose state depends on the hotel is set on every branch, because holders are
         * recycled and would otherwise keep values from a previous hotel.
         */
        void bindHotel(Hotel hotel) throws Exception {

            Context context = itemView.getContext();
            // Reuse view, clear and add
            couponLayout.removeAllViews();
            // Reuse view, clear and add
            hotelTagLayout.removeAllViews();
            // 商圈分割线
            tagDivider.setVisibility(View.INVISIBLE);
            // 默认隐藏商圈信息
            area.setVisibility(View.INVISIBLE);

            // The three quality views show only when the quality tag list is non-null and
            // non-empty. They are hidden otherwise.
            if (hotel.getQualityTags() != null && hotel.getQualityTags().size() > 0) {
                qualityIcon.setVisibility(View.VISIBLE);
                qualityDescIcon.setVisibility(View.VISIBLE);
                demoView.setVisibility(View.VISIBLE);
            } else {
                qualityIcon.setVisibility(View.GONE);
                qualityDescIcon.setVisibility(View.GONE);
                demoView.setVisibility(View.GONE);
            }

            // For example, a minimum price of 3000 gives "¥3000" followed by the four-character
            // unit suffix, nine characters in all.
            String priceStr = "¥" + hotel.getMinPrice() + "/桌 起";
            SpannableString spannableString = new SpannableString(priceStr);
            // The color span covers indices 0 to length-1, so every character except the last one
            // is colored. With 3000 that is indices 0 to 8.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#E83123")), 0, priceStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // From index 1 to length-4 the span covers only the price digits. With 3000 that is
            // indices 1 to 5, or "3000", which gets the 18dp size and the bold style.
            spannableString.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPx(context, 18)), 1, priceStr.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1, priceStr.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Only the currency sign at index 0 gets the 12dp size.
            spannableString.setSpan(new AbsoluteSizeSpan((int) DeviceUtils.dpToPx(context, 12)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            price.setText(spannableString);

            hotelName.setText(hotel.getHotelName());
            desk.setText(hotel.getMaxDeskCount() + "桌");

            String addr = hotel.getAddress();
            limit.setText(hotel.getRegion());

            // The divider and address stay invisible, as reset at the top, unless the address is
            // non-empty. The region always goes into limit.
            if (!TextUtils.isEmpty(addr)) {
                tagDivider.setVisibility(View.VISIBLE);
                area.setVisibility(View.VISIBLE);
                area.setText(addr);
            }

            type.setText(hotel.getType());

            String hotelImagePath = hotel.getImageUrl();
            // The URL passes through TextStyleUtils.checkText before Glide loads it with the
            // shared default options.
            hotelImagePath = TextStyleUtils.checkText(hotelImagePath);
            Glide.with(hotelImage).load(hotelImagePath).apply(ImageLoader3.getInstance().getDefaultOptions()).into(hotelImage);

            // Both icons start hidden, so a recycled row does not keep icons from an earlier
            // hotel.
            videoIcon.setVisibility(View.INVISIBLE);
            vrIcon.setVisibility(View.INVISIBLE);
            // When both flags are "true", each icon gets its own drawable.
            if (hotel.getHasVR().equals("true") && hotel.getHasVideo().equals("true")) {
                videoIcon.setVisibility(View.VISIBLE);
                vrIcon.setVisibility(View.VISIBLE);
                videoIcon.setBackgroundResource(R.drawable.icon_hotel_video_list);
                vrIcon.setBackgroundResource(R.drawable.icon_hotel_vr_list);
            } else {
                // When only one flag is "true", the vrIcon slot shows it with the drawable for
                // that flag. If VR is false and video is true, for example, vrIcon shows the video
                // drawable and videoIcon stays hidden.
                if ("true".equals(hotel.getHasVR())) {
                    vrIcon.setVisibility(View.VISIBLE);
                    vrIcon.setBackgroundResource(R.drawable.icon_hotel_vr_list);
                }
                if ("true".equals(hotel.getHasVideo())) {
                    vrIcon.setVisibility(View.VISIBLE);
                    vrIcon.setBackgroundResource(R.drawable.icon_hotel_video_list);
                }
            }
            // The advertisement marker shows only when the layer is exactly "1".
            if ("1".equals(hotel.getLayer())) {
                advertisement.setVisibility(View.VISIBLE);
            } else {
                advertisement.setVisibility(View.INVISIBLE);
            }
            promotionsFlag.setVisibility(View.INVISIBLE);
            JSONArray promotions = hotel.promotions;
            // Only the first promotion drives the flag, through its iconImg field. Further
            // promotions are ignored.
            if (promotions != null && promotions.length() > 0) {
                promotionsFlag.setVisibility(View.VISIBLE);
                JSONObject flag = promotions.getJSONObject(0);
                String iconImg = flag.optString("iconImg");
                iconImg = TextStyleUtils.checkText(iconImg);
                Glide.with(promotionsFlag).load(iconImg).apply(ImageLoader3.getInstance().getDefaultOptions()).into(promotionsFlag);
            }
            // The coupon area and its divider start hidden and are shown again only when there are
            // activity models to list.
            couponLayout.setVisibility(View.GONE);
            couponDivider.setVisibility(View.GONE);
            // The layout was cleared at the start of bindHotel, so this check passes on every bind
            // and the coupon rows are rebuilt each time.
            if (couponLayout.getChildCount() == 0) {
                ArrayList<BizActivityModel> bizActivityModels = hotel.getBizActivityModels();
                if (bizActivityModels != null && bizActivityModels.size() > 0) {
                    couponDivider.setVisibility(View.VISIBLE);
                    couponLayout.setVisibility(View.VISIBLE);
                    for (BizActivityModel bizActivityModel : bizActivityModels) {
                        LinearLayout mLinearLayoutItem = new LinearLayout(itemView.getContext());
                        mLinearLayoutItem.setOrientation(LinearLayout.HORIZONTAL);
                        int padding = (int) DeviceUtils.dpToPx(context, 3);
                        mLinearLayoutItem.setPadding(0, padding, 0, padding);
                        ImageView iconImg = new ImageView(context);
                        // Index 0 maps to resource 0, which sets no image, and 1 to 3 map to the
                        // three drawables.
                        int[] icons = {0, R.drawable.icon_lb_te, R.drawable.icon_lb_hui, R.drawable.icon_lb_li};
                        // An icon value that is not numeric, or falls outside 0 to 3, throws here.
                        // onBindViewHolder catches it and the remaining rows and fields stay
                        // unbound.
                        int index = Integer.parseInt(bizActivityModel.getIcon());
                        iconImg.setImageResource(icons[index]);
                        TextView content = new TextView(itemView.getContext());
                        content.setTextSize(12);
                        content.setTextColor(Color.parseColor("#666666"));
                        content.setSingleLine();
                        content.setEllipsize(TextUtils.TruncateAt.END);
                        content.setMaxEms(15);
                        content.setPadding((int) DeviceUtils.dpToPx(context, 10), 0, 0, 0);
                        content.setText(bizActivityModel.getTitle());

                        LinearLayout.LayoutParams logParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        mLinearLayoutItem.addView(iconImg, logParams);
                        mLinearLayoutItem.addView(content, contentParams);
                        couponLayout.addView(mLinearLayoutItem, logParams);
                    }
                } else {
                    couponDivider.setVisibility(View.GONE);
                }
            }

            hotelTagLayout.setVisibility(View.GONE);
            // The tag layout was also cleared at the top, so the tags are rebuilt on every bind.
            if (hotelTagLayout.getChildCount() == 0) {
                List<String> hotelTags = hotel.getHotelTags();
                if (hotelTags != null && hotelTags.size() > 0) {
                    hotelTagLayout.setVisibility(View.VISIBLE);
                    // retainAll filters the hotel's own tag list in place, so tags outside the
                    // whitelist are removed from the model as well. The layout was made visible
                    // before the filter runs, so it stays visible even if no tag survives.
                    hotelTags.retainAll(tags);
                    for (String hotelTag : hotelTags) {
                        TextView tagTv = new TextView(context);
                        tagTv.setSingleLine();
                        tagTv.setTextColor(Color.parseColor("#d17546"));
                        tagTv.setText(hotelTag);
                        tagTv.setGravity(Gravity.CENTER);
                        tagTv.setBackgroundResource(R.drawable.bg_hotel_tag2);
                        LinearLayout.LayoutParams logParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The margins are applied after addView, once the TextView has
                        // LinearLayout params to adjust.
                        hotelTagLayout.addView(tagTv, logParams);
                        TextViewStyler.applyMargins(tagTv, -2, -2, 0, 0, 0, 4);
                        TextViewStyler.setPadding(tagTv, 1, 1, 4, 4);
                        TextViewStyler.scaleTextSize(tagTv, 10);
                    }
                }
            }
            // The score must parse as a float. A null or non-numeric score throws here, after all
            // the other fields are already set.
            ratingBar.setRating(Float.parseFloat(hotel.getScore()));
        }

    }

}
