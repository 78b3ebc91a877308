package unnamed;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.model.social.TopicPlate;

import java.util.List;

/**
 * 论坛主题列表: one row per thread, its subject (marked when it is a digest thread) and below it the
 * author, the time of the last post and the reply and view counts. The adapter reads the passed
 * list itself, so changes to it show after notifyDataSetChanged.
 */
public class TopicPlateAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<TopicPlate> topics;

    public TopicPlateAdapter(BaseActivity activity, List<TopicPlate> topics) {
        this.activity = activity;
        this.topics = topics;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
            row.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.subjectView = new TextView(activity);
            holder.subjectView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.subjectView.setTextColor(Color.parseColor("#333333"));
            holder.subjectView.setMaxLines(2);
            holder.subjectView.setEllipsize(TextUtils.TruncateAt.END);
            holder.infoView = new TextView(activity);
            holder.infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.infoView.setTextColor(Color.parseColor("#999999"));
            holder.infoView.setSingleLine(true);
            row.addView(holder.subjectView);
            row.addView(holder.infoView);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TopicPlate topic = topics.get(position);
        String subject = Html.fromHtml(topic.getSubject() == null ? "" : topic.getSubject()).toString();
        // digest "0" or empty: an ordinary thread
        if (!TextUtils.isEmpty(topic.getDigest()) && !"0".equals(topic.getDigest())) {
            subject = "[精华] " + subject;
        }
        holder.subjectView.setText(subject);

        String lastpost = topic.getLastpost() == null ? "" : topic.getLastpost();
        if (DateFormatter.isTimestamp(lastpost)) {
            lastpost = DateFormatter.formatTimestamp(lastpost);
        } else {
            lastpost = Html.fromHtml(lastpost).toString();
        }
        holder.infoView.setText(topic.getAuthor() + "  " + lastpost + "  " + topic.getReplies() + "回复  "
                + topic.getViews() + "浏览");
        return convertView;
    }

    private static class ViewHolder {
        TextView subjectView;
        TextView infoView;
    }
}
