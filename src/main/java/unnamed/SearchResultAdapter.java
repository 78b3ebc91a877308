/*
 * Shows search results of several service kinds in one shared list-item layout, and sends each tap
 * to a matching detail screen. The base adapter holds the item list and asks this class for a
 * layout and a holder. onCreateViewHolder returns a placeholder holder for view type 1000 and a
 * ResultViewHolder for every other type, and onBindViewHolder fills only the latter. Binding
 * branches on the pair of service-type and class-type strings, casts the result's data object to
 * the extra class for that pair, and shows or hides the price, info, badge and coupon views. Every
 * click listener first calls reportClick with the bound position, then shows a toast, launches a
 * screen, or both.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.model.search.CarSearchExtra;
import com.torvara.android.model.search.CeremoniesSearchExtra;
import com.torvara.android.model.search.CeremoniesSeriesSearchExtra;
import com.torvara.android.model.search.ClothingSearchExtra;
import com.torvara.android.model.search.HotelSearchExtra;
import com.torvara.android.model.search.LvPaiExtra;
import com.torvara.android.model.search.LvPaiSeriesSearchExtra;
import com.torvara.android.model.search.SearchResult;
import com.torvara.android.model.search.WeddingSearchExtra;
import com.torvara.android.model.search.WeddingSeriesSearchExtra;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.weddingCar.WeddingCarDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Each row is one SearchResult. The type parameter lets onBindViewHolder read the service type,
 * class type, id, name, image, region and data object straight from the list element without
 * casting the row itself.
 */
public class SearchResultAdapter extends BaseResultAdapter<SearchResult> {

    /**
     * Used after construction to inflate coupon rows, build toasts and start activities from click
     * listeners. Those listeners run long after binding, so the adapter keeps this reference for
     * its whole lifetime.
     */
    private Context context;

    /**
     * One options object is shared by every image load in this adapter. The same placeholder
     * drawable covers loading, a null or empty URL and a failed load. IN_SAMPLE_INT decodes at an
     * integer sample factor, and RGB_565 uses two bytes per pixel with no alpha, so a 400x300
     * bitmap takes 240,000 bytes instead of the 480,000 that ARGB_8888 would need.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_search_placeholder)
            .showImageForEmptyUri(R.drawable.icon_search_placeholder)
            .showImageOnFail(R.drawable.icon_search_placeholder)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Passes the list to the base adapter and stores source and sourceType, the two values
     * reportClick adds to every click event.
     */
    public SearchResultAdapter(Context context, List<SearchResult> datas, String keywords, String source, int sourceType) {
        super(datas);
        this.context = context;
        this.source = source;
        this.sourceType = sourceType;
    }
    /**
     * Forwarded unchanged as the analytics source on each click; it is never read for display.
     */
    private String source;

    private int sourceType;


