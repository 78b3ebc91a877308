package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.baihe.activity.weddings.entity.detail.ProductInfo;

import java.util.List;

/**
 * The contents of a package, one row per product. ProductInfo carries no fields in this model
 * (see SellerDataConverter.toComplexParams), so a row has nothing to bind. A null list shows as
 * empty.
 */
public class WeddingGoodsDetailAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
    private Context context;
    private List<ProductInfo> products;

    public WeddingGoodsDetailAdapter(Context context, List<ProductInfo> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.item_simple_string, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder2 baseViewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }
}
