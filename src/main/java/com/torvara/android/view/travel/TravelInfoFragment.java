/*
 * Shows the bottom page of a travel package's detail: one text view whose contents depend on the
 * selected tab, filled from the SeriesDetail that TravelDetailFragment passes in through
 * setDetail. The detail and the views may be ready in either order. Both createContentView and
 * setDetail therefore redraw with the remembered currentTab, and switchTab only records the index
 * until the views exist.
 */
package com.torvara.android.view.travel;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.apihepler.TravelApi;

import unnamed.BaseFragment2;

/**
 * The bottom page of a travel package's detail, with two tabs: what the package contains (tab 0)
 * and the shop with its phone (tab 1). The indicator at the top goes back to the package.
 */
public class TravelInfoFragment extends BaseFragment2 {

    View bottomPageIndicator;
    private TextView contentTab;
    private TextView bizTab;
    private TextView textView;
    private TravelApi.SeriesDetail detail;
    /**
     * The selected tab, 0 until a tab is tapped. It is kept even while there are no views, so the
     * first draw uses it.
     */
    private int currentTab;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_info, container, false);
        bottomPageIndicator = view.findViewById(R.id.travel_info_bottom_indicator);
        contentTab = (TextView) view.findViewById(R.id.travel_info_tab_content);
        bizTab = (TextView) view.findViewById(R.id.travel_info_tab_biz);
        textView = (TextView) view.findViewById(R.id.travel_info_text);
        bottomPageIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TravelDetailActivity) getActivity()).hideInfoPanel();
            }
        });
        contentTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });
        bizTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        // Draws the remembered tab, including any detail that setDetail delivered before the view
        // existed.
        switchTab(currentTab);
        return view;
    }

    void setDetail(TravelApi.SeriesDetail detail) {
        this.detail = detail;
        switchTab(currentTab);
    }

    public void switchTab(int index) {
        currentTab = index;
        // Before createContentView the views are null, so only the index is stored and the drawing
        // waits for the view.
        if (textView == null) {
            return;
        }
        // The selected tab gets the accent colour and the other gets dark grey. An index other
        // than 0 or 1 greys both tabs but still falls to the shop branch below.
        contentTab.setTextColor(index == 0 ? Color.parseColor("#ddaa66") : Color.parseColor("#333333"));
        bizTab.setTextColor(index == 1 ? Color.parseColor("#ddaa66") : Color.parseColor("#333333"));
        // With no detail yet the text is cleared, so neither tab shows stale contents.
        if (detail == null) {
            textView.setText("");
        } else if (index == 0) {
            // One content item per line; for example, ["A","B"] shows "A\nB".
            textView.setText(TextUtils.join("\n", detail.contents));
        } else {
            String phone = detail.detail.getThird_call();
            // The phone line is added only when third_call is non-empty; otherwise the shop name
            // appears alone.
            textView.setText(detail.detail.getBizName() + (TextUtils.isEmpty(phone) ? "" : "\n电话：" + phone));
        }
    }

    @Override
    public Object getPageName() {
        return "TravelInfoFragment";
    }
}
