/*
 * Shows the pages of the chosen template in a three-column grid, each with a rendered preview and
 * its hint text, so the user can choose a page to fill with pictures. The template id comes from
 * the CardListModel passed in the intent and is used to request the page list. Tapping a page
 * opens the album picker, passing the page, the card list model and the number of image slots as
 * the maximum selection. The screen also listens on a named EventBus channel and finishes itself
 * when any result is posted there. It unregisters from that channel in onDestroy.
 */
package com.torvara.android.view.invitations;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.invitations.newcard.CardListModel;
import com.torvara.android.model.invitations.newcard.CardPageModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.android.widget.album.SelectPicsActivity;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequest2;
import unnamed.CardApi;
import unnamed.EventBus;
import unnamed.RequestError;
import unnamed.ResultCallback3;

//拼图界面
public class GetPicturesActivity extends BaseActivity  {
    private RecyclerView pictureList;
    private DxlLoadingLayout loadingLayout;
    private GridLayoutManager gridLayoutManager;
    private CardListModel cardListModel;

    /**
     * Starts empty and is replaced by the list from a successful load.
     */
    List<CardPageModel> pages = new ArrayList<>();
    /**
     * Registered on the "invitation_close_bussiness_page" channel, so that whatever posts there
     * also closes this screen.
     */
    ResultCallback3 finishListener = new ResultCallback3() {
        @Override
        public void onResult(Object obj) {
            finishActivity();
        }
    };

    /**
     * The CardListModel extra must be present, because loadPages reads its template id right away.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_pictures);

        DxlTitleView titleView = (DxlTitleView) findViewById(R.id.selectTitleView);
        titleView.showRightButton(false);
        cardListModel = (CardListModel) getIntent().getSerializableExtra("card_list_model");

        pictureList = (RecyclerView) findViewById(R.id.rv_pictures);
        loadingLayout = (DxlLoadingLayout) findViewById(R.id.loading_layout);
        gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        pictureList.setLayoutManager(gridLayoutManager);

        loadPages();

        EventBus.getInstance("invitation_close_bussiness_page").register(finishListener);
    }


    /**
     * get pictures
     */
    private void loadPages() {

        // The loading layout is passed into the request configuration. On success the adapter is
        // rebuilt only when the response is a List, which is then cast to page models without a
        // check.
        CardApi cardApi = new CardApi(
                new ApiRequest2.RequestConfig()
                        .addLoadingLayouts(loadingLayout).build());
        cardApi.getPictures(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object data) {
                if(data instanceof List){
                    pages = (List<CardPageModel>) data;
                    PageAdapter adapter = new PageAdapter(pages);
                    pictureList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(RequestError error) {

            }
        },cardListModel.getTplId());
    }


    class PageAdapter extends RecyclerView.Adapter<PageViewHolder> {
        private List<CardPageModel> pages;
        public PageAdapter(List<CardPageModel> pages) {
            this.pages = pages;
        }
        @Override
        public void onBindViewHolder(final PageViewHolder holder, int position) {
            final CardPageModel page = pages.get(position);
            final List imgModels = page.getImgModels();
            holder.hintView.setText(page.getImgLoophole());
            // Item holders are recycled, so the previous page's preview is removed before a new
            // RenderView is added. Otherwise previews would stack in the container.
            holder.renderContainer.removeAllViews();
            holder.renderContainer.addView(new RenderView(GetPicturesActivity.this, page, RenderView.ViewMode.PREVIEW),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            // Pages cannot be deleted here, so the item's delete icon is always hidden.
            holder.deleteButton.setVisibility(View.GONE);
            holder.pageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event label contains the page's image-slot count. For example, three
                    // slots give "B_BianJiXiTie_PinTu_3ZhangPinTu", and a null list gives 0.
                    Analytics.sendEvent(GetPicturesActivity.this, "编辑喜贴_添加拼图",
                            "B_BianJiXiTie_PinTu_"+(imgModels == null ? 0 : imgModels.size())+"ZhangPinTu",page.getImgLoophole());
                    Intent intent=new Intent(GetPicturesActivity.this,SelectPicsActivity.class);
                    // maxSize is added only when the page has at least one image slot. Otherwise
                    // the picker gets no limit from this screen.
                    if(imgModels!=null && imgModels.size()>0){
                        intent.putExtra("maxSize",imgModels.size());
                    }
                    intent.putExtra("list",true);
                    intent.putExtra("isJumpToClazz", true);
                    intent.putExtra("param_cardlist_model",cardListModel);
                    intent.putExtra("key_page_model", page);
                    jumpActivity(intent);
                }
            });
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PageViewHolder holder = new PageViewHolder(this, View.inflate(GetPicturesActivity.this,
                    R.layout.invitation_pages_item, null));
            return holder;
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }

    /**
     * Caches the views of one grid item. The adapter argument is not used.
     */
    static class PageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout pageLayout;
        TextView hintView;
        ImageView deleteButton;
        LinearLayout renderContainer;

        public PageViewHolder(PageAdapter adapter, View itemView) {
            super(itemView);
            pageLayout = (RelativeLayout) itemView.findViewById(R.id.rv_page);
            hintView = (TextView) itemView.findViewById(R.id.tv_bottom_hint);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            renderContainer = (LinearLayout) itemView.findViewById(R.id.render_container);
        }
    }


    @Override
    public Object initAnalyticsScreenName() {
        return "拼图界面";
    }

    /**
     * Unregisters the finish listener so the EventBus channel stops holding this destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (finishListener != null) {
            EventBus.getInstance("invitation_close_bussiness_page").unregister(finishListener);
        }
    }

}
