/*
 * Static facade that sends each log call, the enable switch and initialisation to the single
 * shared Logger2 instance, so callers never hold a logger themselves. initLogging passes the
 * application context to Logger2.init.
 */
package unnamed;

import android.content.Context;

public class AppLog {

    public static void logInfo(String tag, String s) {
        Logger2.getInstance().info(tag,s);
    }

    public static void logDebug(String tag, String s) {
        Logger2.getInstance().debug(tag,s);
    }

    public static void logError(String tag,String s,Throwable e){
        Logger2.getInstance().error(tag,s,e);
    }

    public static void disableLogging() {
        Logger2.getInstance().setEnabled(false);
    }

    public static void logWarning(String tag, String s) {
        Logger2.getInstance().warn(tag,s);
    }

    public static void initLogging(Context applicationContext) {
        Logger2.getInstance().init(applicationContext);
    }

}
