/*
 * Supplies image cells for a hotel media list in a RecyclerView, each sized to two thirds of the
 * screen width less 34 dp and loaded with the shared default display options. For a video media
 * type every cell shows a play badge. Otherwise, items with a VR link show a VR badge and open
 * VRContentActivity on tap, while other taps go to the listener with the stored selected index.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.cachebean.HotelImgBean;
import com.torvara.android.view.hotel.VRContentActivity;
import com.torvara.android.widget.roundedimageview.RoundedImageView;

import java.util.List;

public class HotelImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private Context context;
	private List<HotelImgBean> images;
	private String mediaType;
	private BizItemClickListener listener;
	
	/**
	 * Passed along unchanged with each tap; nothing else here reads it.
	 */
	private int selectedIndex;
	
	private int imageHeight;
	
	private DisplayOptions displayOptions = ImageLoader3.getInstance().getDefaultOptions();
	
	public HotelImageAdapter(Context context,List<HotelImgBean> images,String mediaType) {
		this.context = context;
		this.images = images;
		this.mediaType = mediaType;
		// The inner int cast truncates the width before scaling; with a 1080 screen and dpToPx
		// returning 102, 978 × 0.6666667 truncates to 652.
		imageHeight = (int) ((int)(DeviceUtils.getScreenWidth()-DeviceUtils.dpToPx(context, 34))*0.6666667f);
	}
	
	@Override
	public int getItemCount() {
		// A null list shows as empty.
		return images == null ? 0 : images.size();
	}
	
	/**
	 * Replaces the list and media type and redraws every cell; selectedIndex is left as it was.
	 */
	public void updateData(List<HotelImgBean> images,String mediaType){
		this.images = images;
		this.mediaType = mediaType;
		notifyDataSetChanged();
	}
	
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
	}
	
	public void setListener(BizItemClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		
		BaseViewHolder2 baseViewHolder = (BaseViewHolder2)holder;
		final ImageView hotel_img = (RoundedImageView)baseViewHolder.getView(R.id.hotel_image);
		final ImageView video = (ImageView)baseViewHolder.getView(R.id.iv_voide);
		// Default tap handler; VR cells replace it further down.
		hotel_img.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null){
					listener.onItemClick(position, selectedIndex, null);
				}
			}
		});
		HotelImgBean bean = images.get(position);
		// The media type picks the badge for every cell at once, whatever the item's own fields
		// hold.
		if (mediaType.contains("视频")){
			video.setVisibility(View.VISIBLE);
			video.setBackgroundResource(R.mipmap.dabofang);
		}else{
			final String vr = bean.getVr();
			if (!TextUtils.isEmpty(vr)){//判断是否是vr图
				video.setVisibility(View.VISIBLE);
				com.bumptech.glide.Glide.with(context).load(R.drawable.mid_vr).into(video);
				hotel_img.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, VRContentActivity.class);
						intent.putExtra("url", vr);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
						context.startActivity(intent);
					}
				});
			}else{
				// Hiding is needed because a recycled holder may still show the badge of an
				// earlier item.
				video.setVisibility(View.GONE);
			}
		}
		
		
		ViewGroup.LayoutParams layoutParams = hotel_img.getLayoutParams();
		layoutParams.height = imageHeight;
		hotel_img.setLayoutParams(layoutParams);
		
		com.bumptech.glide.Glide.with(hotel_img.getContext())
		.load(TextStyleUtils.checkText(bean.getImg())).apply(displayOptions).into(hotel_img);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new BaseViewHolder2(context, LayoutInflater.from(context).inflate(R.layout.view_img_child_layout, parent,false));
	}

}
