package unnamed;

import android.content.Context;

/**
 * Places an order only for a signed-in user: the callback runs once the login has succeeded (at
 * once when the user is already signed in), and does nothing when the login is cancelled.
 */
public class OrderHelper {

    public static void placeOrder(Context context, LoginCallback callback) {
        LoginHelper.requireLogin(context, callback);
    }
}
