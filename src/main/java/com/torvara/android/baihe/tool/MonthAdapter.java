/*
 * Lists months as rows, each with a title and a nested seven-column day grid. Every bind builds a
 * new grid layout manager and a new DayAdapter for that month's cells, so rebinding a row after
 * notifyItemChanged shows the cells' current types. The DayAdapter's callback is forwarded to this
 * adapter's listener with the same parentPos and pos.
 */
package com.torvara.android.baihe.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

import java.util.List;

import unnamed.LuckyDayGroup;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.MonthViewHolder> {

    /**
     * Held per MonthAdapter instance. It receives the day clicks of this adapter only.
     */
    private OnDayClickListener listener;
    private List<LuckyDayGroup> months;
    private Context context;

    public MonthAdapter(Context context, List<LuckyDayGroup> months) {
        this.context = context;
        this.months = months;
    }

    public void onBindViewHolder(MonthViewHolder holder, int position) {
        holder.titleText.setText(this.months.get(position).getName());
        // Seven columns give one week per row; vertical scrolling is turned off so the nested grid
        // does not scroll inside the outer list, and auto-measure lets it size itself to all its
        // rows.
        RecyclerView.LayoutManager manager = new GridLayoutManager(this.context, 7) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setAutoMeasureEnabled(true);
        DayAdapter adapter = new DayAdapter(this.context, this.months.get(position).getLuckyDays());
        adapter.setOnDateClickListener(new DayAdapter.OnDateClickListener() {
            public void onDateClick(int parentPos, int pos) {
                // The listener is read at tap time, so one set after binding still receives
                // clicks.
                if (MonthAdapter.this.listener != null) {
                    MonthAdapter.this.listener.onDayClick(parentPos, pos);
                }
            }
        });
        holder.daysRecycler.setAdapter(adapter);
        holder.daysRecycler.setLayoutManager(manager);
    }

    public MonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_calendar, parent, false);
        return new MonthViewHolder(view);
    }

    public int getItemCount() {
        // A null list shows no months.
        return this.months == null ? 0 : this.months.size();
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    static class MonthViewHolder extends RecyclerView.ViewHolder {
        RecyclerView daysRecycler;
        TextView titleText;

        MonthViewHolder(View itemView) {
            super(itemView);
            this.daysRecycler = itemView.findViewById(R.id.rv_cal);
            this.titleText = itemView.findViewById(R.id.tv_cal_title);
        }
    }

    /**
     * parentPos is the cell's stored month index and pos its cell index with leading blanks
     * counted, so both index straight into the months list passed to this adapter.
     */
    public interface OnDayClickListener {
        void onDayClick(int parentPos, int pos);
    }
}
