/*
 * Shows invitation card templates in a two-column grid and opens a web preview of the template the
 * user taps. initView binds the views, sets up the title bar, status-bar spacer and grid, then
 * asks InvitationViewModel for the card list. The list arrives through LiveData: an empty or null
 * list shows the no-data view, and any other list fills the adapter. A tap builds a signed query
 * string from the template id, stored token and current time, and opens PreviewWebViewActivity
 * with the URL. Any post on the "invitation_close_bussiness_page" bus closes this screen.
 */
package com.torvara.android.view.invitations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.InvitationCardItem;
import com.torvara.android.model.more.StatModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.util.HttpClient;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import unnamed.AppPage;
import unnamed.AppPrefs;
import unnamed.BaseRecyclerAdapter3;
import com.torvara.android.viewmodel.InvitationViewModel;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.GridSpaceDecoration;
import unnamed.ImageLoader3;
import unnamed.NetworkUtil;
import unnamed.ResultCallback3;
import unnamed.StatusBarUtil;
import androidx.lifecycle.ViewModelProviders;

public class InvitationCardListActivityV2 extends BaseActivity {
    private DxlLoadingLayout loadingLayout;
    private RecyclerView recyclerView;
    private InvitationViewModel viewModel;
    private InvitationCardAdapter adapter;
    private View statusBar;
    private DxlTitleView titleView;

