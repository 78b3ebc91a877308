/*
 * Reads the app's own package info from the PackageManager and returns its package name or an
 * uppercase hex MD5 of its first signing signature. A null context, a failed lookup or an empty
 * signature list returns "-1".
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class PackageUtils {
	public static String getInstalledPackageName(Context context) {
		if (context == null) {
			return "-1";
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo != null) {
			return packageInfo.packageName;
		}
		return "-1";
	}
	private static String md5Hex(byte [] sourceByte){
		StringBuffer md5StrBuff = new StringBuffer();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(sourceByte);
			byte[] byteArray = md.digest();
			int result = -1;
			// Each byte is masked to 0..255 and padded to two hex digits, so byte 0x0A becomes
			// "0a" rather than "a" and a 16-byte digest gives 32 characters.
			for (int i = 0; i < byteArray.length; i++) {
				//格式化成16机制
				result = byteArray[i] & 0xFF;
				if (Integer.toHexString(result).length() == 1){
					md5StrBuff.append("0").append(
							Integer.toHexString(result));
				} else {
					md5StrBuff.append(Integer.toHexString(result));
				}
			}
		} catch (Exception e) {
			// If the digest cannot be computed, whatever has been appended so far is returned.
			e.printStackTrace();
		}
		return md5StrBuff.toString();
	}
	/**
	 * 获取安装包签名文件的md5
	 */
	public static String getSignatureMd5(Context context) {
		if(context != null){
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = null;
			try {
				packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			} catch (PackageManager.NameNotFoundException e) {
			}
			if(packageInfo != null){
				Signature[] signatures = packageInfo.signatures;
				if(signatures != null && signatures.length > 0){
					// Only the first signature is hashed, and the result is upper-cased, so "0a"
					// becomes "0A".
					String md5 = PackageUtils.md5Hex(signatures[0].toByteArray()).toUpperCase();
					return md5;
				}
			}
		}

		return "-1";
	}
}
