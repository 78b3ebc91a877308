/*
 * Clips the image drawing to a path rebuilt in each onDraw from the current size, and loads
 * pictures from a URL with Glide.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * A banner picture whose bottom edge is cut in a shallow arc.
 */
public class PerfectArcView extends AppCompatImageView {

    private final Path arc = new Path();

    public PerfectArcView(Context context) {
        this(context, null);
    }

    public PerfectArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float depth = h / 8f;
        arc.reset();
        arc.moveTo(0, 0);
        arc.lineTo(w, 0);
        arc.lineTo(w, h - depth);
        // The control point sits depth below the bottom, so the arc's midpoint lands exactly on
        // the bottom edge: for h 800, depth is 100, the sides end at 700 and the middle reaches
        // 800.
        arc.quadTo(w / 2f, h + depth, 0, h - depth);
        arc.close();
        // Saved and restored so the clip applies only to the image drawing.
        int save = canvas.save();
        canvas.clipPath(arc);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
