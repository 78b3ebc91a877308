/*
 * Shows one flight's departure city, departure time and airport, flight, and arrival city, time
 * and airport. onCreateContentView inflates the layout, caches the five text views in fields, and
 * binds the FlightModel stored under the "model" argument when arguments exist. showFlight rebinds
 * a new model later, so it must only be called after onCreateContentView has filled the view
 * fields.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.honeymoon.FlightModel;

public class FlightInfoFragment extends BaseFragment2 {

    private TextView leaveCityView;

    private TextView leaveTimeView;

    private TextView flightView;

    private TextView targetCityView;

    private TextView targetTimeView;

    /**
     * Time and airport share one view, separated by a newline, so a time of "08:30" and an airport
     * "T2" display on two lines as "08:30" then "T2".
     */
    private void bindFlight(FlightModel model) {
        leaveCityView.setText(model.getSourceCity());
        leaveTimeView.setText(model.getSourceTime() + "\n" + model.getSourceAirport());
        flightView.setText(model.getFlight());
        targetCityView.setText(model.getTargetCity());
        targetTimeView.setText(model.getTargetTime() + "\n" + model.getTargetAirport());
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // resolved against the container.
        View rootView = inflater.inflate(R.layout.item_honey_moon_flight, null);
        leaveCityView = (TextView) rootView.findViewById(R.id.tv_leave_city);
        leaveTimeView = (TextView) rootView.findViewById(R.id.tv_leave_time);
        flightView = (TextView) rootView.findViewById(R.id.tv_flight);
        targetCityView = (TextView) rootView.findViewById(R.id.tv_target_city);
        targetTimeView = (TextView) rootView.findViewById(R.id.tv_target_time);
        Bundle bundle = getArguments();
        if (bundle != null) {
            FlightModel model = (FlightModel) bundle.getSerializable("model");
            bindFlight(model);
        }
        return rootView;
    }

    public void showFlight(FlightModel model) {
        bindFlight(model);
    }

    @Override
    public Object getPageName() {
        return "ItemFlightFragments";
    }
}
