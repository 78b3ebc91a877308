/*
 * As soon as it is constructed, passes its empty PeerEvent to the inherited handleEvent; field
 * initializers run before the constructor body.
 */
package unnamed;

import android.content.Context;

public class HotelHeaderView extends PeerBroadcaster {

    private final PeerEvent delegate = new PeerEvent() {};

    public HotelHeaderView(Context context, Config config) {
        handleEvent(delegate);
    }
}
