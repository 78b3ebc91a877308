package unnamed;

import android.graphics.PointF;

import java.util.List;

/**
 * Keyframe animator for PointF values. It passes the keyframe list to its base class and builds a
 * PointFAnimation over those inherited keyframes.
 */
public class PointFKeyframeAnimator extends AbstractKeyframeAnimation<PointF, PointF> {

    public PointFKeyframeAnimator(List<Keyframe<PointF>> shape) {
        super(shape);
    }

    @Override
    public BaseAnimation<PointF, PointF> createAnimation() {
        return new PointFAnimation(keyframes);
    }
}
