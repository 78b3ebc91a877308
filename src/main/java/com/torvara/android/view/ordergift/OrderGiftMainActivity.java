/*
 * Shows the order-gift home screen. On creation it requests an ad entry and the apply-init data,
 * and when the init data arrives, refreshView picks one of two layouts. With no applied gifts it
 * shows the claim button, which goes to the submit screen or to a dialog. Otherwise it lists the
 * applied gifts through GiftListAdapter. The shownBefore flag is set in onResume and cleared
 * before some jumps, and it decides whether coming back to the screen calls reload, which hides
 * both layouts and repeats loadData.
 */
package com.torvara.android.view.ordergift;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.more.AdMasModel;
import com.torvara.android.model.ordergift.OrderGift;
import com.torvara.android.model.ordergift.OrderGiftInitModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest2;
import unnamed.CommonApi;
import unnamed.DeepLinkRouter;
import unnamed.DialogHelper;
import unnamed.GiftApplyApi;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;

public class OrderGiftMainActivity extends BaseActivity {

    private DxlTitleView titleView;
    private Button orderGiftButton;
    private ListView orderGiftListView;
    private LinearLayout giftListLayout;
    /**
     * Set only by the apply-init success callback. refreshView and the claim click handler it
     * installs both read this, so they depend on that callback having stored it first.
     */
    private OrderGiftInitModel initModel;
    /**
     * Holds the entry under key "106" of the ad response, or null after a failed ad request. The
     * gift-list click handler reads it at click time.
     */
    private AdMasModel adModel;
    /**
     * False until the first onResume, and true from then on unless a jump clears it. When it is
     * true, the next onResume reloads. The rules page and the gift detail clear it before
     * returning, so coming back from those skips the reload. Coming back from the submit or
     * address screen leaves it true and reloads.
     */
    private boolean shownBefore;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ordergift_main);
        titleView = (DxlTitleView) findViewById(R.id.title_view);
        orderGiftButton = (Button) findViewById(R.id.get_ordergift_btn);
        orderGiftListView = (ListView) findViewById(R.id.ordergift_listview);
        giftListLayout = (LinearLayout) findViewById(R.id.ll_gift_list);

        bindTitleClick();
        loadData();
    }

    private void bindTitleClick() {
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {

            @Override
            public void onRightButton2Click() {
            }

            @Override
            public void onRightButton1Click() {
                // Opens the claim-rules page in the shared web view, passing its address, title,
                // hidden right icon and stats tag as extras.
                Intent intent = new Intent(OrderGiftMainActivity.this, BaseWebViewActivity.class);
                intent.putExtra("url", "http://m.weddingshop.example/CuXiao/1178");
                intent.putExtra("title", "领取规则");
                intent.putExtra("titleRightIconShow", false);
                intent.putExtra("statString", "P_Gift_DingDanLi_GuiZe");
                jumpActivity(intent);
                // Cleared so the onResume after returning from the rules page does not refetch.
                shownBefore = false;
            }

            @Override
            public boolean handleBack() {
                return false;
            }
        });
    }

    private void loadData() {
        // Fetches ad key "106" without a progress dialog. Success keeps only that key's entry, and
        // failure clears adModel so the gift-list click falls back to the toast.
        new CommonApi(new ApiRequest2.RequestConfig()).loadAdById(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object object) {
                Map<String, AdMasModel> model = (Map<String, AdMasModel>) object;
                adModel = model.get("106");
            }

            @Override
            public void onFailure(RequestError error) {
                adModel = null;
            }
        }, "106");
        // The apply-init request shows a progress dialog while pending. Its success callback is
        // the only caller of refreshView here.
        new GiftApplyApi(new ApiRequest2.RequestConfig().setCallback(new ProgressDialogHelper(this))
                .build()).loadApplyInit(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object object) {
                initModel = (OrderGiftInitModel) object;
                refreshView();
            }

            @Override
            public void onFailure(RequestError error) {
            }
        });
    }

    private void refreshView() {
        // A null list and an empty list both mean nothing has been applied yet. In that case the
        // applied list is hidden and the gift-list entry and claim button are shown.
        if (initModel.getAppliedList() == null || initModel.getAppliedList().isEmpty()) {
            orderGiftListView.setVisibility(View.GONE);
            giftListLayout.setVisibility(View.VISIBLE);
            orderGiftButton.setVisibility(View.VISIBLE);
            orderGiftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.sendEvent(OrderGiftMainActivity.this, "订单礼", "B_DingDanLi_LingQu",
                            "领取订单礼");
                    Intent intent = new Intent(OrderGiftMainActivity.this,
                            OrderGiftSubmitActivity.class);
                    intent.putExtra("key_img_storage_idcard", initModel.getIdCardImgStorageObj());
                    intent.putExtra("key_img_storage_order", initModel.getOrderImgStorageObj());
                    // Routing order: a confirm order wins. Otherwise a non-empty recommendation
                    // list is passed. With neither, no screen opens and a dialog offers the hotel
                    // list instead. Both image-storage extras are attached whenever the submit
                    // screen is opened.
                    if (initModel.getConfirmOrderGift() != null) {
                        intent.putExtra("key_confirm_order", initModel.getConfirmOrderGift());
                        jumpActivity(intent);
                    } else {
                        if (initModel.getRecommendList() != null && !initModel.getRecommendList().isEmpty()) {
                            intent.putExtra("key_recommend_list", initModel.getRecommendList());
                            jumpActivity(intent);
                        } else {
                                DialogHelper.getInstance().showOrderGiftDialog(
                                        OrderGiftMainActivity.this, "您还没有预约酒店噢",
                                        "预约婚宴酒店，欢迎致电婚礼顾问\n电话：400-000-0000",
                                        null,
                                        null,
                                        "查看热门酒店", new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // Opens the hotel list through the deep link router,
                                                // then finishes this screen.
                                                String url = "torvara://hy/sj/list";
                                                DeepLinkRouter.openUri(OrderGiftMainActivity.this,
                                                        OrderGiftMainActivity.this, Uri.parse(url));
                                                finishActivity();
                                            }
                                        });
                        }
                    }
                }
            });
        } else {
            // With applied gifts, the claim button is hidden and a fresh adapter is built on each
            // refresh, so a reload replaces the rows instead of adding to them.
            orderGiftButton.setVisibility(View.GONE);
            GiftListAdapter adapter = new GiftListAdapter();
            adapter.setGifts(initModel.getAppliedList());
            orderGiftListView.setAdapter(adapter);
            orderGiftListView.setVisibility(View.VISIBLE);
        }

        // Set in both branches. It reads adModel at click time, so an ad answer stored after
        // refreshView still takes effect. Only the first ad entry is used, and it needs a
        // non-empty link. Otherwise a toast says no gifts are available for now.
        giftListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adModel != null && adModel.getAdMasModels().size() != 0 && !TextUtils.isEmpty(adModel.getAdMasModels().get(0).getLink())) {
                    Analytics.sendEvent(OrderGiftMainActivity.this, "订单礼首页", "B_DingDanLi_LiPinDan", "查看礼品单");
                    DeepLinkRouter.openUri(OrderGiftMainActivity.this, OrderGiftMainActivity.this,
                            Uri.parse(adModel.getAdMasModels().get(0).getLink()), adModel.getAdMasModels().get(0).getTitle());
                } else {
                    showToast("很抱歉，暂时没有礼品");
                }
            }
        });
    }

    private class GiftListAdapter extends BaseAdapter {

        /**
         * Starts empty so getCount returns 0 before setGifts. setGifts then stores the caller's
         * list reference in place of this one.
         */
        private List<OrderGift> gifts = new ArrayList<OrderGift>();

        public void setGifts(List<OrderGift> gifts) {
            this.gifts = gifts;
        }

        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GiftListViewHolder holder;
            View view;
            // View-holder recycling: a new row inflates the layout and caches its child views in
            // the tag, and a recycled row reuses them. Because rows are reused, every view state
            // below is set again for each position.
            if (convertView == null) {
                view = View.inflate(OrderGiftMainActivity.this, R.layout.ordergift_list_item, null);
                holder = new GiftListViewHolder();
                holder.contentLayout = view.findViewById(R.id.content_layout);
                holder.image = (DxlImageLayout) view.findViewById(R.id.image);
                holder.nameText = (TextView) view.findViewById(R.id.name);
                holder.statusText = (TextView) view.findViewById(R.id.status_text);
                holder.statusReason = (TextView) view.findViewById(R.id.status_reason);
                holder.addressButton = (Button) view.findViewById(R.id.add_address_btn);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (GiftListViewHolder) convertView.getTag();
            }
            final OrderGift gift = gifts.get(position);
            holder.image.displayImage(gift.getHotelImage());
            holder.nameText.setText(gift.getHotelName());
            holder.statusText.setText(gift.getStatusText());
            // Color is set on every bind because a recycled row keeps its last color. It is pink
            // by default and grey only for status codes 200 or 900. For example, a code-300 gift
            // bound to a row last used for code 200 turns back to pink.
            holder.statusText.setTextColor(Color.parseColor("#ff3366"));
            if (gift.getStatusCode() == 200
                    || gift.getStatusCode() == 900) {
                holder.statusText.setTextColor(Color.parseColor("#999999"));
            }
            // A null or empty reason hides the reason line. Otherwise the line shows the reason
            // text.
            if (TextUtils.isEmpty(gift.getStatusReason())) {
                holder.statusReason.setVisibility(View.GONE);
            } else {
                holder.statusReason.setText(gift.getStatusReason());
                holder.statusReason.setVisibility(View.VISIBLE);
            }
            // The address button appears only for gifts that need an address, and it opens the
            // address form with the apply id. The listener is rebound on each bind so it captures
            // the gift at this position, not one from a recycled row.
            if (gift.isNeedAddress()) {
                holder.addressButton.setVisibility(View.VISIBLE);
                holder.addressButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderGiftMainActivity.this,
                                OrderGiftAddressSubmitActivity.class);
                        intent.putExtra("key_apply_id", gift.getApplyId());
                        jumpActivity(intent);
                    }
                });
            } else {
                holder.addressButton.setVisibility(View.GONE);
            }
            // Tapping the row body opens the gift detail by order id and clears shownBefore, so
            // coming back skips the reload.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderGiftMainActivity.this,
                            OrderGiftDetailActivity.class);
                    intent.putExtra("key_order_id", gift.getOrderId());
                    jumpActivity(intent);
                    shownBefore = false;
                }
            });
            return view;
        }
    }

    /**
     * Static, so holders keep no reference to the activity. Each field caches one view of the row
     * layout.
     */
    private static class GiftListViewHolder {

        DxlImageLayout image;
        TextView nameText;
        TextView statusText;
        TextView statusReason;
        Button addressButton;
        View contentLayout;
    }

    /**
     * Hides both the claim button and the applied list before refetching, so neither shows until
     * refreshView picks a layout again. The gift-list entry keeps its current visibility.
     */
    private void reload() {
        orderGiftButton.setVisibility(View.GONE);
        orderGiftListView.setVisibility(View.GONE);
        loadData();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // reload only when coming back to this screen, not on the first show
        if (shownBefore) {
            reload();
        }
        // Setting the flag after the check makes the first resume, which follows initView's own
        // load, skip the reload. A later resume, such as one after the submit screen, finds it
        // true and reloads.
        shownBefore = true;
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "订单礼品领取界面";
    }

}
