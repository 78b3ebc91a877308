/*
 * Deprecated interface that adds no members to the ViewFactory it extends.
 */
package unnamed;

@Deprecated
public interface LegacyCallbackContract extends ViewFactory {
}
