/*
 * Derives a byte key by XORing the bytes of two string resources, XORing that result with a fixed
 * seed's bytes, and shifting every byte right by two bits. Any null, empty or length-mismatched
 * pair yields an empty array, which stays empty through the shift.
 */
package unnamed;

import android.content.Context;

import com.torvara.android.R;

public abstract class PushKeyUtils
{
    public static byte[] buildPushKey(final Context context) {
        return shiftBytes(xorBytes(xorBytes(ByteConverter.toBytes(context.getString(R.string.push_cat_head)), ByteConverter.toBytes(context.getString(R.string.push_cat_body))), ByteConverter.toBytes(keySeed())));
    }

    private static byte[] shiftBytes(final byte[] array) {
        if (array == null || array.length == 0) {
            return new byte[0];
        }
        for (int i = 0; i < array.length; ++i) {
            // The shift is arithmetic on the sign-extended byte, so (byte)0x80, which is -128,
            // becomes -32; the array is changed in place.
            array[i] = (byte)(array[i] >> 2);
        }
        return array;
    }

    private static byte[] xorBytes(final byte[] array, final byte[] array2) {
        if (array != null && array2 != null && array.length != 0 && array2.length != 0) {
            final int length = array.length;
            if (length != array2.length) {
                return new byte[0];
            }
            final byte[] array3 = new byte[length];
            for (int i = 0; i < length; ++i) {
                array3[i] = (byte)(array[i] ^ array2[i]);
            }
            return array3;
        }
        else {
            return new byte[0];
        }
    }

    private static String keySeed() {
        return "YOUR_PUSH_KEY_SEED";
    }
}
