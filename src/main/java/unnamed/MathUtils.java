/*
 * Static geometry and numeric helpers for clamping, linear interpolation, floor division and
 * modulo, range checks, and building an Android Path from a shape's curves.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class MathUtils {
  public static PointF addPoints(PointF p1, PointF p2) {
    return new PointF(p1.x + p2.x, p1.y + p2.y);
  }

  public static float clampFloat(float value, float min, float max) {
    return Math.max(min, Math.min(max, value));
  }

  public static int clampInt(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

  /**
   * Rounds toward negative infinity. Java division truncates toward zero, so when the signs differ
   * (x ^ y is negative) and there is a remainder, the quotient is one too high: -7 / 2 gives -3,
   * which is adjusted to -4. A y of 0 throws ArithmeticException.
   */
  private static int floorDivInt(int x, int y) {
    int floorDiv = x / y;
    boolean resultIsPositiveOrZero = (x ^ y) >= 0;
    boolean remainderIsZero = x % y == 0;
    if (!resultIsPositiveOrZero && !remainderIsZero) {
      floorDiv--;
    }
    return floorDiv;
  }

  /**
   * Both arguments are truncated to int first, so (-7.5, 2) becomes (-7, 2) and yields 1.
   */
  static int floorModFloat(float x, float y) {
    return floorModInt((int) x, (int) y);
  }

  /**
   * The result takes the sign of y: -7 - 2 * -4 = 1.
   */
  private static int floorModInt(int x, int y) {
    return x - y * floorDivInt(x, y);
  }


  public static void buildPath(Shape shape, Path path) {
    path.reset();
    PointF initialPoint = shape.getInitialPoint();
    path.moveTo(initialPoint.x, initialPoint.y);
    // This one-element array holds the current point and is updated after each curve, so the next
    // curve can compare its first control point to the previous vertex.
    PointF points[] = {new PointF(initialPoint.x, initialPoint.y)};

    for (int i = 0; i < shape.getCurves().size(); i++) {
      PointTriple curveData = (PointTriple) shape.getCurves().get(i);
      PointF cp1 = curveData.getFirst();
      PointF cp2 = curveData.getSecond();
      PointF vertex = curveData.getThird();

      // A cubic whose first control point is its start and whose second is its end is a straight
      // line, so lineTo draws it instead.
      if (cp1.equals(points[0]) && cp2.equals(vertex)) {
        path.lineTo(vertex.x, vertex.y);
      } else {
        path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
      }
      points[0].set(vertex.x, vertex.y);
    }

    if (shape.isClosed()) {
      path.close();
    }
  }


  public static void collectMatching(DataNode nodeToBuild, int depth, List<DataNode> nodeMatches, DataNode searchingNode, DataItem data) {
    if (nodeToBuild.matches(data.getName(), depth)) {
      nodeMatches.add(searchingNode.addKey(data.getName()).resolve(data));
    }
  }

  public static boolean inRange(float x, float min, float max) {
    return x >= min && x <= max;
  }

  public static double lerpDouble(double start, double end, double percentage) {
    return start + (percentage * (end - start));
  }

  public static float lerpFloat(float start, float end, float percentage) {
    return start + (percentage * (end - start));
  }

  /**
   * The cast truncates toward zero, so lerpInt(0, 10, 0.25f) gives 2 rather than rounding 2.5 up
   * to 3.
   */
  public static int lerpInt(int start, int end, float percentage) {
    return (int) (start + (percentage * (end - start)));
  }
}
