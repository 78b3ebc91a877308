package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationRelatedModel;
import com.torvara.android.view.common.ListRowAdapter;

import java.util.List;

/**
 * Celebration packages listed under a shop or a package: one row a package with its picture,
 * name and price. In HOT mode a recommended package carries the "推荐" mark; the OTHER type (the
 * shop's other packages) shows how many were sold. The list is the caller's, so appended pages
 * show after notifyDataSetChanged.
 */
public class RelatedListAdapter extends ListRowAdapter<WeddingCelebrationRelatedModel> {

    public enum Type {ALL, OTHER}

    public enum Mode {NORMAL, HOT}

    private Type type = Type.ALL;
    private Mode mode = Mode.NORMAL;

    public RelatedListAdapter(List<WeddingCelebrationRelatedModel> items, Context context) {
        super(items, context, R.layout.item_celebration_related);
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    protected void bindRow(View convertView, WeddingCelebrationRelatedModel model) {
        Glide.with(context).load(model.getCase_image_url()).into((ImageView) convertView.findViewById(R.id.related_image));
        String name = model.getCase_name();
        if (mode == Mode.HOT && "1".equals(model.getRecommendFlag())) {
            name = "推荐 " + name;
        }
        ((TextView) convertView.findViewById(R.id.related_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.related_price)).setText("¥" + model.getCase_price());
        TextView extra = (TextView) convertView.findViewById(R.id.related_extra);
        if (type == Type.OTHER) {
            extra.setVisibility(View.VISIBLE);
            extra.setText("已售 " + model.getSaleNum());
        } else {
            extra.setVisibility(View.GONE);
        }
    }
}
