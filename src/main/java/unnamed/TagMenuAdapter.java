/*
 * Binds selectable tag options into a three-column grid. Each label is a third of the width left
 * after fixed margins, and cell padding leaves no gap at the outer edges or above the first row
 * and below the last. Tapping a label toggles its option, though the last checked one cannot be
 * cleared. The adapter then reports the checked options to the listener and rebinds every item.
 */
package unnamed;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.task.OptionEntity;

import java.util.ArrayList;
import java.util.List;

public class TagMenuAdapter  extends BaseRecyclerAdapter2<OptionEntity, BaseViewHolder> {
    OptionSelectListener selectionListener;

    public void setSelectionListener(OptionSelectListener listener){
        selectionListener = listener;
    }

    /**
     * Extra width in dp that is subtracted, along with 72 dp, from the screen width before
     * splitting it into three columns.
     */
    int gapWidth;
    /**
     * Horizontal cell padding in dp. A value of 0 selects the 5 dp default.
     */
    int spacingType;

    public TagMenuAdapter(){
        super(R.layout.item_tag_menu);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final OptionEntity item) {
        TextView itemTv = (TextView) holder.getView(R.id.tv_tag);
        LinearLayout itemLl = (LinearLayout) holder.getView(R.id.ll_container);
        int size = getItemCount();
        int top = (int) DeviceUtils.dpToPx(context, 0);
        int gap = (int) (spacingType == 0 ? DeviceUtils.dpToPx(context, 5) : DeviceUtils.dpToPx(context, spacingType));
        int bottom = (int) DeviceUtils.dpToPx(context, 8);
        int nogap = (int) DeviceUtils.dpToPx(context, 0);
        int pos = holder.getAdapterPosition();
        // Rows after the first get 8 dp of top padding.
        int topFixed = pos >= 3 ? bottom : top;
        // Only items in the last row get zero bottom padding. With 7 items, 7 % 3 is 1, so only
        // position 6 counts as last; with 6 items, positions 3 to 5 do.
        int bottomFixed = (size % 3 == 0) ? pos >= size - 3 ? nogap : bottom : pos >= size  - size % 3 ? nogap : bottom;
        // The first column gets no left padding and the third column no right padding.
        int leftFixed = pos % 3 == 0 ? 0 : gap;
        int rightFixed = (pos+1) % 3 == 0?0:gap;
        itemLl.setPadding(leftFixed,topFixed,rightFixed,bottomFixed);
        // For example, a 1080 px screen at density 3 with gapWidth 0 gives (1080 - 216) / 3 = 288
        // px.
        int width = (DensityUtil2.getScreenWidth(context) - DensityUtil2.dip2px(context, 72) - DensityUtil2.dip2px(context, gapWidth)) / 3;
        int height = DensityUtil2.dip2px(context, 32);
        itemTv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        itemTv.setBackground(context.getResources().getDrawable(R.drawable.bg_wedding_select_slide_text));
        itemTv.setSelected(item.isCheck());
        if (item.isCheck()) {
            itemTv.setTextColor(Color.parseColor("#FF003F"));
        } else {
            itemTv.setTextColor(Color.parseColor("#222222"));
        }

        itemTv.setText(item.getText());
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        itemTv.setOnClickListener(v -> {
            toggleOption(item,v);
        });
    }

    private void toggleOption(OptionEntity item, View view) {
        int count = 0;
        for(OptionEntity opt:data){
            if (opt.isCheck()){
                count++;
            }
        }
        // Unchecking the only checked option is refused with a toast, so at least one option stays
        // checked.
        if(count == 1 && item.isCheck()){
            ToastUtil.show("至少选一项哦");
            return;
        }
        item.setCheck(!item.isCheck());
        if(selectionListener!=null){
            // A new list of the checked options, in data order, is built for each change.
            List<OptionEntity> options = new ArrayList<>();
            for(OptionEntity opt:data){
                if (opt.isCheck()){
                    options.add(opt);
                }
            }
            selectionListener.onOptionsLoaded(options);
        }
        // Rebinds all items so check state, colors and padding refresh together.
        notifyDataSetChanged();
    }
}
