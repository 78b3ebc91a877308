/*
 * Receives path segments: straight lines, quadratic curves and weighted conic curves.
 */
package unnamed;

public interface PathSink {

    public void lineTo(float x, float y);

    public void quadTo(float x1, float y1,
            float x2, float y2);

    public void conicTo(float x, float y, float weight);

}
