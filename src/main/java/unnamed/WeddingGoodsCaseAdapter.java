package unnamed;

import android.content.Context;
import android.view.View;

import com.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity;
import com.torvara.android.baihe.activity.weddings.entity.detail.AlbumInfo;

import java.util.List;

/**
 * The cases beside a package: the album cards of WeddingAlbumAdapter, where a tap opens the case
 * under the package's own type.
 */
public class WeddingGoodsCaseAdapter extends WeddingAlbumAdapter {
    private String type;

    public WeddingGoodsCaseAdapter(Context context, List<AlbumInfo> albums, String type) {
        super(context, albums);
        this.type = type;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder2 baseViewHolder, final int i) {
        super.onBindViewHolder(baseViewHolder, i);
        final AlbumInfo albumInfo = albums.get(i);
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeddingPlanCaseActivity.launch(context, albumInfo.getAlbumId(), type);
            }
        });
    }
}
