package com.torvara.android.widget.hotel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.bin.hotel.CityAraeInfo;

import java.util.List;

import unnamed.BizItemClickListener;

/**
 * The left column of the hotel area filter: the city's districts, the picked one marked. A click
 * marks the district and reports it with its name as the tag.
 */
class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.RowHolder> {
    private Context context;
    private List<CityAraeInfo> districts;
    private BizItemClickListener listener;
    private int selected;

    public CityListAdapter(Context context, List<CityAraeInfo> districts, BizItemClickListener listener) {
        this.context = context;
        this.districts = districts;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(AreaListAdapter.createRow(context));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        final CityAraeInfo district = districts.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(district.getName());
        textView.setSelected(position == selected);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(position, district, district.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return districts == null ? 0 : districts.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(TextView itemView) {
            super(itemView);
        }
    }
}