    /**
     * Sends one click event built from the row's position, the stored source, the result id and
     * name, and sourceType turned into text by concatenating it with an empty string; for example
     * 3 becomes "3".
     */
    private void reportClick(SearchResult result, int pos) {
        Analytics.INSTANCE.onSearchResultClick(pos, source, result.getId(), result.getName(), sourceType + "");
    }
    /**
     * Every view type, including the placeholder type 1000, inflates the same item layout, so the
     * placeholder holder wraps a full result layout that is simply never filled.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.search_result_item_layout;
    }

    @Override
    public ViewHolder onCreateViewHolder(View view, int viewType) {
        // View type 1000 is the only type that gets a PlaceholderViewHolder; any other value,
        // including 0, falls through to a ResultViewHolder.
        if(viewType == 1000) {
            return new PlaceholderViewHolder(view);
        }
        return new ResultViewHolder(view);
    }

    /**
     * Dispatches on the result's service type and class type strings, and each matched pair has
     * its own branch that sets the label, the image and the detail views. Holders are reused
     * across positions, so branches set visibility explicitly rather than relying on the layout's
     * defaults.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // Only ResultViewHolder is filled. A pair not matched by the chain below leaves the holder
        // as its previous binding set it, including that binding's click listener.
        if(holder instanceof ResultViewHolder) {
            // Declared final so the anonymous click listeners can capture it; the listener then
            // reads the id and name from this same object at click time.
            final SearchResult result = items.get(pos);

            //酒店
            if("1".equals(result.getServiceType()) && "1".equals(result.getClassType())) {
                // Comparisons call equals on the literal, so a null service or class type fails
                // the test instead of throwing. ImageLoader loads asynchronously into the holder's
                // image view with the shared options, which is why each branch can move on
                // immediately.
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);
                final ResultViewHolder rvh = (ResultViewHolder) holder;
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("婚宴酒店");

                // This branch never shows coupon rows; hiding them here clears a panel left
                // visible when this holder last showed a shop from another branch.
                rvh.couponInfoLayout.setVisibility(View.GONE);

                // The cast requires the data object for this pair to be a HotelSearchExtra; any
                // other runtime type throws ClassCastException during binding. When it is null,
                // the icon, price, info and badge views are not touched in this branch.
                final HotelSearchExtra dataObject = (HotelSearchExtra) result.getDataObject();

                if (dataObject != null) {

                    // All four icons start hidden so that only the codes found in the list below
                    // turn their icon on.
                    rvh.giftIcon.setVisibility(View.GONE);
                    rvh.discountIcon.setVisibility(View.GONE);
                    rvh.payIcon.setVisibility(View.GONE);
                    rvh.promoIcon.setVisibility(View.GONE);
                    // For example, a list of [1, 4] shows the gift and pay icons while discount
                    // and promo stay hidden. A code of 3, or any value not in the switch, falls to
                    // default and shows nothing, and a repeated code only sets the same icon
                    // visible again.
                    if (dataObject.getCouponIcon() != null && dataObject.getCouponIcon().size() > 0) {
                        rvh.couponIconLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < dataObject.getCouponIcon().size(); i++) {
                            int icon = dataObject.getCouponIcon().get(i);
                            switch (icon) {
                                case 1:
                                    rvh.giftIcon.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    rvh.discountIcon.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    rvh.payIcon.setVisibility(View.VISIBLE);
                                    break;
                                case 5:
                                    rvh.promoIcon.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // A null or empty code list hides the whole icon row instead of showing an
                        // empty strip.
                        rvh.couponIconLayout.setVisibility(View.GONE);
                    }

                    rvh.priceText.setVisibility(View.VISIBLE);
                    // Both bounds are appended as they come, so 3000 and 5000 give "¥3000-5000/桌".
                    rvh.priceText.setText("¥" + dataObject.getPayMinNum() + "-" + dataObject.getPayMaxNum() + "/桌");


                    StringBuffer sb = new StringBuffer();

                    // Joins the hotel type, the result's region and the maximum table count with "
                    // / " separators. For example, type "A", region "B" and 40 tables give "A / B
                    // / 容纳:40桌"; StringBuffer.append writes a null part as the text "null".
                    sb.append(dataObject.getType()).append(" / ").append(result.getRegion()).append(" / ").append("容纳:").append(dataObject.getDeskMaxNum()).append("桌");

                    rvh.regionInfoText.setVisibility(View.VISIBLE);
                    rvh.regionInfoText.setText(sb.toString());

                    // The badge starts hidden, and the VR check runs before the video check. A
                    // hotel with both therefore shows the video badge, because the later
                    // setBackgroundResource replaces the VR drawable.
                    rvh.flagImage.setVisibility(View.GONE);
                    if(dataObject.isHaveVR()) {
                        rvh.flagImage.setVisibility(View.VISIBLE);
                        rvh.flagImage.setBackgroundResource(R.drawable.icon_hotel_vr_list);
                    }
                    if(dataObject.isHaveVideo()) {
                        rvh.flagImage.setVisibility(View.VISIBLE);
                        rvh.flagImage.setBackgroundResource(R.drawable.icon_hotel_video_list);
                    }
                }

                // Setting a listener replaces the one left by this holder's previous binding. pos
                // is the position passed to this bind call, so analytics records the index the row
                // had when it was last bound.
                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //统计
                        reportClick(result,pos);
                        // The hotel detail screen is keyed only by the result id; no extra data
                        // from the data object is needed.
                        HotelDetailActivity.launchWithHotelId(context, result.getId());
                    }
                });
            } else if("5".equals(result.getServiceType()) && "1".equals(result.getClassType())) {
                //婚纱摄影商家
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;
                // This branch never shows the VR or video badge, so it hides the badge a recycled
                // hotel row may have left visible.
                rvh.flagImage.setVisibility(View.GONE);
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("婚纱摄影");


                // The pair ("5","1") requires a WeddingSearchExtra; a different runtime type
                // throws ClassCastException here.
                final WeddingSearchExtra dataObject = (WeddingSearchExtra) result.getDataObject();

                if (dataObject != null) {

                    // The icon row is made visible whenever the data object exists, even if every
                    // icon below ends up hidden; the promo icon is always hidden in this branch.
                    rvh.couponIconLayout.setVisibility(View.VISIBLE);
                    rvh.promoIcon.setVisibility(View.GONE);
                    // An icon is shown only when the coupons object, the entry and its flag are
                    // all present. The checks short-circuit from left to right, so a null coupons
                    // object or entry hides the icon instead of throwing.
                    if (dataObject.getCoupons() != null && dataObject.getCoupons().getGift() != null && dataObject.getCoupons().getGift().isFlag()) {
                        rvh.giftIcon.setVisibility(View.VISIBLE);
                    } else {
                        rvh.giftIcon.setVisibility(View.GONE);
                    }
                    if (dataObject.getCoupons() != null && dataObject.getCoupons().getDiscounts() != null && dataObject.getCoupons().getDiscounts().isFlag()) {
                        rvh.discountIcon.setVisibility(View.VISIBLE);
                    } else {
                        rvh.discountIcon.setVisibility(View.GONE);
                    }
                    if (dataObject.getCoupons() != null && dataObject.getCoupons().getPay() != null && dataObject.getCoupons().getPay().isFlag()) {
                        rvh.payIcon.setVisibility(View.GONE);
                    } else {
                        rvh.payIcon.setVisibility(View.GONE);
                    }

                    // TextUtils.isEmpty treats null and "" alike, and either one hides the price;
                    // "2999" shows as "¥2999起".
                    if(!TextUtils.isEmpty(dataObject.getMinPrice())) {
                        rvh.priceText.setVisibility(View.VISIBLE);
                        rvh.priceText.setText("¥" + dataObject.getMinPrice() + "起");
                    } else {
                        rvh.priceText.setVisibility(View.GONE);
                    }

                    rvh.regionInfoText.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer();
                    // Both counts are appended without an empty check, so goods 12 and albums 30
                    // give "套系 12 / 客照 30", and a null count prints as "null".
                    sb.append("套系 ").append(dataObject.getGoodsNum()).append(" / ").append("客照 ").append(dataObject.getBizAlbumNum());
                    rvh.regionInfoText.setText(sb.toString());


                    // The coupon panel appears when at least one of gift or discount is flagged.
                    // Pay does not count, which matches the rows built below, since those cover
                    // only these two kinds.
                    if ((dataObject.getCoupons() != null && dataObject.getCoupons().getGift() != null && dataObject.getCoupons().getGift().isFlag())
                            || (dataObject.getCoupons() != null && dataObject.getCoupons().getDiscounts() != null && dataObject.getCoupons().getDiscounts().isFlag())) {
                        rvh.couponInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        rvh.couponInfoLayout.setVisibility(View.GONE);
                    }

                    // Clearing first is required because the container is reused with the holder;
                    // without it, each rebind would add more coupon rows to those left from
                    // earlier results.
                    rvh.couponViewLayout.removeAllViews();

                    // Each flagged coupon gets its own inflated row with a tag label and the
                    // coupon's name, giving at most two rows, with the gift row always placed
                    // above the discount row.
                    if(dataObject.getCoupons() != null && dataObject.getCoupons().getGift() != null && dataObject.getCoupons().getGift().isFlag()) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View view = li.inflate(R.layout.hs_coupon_item_layout, null);
                        TextView liTagText = (TextView) view.findViewById(R.id.li_tag);
                        liTagText.setText("到店礼");
                        TextView liContentText = (TextView) view.findViewById(R.id.li_content);
                        liContentText.setText(dataObject.getCoupons().getGift().getName());

                        // A single line with an end ellipsis keeps a long coupon name from
                        // wrapping and growing the row's height.
                        liContentText.setSingleLine(true);
                        liContentText.setEllipsize(TextUtils.TruncateAt.END);

                        rvh.couponViewLayout.addView(view);
                    }

                    if(dataObject.getCoupons() != null && dataObject.getCoupons().getDiscounts() != null && dataObject.getCoupons().getDiscounts().isFlag()) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View view = li.inflate(R.layout.hs_coupon_item_layout, null);
                        TextView liTagText = (TextView) view.findViewById(R.id.li_tag);
                        liTagText.setText("优惠礼");
                        TextView liContentText = (TextView) view.findViewById(R.id.li_content);
                        liContentText.setText(dataObject.getCoupons().getDiscounts().getName());

                        liContentText.setSingleLine(true);
                        liContentText.setEllipsize(TextUtils.TruncateAt.END);

                        rvh.couponViewLayout.addView(view);
                    }
                }

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        // A toast is shown before routing. Each BizRouter call in this vertical
                        // passes the same first argument, "1", for shops, series and works alike.
                        ToastUtil2.show(Toast.makeText(context, "婚纱摄影商户", Toast.LENGTH_SHORT));
                        // Shop detail needs only the result id, so unlike the series and work
                        // routes it does not depend on the data object.
                        BizRouter.openShopDetail(context, "1", result.getId());
                    }
                });
            } else if("5".equals(result.getServiceType()) && "2".equals(result.getClassType())) {
                //婚纱摄影套系
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("婚纱摄影");
                // Every optional view is hidden up front; only the price and the shop name can be
                // turned back on from the data object below.
                rvh.flagImage.setVisibility(View.GONE);
                rvh.regionInfoText.setVisibility(View.GONE);
                rvh.couponIconLayout.setVisibility(View.GONE);
                rvh.couponInfoLayout.setVisibility(View.GONE);

                // The pair ("5","2") requires a WeddingSeriesSearchExtra; with a null data object,
                // price and info keep whatever state an earlier binding gave them, apart from the
                // info line hidden just above.
                final WeddingSeriesSearchExtra dataObject = (WeddingSeriesSearchExtra) result.getDataObject();

                if (dataObject != null) {
                    if(!TextUtils.isEmpty(dataObject.getPrice())) {
                        rvh.priceText.setVisibility(View.VISIBLE);
                        // The price is shown without the "起" suffix the shop branches use, so
                        // "8800" becomes "¥8800".
                        rvh.priceText.setText("¥" + dataObject.getPrice());
                    } else {
                        rvh.priceText.setVisibility(View.GONE);
                    }

                    // regionInfoText is reused here to show the owning shop's name, and is hidden
                    // when the shop or its name is null or empty.
                    if(dataObject.getShop() != null && !TextUtils.isEmpty(dataObject.getShop().getName())) {
                        rvh.regionInfoText.setVisibility(View.VISIBLE);
                        rvh.regionInfoText.setText(dataObject.getShop().getName());
                    } else {
                        rvh.regionInfoText.setVisibility(View.GONE);
                    }
                }

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        ToastUtil2.show(Toast.makeText(context, "婚纱摄影套系", Toast.LENGTH_SHORT));
                        // Series detail needs the shop id as well as the series id. If the data
                        // object or its shop is null, the click is still reported and toasted, but
                        // no screen opens.
                        if(dataObject != null && dataObject.getShop() != null) {
                            BizRouter.openSeriesDetail(context, "1", result.getId(), dataObject.getShop().getId());
                        }
                    }
                });
            } else if("5".equals(result.getServiceType()) && "3".equals(result.getClassType())) {
                //婚纱摄影作品
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;
                rvh.flagImage.setVisibility(View.GONE);
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("婚纱摄影");
                rvh.couponIconLayout.setVisibility(View.GONE);
                // Works show no price and no coupon views; the shop name line is the only detail
                // that can appear.
                rvh.priceText.setVisibility(View.GONE);
                rvh.couponInfoLayout.setVisibility(View.GONE);

                // This branch reads the same WeddingSeriesSearchExtra class as the series branch,
                // so the cast must hold for both the shop name line and the click route to work.
                final WeddingSeriesSearchExtra dataObject = (WeddingSeriesSearchExtra) result.getDataObject();

                if(dataObject != null && dataObject.getShop() != null && !TextUtils.isEmpty(dataObject.getShop().getName())) {
                    rvh.regionInfoText.setVisibility(View.VISIBLE);
                    rvh.regionInfoText.setText(dataObject.getShop().getName());
                } else {
                    rvh.regionInfoText.setVisibility(View.GONE);
                }

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        ToastUtil2.show(Toast.makeText(context, "婚纱摄影作品", Toast.LENGTH_SHORT));
                        // As with series, the work screen opens only when the shop is known,
                        // because its id is a required argument; the result id identifies the work
                        // itself.
                        if(dataObject != null && dataObject.getShop() != null) {
                            BizRouter.openWorkDetail(context, "1", result.getId(), dataObject.getShop().getId());
                        }
                    }
                });
            } else if("7".equals(result.getServiceType()) && "1".equals(result.getClassType())) {
                //婚礼商户
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;
                // Ceremony shops, like the other shop branches, never show the badge.
                rvh.flagImage.setVisibility(View.GONE);
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("婚礼策划");


                // The pair ("7","1") requires a CeremoniesSearchExtra. Its coupon and price
                // handling matches the wedding photo shop branch, while its info line is built
                // differently below.
                final CeremoniesSearchExtra dataObject = (CeremoniesSearchExtra) result.getDataObject();

                if (dataObject != null) {

                    rvh.couponIconLayout.setVisibility(View.VISIBLE);
                    rvh.promoIcon.setVisibility(View.GONE);
                    if (dataObject.getCoupons() != null && dataObject.getCoupons().getGift() != null && dataObject.getCoupons().getGift().isFlag()) {
                        rvh.giftIcon.setVisibility(View.VISIBLE);
                    } else {
                        rvh.giftIcon.setVisibility(View.GONE);
                    }
                    if (dataObject.getCoupons() != null && dataObject.getCoupons().getDiscounts() != null && dataObject.getCoupons().getDiscounts().isFlag()) {
                        rvh.discountIcon.setVisibility(View.VISIBLE);
                    } else {
                        rvh.discountIcon.setVisibility(View.GONE);
                    }
                    if (dataObject.getCoupons() != null && dataObject.getCoupons().getPay() != null && dataObject.getCoupons().getPay().isFlag()) {
                        rvh.payIcon.setVisibility(View.GONE);
                    } else {
                        rvh.payIcon.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(dataObject.getMinPrice())) {
                        rvh.priceText.setVisibility(View.VISIBLE);
                        rvh.priceText.setText("¥" + dataObject.getMinPrice() + "起");
                    } else {
                        rvh.priceText.setVisibility(View.GONE);
                    }

                    rvh.regionInfoText.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer();
                    // The separator is added only when both parts are non-empty. planNum "5" with
                    // albumNum "" gives "套系 5"; "5" and "12" give "套系 5 / 案例 12"; two empty values
                    // give empty text while the view stays visible.
                    if(!TextUtils.isEmpty(dataObject.getPlanNum())) {
                        sb.append("套系 ");
                        sb.append(dataObject.getPlanNum());
                    }
                    if(!TextUtils.isEmpty(dataObject.getPlanNum()) && !TextUtils.isEmpty(dataObject.getAlbumNum())) {
                        sb.append(" / ");
                    }
                    if(!TextUtils.isEmpty(dataObject.getAlbumNum())) {
                        sb.append("案例 ");
                        sb.append(dataObject.getAlbumNum());
                    }
                    rvh.regionInfoText.setText(sb.toString());


                    if ((dataObject.getCoupons() != null && dataObject.getCoupons().getGift() != null && dataObject.getCoupons().getGift().isFlag())
                            || (dataObject.getCoupons() != null && dataObject.getCoupons().getDiscounts() != null && dataObject.getCoupons().getDiscounts().isFlag())) {
                        rvh.couponInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        rvh.couponInfoLayout.setVisibility(View.GONE);
                    }

                    // Cleared for the same reuse reason as the other shop branches, before up to
                    // two rows are added.
                    rvh.couponViewLayout.removeAllViews();

                    // The rows are built the same way as for wedding photo shops, but the gift row
                    // carries a different tag label.
                    if(dataObject.getCoupons() != null && dataObject.getCoupons().getGift() != null && dataObject.getCoupons().getGift().isFlag()) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View view = li.inflate(R.layout.hs_coupon_item_layout, null);
                        TextView liTagText = (TextView) view.findViewById(R.id.li_tag);
                        liTagText.setText("订单礼");
                        TextView liContentText = (TextView) view.findViewById(R.id.li_content);
                        liContentText.setText(dataObject.getCoupons().getGift().getName());

                        liContentText.setSingleLine(true);
                        liContentText.setEllipsize(TextUtils.TruncateAt.END);

                        rvh.couponViewLayout.addView(view);
                    }

                    if(dataObject.getCoupons() != null && dataObject.getCoupons().getDiscounts() != null && dataObject.getCoupons().getDiscounts().isFlag()) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View view = li.inflate(R.layout.hs_coupon_item_layout, null);
                        TextView liTagText = (TextView) view.findViewById(R.id.li_tag);
                        liTagText.setText("优惠礼");
                        TextView liContentText = (TextView) view.findViewById(R.id.li_content);
                        liContentText.setText(dataObject.getCoupons().getDiscounts().getName());

                        liContentText.setSingleLine(true);
                        liContentText.setEllipsize(TextUtils.TruncateAt.END);

                        rvh.couponViewLayout.addView(view);
                    }
                }

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        ToastUtil2.show(Toast.makeText(context, "婚庆商家", Toast.LENGTH_SHORT));
                        // Ceremony routes use "2" as BizRouter's first argument, for shops here
                        // and for cases below.
                        BizRouter.openShopDetail(context, "2", result.getId());
                    }
                });
            } else if("7".equals(result.getServiceType()) && "3".equals(result.getClassType())) {
                //婚礼案例
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("婚礼策划");
                // Cases start with the badge, coupon views and info line hidden; price and shop
                // name may be re-enabled from the data object.
                rvh.flagImage.setVisibility(View.GONE);

                rvh.couponIconLayout.setVisibility(View.GONE);
                rvh.regionInfoText.setVisibility(View.GONE);
                rvh.couponInfoLayout.setVisibility(View.GONE);


                // The pair ("7","3") requires a CeremoniesSeriesSearchExtra, the class that
                // supplies both the price and the owning shop.
                final CeremoniesSeriesSearchExtra dataObject = (CeremoniesSeriesSearchExtra) result.getDataObject();

                if (dataObject != null) {
                    if(!TextUtils.isEmpty(dataObject.getPrice())) {
                        rvh.priceText.setVisibility(View.VISIBLE);
                        rvh.priceText.setText("¥" + dataObject.getPrice());
                    } else {
                        rvh.priceText.setVisibility(View.GONE);
                    }

                    if(dataObject.getShop() != null && !TextUtils.isEmpty(dataObject.getShop().getName())) {
                        rvh.regionInfoText.setVisibility(View.VISIBLE);
                        rvh.regionInfoText.setText(dataObject.getShop().getName());
                    } else {
                        rvh.regionInfoText.setVisibility(View.GONE);
                    }
                }

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        ToastUtil2.show(Toast.makeText(context, "婚庆案例", Toast.LENGTH_SHORT));
                        if(dataObject != null && dataObject.getShop() != null) {
                            // Cases open through openWorkDetail, the same route works use in the
                            // other verticals, and they need the shop id in the same way.
                            BizRouter.openWorkDetail(context, "2", result.getId(), dataObject.getShop().getId());
                        }
                    }
                });
            } else if("11".equals(result.getServiceType()) && "1".equals(result.getClassType())) {
                //婚车
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;

                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("婚车");
                // Cars show only the image, name, label and an optional price line; every other
                // detail view is hidden.
                rvh.flagImage.setVisibility(View.GONE);

                rvh.couponIconLayout.setVisibility(View.GONE);
                rvh.regionInfoText.setVisibility(View.GONE);
                rvh.couponInfoLayout.setVisibility(View.GONE);


                // The pair ("11","1") requires a CarSearchExtra; only its minimum price and
                // service time are read.
                final CarSearchExtra dataObject = (CarSearchExtra) result.getDataObject();

                if (dataObject != null) {
                    if(!TextUtils.isEmpty(dataObject.getMinPrice())) {
                        rvh.priceText.setVisibility(View.VISIBLE);
                        StringBuffer sb = new StringBuffer();
                        // Joins the price and the service time with a slash, so "1200" and "4h"
                        // give "¥1200/4h". Only the price is checked for emptiness, and a null
                        // service time prints as "null".
                        sb.append("¥" + dataObject.getMinPrice()).append("/").append(dataObject.getServiceTime());
                        rvh.priceText.setText(sb.toString());
                    } else {
                        rvh.priceText.setVisibility(View.GONE);
                    }
                }

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        ToastUtil2.show(Toast.makeText(context, "婚车", Toast.LENGTH_SHORT));
                        // The car detail screen is started directly with an explicit intent rather
                        // than through BizRouter, and the result id travels under the "car_id"
                        // extra key.
                        Intent intent = new Intent(context, WeddingCarDetailActivity.class);
                        intent.putExtra("car_id",result.getId());
                        context.startActivity(intent);
                    }
                });
            } else if("666".equals(result.getServiceType()) && "2".equals(result.getClassType())) {
                //西服
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("西服定制");
                // Clothing results hide every detail view except an optional price.
                rvh.flagImage.setVisibility(View.GONE);

                rvh.couponIconLayout.setVisibility(View.GONE);
                rvh.regionInfoText.setVisibility(View.GONE);
                rvh.couponInfoLayout.setVisibility(View.GONE);


                // The pair ("666","2") requires a ClothingSearchExtra; the sell price is the only
                // field read from it.
                final ClothingSearchExtra dataObject = (ClothingSearchExtra) result.getDataObject();

                if (dataObject != null) {
                    if(!TextUtils.isEmpty(dataObject.getSellPrice())) {
                        rvh.priceText.setVisibility(View.VISIBLE);
                        // Uses the same "起" suffix as the shop branches, so "699" shows as
                        // "¥699起".
                        rvh.priceText.setText("¥" + dataObject.getSellPrice() + "起");
                    } else {
                        rvh.priceText.setVisibility(View.GONE);
                    }
                }

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        // This is the only branch that shows no toast on click; it opens a generic
                        // web view screen instead of a native detail screen.
                        Intent intent = new Intent(context, BaseWebViewActivity.class);
                        // The page address is a fixed web path ending in the result id plus
                        // "-Info", so id 88 ends the path in "88-Info". The web view screen gets
                        // it under "url" and the result's name under "title".
                        String url = "https://m.shop.example/sh/DingZhi/"+result.getId()+"-Info";
                        intent.putExtra("url",url);
                        intent.putExtra("title",result.getName());
                        context.startActivity(intent);
                    }
                });
            } else if("555".equals(result.getServiceType()) && "1".equals(result.getClassType())) {
                //旅拍商家
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;
                // Travel shops follow the same pattern as wedding photo shops, starting with the
                // badge hidden.
                rvh.flagImage.setVisibility(View.GONE);
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("旅拍");


                // The pair ("555","1") requires a LvPaiExtra. Its coupon icons, price, counts and
                // coupon rows use the same rules and tag labels as the wedding photo shop branch.
                final LvPaiExtra dataObject = (LvPaiExtra) result.getDataObject();

                if (dataObject != null) {

                    rvh.couponIconLayout.setVisibility(View.VISIBLE);
                    rvh.promoIcon.setVisibility(View.GONE);
                    if (dataObject.getCoupons() != null && dataObject.getCoupons().getGift() != null && dataObject.getCoupons().getGift().isFlag()) {
                        rvh.giftIcon.setVisibility(View.VISIBLE);
                    } else {
                        rvh.giftIcon.setVisibility(View.GONE);
                    }
                    if (dataObject.getCoupons() != null && dataObject.getCoupons().getDiscounts() != null && dataObject.getCoupons().getDiscounts().isFlag()) {
                        rvh.discountIcon.setVisibility(View.VISIBLE);
                    } else {
                        rvh.discountIcon.setVisibility(View.GONE);
                    }
                    if (dataObject.getCoupons() != null && dataObject.getCoupons().getPay() != null && dataObject.getCoupons().getPay().isFlag()) {
                        rvh.payIcon.setVisibility(View.GONE);
                    } else {
                        rvh.payIcon.setVisibility(View.GONE);
                    }

                    if(!TextUtils.isEmpty(dataObject.getMinPrice())) {
                        rvh.priceText.setVisibility(View.VISIBLE);
                        rvh.priceText.setText("¥" + dataObject.getMinPrice() + "起");
                    } else {
                        rvh.priceText.setVisibility(View.GONE);
                    }

                    rvh.regionInfoText.setVisibility(View.VISIBLE);
                    StringBuffer sb = new StringBuffer();
                    // Counts are appended without checks, so goods 8 and albums 20 give "套系 8 / 客照
                    // 20".
                    sb.append("套系 ").append(dataObject.getGoodsNum()).append(" / ").append("客照 ").append(dataObject.getBizAlbumNum());
                    rvh.regionInfoText.setText(sb.toString());


                    if ((dataObject.getCoupons() != null && dataObject.getCoupons().getGift() != null && dataObject.getCoupons().getGift().isFlag())
                            || (dataObject.getCoupons() != null && dataObject.getCoupons().getDiscounts() != null && dataObject.getCoupons().getDiscounts().isFlag())) {
                        rvh.couponInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        rvh.couponInfoLayout.setVisibility(View.GONE);
                    }

                    // Reused container: clearing before adding keeps each binding to at most the
                    // two rows built below.
                    rvh.couponViewLayout.removeAllViews();

                    if(dataObject.getCoupons() != null && dataObject.getCoupons().getGift() != null && dataObject.getCoupons().getGift().isFlag()) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View view = li.inflate(R.layout.hs_coupon_item_layout, null);
                        TextView liTagText = (TextView) view.findViewById(R.id.li_tag);
                        liTagText.setText("到店礼");
                        TextView liContentText = (TextView) view.findViewById(R.id.li_content);
                        liContentText.setText(dataObject.getCoupons().getGift().getName());

                        liContentText.setSingleLine(true);
                        liContentText.setEllipsize(TextUtils.TruncateAt.END);

                        rvh.couponViewLayout.addView(view);
                    }

                    if(dataObject.getCoupons() != null && dataObject.getCoupons().getDiscounts() != null && dataObject.getCoupons().getDiscounts().isFlag()) {
                        LayoutInflater li = LayoutInflater.from(context);
                        View view = li.inflate(R.layout.hs_coupon_item_layout, null);
                        TextView liTagText = (TextView) view.findViewById(R.id.li_tag);
                        liTagText.setText("优惠礼");
                        TextView liContentText = (TextView) view.findViewById(R.id.li_content);
                        liContentText.setText(dataObject.getCoupons().getDiscounts().getName());

                        liContentText.setSingleLine(true);
                        liContentText.setEllipsize(TextUtils.TruncateAt.END);

                        rvh.couponViewLayout.addView(view);
                    }
                }

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        ToastUtil2.show(Toast.makeText(context, "旅拍商户", Toast.LENGTH_SHORT));
                        // Travel routes use "4" as BizRouter's first argument for shops, series
                        // and works.
                        BizRouter.openShopDetail(context, "4", result.getId());
                    }
                });
            } else if("555".equals(result.getServiceType()) && "2".equals(result.getClassType())) {
                //旅拍套系
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("旅拍");
                // The same up-front hiding as the other series branches, so that a recycled shop
                // row's coupon panel or counts never show under a series.
                rvh.flagImage.setVisibility(View.GONE);
                rvh.couponIconLayout.setVisibility(View.GONE);
                rvh.regionInfoText.setVisibility(View.GONE);
                rvh.couponInfoLayout.setVisibility(View.GONE);

                // The pair ("555","2") requires a LvPaiSeriesSearchExtra for its price, its shop
                // name and the shop id the click route needs.
                final LvPaiSeriesSearchExtra dataObject = (LvPaiSeriesSearchExtra) result.getDataObject();

                if (dataObject != null) {
                    if(!TextUtils.isEmpty(dataObject.getPrice())) {
                        rvh.priceText.setVisibility(View.VISIBLE);
                        rvh.priceText.setText("¥" + dataObject.getPrice());
                    } else {
                        rvh.priceText.setVisibility(View.GONE);
                    }

                    if(dataObject.getShop() != null && !TextUtils.isEmpty(dataObject.getShop().getName())) {
                        rvh.regionInfoText.setVisibility(View.VISIBLE);
                        rvh.regionInfoText.setText(dataObject.getShop().getName());
                    } else {
                        rvh.regionInfoText.setVisibility(View.GONE);
                    }
                }

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        ToastUtil2.show(Toast.makeText(context, "旅拍套系", Toast.LENGTH_SHORT));
                        if(dataObject != null && dataObject.getShop() != null) {
                            // The series screen opens only when the shop is known; otherwise the
                            // click ends after the analytics event and the toast.
                            BizRouter.openSeriesDetail(context, "4", result.getId(), dataObject.getShop().getId());
                        }
                    }
                });
            } else if("555".equals(result.getServiceType()) && "3".equals(result.getClassType())) {
                //旅拍作品
                ImageLoader.getInstance().displayImage(result.getImage(), ((ResultViewHolder) holder).image, displayOptions);

                final ResultViewHolder rvh = (ResultViewHolder) holder;
                rvh.flagImage.setVisibility(View.GONE);
                rvh.nameText.setText(result.getName());
                rvh.serviceTypeText.setText("旅拍");
                rvh.couponIconLayout.setVisibility(View.GONE);
                rvh.priceText.setVisibility(View.GONE);
                rvh.regionInfoText.setVisibility(View.GONE);
                // Every detail view is hidden; travel works show only the image, name and label.
                rvh.couponInfoLayout.setVisibility(View.GONE);

                // The cast result is used only by the click listener below, which needs the shop's
                // id to open the work screen.
                final LvPaiSeriesSearchExtra dataObject = (LvPaiSeriesSearchExtra) result.getDataObject();

                rvh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //统计
                        reportClick(result,pos);
                        ToastUtil2.show(Toast.makeText(context, "旅拍作品", Toast.LENGTH_SHORT));
                        if(dataObject != null && dataObject.getShop() != null) {
                            // Like the other work routes, this needs both the work's result id and
                            // the shop id, and it does nothing beyond the report and toast when
                            // the shop is null.
                            BizRouter.openWorkDetail(context, "4", result.getId(), dataObject.getShop().getId());
                        }
                    }
                });
            }
        }
    }

    /**
     * Looks up the item layout's child views once per holder, so binding does not repeat the
     * lookups. Each field is assigned in the constructor and afterwards only read by
     * onBindViewHolder.
     */
    static class ResultViewHolder extends ViewHolder {

