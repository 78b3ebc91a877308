/*
 * Every chat entry point except open(String) ends in the four-argument startChat. That method logs
 * the url, title and subtitle, then shows a short "unavailable" toast. The class keeps no state,
 * so all the methods are static and can be called in any order.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the customer-service chat: the outside live-chat service cannot be reached from
 * here, so opening a chat tells the user it is unavailable and logs what the chat was about (the
 * page, the shop and the item).
 */
public class ServiceChatHelper {
    /**
     * Both INSTANCE and Companion refer to one object; it carries no fields and the methods need
     * no instance.
     */
    public static final ServiceChatHelper INSTANCE = new ServiceChatHelper();
    public static final ServiceChatHelper Companion = INSTANCE;
    private static final String TAG = "ServiceChat";

    public static void startChat(Context context, String url, String title, String subtitle) {
        Log.i(TAG, "chat about " + url + " / " + title + " / " + subtitle);
        // A null context skips the toast, so the call only logs.
        if (context != null) {
            Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
        }
    }

    public static void startChat(Context context, String source) {
        // The one-argument form passes the source as the title, with an empty url and subtitle.
        // The log then reads, for example, " / detail / ".
        startChat(context, "", source, "");
    }

    public static void openChat(Context context, String url, String title, String subtitle) {
        startChat(context, url, title, subtitle);
    }

    public static void openChat(Context context, String source) {
        startChat(context, source);
    }

    public static void openServiceChat(Context context, String url, String title, String subtitle) {
        startChat(context, url, title, subtitle);
    }

    public static void openServiceChat(Context context, String source) {
        startChat(context, source);
    }

    public static void open(Context context, String url, String title, String subtitle) {
        startChat(context, url, title, subtitle);
    }

    /**
     * With no context, this overload only logs the page and shows no toast.
     */
    public static void open(String url) {
        Log.i(TAG, "chat page " + url);
    }

    public static void launch(Context context, String url, String title, String subtitle) {
        startChat(context, url, title, subtitle);
    }

    public static void launch(Context context, String source) {
        startChat(context, source);
    }

    public static void launchChat(Context context, String source) {
        startChat(context, source);
    }

    public static void startServiceChat(Context context, String source) {
        startChat(context, source);
    }

    public static void start(Context context, String source) {
        startChat(context, source);
    }
}
