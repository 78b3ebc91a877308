/*
 * Feeds a vlayout DelegateAdapter section laid out as one linear list: a row for each Hotel in the
 * supplied list, followed by an optional text footer. getItemCount, getItemViewType and
 * onBindViewHolder all split positions at hotels.size(), so positions past the hotels are the
 * footer. setFooterText and setFooterVisible change footer state and refresh every row.
 * HotelViewHolder.bindHotel fills each hotel row, including rebuilt coupon rows and tag chips, and
 * a tap on a row opens the hotel detail screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.model.hotel.BizActivityModel;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.ImageSuffixes;
import com.torvara.android.widget.DxlImageLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HotelListAdapter extends DelegateAdapter.Adapter<HotelListAdapter.HotelViewHolder> {
    private Context context;
    /**
     * Kept as passed, not copied, so later changes to it appear only after a notify call such as
     * the ones the footer setters make.
     */
    private List<Hotel> hotels;
    /**
     * Only hotel tags found in this fixed list of five labels become chips in bindHotel.
     */
    private List<String>allowedTags;
    private String footerText = "";
    /**
     * While false, getItemCount leaves out the footer row, so the footer view type is never
     * requested.
     */
    private boolean footerVisible;

    public HotelListAdapter(Context context, List<Hotel> hotels) {
        this.context = context;
        this.hotels = hotels;
        allowedTags = Arrays.asList("草坪婚礼", "地铁沿线", "独立门面", "大厅无柱", "层高高");
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * The text of the row after the hotels (loading or no more); it shows while setFooterVisible(true).
     */
    public void setFooterText(String footerText) {
        this.footerText = footerText;
        notifyDataSetChanged();
    }

    /**
     * Refreshes the whole list so the item count gains or loses the footer row.
     */
    public void setFooterVisible(boolean footerVisible) {
        this.footerVisible = footerVisible;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a hotel row and type 1 is the footer. With 10 hotels, position 10 is the
        // footer.
        return position < hotels.size() ? 0 : 1;
    }

    @Override
    public HotelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is a bare centered TextView with 30-pixel vertical padding. The holder's view
        // lookups find nothing in it, and onBindViewHolder returns before bindHotel could use
        // those fields.
        if (viewType == 1) {
            TextView footer = new TextView(context);
            footer.setGravity(android.view.Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            return new HotelViewHolder(footer);
        }
        // Inflated without a parent, so the layout parameters on the row layout's root are not
        // applied at this point.
        View view = View.inflate(context, R.layout.item_hotel_list, null);

        return new HotelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotelViewHolder holder, int position) {
        // Footer rows get the current footerText and no click listener.
        if (position >= hotels.size()) {
            ((TextView) holder.itemView).setText(footerText);
            return;
        }

        // Any exception during binding, such as a failed parse inside bindHotel, is printed and
        // leaves the row partly filled instead of stopping the list.
        try {
            final Hotel hotel = hotels.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this hotel's id, then records the tap through
                    // both analytics calls.
                    HotelDetailActivity.launchWithHotelId(context, hotel.getHotelId());
                    Analytics.sendEvent(context, "酒店_列表", "B_HotelListl_ShangHu", "婚宴商户_查看商户");
                    Analytics.onEventWithParams(context, "酒店_列表", "B_HotelListl_ShangHu", "婚宴商户_查看商户", null);

                }
            });
            holder.bindHotel(hotel);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    @Override
    public int getItemCount() {
        // Adds one row for the footer only while it is visible. An empty hotel list with the
        // footer shown yields a single footer row.
        return hotels.size() + (footerVisible ? 1 : 0);
    }

    /**
     * Holds the views of one hotel row. It looks them up once, when the holder is created, and
     * refills them on each bind.
     */
    class HotelViewHolder extends BaseResultAdapter.ViewHolder<Hotel> {
        TextView hotelName;
        TextView price;
        TextView desk;
        TextView limit;

        DxlImageLayout hotelImage;

        ImageView recommendIcon;
        View imageFlag;
        TextView type;

        LinearLayout hotelTagLayout;


        LinearLayout couponLayout;

        public HotelViewHolder(View itemView) {
            super(itemView);

            hotelName = (TextView) itemView.findViewById(R.id.hotel_name);
            price = (TextView) itemView.findViewById(R.id.price);
            desk = (TextView) itemView.findViewById(R.id.desk);
            limit = (TextView) itemView.findViewById(R.id.limit);
            hotelImage = (DxlImageLayout) itemView.findViewById(R.id.hotel_image);
            recommendIcon = (ImageView) itemView.findViewById(R.id.iv_recommend);
            imageFlag = itemView.findViewById(R.id.image_flag);
            ImageView advertisement = (ImageView) itemView.findViewById(R.id.iv_advertisement);
            type = (TextView) itemView.findViewById(R.id.type);
            LinearLayout content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            hotelTagLayout = (LinearLayout) itemView.findViewById(R.id.ll_hotel_tag);
            couponLayout = (LinearLayout) itemView.findViewById(R.id.ll_coupon);
        }

        /**
         * Exceptions thrown here propagate to the catch in onBindViewHolder.
         */
        void bindHotel(Hotel hotel)throws Exception {
            Context context = itemView.getContext();
            // Coupon rows and tag chips are added at runtime, so both containers are emptied
            // first. Otherwise a recycled row would keep the previous hotel's entries.
            couponLayout.removeAllViews();
            hotelTagLayout.removeAllViews();
            String content = "¥" + hotel.getMinPrice() + "/桌起";
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E83123"));
            // Colors every character but the last. With a minimum price of 500, the text is
            // ¥500/桌起 and all of it except the final 起 is red.
            spannableString.setSpan(colorSpan, 0, content.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            price.setText(spannableString);
            hotelName.setText(hotel.getHotelName());
            // With minimum 10 and maximum 30 tables, this reads 10-30桌.
            desk.setText(hotel.getMinDeskCount() + "-" + hotel.getMaxDeskCount() + "桌");
            limit.setText(hotel.getRegion());
            type.setText(hotel.getType());
            // Asks the suffix helper for the 600x600 variant of the hotel image.
            hotelImage.displayImage(ImageSuffixes.appendSuffix(hotel.getImageUrl(), ImageSuffixes.ImageSuffix.APP_600_600));
            // Layer 1 shows the gold badge and layer 2 the silver one. An empty or any other value
            // hides the badge. Every branch sets visibility, so a reused row never keeps a stale
            // badge.
            if (TextUtils.isEmpty(hotel.getLayer())) {
                recommendIcon.setVisibility(View.GONE);
            } else if (hotel.getLayer().equals("1")) {
                recommendIcon.setImageResource(R.drawable.icon_home_gold);
                recommendIcon.setVisibility(View.VISIBLE);
            } else if (hotel.getLayer().equals("2")) {
                recommendIcon.setImageResource(R.drawable.icon_home_silver);
                recommendIcon.setVisibility(View.VISIBLE);
            }else {
                recommendIcon.setVisibility(View.GONE);
            }
            // Hidden first so a recycled row resets. When both VR and video are true, the video
            // icon shows because it is set last.
            imageFlag.setVisibility(View.GONE);
            if (hotel.getHasVR().equals("true")) {
                imageFlag.setVisibility(View.VISIBLE);
                imageFlag.setBackgroundResource(R.drawable.icon_hotel_vr_list);
            }
            if (hotel.getHasVideo().equals("true")) {
                imageFlag.setVisibility(View.VISIBLE);
                imageFlag.setBackgroundResource(R.drawable.icon_hotel_video_list);
            }


            // Both containers were cleared at the top of this method, so these blocks rebuild from
            // the current hotel on every bind.
            if(couponLayout.getChildCount()==0) {
                ArrayList<BizActivityModel> biz = hotel.getBizActivityModels();
                if (biz != null && biz.size() > 0) {
                    for (BizActivityModel model : biz) {
                        LinearLayout linearLayout = new LinearLayout(itemView.getContext());
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        // Each coupon row gets 3dp of vertical padding, converted to pixels.
                        int pad = (int) DeviceUtils.dpToPx(context, 3);
                        linearLayout.setPadding(0, pad, 0, pad);
                        String icon = model.getIcon();
                        // The icon code indexes the label array below: 1, 2 and 3 pick the three
                        // labels and 0 gives an empty one. A value that is not a number, or lies
                        // outside 0 to 3, throws and ends the bind.
                        int iconInt = Integer.parseInt(icon);
                        TextView leftView = new TextView(itemView.getContext());
                        leftView.setTextSize(10);
                        leftView.setTextColor(Color.RED);
                        leftView.setText(new String[]{"", "礼", "惠", "到店礼"}[Integer.parseInt(icon)]);
                        leftView.setPadding(10, 6, 10, 6);
                        leftView.setBackgroundResource(R.drawable.bg_hotel_coupon);
                        TextView rightView = new TextView(itemView.getContext());
                        rightView.setTextSize(12);
                        rightView.setTextColor(Color.parseColor("#666666"));
                        rightView.setSingleLine();
                        rightView.setEllipsize(TextUtils.TruncateAt.END);
                        // The description stays on one line and is cut with an ellipsis after
                        // about 15 ems.
                        rightView.setMaxEms(15);
                        rightView.setPadding((int) DeviceUtils.dpToPx(context, 10), 0, 0, 0);
                        // Code 1 shows the activity's title, and codes 2 and 3 show its text. Code
                        // 0 leaves the right-hand text empty.
                        if (1 == iconInt) {
                            rightView.setText(model.getTitle());
                        } else if (2 == iconInt || 3 == iconInt) {
                            rightView.setText(model.getText());
                        }

                        LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        LinearLayout.LayoutParams rightParam = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayout.addView(leftView, leftParam);
                        linearLayout.addView(rightView, rightParam);
                        // The label's wrap-content params object is reused for the whole row
                        // inside couponLayout.
                        couponLayout.addView(linearLayout, leftParam);
                    }
                }
            }

            if(hotelTagLayout.getChildCount()==0) {
                List<String> hotelTags = hotel.getHotelTags();
                if (hotelTags != null && hotelTags.size() > 0) {
                    // Removes each tag not in allowedTags from the list getHotelTags returned, so
                    // a hotel with none of the five labels gets no chips.
                    hotelTags.retainAll(allowedTags);
                    for (String tag : hotelTags) {
                        TextView leftView = new TextView(context);
                        leftView.setTextSize(8);
                        leftView.setSingleLine();
                        leftView.setTextColor(Color.parseColor("#CDA290"));
                        leftView.setText(tag);
                        leftView.setPadding(12, 6, 12, 6);
                        leftView.setBackgroundResource(R.drawable.bg_hotel_tag);
                        // Uniform auto-size lets the chip text range from 2 to 10 sp in 2 sp
                        // steps, so the text size can differ from the fixed 8 sp set above.
                        TextViewCompat.setAutoSizeTextTypeWithDefaults(leftView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(leftView,
                                2, 10, 2, TypedValue.COMPLEX_UNIT_SP);
                        LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 10dp right margin separates adjacent chips.
                        leftParam.setMargins(0,0, (int) DeviceUtils.dpToPx(context,10),0);
                        hotelTagLayout.addView(leftView, leftParam);
                    }
                }
            }
        }
    }
}
