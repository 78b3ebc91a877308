package com.torvara.android.view.hotel.fragment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The lines of a hotel menu's additional notes (the comment split at its line breaks), one text
 * row a line. Later menus hand their lines in through setData.
 */
class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.LineHolder> {
    private Context context;
    private List<String> lines;

    public CommentAdapter(Context context, List<String> lines) {
        this.context = context;
        this.lines = lines;
    }

    public void setData(List<String> lines) {
        this.lines = lines;
        notifyDataSetChanged();
    }

    @Override
    public LineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LineHolder(textView);
    }

    @Override
    public void onBindViewHolder(LineHolder holder, int position) {
        ((TextView) holder.itemView).setText(lines.get(position));
    }

    @Override
    public int getItemCount() {
        return lines == null ? 0 : lines.size();
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        LineHolder(TextView itemView) {
            super(itemView);
        }
    }
}
