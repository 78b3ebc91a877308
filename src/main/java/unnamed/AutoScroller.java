/*
 * Turns touches near a view's edges into automatic scrolling of a target view. onTouch maps each
 * down or move position to a velocity in pixels per millisecond. The speed grows as the finger
 * nears an edge, is scaled by the target's size, and is handed to the nested ScrollerState. An
 * AnimationRunner, reposted on each animation frame, takes pixel deltas from that state and passes
 * them to scrollTargetBy. It stops once the ramp-down after lifting ends, or when the target can
 * no longer scroll in the current direction. Subclasses supply scrollTargetBy and the two
 * canTargetScroll checks.
 */
package unnamed;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public abstract class AutoScroller implements View.OnTouchListener {

    final View target;
    final ScrollerState scroller = new ScrollerState();
    private final Interpolator interpolator = new AccelerateInterpolator();
    private float[] relativeEdges = {0f, 0f};
    private float[] maxEdges = {Float.MAX_VALUE, Float.MAX_VALUE};
    private float[] relativeVelocity = {0f, 0f};
    private float[] minVelocity = {0f, 0f};
    private float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    private boolean enabled;
    private int activationDelay;

    private static final int tapTimeout = ViewConfiguration.getTapTimeout();

    private boolean exclusive;
    private int edgeType;

    /**
     * Set on ACTION_DOWN, so the first scrolling frame of each gesture sends the target one
     * synthetic cancel.
     */
    boolean needsCancel;
    /**
     * True between startAnimation and the runner's first frame, while the scroller clock is not
     * yet started; requestStop uses it to choose how to stop.
     */
    boolean animationPending;
    boolean scrolling;
    /**
     * Reset on ACTION_DOWN, so only the first startAnimation of a gesture waits for
     * activationDelay and later restarts run at once.
     */
    private boolean delayStarted;
    private Runnable scrollRunnable;

    public AutoScroller(View target) {
        this.target = target;

        float density = Resources.getSystem().getDisplayMetrics().density;
        // Speeds are given in dp per second and rounded to pixels. At density 2.0 the maximum is
        // 3150 px/s and the minimum 630 px/s, which the setters store as 3.15 and 0.63 px/ms.
        float maxDistance = (int) (1575.0f * density + 0.5f);
        setMaximumVelocity(maxDistance, maxDistance);

        float minDistance = (int) (density * 315.0f + 0.5f);
        setMinimumVelocity(minDistance, minDistance);

        setEdgeType(1);
        setMaximumEdges(Float.MAX_VALUE, Float.MAX_VALUE);
        // Edge zones span 20% of the touched view on each side. A relative velocity of 1.0 lets
        // full strength move the target's own size per second.
        setRelativeEdges(0.2f, 0.2f);
        setRelativeVelocity(1.0f, 1.0f);
        setActivationDelay(tapTimeout);
        setRampUpDuration(500);
        setRampDownDuration(500);
    }

    /**
     * Returns px/ms on one axis, where 0 is horizontal and 1 vertical. The edge delta in [-1, 1]
     * is scaled by the target's size, and its magnitude is clamped to the axis minimum and maximum
     * with the sign kept. Example: delta 0.5, target 1000 px and relative 0.001 give 0.5 px/ms,
     * raised to the 0.63 px/ms minimum at density 2.0. A delta of exactly 0 returns 0, not the
     * minimum.
     */
    private float computeAxisVelocity(int axis, float position, float size, float current) {
        float velocity;
        float diff = computeAxisDelta(relativeEdges[axis], size, maxEdges[axis], position);
        if (diff == 0) {
            velocity = 0;
        } else {
            float relative = relativeVelocity[axis] * current;
            float min = minVelocity[axis];
            float max = maxVelocity[axis];
            if (diff > 0) {
                velocity = clampFloat(diff * relative, min, max);
            } else {
                velocity = -clampFloat(-diff * relative, min, max);
            }
        }

        return velocity;
    }

    /**
     * Measures how deep a distance from one border lies inside that border's zone, where 0 means
     * outside it. For types 0 and 1 with edge 100, distance 25 gives 0.75, distance 0 gives 1, and
     * 100 or more gives 0. A zero-width edge gives 0.
     */
    private float computeEdgeRatio(float position, float edge) {
        if (edge == 0) {
            return 0;
        }

        float ratio = 0;
        // Edge types 0 and 1 measure inside the view, type 2 outside of it.
        switch (edgeType) {
            case 0:
            case 1:
                if (position < edge) {
                    if (position >= 0) {
                        ratio = 1 - position / edge;
                    } else if (scrolling && edgeType == 1) {
                        ratio = 1;
                    }
                }
                break;

            case 2:
                if (position < 0) {
                    // Grows with the distance beyond the border and is not capped here: 150 px out
                    // with edge 100 gives 1.5, which the clamp in computeAxisDelta limits.
                    ratio = position / -edge;
                }
                break;
        }

        return ratio;
    }

    /**
     * Combines both borders of an axis: the leading ratio measures from the start and the trailing
     * ratio from the end, so a negative result points toward the start. The zone width is
     * relativeEdge times size, capped at maxEdge. Example: size 500 with 0.2 gives edge 100.
     * Position 25 then gives leading 0.75 and trailing 0, so the delta is -0.75, which
     * AccelerateInterpolator's default t squared turns into -0.5625.
     */
    private float computeAxisDelta(float relativeEdge, float size, float maxEdge, float position) {
        float edge = clampFloat(relativeEdge * size, 0, maxEdge);
        float leadingRatio = computeEdgeRatio(position, edge);
        float trailingRatio = computeEdgeRatio(size - position, edge);

        float delta = trailingRatio - leadingRatio;
        if (delta < 0) {
            delta = -interpolator.getInterpolation(-delta);
        } else if (delta > 0) {
            delta = interpolator.getInterpolation(delta);
        } else {
            return 0;
        }

        return clampFloat(delta, -1, 1);
    }

    /**
     * Before the first frame has started the scroller clock, clearing scrolling makes the pending
     * runner exit. Otherwise the scroller ramps down, and the runner stops once isFinished is
     * true.
     */
    private void requestStop() {
        if (animationPending) {
            scrolling = false;
        } else {
            scroller.requestStop();
        }
    }

    private void startAnimation() {
        if (scrollRunnable == null) {
            scrollRunnable = new AnimationRunner();
        }

        scrolling = true;
        animationPending = true;
        // Only the first start in a gesture waits activationDelay. Otherwise the first frame runs
        // synchronously inside this call, which is why the flags are set before it.
        if (!delayStarted && activationDelay > 0) {
            androidx.core.view.ViewCompat.postOnAnimationDelayed(target, scrollRunnable, activationDelay);
        } else {
            scrollRunnable.run();
        }
        delayStarted = true;
    }

    void sendCancelEvent() {
        long now = SystemClock.uptimeMillis();
        // Sends a cancel at (0, 0) straight to the target's onTouchEvent to end the target's own
        // touch handling. The event is then recycled, because MotionEvent.obtain takes it from a
        // shared pool.
        MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
        target.onTouchEvent(event);
        event.recycle();
    }

    public AutoScroller setActivationDelay(int activationDelay) {
        this.activationDelay = activationDelay;
        return this;
    }

    public AutoScroller setEdgeType(int type) {
        edgeType = type;
        return this;
    }

    public AutoScroller setEnabled(boolean enabled) {
        if (this.enabled && !enabled) {
            requestStop();
        }
        this.enabled = enabled;
        return this;
    }

    public AutoScroller setMaximumEdges(float horizontalEdge, float verticalEdge) {
        maxEdges[0] = horizontalEdge;
        maxEdges[1] = verticalEdge;
        return this;
    }

    public AutoScroller setMaximumVelocity(float horizontal, float vertical) {
        // Inputs are per second and stored per millisecond, the unit that computeAxisVelocity and
        // ScrollerState work in; the minimum and relative setters do the same.
        maxVelocity[0] = horizontal / 1000f;
        maxVelocity[1] = vertical / 1000f;
        return this;
    }

    public abstract boolean canTargetScrollHorizontally(int direction);

    public abstract boolean canTargetScrollVertically(int direction);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }

        // DOWN and MOVE both fall through to the velocity update below. DOWN also re-arms the
        // cancel event and the activation delay for the new gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                needsCancel = true;
                delayStarted = false;
                break;

            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling starts the ramp-down rather than stopping the scroll at
                // once.
                requestStop();
                return exclusive && scrolling;

            default:
                return exclusive && scrolling;
        }

        // The touch position and zone are measured in the touched view v, while the speed scale
        // comes from the target's size.
        float xVelocity = computeAxisVelocity(0, event.getX(),
                v.getWidth(), target.getWidth());
        float yVelocity = computeAxisVelocity(1, event.getY(),
                v.getHeight(), target.getHeight());

        scroller.setVelocity(xVelocity, yVelocity);
        // A scroll starts only when some axis with a nonzero velocity can actually move the
        // target.
        if (!scrolling && canScroll()) {
            startAnimation();
        }

        // The event is consumed only when exclusive is set and a scroll is running.
        return exclusive && scrolling;
    }

    private class AnimationRunner implements Runnable {

        AnimationRunner() {
        }

        @Override
        public void run() {
            if (!scrolling) {
                return;
            }

            // The scroller clock starts on the first real frame, after any activation delay, so
            // ramp-up is measured from that moment.
            if (animationPending) {
                animationPending = false;
                scroller.start();
            }

            final ScrollerState s = scroller;
            // Not reposting ends the frame loop, either once the ramp-down has elapsed or once the
            // target is at its limit in the current direction.
            if (s.isFinished() || !canScroll()) {
                scrolling = false;
                return;
            }

            if (needsCancel) {
                needsCancel = false;
                sendCancelEvent();
            }

            s.computeScrollDelta();
            int dx = s.getDeltaX();
            int dy = s.getDeltaY();
            scrollTargetBy(dx, dy);

            androidx.core.view.ViewCompat.postOnAnimation(target, this);
        }
    }

    public AutoScroller setMinimumVelocity(float horizontal, float vertical) {
        minVelocity[0] = horizontal / 1000f;
        minVelocity[1] = vertical / 1000f;
        return this;
    }

    public AutoScroller setRampDownDuration(int duration) {
        scroller.setRampDownDuration(duration);
        return this;
    }

    public AutoScroller setRampUpDuration(int duration) {
        scroller.setRampUpDuration(duration);
        return this;
    }

    public AutoScroller setRelativeEdges(float horizontalEdge, float verticalEdge) {
        relativeEdges[0] = horizontalEdge;
        relativeEdges[1] = verticalEdge;
        return this;
    }

    public AutoScroller setRelativeVelocity(float horizontal, float vertical) {
        relativeVelocity[0] = horizontal / 1000f;
        relativeVelocity[1] = vertical / 1000f;
        return this;
    }

    public abstract void scrollTargetBy(int deltaX, int deltaY);

    /**
     * Directions are the signs of the current velocities, and either axis being able to move is
     * enough.
     */
    boolean canScroll() {
        final ScrollerState s = scroller;
        final int verticalDirection = s.getDirectionY();
        final int horizontalDirection = s.getDirectionX();
        return (verticalDirection != 0 && canTargetScrollVertically(verticalDirection))
                || (horizontalDirection != 0 && canTargetScrollHorizontally(horizontalDirection));
    }

    /**
     * Time-based speed envelope. Progress runs from 0 to 0.5 during ramp-up and from 1 −
     * stopProgress to 1 during ramp-down, and easeOut turns progress into a speed factor.
     */
    private static class ScrollerState {

        private float stopProgress;
        private int rampUpDuration;
        private int rampDownDuration;

        private int rampDownElapsed;
        private long startTime = Long.MIN_VALUE;
        private long stopTime = -1;

        private float velocityX;
        private float velocityY;
        private long lastUpdate = 0;
        private int deltaX = 0;
        private int deltaY = 0;

        ScrollerState() {
        }

        /**
         * A parabola that is 0 at t = 0 and t = 1 and peaks at 1 for t = 0.5, so one curve serves
         * both ramps: 0.25 and 0.75 both give 0.75.
         */
        private static float easeOut(float t) {
            return -4f * t * t + 4f * t;
        }

        private float computeProgress(long time) {
            if (time < startTime) {
                return 0;
            }

            // Ramp-down mirrors the point ramp-up had reached. Stopping at progress 0.25 resumes
            // at 0.75, so the factor stays 0.75 and then falls to 0 over rampDownElapsed.
            if (stopTime >= 0 && time >= stopTime) {
                final float rampDown = stopProgress
                        * clampFloat(
                        (float) (time - stopTime) / rampDownElapsed,
                        0f,
                        1f
                );
                return 1f - stopProgress + rampDown;
            }

            final float rampUp =
                    clampFloat(
                            (float) (time - startTime) / rampUpDuration,
                            0f,
                            1f
                    );
            return rampUp * 0.5f;
        }

        /**
         * Turns the speed factor into whole-pixel deltas for the time since the previous call.
         * Example: velocity 2 px/ms, factor 1 and 16 ms give 32 px. The int cast truncates toward
         * zero, so slow speeds or short frames can give 0.
         */
        public void computeScrollDelta() {
            // lastUpdate is set only by start(), so this rejects use before the first frame.
            if (lastUpdate == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }

            final long time = AnimationUtils.currentAnimationTimeMillis();
            float value = easeOut(computeProgress(time));
            long elapsed = time - lastUpdate;
            lastUpdate = time;
            float delta = value * elapsed;
            deltaX = (int) (velocityX * delta);
            deltaY = (int) (velocityY * delta);
        }

        public int getDeltaX() {
            return deltaX;
        }

        public int getDeltaY() {
            return deltaY;
        }

        public int getDirectionX() {
            // Gives 1 or -1 by sign. A zero velocity gives 0/0, which is NaN and casts to int 0,
            // meaning no direction.
            return (int) (velocityX / Math.abs(velocityX));
        }

        public int getDirectionY() {
            return (int) (velocityY / Math.abs(velocityY));
        }

        public boolean isFinished() {
            // stopTime stays -1 until requestStop and is reset by start, so a scroller that has
            // not been stopped is never finished.
            return (stopTime > 0) &&
                    (AnimationUtils.currentAnimationTimeMillis() > stopTime + rampDownElapsed);
        }

        public void requestStop() {
            final long time = AnimationUtils.currentAnimationTimeMillis();
            // The ramp-down lasts no longer than the scroll has run: stopping 200 ms after start
            // with a 500 ms duration gives a 200 ms ramp-down.
            rampDownElapsed = clampInt((int) (time - startTime), 0, rampDownDuration);
            stopProgress = computeProgress(time);
            stopTime = time;
        }

        public void setRampDownDuration(int duration) {
            rampDownDuration = duration;
        }

        public void setRampUpDuration(int duration) {
            rampUpDuration = duration;
        }

        public void setVelocity(float x, float y) {
            velocityX = x;
            velocityY = y;
        }

        public void start() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
            stopTime = -1;
            lastUpdate = startTime;
            stopProgress = 0.5f;
            deltaX = deltaY = 0;
        }
    }

    static float clampFloat(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }

    static int clampInt(int value, int min, int max) {
        return value > max ? max : value < min ? min : value;
    }

}
