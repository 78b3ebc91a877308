/*
 * Builds the expanded notification view from a custom layout, but only when
 * PlatformChecker.isSupported() is true; otherwise bigContentView is left as it was. The title
 * comes from the message, the time from the current clock, and the remaining content is bound by
 * the inherited bindContent.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;

public class BigViewNotificationBuilder extends BaseNotificationBuilder {

    public BigViewNotificationBuilder(Context context, NotificationOptions meizuAdParser) {
        super(context, meizuAdParser);
    }

    @Override
    protected void buildBigContentView(Notification notification, MessageV3 messageV3, PendingIntent contentIntent) {
        if(PlatformChecker.isSupported() ) {
            RemoteViews bigContentView = new RemoteViews(context.getPackageName(), NotificationResources.getLayoutId(context));
            bigContentView.setTextViewText(NotificationResources.getTitleId(context), messageV3.u());
            // Calls setTime(long) on the time view through RemoteViews, so the time shown is when
            // this view was built.
            bigContentView.setLong(NotificationResources.getTimeId(context), "setTime", System.currentTimeMillis());
            bindContent(bigContentView, messageV3);
            // The text view is made visible and filled only when l() is non-null and its d() value
            // is non-empty.
            if (messageV3.l() != null && !TextUtils.isEmpty(messageV3.l().d()))  {
                bigContentView.setViewVisibility(NotificationResources.getTextId(context), View.VISIBLE);
                bigContentView.setTextViewText(NotificationResources.getTextId(context), messageV3.l().d());
            }
            notification.bigContentView = bigContentView;
        }
    }
}
