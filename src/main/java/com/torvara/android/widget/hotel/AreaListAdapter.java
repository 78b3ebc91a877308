package com.torvara.android.widget.hotel;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.bin.hotel.CityAraeInfo;
import com.torvara.android.bin.hotel.HotelChildInfo;

import java.util.List;

import unnamed.BizItemClickListener;

/**
 * The right column of the hotel area filter: the business areas of the district picked on the
 * left, the picked one marked. A click reports the area with its district's name as the tag; a
 * new district (updateData) brings its own areas and clears the mark.
 */
class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.RowHolder> {
    private Context context;
    private CityAraeInfo district;
    private List<HotelChildInfo> areas;
    private BizItemClickListener listener;
    private int selected = -1;

    public AreaListAdapter(Context context, List<HotelChildInfo> areas, BizItemClickListener listener) {
        this.context = context;
        this.areas = areas;
        this.listener = listener;
    }

    public void updateData(CityAraeInfo district, List<HotelChildInfo> areas) {
        this.district = district;
        this.areas = areas;
        selected = -1;
        notifyDataSetChanged();
    }

    static TextView createRow(Context context) {
        TextView textView = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad, pad, pad);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(createRow(context));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        final HotelChildInfo area = areas.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(area.getName());
        textView.setSelected(position == selected);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(position, area, district == null ? "" : district.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return areas == null ? 0 : areas.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(TextView itemView) {
            super(itemView);
        }
    }
}
