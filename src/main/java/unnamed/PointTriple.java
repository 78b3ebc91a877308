/*
 * Mutable holder for three PointF values whose setters change the held points in place. With the
 * three-argument constructor, the caller's own PointF objects are stored and modified, and changes
 * made to them outside show through the getters. The no-argument constructor starts with three
 * fresh points at the origin.
 */
package unnamed;

import android.graphics.PointF;

public class PointTriple {
    private final PointF first;
    private final PointF second;
    private final PointF third;

    public PointF getFirst() {
        return this.first;
    }

    public PointF getSecond() {
        return this.second;
    }

    public PointF getThird() {
        return this.third;
    }

    public void setFirst(float x, float y) {
        this.first.set(x,y);
    }

    public void setSecond(float x, float y) {
        this.second.set(x, y);
    }

    public void setThird(float x, float y) {
        this.third.set(x, y);
    }

    /**
     * Passing null for a point makes the matching setter throw.
     */
    public PointTriple(PointF pointF, PointF pointF2, PointF pointF3) {
        this.first = pointF;
        this.second = pointF2;
        this.third = pointF3;

    }

    public PointTriple() {
        this.first = new PointF();
        this.second = new PointF();
        this.third = new PointF();

    }

}
