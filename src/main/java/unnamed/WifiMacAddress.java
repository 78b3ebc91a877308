/*
 * Reads the device's Wi-Fi MAC address with a method chosen by Android version and caches the
 * result in a static field. Below Android 6.0 it asks the Wi-Fi service, on 6.x it reads the wlan0
 * address file, and from 7.0 on it scans network interfaces for wlan0. The fixed default address
 * string marks an address not yet found, so lookups repeat until some other value is stored.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class WifiMacAddress {
	/**
	 * Any non-default value, including an empty string or null, stays cached for the life of the
	 * process.
	 */
	static String cachedMac = "02:00:00:00:00:00";

	/**
	 * 从 /sys/class/net/wlan0/address 读取MAC地址
	 */
	private static String readMacFromFile() {
		String result = "";
		FileReader fr = null;
		File file = new File("/sys/class/net/wlan0/address");
		BufferedReader localBufferedReader = null;
		try {
			fr = new FileReader(file);
			localBufferedReader = new BufferedReader(fr);
			// Only the first line is read; an empty file gives null.
			result = localBufferedReader.readLine();
		} catch (IOException e) {
			e.printStackTrace();
			result = "02:00:00:00:00:00";
		} finally {
			if (localBufferedReader != null) {
				try {
					localBufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 获取mac地址
	 */
	public static String getMacAddress(Context context) {
		// An exception thrown inside a reader is swallowed before the assignment, leaving the
		// cache unchanged for a later retry.
		if ("02:00:00:00:00:00".equals(cachedMac)) {
			try {
				int sdk = Build.VERSION.SDK_INT;
				if (sdk < Build.VERSION_CODES.M) {
					cachedMac = readMacFromWifi(context);
				} else if (sdk >= Build.VERSION_CODES.M && sdk < Build.VERSION_CODES.N) {
					cachedMac = readMacFromFile();
				} else if (sdk >= Build.VERSION_CODES.N) {
					cachedMac = readMacFromInterfaces();
				}
			} catch (Exception ex) {
			}
		}
		return cachedMac;
	}

	private static String readMacFromInterfaces() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

				byte[] macBytes = nif.getHardwareAddress();
				// A wlan0 without a hardware address returns an empty string, which then stays
				// cached.
				if (macBytes == null) {
					return "";
				}

				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					// Each byte becomes two uppercase hex digits plus a colon, so bytes 0x1A and
					// 0x2B give "1A:2B:", and removing the trailing colon leaves "1A:2B".
					res1.append(String.format("%02X:", b));
				}

				if (res1.length() > 0) {
					res1.deleteCharAt(res1.length() - 1);
				}
				return res1.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "02:00:00:00:00:00";
	}

	/**
	 * android 6.0以下 获取mac地址
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	private static String readMacFromWifi(Context context) {
        /* wifi mac地址 */
		String mac_wifi = null;
		// Without a context the default address is returned, so a later call tries again.
		if (context == null) {
			return "02:00:00:00:00:00";
		}

		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifi != null) {
			WifiInfo winfo = null;
			try {
				winfo = wifi.getConnectionInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (winfo != null) {
				String macAddress = winfo.getMacAddress();
				// A valid address is uppercased; anything else is returned as the Wi-Fi service
				// gave it.
				if (MacAddressValidator.isValid(macAddress)) {
					mac_wifi = macAddress.toUpperCase(Locale.ENGLISH);
				} else {
					mac_wifi = macAddress;
				}
			} else {
				mac_wifi = null;
			}
		} else {
			return "02:00:00:00:00:00";
		}

		return mac_wifi;
	}
}
