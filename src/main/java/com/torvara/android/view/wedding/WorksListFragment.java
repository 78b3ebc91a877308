/*
 * Pages a studio's works into one list, which the adapter shows as it is. loadPage asks for the
 * next page with the list's size as the offset, and switching tabs clears the list so paging
 * starts again from zero. The current work type picks what is requested and also screens the
 * answers: a page that arrives for a type no longer current is dropped. Paging ends by comparing
 * the loaded count with the total held in the works cache.
 */
package com.torvara.android.view.wedding;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizWorksCacheBean;
import com.torvara.android.model.wedding.WeddingBizWorksModel;
import com.torvara.android.view.common.ListRowAdapter;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.BaseImageHolder;
import unnamed.RequestError;
import unnamed.WeddingApi;
import unnamed.WorkType;

/**
 * All works of a wedding studio (argument "biz_id"), ten at a time. With two groups (argument
 * "tab_count" 2) two tabs switch between the sample works and the customers' photos. A row opens
 * the album.
 */
public class WorksListFragment extends BizPageListFragment {

    /**
     * Shared with WorksAdapter, which shows this list directly. Its size is the offset of the next
     * page.
     */
    private final ArrayList<WeddingBizWorksModel> works = new ArrayList<WeddingBizWorksModel>();
    private WorksAdapter adapter;
    private TextView allTab;
    private TextView kezhaoTab;
    /**
     * The sample works are the starting tab. Unless the tab bar is shown, this stays the only type
     * loaded.
     */
    private WorkType workType = WorkType.GUANZHAO;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new WorksAdapter();
        View view = createListView(inflater, container, "作品展示", adapter);
        Bundle arguments = getArguments();
        allTab = (TextView) view.findViewById(R.id.tab_option1);
        kezhaoTab = (TextView) view.findViewById(R.id.tab_option2);
        // The tab bar is made visible only when tab_count is 2. Missing arguments leave it as
        // inflated, although the tab listeners are still set below.
        if (arguments != null && arguments.getInt("tab_count") == 2) {
            view.findViewById(R.id.tab_bar).setVisibility(View.VISIBLE);
        }
        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(WorkType.GUANZHAO);
            }
        });
        kezhaoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTo(WorkType.KEZHAO);
            }
        });
        showTabs();
        loadPage();
        return view;
    }

    @Override
    protected void openRow(int position) {
        // The position is an index into works. page_type passes the current tab, which is also the
        // type of every loaded row, because switching clears the list.
        WeddingBizWorksModel work = works.get(position);
        Intent intent = new Intent(getActivity(), WeddingWorksDetailAlbumActivityNew.class);
        intent.putExtra("album_id", work.getId());
        intent.putExtra("biz_id", bizId);
        intent.putExtra("album_name", work.getName());
        intent.putExtra("page_type", workType.getValue());
        jumpActivity(intent);
    }

    private void switchTo(WorkType type) {
        // A tap on the tab already shown does nothing, so its loaded pages are kept.
        if (workType == type) {
            return;
        }
        workType = type;
        // The old type's rows are cleared and the list is told before reloading. This makes the
        // next offset 0, and the all-loaded state left by the other tab no longer blocks paging.
        works.clear();
        adapter.notifyDataSetChanged();
        listView.setIsAllLoaded(false);
        showTabs();
        loadPage();
    }

    private void showTabs() {
        boolean all = workType == WorkType.GUANZHAO;
        allTab.setTextColor(all ? Color.parseColor("#e83123") : Color.parseColor("#333333"));
        kezhaoTab.setTextColor(all ? Color.parseColor("#333333") : Color.parseColor("#e83123"));
    }

    /**
     * Asks for the works after those loaded; the parser answers the page and keeps the total in
     * the works cache.
     */
    @Override
    protected void loadPage() {
        // The type is captured when the request is made, so the answer can be checked against the
        // tab that is current when it arrives.
        final WorkType requested = workType;
        // The offset is the number of works already loaded: after two pages of ten it is 20.
        String offset = String.valueOf(works.size());
        new WeddingApi().loadPhotoAlbumList(new BusinessHandler(this) {
            @Override
            public void onSuccess(Object result) {
                // A page of the other tab, come late, is dropped.
                if (requested != workType || !(result instanceof ArrayList)) {
                    return;
                }
                works.addAll((Collection) result);
                adapter.notifyDataSetChanged();
                // The total is read after the page is added, so it is compared with the new size.
                WeddingBizWorksCacheBean cache = (WeddingBizWorksCacheBean) ViewCacheManager.getCacheFromTag("84");
                String total = requested == WorkType.GUANZHAO ? cache.getWorksTotal() : cache.getKezhaoTotal();
                // Paging ends on an empty page, on a missing total, or once the loaded count
                // reaches the total. With a total of 25, pages of 10, 10 and 5 bring the count to
                // 25, so the third page ends it.
                if (((Collection) result).isEmpty() || TextUtils.isEmpty(total) || works.size() >= Integer.parseInt(total)) {
                    listView.onAllLoaded();
                } else {
                    listView.onLoadMoreComplete();
                }
            }

            @Override
            public void onFailure(RequestError error) {
                // A failed page adds nothing, so a retry asks for the same offset again.
                listView.onLoadFail();
            }
        }, bizId, requested.getValue(), offset, "");
    }

    private class WorksAdapter extends ListRowAdapter<WeddingBizWorksModel> {

        WorksAdapter() {
            // The adapter shows the fragment's own works list, so adding to works and calling
            // notifyDataSetChanged is all a new page needs. The context passed here is null.
            super(works, null, R.layout.item_gallery_image);
        }

        @Override
        protected void onRowCreated(View convertView) {
            BaseImageHolder holder = new BaseImageHolder(convertView);
            // The gallery row's overlay is hidden once, when the row is created, and binding never
            // shows it again.
            holder.overlayView.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        }

        @Override
        protected void bindRow(View convertView, WeddingBizWorksModel work) {
            BaseImageHolder holder = (BaseImageHolder) convertView.getTag();
            ImageLoader.getInstance().displayImage(work.getCover(), holder.imageView, ImageOptions.coverOptions);
            holder.nameText.setText(work.getName());
            // The photo count gets the 张 suffix: a count of 12 shows as "12张". The count view is
            // made visible on every bind.
            holder.countText.setText(work.getPhoto_count() + "张");
            holder.countText.setVisibility(View.VISIBLE);
        }
    }
}
