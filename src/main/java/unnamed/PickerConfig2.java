package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

/**
 * Everything an options picker is built from (see OptionsPickerBuilder). Some names are the
 * picker's own: headerText is the cancel button's text, footerText the title, dividerColor the
 * title bar's colour, titleGravity the buttons' text size, lineColorAlt the wheels' divider
 * colour, the titleHeight/marginX/marginY triple the wheels' x offsets, and textSize, itemSpacing
 * and lineOffset the positions selected in the three wheels.
 */
public class PickerConfig2 {

    public Context context;
    public int layoutResId;
    public PickerLayoutListener dateFormatter;
    public OnOptionSelectedListener pickerDecorator;
    public WheelOptions.OnOptionsChangedListener itemChangeListener;
    public View.OnClickListener clickListener;

    public String submitText = "";
    public String headerText = "";
    public String footerText = "";
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleColor = 0xFF000000;
    public int dividerColor = 0xFFF5F5F5;
    public int backgroundColor = 0xFFFFFFFF;
    public int titleGravity = 17;
    public int titleSize = 18;
    public int contentSize = 18;

    public String yearLabel;
    public String monthLabel;
    public String dayLabel;
    public int titleHeight;
    public int marginX;
    public int marginY;
    public boolean cyclicLoop;
    public boolean lunarMode;
    public boolean isCenterLabel = true;
    public Typeface typeface = Typeface.DEFAULT;
    public int lineColorAlt = 0xFFD5D5D5;
    public int itemAlign;
    public float lineSpacing = 1.6f;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public boolean isTextBold = true;

    public int textSize;
    public int itemSpacing;
    public int lineOffset;

    public boolean isDialog;
    public boolean isLoop = true;
    public boolean isLunarDisplay;
}
