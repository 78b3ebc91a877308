/*
 * Part of the stand-in for the app's backend (stubs/server): the start chain — activation,
 * app config, version check, splash and other ads, cities, app tags, home page data.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;

final class StartRoutes {

    private StartRoutes() {
    }

    /** Dotted versions compared part by part as numbers ("1.10" is above "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0,
                    i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    static void register(StubServer s) {
        Data d = s.data;
        Store st = s.store;

        // activation of a device: kept, answered with the device's record
        StubServer.Handler activate = r -> {
            Map<String, Object> dev = st.add("device", Json.obj("client_id", r.p("client_id", "clientId", "device_id", "imei"),
                    "channel", r.p("channel", "channel_name"), "version", r.p("version", "app_version")));
            return Api.ok(dev);
        };
        s.on("*", "/app/activate", activate);
        s.api("/app/activate", "activate", activate);

        StubServer.Handler config = r -> Api.ok(d.map("config").get("settings"));
        s.on("*", "/app/config", config);
        s.api("/app/config", "loadConfig", config);

        // version check: VersionInfoParser takes code "0" and reads data.version/download/content/lowest_version/md5.
        // The app names its version in the DXL_PARAMS header (name#version#channel): one older than the data's
        // latest is offered it (its download on this server and what is new); else download and content are empty
        StubServer.Handler version = r -> {
            Map<String, Object> latest = new java.util.LinkedHashMap<>(UserRoutes.obj(d.map("config").get("version")));
            String[] app = r.headers.getOrDefault("dxl_params", "").split("#");
            boolean older = app.length > 1 && compareVersions(app[1], s(latest, "version")) < 0;
            latest.put("download", older ? r.base + "/" + s(latest, "download") : "");
            latest.put("content", older ? latest.get("content") : "");
            Map<String, Object> res = Api.ok(latest);
            res.put("code", "0");
            return res;
        };
        s.on("*", "/app/version/newVersion", version);
        s.api("/app/checkVersion", "checkVersion", version);

        // ads by city and position
        StubServer.Handler splash = r -> {
            List<Map<String, Object>> ads = ads(d, r, "splash");
            return Api.ok(ads.isEmpty() ? Json.obj() : ads.get(0));
        };
        s.on("*", "/ad/splash", splash);
        s.api("/ad/splash", "loadSplashAd", splash);
        StubServer.Handler adList = r -> {
            List<Map<String, Object>> ads = ads(d, r, r.p("ad_position", "position", "pos", "type", "type_code", "code"));
            List<Object> groups = byIds(r, ads);
            Map<String, Object> res = Api.ok(Json.obj("list", ads, "list_all", groups, "admList", groups));
            res.put("list", ads);
            return res;
        };
        s.on("*", "/ads", adList);
        s.on("*", "/new/ad/list", r -> {
            // AdMasParser: data.list_all / data.admList; AdListParser: data.list; "id" picks one ad
            List<Map<String, Object>> ads = ads(d, r, r.p("ad_position", "position"));
            if (r.has("id")) {
                List<Map<String, Object>> one = Data.eq(ads, "id", r.p("id"));
                if (!one.isEmpty()) ads = one;
            }
            List<Object> groups = byIds(r, ads);
            return Api.ok(Json.obj("list", ads, "list_all", groups, "admList", groups));
        });
        s.on("*", "/ads/click", r -> {
            st.add("ad_click", Json.obj("ad_id", r.p("adid", "ad_id", "id"), "user_id", r.uid(st)));
            return Api.ok();
        });
        // the ads of the positions that p1 names (AdResult: page_position_ad, pic, link as {type, url})
        s.api("/ad/getAdResults", "getAdResults", r -> {
            List<Object> out = new ArrayList<>();
            for (String position : r.p("p1").split(",")) {
                if (position.isEmpty()) continue;
                for (Map<String, Object> a : Data.eq(d.list("ads"), "city", r.p("id").isEmpty() ? cityId(d, r) : r.p("id"))) {
                    if (!position.equals(s(a, "position"))) continue;
                    Map<String, Object> v = ad(a);
                    v.put("link", Json.obj("type", "1", "url", a.get("link")));
                    out.add(v);
                }
            }
            return Api.ok(out);
        });
        for (String m : new String[]{"fetchAds", "getAd", "getAds", "getAdMas", "getAdMasList", "getAdvertisements", "getHomeAdvertising"}) {
            s.api("/ad/" + m, m, adList);
        }

        // cities
        StubServer.Handler cities = r -> {
            List<Map<String, Object>> all = d.list("cities");
            List<Map<String, Object>> hot = Data.eq(all, "hot", "1");
            // CityViewModel.fetchCities: data is the list of its scope (hot or all)
            if (r.has("scope")) return Api.ok("hot".equals(r.p("scope")) ? hot : all);
            Map<String, Object> res = Api.ok(Json.obj("list", all, "cities", all, "hot", hot, "hotCities", hot));
            res.put("list", all);
            return res;
        };
        s.on("*", "/GongJu/city/list", cities);
        s.on("*", "/city/list", cities);
        s.api("/city/list", "requestCities", cities);
        s.api("/city/list", "getCityList", cities);
        StubServer.Handler hotCities = r -> Api.ok(Json.obj("list", Data.eq(d.list("cities"), "hot", "1")));
        s.on("*", "/city/hot", hotCities);
        s.api("/city/hot", "requestHotCities", hotCities);
        // the city of a place: the nearest city by longitude/latitude, or by name
        StubServer.Handler locate = r -> {
            List<Map<String, Object>> all = d.list("cities");
            String name = r.p("name", "city_name", "city");
            for (Map<String, Object> c : all) {
                if (!name.isEmpty() && (name.startsWith(s(c, "name")) || name.equals(s(c, "short_name")))) return Api.ok(c);
            }
            double lng = Double.parseDouble(r.p("longitude", "lng").isEmpty() ? "116.4" : r.p("longitude", "lng"));
            double lat = Double.parseDouble(r.p("latitude", "lat").isEmpty() ? "39.9" : r.p("latitude", "lat"));
            Map<String, Object> best = all.get(0);
            double bestD = Double.MAX_VALUE;
            for (Map<String, Object> c : all) {
                double dx = Data.n(c, "longitude") - lng, dy = Data.n(c, "latitude") - lat;
                if (dx * dx + dy * dy < bestD) {
                    bestD = dx * dx + dy * dy;
                    best = c;
                }
            }
            return Api.ok(best);
        };
        s.on("*", "/city/locate", locate);
        s.api("/city/locate", "locateCity", locate);

        // app tags (tool entries) by page: CommonApi.loadAppTags, MarriageHelperFragment
        s.on("*", "/new/app/tag", r -> {
            List<Map<String, Object>> tags = Data.eq(d.list("apptags"), "page_id", r.p("page_id"));
            return Api.ok(Json.obj("list", tags));
        });
        // recommended apps and their paging
        s.on("*", "/apps", r -> {
            List<Map<String, Object>> apps = d.list("apps");
            return Api.list(Data.page(apps, r, 15), apps.size());
        });
        s.on("*", "/app/app/recommend/v/2", r -> Api.ok(Json.obj("list", Data.slice(d.list("apptags"), 0, 8))));
        s.on("*", "/apps/count", r -> {
            st.add("app_click", Json.obj("app_id", r.p("app_id")));
            return Api.ok(Json.obj("count", st.where("app_click", "app_id", r.p("app_id")).size()));
        });

        // home page: banners, icons (HomeDataChildInfo), recommend tabs, hotels and shops of the city
        StubServer.Handler home = r -> {
            String city = cityId(d, r);
            List<Map<String, Object>> top = ads(d, r, "home_banner");
            List<Map<String, Object>> mid = ads(d, r, "home_mid");
            List<Map<String, Object>> hotels = Data.sort(Data.eq(d.list("hotels"), "city", city), "score", true);
            List<Map<String, Object>> shops = Data.sort(Data.eq(d.list("sellers"), "city", city), "score", true);
            List<Object> icons = new ArrayList<>();
            for (Map<String, Object> t : Data.eq(d.list("apptags"), "page_id", "1")) {
                icons.add(Json.obj("name", t.get("name"), "ico", t.get("icon"), "newico", t.get("icon"), "desc", t.get("name"),
                        "newdesc", t.get("name"), "type", "1", "wap_url", "", "app_url", t.get("app_url")));
            }
            List<Object> hotelItems = new ArrayList<>();
            for (Map<String, Object> h : Data.slice(hotels, 0, 6)) hotelItems.add(recommended(h));
            // the recommend tabs (HomeRecommendInfo): "url" is the style that getRecommendHotels takes as clienttype
            List<Object> categorys = java.util.Arrays.asList(
                    Json.obj("name", "精选酒店", "type", "hotel", "url", "hotel", "list", hotelItems),
                    Json.obj("name", "婚纱摄影", "type", "1", "url", "wedding", "list", Data.slice(Data.eq(shops, "type", "1"), 0, 6)),
                    Json.obj("name", "婚礼策划", "type", "2", "url", "ceremony", "list", Data.slice(Data.eq(shops, "type", "2"), 0, 6)),
                    Json.obj("name", "旅拍套系", "type", "4", "url", "travel", "list", Data.slice(Data.eq(shops, "type", "4"), 0, 6)));
            return Api.ok(Json.obj("banner", top, "banners", top, "ads", mid, "list", top, "list_all", grouped(top), "icons", icons, "bizs", icons,
                    "menu", icons, "categorys", categorys, "hotels", hotelItems, "sellers", Data.slice(shops, 0, 6),
                    "stories", Data.slice(d.list("stories"), 0, 3)));
        };
        s.on("*", "/home/index", home);
        for (String m : new String[]{"getHomeIndex", "getHomeData"}) s.api("/home/" + m, m, home);
        // a recommend tab's page: the city's packages of the style's shops (wedding: photography, ceremony: planning,
        // travel: travel photo), else its hotels
        StubServer.Handler recommendHotels = r -> {
            String city = cityId(d, r);
            String style = r.p("clienttype");
            String type = style.equals("wedding") ? "1" : style.equals("ceremony") ? "2" : style.equals("travel") ? "4" : "";
            List<Map<String, Object>> rows = type.isEmpty()
                    ? Data.sort(Data.eq(d.list("hotels"), "city", city), "score", true)
                    : Data.sort(Data.eq(Data.eq(d.list("packages"), "city", city), "type", type), "sales", true);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> h : Data.page(rows, r.i(1, "page_num", "page"), 10)) {
                items.add(type.isEmpty() ? recommended(h) : recommendedPackage(d, h));
            }
            return Api.ok(Json.obj("list", items, "total", rows.size(), "count", rows.size(), "pageTotal", String.valueOf((rows.size() + 9) / 10)));
        };
        s.api("/home/getRecommendHotels", "getRecommendHotels", recommendHotels);

        // almanac (lucky days) of a month: days whose number is lucky by a fixed rule of the data
        // (LuckyDaysActivity keeps them as LuckyDay: date yyyyMMdd, yi/ji as one string it searches for 嫁娶)
        StubServer.Handler almanac = r -> {
            String year = r.p("year").isEmpty() ? "2026" : r.p("year");
            int month = r.i(1, "month");
            List<Map<String, Object>> days = new ArrayList<>();
            java.time.YearMonth ym = java.time.YearMonth.of(Integer.parseInt(year), Math.max(1, Math.min(12, month)));
            for (int day = 1; day <= ym.lengthOfMonth(); day++) {
                java.time.LocalDate date = ym.atDay(day);
                boolean good = (date.getDayOfYear() % 3 == 0) || date.getDayOfWeek().getValue() >= 6 && day % 2 == 0;
                days.add(Json.obj("date", String.format("%s%02d%02d", year, ym.getMonthValue(), day), "day", day, "week", date.getDayOfWeek().getValue(),
                        "lucky", good ? "1" : "0", "yi", good ? words(d, "almanac_good") : "",
                        "ji", words(d, "almanac_bad")));
            }
            return Api.ok(Json.obj("list", days, "year", year, "month", month));
        };
        s.on("*", "/jiri", almanac);
        // the lucky days of a year (CalendarSinglePickActivity: a bare array, dates as yyyyMMdd with the lunar date as nongli, the year sent as p1)
        s.api("/tool/getLuckyDays", "getLuckyDays", r -> {
            int year = Integer.parseInt(r.p("p1", "year").isEmpty() ? "2026" : r.p("p1", "year"));
            List<Object> days = new ArrayList<>();
            for (java.time.LocalDate date = java.time.LocalDate.of(year, 1, 1); date.getYear() == year; date = date.plusDays(1)) {
                if ((date.getDayOfYear() % 3 == 0) || date.getDayOfWeek().getValue() >= 6 && date.getDayOfMonth() % 2 == 0) {
                    days.add(Json.obj("date", String.format("%d%02d%02d", year, date.getMonthValue(), date.getDayOfMonth()),
                            "nongli", lunar(date), "yi", words(d, "almanac_good"),
                            "ji", words(d, "almanac_bad")));
                }
            }
            return days;
        });
    }

    /** The lunar date of a day ("四月初五"), by the app's own unnamed.LunarCalendar where the app's classes are on the class path; else none. */
    static String lunar(java.time.LocalDate date) {
        try {
            return Class.forName("unnamed.LunarCalendar").getConstructor(java.util.Calendar.class)
                    .newInstance(java.util.GregorianCalendar.from(date.atStartOfDay(java.time.ZoneId.systemDefault()))).toString();
        } catch (Throwable notThere) {
            return "";
        }
    }

    static String words(Data d, String key) {
        StringBuilder b = new StringBuilder();
        for (Object w : (List<?>) d.map("config").get(key)) b.append(b.length() == 0 ? "" : " ").append(w);
        return b.toString();
    }

    /** A hotel as a recommendation (HotelRemmItemInfo). */
    static Map<String, Object> recommended(Map<String, Object> h) {
        List<Object> features = new ArrayList<>();
        for (Object f : (List<?>) h.get("features")) features.add(((Map<?, ?>) f).get("name"));
        return Json.obj("id", h.get("id"), "name", h.get("name"), "price", String.valueOf(h.get("priceMin")),
                "desk", h.get("deskMin") + "-" + h.get("deskMax"), "cover", h.get("cover"), "region", h.get("region"),
                "shopName", h.get("name"), "shopId", h.get("id"), "salesNum", "0", "hasVR", "0", "hasVideo", "0",
                "cornerMark", "", "advertFlag", "0", "recommendFlag", "1", "features", features, "type", "hotel");
    }

    /** A shop's package as a recommendation (HotelRemmItemInfo with its shopInfo). */
    static Map<String, Object> recommendedPackage(Data d, Map<String, Object> g) {
        Map<String, Object> shop = Data.eq(d.list("sellers"), "id", s(g, "seller_id")).get(0);
        return Json.obj("id", g.get("id"), "name", g.get("name"), "price", String.valueOf(g.get("price")), "cover", g.get("cover"),
                "region", shop.get("region"), "shopName", shop.get("name"), "shopId", shop.get("id"), "salesNum", String.valueOf(g.get("sales")),
                "hasVR", "0", "hasVideo", "0", "cornerMark", "", "advertFlag", "0", "recommendFlag", "1", "features", g.get("content"),
                "type", g.get("type"), "shopInfo", Json.obj("id", shop.get("id"), "name", shop.get("name"), "logo", shop.get("logo")));
    }

    /** The city of a request: its id, or its short name or Chinese name turned into the id. */
    static String cityId(Data d, Req r) {
        String c = r.p("city_id", "cityId", "city", "cityMark", "city_name", "cityName", "city_short", "shortName", "short_name",
                "city_short_name", "city_code", "city_cn", "city_mark", "current_city");
        for (Map<String, Object> m : d.list("cities")) {
            if (c.equals(s(m, "id")) || c.equals(s(m, "short_name")) || c.equals(s(m, "name"))) return s(m, "id");
        }
        return c.isEmpty() ? "1" : c;
    }

    static List<Map<String, Object>> ads(Data d, Req r, String position) {
        List<Map<String, Object>> ads = Data.eq(d.list("ads"), "city", cityId(d, r));
        if (!position.isEmpty()) {
            List<Map<String, Object>> p = Data.eq(ads, "position", position);
            if (!p.isEmpty()) ads = p;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : Data.sort(ads, "sort", false)) out.add(ad(a));
        return out;
    }

    /** An ad with the names its readers use (HomeAdvertisingItemInfo, AdResult, the splash's path/url_path). */
    static Map<String, Object> ad(Map<String, Object> a) {
        Map<String, Object> v = Api.copy(a);
        v.put("am_id", a.get("id"));
        v.put("adid", a.get("id"));
        v.put("newimgsrc", a.get("imgsrc"));
        v.put("path", a.get("imgsrc"));
        v.put("url_path", a.get("link"));
        v.put("url", a.get("link"));
        v.put("deeplink", a.get("link"));
        v.put("link_title", a.get("title"));
        v.put("type", "1");
        v.put("ad_tap_link", "");
        v.put("ad_watch_link", "");
        v.put("page_position_ad", a.get("position"));
        v.put("pic", Json.obj("url", a.get("imgsrc"), "w", "750", "h", "360"));
        v.put("view", Json.obj("trace_time", "0", "trace_url", new ArrayList<>()));
        v.put("click", Json.obj("trace_time", "0", "trace_url", new ArrayList<>()));
        return v;
    }

    /** The ads of each position the request names (ad_ids / p1 / adid, comma-separated), grouped under it; else grouped by position. */
    static List<Object> byIds(Req r, List<Map<String, Object>> ads) {
        String ids = r.p("ad_ids", "adid", "ad_id", "p1");
        if (ids.isEmpty() || !ids.matches("[0-9,]+")) return grouped(ads);
        List<Object> out = new ArrayList<>();
        for (String id : ids.split(",")) if (!id.isEmpty()) out.add(Json.obj("adId", id, "adType", "1", "adContent", Data.eq(ads, "position", id)));
        return out;
    }

    /** Ads grouped by position, as list_all reads them: [{adId, adType, adContent:[…]}]. */
    static List<Object> grouped(List<Map<String, Object>> ads) {
        Map<String, List<Object>> by = new java.util.LinkedHashMap<>();
        for (Map<String, Object> a : ads) by.computeIfAbsent(s(a, "position"), k -> new ArrayList<>()).add(a);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : by.entrySet()) out.add(Json.obj("adId", e.getKey(), "adType", "1", "adContent", e.getValue()));
        return out;
    }
}