    /**
     * Registered in initView and unregistered in onDestroy, so this screen closes when another
     * screen posts on the "invitation_close_bussiness_page" channel.
     */
    ResultCallback3 closeListener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            finishActivity();
        }
    };

    /**
     * Must run after findView, because it uses titleView and statusBar. It also creates the view
     * model that loadCards observes.
     */
    private void setupViews() {
        viewModel = ViewModelProviders.of(this).get(InvitationViewModel.class);
        setSwipeBackEnable(false);
        titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
            @Override
            public boolean handleBack() {
                return false;
            }

            @Override
            public void onRightButton1Click() {
                Analytics.onEvent(InvitationCardListActivityV2.this, "N_TemplateList_MyInvitation");
                Intent intent = new Intent(InvitationCardListActivityV2.this, InvitationIndexActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightButton2Click() {

            }
        });

        StatusBarUtil.setTranslucentStatus(getWindow());
        // The status bar is made translucent, so this spacer takes the system status-bar height
        // and keeps the content from sitting underneath it.
        statusBar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));

        // The spacing decoration added next also uses a span count of 2, so the two values must
        // change together.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);

        //RecyclerView 设置Item 间隔效果
        recyclerView.addItemDecoration(new GridSpaceDecoration((int) DeviceUtils.dpToPx(InvitationCardListActivityV2.this, 15f), 2, 0, 0));
    }

    private void showCards(List<InvitationCardItem> data) {
        // Null and empty lists both end on the no-data view, and the list stays empty.
        if (data == null || data.size() == 0) {
            loadingLayout.showNoDataView2("暂无数据");
            return;
        }
        loadingLayout.loadSuccess();
        setupAdapter(data);

    }

    private void loadCards() {
        loadingLayout.showProgress();
        // Observed with this activity as lifecycle owner, so showCards runs on each emission only
        // while the activity is active.
        viewModel.getInvitationCardList().observe(this, list -> showCards(list));
    }

    private void setupAdapter(List<InvitationCardItem> cards) {
        // The adapter is created only on the first non-empty list. Later emissions keep the list
        // instance it was given first.
        if (adapter == null) {
            adapter = new InvitationCardAdapter(this, cards);
            recyclerView.setAdapter(adapter);
        }
    }

    private void findView() {
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_invitation_list);
        statusBar = findViewById(R.id.status_bar);
        titleView = (DxlTitleView) findViewById(R.id.createWeddingCardTitleView);
    }

    /**
     * The order matters: the views must exist before setupViews configures them, and the view
     * model must exist before loadCards observes it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.invitation_card_list_layout_v2);
        findView();
        setupViews();
        loadCards();
        EventBus.getInstance("invitation_close_bussiness_page").register(closeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != closeListener) {
            EventBus.getInstance("invitation_close_bussiness_page").unregister(closeListener);
        }
    }

    @Override
    public Object initAnalyticsScreenName() {
        return "喜帖模版列表";
    }

    class InvitationCardAdapter extends BaseRecyclerAdapter3 {
        List<InvitationCardItem> cards;

        public InvitationCardAdapter(Context context, List<InvitationCardItem> data) {
            super(context);
            this.cards = data;
        }

        @Override
        public int getCount() {
            // A null list counts as zero items.
            return cards == null ? 0 : cards.size();
        }

        @Override
        public void onBindHolder(RecyclerView.ViewHolder viewHolder, int i) {
            CardViewHolder holder = (CardViewHolder) viewHolder;
            final InvitationCardItem item = cards.get(i);
            //动态计算cardView所占屏幕的比例
            int cardWidth = (DeviceUtils.getScreenWidth() - DeviceUtils.dpToPixelSize(InvitationCardListActivityV2.this, 55f)) / 2;
            // The cards keep a 160:256 portrait ratio. For example, a 1080 px screen at density 3
            // loses 165 px for 55dp, giving a width of (1080−165)/2 = 457 and a height of
            // 457·256/160 = 731.
            int cardHeight = cardWidth * 256 / 160;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
            holder.cardView.setLayoutParams(params);

            // A null item still gets the computed card size, but it gets no image and no click
            // handler.
            if (null != item) {
                ImageLoader3.getInstance().displayImage(holder.coverView, item.getWeb_img(), R.drawable.image_load_default);
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.onEvent(InvitationCardListActivityV2.this, "N_TemplateList_TemplatePreview");
                        // Without a network the preview is not opened; only a toast is shown.
                        if (!NetworkUtil.isNetworkAvailable()) {
                            showToast("无网络，请打开你的网络连接！");
                            return;
                        }

                        // The preview query carries the template id, the stored login token and
                        // the current time in milliseconds.
                        HashMap<String, String> paramters = new HashMap<String, String>();
                        paramters.put("template", item.getTplID());
                        paramters.put("token", AppPrefs.getInstance().getToken());
                        long current = System.currentTimeMillis();
                        String strMD5Key = "";
                        paramters.put("getTime", current + "");
                        try {
                            // If encoding fails, the stack trace is printed and the URL is built
                            // with strMD5Key at its initial value.
                            strMD5Key = HttpClient.buildQueryString(paramters);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        Intent jump = new Intent(InvitationCardListActivityV2.this,
                                PreviewWebViewActivity.class);
                        StatModel statModel = new StatModel(AppPage.P_XiTie_MoBan_Preview);
                        jump.putExtra("statModel", statModel);
                        // The query string is placed between "makeApp?" and a trailing
                        // "#wechat_redirect" fragment.
                        jump.putExtra("url", "https://www.invitations.example/invitation/#/makeApp?" + strMD5Key + "#wechat_redirect");
                        jump.putExtra("title", "请柬预览");
                        jumpActivity(jump);
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so layout params from the item root are not applied.
            // onBindHolder sets the card size explicitly.
            View view = LayoutInflater.from(InvitationCardListActivityV2.this).inflate(R.layout.invitation_card_list_item_layout, null);
            return new CardViewHolder(view);
        }

        class CardViewHolder extends RecyclerView.ViewHolder {
            public CardView cardView;
            public ImageView coverView;

            public CardViewHolder(View view) {
                super(view);
                // Holders are kept out of the recycled pool, so each position binds into a fresh
                // holder.
                this.setIsRecyclable(false);
                cardView = (CardView) view.findViewById(R.id.rl_content);
                coverView = (ImageView) view.findViewById(R.id.iv_cover);
            }
        }
    }
}
