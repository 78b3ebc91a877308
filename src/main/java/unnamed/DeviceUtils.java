/*
 * Static helpers over Android system services for unit conversion, device and build info, and
 * network and storage checks. Most methods read from appContext, the application captured when the
 * class loads, while the conversion, intent and network helpers take a Context from the caller.
 * Failures in reflection or package lookups are caught and turned into fallback values such as
 * "unknown", an empty string or 0.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.torvara.library.BaseLibraryApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceUtils {
		
	public static float dpToPx(Context context, float dp) {        
      // A null context yields -1 as a sentinel instead of throwing. For density 2.0, 8 dp gives
      // 16.
      if (context == null) {            
    	  return -1.0f;        
    	  }        
      return dp * context.getResources().getDisplayMetrics().density;
    }
	
	
	// 是否开启动画效果
		public static boolean isAnimationEnabled() {
			String result= Settings.System.getString(BaseLibraryApplication.getInstance().getContentResolver(), Settings.System.TRANSITION_ANIMATION_SCALE);
			boolean enabled = false;
			try {
				// Settings returns null for a value that was never written. parseDouble then
				// throws and the result stays false, just as it does for a scale of 0.
				if (Double.parseDouble(result) > 0) {
					enabled = true;
				}
			} catch (Exception e) {
			}
			return enabled;
		}
	    private static Context appContext;
		
		static {
	        // Captured once at class load. The helpers that use it depend on
	        // BaseLibraryApplication.getInstance() having returned the application by then.
	        appContext = BaseLibraryApplication.getInstance();
	    }
	    
	    /**
	     * 返回软件的版本号
	     */
	    public static String getAppVersionName() {
	        String versionName = "";
	        try {
	            // ---get the package info---
	            PackageManager pm = appContext.getPackageManager();
	            PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), 0);
	            versionName = pi.versionName;
	        } catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
	        }

	        return versionName;
	    }
	    
	    public static String getBuildDescription() {
	    	String customSysinfo = "unknown";
	    	
	    	 try{   
	    	        Class<?> cls = Class.forName("android.os.Build");  
	    	        // Reads a system property through Build's private getString via reflection.
	    	        // Any failure leaves the result as "unknown".
	    	        Method getString = cls.getDeclaredMethod("getString", String.class);  
	    	        if (!getString.isAccessible()){  
	    	            getString.setAccessible(true);  
	    	        }  
	    	        customSysinfo = (String)getString.invoke(new Build(), "ro.build.description");      
	    	   }catch (Exception e){  
	    	        e.printStackTrace();  
	    	   }       
	    	 
	    	 return  customSysinfo;
	    }
	    
	    public static String getDeviceId(boolean isByPermission) {
	        String deviceId = "";
	       // 适配Android 10（Q）
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From Android 10 the ANDROID_ID setting is used. Earlier versions ask
                // TelephonyManager, which needs READ_PHONE_STATE.
                deviceId=Settings.System.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } else {
            TelephonyManager dm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (dm != null) {
            	// Without the permission this returns the empty string at once, skipping the
            	// fallback applied below.
            	if (ContextCompat.checkSelfPermission(appContext,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            		deviceId = "";
                    return deviceId;
     	        }
                deviceId = dm.getDeviceId();
            }
        }
	        // An empty or null id from either branch is replaced by a fixed fallback string.
	        if(TextUtils.isEmpty(deviceId)) {
	        	deviceId = "00000000000000000000";
	        }
	        return deviceId;
	    }
	    
	    public static String getIpAddress3() {
	        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo wifiInfo = wifiManager.getConnectionInfo();  

	        // WifiInfo packs the address into an int with the first octet in the lowest byte.
	        int ipAddress = wifiInfo.getIpAddress();   
	        
	        return formatIpAddress(ipAddress);  
	    }
	    
	    /**
	     * Converts dp to pixel value.
	     * 
	     * @param context
	     *            The application context.
	     * @param dp
	     *            The dp that be converted to be pixel value
	     * @return The value indicates pixel
	     */
	    public static int dpToPixelSize(Context context, float dp) {
	        Resources resources = context.getResources();
	        DisplayMetrics metrics = resources.getDisplayMetrics();
	        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	        // Adds 0.5 before truncating, to round to the nearest pixel: 3 dp at density 1.5 is
	        // 4.5 px, giving 5.
	        return (int) (px + 0.5f);
	    }
	    
	    /**
	     * Converts dp to pixel value.
	     * 
	     * @param metrics
	     *            DisplayMetrics to convert to pixel size.
	     * @param dp
	     *            The dp that be converted to be pixel value
	     * @return The value indicates pixel
	     */
	    public static int dpToPixelSizeWithMetrics(DisplayMetrics metrics, float dp) {
	        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	        return (int) (px + 0.5f);
	    }
	    
	    /**
	     * 得到设备的SDK版本
	     */
	    public static int getSdkVersion() {
	        return android.os.Build.VERSION.SDK_INT;
	    }
	    
	    /**
	     * Returns {width, height} in pixels from the given metrics.
	     */
	    public static int[] getScreenSize(DisplayMetrics dm) {
	        
	        int[] screenSize = new int[]{dm.widthPixels, dm.heightPixels};
	        
	        return screenSize;
	    }
	    
	    public static int getStatusBarHeight() {
	        Class<?> c = null;
	        Object obj = null;
	        Field field = null;
	        int x = 0;
	        int sbar = 0;
	        try {
	            // Loads the platform's internal dimension class by reflection to read the resource
	            // id of status_bar_height, then resolves that id to pixels. Any failure returns 0.
	            c = Class.forName("com.android.internal.R$dimen");
	            obj = c.newInstance();
	            field = c.getField("status_bar_height");
	            x = Integer.parseInt(field.get(obj).toString());
	            sbar = BaseLibraryApplication.getInstance().getResources()
	                    .getDimensionPixelSize(x);
	        } catch (Exception e1) {
	            e1.printStackTrace();
	        }

	        return sbar;
	    }
	    
	    public static int getScreenHeight() {
	        WindowManager wm = (WindowManager) BaseLibraryApplication
	                .getInstance().getSystemService(Context.WINDOW_SERVICE);
	        return wm.getDefaultDisplay().getHeight();
	    }
	    
	    public static int getScreenWidth() {
	        WindowManager wm = (WindowManager) BaseLibraryApplication
	                .getInstance().getSystemService(Context.WINDOW_SERVICE);
	        return wm.getDefaultDisplay().getWidth();
	    }


	    public static boolean isAtLeastLollipop() {
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	    }

	    public static boolean isAtLeastMarshmallow() {
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	    }

	    private static String formatIpAddress(int ipAddress) {  
	        // Reads the lowest byte first, so 0x0100A8C0 formats as 192.168.0.1.
	        return (ipAddress & 0xFF) + "." +    
	        	((ipAddress >> 8) & 0xFF) + "." +    
	        	((ipAddress >> 16) & 0xFF) + "." +    
	        	( ipAddress >> 24 & 0xFF) ;  
	    } 

	    public static boolean isIntentResolvable(Context context, String action) {
	        // True when at least one activity can handle the bare action with the default
	        // category.
	        return context.getPackageManager()
	                .queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY)
	                .size() > 0;
	    }
	    
	    public static boolean isNetworkAvailable(final Context context) {
	        ConnectivityManager cm =
	            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	        if (cm == null) {
	            return false;
	          }

	        // A missing active network counts as unavailable, as does a missing service above.
	        NetworkInfo info = cm.getActiveNetworkInfo();
	        return info != null && info.isAvailable();
	    }
	    
	    //sd是否可用
	    public static boolean isExternalStorageMounted() {
	        // Only the fully mounted state counts; a read-only mount returns false.
	        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	     }
		
	    public static float pxToDp(Context context, float px) {        
	    	// Uses the same -1 sentinel for a null context as dpToPx. 16 px at density 2.0 gives 8
	    	// dp.
	    	if (context == null) {            
	    		return -1.0f;        
	    		}        
	    	return px / context.getResources().getDisplayMetrics().density;
	    }
	    
}
