/*
 * Holds the animatable parts of a transform: position, anchor point, scale, rotation, opacity,
 * skew and start opacity. They are fixed at construction and exposed through getters, and
 * createAnimation hands this model to a new TransformAnimator.
 */
package unnamed;

import android.graphics.PointF;

public class AnimatableTransform implements ContentModel {
	private final PositionAnimatable position;
	private final AnimatableValue<PointF, PointF> anchorPoint;
	private final ScaleAnimatable scale;
	private final AnimatableDimension rotation;
	private final IntegerAnimatable opacity;
	private final AnimatableDimension skew;
	private final AnimatableDimension startOpacity;

	/**
	 * Fills every slot with a new default animatable; the anchor point also gets a
	 * PositionAnimatable, which fits its declared AnimatableValue<PointF, PointF> type.
	 */
	public AnimatableTransform() {
		this(new PositionAnimatable(), new PositionAnimatable(), new ScaleAnimatable(),
				new AnimatableDimension(), new IntegerAnimatable(), new AnimatableDimension(),
				new AnimatableDimension());
	}

	/**
	 * Builds a new TransformAnimator on each call, and the model keeps no reference to it.
	 */
	public TransformAnimator createAnimation() {
		return new TransformAnimator(this);
	}

	public PositionAnimatable getPosition() {
		return this.position;
	}

	public AnimatableDimension getStartOpacity() {
		return this.startOpacity;
	}

	public IntegerAnimatable getOpacity() {
		return this.opacity;
	}

	public AnimatableValue<PointF, PointF> getAnchorPoint() {
		return this.anchorPoint;
	}

	public AnimatableDimension getRotation() {
		return this.rotation;
	}

	public ScaleAnimatable getScale() {
		return this.scale;
	}

	public AnimatableDimension getSkew() {
		return this.skew;
	}

	/**
	 * Stores the arguments without null checks, so the getters return exactly the instances passed
	 * in.
	 */
	public AnimatableTransform(PositionAnimatable position, AnimatableValue<PointF, PointF> anchorPoint, ScaleAnimatable scale,
			AnimatableDimension rotation, IntegerAnimatable opacity, AnimatableDimension skew, AnimatableDimension startOpacity) {
		this.position = position;
		this.anchorPoint = anchorPoint;
		this.scale = scale;
		this.rotation = rotation;
		this.opacity = opacity;
		this.skew = skew;
		this.startOpacity = startOpacity;
	}

	@Override
	public Content toContent(Canvas2 drawable, AnimationLayerContext layer) {
		return null;
	}
}
