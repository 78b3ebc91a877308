package unnamed;

import com.torvara.android.model.more.City;
import com.torvara.android.model.task.OptionEntity;

/**
 * The option grid of a city question: a tap checks that city alone and reports it as a City (the option's text is
 * the city name, its id the city's short name).
 */
public class CitySelectAdapter extends SingleCheckTagAdapter {

    @Override
    protected void report(OptionEntity item) {
        City city = new City();
        city.setNameCn(item.getText());
        city.setShortName(item.getId());
        selectionListener.onCitySelected(city);
    }
}
