/*
 * Shows honeymoon routes in a two-column grid below a header image, with a title bar that fades in
 * as the content scrolls. onCreate sizes the status-bar spacer and title background, hooks the
 * scroll listener, gets the view model and calls loadHoneyMoons. loadHoneyMoons hides the content
 * behind the loading page until the observed list arrives, then fills the grid through
 * HoneyMoonIndexAdapter or hides it. A tapped item hands a detail fragment to
 * FragmentContainerActivity through a static field and then starts that activity.
 */
package com.torvara.android.baihe.activity.honeymoon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvara.android.R;
import com.torvara.android.base.BaiheBaseActivity;
import com.torvara.android.model.honeymoon.HoneyMoonIndexModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;

import java.util.List;

import unnamed.BaseRecyclerAdapter2;
import unnamed.BaseViewHolder;
import unnamed.DensityUtil2;
import unnamed.HoneyMoonDetailFragment;
import unnamed.HoneyMoonViewModel;
import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.Logger5;
import androidx.lifecycle.Observer;
import unnamed.StatusBarUtil;
import androidx.lifecycle.ViewModelProviders;

public class HoneyMoonIndexActivity extends BaiheBaseActivity {

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_status)
    View statusView;
    @BindView(R.id.rv_honeymoon)
    RecyclerView rv_honeymoon;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.sv_content)
    NestedScrollView sv_content;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.v_title_bg)
    View v_title_bg;

    /**
     * Scoped to this activity through ViewModelProviders in onCreate; it must be assigned before
     * loadHoneyMoons runs, or that call throws.
     */
    HoneyMoonViewModel honeyMoonViewModel;

    /**
     * One handler serves both bound buttons: back closes the screen, and the action button starts
     * HoneyMoonCustomMadeActivity.
     */
    @OnClick({R.id.btn_back, R.id.btn_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_action:
                startActivity(new Intent(HoneyMoonIndexActivity.this, HoneyMoonCustomMadeActivity.class));
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_honey_moon_index);

        StatusBarUtil.setupStatusBar(getWindow());
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // The spacer is full width and exactly as tall as the status bar, so the content
        // below starts beneath it.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));

        // The title background spans the status bar plus a 44dp bar, so it paints behind both once
        // faded in. For example, a 72px status bar at density 3 gives 72 + 132 = 204px.
        v_title_bg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, statusBarHeight + DensityUtil2.dp2px(this, 44)));

        rv_honeymoon.setLayoutManager(new GridLayoutManager(this, 2));
        // With nested scrolling off, the grid moves with the outer NestedScrollView as one piece,
        // so the scroll listener sees the header and grid scroll together.
        rv_honeymoon.setNestedScrollingEnabled(false);

        // The cast picks NestedScrollView's own listener type for the lambda, which reports the
        // scroll offsets used for the fade.
        sv_content.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onContentScrolled(v, scrollX, scrollY, oldScrollX, oldScrollY));

        honeyMoonViewModel = ViewModelProviders.of(this).get(HoneyMoonViewModel.class);

        loadHoneyMoons();
    }

    // Fades the title bar in as the header image scrolls out of view.
    private void onContentScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The float ratio of scrolled distance to header height gives the fade: with a 600px
        // header, scrollY 300 gives 0.5, and scrollY 900 gives 1.5, which the next line caps at 1.
        float alpha = scrollY * 1.0f / iv_head.getHeight();
        alpha = alpha > 1 ? 1 : alpha;
        updateTitleAlpha(alpha);

        Logger5.debug("viewStatus", "ScrollY=" + scrollY);
    }

    private void updateTitleAlpha(float alpha) {
        // The back icon gets the same alpha as the title, together with white and black colours,
        // so it changes in step with the bar.
        setTintedDrawable(btn_back, R.drawable.back_white, alpha, Color.WHITE, Color.BLACK);
        v_title_bg.setAlpha(alpha);
        tv_title.setAlpha(alpha);
    }

    private void loadHoneyMoons() {
        // showLoadingPage also hides root, so nothing shows until the first result arrives.
        showLoadingPage();
        // The observer is tied to this activity's lifecycle. Each later emission hides the loading
        // page again and builds a fresh adapter.
        honeyMoonViewModel.getHoneyMoonList().observe(this, new Observer<List<HoneyMoonIndexModel>>() {
            @Override
            public void onChanged(List<HoneyMoonIndexModel> data) {
                hideLoadingPage();
                // A null or empty list hides the grid. The loading page is dismissed in both
                // branches.
                if (data != null && data.size() > 0){
                    rv_honeymoon.setVisibility(View.VISIBLE);
                    rv_honeymoon.setAdapter(new HoneyMoonIndexAdapter(HoneyMoonIndexActivity.this, data));
                }else{
                    rv_honeymoon.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "蜜月游首页";
    }

    @Override
    public void hideLoadingPage() {
        super.hideLoadingPage();
        root.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingPage() {
        root.setVisibility(View.GONE);
        super.showLoadingPage();
    }

    /**
     * The Context is used for sizing, image loading and starting the detail screen. It must be an
     * Activity, because the click handler casts it.
     */
    public static class HoneyMoonIndexAdapter extends BaseRecyclerAdapter2<HoneyMoonIndexModel, BaseViewHolder> {

        private Context context;

        public HoneyMoonIndexAdapter(Context context, List<HoneyMoonIndexModel> data) {
            super(R.layout.item_honeymoon_index, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, HoneyMoonIndexModel item) {

            ImageView iv_cover = helper.getView(R.id.iv_cover);
            // Each cell is half of the screen width minus 56dp of margins, and it is square. At
            // 1080px and density 3: (1080 - 168) / 2 = 456px.
            int itemWidth = (DensityUtil2.getScreenWidth(context) - DensityUtil2.dp2px(context, 56)) / 2;
            iv_cover.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));

            ImageLoader2.getInstance().displayImage(item.getBackground(), iv_cover, new ImageOptions().placeholder(R.drawable.default_loading_img)
                    .error(R.drawable.default_loading_img).roundedCorners(DensityUtil2.dp2px(context, 12)));
            helper.setText(R.id.tv_name, item.getName());
            helper.setText(R.id.tv_price, item.getPrice());


            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Items with a null or empty id are not clickable: no event is tracked and no
                    // screen opens.
                    if (!TextUtils.isEmpty(item.getId())) {
                        Analytics.trackEvent(context, "MiYue", "MiYueHome_XianLu", "蜜月首页_线路");

                        HoneyMoonDetailFragment fragment = new HoneyMoonDetailFragment();
                        fragment.setProductId(item.getId());
                        // The fragment goes through a static field, so it has to be set before
                        // startActivity for the container to find it.
                        FragmentContainerActivity.pendingFragment = fragment;
                        ((Activity) context).startActivity(new Intent(context, FragmentContainerActivity.class));
                    }
                }
            });
        }
    }
}
