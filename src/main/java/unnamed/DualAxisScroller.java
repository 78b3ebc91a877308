/*
 * Animates a two-dimensional scroll position by driving two independent single-axis scrollers, one
 * for x and one for y, under a shared mode flag. Mode 0 is a timed scroll started by startScroll
 * or startScrollWithDuration and shaped by the interpolator. Mode 1 is a fling or spring back,
 * where each axis steps through its own phases: spline deceleration, motion past an edge, and
 * spring back. Callers start a motion, then call computeScrollOffset once per frame and read
 * getCurrX and getCurrY until it returns false. The whole scroll counts as finished only when both
 * axes are finished.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public class DualAxisScroller {

    /**
     * When true, a fling started while a motion is still running adds the running per-axis
     * velocities, but only if both axes keep their direction.
     */
    private final boolean flywheel;
    /**
     * Used only in mode 0; the constructors substitute ViscousInterpolator when none is given.
     */
    private Interpolator interpolator;

    private final AxisScroller scrollerX;
    private final AxisScroller scrollerY;
    /**
     * 0 for a timed scroll, 1 for fling or spring back; each start method sets it, and
     * computeScrollOffset branches on it.
     */
    private int mode;

    public DualAxisScroller(Context context) {
        this(context, null);
    }

    /**
     * Snaps each axis to its phase target and marks it finished, so the next computeScrollOffset
     * returns false.
     */
    public void finishScroll() {
        scrollerX.finish();
        scrollerY.finish();
    }

    /**
     * Returns false only when both axes were already finished before the call, so the frame that
     * completes a motion still returns true and the caller draws the final position.
     */
    public boolean computeScrollOffset() {
        if (isFinished()) {
            return false;
        }

        switch (mode) {
            case 0: {
                // Only the x axis's start time and duration are read, which is valid because
                // startScrollWithDuration gives both axes the same time and duration.
                long time = AnimationUtils.currentAnimationTimeMillis() - scrollerX.mStartTime;
                final int duration = scrollerX.mDuration;

                if (time < duration) {
                    // For example, 125 ms into a 250 ms scroll the interpolator gets 0.5, and the
                    // same fraction q moves both axes so they arrive together.
                    final float q = interpolator.getInterpolation(time / (float) duration);

                    scrollerX.updateScroll(q);
                    scrollerY.updateScroll(q);
                } else {
                    // Once the elapsed time reaches the duration, both axes jump to their exact
                    // targets instead of a rounded interpolated value.
                    finishScroll();
                }
                break;
            }
            case 1: {
                if (!scrollerX.mFinished) {
                    // update returns false when the current phase has run out of time;
                    // continueScroll then chains the next phase (overshoot after a clipped fling,
                    // spring back after an overshoot), and if there is none the axis ends at its
                    // target.
                    if (!scrollerX.update()) {
                        if (!scrollerX.continueScroll()) {
                            scrollerX.finish();
                        }
                    }
                }

                if (!scrollerY.mFinished) {
                    if (!scrollerY.update()) {
                        if (!scrollerY.continueScroll()) {
                            scrollerY.finish();
                        }
                    }
                }

                break;
            }
        }

        return true;
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                      int minY, int maxY, int overX, int overY) {
        // Continue a scroll or fling in progress
        if (flywheel && !isFinished()) {
            // These are the per-axis speeds in pixels per second last computed by update, or set
            // when the fling began.
            final float oldVelocityX = scrollerX.mCurrentVelocity;
            final float oldVelocityY = scrollerY.mCurrentVelocity;
            // For example, running velocities (800, -200) and new ones (1000, -50) give (1800,
            // -250); the compound assignment truncates the float sum back to int.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX) &&
                    Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        // Mode 1 makes computeScrollOffset step each axis's own phase machine instead of the
        // shared interpolator.
        mode = 1;
        scrollerX.fling(startX, velocityX, minX, maxX, overX);
        scrollerY.fling(startY, velocityY, minY, maxY, overY);
    }

    public float getCurrVelocity() {
        // Combined speed as the length of the velocity vector; for example, 300 and 400 give 500.
        return (float) Math.hypot(scrollerX.mCurrentVelocity, scrollerY.mCurrentVelocity);
    }

    public final int getCurrX() {
        return scrollerX.mCurrentPosition;
    }

    public final int getCurrY() {
        return scrollerY.mCurrentPosition;
    }

    /**
     * Returns whether the scroller has finished scrolling.
     *
     * @return True if the scroller has finished scrolling, false otherwise.
     */
    public final boolean isFinished() {
        return scrollerX.mFinished && scrollerY.mFinished;
    }

    /**
     * Returns true if at least one axis lies outside its range and has started a spring back
     * toward the nearer edge; an axis inside its range just finishes in place.
     */
    public boolean springBack(int startX, int startY, int minX, int maxX, int minY, int maxY) {
        mode = 1;
        final boolean spingbackX = scrollerX.springback(startX, minX, maxX);
        final boolean spingbackY = scrollerY.springback(startY, minY, maxY);
        return spingbackX || spingbackY;
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        // The default duration is 250 milliseconds, the same unit as the animation clock.
        startScrollWithDuration(startX, startY, dx, dy, 250);
    }

    public void startScrollWithDuration(int startX, int startY, int dx, int dy, int duration) {
        mode = 0;
        scrollerX.startScroll(startX, dx, duration);
        scrollerY.startScroll(startY, dy, duration);
    }


    /**
     * Delegates with flywheel enabled.
     */
    public DualAxisScroller(Context context, Interpolator interpolator) {
        // interpolator为null时,内部使用ViscousInterpolator(结果作线性修正)
        this(context, interpolator, true);
    }

    /**
     * Both axes read display density from the context to scale fling distances.
     */
    public DualAxisScroller(Context context, Interpolator interpolator, boolean flywheel) {
        if (interpolator == null) {
            this.interpolator = new ViscousInterpolator();
        } else {
            this.interpolator = interpolator;
        }
        this.flywheel = flywheel;
        scrollerX = new AxisScroller(context);
        scrollerY = new AxisScroller(context);
    }

    /**
     * Maps elapsed fraction 0..1 to progress 0..1 with a curve that starts with zero slope, speeds
     * up, then eases toward 1, normalized so that input 1 gives exactly 1.
     */
    private static class ViscousInterpolator implements Interpolator{
        /**
         * Controls the viscous fluid effect (how much of it).
         */
        private static final float VISCOUS_FLUID_SCALE = 8.0f;

        private static final float VISCOUS_FLUID_NORMALIZE;
        private static final float VISCOUS_FLUID_OFFSET;

        static {
            // viscousFluid(1) falls slightly short of 1, so this factor scales the curve's end up
            // to 1; the offset then absorbs any float rounding left over.
            VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
            // account for very small floating-point error
            VISCOUS_FLUID_OFFSET = 1.0f - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);
        }

        /**
         * Input is scaled by 8. Below 1 it uses x - (1 - e^-x), which has zero slope at 0; from 1
         * on it uses 1/e + (1 - e^(1-x))(1 - 1/e). Both pieces give 1/e at x = 1, so the curve is
         * continuous.
         */
        private static float viscousFluid(float x) {
            x *= VISCOUS_FLUID_SCALE;
            if (x < 1.0f) {
                x -= (1.0f - (float)Math.exp(-x));
            } else {
                float start = 0.36787944117f;   // 1/e == exp(-1)
                x = 1.0f - (float)Math.exp(1.0f - x);
                x = start + x * (1.0f - start);
            }
            return x;
        }


        @Override
        public float getInterpolation(float input) {
            final float x = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
            // The offset is added only to positive values, so input 0 still maps to exactly 0.
            return x > 0 ? x + VISCOUS_FLUID_OFFSET : x;
        }
    }

    /**
     * Motion along one axis. mState 0 follows the precomputed spline inside the range, 1 is a
     * cubic spring back toward an edge, and 2 is constant deceleration beyond an edge. In every
     * state the position is mStart plus a distance computed from the time elapsed since
     * mStartTime.
     */
    static class AxisScroller {
        /**
         * Used as an exponent in getSplineFlingDistance and getSplineFlingDuration.
         */
        private static float decelRatio = (float) (Math.log(0.78) / Math.log(0.9));

        private static final float SPLINE_POSITION[];
        private static final float SPLINE_VELOCITY[];

        // Precompute the spline tables by bisecting the cubic curve parameter for each percentage
        static {
            // There are 101 entries, so index i stands for i percent. The loop fills 0..99, and
            // entry 100 is pinned to 1 afterwards.
            SPLINE_POSITION = new float[101];
            SPLINE_VELOCITY = new float[101];
            final float cx1 = 0.175f;
            final float cy1 = 0.5f;
            final float cx2 = 0.35000002f;
            final float cy2 = 1.0f;
            float x_min = 0.0f;
            float y_min = 0.0f;
            // For each target fraction alpha = i/100, bisection finds the curve parameter whose
            // first cubic coordinate matches alpha within 1e-5, then stores the other coordinate.
            // x_min and y_min are not reset between iterations; this works because alpha only
            // grows, so each solution lies at or above the previous lower bound.
            for (int i = 0; i < 100; i++) {
                float alpha = (float) i / 100;

                float x_max = 1.0f;
                float x, tx, coef;
                while (true) {
                    x = x_min + (x_max - x_min) / 2.0f;
                    coef = 3.0f * x * (1.0f - x);
                    tx = coef * ((1.0f - x) * cx1 + x * cx2) + x * x * x;
                    if (Math.abs(tx - alpha) < 1E-5) break;
                    if (tx > alpha) x_max = x;
                    else x_min = x;
                }
                // SPLINE_POSITION[i] is the fraction of fling distance covered after i percent of
                // the spline time.
                SPLINE_POSITION[i] = coef * ((1.0f - x) * cy1 + x * cy2) + x * x * x;
                float y_max = 1.0f;
                float y, dy;
                while (true) {
                    y = y_min + (y_max - y_min) / 2.0f;
                    coef = 3.0f * y * (1.0f - y);
                    dy = coef * ((1.0f - y) * cy1 + y * cy2) + y * y * y;
                    if (Math.abs(dy - alpha) < 1E-5) break;
                    if (dy > alpha) y_max = y;
                    else y_min = y;
                }
                // Built with the roles of the two coordinates swapped, this entry is the fraction
                // of spline time at which i percent of the distance is covered; adjustDuration
                // uses it that way.
                SPLINE_VELOCITY[i] = coef * ((1.0f - y) * cx1 + y * cx2) + y * y * y;
            }
            SPLINE_POSITION[100] = SPLINE_VELOCITY[100] = 1.0f;
        }


        /**
         * Pixels per second, signed; it is read by the flywheel logic and when a clipped fling
         * turns into an overshoot.
         */
        private float mCurrentVelocity;
        private int mCurrentPosition;
        /**
         * Target position of the current phase; finish snaps to it.
         */
        private int mFinal;
        /**
         * Origin of the current phase, to which update adds the computed distance.
         */
        private int mStart;

        private int mState = 0;
        private int mDuration;
        /**
         * Animation-clock milliseconds at which the current phase began. It is shifted to stitch
         * phases together, so a new phase continues where the last one stopped.
         */
        private long mStartTime;

        // Initial velocity
        private int mVelocity;

        /**
         * Distance to travel
         */
        private int mDistance;
        /**
         * Full unclipped fling length. update always scales spline time by it, and continueScroll
         * compares it with mDuration to tell whether the range cut the fling short.
         */
        private int mSplineDuration;

        private float mFlingFriction = ViewConfiguration.getScrollFriction();

        /**
         * Position range
         */
        private int mMin = Integer.MIN_VALUE;
        /**
         * Integer.MIN_VALUE in both bounds means no fling range has been recorded; continueScroll
         * checks for this before retargeting a spring back.
         */
        private int mMax = Integer.MIN_VALUE;

        private boolean mFinished = true;

        /**
         * Pixels per second squared, with sign opposite to the motion; it is plus or minus 2000
         * from getDeceleration, or steeper after onEdgeReached caps an overshoot.
         */
        private float mDeceleration;
        /**
         * How much to oversshoot when going beyond limits
         */
        private int mOver;
        /**
         * Overscroll allowance as passed to fling, kept because onEdgeReached and startSpringback
         * overwrite mOver.
         */
        private int mFlingOriginalOver;
        private float mCoeffX = 0.0f;

        /**
         * Shortens mDuration to the time at which the spline reaches the clamped position. For
         * example, a fling from 0 planned to end at 1000 but limited to 400 gives ratio 0.4 and
         * index 40; the time fraction is interpolated from SPLINE_VELOCITY[40..41] and the
         * duration is scaled by it. A ratio of 1 or more leaves the duration unchanged.
         */
        private void adjustDuration(int start, int finale, int now) {
            final int oriDura = mDuration;
            float currentRatio = Math.abs((float) (now - start) / (finale - start));
            int index = (int) (100 * currentRatio);
            if (index < 100) {
                float rStart = (float) index / 100.0f;
                float rEnd = (float) (index + 1) / 100.0f;
                float posStart = SPLINE_VELOCITY[index];

                float q = posStart + (currentRatio-rStart)/(rEnd-rStart)*(SPLINE_VELOCITY[index + 1] - posStart);
                mDuration = (int) (oriDura * q);
            }
        }

        /**
         * Rewrites the phase as if the motion had left the edge `end` with just enough speed to
         * reach the current point and then stop. The total distance is the remaining stopping
         * distance plus how far start already lies past the edge. t1 is the time to cover that
         * distance from the edge; t2 is the time left to stop from here. For example, with a =
         * -2000, v = 0 and 100 px past the edge: t1 ≈ 0.316 s, t2 = 0, the start time moves back
         * 316 ms, and the velocity at the edge becomes 632.
         */
        private void initEdgeDeceleration(int start, int end, int velocity) {
            float v = velocity;
            double distance = v*v/2.0f/Math.abs(mDeceleration) + Math.abs(end - start);

            float t1 = (float)Math.sqrt(distance*2/Math.abs(mDeceleration));
            float t2 = -velocity/mDeceleration;

            mStartTime -= (int) ((t1 - t2) * 1000);

            mStart = end;
            mCurrentPosition = end;
            mVelocity = (int) (-mDeceleration * t1);
            Log.d("CustomOverScroller", "mDeceleration : " + mDeceleration
                        + " ; mStartTime : " + mStartTime
                        + " ; mCurrentPosition : " + mCurrentPosition
                        + " ; mVelocity : " + mVelocity);
        }

        /**
         * Returns the logarithm of the velocity scaled by the fling friction and the physical coefficient.
         * @param velocity Start velocity of a fling
         */
        private double getSplineDeceleration(int velocity) {
            // The result is a natural log, so it is negative infinity at zero velocity; fling only
            // calls the spline helpers when velocity is non-zero.
            return Math.log(Math.abs(velocity) * 0.35f / (mFlingFriction * mCoeffX));
        }

        /**
         * Returns the distance at which the fling will come to a stop, as distance-fling curve is a
         * exponential decay curve whose integral result converges to a fixed value.
         *
         * @param velocity Start velocity of a fling
         */
        private double getSplineFlingDistance(int velocity) {
            final double l = getSplineDeceleration(velocity);
            final double decelMinusOne = decelRatio - 1.0;
            // The result is unsigned; fling applies the direction from the velocity's sign.
            return mFlingFriction * mCoeffX * Math.exp(decelRatio / decelMinusOne * l);
        }

        /**
         * Returns milliseconds
         *
         * @param velocity Start velocity of a fling
         */
        private int getSplineFlingDuration(int velocity) {
            final double l = getSplineDeceleration(velocity);
            final double decelMinusOne = decelRatio - 1.0;
            // The duration in milliseconds grows with velocity through the same log term as the
            // distance.
            return (int) (1000.0 * Math.exp(l / decelMinusOne));
        }

        /**
         * Sets up the overshoot phase from mStart and mVelocity. For example, v = 1000 with a =
         * -2000 would coast 250 px; with mOver = 100 the deceleration becomes -1000²/200 = -5000,
         * the distance is capped at 100, and the duration is 1000·1000/5000 = 200 ms.
         */
        private void onEdgeReached() {
            // mStart, mVelocity and mStartTime were adjusted to their values when edge was reached.
            // The float cast below is necessary to avoid integer overflow.
            float velocitySquared = (float) mVelocity * mVelocity;
            float distance = velocitySquared / (Math.abs(mDeceleration) * 2.0f);
            final float sign = Math.signum(mVelocity);
            if (distance > mOver) {
                // Default deceleration is not sufficient to slow us down before boundary
                mDeceleration = -sign * velocitySquared / (2.0f * mOver);
                distance = mOver;
            }
            mOver = (int) distance;
            mState = 2;
            // A velocity of zero or less places the peak below mStart.
            mFinal = mStart + (mVelocity <= 0 ? -mOver : mOver);
            mDuration = -(int) (1000.0f * mVelocity / mDeceleration);
            Log.d("CustomOverScroller","onEdgeReached,"
                    + " mOver : " + mOver
                    + " ; mFinal : " + mFinal);
        }

        /**
         * Handles a fling that begins outside [min, max] and chooses between continuing outward,
         * flinging back in, or springing back.
         */
        private void startAfterEdge(int start, int min, int max, int velocity) {
            if (start > min && start < max) {
                Log.e("OverScroller", "startAfterEdge called from a valid position");
                mFinished = true;
                return;
            }
            final boolean positive = start > max;
            final int edge = positive ? max : min;
            final int overDistance = start - edge;
            // 判断速度和距离差是否同向（同向需要触发边界后的动画，否则需要进行回弹动画）
            boolean keepIncreasing = overDistance * velocity >= 0;
            if (keepIncreasing) {
                startEdgeDeceleration(start, edge, velocity);
            } else {
                // Will we return to the curve or will we bounce back at current speed?
                double totalDistance = getSplineFlingDistance(velocity);
                // When heading back, a fling strong enough to cover the overshoot is rerun with
                // the range stretched to include start on the outer side. That lets fling's range
                // check pass, so the spline carries the motion back inside.
                if (totalDistance > Math.abs(overDistance)) {
                    // mOver values was initialized in #fling(), it holds a max distance
                    // allowed over CurrentPosition.
                    fling(start, velocity, positive ? min : start,
                            positive ? start: max, mOver);
                } else {
                    startSpringback(start, edge, velocity);
                }
            }
        }

        /**
         * With zero velocity, the sign of the overshoot picks the deceleration's direction
         * instead, so the motion is pulled back toward the range.
         */
        private void startEdgeDeceleration(int start, int end, int velocity) {
            int distance = velocity;
            if (velocity == 0) {
                distance = start-end;
            }
            mDeceleration = getDeceleration(distance);
            initEdgeDeceleration(start, end, velocity);
            onEdgeReached();
        }

        /**
         * Cubic return from start to end. mVelocity = -distance only supplies the direction for
         * update, mOver is the amplitude, and the duration follows sqrt(2d/|a|). For example, 1100
         * to 1000 gives d = 100, a = -2000, and about 316 ms.
         */
        private void startSpringback(int start, int end, int velocity) {
            mFinished = false;
            mState = 1;
            mStart = start;
            mCurrentPosition = start;
            mFinal = end;

            int distance = (start - end);
            mDeceleration = getDeceleration(distance);

            mVelocity = -distance;
            mOver = Math.abs(distance);
            mDuration = (int) (1000.0 * Math.sqrt(-2.0 * distance / mDeceleration));

            Log.d("CustomOverScroller","startSpringback,"
                    + "mStart : " + mStart
                    + " ; mFinal : " + mFinal);
        }

        AxisScroller(Context context) {
            // pixels per inch * gravity in inches per second squared * tuning factor
            mCoeffX = context.getResources().getDisplayMetrics().density * 160.0f * 386.0878f * 0.84f;
        }

        /**
         * Extend the mScroller to do an over-scroll
         * @return True continues to over-scroll
         */
        boolean continueScroll() {
            // Called after update reports that the phase ran out. It returns true when a follow-up
            // phase was started and its first position has already been computed.
            switch (mState) {
                case 0: // scrolling along the curve defined by splines
                    // A duration below the spline length means adjustDuration clipped the fling at
                    // an edge while it was still moving, so the motion continues past that edge as
                    // an overshoot at the current speed.
                    if (mDuration < mSplineDuration) {
                        mStart = mFinal;
                        mCurrentPosition = mStart;
                        mVelocity = (int) mCurrentVelocity;
                        mDeceleration = getDeceleration(mVelocity);

                        // Duration change previous fling and the new fling
                        mStartTime += mDuration;

                        onEdgeReached();   // Modify duration over
                        update();
                        return true;
                    }
                    return false;
                case 1:// spring back
                    return false;
                case 2:// moving beyond the edge
                    // The overshoot has reached its peak at mFinal; the next step springs back
                    // toward mStart, the edge.
                    mStartTime += mDuration;
                    // When a fling is interrupted to start a spring back, we need to
                    // change deceleration and original start position.
                    if (mMin != Integer.MIN_VALUE && mMax != Integer.MIN_VALUE
                            && (mStart < mMin && mFinal > (mMin - mFlingOriginalOver))) {
                        Log.d("CustomOverScroller","change start,"
                                + "mStart : " + mStart
                                + " ; mMin : " + mMin
                                + " ; mFinal : " + mFinal
                                + " ; mFlingOriginalOver : " + mFlingOriginalOver);
                        mStart = mMin;
                    } else if (mMin != Integer.MIN_VALUE && mMax != Integer.MIN_VALUE
                            && (mStart > mMax && mFinal < (mMax + mFlingOriginalOver))) {
                        Log.d("CustomOverScroller","change start,"
                                + "mStart : " + mStart
                                + " ; mMax : " + mMax
                                + " ; mFinal : " + mFinal
                                + " ; mFlingOriginalOver : " + mFlingOriginalOver);
                        mStart = mMax;
                    }

                    // The velocity argument is unused by startSpringback, so 0 is passed.
                    startSpringback(mFinal, mStart, 0);
                    break;
                default:
                    break;
            }

            // Computes the new phase's position immediately, so the caller sees it this frame.
            update();
            return true;
        }

        void finish() {
            mCurrentPosition = mFinal;
            mFinished = true;
        }

        /**
         * Starts a fling from a position with a velocity, limited to a range and an overscroll distance.
         * @param start start position
         * @param velocity start velocity
         * @param min lower bound
         * @param max upper bound
         * @param over allowed overscroll distance
         */
        void fling(int start, int velocity, int min, int max, int over) {
            // Resets all phase state and records the range and allowance for later phases before
            // choosing spline or edge handling.
            mOver = over;
            mFinished = false;
            mCurrentVelocity = mVelocity = velocity;

            mSplineDuration = 0;
            mDuration = 0;
            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            mStart = start;
            mCurrentPosition = start;
            mMin = min;
            mMax = max;
            mFlingOriginalOver = over;

            if (start > max || start < min) {
                startAfterEdge(start, min, max, velocity);
                return;
            }

            mState = 0;
            double totalDistance = 0.0;

            // With zero velocity the duration and distance stay 0, so update reports the phase
            // over and continueScroll ends it at start.
            if (velocity != 0) {
                mDuration = mSplineDuration = getSplineFlingDuration(velocity);
                totalDistance = getSplineFlingDistance(velocity);
            }
            // The sign is taken from the velocity, since the spline distance is unsigned.
            mDistance = (int) (totalDistance * Math.signum(mCurrentVelocity));

            mFinal = start + mDistance;

            // At most one clamp applies because a fling moves in one direction from a start inside
            // the range.
            if (mFinal < min) {
                adjustDuration(mStart, mFinal, min);
                mFinal = min;
            }

            if (mFinal > max) {
                adjustDuration(mStart, mFinal, max);
                mFinal = max;
            }
        }

        /**
         * Marks the axis finished first; only a start outside the range clears that flag through
         * startSpringback. The return value tells whether an animation began.
         */
        boolean springback(int start, int min, int max) {
            mFinished = true;
            mFinal = start;
            mStart = start;
            mCurrentPosition = start;
            mVelocity = 0;

            Log.d("CustomOverScroller","springback,"
                    + "mFinal : " + mFinal
                    + " ; mStart : " + start);

            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            mDuration = 0;

            if (start < min) {
                startSpringback(start, min, 0);
            } else if (start > max) {
                startSpringback(start, max, 0);
            }

            return !mFinished;
        }

        /**
         * Records endpoints and timing for mode 0, where positions come from updateScroll; mState
         * is left unchanged.
         */
        void startScroll(int start, int distance, int duration) {
            mFinished = false;

            mStart = start;
            mCurrentPosition = start;
            mFinal = start + distance;

            mStartTime = AnimationUtils.currentAnimationTimeMillis();
            mDuration = duration;

            // Unused
            mDeceleration = 0.0f;
            mVelocity = 0;
        }

        /**
         * Updates the current position and velocity for current state: cubic
         * interpolation along the spline in state 0, a cubic spring back in state 1,
         * simple parabolic motion in state 2.
         *
         * @return True if the duration has not been exceeded yet.
         */
        boolean update() {
            // At zero elapsed time the position is left alone; a zero-length phase reports itself
            // over right away.
            final long time = AnimationUtils.currentAnimationTimeMillis() - mStartTime;

            if (time == 0) {
                return mDuration > 0;
            }

            // Past the duration the position is not touched here; continueScroll or finish sets
            // the final value.
            if (time > mDuration) {
                return false;
            }
            double distance = 0.0;
            switch (mState) {
                case 0: {
                    // Time is scaled by the full spline length, not mDuration, so a clipped fling
                    // follows the same curve and simply stops early.
                    float t = (float) time / mSplineDuration;         // Linear ratio 值在0-1取值范围内
                    final int index = (int) (100 * t);
                    float distanceCoef = 1.0f;
                    float velocityCoef = 0.0f;
                    // From index 100 on, the full distance applies and the velocity is zero.
                    if (index < 100) {
                        float t_inf = (float) index / 100;
                        float t_sup = (float) (index + 1) / 100;
                        float d_inf = SPLINE_POSITION[index];
                        float d_sup = SPLINE_POSITION[index + 1];
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = d_inf + (t - t_inf) * velocityCoef;  // 根据Timing Function, 计算出对应每个时间点的百分比
                    }

                    // The slope of the position table times distance per millisecond, times 1000,
                    // gives pixels per second.
                    mCurrentVelocity = velocityCoef * mDistance / mSplineDuration * 1000.0f;
                    distance = distanceCoef * mDistance;                      // 根据distanceCoef这个系数根据计算出应该滚过的距离
                    break;
                }
                case 1: {
                    float t = (float) time / mDuration;
                    float t2 = t * t;

                    float sign = Math.signum(mVelocity);
                    float s = sign * mOver;
                    // 3t² − 2t³ rises from 0 to 1 with zero slope at both ends, so the axis moves
                    // by exactly s and eases in and out.
                    distance = s * (3.0f * t2 - 2.0f * t * t2);
                    mCurrentVelocity = sign * mOver * 6.0f * (-t + t2);
                    break;
                }
                case 2: {
                    // Seconds are used because mDeceleration is in pixels per second squared.
                    final float t = time / 1000.0f;     // 现在所处的时间点

                    // mVelocity, 速度
                    // mDeceleration, 加速度
                    // s = ut + (1/2)at^2
                    // v = u + at
                    // v: 末速度
                    // u: 初速度

                    int currentVelocity = mVelocity;
                    float deceleration = mDeceleration;
                    mCurrentVelocity = currentVelocity + deceleration * t;
                    distance = currentVelocity * t + (deceleration * t * t / 2.0f);
                    break;
                }
            }

            // The position is rounded, not truncated, so small negative distances do not drift a
            // pixel.
            mCurrentPosition = mStart + (int) Math.round(distance);

            Log.d("CustomOverScroller","update,"
                    + "mStart : " + mStart
                    + " ; distance : " + distance
                    + " ; mCurrentPosition : " + mCurrentPosition);

            return true;
        }

        void updateScroll(float q) {
            // Linear blend by the interpolated fraction; for example, start 100, final 300 and q
            // 0.25 give 150.
            mCurrentPosition = mStart + Math.round(q * (mFinal - mStart));
        }

        private static float getDeceleration(int velocity) {
            // The magnitude is fixed and the sign opposes the argument; zero gives +2000.
            return velocity > 0 ? -2000.0f : 2000.0f;
        }
    }
}
