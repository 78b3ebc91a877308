/*
 * Reads a serialized seller from the "sellerInfo" argument and copies its comment and eleven
 * description strings into twelve fixed text views of the introduce layout. Nothing is
 * interactive: initListener is empty, and the only state is the seller read in initData.
 */
package com.torvara.android.baihe.fragment.banquet;

import android.widget.TextView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.model.WeddingBanquetSellerBean;

import unnamed.BaseFragment;

public class BanquetSellerIntroduceFragment extends BaseFragment{

    @BindView(R.id.tv_introduce)
    TextView tv_introduce;

    @BindView(R.id.caoping)
    TextView caoping;

    @BindView(R.id.caipin)
    TextView caipin;

    @BindView(R.id.tingchechang)
    TextView tingchechang;

    @BindView(R.id.mianfeiyuyue)
    TextView mianfeiyuyue;

    @BindView(R.id.shicaixinxian)
    TextView shicaixinxian;

    @BindView(R.id.fuwuzhoudao)
    TextView fuwuzhoudao;

    @BindView(R.id.jiushuiyouhui)
    TextView jiushuiyouhui;

    @BindView(R.id.daoxianxiangtan)
    TextView daoxianxiangtan;

    @BindView(R.id.jinchangfei)
    TextView jinchangfei;

    @BindView(R.id.tv_fuwufei)
    TextView tv_fuwufei;

    @BindView(R.id.kaipingfei)
    TextView kaipingfei;

    private WeddingBanquetSellerBean seller;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_banquet_seller_introduce;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null. Without the key, seller stays null and no text is set.
        seller = (WeddingBanquetSellerBean) getArguments().getSerializable("sellerInfo");
        // the base class draws the view before it reads the data: draw again with the seller
        initView2();
    }

    @Override
    protected void initView2() {
        if (seller != null) {
            // Each view gets the getter on its own line, whatever the view's field name. setText
            // replaces earlier text, so a repeat call with the same seller gives the same result.
            tv_introduce.setText(seller.getComment());
            caoping.setText(seller.getTurfDesc());
            caipin.setText(seller.getChurchDesc());
            tingchechang.setText(seller.getParkingDesc());
            mianfeiyuyue.setText(seller.getMarriageRoomDesc());
            shicaixinxian.setText(seller.getBringDrinksDesc());
            fuwuzhoudao.setText(seller.getDressRoomDesc());
            jiushuiyouhui.setText(seller.getDrinksDiscountDesc());
            daoxianxiangtan.setText(seller.getCoupleBreakfastDesc());
            jinchangfei.setText(seller.getEntryFeeDesc());
            tv_fuwufei.setText(seller.getServiceFeeDesc());
            kaipingfei.setText(seller.getOpenFeeDesc());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public Object getStatisticsKey() {
        // Fixed key that getStatisticsKey reports for this page.
        return "喜宴商家详情-品牌商家";
    }
}
