/*
 * Binds a city list into a nested three-column grid. The adapter is created on the first bind and
 * reused on later binds, so a recycled holder keeps one adapter and only refreshes its data. A
 * click on a city is forwarded to the outer listener with position 0 and the city's getNameCn()
 * value.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.bin.home.CityBaseInfo;
import com.torvara.android.bin.home.CityInfo;

import java.util.List;

public class CityViewHolder extends RecyclerView.ViewHolder implements Bindable<CityBaseInfo> {

    RecyclerView recyclerView;
    private Context context;
    private BizItemClickListener listener;

    public CityViewHolder(Context context, final BizItemClickListener listener, View itemView) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_disaster_city);
    }

    @Override
    public void bind(CityBaseInfo bizModel) {
        List<CityInfo> cityInfos = bizModel.getmDataList();
        CityAdapter adapter = (CityAdapter) recyclerView.getAdapter();
        // A null adapter means this holder's RecyclerView has never been bound, so the layout
        // manager and the click wrapper are set up only on this path.
        if (adapter == null) {
            adapter = new CityAdapter(context, cityInfos);
            adapter.setListener(new BizItemClickListener() {
                @Override
                public void onItemClick(int position, Object item, String type) {
                    // The item is cast to CityInfo, so CityAdapter must pass CityInfo objects as
                    // click items.
                    CityInfo info = (CityInfo) item;
                    if (CityViewHolder.this.listener != null) {
                        CityViewHolder.this.listener.onItemClick(0, info.getNameCn(), null);
                    }
                }
            });
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(cityInfos);
        }
    }

}
