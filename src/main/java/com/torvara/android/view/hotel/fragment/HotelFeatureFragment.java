/*
 * Shows the hotel's selling point, description and feature tags from the HotelInfo passed in the
 * host activity's intent under "hotel". initData reads that object and sends a detail-view
 * analytics event. It reveals the selling-point views only when there is text, then fills the tag
 * layout through a show-only adapter.
 */
package com.torvara.android.view.hotel.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.bin.hotel.FeaturesInfo;
import com.torvara.android.cachebean.HotelInfo;
import com.torvara.android.widget.flexbox.HotelStringTagView;
import com.torvara.android.widget.flexbox.TagFlowLayout;

import java.util.List;

import unnamed.BaseFragment;
import com.torvara.android.util.Analytics;
import unnamed.JsonUtils;
import unnamed.TagAdapter;

public class HotelFeatureFragment extends BaseFragment {

    @BindView(R.id.flow_layout)
    TagFlowLayout flow_layout;
    @BindView(R.id.tv_describe)
    TextView tv_describe;
    @BindView(R.id.tv_md_content)
    View tv_md_content;
    @BindView(R.id.tv_sel)
    TextView tv_sel;
    @BindView(R.id.v_ts)
    View v_ts;
    /**
     * Read from the intent extra each time initData runs.
     */
    private HotelInfo hotelInfo;

    @Override
    protected void initView2() {

    }

    @Override
    protected void initData() {
        List<FeaturesInfo> features = null;
        Intent in = getActivity().getIntent();
        if (in != null) {
          hotelInfo = (HotelInfo) in.getSerializableExtra("hotel");
          // The price range is sent as paymin, a dash, then paymax, so 3000 and 5000 become
          // "3000-5000".
          Analytics.INSTANCE.trackDetail(hotelInfo.getDetal_souce(), "" + hotelInfo.getId(),
                  hotelInfo.getName(), "1",
                  hotelInfo.getPaymin() + "-" + hotelInfo.getPaymax());
          List<JSONObject> jsonObjects = hotelInfo.getFeatures();
          if (!TextUtils.isEmpty(hotelInfo.getSellingpoint())) {
              // The selling-point container and v_ts keep their layout visibility unless a selling
              // point exists. The text is wrapped in double quotes.
              tv_md_content.setVisibility(View.VISIBLE);
              v_ts.setVisibility(View.VISIBLE);
              tv_sel.setText("\"" + hotelInfo.getSellingpoint() + "\"");
          }
          // Features are held as generic JSON objects, so they are written out and parsed again as
          // FeaturesInfo. With no features, the list stays null.
          String jsonStrings = JSON.toJSONString(jsonObjects);
          if (jsonObjects != null ) {
              features= JsonUtils.parseArray(jsonStrings, FeaturesInfo.class);
          }
          tv_describe.setText(hotelInfo.getDescription());
        }
        // The adapter is set even when features is null or the intent was missing.
        TagAdapter<HotelStringTagView, FeaturesInfo> adapter = new HotelTagAdapter(getContext(), features, 0);
        adapter.setMode(TagAdapter.MODE_SHOW);
        flow_layout.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel_layout;
    }

    @Override
    public Object getStatisticsKey() {
        return "酒店特色";
    }
}
