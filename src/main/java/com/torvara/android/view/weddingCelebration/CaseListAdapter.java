package com.torvara.android.view.weddingCelebration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.model.wedding.WeddingBizWorksModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationWorksParamModel;

import java.util.List;

/**
 * The celebration cases of a list screen, one row a case with its cover and name. The list is the
 * caller's, so pages appended to it show after notifyDataSetChanged.
 */
public class CaseListAdapter extends BaseAdapter {

    private final Context context;
    private final List<? extends WeddingBizWorksModel> cases;
    private WeddingCelebrationWorksParamModel param;

    public CaseListAdapter(Context context, List<? extends WeddingBizWorksModel> cases) {
        this.context = context;
        this.cases = cases;
    }

    /** The query the cases were loaded with. */
    public void setParam(WeddingCelebrationWorksParamModel param) {
        this.param = param;
    }

    public WeddingCelebrationWorksParamModel getParam() {
        return param;
    }

    @Override
    public int getCount() {
        return cases == null ? 0 : cases.size();
    }

    @Override
    public WeddingBizWorksModel getItem(int position) {
        return cases.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_celebration_case, parent, false);
        }
        WeddingBizWorksModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.case_name)).setText(model.getName());
        Glide.with(context).load(model.getCover()).into((ImageView) convertView.findViewById(R.id.case_cover));
        return convertView;
    }
}
