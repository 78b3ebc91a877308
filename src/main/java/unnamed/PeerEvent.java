package unnamed;

/**
 * An event handed to PeerBroadcaster.handleEvent.
 */
public interface PeerEvent {
}
