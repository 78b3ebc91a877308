/*
 * A fragment subclass whose only member is a static notice-update action string.
 */
package unnamed;

public class NoticeFragment extends BaseFragment2 {
    public static String NOTICE_UPDATE_ACTION = "NOTICE_MSG_UPDATE";
}
