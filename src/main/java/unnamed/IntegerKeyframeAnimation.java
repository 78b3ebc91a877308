/*
 * Produces Integer values for a keyframe at a given progress. The keyframe's b and c must both be
 * non-null, or it throws. When the inherited field e is set and its b call returns a value, that
 * value wins; otherwise MathUtils.lerpInt computes it from b, c and the progress.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends qa0<Integer> {

  public IntegerKeyframeAnimation(List<pa0<Integer>> keyframes) {
    super(keyframes);
  }

  @Override Integer i(pa0<Integer> keyframe, float keyframeProgress) {
    if (keyframe.b == null || keyframe.c == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    if (e != null) {
      Integer value = e.b(keyframe.e, keyframe.f,
              keyframe.b, keyframe.c, keyframeProgress, e(),
              f());
      if (value != null) {
        return value;
      }
    }

    return MathUtils.lerpInt(
        keyframe.b,
        keyframe.c, keyframeProgress);
  }
}
