/*
 * A layer that takes up no space and draws nothing. It reports empty bounds, and its drawLayer
 * does nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class BlankLayerContent extends AnimationLayerContext {

    BlankLayerContent(final Canvas2 lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
        super.getBounds(outBounds, parentMatrix);
        // Overwrites whatever the superclass computed, so callers of this override see a zero-size
        // rectangle.
        outBounds.set(0, 0, 0, 0);
    }

    @Override
    void drawLayer(Canvas canvas, Matrix parentMatrix, int alpha) {
    }
}
