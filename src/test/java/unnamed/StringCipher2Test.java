/*
 * Two reversible encodings are covered. An account string that CryptoUtil encrypts comes out
 * changed and StringCipher2 restores it. CipherUtil.crypt with one key undoes its own output,
 * while a different key gives a different result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import com.torvara.android.util.CryptoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringCipher2Test {

    @Test
    public void storedAccountIsUnreadableAndComesBackWhole() {
        String stored = CryptoUtil.encrypt("13800138000");
        assertNotEquals("13800138000", stored);
        assertEquals("13800138000", new StringCipher2().decrypt(stored));
    }

    @Test
    public void cipherDependsOnTheKeyAndUndoesItself() {
        // Applying crypt twice with the same key must give back the input.
        String once = CipherUtil.crypt("key-a", "user@example");
        assertNotEquals(once, CipherUtil.crypt("key-b", "user@example"));
        assertEquals("user@example", CipherUtil.crypt("key-a", once));
    }
}
