/*
 * Lists the user's invitation cards in a two-column grid that is filled by pull-to-refresh and by
 * an automatic refresh at start. loadCards fetches a CardModel and replaces cardList.
 * updateCardList then creates or notifies the adapter, shows the unread badge and copies the first
 * card's couple details into baseDataModel. CardAdapter renders cards that have base data as live
 * previews that open a web preview, and other entries as create tiles that open the template list.
 * Event-bus listeners refresh on save, drop a card on delete and reset the badge on notice
 * updates; they are registered in initView and unregistered in onDestroy.
 */
package com.torvara.android.view.invitations;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardBaseDataModel;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.model.invitations.newcard.CardModel;
import com.torvara.android.model.invitations.newcard.CardPageModel;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.HttpClient;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppPage;
import unnamed.AppPrefs;
import unnamed.CardApi;
import unnamed.InvitationHelper;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.RefreshEvent;
import unnamed.OnRefreshListener;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.StatusBarUtil;

/**
 * Description: 喜帖首页功能及入口<br/>
 */
public class InvitationIndexActivity extends BaseActivity implements View.OnClickListener {

    private GridView cardGrid;
    private SmartRefreshLayout refreshLayout;
    private ImageButton backButton;
    private TextView guestReplyButton;

    private View emptyView;
    private CardAdapter cardAdapter;
    private TextView tipText;
    private CardModel cardModel;
    /**
     * Shared by the adapter, the loader and the delete listener. The adapter reads it directly, so
     * any change must be followed by notifyDataSetChanged.
     */
    private List<CardListModel> cardList = new ArrayList<>();
    public CardBaseDataModel baseDataModel;

    public InvitationHelper cardOperator;
    /**
     * On a save event, autoRefresh runs the bound refresh listener, which reloads the whole list
     * through loadCards.
     */
    ResultCallback3 saveSuccessListener = new ResultCallback3() {
        @Override
        public void onResult(Object obj) {
            refreshLayout.autoRefresh();
        }
    };

