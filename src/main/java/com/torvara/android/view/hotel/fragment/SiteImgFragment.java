/*
 * Builds a hotel's venue gallery from the HotelInfo and hall list carried in the host activity's
 * intent. initData turns each non-empty list from Siteimages into a labelled group, in the order
 * videos, outwards, halls, others, and puts a leading total entry first. It feeds that one group
 * list to both a horizontal tab strip and an ImageGridAdapter. It also flattens every item, in the
 * same order, into images. When a grid cell is tapped, countItemsBefore turns the group and child
 * indices into a flat index, which is sent with the full list to SecondHotelDetailImageActivity.
 * Tapping a tab scrolls the grid.
 */
package com.torvara.android.view.hotel.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvara.android.R;
import com.torvara.android.bin.hotel.HotelTypeInfo;
import com.torvara.android.cachebean.HotelImgBean;
import com.torvara.android.cachebean.HotelInfo;
import com.torvara.android.cachebean.Siteimages;
import com.torvara.android.helper.ScrollLinearLayoutManager;
import com.torvara.android.model.hotel.Hall;
import com.torvara.android.view.hotel.SecondHotelDetailImageActivity;

import java.util.ArrayList;
import java.util.List;

import com.torvara.android.util.Analytics;
import unnamed.BaseFragment;
import unnamed.BizItemClickListener;
import unnamed.TypeTabAdapter;

public class SiteImgFragment extends BaseFragment {
	@BindView(R.id.recycleview)
	RecyclerView recycleview;
	@BindView(R.id.rec_list)
	RecyclerView rec_list;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_site_img_layout;
	}
	/**
	 * These are kept as fields because the grid click listener reads them after initData has
	 * returned.
	 */
	private HotelInfo hotelInfo;
	private ArrayList<Hall> hallList;
	@TargetApi(Build.VERSION_CODES.M)
	@Override
	protected void initData() {
		Intent intent = getActivity().getIntent();
		List<HotelTypeInfo> dataList = new ArrayList<>();
		final ArrayList<HotelImgBean> images = new ArrayList<>();
		if (intent != null) {
			hotelInfo = (HotelInfo) intent
					.getSerializableExtra("hotel");
			hallList = (ArrayList) intent.getSerializableExtra("hallList");
			// Reports a hotel-detail view, with the price range built as "paymin-paymax", for
			// example "3000-8000".
			Analytics.instance.trackHotelDetail(hotelInfo.getDetal_souce(), hotelInfo.getId()+"",hotelInfo.getName(),"1",hotelInfo.getPaymin()+"-"+hotelInfo.getPaymax());
			Siteimages siteimages = hotelInfo.getSiteimages();
			if (siteimages != null) {
				// totalCount sums only the non-empty groups and becomes the count shown on the
				// leading entry.
				int totalCount = 0;
				List<HotelImgBean> videos = siteimages.getVideos();
				if (videos != null && videos.size() > 0) {
					dataList.add(new HotelTypeInfo().setData("视频(" + videos.size() + ")", videos));
					totalCount +=videos.size();
					// Items go into images in the same order their groups go into dataList.
					// countItemsBefore relies on this order to map a group and child index onto
					// one flat position.
					images.addAll(videos);
				}
				List<HotelImgBean> outwards = siteimages.getOutwards();
				if (outwards != null && outwards.size() > 0) {
					dataList.add(new HotelTypeInfo().setData("外观(" + outwards.size() + ")", outwards));
					totalCount +=outwards.size();
					images.addAll(outwards);
				}
				List<HotelImgBean> halls = siteimages.getHalls();
				if (halls != null && halls.size() > 0) {
					dataList.add(new HotelTypeInfo().setData("宴会厅(" + halls.size() + ")", halls));
					totalCount +=halls.size();
					images.addAll(halls);
				}
				List<HotelImgBean> others = siteimages.getOthers();
				if (others != null && others.size() > 0) {
					dataList.add(new HotelTypeInfo().setData("其他(" + others.size() + ")", others));
					totalCount +=others.size();
					images.addAll(others);
				}
				// This entry is inserted last but at index 0, which shifts the real groups to
				// indices 1..n. It is set with a name only. If siteimages is null, dataList stays
				// empty.
				dataList.add(0, new HotelTypeInfo().setName("全部(" + totalCount + ")"));
			}
		}

		recycleview.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
		TypeTabAdapter tabAdapter = new TypeTabAdapter(getContext(), dataList);
		recycleview.setAdapter(tabAdapter);
		tabAdapter.setOnItemClickListener(new BizItemClickListener(){
			@Override
			public void onItemClick(int position, Object data, String s) {
				// Tab 0 is the total entry and scrolls the grid to its top. Any other tab index is
				// passed straight to the grid as its adapter position.
				if (position <= 0) {
					rec_list.smoothScrollToPosition(0);
				} else {
					rec_list.smoothScrollToPosition(position);
				}
			}
		});
		final ScrollLinearLayoutManager layoutManager = new ScrollLinearLayoutManager(getContext());
		rec_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});
		// The grid is built on the same dataList as the tab adapter, so its group indices match
		// the tab positions.
		final ImageGridAdapter imageAdapter = new ImageGridAdapter(getContext(), dataList);
		imageAdapter.setOnItemClickListener(new BizItemClickListener(){
			@Override
			public void onItemClick(int childIndex, Object data, String s) {
				// data is cast to int and treated as the group's index in dataList, and childIndex
				// as the item's index within that group.
				int groupPoint = (int) data;
				Intent it = new Intent(context, SecondHotelDetailImageActivity.class);
				it.putExtra("headImages", images);
				it.putExtra("hallList", hallList);
				
				// Example: with 2 videos, 3 outwards and 4 halls, tapping the second hall (group
				// 3, child 1) gives 2 + 3 + 1 = 6, which is that hall's index in images.
				it.putExtra("pos",countItemsBefore(dataList,groupPoint,childIndex));
				it.putExtra("hotel_id", hotelInfo.getId());
				it.putExtra("name", hotelInfo.getName());
				startActivity(it);
			}
		});


		rec_list.setLayoutManager(layoutManager);
		rec_list.setAdapter(imageAdapter);
	}

	// Index 0 is the "all" tab, so the groups start at 1.
	private int countItemsBefore(List<HotelTypeInfo> data,int startPoint, int subIndex) {
		int count = 0;
		// Sums the sizes of groups from 1 up to, but not including, startPoint. A startPoint of 1
		// or less adds nothing, so the result is just subIndex.
		for (int i = 1; i < startPoint; i++) {
			count+= data.get(i).getChildList().size();
		}
		count += subIndex;

		return count;
	}



	@Override
	public Object getStatisticsKey() {
		// The label this page reports for statistics.
		return "场地图片";
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initView2() {

	}
}
