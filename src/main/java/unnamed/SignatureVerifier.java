/*
 * Checks whether an installed package is signed with one expected certificate, by comparing the
 * HashUtils.md5 result of each of its signatures' bytes with a fixed hex string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

public class SignatureVerifier {

    private static final String TAG = "w2";

    private static boolean matchesSignature(Signature[] signatures, String targetSignature) {
        // Returns true at the first matching signature; null input or no match gives false.
        if (signatures != null && targetSignature != null) {
            for (Signature signature : signatures) {
                if (targetSignature.equals(HashUtils.md5(signature.toByteArray()))) {
                    DebugLog2.logDebug(TAG,"check pass");
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isSignedBy(Context context, String packageName) {
        // Empty or null names and packages that are not installed both give false.
        if(TextUtils.isEmpty(packageName)){
            return false;
        }
        PackageInfo pkgInfo;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(
                    packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return matchesSignature(pkgInfo.signatures, "18da2bf10352443a00a5e046d9fca6bd");
    }
}
