package unnamed;

import android.content.Context;

import com.torvara.android.model.BizMode;

import java.util.List;

/**
 * The shops recommended beside a travel-photo shop: travel-photo shop rows ("4").
 */
public class TravelRecommendAdapter extends BizListAdapter {

    public TravelRecommendAdapter(Context context, List<BizMode> bizList) {
        super(context, bizList, "4");
    }
}
