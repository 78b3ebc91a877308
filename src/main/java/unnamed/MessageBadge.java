package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * The red dot of the new home page's message icon (see MsgBadgeHelper).
 */
public class MessageBadge extends MsgBadgeHelper {

    public MessageBadge(Context context, ImageView badge) {
        super(context, badge);
    }
}
