/*
 * Backs a drag-and-drop grid that edits a story's photo list in place: every move and deletion
 * changes the story's own list, and one add cell follows the photos. Selection is a set of photo
 * objects rather than positions, so it stays correct across reordering. The cover is also held as
 * a photo object and written back as an index after each move and in commitChanges. deleteSelected
 * leaves the cover index and image count stale, so commitChanges must follow it to set them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.model.story.Story;
import com.torvara.android.model.story.StoryPhoto;
import com.torvara.android.widget.draggridview.DragGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 故事照片管理的格子：故事的照片（可拖动换位）后跟一个“添加”格（其 item 为 null）。选择模式下点照片切换选中，
 * deleteSelected 删去选中的照片；commitChanges 清掉选中，并让封面仍指向原来那张照片（它被删时指向第一张）。
 */
public class PhotoManageAdapter extends BaseAdapter implements DragGridView.DragGridAdapter {

    private final Context context;
    private final Story story;
    /**
     * Holds photos, not positions, so a selection still marks the same pictures after a drag.
     */
    private final Set<StoryPhoto> selected = new HashSet<StoryPhoto>();
    /**
     * The cover is kept as a photo so that its index can be found again after moves and deletions.
     */
    private StoryPhoto coverPhoto;

    public PhotoManageAdapter(Context context, Story story) {
        this.context = context;
        this.story = story;
        List<StoryPhoto> photos = story.getStoryPhotos();
        int cover = story.getCoverIndex();
        // A cover index outside the list leaves no cover photo, and commitChanges then sets the
        // cover index to 0.
        coverPhoto = cover >= 0 && cover < photos.size() ? photos.get(cover) : null;
    }

    public void toggleSelection(int position) {
        StoryPhoto photo = story.getStoryPhotos().get(position);
        // remove returns false when the photo was not selected, so the tap adds it instead. A
        // second tap on the same photo removes it. position must be a photo's position, not the
        // add cell's, or get throws.
        if (!selected.remove(photo)) {
            selected.add(photo);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void deleteSelected() {
        // Removes by object through a copy of the set. The cover index and image count stay as
        // they were until commitChanges.
        story.getStoryPhotos().removeAll(new ArrayList<StoryPhoto>(selected));
        selected.clear();
        notifyDataSetChanged();
    }

    public void commitChanges() {
        selected.clear();
        // If the cover photo was deleted, or there was none, indexOf gives -1 and the cover falls
        // back to index 0, even when the list is now empty.
        int cover = story.getStoryPhotos().indexOf(coverPhoto);
        story.setCoverIndex(cover < 0 ? 0 : cover);
        // The stored count follows the list size left after deletions.
        story.setImageCount(story.getStoryPhotos().size());
        notifyDataSetChanged();
    }

    @Override
    public void reorderItems(int fromPosition, int toPosition) {
        List<StoryPhoto> photos = story.getStoryPhotos();
        // The add cell stays last: nothing moves onto or off it.
        if (fromPosition >= photos.size() || toPosition >= photos.size()) {
            return;
        }
        // Taking the photo out and inserting it at toPosition moves it: from 0 to 2 in [A,B,C],
        // remove gives [B,C] and add gives [B,C,A].
        photos.add(toPosition, photos.remove(fromPosition));
        // The cover index is looked up again from the cover photo so it still names the same
        // picture. When no cover photo is in the list, the index is left unchanged.
        int cover = photos.indexOf(coverPhoto);
        if (cover >= 0) {
            story.setCoverIndex(cover);
        }
    }

    @Override
    public int getCount() {
        // One extra cell for adding, so an empty story still shows the add cell.
        return story.getStoryPhotos().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        List<StoryPhoto> photos = story.getStoryPhotos();
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Four cells across: the parent's width divided by 4, or the screen width when the parent
        // has not been measured yet (width 0).
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : DeviceUtils.getScreenWidth() / 4;
        FrameLayout cell = new FrameLayout(context);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        List<StoryPhoto> photos = story.getStoryPhotos();
        // The position just after the last photo is the add cell. It gets no click listener here.
        if (position == photos.size()) {
            TextView add = new TextView(context);
            add.setText("+");
            add.setTextSize(36);
            add.setGravity(Gravity.CENTER);
            cell.addView(add, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return cell;
        }
        StoryPhoto photo = photos.get(position);
        String uri = photo.getDisplayUrl();
        if (uri != null && !uri.contains("://")) {
            uri = "file://" + uri;
        }
        ImageLoader.getInstance().displayImage(uri, image);
        // A selected photo gets a translucent overlay with a check mark across the whole cell.
        if (selected.contains(photo)) {
            TextView mark = new TextView(context);
            mark.setText("✓");
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0x88000000);
            mark.setGravity(Gravity.CENTER);
            cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return cell;
    }
}
