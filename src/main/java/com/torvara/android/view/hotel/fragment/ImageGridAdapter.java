package com.torvara.android.view.hotel.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.cachebean.HotelImgBean;
import com.torvara.android.bin.hotel.HotelTypeInfo;

import java.util.List;

import unnamed.BizItemClickListener;
import unnamed.ImageLoader2;

/**
 * A hotel's site pictures by group, a row a group (in the order of the tabs, so a tab's position
 * is its row): the group's name above its pictures, three to a line. A click on a picture reports
 * the picture's index within its group and, as the item, the group's index.
 */
class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.GroupHolder> {
    private static final int COLUMNS = 3;

    private Context context;
    private List<HotelTypeInfo> groups;
    private BizItemClickListener onItemClickListener;

    public ImageGridAdapter(Context context, List<HotelTypeInfo> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setOnItemClickListener(BizItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(context);
        LinearLayout pictures = new LinearLayout(context);
        pictures.setOrientation(LinearLayout.VERTICAL);
        layout.addView(name);
        layout.addView(pictures);
        return new GroupHolder(layout, name, pictures);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        final int groupIndex = position;
        HotelTypeInfo group = groups.get(position);
        holder.name.setText(group.getName());
        holder.pictures.removeAllViews();
        List<HotelImgBean> children = group.getChildList();
        if (children == null) {
            return;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        LinearLayout line = null;
        for (int i = 0; i < children.size(); i++) {
            if (i % COLUMNS == 0) {
                line = new LinearLayout(context);
                line.setOrientation(LinearLayout.HORIZONTAL);
                holder.pictures.addView(line);
            }
            final int childIndex = i;
            HotelImgBean bean = children.get(i);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            line.addView(imageView, new LinearLayout.LayoutParams(width, width * 3 / 4));
            ImageLoader2.getInstance().displayImage(TextUtils.isEmpty(bean.getImg()) ? bean.getVideo() : bean.getImg(), imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(childIndex, groupIndex, "");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout pictures;

        GroupHolder(LinearLayout itemView, TextView name, LinearLayout pictures) {
            super(itemView);
            this.name = name;
            this.pictures = pictures;
        }
    }
}
