/*
 * Keeps Weibo auth listeners in one process-wide map keyed by request id, so a listener stored
 * under an id can later be fetched or removed by it. Every map access is synchronized on the
 * single instance.
 */
package unnamed;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.HashMap;
import java.util.Map;

public class WbAuthListenerRegistry {

	private static WbAuthListenerRegistry instance;
	private Map<String, WbAuthListener> listeners = new HashMap<String, WbAuthListener>();

	private WbAuthListenerRegistry() {
	}

	/**
	 * Lazily creates the single instance; synchronized so concurrent first calls share one.
	 */
	public static synchronized WbAuthListenerRegistry getInstance() {
		if (instance == null) {
			instance = new WbAuthListenerRegistry();
		}
		return instance;
	}

	public String generateRequestId() {
		// Ids are millisecond timestamps, so two ids made in the same millisecond are equal and
		// the later put replaces the earlier listener.
		return String.valueOf(System.currentTimeMillis());
	}

	public synchronized WbAuthListener getListener(String requestId) {
		// A null or empty id returns null without touching the map.
		if (TextUtils.isEmpty(requestId)) {
			return null;
		}
		return this.listeners.get(requestId);
	}

	public synchronized void removeListener(String requestId) {
		if (TextUtils.isEmpty(requestId)) {
			return;
		}
		this.listeners.remove(requestId);
	}

	public synchronized void putListener(String requestId, WbAuthListener listener) {
		// A null or empty id, or a null listener, is ignored silently.
		if (!TextUtils.isEmpty(requestId) && listener != null) {
			this.listeners.put(requestId, listener);
		}
	}
}
