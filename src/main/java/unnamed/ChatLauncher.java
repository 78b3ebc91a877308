package unnamed;

/**
 * Where screens reach the customer-service chat from: {@link ServiceChatHelper} under the names
 * they know it by.
 */
public class ChatLauncher {
    public static final unnamed.ServiceChatHelper INSTANCE = unnamed.ServiceChatHelper.INSTANCE;
    public static final unnamed.ServiceChatHelper serviceChatHelper = unnamed.ServiceChatHelper.INSTANCE;
    public static final unnamed.ServiceChatHelper Companion = unnamed.ServiceChatHelper.INSTANCE;

    public static class ServiceChatHelper extends unnamed.ServiceChatHelper {
    }
}
