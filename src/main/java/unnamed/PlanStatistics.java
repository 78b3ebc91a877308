package unnamed;

import android.text.TextUtils;

import com.torvara.android.baihe.activity.weddings.entity.detail.SeriesParamsBean;
import com.torvara.android.baihe.activity.weddings.entity.detail.WeddinDetailInfo;
import com.torvara.android.util.Analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * A package page's figures: the short attributes its header row shows, and the report of a viewed
 * package. Planning ("2") packages show their team; photography and travel photo show what is
 * shot. An attribute the package leaves empty is not shown.
 */
public class PlanStatistics {
    public static final PlanStatistics INSTANCE = new PlanStatistics();

    public void report(String sourceType, WeddinDetailInfo detail) {
        Analytics.reportSellerDetail("goods", detail.getGoodsId(), detail.getName(), Analytics.getTypeName(sourceType),
                String.valueOf(detail.getPrice()));
    }

    public static List<SeriesParamsBean> getSimpleAttrs(String type, WeddinDetailInfo detail) {
        List<SeriesParamsBean> attrs = new ArrayList<SeriesParamsBean>();
        if ("2".equals(type)) {
            add(attrs, "主持人", detail.getIs_teamHost());
            add(attrs, "摄影师", detail.getIs_teamPhoto());
            add(attrs, "摄像师", detail.getIs_teamVideo());
            add(attrs, "化妆师", detail.getIs_teamMakeup());
        } else {
            add(attrs, "拍摄时长", detail.getPhotoDuration());
            add(attrs, "底片", detail.getPhotoBaseNum());
            add(attrs, "精修", detail.getPhotoDesignNum());
            add(attrs, "服装", detail.getDressComment());
        }
        return attrs;
    }

    private static void add(List<SeriesParamsBean> attrs, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            attrs.add(new SeriesParamsBean(key, value));
        }
    }
}
