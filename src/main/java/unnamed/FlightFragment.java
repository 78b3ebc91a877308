/*
 * Draws flight rows into a vertical LinearLayout made in code. setModel may come before or after
 * the view exists. If it comes before, the model waits for onCreateContentView; if after, the rows
 * are redrawn at once. A model always takes precedence over the cache, even when it has no
 * flights.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.cachebean.HoneyMoonCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.honeymoon.FlightModel;
import com.torvara.android.model.overseaswedding.OverseasWeddingModel;

import java.util.List;

/**
 * The flights section of a detail page, one row per flight. An overseas wedding gives its flights as
 * lines of text (setModel); without a model the flights are those of the honeymoon in the honeymoon
 * cache (tag "b1"), grouped by trip, each flight drawn as FlightInfoFragment draws one.
 */
public class FlightFragment extends BaseFragment2 {
    private OverseasWeddingModel model;
    private LinearLayout container;

    public void setModel(OverseasWeddingModel model) {
        this.model = model;
        if (container != null) {
            showFlights(LayoutInflater.from(container.getContext()));
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new LinearLayout(inflater.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        showFlights(inflater);
        return container;
    }

    private void showFlights(LayoutInflater inflater) {
        // Clearing first keeps a redraw from doubling the rows.
        container.removeAllViews();
        if (model != null) {
            // A model with no flight list shows nothing; it does not fall back to the cache.
            if (model.getFlightModels() == null) {
                return;
            }
            for (String flight : model.getFlightModels()) {
                TextView row = new TextView(inflater.getContext());
                row.setText(flight);
                container.addView(row);
            }
            return;
        }
        HoneyMoonCacheBean cache = (HoneyMoonCacheBean) ViewCacheManager.getCacheFromTag("b1");
        // No cache entry, or no flights in it, leaves the section empty.
        if (cache == null || cache.getFlightModels() == null) {
            return;
        }
        // Trips are flattened: the flights of each trip follow one another with no separator, so
        // two trips of two flights give four rows.
        for (List<FlightModel> trip : cache.getFlightModels()) {
            for (FlightModel flight : trip) {
                // Inflated with the container as parent but not attached, so its layout params
                // apply; addView then attaches it below the earlier rows.
                View row = inflater.inflate(R.layout.item_honey_moon_flight, container, false);
                ((TextView) row.findViewById(R.id.tv_leave_city)).setText(flight.getSourceCity());
                ((TextView) row.findViewById(R.id.tv_leave_time)).setText(flight.getSourceTime() + "\n" + flight.getSourceAirport());
                ((TextView) row.findViewById(R.id.tv_flight)).setText(flight.getFlight());
                ((TextView) row.findViewById(R.id.tv_target_city)).setText(flight.getTargetCity());
                ((TextView) row.findViewById(R.id.tv_target_time)).setText(flight.getTargetTime() + "\n" + flight.getTargetAirport());
                container.addView(row);
            }
        }
    }

    @Override
    public Object getPageName() {
        return "FlightFragment";
    }
}
