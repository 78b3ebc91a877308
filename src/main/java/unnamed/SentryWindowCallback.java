/*
 * Passes every touch event through a transformer, feeds the result to a gesture detector whose
 * listener is spanTracker, and then hands the original event on to the wrapped callback. ACTION_UP
 * is also reported to spanTracker directly, and cancelPendingTouch calls the tracker's stopTracing
 * for callers that need to end a touch early.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.Window;

import androidx.core.view.GestureDetectorCompat;

import io.sentry.f3;
import io.sentry.q2;
import io.sentry.s2;

import org.jetbrains.annotations.ApiStatus;

/**
 * A custom WindowCallback that intercepts touch events and forwards them to the wrapped callback
 * but also to a {@link GestureDetectorCompat} which detects the gestures and forwards them to
 * {@link TouchGestureListener}.
 */
@ApiStatus.Internal
public final class SentryWindowCallback extends WindowCallbackAdapter {

    private final Window.Callback callback;
    private final GestureDetectorCompat gestureDetector;
    private final TouchGestureListener spanTracker;
    private final s2 options;
    private final EventTransformer transformer;

    public SentryWindowCallback(
            final Window.Callback callback,
            final Context context,
            final TouchGestureListener spanTracker,
            final s2 hub) {
        // The detector is built with spanTracker as its listener, so recognised gestures reach the
        // same object that receives onUp.
        this(
                callback,
                new GestureDetectorCompat(context, spanTracker),
                spanTracker,
                hub,
                new EventTransformer() {
                    @Override
                    public MotionEvent transform(MotionEvent ev) {
                        return EventTransformers.transform(this, ev);
                    }
                });
    }

    /**
     * Takes the detector and transformer as arguments so they can be supplied from outside instead
     * of built here.
     */
    SentryWindowCallback(
            final Window.Callback callback,
            final GestureDetectorCompat gestureDetector,
            final TouchGestureListener spanTracker,
            final s2 options,
            final EventTransformer transformer) {
        super(callback);
        this.callback = callback;
        this.spanTracker = spanTracker;
        this.options = options;
        this.gestureDetector = gestureDetector;
        this.transformer = transformer;
    }

    private void handleTouch(MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        // Runs after the detector has seen the event; only ACTION_UP is forwarded here, other
        // actions reach spanTracker only through the detector.
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                spanTracker.onUp(motionEvent);
                break;
            default:
                break;
        }
    }

    public Window.Callback getWrappedCallback() {
        return callback;
    }

    public void cancelPendingTouch() {
        spanTracker.stopTracing(f3.CANCELLED);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event != null) {
            // Only the transformed event is tracked and then recycled in finally; the wrapped
            // callback receives the original event.
            MotionEvent cleanedEvent = transformer.transform(event);
            try {
                handleTouch(cleanedEvent);
            } catch (Throwable throwable) {
                // A failure in tracking is caught so the event still reaches the wrapped callback;
                // without options it goes unreported.
                if (options != null) {
                    options.getLogger().b(q2.ERROR, "Error dispatching touch event", throwable);
                }
            } finally {
                cleanedEvent.recycle();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    interface EventTransformer {
        MotionEvent transform(MotionEvent ev);
    }
}
