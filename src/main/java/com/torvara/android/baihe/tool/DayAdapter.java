/*
 * Renders one month's cells as a grid of LuckyDay items and reports cell taps. onBindViewHolder
 * stores the month index and cell index on the item view as tags and styles it by the cell's type:
 * 1 blank, 0 ordinary, 3 selected, 4 past. The holder's click handler reads those tags back and
 * hands them to listener. MonthAdapter creates one instance per bound month and relays its
 * callback outward.
 */
package com.torvara.android.baihe.tool;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.more.LuckyDay;

import java.util.List;

import androidx.core.content.ContextCompat;

public class DayAdapter extends RecyclerView.Adapter<DayAdapter.DayViewHolder> {

    /**
     * Held per DayAdapter instance. It receives the clicks of this month grid only.
     */
    private OnDateClickListener listener;
    private List<LuckyDay> days;
    private Context context;

    public DayAdapter(Context context, List<LuckyDay> days) {
        this.context = context;
        this.days = days;
    }

    public void onBindViewHolder(DayViewHolder holder, int position) {
        LuckyDay date = this.days.get(position);
        // The tags carry the month index and cell index for the holder's click handler. The cell
        // index includes the leading blanks, matching how onDayClick indexes getLuckyDays.
        holder.itemView.setTag(R.id.tag_parent_pos, date.getParentPos());
        holder.itemView.setTag(R.id.tag_pos, position);
        // Blank (1) and past (4) cells have clicks switched off, so only ordinary and selected
        // cells reach onClick.
        switch (date.getType()) {
            case 1:
                holder.dayText.setText("");
                holder.descText.setText("");
                holder.itemView.setClickable(false);
                break;
            case 0:
                holder.dayText.setText(String.valueOf(date.getDay()));
                // desc is "" or, after bindLuckyDays, "吉日".
                holder.descText.setText(date.getDesc());
                holder.descText.setTextColor(Color.parseColor("#FFFF003F"));
                holder.dayText.setTextColor(Color.parseColor("#FF222222"));
                break;
            case 3:
                holder.dayText.setText(String.valueOf(date.getDay()));
                holder.descText.setText(date.getDesc());
                // Only the selected state takes its text colours from resources.
                holder.dayText.setTextColor(ContextCompat.getColor(context, R.color.white));
                holder.descText.setTextColor(ContextCompat.getColor(context, R.color.white));
                // The selected state adds the shape_calendar background behind the day and desc
                // texts.
                holder.backgroundView.setBackgroundResource(R.drawable.shape_calendar);
                break;
            case 4:
                holder.itemView.setClickable(false);
                holder.dayText.setText(String.valueOf(date.getDay()));
                holder.descText.setText("");
                holder.dayText.setTextColor(Color.parseColor("#FFC5C5C5"));
                break;
        }
    }

    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_date, parent, false);
        return new DayViewHolder(view);
    }

    public int getItemCount() {
        // A null list counts as an empty month.
        return this.days == null ? 0 : this.days.size();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView dayText;
        TextView descText;
        LinearLayout backgroundView;

        DayViewHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, set once at creation; the positions come from
            // the view's tags, so they are those of the last bind.
            itemView.setOnClickListener(this);
            this.dayText = itemView.findViewById(R.id.tv_date);
            this.descText = itemView.findViewById(R.id.tv_desc);
            this.backgroundView = itemView.findViewById(R.id.ll_date);

        }

        public void onClick(View v) {
            // A callback fires only when a listener is set and the view has been bound with both
            // tags; the boxed Integer tags are unboxed into the int parameters.
            if (listener != null && v != null && v.getTag(R.id.tag_parent_pos) != null && v.getTag(R.id.tag_pos) != null) {
                listener.onDateClick((Integer) v.getTag(R.id.tag_parent_pos), (Integer) v.getTag(R.id.tag_pos));
            }
        }
    }

    /**
     * Implemented inside MonthAdapter, which forwards each tap to its own OnDayClickListener.
     */
    public interface OnDateClickListener {
        void onDateClick(int parentPos, int pos);
    }

}
