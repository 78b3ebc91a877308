/*
 * Sends a message to every registered peer, working on a copy of the peer set so that sending
 * happens outside the lock.
 */
package unnamed;

import java.nio.channels.NotYetConnectedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PeerBroadcaster {
	private final Map<Peer, PeerConnection> peers = new HashMap();

	/**
	 * Copying under the lock lets deliver iterate while other synchronized methods change the map.
	 */
	private synchronized ArrayList<Peer> snapshotPeers() {
		return new ArrayList(this.peers.keySet());
	}

	private void deliver(String msg, Object message, DeliveryOptions options) {
		ArrayList<Peer> peers = this.snapshotPeers();
		int i = 0;
		for (int N = peers.size(); i < N; i++) {
			Peer PeerConnection;
			PeerConnection = peers.get(i);
			// A peer that is not yet connected is logged and skipped, so the remaining peers still
			// receive the message.
			try {
				PeerConnection.send(msg, message, options);
			} catch (NotYetConnectedException e) {
				Logger5.error("ChromePeerManager", "Error delivering data to Chrome", e);
			}
		}
	}

	public synchronized boolean hasPeers() {
		return !this.peers.isEmpty();
	}

	public void broadcast(String msg, Object message) {
		this.deliver(msg, message, null);
	}

	public synchronized void handleEvent(PeerEvent event) {
	}
}
