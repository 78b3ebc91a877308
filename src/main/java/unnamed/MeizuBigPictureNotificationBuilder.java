/*
 * Fills a push notification's custom views with images for a Meizu push SDK message. When
 * PushCompat reports support and a bitmap loads from mMessage.l().a(), the collapsed content view
 * shows that image with the big image slot hidden. If mMessage.l().e() equals the EXPANDABLE_PIC
 * style code and a second bitmap loads, an expanded view shows the big image instead, plus a click
 * area firing the given PendingIntent when mMessage.d() carries a non-empty a().
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;

public class MeizuBigPictureNotificationBuilder extends BaseNotificationBuilder {

    public MeizuBigPictureNotificationBuilder(Context mContext, NotificationOptions channel) {
        super(mContext, channel);
    }

    @Override
    protected void buildNotification(Notification notification, MessageV3 mMessage, PendingIntent mPendingIntent) {
        if (!PushCompat.isSupported()) {
            return;
        }
        Bitmap iconBitmap = loadBitmap(mMessage.l().a());
        // With no first bitmap, or when images are skipped, the notification is left as it came in
        // and no expanded view is built either.
        if (!shouldSkipImage() && iconBitmap != null) {
            RemoteViews rv = new RemoteViews(context.getPackageName(), PushResIds.layoutId(context));
            rv.setImageViewBitmap(PushResIds.contentImageId(context), iconBitmap);
            rv.setViewVisibility(PushResIds.bigImageId(context), View.GONE);
            rv.setViewVisibility(PushResIds.contentImageId(context), View.VISIBLE);

            notification.contentView = rv;
            if (mMessage.l().e() == PushStyle.EXPANDABLE_PIC.getCode()) {
                Bitmap bigBitmapBitmap = loadBitmap(mMessage.l().c());
                // shouldSkipImage is checked again, so the expanded image can be dropped while the
                // collapsed one stays.
                if (!shouldSkipImage() && bigBitmapBitmap != null) {
                    RemoteViews rv2 = new RemoteViews(context.getPackageName(), PushResIds.layoutId(context));
                    rv2.setImageViewBitmap(PushResIds.bigImageId(context), bigBitmapBitmap);
                    rv2.setViewVisibility(PushResIds.bigImageId(context), View.VISIBLE);
                    rv2.setViewVisibility(PushResIds.contentImageId(context), View.GONE);

                    notification.bigContentView = rv2;


                    // The click area stays in its layout default state unless this condition
                    // holds.
                    if (mMessage.d() != null && !TextUtils.isEmpty(mMessage.d().a())) {
                        rv2.setViewVisibility(PushResIds.clickViewId(context), View.VISIBLE);
                        rv2.setOnClickPendingIntent(PushResIds.clickViewId(context), mPendingIntent);
                    }
                }
            }
        }
    }
}
