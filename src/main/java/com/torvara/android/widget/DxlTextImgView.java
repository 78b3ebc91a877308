/*
 * Inflates a fixed layout holding a text label and an image into this RelativeLayout, then fills
 * them from XML attributes for the title, the image and the text appearance. The constructor runs
 * initFromAttr before initView, and that order matters: initFromAttr inflates the layout, finds
 * the views and reads the attributes, and initView then applies those values. The public setters
 * later replace the text, the image or the appearance directly.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvara.android.R;


public class DxlTextImgView extends RelativeLayout {

    private Context mContext;

    private TextView textdes;

    private int textStyle;

    private ImageView right_img;

    private View tiv_bg;

    private Drawable drawable;

    private String title;

    /**
     * Text appearance used when the XML gives none.
     */
    private static final int DEFAULT_TEXT_STYLE = R.style.text_16_333333;


    public DxlTextImgView(Context context) {
        this(context, null);
    }

    public DxlTextImgView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mContext = context;
        initFromAttr(context, attrs);
        initView(context);
    }

    private void initFromAttr(Context context, AttributeSet attrs) {

        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children directly to this view, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.widget_text_img_view, this);

        textdes = (TextView) findViewById(R.id.text_des);

        right_img = (ImageView) findViewById(R.id.right_img);

        tiv_bg = findViewById(R.id.tiv_bg);

        TypedArray textArray = context.obtainStyledAttributes(attrs,
                R.styleable.DxlTextImgView);

        if (textArray != null) {
            // attribute indices: 0 image, 1 title text, 2 text style
            title = textArray.getString(1);
            drawable = textArray.getDrawable(0);
            textStyle = textArray.getResourceId(2,
                    DEFAULT_TEXT_STYLE);
            textArray.recycle();
        }
    }

    private void initView(Context context) {

        textdes.setText(title);
        // The image is set as a background, so it is stretched to the ImageView's size rather than
        // scaled as content; a null drawable leaves no background.
        right_img.setBackgroundDrawable(drawable);
        tiv_bg.setBackgroundResource(R.color.white);
        textdes.setTextAppearance(mContext, textStyle);

    }

    /**
     * Like the XML image, both overloads set the background, not the image content.
     */
    public void setImgRes(int res) {

        right_img.setBackgroundResource(res);
    }

    public void setImgRes(Drawable drawable) {

        right_img.setBackgroundDrawable(drawable);
    }

    public void setText(String text) {

        textdes.setText(text);
    }

    /**
     * Replaces the appearance chosen from XML or DEFAULT_TEXT_STYLE.
     */
    public void setTextStyle(int resId) {

        textdes.setTextAppearance(mContext, resId);
    }
}
