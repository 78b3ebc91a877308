package unnamed;

import android.text.TextUtils;

/**
 * Whether the user has told the app the profile the home screen asks for: the role and the wedding
 * date, as kept in local settings by the profile screens and the user-info request.
 */
public class UserInfoState {

    public static boolean isFilled() {
        return !TextUtils.isEmpty(LocalDbHelper.getInstance().getSetting("role"))
                && !TextUtils.isEmpty(LocalDbHelper.getInstance().getSetting("wedding_date"));
    }
}