    /**
     * Removes the card carried by the delete event. cardList.remove matches by equals, and a
     * payload that is not a CardListModel is ignored.
     */
    ResultCallback3 deleteSuccessListener = new ResultCallback3() {
        @Override
        public void onResult(Object obj) {
            if (obj instanceof CardListModel) {
                cardList.remove(obj);
                cardAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Every notice-count update passes an empty string, which hides the badge rather than showing
     * a new count.
     */
    ResultCallback3 noticeCountListener = new ResultCallback3() {
        @Override
        public void onResult(Object obj) {
            showUnreadCount("");
        }
    };

    /**
     * Reads cardList directly, so its count and items follow the current list.
     */
    class CardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cardList.size();
        }

        @Override
        public Object getItem(int position) {
            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id changes whenever items before it are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their holder in the view tag. A new row is inflated and sized
            // once, then reused.
            CardViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(InvitationIndexActivity.this).inflate(R.layout.invitation_index_item_layout, null);
                viewHolder = new CardViewHolder();
                //cardview尺寸
                CardView cardView = (CardView) convertView.findViewById(R.id.cardview);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)cardView.getLayoutParams();
                // Each card takes half of the screen width left after 55dp of spacing, and its
                // height is derived from that width. For example, on a 1080px screen at density 3,
                // 55dp is 165px, so w is (1080-165)/2 = 457 by integer division.
                int w = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPixelSize(InvitationIndexActivity.this, 55.0F)) / 2;
                lp.width = w;
                lp.height = InvitationHelper.getHeightByWidth(w);
                viewHolder.cardImage = (ImageView) convertView.findViewById(R.id.imageView);
                viewHolder.deleteView = convertView.findViewById(R.id.del_view);
                viewHolder.renderContainer = (LinearLayout) convertView.findViewById(R.id.render_container);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CardViewHolder) convertView.getTag();
            }

            final CardListModel model = cardList.get(position);
            if (model.getBaseDataModel() != null) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
                viewHolder.cardImage.setBackgroundResource(0);
                if (model.getPageModels() != null && model.getPageModels().size() > 0) {
                    // A recycled row may already hold a RenderView; it is redrawn with the first
                    // page instead of adding a second view.
                    View childView = viewHolder.renderContainer.getChildAt(0);
                    if (childView != null) {
                        ((RenderView) childView).refreshAllRender(model.getPageModels().get(0));
                    } else {
                        //渲染喜贴
                        RenderView renderView = new RenderView(InvitationIndexActivity.this, model.getPageModels().get(0), RenderView.ViewMode.PREVIEW);
                        viewHolder.renderContainer.addView(renderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    }
                    // The listener is set on every bind because rows are recycled across
                    // positions.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview query carries the template id, card id, login token and
                            // a current-time value. If encoding fails, qs stays empty and the
                            // preview opens without parameters.
                            HashMap<String, String> urlParams = new HashMap<>();
                            urlParams.put("template", model.getTplId());
                            urlParams.put("cardId", model.getBaseDataModel().getId());
                            urlParams.put("token", AppPrefs.instance().getToken());
                            urlParams.put("getTime", System.currentTimeMillis() + "");
                            String qs = "";
                            try {
                                qs = HttpClient.buildQueryString(urlParams);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            Intent previewIntent = new Intent(InvitationIndexActivity.this, PreviewWebViewActivity.class);
                            previewIntent.putExtra("statModel", new StatModel(AppPage.P_XiTie_MoBan_Preview));
                            previewIntent.putExtra("url", "https://www.invitations.example/invitation/#/makeApp?"+qs+"#wechat_redirect");
                            previewIntent.putExtra("title", "请柬制作");
                            jumpActivity(previewIntent);

                        }
                    });
                }
            } else {
                // Entries without base data are create tiles. Clearing the container keeps a
                // recycled row from showing an earlier card's render.
                viewHolder.renderContainer.removeAllViews();
                viewHolder.cardImage.setBackgroundResource(R.drawable.xitie_icon);
                viewHolder.deleteView.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEventWithParams(InvitationIndexActivity.this, "喜帖首页", "B_XiTie_ChuangJianXiTie", "创建喜帖", null);
                        Intent intent = new Intent(InvitationIndexActivity.this, InvitationCardListActivityV2.class);
                        jumpActivity(intent);
                    }
                });
            }
            // A new listener on each bind ties the delete button to this position's model, not the
            // model the row first showed.
            viewHolder.deleteView.setOnClickListener(new DeleteClickListener(this, model));
            return convertView;
        }

        class CardViewHolder {
            View deleteView;
            ImageView cardImage;
            LinearLayout renderContainer;
        }

        class DeleteClickListener implements View.OnClickListener {
            final CardAdapter adapter;
            final CardListModel model;

            DeleteClickListener(CardAdapter adapter, final CardListModel model) {
                this.adapter = adapter;
                this.model = model;
            }

            @Override
            public void onClick(final View v) {
                // Deletion is confirmed first. The positive button is bolded after show because
                // getButton returns the button only once the dialog has been created.
                AlertDialog dialog = new AlertDialog.Builder(InvitationIndexActivity.this).setMessage("确定删除？\n删除后已分享的喜帖将无法查看\n")
                        .setPositiveButton("确定", new ConfirmDeleteListener(this)).setNegativeButton("取消", null)
                        .create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            class ConfirmDeleteListener implements DialogInterface.OnClickListener {
                final DeleteClickListener deleteListener;
                ConfirmDeleteListener(DeleteClickListener adapter) {
                    this.deleteListener = adapter;
                }
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The confirmed card goes to openCard; removing it from the grid is left to
                    // deleteSuccessListener.
                    openCard(deleteListener.model);
                }
            }
        }
    }

    /**
     * Hands the model to the shared InvitationHelper with the flag set to true; the delete dialog
     * is its only caller here.
     */
    final void openCard(CardListModel model) {
        cardOperator.open(this, model, true);
    }

    /**
     * Fetches the card list once per refresh. Both callbacks end the refresh, so the spinner stops
     * whatever the outcome.
     */
    private void loadCards() {
        CardApi cardApi = new CardApi(new RequestConfig().build());
        cardApi.getCard(new BusinessHandler(InvitationIndexActivity.this) {
            @Override
            public void onSuccess(Object obj) {
                refreshLayout.finishRefresh_2();
                if (obj instanceof CardModel) {
                    cardModel = (CardModel) obj;
                    // The list is cleared before adding, so a reload replaces items rather than
                    // appending them. A reply that is not a CardModel leaves the old list
                    // untouched.
                    cardList.clear();
                    cardList.addAll(cardModel.getCardListModels());
                    updateCardList();
                } else {
                    showToast("加载数据出错");
                }
            }

            @Override
            public void onFailure(RequestError error) {
                refreshLayout.finishRefresh_2();
                showToast(getString(R.string.network_no_connect_text));
            }
        });
    }

    /**
     * Sets the badge text and hides the badge for null, empty or "0"; for example, "3" shows 3 and
     * "0" hides it.
     */
    private void showUnreadCount(String count) {
        tipText.setText(count);
        if (TextUtils.isEmpty(count)||count.equals("0")) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter is created on the first successful load and only notified afterwards. The badge
     * takes the server's unread count. The first card's details are copied only when that card has
     * base data.
     */
    private void updateCardList() {
        if (cardModel != null) {
            if (cardModel.getCardListModels().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }

            if (cardAdapter == null) {
                cardAdapter = new CardAdapter();
                cardGrid.setAdapter(cardAdapter);
            } else {
                cardAdapter.notifyDataSetChanged();
            }

            showUnreadCount(cardModel.getUnReadCount());

            if (cardModel.getCardListModels() != null && cardModel.getCardListModels().size() > 0
                    && cardModel.getCardListModels().get(0).getBaseDataModel() != null) {
                copyBaseData(cardModel.getCardListModels().get(0).getBaseDataModel());
            }
        }
    }

    /**
     * Copies the couple's names, wedding time, hotel, location id and coordinates into
     * baseDataModel, stored as strings. The id is set to empty, so the model carries the details
     * without pointing at an existing card.
     */
    private void copyBaseData(CardBaseDataModel dataModel) {
        baseDataModel.setId("");
        baseDataModel.setBrideName(dataModel.getBrideName());
        baseDataModel.setGroomName(dataModel.getGroomName());
        baseDataModel.setWeddingTime(dataModel.getWeddingTime());
        baseDataModel.setHotelName(dataModel.getHotelName());
        baseDataModel.setPoiID(dataModel.getPoiID());
        baseDataModel.setLatitude(String.valueOf(dataModel.getLatitude()));
        baseDataModel.setLongitude(String.valueOf(dataModel.getLongitude()));
    }

    private void bindListeners() {
        guestReplyButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener_2(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshEvent refreshEvent) {
                refreshCards();
            }
        });
    }

    public void refreshCards() {
        //刷新喜帖内容
        loadCards();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.invitation_index_layout);

        cardGrid = (GridView)findViewById(R.id.invitation_cards_gridView);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.swipe_container);
        DxlLoadingLayout loadingLayout = (DxlLoadingLayout)findViewById(R.id.invitation_loadingLayout);
        tipText = (TextView)findViewById(R.id.tip_tv);
        backButton = (ImageButton)findViewById(R.id.back_layout);
        guestReplyButton = (TextView)findViewById(R.id.guest_reply);

        int size = DeviceUtils.getScreenHeight() / 3;
        emptyView = findViewById(R.id.empty);
        emptyView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvitationIndexActivity.this, InvitationCardListActivityV2.class);
                startActivity(intent);
            }
        });
        // The grid itself shows emptyView whenever its adapter has no items.
        cardGrid.setEmptyView(emptyView);
        // Replaces the list made at the field's declaration; nothing is added to it before the
        // first load.
        cardList = new ArrayList<>();
        bindListeners();
        // Load-more is off, so the grid is filled only by refreshes.
        refreshLayout.setEnableLoadMore_2(false);
        // autoRefresh starts the first load through the refresh listener, so bindListeners must
        // run before this line.
        refreshLayout.autoRefresh();
        // Each listener is registered on a named bus and must be unregistered under the same name
        // in onDestroy.
        EventBus.getInstance("invitation_save_success").register(saveSuccessListener);
        EventBus.getInstance("invitation_delete_success").register(deleteSuccessListener);
        EventBus.getInstance("guest_notice_count_update").register(noticeCountListener);
        // The helper and baseDataModel created here are used later by the delete dialog and by
        // copyBaseData.
        cardOperator = new InvitationHelper();
        baseDataModel = new CardBaseDataModel();

        StatusBarUtil.applyTranslucent(getWindow());
    }

    @Override
    public void onClick(View v) {
        // Only the back and guest-reply views are bound to this listener; any other id does
        // nothing.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.back_layout:
                finishActivity();
                break;
            case R.id.guest_reply:
                Analytics.onEvent(this, "N_MyInvitation_GuestReply");
                Intent intent = new Intent(InvitationIndexActivity.this, GuestReplyActivity.class);
                jumpActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each listener is removed from the bus it was registered on, so later events do not call
        // into the destroyed activity.
        if (saveSuccessListener != null) {
            EventBus.getInstance("invitation_save_success").unregister(saveSuccessListener);
        }
        if (deleteSuccessListener != null) {
            EventBus.getInstance("invitation_delete_success").unregister(deleteSuccessListener);
        }
        if (noticeCountListener != null) {
            EventBus.getInstance("guest_notice_count_update").unregister(noticeCountListener);
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "喜帖首页";
    }
}