        private TextView priceText;
        /**
         * Holds different content depending on the branch: hotel type, region and capacity, shop
         * counts, or the owning shop's name.
         */
        private TextView regionInfoText;
        private TextView serviceTypeText;
        private ImageView flagImage;
        private ImageView image;
        private TextView nameText;
        /**
         * The row holding the four small coupon icons; some branches hide it as a whole, others
         * show it and toggle each icon.
         */
        private LinearLayout couponIconLayout;
        private ImageView giftIcon;
        private ImageView discountIcon;
        private ImageView payIcon;
        private ImageView promoIcon;
        /**
         * The outer coupon panel, shown only when a gift or discount coupon is flagged.
         */
        private LinearLayout couponInfoLayout;
        /**
         * Receives the inflated coupon rows; shop branches empty it before each binding so that
         * rows never accumulate across reuses.
         */
        private LinearLayout couponViewLayout;


        /**
         * The item layout must contain every id read into a field here, because findViewById
         * returns null for an absent id and binding calls methods on these fields without checks.
         */
        public ResultViewHolder(View view) {
            super(view);
            RelativeLayout rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            image = (ImageView) view.findViewById(R.id.iv_image);
            flagImage = (ImageView) view.findViewById(R.id.image_flag);
            nameText = (TextView) view.findViewById(R.id.tv_name);

            couponIconLayout = (LinearLayout) view.findViewById(R.id.ll_coupon_icon);
            ImageView openPriceIcon = (ImageView) view.findViewById(R.id.iv_jinpan);
            giftIcon = (ImageView) view.findViewById(R.id.iv_icon_li);
            discountIcon = (ImageView) view.findViewById(R.id.iv_icon_hui);
            payIcon = (ImageView) view.findViewById(R.id.iv_icon_fu);
            promoIcon = (ImageView) view.findViewById(R.id.iv_icon_cu);
            RatingBar ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
            priceText = (TextView) view.findViewById(R.id.tv_price);
            regionInfoText = (TextView) view.findViewById(R.id.tv_region_series_info);
            serviceTypeText = (TextView) view.findViewById(R.id.tv_service_type);

            couponInfoLayout = (LinearLayout) view.findViewById(R.id.ll_coupon_info);
            couponViewLayout = (LinearLayout) view.findViewById(R.id.ll_coupon_view);
        }
    }
}
