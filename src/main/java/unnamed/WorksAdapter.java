package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.torvara.android.widget.DxlImageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a works browser (PullToNextLayout): one page a work, its pictures one under the
 * other at the page's width. A page asks its work for the pictures when it is shown.
 */
public class WorksAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<WorkItem> items = new ArrayList<WorkItem>();

    public WorksAdapter(Context context, List<WorkItem> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /** The works after a reload, in place of the ones shown. */
    public void updateItems(List<WorkItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /** The next page of works, after the ones shown. */
    public void addItems(List<WorkItem> moreItems) {
        if (moreItems != null) {
            items.addAll(moreItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WorkItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RouteHost host = context instanceof RouteHost ? (RouteHost) context : null;
        getItem(position).loadImages(host, new WorkItem.ImagesCallback() {
            @Override
            public void onImages(List<String> imageUrls) {
                page.removeAllViews();
                for (String url : imageUrls) {
                    DxlImageLayout imageLayout = new DxlImageLayout(context);
                    page.addView(imageLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil2.getScreenWidth() * 3 / 4));
                    imageLayout.displayImage(url);
                }
            }
        });
        return page;
    }
}
