/*
 * Shows each MenuChildInfo of the list as one RecyclerView row: a plain TextView made in code,
 * holding the group's dish names joined by line breaks. The list is read by position each time a
 * row is bound.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.model.hotel.MenuChildInfo;

import java.util.List;

/**
 * The dishes of one menu series, a row a group: the group's dishes one under another. The menu's
 * type ("1", "2" or other) decides only the count shown above the list, not the rows.
 */
public class MenuDishAdapter extends RecyclerView.Adapter<MenuDishAdapter.GroupHolder> {
    private Context context;
    private List<MenuChildInfo> groups;

    public MenuDishAdapter(Context context, List<MenuChildInfo> groups, String type) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Full width with wrap-content height, so a row grows with its group's number of dishes.
        TextView dishes = new TextView(context);
        dishes.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GroupHolder(dishes);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        List<String> content = groups.get(position).getContent();
        StringBuilder dishes = new StringBuilder();
        if (content != null) {
            for (String dish : content) {
                // A break goes before every dish but the first, so ["Fish", "Soup"] gives
                // "Fish\nSoup" with no trailing break.
                if (dishes.length() > 0) {
                    dishes.append('\n');
                }
                dishes.append(dish);
            }
        }
        // A null content list sets empty text, which also clears whatever a recycled holder showed
        // before.
        holder.dishes.setText(dishes);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView dishes;

        GroupHolder(TextView itemView) {
            super(itemView);
            this.dishes = itemView;
        }
    }
}
