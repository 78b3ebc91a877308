/*
 * Copies version-update fields from a reply onto a cached UserInfoCacheBean and returns that same
 * cached object. A code of "0" marks success; on any other code the bean is returned unchanged.
 */
package unnamed;

import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;

import org.json.JSONObject;

public class VersionInfoParser extends JsonParser<HotelDetailResult> {

    private UserInfoCacheBean userInfo;

    public VersionInfoParser() {
        // The bean is looked up once at construction, so every parse by this instance writes into
        // the same cache entry.
        userInfo = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
    }

    @Override
    public HotelDetailResult parse(String result) throws Exception {


        JSONObject json = new JSONObject(result);
        boolean isSuccess = "0".equals(json.optString("code")) ? true : false;

        if (isSuccess) {
            JSONObject data = json.optJSONObject("data");

            String versionCode = data.optString("version");
            String downloadUrl = data.optString("download");
            String changelog = data.optString("content");
            String lestVersionCode = data.optString("lowest_version");
            String md5=data.optString("md5");

            userInfo.setChangeLog(changelog);

            userInfo.setVersionCode(versionCode);
            userInfo.setDownloadUrl(downloadUrl);
            userInfo.setLowest_version(lestVersionCode);
            userInfo.setApkMd5(md5);
        }

        return userInfo;
    }

}
