/*
 * Callback receiving each MessageV3 message through onMessage.
 */
package unnamed;

import com.meizu.cloud.pushsdk.handler.MessageV3;

public interface MessageListener {

    public abstract void onMessage(MessageV3 message);
}
