package unnamed;

/**
 * No-op {@link Marker} implementation.
 */
public class EmptyMarker implements Marker {
}
