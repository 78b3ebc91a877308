package unnamed;

/**
 * How a message is delivered to a peer; PeerBroadcaster.broadcast sends without options (null).
 */
public class DeliveryOptions {
}
