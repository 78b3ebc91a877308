/*
 * Locates the device once through LocationManager and looks the city name up in the local
 * database. A city that is found is stored in the city cache (tag "31") as the location city and
 * marked as cooperating. Locating stops after the first result or a timeout, and the current city
 * is never changed.
 */
package unnamed;

import android.content.Context;

import com.torvara.android.cachebean.CityCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.controller.LocationManager;
import com.torvara.android.model.more.City;

/**
 * 再定位一次，把定位到的城市记进城市缓存（tag "31"）：已开通的城市记为定位城市；当前城市不变。
 */
public class CityLocator {

    /**
     * This instance is both started in start and stopped from its own callbacks.
     */
    private final LocationManager locationManager;

    public CityLocator(Context context) {
        locationManager = new LocationManager(context);
    }

    public void start() {
        locationManager.start(new LocationManager.OnLocationListener() {
            @Override
            public void onLocated(String cityName) {
                // 上海市 is stored as 上海.
                if (cityName.endsWith("市")) {
                    cityName = cityName.substring(0, cityName.length() - 1);
                }
                // A name the local list does not know leaves the city cache untouched.
                City city = LocalDbHelper.getInstance().getCityByName(cityName);
                if (city != null) {
                    CityCacheBean cityCache = (CityCacheBean) ViewCacheManager.getCacheFromTag("31");
                    cityCache.setLocationCity(city);
                    cityCache.setCityCooperation(true);
                }
                // Stops after the first fix, whether or not the city was found.
                locationManager.stop();
            }

            @Override
            public void onTimeout() {
                // A timeout stops locating and leaves the cache as it was.
                locationManager.stop();
            }
        });
    }
}
