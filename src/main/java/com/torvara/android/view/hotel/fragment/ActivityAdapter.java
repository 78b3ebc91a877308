package com.torvara.android.view.hotel.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.bin.hotel.ActivityInfo;
import com.torvara.android.bin.hotel.HotelChildInfo;

import java.util.List;

import unnamed.OverlayListener;

/**
 * The hotel filter's row of choices: the operating activities first, then the banquet classes.
 * One item at a time is picked; a click on the picked item clears it. Each pick (or clearing) is
 * reported to the listener, and then the overlay is told to close.
 */
class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ChoiceHolder> {
    private Context context;
    private List<ActivityInfo> activities;
    private List<HotelChildInfo> classes;
    private int selectedIndex;
    private ItemSelectListener listener;
    private OverlayListener overlayListener;

    public ActivityAdapter(Context context, List<ActivityInfo> activities, List<HotelChildInfo> classes,
                           int selectedIndex, ItemSelectListener listener) {
        this.context = context;
        this.activities = activities;
        this.classes = classes;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    public void setOverlayListener(OverlayListener overlayListener) {
        this.overlayListener = overlayListener;
    }

    @Override
    public ChoiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int pad = (int) (context.getResources().getDisplayMetrics().density * 8);
        textView.setPadding(pad * 2, pad, pad * 2, pad);
        return new ChoiceHolder(textView);
    }

    @Override
    public void onBindViewHolder(ChoiceHolder holder, final int position) {
        TextView textView = (TextView) holder.itemView;
        final boolean isActivity = position < activities.size();
        final Object item = isActivity ? activities.get(position) : classes.get(position - activities.size());
        textView.setText(isActivity ? ((ActivityInfo) item).getId() : ((HotelChildInfo) item).getName());
        textView.setSelected(position == selectedIndex);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean cleared = position == selectedIndex;
                selectedIndex = cleared ? -1 : position;
                notifyDataSetChanged();
                if (listener != null) {
                    if (isActivity) {
                        listener.onActivitySelected(position, cleared ? null : item);
                    } else {
                        listener.onChildSelected(position, cleared ? null : item);
                    }
                }
                if (overlayListener != null) {
                    overlayListener.onClose(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return activities.size() + (classes == null ? 0 : classes.size());
    }

    static class ChoiceHolder extends RecyclerView.ViewHolder {
        ChoiceHolder(TextView itemView) {
            super(itemView);
        }
    }
}
