package unnamed;

/**
 * What PeerBroadcaster keeps beside each registered peer.
 */
public interface PeerConnection {
}
