package unnamed;

import com.torvara.library.videoplay.BaseVideoPlayer;

/**
 * The video player that is playing now: the media manager reports the player's events to it.
 */
public class PlayerCallbackHolder {

    private static BaseVideoPlayer callback;

    public static BaseVideoPlayer getCallback() {
        return callback;
    }

    public static void setCallback(BaseVideoPlayer player) {
        callback = player;
    }
}
