/*
 * Keeps one internal change listener on the platform bar, installed by every constructor. Each
 * change fans out to two optional listeners: the RatingListener, given only the rating, and any
 * OnRatingBarChangeListener a caller sets.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform RatingBar that also tells a RatingListener the new rating whenever it changes.
 */
public class MyRatingBar extends android.widget.RatingBar {

    public interface RatingListener {
        void onRatingChanged(float rating);
    }

    private RatingListener ratingListener;
    private OnRatingBarChangeListener changeListener;

    public MyRatingBar(Context context) {
        super(context);
        listen();
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        listen();
    }

    public MyRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listen();
    }

    private void listen() {
        // Goes to super because the override below only stores the listener.
        super.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(android.widget.RatingBar ratingBar, float rating, boolean fromUser) {
                // The RatingListener is told first.
                if (ratingListener != null) {
                    ratingListener.onRatingChanged(rating);
                }
                if (changeListener != null) {
                    changeListener.onRatingChanged(ratingBar, rating, fromUser);
                }
            }
        });
    }

    @Override
    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setRatingListener(RatingListener listener) {
        this.ratingListener = listener;
    }
}
