/*
 * One letter group of the city picker. Each bind clears the row's ViewGroup and rebuilds it: a
 * grey letter header, then one TextView per city in the CityIndexModel. A tap on a city gives its
 * Chinese name to the listener.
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
import com.torvara.android.model.more.City;

/**
 * One letter of the city picker: the letter, then a row for each of its cities; a tap reports the
 * city's name.
 */
public class CityListHolder extends RecyclerView.ViewHolder implements Bindable<CityBaseInfo> {

    private final Context context;
    private final BizItemClickListener listener;

    public CityListHolder(Context context, BizItemClickListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void bind(CityBaseInfo item) {
        City.CityIndexModel group = (City.CityIndexModel) item.getmData();
        ViewGroup layout = (ViewGroup) itemView;
        // Holders are recycled, so old views are removed first. Without this, each rebind would
        // stack another header and set of cities under the last one.
        layout.removeAllViews();
        // A padding of 10dp, converted to pixels. The header uses half of it vertically, about 5dp
        // at that value.
        int padding = DensityUtil2.dip2px(context, 10);
        TextView letterView = new TextView(context);
        letterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        letterView.setTextColor(Color.parseColor("#8E8E8E"));
        letterView.setBackgroundColor(Color.parseColor("#f0f0f0"));
        letterView.setPadding(padding, padding / 2, padding, padding / 2);
        letterView.setText(group.getIndex());
        layout.addView(letterView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A group with no city list shows only its letter header.
        if (group.getCities() == null) {
            return;
        }
        for (final City city : group.getCities()) {
            TextView cityView = new TextView(context);
            cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cityView.setTextColor(Color.parseColor("#222222"));
            cityView.setPadding(padding, padding, padding, padding);
            cityView.setText(city.getNameCn());
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Position is always 0, and the city is passed as its name, not as the
                        // City object.
                        listener.onItemClick(0, city.getNameCn(), null);
                    }
                }
            });
            // New views are created for every city at each bind. Nothing is reused between binds.
            layout.addView(cityView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
