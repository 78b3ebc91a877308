package com.torvara.android.view.weddingCelebration;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.model.wedding.WeddingBizWorksModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;
import com.torvara.android.view.common.ListRowAdapter;

import java.util.List;

/**
 * The celebration cases of a list screen, one row a case with its cover and name. The list is the
 * caller's, so pages appended to it show after notifyDataSetChanged.
 */
public class CaseListAdapter extends ListRowAdapter<WeddingBizWorksModel> {

    private WeddingCelebrationWorksParamModel param;

    public CaseListAdapter(Context context, List<? extends WeddingBizWorksModel> cases) {
        super(cases, context, R.layout.item_celebration_case);
    }

    /** The query the cases were loaded with. */
    public void setParam(WeddingCelebrationWorksParamModel param) {
        this.param = param;
    }

    public WeddingCelebrationWorksParamModel getParam() {
        return param;
    }

    @Override
    protected void bindRow(View convertView, WeddingBizWorksModel model) {
        ((TextView) convertView.findViewById(R.id.case_name)).setText(model.getName());
        Glide.with(context).load(model.getCover()).into((ImageView) convertView.findViewById(R.id.case_cover));
    }
}
