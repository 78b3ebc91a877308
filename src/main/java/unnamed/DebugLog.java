/*
 * Static logging entry point whose body does nothing with the message.
 */
package unnamed;

public class DebugLog {

    public static void logMessage(String msg) {
    }

}
