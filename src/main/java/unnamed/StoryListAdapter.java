/*
 * Backs a list of stories. getView builds each row in code on first use: a cover image beside a
 * vertical block of subject and info text. It keeps these views in a ViewHolder tagged on the row,
 * so recycled rows are only rebound. The list is kept by reference, so after changing it the
 * caller must call notifyDataSetChanged. Covers load through the shared ImageLoader instance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.model.story.Story;

import java.util.List;

/**
 * 我的故事列表的行：封面、标题，以及照片数、评论数（本地草稿标为“草稿”）。
 */
public class StoryListAdapter extends BaseAdapter {

    private final Context context;
    private final List<Story> stories;

    public StoryListAdapter(Context context, List<Story> stories) {
        this.context = context;
        this.stories = stories;
    }

    @Override
    public int getCount() {
        return stories.size();
    }

    @Override
    public Object getItem(int position) {
        return stories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a story when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Sizes are converted once per new row: 10 dp of padding and an 80 dp square cover.
            int padding = DeviceUtils.dpToPixelSize(context, 10);
            int coverSize = DeviceUtils.dpToPixelSize(context, 80);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.cover = new ImageView(context);
            holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.cover, new LinearLayout.LayoutParams(coverSize, coverSize));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            holder.subject = new TextView(context);
            holder.subject.setTextSize(16);
            holder.info = new TextView(context);
            holder.info.setTextSize(12);
            texts.addView(holder.subject);
            texts.addView(holder.info);
            // Width 0 with weight 1 gives the text block all the width left beside the cover.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Story story = stories.get(position);
        // A null or empty subject shows a fixed placeholder title.
        holder.subject.setText(TextUtils.isEmpty(story.getSubject()) ? "未命名的故事" : story.getSubject());
        String info = story.getImageCount() + "张照片";
        // Drafts show the draft label in place of the comment count, e.g. "3张照片  草稿" rather than
        // "3张照片  5条评论".
        if (story.isDraft()) {
            info += "  草稿";
        } else {
            info += "  " + story.getCommentCount() + "条评论";
        }
        holder.info.setText(info);
        String cover = story.getCoverUrl();
        if (cover != null && !cover.startsWith("http") && !cover.contains("://")) {
            cover = "file://" + cover;
        }
        // It runs on every bind, so a recycled row's old cover is replaced by this story's.
        ImageLoader.getInstance().displayImage(cover, holder.cover);
        return convertView;
    }

    private static class ViewHolder {
        ImageView cover;
        TextView subject;
        TextView info;
    }
}
