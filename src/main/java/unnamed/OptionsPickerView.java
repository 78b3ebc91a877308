/*
 * Shows a wheel picker of one, two or three linked option levels inside the base picker view, set
 * up entirely from a PickerConfig2. The constructor stores the config and builds the layout;
 * setPicker or setPickerLinked then load data into the WheelOptions and reapply the current
 * selection. onClick tells submit from cancel by view tag and dismisses after either; submit
 * reports the three current wheel indices to the config's pickerDecorator.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {



    // 自定义布局中的控件
    private WheelOptions optionsWheel;

    public OptionsPickerView(PickerConfig2 config) {
        super(config.context);
        // config is assigned before initView, which reads it throughout.
        this.config = config;
        initView(config.context);
    }

    private void initView(Context context) {
        initDialog();
        initAnimation();
        initContentContainer();
        // 默认的选项选择器
        // 设置选择器 自定义界面
        initAnchorView();
        // Without a dateFormatter the default layout is inflated and its title bar and buttons are
        // styled from config; with one, the inflated layout goes to its customize method instead
        // and these buttons are not wired here.
        if (config.dateFormatter == null) {
            LayoutInflater.from(context).inflate(config.layoutResId, contentContainer);
            // -----确定和取消按钮
            TextView tvTitle = (TextView) findView(R.id.tvTitle);
            RelativeLayout rvTopBar = (RelativeLayout) findView(R.id.rv_topbar);
            Button btnSubmit = (Button) findView(R.id.btnSubmit);
            Button btnCancel = (Button) findView(R.id.btnCancel);
            // onClick matches these tags to tell submit from cancel.
            btnSubmit.setTag("submit");
            btnCancel.setTag("cancel");
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // Each button label falls back to a string resource when its config text is null or
            // empty; the title falls back to an empty string.
            btnSubmit.setText(TextUtils.isEmpty(config.submitText) ? context.getResources().getString(R.string.pickerview_submit) : config.submitText);
            btnCancel.setText(TextUtils.isEmpty(config.headerText) ? context.getResources().getString(R.string.pickerview_cancel) : config.headerText);
            tvTitle.setText(TextUtils.isEmpty(config.footerText) ? "" : config.footerText);
            // 确定和取消文字颜色
            btnSubmit.setTextColor(config.submitColor);
            btnCancel.setTextColor(config.cancelColor);
            // 标题文字颜色
            tvTitle.setTextColor(config.titleColor);
            // 标题背景颜色 Title
            rvTopBar.setBackgroundColor(config.dividerColor);
            //确定取消按钮大小
            btnSubmit.setTextSize(config.titleGravity);
            btnCancel.setTextSize(config.titleGravity);
            //标题文字大小
            tvTitle.setTextSize(config.titleSize);

        } else {
            config.dateFormatter.customize(LayoutInflater.from(context).inflate(config.layoutResId, contentContainer));
        }
        // ----选项转轮
        final LinearLayout optionsPicker = (LinearLayout) findView(R.id.optionspicker);
        optionsPicker.setBackgroundColor(config.backgroundColor);

        optionsWheel = new WheelOptions<>(optionsPicker, config.isDialog);
        if (config.itemChangeListener != null) {
            optionsWheel.setChangedListener(config.itemChangeListener);
        }
       optionsWheel.setTextSize(config.contentSize);
        optionsWheel.setLabels(config.yearLabel, config.monthLabel, config.dayLabel);
       optionsWheel.setTextXOffset(config.titleHeight, config.marginX, config.marginY);
       optionsWheel.setCyclic(config.cyclicLoop, config.lunarMode, config.isCenterLabel);
       optionsWheel.setTypeface(config.typeface);

        setLoop(config.isLoop);
       optionsWheel.setDividerColor(config.lineColorAlt);
       optionsWheel.setItemAlign(config.itemAlign);

       optionsWheel.setLineSpacingMultiplier(config.lineSpacing);
       optionsWheel.setTextColorOut(config.textColorOut);
       optionsWheel.setTextColorCenter(config.textColorCenter);
       optionsWheel.setTextBold(config.isTextBold);

    }



    /**
     * Reapplies the three selected indices from config.textSize, config.itemSpacing and
     * config.lineOffset, so both setCurrentItem and new data go through here.
     */
    private void refreshWheel() {
        if (optionsWheel != null) {

            optionsWheel.setCurrentItems(config.textSize, config.itemSpacing, config.lineOffset);
        }
    }

    /**
     * 设置两级选项的数据
     */
    public void setPicker(List<T> options1Items,
                          List<List<T>> options2Items) {
        setPickerLinked(options1Items, options2Items, null);
    }

    /**
     * 设置选项的数据
     */
    public void setPicker(List<T> optionsItems) {
        setPickerLinked(optionsItems, null, null);
    }

    /**
     * 设置三级选项的数据
     */
    public void setPickerLinked(List<T> options1Items,
                                List<List<T>> options2Items,
                                List<List<List<T>>> options3Items) {
        // Levels two and three may be null, as the shorter setPicker overloads pass; the selection
        // is refreshed after the data changes.
        optionsWheel.setPicker(options1Items, options2Items, options3Items);
        refreshWheel();
    }

    // 设置选中的item位置
    public void setCurrentItem(int position) {

        // The position is kept in config.textSize, which refreshWheel passes as the first wheel
        // index.
        config.textSize = position;
        refreshWheel();
    }

    @Override
    public boolean isDialog() {
        return config.isLunarDisplay;
    }

    @Override
    public void onClick(View v) {
        // Cancel forwards the click to config.clickListener when one is set; in every case the
        // picker is dismissed afterwards.
        String tag = (String) v.getTag();
        if (tag.equals("submit")) {
            onSubmit();
        } else if (tag.equals("cancel")) {
            if (config.clickListener != null) {
                config.clickListener.onClick(v);
            }
        }

        dismiss();
    }

    /**
     * 回调接口
     */
    public void onSubmit() {
        if (config.pickerDecorator != null) {
            // The result is read as three entries, one per level, and passed on with anchorView.
            int[] optionsCurrentItems= optionsWheel.getCurrentItems();
            config.pickerDecorator.onOptionSelected(optionsCurrentItems[0],  optionsCurrentItems[1],  optionsCurrentItems[2], anchorView);
        }

    }

}
