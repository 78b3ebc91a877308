/*
 * Rows are built in code, not inflated, so their whole look is set in onCreateViewHolder; binding
 * only sets the text and a click listener. The listener field is read when a row is tapped, so a
 * listener set after the rows were bound still gets the taps.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A menu of text rows, one row a label; a tap reports the position and the label (as item and as
 * text) to the click listener.
 */
public class MenuTextAdapter extends RecyclerView.Adapter<MenuTextAdapter.TextHolder> {

    private final Context context;
    private final List<String> items;
    private BizItemClickListener itemClickListener;

    public MenuTextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItemClickListener(BizItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#222222"));
        textView.setBackgroundColor(Color.WHITE);
        // 15 dp is turned into pixels for the current screen density and used above and below the
        // text; rows have no side padding.
        int padding = DensityUtil2.dip2px(context, 15);
        textView.setPadding(0, padding, 0, padding);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, so this leaves a 1 px gap under every row whatever the density.
        params.bottomMargin = 1;
        textView.setLayoutParams(params);
        return new TextHolder(textView);
    }

    @Override
    public void onBindViewHolder(final TextHolder holder, int position) {
        // The label is captured when the row is bound, the position only when it is tapped.
        final String label = items.get(position);
        holder.textView.setText(label);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.getAdapterPosition(), label, label);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called for it.
        return items == null ? 0 : items.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
