package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.baihe.activity.weddings.entity.UserCommentBean;
import com.torvara.android.baihe.customview.UserCommentView;

import java.util.List;

/**
 * The users' comments of a shop, one UserCommentView a row, over the caller's list (its changes
 * show after notifyDataSetChanged). The caller says whether a header goes above them; the comment
 * list has none of its own, so it is hidden unless asked for.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentHolder> {
    private List<UserCommentBean> comments;
    private boolean headerHidden = true;

    public CommentAdapter(List<UserCommentBean> comments) {
        this.comments = comments;
    }

    public boolean isHeaderHidden() {
        return headerHidden;
    }

    public void setHeaderHidden(boolean headerHidden) {
        this.headerHidden = headerHidden;
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserCommentView view = new UserCommentView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        UserCommentView view = (UserCommentView) holder.itemView;
        view.setUserCommentBean(comments.get(position), null, position);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        CommentHolder(UserCommentView itemView) {
            super(itemView);
        }
    }
}
