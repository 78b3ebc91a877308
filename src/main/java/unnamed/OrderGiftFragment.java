package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvara.android.R;
import com.torvara.android.widget.DxlLoadingLayout;

/**
 * The order gift (订单礼) page that NewMyFragment opens in FragmentContainerActivity when the
 * current city runs no order gift activity (checkActivity answered a code other than "1"); with
 * an activity, OrderGiftMainActivity opens instead.
 */
public class OrderGiftFragment extends BaseFragment2 {

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DxlLoadingLayout loadingLayout = new DxlLoadingLayout(inflater.getContext());
        loadingLayout.showNoDataView(R.drawable.hs_gift_pic_none, "当前城市暂无订单礼活动", "");
        return loadingLayout;
    }

    @Override
    public Object getPageName() {
        return "订单礼";
    }
}
