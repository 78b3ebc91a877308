/*
 * A RecyclerView holder built from an inflated layout. It looks up each child view by id once,
 * caches the result, and offers chainable setters for text and visibility.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView公用的ViewHolder.
 *
 */
public class CommonViewHolder extends RecyclerView.ViewHolder{
	private View rootView;
	private SparseArray<View> viewCache;

	public CommonViewHolder(Context context, View itemView) {
		super(itemView);
		rootView = itemView;
		viewCache = new SparseArray<>();
	}

	public static CommonViewHolder create(Context context, ViewGroup parent,
			int layoutResId) {
		View view = LayoutInflater.from(context).inflate(layoutResId, parent,
				false);
		return new CommonViewHolder(context, view);
	}

	public View getRootView() {
		return rootView;
	}

	public <T extends View> T findView(int viewId) {
		View view = viewCache.get(viewId);
		// A null lookup result is cached too, so a missing id is looked up again on every call.
		if (view == null) {
			view = rootView.findViewById(viewId);
			viewCache.put(viewId, view);
		}		
		return (T) view;
	}

	public CommonViewHolder setText2(int viewId, String value) {
		TextView view = findView(viewId);
		view.setText(value);
		return this;
	}

	public CommonViewHolder setVisible(int viewId, boolean visible) {
		View view = findView(viewId);
		// Uses GONE rather than INVISIBLE, so a hidden view also gives up its space in the layout.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}
}
