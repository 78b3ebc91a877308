/*
 * The top row of the city picker, with a fixed "current location" title above a city line. bind
 * reads the HeadInfo from the CityBaseInfo and sets the city line's text and tap action from its
 * state. The located city name goes to the BizItemClickListener. A retry goes to the item's
 * completion listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.bin.home.CityBaseInfo;
import com.torvara.android.bin.home.HeadInfo;

/**
 * The location row at the top of the city picker. Its HeadInfo says "0" while locating, "1" with the
 * located city (a tap picks it) and "2" when there is none yet (a tap asks the row's
 * CompletionListener to locate again).
 */
public class CityHeadHolder extends RecyclerView.ViewHolder implements Bindable<CityBaseInfo> {

    private final Context context;
    private final BizItemClickListener listener;
    private final TextView cityView;

    /**
     * itemView must be a ViewGroup. The two TextViews are added once here, and bind only changes
     * their text and click action.
     */
    public CityHeadHolder(Context context, BizItemClickListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        TextView titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleView.setTextColor(Color.parseColor("#8E8E8E"));
        titleView.setText("当前定位");
        cityView = new TextView(context);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cityView.setTextColor(Color.parseColor("#222222"));
        int padding = DensityUtil2.dip2px(context, 10);
        titleView.setPadding(padding, padding, padding, 0);
        cityView.setPadding(padding, padding, padding, padding);
        ((ViewGroup) itemView).addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup) itemView).addView(cityView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bind(final CityBaseInfo item) {
        final HeadInfo info = (HeadInfo) item.getmData();
        // A missing HeadInfo counts as state "2", so the row offers a retry.
        final String state = info == null ? "2" : info.getIsLocSucess();
        if ("0".equals(state)) {
            cityView.setText("正在定位...");
        } else if ("1".equals(state)) {
            cityView.setText(info.getIsLogCityName());
        } else {
            cityView.setText("定位失败，点击重新定位");
        }
        // The listener is replaced on every bind, so a tap always uses the state and item of the
        // latest bind. In state "0" the tap does nothing.
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(state)) {
                    if (listener != null) {
                        // Reports position 0 with the city name as a String, not as a CityInfo.
                        listener.onItemClick(0, info.getIsLogCityName(), null);
                    }
                } else if ("2".equals(state) && item.getmOnResLocLinsener() != null) {
                    // The retry runs only if the item carries a completion listener. Otherwise the
                    // tap is ignored.
                    item.getmOnResLocLinsener().onComplete();
                }
            }
        });
    }
}
