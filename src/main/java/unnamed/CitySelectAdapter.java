package unnamed;

import android.view.View;

import com.torvara.android.R;
import com.torvara.android.model.more.City;
import com.torvara.android.model.task.OptionEntity;

/**
 * The option grid of a city question: a tap checks that city alone and reports it as a City (the option's text is
 * the city name, its id the city's short name).
 */
public class CitySelectAdapter extends TagMenuAdapter {

    @Override
    protected void convert(final BaseViewHolder holder, final OptionEntity item) {
        super.convert(holder, item);
        View itemTv = holder.getView(R.id.tv_tag);
        itemTv.setOnClickListener(v -> select(item));
    }

    private void select(OptionEntity item) {
        for (OptionEntity opt : data) {
            opt.setCheck(opt == item);
        }
        if (selectionListener != null) {
            City city = new City();
            city.setNameCn(item.getText());
            city.setShortName(item.getId());
            selectionListener.onCitySelected(city);
        }
        notifyDataSetChanged();
    }
}
