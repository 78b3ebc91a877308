package unnamed;

import com.torvara.android.model.more.City;
import com.torvara.android.model.task.OptionEntity;

import java.util.List;

/**
 * Callbacks for a chosen city, a chosen option and the loaded option list.
 */
public interface OptionSelectListener {
   //城市选中
   public void onCitySelected(City city);

    public void onOptionSelected(OptionEntity optionEntity);

    //选项初始化
    public void onOptionsLoaded(List<OptionEntity> optionEntities);
}
