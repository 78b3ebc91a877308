/*
 * Contract for handling an intent with its action, or a key code; each returns a boolean.
 */
package unnamed;

import android.content.Intent;

/**
 * 处理意图对象的返回结果值
 */

public interface IntentResultHandler {
	boolean handleIntent(Intent intent, String action);
	boolean handleKeyCode(int code);
}
