package com.torvara.android.view.weddingbanquet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The items of a banquet system (its dishes or services) as a grid of names; an item is its
 * "name", or the entry itself when it is plain text.
 */
public class ContentGridAdapter extends RecyclerView.Adapter<ContentGridAdapter.Holder> {

    private final JSONArray items;

    public ContentGridAdapter(JSONArray items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setPadding(24, 12, 24, 12);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        String text = item instanceof JSONObject ? ((JSONObject) item).getString("name") : String.valueOf(item);
        ((TextView) holder.itemView).setText(text == null ? "" : text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
