/*
 * Pages through a hotel's user reviews, using the extras that start packs into the Intent.
 * initLayout reads the extras, builds the comment adapter and gets the view model; initContent
 * sets the layout, status spacer and toolbar and starts a refresh; setupAdapter attaches the
 * adapter to the list. A refresh resets pageIndex to 1 and load-more increments it, and both fetch
 * through requestComments. showComments then replaces the list for page 1 or appends for later
 * pages. refreshLayout, assigned in initData, must exist before initContent calls autoRefresh.
 */
package com.torvara.android.baihe.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.base.BaseListActivity;
import com.torvara.android.model.hotel.CommentItemEntity;
import com.torvara.android.model.hotel.CommentListEntity;
import com.torvara.android.model.hotel.HallInfoEntity;
import com.torvara.android.model.hotel.HotelInfoEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceUtils;
import unnamed.HotelViewModel;
import unnamed.StatusBarUtil;
import androidx.lifecycle.ViewModelProviders;
import unnamed.WeddingSellerCommentAdapter;
import unnamed.RefreshEvent;

public class CommentListActivity extends BaseListActivity {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_status)
    View statusView;

    /**
     * halls, hotelInfo, sn and cityId are passed to the adapter; sn and hotelId also pick which
     * reviews are fetched.
     */
    private List<HallInfoEntity> halls;
    String hotelId;
    private String sn,cityId;
    private HotelInfoEntity hotelInfo;

    HotelViewModel commentViewModel;

    public CommentListActivity() {
        new ArrayList<>();
    }

    @Override
    protected void initLayout() {
        hotelId = getIntent().getStringExtra("hotelId");
        // The cast is unchecked, so the "halls" extra must hold a List of HallInfoEntity, as start
        // puts it.
        halls = (List<HallInfoEntity>) getIntent().getSerializableExtra("halls");
        hotelInfo = (HotelInfoEntity)getIntent().getSerializableExtra("hotelInfo");
        sn = getIntent().getStringExtra("sn");
        cityId = getIntent().getStringExtra("cityId");

        listAdapter = new WeddingSellerCommentAdapter(halls, cityId, sn, hotelInfo);
        ((WeddingSellerCommentAdapter) listAdapter).setCollected("1".equals(hotelInfo.getIsFavorite()));

        commentViewModel = ViewModelProviders.of(this).get(HotelViewModel.class);
    }

    @Override
    protected void initData() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_case_list);
        super.initContent();

        StatusBarUtil.setupStatusBar(getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

        // The toolbar is at least 48dp tall, converted to pixels for this device.
        tool_bar.setMinimumHeight((int) DeviceUtils.dpToPx(this, 48));
        tool_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_title.setText("用户评价");
        refreshLayout.autoRefresh();
    }

    @Override
    protected void setupAdapter() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        categoryId = R.drawable.icon_wedding_no_comment;
        filterName = "暂无数据";
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onRefresh(RefreshEvent event) {
        super.onRefresh(event);
        // A refresh always starts over at the first page, so showComments replaces the list
        // instead of appending.
        pageIndex = 1;
        requestComments();
    }

    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // The page number is raised before the request, so after a refresh loads page 1, the next
        // load-more asks for page 2.
        pageIndex++;
        requestComments();
    }

    private void requestComments() {
        commentViewModel.getCommentsPage(sn, hotelId, pageIndex).observe(this,
                entity -> {
                    CommentListActivity.this.showComments(entity);
                }
        );
    }

    /**
     * The entity must be non-null. A null or empty reviews list clears the adapter only on page 1,
     * and in both no-data cases it calls the base class's loadData.
     */
    private void showComments(CommentListEntity entity) {
        hideLoadingPage();

        if (entity.getReviews() != null){
            List<CommentItemEntity> items = entity.getReviews();
            if (items != null && items.size() > 0) {
                if (pageIndex == 1) {
                    listAdapter.setNewData(items);
                } else {
                    listAdapter.addData(items);
                }
            } else {
                if (pageIndex == 1) {
                    listAdapter.setNewData(null);
                }
                loadData();
            }
        }else{
            if (pageIndex == 1) {
                listAdapter.setNewData(null);
            }
            loadData();
        }
    }

    /**
     * halls is cast to Serializable, so the list passed in must be a serializable implementation.
     * hotel must be non-null, because initLayout reads its favourite flag.
     */
    public static void start(Context context, String hotelId, HotelInfoEntity hotel, String cityId, String sn, List<HallInfoEntity> halls) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("halls", (Serializable) halls);
        intent.putExtra("hotelInfo", hotel);
        intent.putExtra("sn", sn);
        intent.putExtra("cityId", cityId);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasMorePages() {
        return true;
    }

    @Override
    public String getPageName() {
        return "婚礼策划评论列表";
    }
}
