/*
 * Debug screen that cycles through Lottie animations stacked in one container. Each step stops and
 * hides every child, then shows and plays one. Every child of fl_conent must be a
 * LottieAnimationView, and there must be at least four, since indices 0 to 3 are used.
 */
package com.torvara.android.baihe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.torvara.android.R;

public class TestGifActivity extends Activity {

    int currentIndex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        FrameLayout container = findViewById(R.id.fl_conent);

        for (int i = 0; i < container.getChildCount(); i++) {
            LottieAnimationView child = (LottieAnimationView) container.getChildAt(i);
            if (child.isAnimating()) {
                child.cancelAnimation();
            }
            child.setVisibility(View.GONE);
        }

        // currentIndex is still 0 here, so the first click replays child 0. Later clicks show 1,
        // 2, 3, then 0 again.
        LottieAnimationView child = (LottieAnimationView) container.getChildAt(currentIndex);
        child.setVisibility(View.VISIBLE);
        child.playAnimation();
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    LottieAnimationView child = (LottieAnimationView) container.getChildAt(i);
                    if (child.isAnimating()) {
                        child.cancelAnimation();
                    }
                    child.setVisibility(View.GONE);
                }

                LottieAnimationView child = (LottieAnimationView) container.getChildAt(currentIndex);
                child.playAnimation();
                child.setVisibility(View.VISIBLE);

                // The index is advanced only after the current child is played; after 3 it wraps
                // to 0.
                currentIndex++;
                if (currentIndex > 3) {
                    currentIndex = 0;
                }
            }
        });
    }

}
