/*
 * Tilts, scales and shifts ViewPager pages by their offset from the center, where position 0 is
 * the current page and -1 or 1 a neighbour. Pages inside [-1, 1] are interpolated, and pages
 * further out keep the edge values, so the motion has no jump at the boundary.
 */
package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class TiltPageTransformer implements ViewPager.PageTransformer {
    /**
     * Floor for newScale, so diffScale grows with |position| only until |position| reaches 0.2 and
     * then stays at 0.2.
     */
    private static float minScale = 0.8f;
    /**
     * Scale of pages beyond ±1; it equals the in-range scale at |position| = 1.
     */
    private static float sideScale = 0.8f;
    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1) {
            view.setScaleX(sideScale);
            view.setScaleY(sideScale);
            // With |position| > 1, 1 - |position| is negative, so newScale is always minScale and
            // diffScale 0.2; e.g. width 1000 and height 2000 give a translation of 100 - 100 = 0.
            float newScale = Math.max(minScale, 1 - Math.abs(position));
            float diffScale = 1 - newScale;
            view.setTranslationX(pageWidth * diffScale / 2
                    - pageHeight * diffScale / 2 / 2);
            ViewTransformUtils.setPivotX(view, pageWidth * 0.7f);
            ViewTransformUtils.setPivotY(view, pageHeight * 0.5f);
            // Rotation keeps growing with distance on this side; e.g. position -2 gives 30
            // degrees.
            ViewTransformUtils.setRotation(view, -15*position);
        } else if (position <= 1) {
            // Position 0.1 gives diffScale 0.1, and position 0.5 gives 0.2 because of the minScale
            // floor.
            float newScale1 = Math.max(minScale, 1 - Math.abs(position));
            float diffScale = 1 - newScale1;
            float heightOffset = pageHeight * diffScale / 2;
            float pageTranslationY = pageWidth * diffScale / 2;
            if (position < 0){
                view.setTranslationX(pageTranslationY-heightOffset /2);
                // Left pages pivot at 70% of the width and right pages at 30%, so each page tilts
                // about the edge nearer the center.
                ViewTransformUtils.setPivotX(view,pageWidth * 0.7f);
            }else{
                view.setTranslationX(-pageTranslationY+heightOffset/2);
                ViewTransformUtils.setPivotX(view,pageWidth * 0.3f);
            }
            ViewTransformUtils.setPivotY(view, pageHeight * 0.5f);
            ViewTransformUtils.setRotation(view, -15*position);
            // Scale runs linearly from 1.0 at position 0 to 0.8 at ±1; e.g. 0.5 gives 0.9.
            view.setScaleX(Math.abs((1-Math.abs(position))) * 0.2f + minScale);
            view.setScaleY(Math.abs((1-Math.abs(position))) * 0.2f + minScale);
        } else {// (1,+Infinity]
            view.setScaleX(sideScale);
            view.setScaleY(sideScale);
            float newScale = Math.max(minScale, 1 - Math.abs(position));
            float diffScale = 1 - newScale;
            view.setTranslationX(-pageWidth * diffScale / 2 + pageHeight * diffScale
                    / 2 / 2);
            ViewTransformUtils.setPivotX(view, pageWidth * 0.3f);
            ViewTransformUtils.setPivotY(view, pageHeight * 0.5f);
            // The fixed -15 degrees matches -15 * position at position 1.
            ViewTransformUtils.setRotation(view, -15f);
        }
    }
}
