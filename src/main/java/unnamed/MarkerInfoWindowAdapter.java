package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import com.torvara.android.R;

/**
 * The info window of a place on the map: the marker's title (the place's name) above its snippet
 * (the address); a part that is empty is hidden.
 */
public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private final Context context;

    public MarkerInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View view = LayoutInflater.from(context).inflate(R.layout.info_window_layout, null);
        show((TextView) view.findViewById(R.id.info_window_name), marker.getTitle());
        show((TextView) view.findViewById(R.id.info_window_address), marker.getSnippet());
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow always gives the whole window.
        return null;
    }

    private void show(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }
}
