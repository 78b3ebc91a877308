/*
 * Holds a name and a list of qh children. The list is stored and returned by b() as the same
 * instance the caller passed in, so changes made through either reference show in both. a(...)
 * wraps the group, the Canvas2 and the context in a new ShapeGroup2, and toString prints the name
 * and each child's toString.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements qh {

  private final List<qh> shapes;
  private final String name;

  public ShapeGroup(String name, List<qh> shapes) {
    this.name = name;
    this.shapes = shapes;
  }

  @Override public nh a(Canvas2 drawable, AnimationLayerContext context) {
    return new ShapeGroup2(drawable, context, this);
  }

  public List<qh> b() {
    return shapes;
  }

  public String getName() {
    return name;
  }

  @Override public String toString() {
    return "ShapeGroup{"
        + "name='"
        + name
        + "' Shapes: "
        + Arrays.toString(shapes.toArray())
        + '}';
  }
}
