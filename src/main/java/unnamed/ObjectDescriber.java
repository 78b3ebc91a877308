/*
 * Static helper that writes object descriptions into a caller-supplied StringBuilder.
 */
package unnamed;

/** Appends an object's short type name and identity hash. */
public class ObjectDescriber {

  public static void appendObjectId(Object o, StringBuilder sb) {
    if (o == null) {
      sb.append("null");
    } else {
      String type = o.getClass().getSimpleName();
      // Anonymous classes have an empty simple name, so the text after the last dot of the full
      // name is used, e.g. a.B$1 gives B$1.
      if (type.length() <= 0) {
        String clazzName = o.getClass().getName();
        int lastDot = clazzName.lastIndexOf('.');
        type = lastDot > 0 ? clazzName.substring(lastDot + 1) : clazzName;
      }
      sb.append(type);
      sb.append('{');
      sb.append(Integer.toHexString(System.identityHashCode(o)));
    }
  }

}
