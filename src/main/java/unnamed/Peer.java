package unnamed;

/**
 * A peer that PeerBroadcaster delivers messages to. send throws NotYetConnectedException while the
 * peer is not connected.
 */
public interface Peer {

    void send(String msg, Object message, DeliveryOptions options);
}
