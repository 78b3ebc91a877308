package com.torvara.android.widget.loadmorerecycleview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseRecyclerAdapter3;

/**
 * The adapter of a DxlLoadMoreRecycleView: the list's own rows (getDataCount, and the data view
 * holders) between the headers and footers that the list view adds, such as its load-more row.
 */
public abstract class LoadMoreAdapter<VH> extends BaseRecyclerAdapter3 {

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    public abstract int getDataCount();

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getCount() {
        return getDataCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        onBindDataViewHolder(holder, position);
    }
}
