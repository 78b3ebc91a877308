/*
 * Holds separate x and y dimension animatables and, on request, creates a fresh animation from
 * each and joins the pair into one point keyframe animation.
 */
package unnamed;

import android.graphics.PointF;

public class SplitPointAnimatable implements AnimatableValue<PointF, PointF> {
  private final AnimatableDimension xAnimatable;
  private final AnimatableDimension yAnimatable;

  public SplitPointAnimatable(AnimatableDimension x, AnimatableDimension y) {
    this.xAnimatable = x;
    this.yAnimatable = y;
  }

  @Override public BaseAnimation<PointF, PointF> createAnimation() {
    return new PointKeyframeAnimation(xAnimatable.createAnimation(), yAnimatable.createAnimation());
  }
}
