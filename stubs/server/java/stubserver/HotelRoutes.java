/*
 * Part of the stand-in for the app's backend (stubs/server): hotels and their halls, menus,
 * images, events and comments; the hotel list with its filters, sort and paging; reviews and
 * booking inquiries (kept).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;

final class HotelRoutes {

    private HotelRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        Store st = s.store;

        // the list: {"code":"1","hotelList":{"total","entities"},"menu":{…}} (HotelIndexEntity,
        // HotelListParser) and the same under data
        StubServer.Handler list = r -> {
            List<Map<String, Object>> rows = hotels(d, st, r);
            List<Map<String, Object>> page = Data.page(rows, r, 20);
            Map<String, Object> hotelList = Json.obj("total", rows.size(), "entities", page);
            Map<String, Object> res = Api.ok(Json.obj("hotelList", hotelList, "list", page, "total", rows.size(), "menu", menu(d, r)));
            res.put("hotelList", hotelList);
            res.put("menu", menu(d, r));
            res.put("total", rows.size());
            return res;
        };
        s.on("*", "/hotel/list", list);
        s.on("m.torvara.com", "/HunYan-List/app", list);
        for (String m : new String[]{"searchHotels", "getHotelList", "fetchHotels", "fetchHotelsMore"}) {
            s.api("/hotel/" + m, m, list);
        }
        StubServer.Handler conditions = r -> {
            Map<String, Object> res = Api.ok(Json.obj("menu", menu(d, r)));
            res.put("menu", menu(d, r));
            return res;
        };
        s.on("*", "/hotel/conditions", conditions);
        s.api("/hotel/getSearchTags", "getSearchTags", conditions);

        // the detail: data.hotelInfo / hallInfo.list / menuInfo.list / specialityInfo.list
        StubServer.Handler detail = r -> {
            String id = r.p("hotel_id", "hotelId", "id", "hid", "wedding_id", "original_id");
            Map<String, Object> h = d.byId("hotels", id);
            if (h == null) return Api.fail("酒店不存在");
            return Api.ok(detail(d, st, r, h));
        };
        s.on("*", "/hotel/detail", detail);
        s.on("m.torvara.com", "/HunYan/app", detail);
        for (String m : new String[]{"getHotelDetail", "getRentHotelDetail", "getHotelTenant", "getRentHotelTenant", "requestHotelDetail"}) s.api("/hotel/" + m, m, detail);

        StubServer.Handler hallsOf = r -> {
            List<Map<String, Object>> halls = Data.eq(d.list("halls"), "hotel_id", r.p("hotel_id", "hotelId", "id"));
            if (r.has("hall_id")) halls = Data.eq(halls, "id", r.p("hall_id"));
            Map<String, Object> res = Api.ok(Json.obj("list", halls, "hallInfo", Json.obj("list", halls)));
            res.put("list", halls);
            return res;
        };
        s.on("*", "/hotel/halls", hallsOf);
        s.on("*", "/hotel/menus", r -> Api.ok(Json.obj("list", Data.eq(d.list("menus"), "hotel_id", r.p("hotel_id", "hotelId", "id")))));
        StubServer.Handler images = r -> {
            String hid = r.p("hotel_id", "hotelId", "id");
            List<Map<String, Object>> imgs = new ArrayList<>();
            for (Map<String, Object> hall : Data.eq(d.list("halls"), "hotel_id", hid)) {
                if (r.has("hall_id") && !r.p("hall_id").equals(s(hall, "id"))) continue;
                for (Object o : (List<?>) hall.get("hallImages")) {
                    imgs.add(Json.obj("img", o, "path", o, "url", o, "hallId", hall.get("id"), "hall_id", hall.get("id"),
                            "hall_name", hall.get("name"), "category", "hall"));
                }
            }
            if (!r.has("hall_id")) {
                Map<String, Object> h = d.byId("hotels", hid);
                if (h != null) imgs.add(0, Json.obj("img", h.get("cover"), "path", h.get("cover"), "url", h.get("cover"), "hallId", "", "hall_id", "", "category", "outward"));
            }
            Map<String, Object> res = Api.ok(Json.obj("list", imgs, "total", imgs.size()));
            res.put("list", imgs);
            return res;
        };
        s.on("*", "/hotel/image/images", images);
        s.api("/hotel/getHotelAlbum", "getHotelAlbum", images);
        s.api("/hotel/getRentHotelAlbum", "getRentHotelAlbum", images);
        s.on("*", "/new/hotel/events", r -> {
            Map<String, Object> h = d.byId("hotels", r.p("hotel_id", "id"));
            return Api.ok(Json.obj("list", h == null ? new ArrayList<>() : h.get("activitys")));
        });
        // number of hotels of a city, for the list's header
        StubServer.Handler summary = r -> {
            List<Map<String, Object>> rows = Data.eq(d.list("hotels"), "city", StartRoutes.cityId(d, r));
            return Api.ok(Json.obj("total", rows.size(), "count", rows.size(), "order_count", st.all("order").size()));
        };
        s.api("/summary/getSummary", "getSummary", summary);
        s.api("/summary/getAppSummary", "getAppSummary", summary);

        // favourites of a hotel: del=del removes (HotelFavParser reads code/msg)
        s.on("*", "/hotel/app/favorites", r -> UserRoutes.fav(st, r, !"del".equals(r.p("del"))));
        s.api("/favorite/remove", "removeFavorite", r -> UserRoutes.fav(st, r, false));
        // HotelViewModel: queryHotel collects a hotel, getHotelInfo cancels it
        s.api("/hotel/query", "query", r -> UserRoutes.fav(st, r, true));
        s.api("/hotel/fetchInfo", "fetchInfo", r -> UserRoutes.fav(st, r, false));

        // comments of a hotel (or any entity), newest first, paged
        StubServer.Handler comments = r -> {
            String id = r.p("hotel_id", "hotelId", "entity_id", "biz_id", "id", "hid");
            List<Map<String, Object>> rows = comments(d, st, id);
            List<Map<String, Object>> page = Data.page(rows, r, 10);
            if (d.byId("hotels", id) == null && d.byId("sellers", id) != null) {
                // a shop's comments: data is the list, total beside it (WeddingDetailViewModel)
                Map<String, Object> res = Api.ok(ShopRoutes.commentRows(page));
                res.put("total", rows.size());
                return res;
            }
            Map<String, Object> res = Api.ok(Json.obj("reviews", page, "list", page, "total", rows.size()));
            res.put("total", rows.size());
            res.put("commented", "0");
            return res;
        };
        s.on("*", "/hotel/comments", comments);
        s.on("m.service.example", "/{city}/HunYan/json/comments", comments);
        s.api("/hotel/getComments", "getComments", comments);
        s.api("/biz/fetchComments", "fetchComments", comments);
        // the older detail (view.hotel) reads these with WeddingCommentParser: data is the list, as below
        s.api("/hotel/getHotelComments", "getHotelComments", r -> {
            List<Map<String, Object>> rows = comments(d, st, r.p("hotel_id"));
            Map<String, Object> res = Api.ok(ShopRoutes.commentRows(Data.page(rows, r, 3)));
            res.put("total", rows.size());
            res.put("commented", "0");
            return res;
        });
        // WeddingCommentParser: code, total, data:[{content,last_modify,main_score,user_name,…}]
        s.on("*", "/biz/comment/list", r -> {
            List<Map<String, Object>> rows = comments(d, st, r.p("entity_id", "id"));
            List<Map<String, Object>> page = Data.page(rows, r, 15);
            Map<String, Object> res = Api.ok(ShopRoutes.commentRows(page));
            res.put("total", rows.size());
            res.put("commented", st.where("comment", "user_id", r.uid(st)).isEmpty() ? "0" : "1");
            return res;
        });
        // a review: kept and then read back by the lists above
        StubServer.Handler review = r -> {
            String uid = r.uid(st);
            Map<String, Object> u = st.user(uid);
            if (u == null) return Api.fail("-1", "请先登录");
            String content = r.p("comment", "content");
            if (content.isEmpty()) return Api.fail("请填写点评内容");
            String score = r.p("total_main_score", "main_score", "score").isEmpty() ? "5" : r.p("total_main_score", "main_score", "score");
            List<Object> imgs = new ArrayList<>();
            for (String img : r.p("image", "images").split(",")) if (!img.isEmpty()) imgs.add(img);
            for (String f : r.files.keySet()) imgs.add("img/comment_" + st.newId() + ".png");
            List<Object> pics = new ArrayList<>();
            for (Object img : imgs) pics.add(Json.obj("id", st.newId(), "path", img, "review_id", "", "status", "1"));
            Map<String, Object> c = st.add("comment", Json.obj("entity_type", r.p("review_type", "type").isEmpty() ? "hotel" : r.p("review_type", "type"),
                    "entity_id", r.p("entity_id", "hotel_id", "id"), "user_id", uid, "userName", u.get("nickname"), "user_name", u.get("nickname"),
                    "userPic", u.get("avatar"), "user_avatar", u.get("avatar"), "content", content, "main_score", score,
                    "score", Json.obj("main", score, "hall", r.p("hall_score", "photograph").isEmpty() ? score : r.p("hall_score", "photograph"),
                            "menu", r.p("menu_score", "model").isEmpty() ? score : r.p("menu_score", "model"),
                            "service", r.p("service_score", "service").isEmpty() ? score : r.p("service_score", "service")),
                    "hall", r.p("hall"), "pics", pics, "images", imgs, "pic_flag", imgs.isEmpty() ? "0" : "1", "is_anonymous", "1".equals(r.p("is_anonymous")),
                    "created", java.time.LocalDate.now().toString(), "last_modify", java.time.LocalDate.now().toString(),
                    "likeable", 1, "liked", 0, "extra", r.p("extra")));
            return Api.ok(c);
        };
        s.on("*", "/biz/comment/review", review);
        s.on("*", "/hotel/comment/add", review);
        s.on("*", "/biz/comment/upload", r -> {
            // the review forms read the kept picture's "path" and send it back with the review
            String path = "img/comment_" + st.newId() + ".png";
            return Api.ok(Json.obj("path", path, "url", path));
        });

        // booking inquiry: kept as an appointment of the user (and read back by /user/appointment)
        StubServer.Handler book = r -> {
            String mobile = r.p("mobile", "phone");
            if (!mobile.matches("1\\d{10}")) return Api.fail("请填写正确的手机号");
            String uid = r.uid(st);
            if (uid.isEmpty()) uid = s(st.userOfPhone(mobile), "user_id");
            Map<String, Object> a = Json.obj("user_id", uid, "mobile", mobile, "type", r.p("service_type", "type").isEmpty() ? "1" : r.p("service_type", "type"));
            for (Map.Entry<String, String> e : r.params.entrySet()) a.putIfAbsent(e.getKey(), e.getValue());
            Map<String, Object> h = d.byId("hotels", r.p("hotel_id"));
            if (h != null) {
                a.put("hotel", h.get("name"));
                a.put("cover", h.get("cover"));
            }
            a.put("status", "0");
            st.add("appointment", a);
            Map<String, Object> res = Api.ok(Json.obj("order_id", a.get("id"), "id", a.get("id")));
            res.put("order_id", a.get("id"));
            res.put("msg", "提交成功");
            return res;
        };
        s.on("n.portal.example", "/order", book);
        s.on("*", "/hotel/order", book);
        s.api("/order/createOrder", "createOrder", book);
        s.api("/order/submit", "submit", book);
        s.api("/order/submitOrder", "submitOrder", book);
        // the order form of the n. host: "act" names the action (createorder)
        StubServer.Handler act = r -> "createorder".equals(r.p("act")) ? book.handle(r) : Api.fail("未知的操作 " + r.p("act"));
        s.api("/order/post", "post", act);
        s.api("/order/postForm", "postForm", act);
        s.api("/order/request", "request", act);
    }

    /** The hotels of a request: city, area, class, tables, price, keyword, favourite; sorted. */
    static List<Map<String, Object>> hotels(Data d, Store st, Req r) {
        List<Map<String, Object>> rows = Data.eq(d.list("hotels"), "city", StartRoutes.cityId(d, r));
        String region = r.p("region_id", "region", "hotel_region", "area", "area_id", "mName", "m_name");
        if (!region.isEmpty() && !"0".equals(region) && !region.startsWith("全部")) {
            rows = Data.filter(rows, h -> region.equals(s(h, "region_id")) || region.equals(s(h, "region")));
        }
        String cls = r.p("class", "className", "class_name", "hotel_class", "new_cate_id", "star");
        if (!cls.isEmpty() && !"0".equals(cls)) rows = Data.filter(rows, h -> cls.equals(s(h, "class")));
        double[] desk = range(r.p("desk", "tables", "desk_num", "deskNum"));
        if (desk != null) rows = Data.range(rows, "deskMin", "deskMax", desk[0], desk[1]);
        double[] price = range(r.p("price", "prices"));
        if (price == null && (r.has("minPrice") || r.has("maxPrice") || r.has("price_min") || r.has("price_max") || r.has("min_price") || r.has("max_price"))) {
            price = new double[]{r.i(0, "minPrice", "price_min", "min_price", "min_price_str"), r.i(0, "maxPrice", "price_max", "max_price", "max_price_str")};
        }
        if (price != null) rows = Data.range(rows, "priceMin", "priceMax", price[0], price[1]);
        // several features joined by "_": a hotel has them all
        for (String feature : r.p("feature", "tag").split("_")) {
            if (!feature.isEmpty()) rows = Data.filter(rows, h -> Json.write(h.get("features")).contains("\"" + feature + "\""));
        }
        if ("1".equals(r.p("vr"))) rows = Data.filter(rows, h -> Boolean.TRUE.equals(h.get("isvr")));
        rows = Data.like(rows, r.p("keyword", "key", "hName", "h_name", "name", "q"), "name", "address", "region");
        String uid = r.uid(st);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : rows) {
            Map<String, Object> c = Api.copy(h);
            c.put("is_favorite", st.isFavourite(uid, "hotel", s(h, "id")) ? "1" : "0");
            out.add(c);
        }
        switch (r.p("sort_id", "sort", "order", "orderby", "sort_code")) {
            case "1": case "5": case "price_asc": return Data.sort(out, "priceMin", false);
            case "2": case "6": case "price_desc": return Data.sort(out, "priceMin", true);
            case "3": case "desk": return Data.sort(out, "deskMax", true);
            case "4": case "score": return Data.sort(out, "score", true);
            case "new": return Data.sort(out, "created", true);
            default: return out;
        }
    }

    /** "10-20", "10", "20以上", "3000以下" → [lo, hi] (hi 0 = open); null if empty. */
    static double[] range(String v) {
        if (v == null || v.isEmpty() || "0".equals(v) || "不限".equals(v)) return null;
        if (v.contains("以下")) v = "0-" + v;
        String[] p = v.replaceAll("[^0-9\\-,]", "").split("[-,]");
        try {
            double lo = p.length > 0 && !p[0].isEmpty() ? Double.parseDouble(p[0]) : 0;
            double hi = p.length > 1 && !p[1].isEmpty() ? Double.parseDouble(p[1]) : (v.contains("-") || v.contains("以上") ? 0 : lo);
            return new double[]{lo, hi};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The filter menu of a city: areas, classes, prices, tables, features, sorts. */
    static Map<String, Object> menu(Data d, Req r) {
        String city = StartRoutes.cityId(d, r);
        List<Object> regions = new ArrayList<>();
        regions.add(Json.obj("id", "0", "name", "全部区域"));
        for (Map<String, Object> c : d.list("cities")) {
            if (city.equals(s(c, "id"))) regions.addAll((List<?>) c.get("areas"));
        }
        List<Object> classes = new ArrayList<>();
        for (String c : new String[]{"五星级", "四星级", "三星级", "特色餐厅"}) classes.add(Json.obj("id", c, "name", c));
        List<Object> prices = java.util.Arrays.asList(Json.obj("id", "0-3000", "name", "3000以下"), Json.obj("id", "3000-5000", "name", "3000-5000"),
                Json.obj("id", "5000-0", "name", "5000以上"));
        List<Object> desks = java.util.Arrays.asList(Json.obj("id", "0-10", "name", "10桌以下"), Json.obj("id", "10-30", "name", "10-30桌"),
                Json.obj("id", "30-0", "name", "30桌以上"));
        List<Object> features = new ArrayList<>();
        for (String f : new String[]{"草坪婚礼", "无柱", "江景", "免进场费", "停车方便", "新人房", "酒水自带"}) features.add(Json.obj("id", f, "name", f));
        List<Object> sorts = java.util.Arrays.asList(Json.obj("id", "0", "name", "默认排序"), Json.obj("id", "1", "name", "价格从低到高"),
                Json.obj("id", "2", "name", "价格从高到低"), Json.obj("id", "3", "name", "桌数最多"), Json.obj("id", "4", "name", "评分最高"));
        return Json.obj("region", regions, "regions", regions, "class", classes, "price", prices, "prices", prices,
                "desk", desks, "feature", features, "sort", sorts, "operateActivities", new ArrayList<>());
    }

    static Map<String, Object> detail(Data d, Store st, Req r, Map<String, Object> h) {
        String id = s(h, "id");
        List<Map<String, Object>> halls = Data.eq(d.list("halls"), "hotel_id", id);
        List<Map<String, Object>> menus = Data.eq(d.list("menus"), "hotel_id", id);
        // the wedding series (套餐): each with its attributes, its carousel and the id of its menu as seatchMenu
        List<Map<String, Object>> meals = Data.eq(d.list("meals"), "hotel_id", id);
        List<Map<String, Object>> comments = comments(d, st, id);
        Map<String, Object> info = Api.copy(h);
        String fav = st.isFavourite(r.uid(st), "hotel", id) ? "1" : "0";
        info.put("is_favorite", fav);
        info.put("isFavorite", fav);
        info.put("coverImgList", java.util.Arrays.asList(h.get("cover"), h.get("appCover")));
        info.put("hotelImages", java.util.Arrays.asList(h.get("cover"), h.get("appCover")));
        info.put("headImages", java.util.Arrays.asList(Json.obj("img", h.get("cover")), Json.obj("img", h.get("appCover"))));
        List<Object> hallImgs = new ArrayList<>();
        for (Map<String, Object> hall : halls) hallImgs.add(Json.obj("hallId", hall.get("id"), "img", hall.get("cover")));
        info.put("siteImages", Json.obj("halls", hallImgs, "videos", new ArrayList<>(), "vrs", new ArrayList<>(),
                "others", new ArrayList<>(), "outwards", java.util.Arrays.asList(Json.obj("img", h.get("cover")))));
        info.put("desk_hall_max", h.get("deskMax"));
        info.put("comTotal", String.valueOf(comments.size()));
        info.put("rate_count", String.valueOf(comments.size()));
        info.put("hall_count", String.valueOf(halls.size()));
        info.put("menu_count", String.valueOf(menus.size()));
        // the older detail's gift screen (view.hotel.HotelDetailActivity) reads an activity's title as "name"
        List<Object> activities = new ArrayList<>();
        for (Map<String, Object> a : UserRoutes.cast(h.get("activitys"))) {
            Map<String, Object> v = Api.copy(a);
            v.put("name", a.get("title"));
            activities.add(v);
        }
        info.put("activities", activities);
        // the detail's promotions are objects (HotelInfo.promotions: name, url, detailText)
        List<Object> promotions = new ArrayList<>();
        for (Object p : (List<?>) h.get("promotions")) promotions.add(Json.obj("name", p, "url", "", "detailText", p));
        info.put("promotions", promotions);
        info.put("content", h.get("description"));
        info.put("coupons_short", new ArrayList<>());
        List<Object> coupons = new ArrayList<>();
        for (Map<String, Object> c : UserRoutes.cast(d.map("config").get("coupons"))) {
            if ("1".equals(s(c, "type"))) coupons.add(coupon(c));
        }
        info.put("coupon_list", coupons);
        info.put("couponText", coupons.isEmpty() ? "" : "领取婚宴优惠券");
        info.put("pay", Json.obj("text", "到店支付"));
        info.put("serviceFeeFlag", "0");
        info.put("serviceFeeDesc", "无服务费");
        info.put("entryFeeFlag", "0");
        info.put("entryFeeDesc", "无进场费");
        info.put("openFeeFlag", "0");
        info.put("openFeeDesc", "无开瓶费");
        info.put("recommendFlag", "1");
        info.put("back_text", "");
        info.put("region_url", "");
        info.put("event_url", "");
        info.put("live_800", "");
        info.put("is_treewaycalling", "0");
        info.put("extensionNumber", "");
        info.put("coupon_status", false);
        for (String flag : new String[]{"service_fee_flag", "entry_fee_flag", "open_fee_flag", "parking_flag", "marriage_room_flag",
                "dressing_room_flag", "bring_drinks_flag", "drinks_discount_flag", "couple_breakfast_flag", "turf_flag", "church_flag"}) {
            info.put(flag, Json.write(h.get("features")).contains("停车") && flag.equals("parking_flag") ? "1" : "0");
        }
        info.put("haveVR", false);
        info.put("haveVideo", false);
        return Json.obj("hotelInfo", info, "hallInfo", Json.obj("list", halls, "total", halls.size()),
                "menuInfo", Json.obj("list", detailMenus(menus), "total", menus.size()),
                "specialityInfo", Json.obj("list", new ArrayList<>(), "total", 0),
                "mealInfo", Json.obj("list", meals, "total", meals.size()),
                "recommend", Data.filter(Data.eq(d.list("hotels"), "city", s(h, "city")), o -> !id.equals(s(o, "id"))),
                "commentInfo", Json.obj("list", Data.slice(comments, 0, 3), "total", comments.size()));
    }

    /**
     * A coupon of the data as the details offer it (CouponModel: couponId, couponName, couponValue,
     * status, usableEnd; the detail parsers read the end as useEnd).
     */
    static Map<String, Object> coupon(Map<String, Object> c) {
        return Json.obj("couponId", c.get("id"), "couponName", c.get("name"), "activityName", c.get("name"),
                "couponValue", String.valueOf(c.get("value")), "cityLimit", "", "useEnd", "2027-12-31", "usableEnd", "2027-12-31",
                "status", "0", "remark", "满" + c.get("min") + "可用");
    }

    /** Menus as the detail's MenuInfoEntity reads them: one entry holding all dishes, each an object whose content holds its name. */
    static List<Object> detailMenus(List<Map<String, Object>> menus) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : menus) {
            Map<String, Object> v = Api.copy(m);
            List<Object> dishes = new ArrayList<>();
            for (Map<String, Object> c : UserRoutes.cast(m.get("content"))) {
                for (Object dish : (List<?>) c.get("content")) dishes.add(Json.obj("content", java.util.Arrays.asList(dish)));
            }
            v.put("content", java.util.Arrays.asList(Json.obj("series", "", "content", dishes)));
            out.add(v);
        }
        return out;
    }

    /** The data's comments of an entity and those written since, newest first. */
    static List<Map<String, Object>> comments(Data d, Store st, String entityId) {
        List<Map<String, Object>> rows = new ArrayList<>(st.where("comment", "entity_id", entityId));
        java.util.Collections.reverse(rows);
        rows.addAll(Data.eq(d.list("comments"), "entity_id", entityId));
        return rows;
    }
}
