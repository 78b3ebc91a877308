/*
 * Checks whether the app can read phone contacts by querying the phone table for IDs and numbers.
 * A non-null cursor counts as success; the cursor is then read through the shared CursorTest
 * helper and closed even if the read throws. Exceptions from the query or the read go up to the
 * caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * 检查电话本检查类
 */

class PhoneContactsCheck implements PermissionTest {
    private ContentResolver mResolver;

    PhoneContactsCheck(Context context) {
        this.mResolver = context.getContentResolver();
    }

    @Override
    public boolean test() throws Throwable {
        boolean result = false;
        String[] pCur = {
                Phone._ID, Phone.NUMBER
        };
        Cursor cur = mResolver.query(Phone.CONTENT_URI, pCur, null, null, null);
        // a non-null cursor means the phone contacts could be queried
        if (cur != null) {
            try {
                result = true;
                PermissionTest.CursorTest.read(cur);

            } finally {
                cur.close();
            }
        }
        return result;
    }
}
