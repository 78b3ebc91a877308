package unnamed;

/**
 * Whether the user has granted the phone-state permission (asked at start).
 */
public class DeviceState {

    private static boolean phoneStateGranted;

    public static void setPhoneStateGranted(boolean granted) {
        phoneStateGranted = granted;
    }
}
