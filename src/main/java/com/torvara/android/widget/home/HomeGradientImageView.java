/*
 * Stacks two images from one inflated layout, a foreground over a background, so callers can fade
 * the foreground by changing its alpha. Initial images come from XML attributes when present. The
 * setters replace either image later and remember its resource id.
 */
package com.torvara.android.widget.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvara.android.R;


public class HomeGradientImageView extends LinearLayout {
    private ImageView foreground,background;
    private Context mContext;
    /**
     * Zero means no image was given. init skips setImageResource for a zero id, so the layout's
     * own image stays.
     */
    private int foregroundResId=0,backgroundResId=0;
    private int alphaValueMax=255;

    public HomeGradientImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public HomeGradientImageView(Context context) {
        super(context);
        init(context, null);
    }

    public HomeGradientImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View convertView= inflater.inflate(R.layout.home_city_arrow_layout, this);
        foreground=(ImageView) convertView.findViewById(R.id.foreground_img);
        background=(ImageView) convertView.findViewById(R.id.background_img);
        if (attrs != null) {
            // Index 1 is read as the foreground and 0 as the background, so this depends on the
            // attribute order in R.styleable.HomeGradientImageView.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeGradientImageView);
            this.foregroundResId = typedArray.getResourceId(1, 0);
            this.backgroundResId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
            if (this.foregroundResId != 0) {
                foreground.setImageResource(this.foregroundResId);
            }
            if (this.backgroundResId != 0) {
                background.setImageResource(this.backgroundResId);
            }
        }
    }

    public ImageView getBackgroundView(){
        return background;
    }

    public ImageView getForegroundView(){
        return foreground;
    }

    /**
     * Stores the id and applies it at once, without the zero check that init uses.
     */
    public void setBackgroundResId(int resId){
        this.backgroundResId = resId;
        background.setImageResource(resId);
    }

    public void setForegroundResId(int resId){
        this.foregroundResId = resId;
        foreground.setImageResource(resId);
    }

    /**
     * Changes only the foreground view's alpha. A value of 0 makes it fully transparent and
     * reveals the background; 1 makes it opaque.
     */
    public void setImageAlpha(float alpha){
        foreground.setAlpha(alpha);
    }
}
