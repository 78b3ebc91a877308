/*
 * Wires a BanquetGoodsActivity to its inflated layout. The constructor looks up each view by
 * resource id under source, stores it into the activity's fields, and attaches click listeners
 * that all forward to the activity's single onClick(View). Seven clickable views are also kept in
 * this object's own fields so that unbind() can later detach their listeners. unbind() may run
 * only once after construction; it nulls every bound field on the activity and then clears those
 * listeners.
 */
package com.torvara.android.baihe.activity.banquet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.widget.NewVideoBanner;
import com.torvara.android.widget.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BanquetGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind(); a null value marks the bindings as already
     * released.
     */
    private BanquetGoodsActivity target;

    /**
     * Clickable views kept only so unbind() can remove their listeners. The activity has no fields
     * for the seller, call, service and order buttons, so these references are the only handle on
     * them here.
     */
    private View headSellerView;
    private View shareView;
    private View backView;
    private View sellerView;
    private View callView;
    private View serviceView;
    private View orderView;

    /**
     * Any id missing from source makes the lookup throw IllegalStateException, with the quoted
     * field description in the message, so the layout must contain every id below.
     * findRequiredViewAsType also fails when the view is not of the requested class.
     */
    public BanquetGoodsActivity_ViewBinding(BanquetGoodsActivity target, View source) {
        this.target = target;

        target.statusBar = Utils.findRequiredView(source, R.id.v_status, "field 'statusBar'");
        target.imgCountTv = Utils.findRequiredViewAsType(source, R.id.tv_image_count, "field 'imgCountTv'", TextView.class);
        target.videoIv = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'videoIv'", ImageView.class);
        target.titleBgView = Utils.findRequiredView(source, R.id.v_title_bg, "field 'titleBgView'");
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.contentSv = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'contentSv'", NestedScrollView.class);
        target.basicLayout = Utils.findRequiredViewAsType(source, R.id.rl_basic, "field 'basicLayout'", RelativeLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'topLayout'", LinearLayout.class);
        
        // One View is used three ways: cast and stored on the activity, remembered here for
        // unbind(), and given a click listener. The same pattern repeats for the share and back
        // buttons.
        View view = Utils.findRequiredView(source, R.id.btn_head_seller, "field 'headSellerBtn' and method 'onClick'");
        target.headSellerBtn = Utils.castView(view, R.id.btn_head_seller, "field 'headSellerBtn'", LinearLayout.class);
        headSellerView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a quick
        // double tap reaches onClick once. The listener captures the constructor's target
        // parameter, not this object's field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'shareBtn' and method 'onClick'");
        target.shareBtn = Utils.castView(view, R.id.btn_share, "field 'shareBtn'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
        target.backBtn = Utils.castView(view, R.id.btn_back, "field 'backBtn'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sellerLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_seller_logo, "field 'sellerLogoIv'", RoundedImageView.class);
        target.videoBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'videoBanner'", NewVideoBanner.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        target.sellerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'sellerNameTv'", TextView.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'countTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTv'", TextView.class);
        target.priceEndTv = Utils.findRequiredViewAsType(source, R.id.tv_price_end, "field 'priceEndTv'", TextView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTv'", TextView.class);
        target.addressBtn = Utils.findRequiredViewAsType(source, R.id.btn_address, "field 'addressBtn'", LinearLayout.class);
        target.titleBgView1 = Utils.findRequiredView(source, R.id.v_title_bg1, "field 'titleBgView1'");
        target.goodsRv = Utils.findRequiredViewAsType(source, R.id.rv_banquet_goods, "field 'goodsRv'", RecyclerView.class);
        
        // These four buttons only need a click handler, so no cast or activity field is set.
        // onClick has to tell all seven clickable views apart by their ids.
        view = Utils.findRequiredView(source, R.id.btn_seller, "method 'onClick'");
        sellerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_call, "method 'onClick'");
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_service, "method 'onClick'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_order, "method 'onClick'");
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the field into a local before clearing it, so the rest of the method can still
        // reach the activity while a second call sees null and fails fast.
        BanquetGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBar = null;
        target.imgCountTv = null;
        target.videoIv = null;
        target.titleBgView = null;
        target.refreshLayout = null;
        target.contentSv = null;
        target.basicLayout = null;
        target.topLayout = null;
        target.headSellerBtn = null;
        target.shareBtn = null;
        target.backBtn = null;
        target.sellerLogoIv = null;
        target.videoBanner = null;
        target.nameTv = null;
        target.sellerNameTv = null;
        target.countTv = null;
        target.priceTv = null;
        target.priceEndTv = null;
        target.addressTv = null;
        target.addressBtn = null;
        target.titleBgView1 = null;
        target.goodsRv = null;

        // The listeners hold the activity through the captured constructor parameter, so nulling
        // fields alone would not release it; detaching each listener breaks that link.
        headSellerView.setOnClickListener(null);
        headSellerView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        backView.setOnClickListener(null);
        backView = null;
        sellerView.setOnClickListener(null);
        sellerView = null;
        callView.setOnClickListener(null);
        callView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        orderView.setOnClickListener(null);
        orderView = null;
    }
}
