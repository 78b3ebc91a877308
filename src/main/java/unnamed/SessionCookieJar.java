/*
 * OkHttp cookie jar that ignores server cookies and builds request cookies from a JSON array of
 * cookie strings stored in preferences. Each stored string is parsed against the request URL. If
 * any parse, a city cookie with the current city and stored phone number is added. Only three
 * listed hosts receive this list, and one further host also gets a UTM cookie. Every other host,
 * an empty store or no parsable cookie yields an empty list.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.more.City;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * session 的 Cookie Jar 实现类
 */
public class SessionCookieJar implements CookieJar {
    private List<String> savedCookieStrings;

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        //不保存服务端返回来的cookie
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String loginCookieStr = PreferenceStore.getInstance().getString("login_cookie_2", "");
        // Read again from preferences on every request, so a stored change applies to the next
        // request.
        savedCookieStrings = JSON.parseArray(loginCookieStr, String.class);
        if (savedCookieStrings != null && savedCookieStrings.size() > 0) {
            List<Cookie> result = new ArrayList<>();
            for (int i = 0; i < savedCookieStrings.size(); ++i) {
                String string = savedCookieStrings.get(i);
                // Cookie.parse returns null for strings that are malformed or don't match the
                // URL's domain; those are skipped.
                Cookie cookie = Cookie.parse(url, string);
                if (cookie != null) {
                    result.add(cookie);
                }
            }
            if (result.isEmpty()) {
                return new ArrayList<>();
            }
            //添加城市相关参数
            City city = AppEnvironment.getCurrentCity();
            String userPhone = PreferenceStore.getInstance().getString("login_mobile_phone", "");
            String cityValue = city.getShortName() + ";city_id=" + city.getId() + ";sj=" + userPhone;
            // The added cookies reuse the domain of the first parsed cookie.
            Cookie cityCookie = new Cookie.Builder().name("city").value(cityValue).domain(result.get(0).domain()).build();
            result.add(cityCookie);
            if (url.host().equals("m.exampleapp.example") || url.host().equals("my.exampleapp.example") || url.host().equals("www.exampleapp.example")) {
                return result;
            } else if (url.host().equals("n.exampleapp.example")) {
                // One cookie named utm_source whose value embeds the other UTM fields after
                // semicolons, e.g. App;utm_medium=Android;utm_campaign=<channel>;…
                String nValue = "App" + ";utm_medium=" + "Android" + ";utm_campaign=" +
                AppInfo.getChannel() + ";utm_content=" + AppEnvironment.getUtmContent() + ";utm_term=";
                Cookie nCookie = new Cookie.Builder().name("utm_source").value(nValue).domain(result.get(0).domain()).build();
                result.add(nCookie);
                return result;
            }
        }
        return new ArrayList<>();
    }
}
