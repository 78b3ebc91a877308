/*
 * Shows the user's cards in a list that can be filtered by status through a popup menu. initView
 * finds the views, registers on the "card_list_refresh" event bus channel and calls loadCards.
 * loadCards asks the server for the card list unless it is already loaded. Its success callback
 * does not read the response: it sets loaded and calls filterCards, which reads the card lists
 * from the view cache under tag "33". filterCards picks one cached sublist by index, binds a new
 * CardAdapter and switches between the list and the empty-state views. Pull-to-refresh and the
 * event bus both clear loaded before calling loadCards, which forces a new request.
 */
package com.torvara.android.view.card;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.ActivityCardsCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.card.CardDetail;
import com.torvara.android.model.more.City;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import unnamed.AppEnvironment;
import unnamed.ApiRequest2;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.UserApi;
import unnamed.ViewFactory2;

public class CardsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set after a successful request. While it is true, loadCards skips the network and only
     * filters the cached cards again.
     */
    private boolean loaded = false;
    /**
     * The sublist on screen. CardAdapter and the row click handler both index into it, so
     * filterCards replaces it together with a new adapter.
     */
    private ArrayList<CardDetail> cardDetails;
    private ListView listView;
    private View errorView;
    private com.torvara.android.widget.swiperefresh.SwipeRefreshLayout swipeRefreshLayout;
    private DxlLoadingLayout loadingLayout;
    private TextView typeText;
    private DxlTitleView titleView;
    /**
     * The latest filter popup, kept so that a row tap or a tap on the background can dismiss it. A
     * new popup is built on every tap of typeText.
     */
    private PopupWindow popupWindow;
    /**
     * Maps each list index to its filter label. The CouponTypeAdapter constructor fills it, and
     * the selection handler reads labels from it by position.
     */
    private SparseArray<String> typeNames = new SparseArray<String>();
    private ActivityCardsCacheBean cardsCache;
    /**
     * The filter index (0 to 6) last chosen in the popup. Index 0, like any index without its own
     * case, shows every card.
     */
    private int selectedType = 0;

    /**
     * The swipe layout, loading layout and title view must be found before loadCards runs, because
     * loadCards and filterCards both use them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {

        setContentView(R.layout.view_my_cash_cards_layout);

        listView = (ListView) findViewById(R.id.my_cards_listview);
        swipeRefreshLayout = (com.torvara.android.widget.swiperefresh.SwipeRefreshLayout) findViewById(R.id.swipe_container);
        errorView = findViewById(R.id.error_no_cards);

        typeText = (TextView) findViewById(R.id.chose_type_tv);
        typeText.setOnClickListener(typeClickListener);
        swipeRefreshLayout.setOnRefreshListener(this);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        titleView = (DxlTitleView) findViewById(R.id.titleView);
        titleView.setOnTitleClickListener(titleClickListener);
        // Unregistered in onDestroy. Any post on this channel reloads the cards from the server.
        EventBus.getInstance("card_list_refresh").register(cardRefreshListener);
        loadCards();
    }


    /**
     * Puts the drawable at the right end of typeText. It flips the arrow up while the popup is
     * open and back down when the popup is dismissed.
     */
    private void setArrowIcon(int icon) {
        Drawable drawable = getResources().getDrawable(icon);
        typeText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * If cards are already loaded, this stops the refresh spinner and filters with index 0 without
     * making a request. Otherwise it calls UserApi.cardList for the current city, with the loading
     * layout shown, and the callbacks stop the spinner.
     */
    private void loadCards() {
        if (loaded) {
            swipeRefreshLayout.setRefreshing(false);
            filterCards(0);
            return;
        }

        UserApi userApi = new UserApi(new ApiRequest2.RequestConfig()
                .addLoadingLayouts(loadingLayout)
                .setShowLoading(true)
                .build());
        // The city short name comes from AppEnvironment; the last argument is an empty string.
        userApi.cardList(new BusinessHandler(this) {

            @Override
            public void onFailure(RequestError requestError) {
                // loaded stays false here, so the next refresh or bus event tries the request
                // again.
                swipeRefreshLayout.setRefreshing(false);
                loadingLayout.showErrorLoadFail();
            }

            @Override
            public void onSuccess(Object response) {
                // Filters with selectedType rather than 0, so the user's chosen filter is kept
                // after a server reload.
                loadingLayout.cancleProgress();
                swipeRefreshLayout.setRefreshing(false);
                loaded = true;
                filterCards(selectedType);
            }
        }, AppEnvironment.getCurrentCity().getShortName(), "");


    }


    @Override
    public void onRefresh() {
        // Clearing loaded first makes the swipe gesture reach the network; otherwise loadCards
        // would only filter again.
        loaded = false;
        loadCards();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance("card_list_refresh").unregister(cardRefreshListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Row adapter over the current cardDetails. It reuses row views through the ViewHolder stored
     * in each row's tag.
     */
    class CardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cardDetails.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CardsListActivity.this).inflate(R.layout.my_cards_item,
                        null);

                holder.priceText = (TextView) convertView.findViewById(R.id.text_price);
                holder.titleText = (TextView) convertView.findViewById(R.id.text_title);
                holder.statusText = (TextView) convertView.findViewById(R.id.text_status);
                holder.validDateText = (TextView) convertView.findViewById(R.id.text_valid_date);
                holder.useRuleText = (TextView) convertView.findViewById(R.id.text_use_rule);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CardDetail detail = cardDetails.get(position);
            // Styles only the first character (span 0 to 1). For example, price 50 gives "￥50",
            // and only "￥" takes the text_13_5_ffffff appearance.
            SpannableString spannableString = new SpannableString("￥" + detail.getPrice());
            TextAppearanceSpan span = new TextAppearanceSpan(CardsListActivity.this, R.style.text_13_5_ffffff);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.priceText.setText(spannableString);
            // Cards with status "4" or "6" get the gray price background; every other status gets
            // the normal one.
            if ("4".equals(detail.getStatus()) || "6".equals(detail.getStatus())) {
                holder.priceText.setBackgroundResource(R.drawable.card_item_price_bg_gray);
            } else {
                holder.priceText.setBackgroundResource(R.drawable.card_item_price_bg);

            }
            holder.statusText.setText(detail.getStatus_name());
            holder.titleText.setText(detail.getName());
            // Shows the start date and end date joined by a connecting character.
            holder.validDateText.setText(detail.getValid_from() + "至" + detail.getValid_to());
            // A non-empty "only" value is shown as it is. Otherwise the number of city infos
            // decides the text: more than one gives the count plus the business type name, exactly
            // one gives that city's Chinese name, and none leaves the line blank. For example,
            // three cities produce "3个城市" followed by the biz type name and "可用".
            if (TextUtils.isEmpty(detail.getOnly())) {
                if (detail.getCityInfos().size() > 1) {
                    holder.useRuleText.setText(detail.getCityInfos().size() + "个城市" + detail.getBiz_type_name() + "可用");
                } else if (detail.getCityInfos().size() == 1) {
                    holder.useRuleText.setText("仅限" + detail.getCityInfos().get(0).getNameCn() + detail.getBiz_type_name() + "可用");
                } else {
                    holder.useRuleText.setText("");
                }

            } else {
                holder.useRuleText.setText(detail.getOnly());
            }


            return convertView;
        }


    }

    /**
     * Holds the five row TextViews, so a recycled row does not need findViewById again.
     */
    class ViewHolder {

        TextView priceText, statusText, titleText, validDateText, useRuleText;
    }


    /**
     * Bus callback for the refresh channel. Like onRefresh, it clears loaded so that loadCards
     * makes a new request.
     */
    ResultCallback3 cardRefreshListener = new ResultCallback3() {

        @Override
        public void onResult(Object response) {
            loaded = false;
            loadCards();
        }
    };

    /**
     * Only the first right button has an action: it opens CardInstructionsActivity. The second
     * right button does nothing, and handleBack returns false.
     */
    DxlTitleView.TitleClickListener titleClickListener = new DxlTitleView.TitleClickListener() {

        @Override
        public void onRightButton2Click() {

        }

        @Override
        public void onRightButton1Click() {
            jumpActivity(CardInstructionsActivity.class);
        }

        @Override
        public boolean handleBack() {
            return false;
        }
    };

    /**
     * Builds the filter popup from scratch on each tap. It is a screen-sized, translucent gray
     * container holding a divider and the list of filter labels, placed just below typeText, with
     * the current selection highlighted.
     */
    View.OnClickListener typeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setArrowIcon(R.drawable.new_jiantou_up);
            LinearLayout linearLayout = new LinearLayout(CardsListActivity.this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(Color.argb(77, 151, 151, 151));
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenHeight()));

            ListView typeList = new ListView(CardsListActivity.this);
            typeList.setBackgroundColor(Color.TRANSPARENT);
            typeList.setAdapter(new CouponTypeAdapter(selectedType));
            typeList.setOnItemClickListener(typeItemClickListener);
            typeList.setDividerHeight(0);
            linearLayout.addView(ViewFactory2.createDivider(CardsListActivity.this));
            linearLayout.addView(typeList);


            // The background drawable is set together with outside-touchable and focusable, so
            // that touches outside the popup and the back key can dismiss it.
            popupWindow = new PopupWindow(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setWidth(DeviceUtils.getScreenWidth());
            int[] location = new int[2];
            typeText.getLocationOnScreen(location);
            // The height runs from the bottom edge of typeText to the bottom of the screen. For
            // example, a 1920 screen with typeText at y 300 and 100 tall gives 1920 - (100 + 300)
            // = 1520.
            popupWindow.setHeight(DeviceUtils.getScreenHeight() - (typeText.getHeight() + location[1]));
            // 设置好参数之后再show
            popupWindow.showAtLocation(typeText, Gravity.TOP, 100, typeText.getHeight() + location[1]);
            // Runs on every dismissal path (row pick, outside tap, back key) and turns the arrow
            // back down.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setArrowIcon(R.drawable.new_jiantou_down);
                }
            });
            // Taps on the gray area that the list does not cover reach the container and close the
            // popup.
            linearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }

                }
            });
        }
    };


    /**
     * The list position doubles as the filter index, because the labels are keyed 0 to 6 in the
     * same order. The index is also saved so that a later server reload keeps the filter.
     */
    AdapterView.OnItemClickListener typeItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            typeText.setText(typeNames.get(position));
            selectedType = position;
            filterCards(position);
        }
    };

    /**
     * Shows the title's instructions button only when the full card list is non-empty. It then
     * selects the sublist for the given index and either binds a new adapter or shows an empty
     * state. If a specific filter matches nothing, no_card_info is shown and the filter text
     * stays, so the user can pick another filter. If the full list (index 0) is empty, errorView
     * is shown and the filter text is hidden; the non-empty branch makes the filter text visible
     * again.
     */
    protected void filterCards(int position) {
        cardsCache = (ActivityCardsCacheBean) ViewCacheManager.getCacheFromTag("33");
        if (cardsCache.getCardDetails().size() > 0) {
            titleView.setRightBtnText("卡券说明");
            titleView.showRightButton(true);
        } else {
            titleView.setRightBtnText("");
            titleView.showRightButton(false);
        }

        // Cases 1 to 6 follow the order of the popup labels; any other value falls through to the
        // full list.
        switch (position) {
            case 1:
                cardDetails = cardsCache.getNoUsedDetails();
                break;
            case 2:
                cardDetails = cardsCache.getValidDetails();
                break;
            case 3:
                cardDetails = cardsCache.getVerifyDetails();
                break;
            case 4:
                cardDetails = cardsCache.getRejectDetails();
                break;
            case 5:
                cardDetails = cardsCache.getUsedDetails();
                break;
            case 6:
                cardDetails = cardsCache.getTimeOutDetails();
                break;
            default:
                cardDetails = cardsCache.getCardDetails();
                break;
        }

        if (cardDetails.size() > 0) {
            findViewById(R.id.no_card_info).setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            typeText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new CardAdapter());
            // Reads the card from cardDetails when the row is tapped and passes it to
            // CardDetailActivity as the "cardDetail" extra.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CardsListActivity.this, CardDetailActivity.class);
                    intent.putExtra("cardDetail", cardDetails.get(position));
                    jumpActivity(intent);
                }
            });
        } else {
            if (position != 0) {
                findViewById(R.id.no_card_info).setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                errorView.setVisibility(View.VISIBLE);
                findViewById(R.id.chose_type_tv).setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Adapter for the filter popup. Its constructor fills typeNames before any selection can
     * happen, and selectedIndex is the row drawn in the highlight color.
     */
    class CouponTypeAdapter extends BaseAdapter {
        int selectedIndex;

        public CouponTypeAdapter(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            typeNames.put(0, "全部");
            typeNames.put(1, "未使用");
            typeNames.put(2, "可申请返现");
            typeNames.put(3, "返现审核中");
            typeNames.put(4, "审核未通过");
            typeNames.put(5, "已使用");
            typeNames.put(6, "已过期");
        }

        @Override
        public int getCount() {
            return typeNames.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call without reusing convertView. This is also why the
            // divider hiding below cannot carry over to other rows.
            convertView = View.inflate(CardsListActivity.this, R.layout.view_card_list_chose, null);
            TextView itemText = (TextView) convertView.findViewById(R.id.tv_item);
            if (position == selectedIndex) {
                itemText.setTextColor(getResources().getColor(R.color.item_bg_press_stroke));
            } else {
                itemText.setTextColor(Color.rgb(102, 102, 102));

            }

            itemText.setText(typeNames.get(position));
            // Each row is the full screen width and 40dp tall, converted to pixels with the
            // current display metrics.
            convertView.setLayoutParams(new AbsListView.LayoutParams(DeviceUtils.getScreenWidth(), DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 40)));
            // Only the first row hides its divider, so dividers appear between rows rather than
            // above the first one.
            if (position == 0) {
                convertView.findViewById(R.id.item_divider).setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "卡卷包";
    }
}
