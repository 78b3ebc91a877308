package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the red dot on the home page's message icon while there are unread messages: the
 * "msg_more_new_flag" setting is "T". It looks again whenever the message tip is refreshed
 * (the "refresh_MyFragment" and "refresh_notification_point" events); release() stops that.
 */
public class MsgBadgeHelper {

    private static final String FLAG_KEY = "msg_more_new_flag";

    private final ImageView badge;
    private final ResultCallback3 observer = new ResultCallback3() {
        @Override
        public void onResult(Object object) {
            refresh();
        }
    };

    public MsgBadgeHelper(Context context, ImageView badge) {
        this.badge = badge;
        EventBus.getInstance("refresh_MyFragment").register(observer);
        EventBus.getInstance("refresh_notification_point").register(observer);
        refresh();
    }

    /**
     * Shows or hides the dot from the stored flag.
     */
    public void refresh() {
        if (badge == null) {
            return;
        }
        String flag = LocalDbHelper.getInstance().getSetting(FLAG_KEY);
        badge.setVisibility("T".equals(flag) ? View.VISIBLE : View.GONE);
    }

    public void release() {
        EventBus.getInstance("refresh_MyFragment").unregister(observer);
        EventBus.getInstance("refresh_notification_point").unregister(observer);
    }
}
