package unnamed;

/**
 * Receives path commands one call at a time. curveTo takes exactly two coordinate pairs.
 */
public interface PathCommandSink {

    void setCorner(float x, float y, float w);

    void curveTo(float controlX1, float controlY1, float controlX2, float controlY2);

    void lineTo(float x, float y);
}
