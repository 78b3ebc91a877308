package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.view.wedding.WeddingWorksDetailAlbumActivityNew;

import me.drakeet.multitype.ItemViewBinder;

/**
 * A work (album) of a studio in a gallery row, as the works list sends it (albumId, name, image,
 * imageCount, bizId, biz, and the list's "kezhao" marker: "1" for customer photos). It shows the
 * cover and the name; a tap opens the album, on the sample or customer photos as the marker says.
 */
public class BaseImageBinder extends ItemViewBinder<JSONObject, BaseImageHolder> {

    @Override
    protected BaseImageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BaseImageHolder(inflater.inflate(R.layout.item_gallery_image, parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseImageHolder holder, JSONObject item) {
        bindItem(holder, item);
    }

    protected void bindItem(BaseImageHolder holder, final JSONObject rawItem) {
        ImageLoader.getInstance().displayImage(rawItem.getString("image"), holder.imageView, ImageOptions.coverOptions);
        holder.nameText.setText(rawItem.getString("name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), WeddingWorksDetailAlbumActivityNew.class);
                intent.putExtra("album_id", rawItem.getString("albumId"));
                intent.putExtra("biz_id", rawItem.getString("bizId"));
                intent.putExtra("album_name", rawItem.getString("name"));
                intent.putExtra("biz_name", rawItem.getString("biz"));
                String pageType = "1".equals(rawItem.getString("kezhao")) ? WorkType.KEZHAO.getValue() : WorkType.GUANZHAO.getValue();
                intent.putExtra("page_type", pageType);
                v.getContext().startActivity(intent);
            }
        });
    }
}
