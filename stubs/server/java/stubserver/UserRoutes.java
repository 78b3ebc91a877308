/*
 * Part of the stand-in for the app's backend (stubs/server): users — SMS codes and log-in,
 * user info and options, account cancellation, favourites, opinions, appointments, coupons.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;

final class UserRoutes {

    private UserRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        Store st = s.store;

        // sending a code: drawn and printed to the log (the SMS gateway's stand-in)
        StubServer.Handler send = r -> {
            String phone = r.p("mobile", "phone", "user_mobile", "tel");
            if (!phone.matches("1\\d{10}")) return Api.fail("手机号格式不正确");
            st.sendCode(phone);
            return Api.ok();
        };
        s.on("*", "/sms/send", send);
        s.on("*", "/verification/appSend", send);
        s.api("/sms/send", "sendSmsCode", send);
        // checking a code sent to a phone (before an order is taken)
        s.on("*", "/sms/verify", r -> st.checkCode(r.p("mobile", "phone"), r.p("code", "verify_code")) ? Api.ok() : Api.fail("验证码错误"));
        // a new password for a phone's user (SmsService.resetPassword, after /sms/verify): kept as a "password" record
        s.on("*", "/user/password/reset", r -> {
            String phone = r.p("mobile", "phone");
            if (st.userIdOfPhone(phone).isEmpty()) return Api.fail("该手机号未注册");
            st.add("password", Json.obj("user_id", st.userIdOfPhone(phone), "mobile", phone, "password", r.p("password")));
            return Api.ok();
        });

        // log-in by phone and code: the user of the phone (made on first log-in) and a token; the older
        // password screens (LoginRequest) send the code, or the password kept by /user/password/reset, as "password"
        StubServer.Handler login = r -> {
            String phone = r.p("mobile", "user_mobile", "phone");
            String code = r.p("captcha", "code", "sms_code", "verify_code");
            String password = r.p("password");
            List<Map<String, Object>> kept = st.where("password", "mobile", phone);
            boolean keptPassword = !password.isEmpty() && !kept.isEmpty() && password.equals(s(kept.get(kept.size() - 1), "password"));
            if (phone.isEmpty() || !(st.checkCode(phone, code) || st.checkCode(phone, password) || keptPassword)) return Api.fail("验证码错误");
            boolean first = st.userIdOfPhone(phone).isEmpty();
            return loginAnswer(st, r, st.userOfPhone(phone), first);
        };
        s.on("*", "/login/sms", login);
        s.api("/login/sms", "loginBySms", login);
        s.api("/login/mobile", "loginByMobile", login);
        s.api("/login/loginWithMobile", "loginWithMobile", login);
        s.api("/login/loginWithAccount", "loginWithAccount", login);

        // third-party log-in: the user of the open id
        StubServer.Handler social = r -> {
            String openId = r.p("openid", "open_id", "unionid", "uid", "access_token");
            if (openId.isEmpty()) return Api.fail("授权失败");
            boolean first = st.userIdOfPhone("open:" + openId).isEmpty();
            Map<String, Object> u = st.userOfPhone("open:" + openId);
            u.put("nickname", r.p("nickname", "name").isEmpty() ? u.get("nickname") : r.p("nickname", "name"));
            return loginAnswer(st, r, u, first);
        };
        s.on("*", "/login/social", social);
        s.api("/login/social", "loginWithParams", social);

        // is the token (or user id) still logged in
        StubServer.Handler check = r -> st.user(r.uid(st)) != null ? Api.ok() : Api.fail("未登录");
        s.on("*", "/login/check", check);
        for (String m : new String[]{"checkLogin", "checkLoginStatus", "checkStatus", "notifyLogin"}) s.api("/login/" + m, m, check);
        s.on("*", "/logout", r -> {
            st.logout(r.p("token"));
            return Api.ok();
        });

        // user info: flat fields (UserInfo, UserInfoParser) beside code/msg
        StubServer.Handler info = r -> {
            Map<String, Object> u = st.user(r.uid(st));
            if (u == null) return Api.fail("用户不存在");
            String uid = s(u, "user_id");
            Map<String, Object> res = Api.ok(Api.copy(u));
            res.putAll(u);
            int fav = 0;
            for (String kind : new String[]{"hotel", "biz", "car", "goods", "case", "story", "thread"}) fav += st.favourites(uid, kind).size();
            int appointments = st.where("appointment", "user_id", uid).size();
            List<Map<String, Object>> orders = st.where("order", "user_id", uid);
            int payOrders = Data.eq(orders, "kind", "pay").size();
            // UserInfo's "name" is the nickname (MyInfoViewModel, the setting "name"); the stored "name" is the real name
            res.put("realname", u.get("name"));
            res.put("name", u.get("nickname"));
            res.put("weddingDate", u.get("wedding_date"));
            res.put("favorite_count", String.valueOf(fav));
            res.put("appointmentCount", String.valueOf(appointments));
            res.put("paymentCount", String.valueOf(payOrders));
            res.put("pay_count", String.valueOf(payOrders));
            res.put("all_count", String.valueOf(appointments + orders.size()));
            res.put("coupon_count", String.valueOf(st.where("coupon", "user_id", uid).size()));
            res.put("accept_coupon", "0");
            res.put("wedding_count", String.valueOf(orders.size()));
            res.put("hunqing_count", "0");
            res.put("event_code_count", "0");
            res.putIfAbsent("role", "");
            res.put("app_recommend", false);
            res.put("cash_acount_is_read", "1");
            res.put("sync_login_url", "");
            return res;
        };
        s.on("*", "/user/info", info);
        s.api("/user/info", "getUserInfo", info);

        // user options (wedding date, budget, city, style …): read and write
        StubServer.Handler option = r -> {
            Map<String, Object> u = st.user(r.uid(st));
            if (u == null) return Api.fail("未登录");
            return Api.ok(Api.copy(u));
        };
        StubServer.Handler saveOption = r -> {
            Map<String, Object> u = st.user(r.uid(st));
            if (u == null) return Api.fail("未登录");
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getKey().equals("user_id") && !e.getKey().equals("uid") && !e.getKey().equals("token")) u.put(e.getKey(), e.getValue());
            }
            return Api.ok(Api.copy(u));
        };
        s.on("*", "/user/option", option);
        s.on("*", "/user/option/save", saveOption);
        s.api("/user/option", "getUserOption", option);
        s.api("/user/option/save", "saveUserOption", saveOption);
        // the style questions of the task planner (UserStyleItemEntity) with the user's answers; this
        // pair answers code "0" (WeddingTaskViewModel.loadUserStyles reads "0" as success)
        s.api("/user/styles", "getUserStyles", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> q : cast(d.map("config").get("style_questions"))) {
                Map<String, Object> v = Api.copy(q);
                List<Map<String, Object>> a = Data.eq(st.where("style_answer", "user_id", uid), "questionId", String.valueOf((int) Data.n(q, "id")));
                // an option's answer is its id (optionId), its text the value; a city or typed answer is the value, its text the text
                boolean byOption = !a.isEmpty() && !s(a.get(0), "optionId").isEmpty();
                v.put("answer", a.isEmpty() ? q.get("default_answer") : a.get(0).get(byOption ? "optionId" : "value"));
                v.put("answer_text", a.isEmpty() ? "" : a.get(0).get(byOption ? "value" : "text"));
                v.put("cityText", "");
                out.add(v);
            }
            return Json.obj("code", "0", "msg", "成功", "data", out);
        });
        // answers sent as a JSON body {uid, answers: [{questionId, value, text, optionId}]}: each kept, the last one wins
        s.api("/user/style/commit", "commitUserStyle", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            Object answers = r.p("answers").trim().startsWith("[") ? Json.parse(r.p("answers")) : new ArrayList<>();
            for (Map<String, Object> a : cast(answers)) {
                String qid = s(a, "questionId");
                for (Map<String, Object> old : Data.eq(st.where("style_answer", "user_id", uid), "questionId", qid)) st.remove("style_answer", s(old, "id"));
                st.add("style_answer", Json.obj("user_id", uid, "questionId", qid, "value", s(a, "value"), "text", s(a, "text"), "optionId", s(a, "optionId")));
                // question "10" is the wedding date (TaskIndexActivity), which the task index reads as the user's
                if ("10".equals(qid)) st.user(uid).put("wedding_date", s(a, "value"));
            }
            return Json.obj("code", "0", "msg", "成功");
        });
        s.api("/user/style/update", "updateUserStyle", saveOption);

        StubServer.Handler cancel = r -> {
            String uid = r.uid(st);
            if (st.users.remove(uid) == null) return Api.fail("用户不存在");
            return Api.ok();
        };
        s.on("*", "/user/cancel", cancel);
        s.api("/user/cancel", "cancelAccount", cancel);

        // favourites by kind: hotel / biz / car / goods / case …
        StubServer.Handler favAdd = r -> fav(st, r, !"del".equals(r.p("del")) && !r.path.toLowerCase().contains("cancel") && !r.path.toLowerCase().contains("delete"));
        s.on("*", "/favorite/add", favAdd);
        s.on("*", "/favorite/cancel", r -> fav(st, r, false));
        s.on("*", "/biz/favorites/favorites", favAdd);
        s.api("/favorite/add", "addFavorite", favAdd);
        s.api("/favorite/cancel", "cancelFavorite", r -> fav(st, r, false));
        s.api("/favorite/delete", "deleteFavorite", r -> fav(st, r, false));
        StubServer.Handler favCount = r -> {
            String uid = r.uid(st);
            Map<String, Object> counts = Json.obj();
            int all = 0;
            for (String kind : new String[]{"hotel", "biz", "car", "goods", "case", "story", "thread"}) {
                int n = st.favourites(uid, kind).size();
                counts.put(kind, n);
                all += n;
            }
            counts.put("total", all);
            // CollectionCountEntity: hotels, albums (cases), plans (shops), ceremonies (the planners, which my
            // favourites list and count as its shops: BizCollectionListFragment asks for cid "ceremony")
            counts.put("hotelCount", String.valueOf(st.favourites(uid, "hotel").size()));
            counts.put("albumCount", String.valueOf(st.favourites(uid, "case").size()));
            counts.put("planCount", String.valueOf(st.favourites(uid, "biz").size()));
            int planners = 0;
            for (String id : st.favourites(uid, "biz")) if ("2".equals(s(d.byId("sellers", id), "type"))) planners++;
            counts.put("ceremonyCount", String.valueOf(planners));
            Map<String, Object> res = Api.ok(counts);
            res.put("count", all);
            return res;
        };
        s.on("*", "/favorite/count", favCount);
        s.api("/favorite/count", "getCollectionCount", favCount);
        StubServer.Handler favList = r -> {
            String uid = r.uid(st);
            String kind = r.p("kind", "type").isEmpty() ? "hotel" : kindOf(r.p("kind", "type"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : st.favourites(uid, kind)) {
                Map<String, Object> row = d.byId(fileOf(kind), id);
                if (row != null) rows.add(row);
            }
            return Api.list(Data.page(rows, r, 15), rows.size());
        };
        s.on("*", "/favorite/list", favList);
        s.api("/favorite/list", "getCollectionList", favList);
        // the shops a user marked: data is the list of shops (BizEntity), of a kind (cid "ceremony": the planners, shop type 2)
        s.api("/favorite/biz", "getCollectedBizList", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String type = "ceremony".equals(r.p("cid")) ? "2" : r.p("cid");
            for (String id : st.favourites(r.uid(st), "biz")) {
                Map<String, Object> shop = d.byId("sellers", id);
                if (shop != null && (!r.has("cid") || type.equals(s(shop, "type")))) rows.add(ShopRoutes.shop(st, r, shop));
            }
            // size in p4, page in p5
            Map<String, Object> res = Api.ok(Data.page(rows, r.i(1, "p5", "page"), r.i(20, "p4", "page_size")));
            res.put("total", rows.size());
            return res;
        });
        // the hotels a user marked (HotelColletEntity: data.items, data.count), page in p3, size in p4
        StubServer.Handler favHotels = r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : st.favourites(r.uid(st), "hotel")) {
                Map<String, Object> row = d.byId("hotels", id);
                if (row != null) rows.add(row);
            }
            return Api.ok(Json.obj("items", Data.page(rows, r.i(1, "p3", "page"), r.i(20, "p4", "page_size")), "count", rows.size()));
        };
        s.api("/favorite/collectedHotels", "getCollectedHotelList", favHotels);
        s.api("/favorite/hotels", "getHotelCollections", favHotels);

        // opinion (feedback): kept
        s.on("*", "/app/opinion", r -> {
            if (r.p("content").isEmpty()) return Api.fail("请填写内容");
            st.add("opinion", Json.obj("user_id", r.uid(st), "content", r.p("content"), "contact", r.p("contact"), "name", r.p("name")));
            return Api.ok();
        });
        // a piece of the user's info (survey answers, wedding date) with its type's code: kept
        s.on("*", "/sms/info", r -> {
            Map<String, Object> kept = Json.obj("user_id", r.uid(st));
            for (Map.Entry<String, String> e : r.params.entrySet()) kept.putIfAbsent(e.getKey(), e.getValue());
            return Api.ok(st.add("info", kept));
        });
        s.on("*", "/new/app/interestcontent", r -> {
            st.add("interest", Json.obj("user_id", r.uid(st), "content", r.p("content")));
            return Api.ok();
        });

        // appointments the user made (kept by the booking routes), by type, in pages of limit; the
        // app sends the page's index (0, 1, …) as offset
        // (AppointmentParser: data.appointmentModels, data.total; type hotel / wedding / ceremony)
        s.on("*", "/user/appointment", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> a : st.where("appointment", "user_id", r.uid(st))) rows.add(appointment(d, a));
            rows = Data.eq(rows, "entityType", r.p("type"));
            return Api.ok(Json.obj("appointmentModels", Data.page(rows, r.i(0, "offset") + 1, r.i(15, "limit")), "total", String.valueOf(rows.size())));
        });
        s.on("*", "/user/rewards", r -> {
            List<Map<String, Object>> rows = st.where("reward", "user_id", r.uid(st));
            return Api.list(Data.page(rows, r, 15), rows.size());
        });

        // coupons: the data's coupons, taken by a user; checked, subscribed, used
        // the user's coupons (CardListParser: data.count, data.items[…])
        // a kept coupon's status: "0" taken, "1" used in an order, "2" cash back applied for, "3" cash
        // back refused; the card screens read "1" to use, "2" to apply for cash back, "3" under review,
        // "5" to apply again
        s.on("*", "/new/user/cardlist", r -> {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> c : st.where("coupon", "user_id", r.uid(st))) {
                String status = s(CARD_STATES, s(c, "status"));
                if (!r.p("status").isEmpty() && !r.p("status").equals(status)) continue;
                Map<String, Object> v = Api.copy(c);
                v.put("status", status);
                v.put("price", c.get("value"));
                v.put("created", day(c));
                v.put("valid_to", "2027-12-31");
                v.put("desc", "满" + c.get("min") + "可用");
                v.put("rule", "每单限用一张");
                v.put("status_name", s(CARD_NAMES, status));
                v.put("action", "1".equals(status) ? "use" : "");
                v.put("action_name", "1".equals(status) ? "去使用" : "");
                v.put("city_list", new ArrayList<>());
                v.put("biz_type_id", c.get("type"));
                // the rule the list shows as it is (the app builds one from city_list only when this is
                // empty): the data's coupons name no city, so a card holds in every city for its kind of shop
                v.put("only", "全国" + ("1".equals(s(c, "type")) ? "婚宴酒店" : "婚纱摄影") + "可用");
                v.put("city_other", "");
                items.add(v);
            }
            return Api.ok(Json.obj("count", String.valueOf(items.size()), "items", items, "list", items));
        });
        s.on("*", "/new/user/fanlist", r -> {
            List<Map<String, Object>> rows = Data.eq(st.where("fanli", "user_id", r.uid(st)), "status", r.p("status"));
            return Api.list(rows, rows.size());
        });
        s.on("*", "/new/user/checkCoupon", r -> {
            for (Map<String, Object> c : st.where("coupon", "user_id", r.uid(st))) {
                if (r.p("receive_id").equals(s(c, "id"))) return Api.ok(c);
            }
            return Api.fail("优惠券不存在");
        });
        s.on("*", "/new/user/subfanli", r -> {
            Map<String, Object> f = st.add("fanli", Json.obj("user_id", r.uid(st), "receive_id", r.p("receive_id"), "type", r.p("type"), "status", "0"));
            return Api.ok(f);
        });
        // a cash-back claim: for a coupon used in an order (or refused before)
        s.on("*", "/app/app/use-coupon/v/2", r -> {
            for (Map<String, Object> c : st.where("coupon", "user_id", r.uid(st))) {
                if (r.p("receive_id").equals(s(c, "id"))) {
                    if (!"1".equals(s(c, "status")) && !"3".equals(s(c, "status"))) return Api.fail("此卡券暂不能申请返现");
                    c.put("status", "2");
                    c.put("bank_name", r.p("bank_name"));
                    c.put("bank_num", r.p("bank_num"));
                    c.put("bank_user_name", r.p("bank_user_name"));
                    return Api.ok(c);
                }
            }
            return Api.fail("优惠券不存在");
        });
        StubServer.Handler takeCoupon = r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("未登录");
            String cid = r.p("cid", "coupon_id", "id");
            for (Map<String, Object> c : cast(d.map("config").get("coupons"))) {
                if (cid.isEmpty() || cid.equals(s(c, "id")) || r.p("type").equals(s(c, "type"))) {
                    // a coupon the user holds is not kept again: any code but "1" reads as already taken
                    if (!Data.eq(st.where("coupon", "user_id", uid), "coupon_id", s(c, "id")).isEmpty()) return Api.fail("优惠券已领取");
                    Map<String, Object> mine = Api.copy(c);
                    mine.remove("id");
                    mine.put("coupon_id", c.get("id"));
                    mine.put("user_id", uid);
                    mine.put("status", "0");
                    return Api.ok(st.add("coupon", mine));
                }
            }
            return Api.fail("优惠券已领完");
        };
        // the coupon centre: the data's coupons, each marked taken ("hasget") by this user or not
        s.on("*", "/coupon/execute", r -> {
            String uid = r.uid(st);
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> c : cast(d.map("config").get("coupons"))) {
                Map<String, Object> v = Api.copy(c);
                // the gift lists draw the first character as the sign
                v.put("price", "¥" + c.get("value"));
                v.put("comment", "满" + c.get("min") + "可用");
                v.put("date_to", "2027-12-31");
                v.put("expired", "0");
                v.put("isOuttime", "0");
                v.put("status", "1");
                // a stock of 100 a coupon; counts is what is left of it
                v.put("sum", "100");
                v.put("counts", String.valueOf(100 - Data.eq(st.all("coupon"), "coupon_id", s(c, "id")).size()));
                v.put("coupon_biz_name", "1".equals(s(c, "type")) ? "婚宴酒店" : "婚纱摄影");
                v.put("hasget", Data.eq(st.where("coupon", "user_id", uid), "coupon_id", s(c, "id")).isEmpty() ? "0" : "1");
                // hasget=1 (the gift centre's 已领取) asks for the taken ones alone
                if ("1".equals(r.p("hasget")) && "0".equals(v.get("hasget"))) continue;
                items.add(v);
            }
            return Api.list(items, items.size());
        });
        // before paying an appointment: an unpaid pay order of the user for the shop (status "0", its
        // trade_no), or none yet (status "1")
        s.on("*", "/order/checkFirstPay", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : Data.eq(st.where("order", "user_id", uid), "kind", "pay")) {
                // the shop of a pay order is its seller_id (/user/payorder)
                boolean shop = r.p("biz_id").equals(s(o, "seller_id")) || r.p("biz_id").equals(s(o, "biz_id"));
                if (shop && "0".equals(s(o, "status"))) rows.add(o);
            }
            if (rows.isEmpty()) return Api.ok(Json.obj("status", "1", "contract_amount", "", "happy_credit", ""));
            Map<String, Object> o = rows.get(rows.size() - 1);
            return Api.ok(Json.obj("status", "0", "trade_no", o.get("trade_no"), "order_serno", o.get("id")));
        });
        s.on("*", "/hotel/event/couponTwo", takeCoupon);
        s.on("*", "/coupon/take", takeCoupon);
        s.api("/coupon/fetchCoupon", "fetchCoupon", takeCoupon);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> cast(Object o) {
        return (List<Map<String, Object>>) o;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : Json.obj();
    }

    static List<String> strings(Object o) {
        List<String> out = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<?>) o) out.add(String.valueOf(x));
        return out;
    }

    /**
     * The answer of a log-in: the user's fields beside code/msg, and the token (also as a cookie);
     * user_type is "2" for a user that this log-in registered, else "1".
     */
    static Map<String, Object> loginAnswer(Store st, Req r, Map<String, Object> u, boolean first) {
        String uid = s(u, "user_id");
        String token = st.login(uid);
        r.answerHeaders.put("Set-Cookie", "token=" + token + "; Path=/");
        String phone = s(u, "mobile");
        Map<String, Object> res = Api.ok(Json.obj("user_id", uid, "token", token));
        res.put("user_id", uid);
        res.put("token", token);
        res.put("user_mobile", phone);
        res.put("encrypt_mobile", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        res.put("user_name", u.get("nickname"));
        res.put("user_realName", u.get("name"));
        res.put("user_type", first ? "2" : "1");
        res.put("user_sex", u.get("sex"));
        res.put("user_line", "token=" + token);
        res.put("user_line_encrypt", uid);
        res.put("order_user_id", uid);
        return res;
    }

    /** The kind of a favourite from what the request calls it. */
    static String kindOf(String t) {
        switch (t) {
            case "1": case "hotel": return "hotel";
            case "car": case "hunche": return "car";
            case "goods": case "series": return "goods";
            case "case": case "album": return "case";
            default: return t.isEmpty() ? "biz" : t;
        }
    }

    static String fileOf(String kind) {
        switch (kind) {
            case "hotel": return "hotels";
            case "car": return "cars";
            case "goods": return "packages";
            case "case": return "cases";
            case "story": return "stories";
            default: return "sellers";
        }
    }

    static Map<String, Object> fav(Store st, Req r, boolean on) {
        String uid = r.uid(st);
        if (st.user(uid) == null) return Api.fail("-1", "请先登录");
        String id = r.p("hotel_id", "biz_id", "car_id", "goods_id", "gid", "album_id", "case_id", "entity_id", "id", "sid");
        String kind = r.has("hotel_id") ? "hotel" : r.has("car_id") ? "car" : r.has("goods_id") || r.has("gid") ? "goods"
                : r.has("album_id") || r.has("case_id") || "album".equals(r.p("p2")) ? "case" : r.has("biz_id") || r.has("sid") ? "biz" : kindOf(r.p("kind", "type"));
        if (id.isEmpty()) return Api.fail("参数错误");
        st.favourite(uid, kind, id, on);
        Map<String, Object> res = Api.ok(Json.obj("is_favorite", on ? "1" : "0", "id", id));
        res.put("msg", on ? "收藏成功" : "取消收藏成功");
        return res;
    }

    /** The day a record was kept (Store.add stamps it in seconds) as the screens show a date: yyyy-MM-dd. */
    static String day(Map<String, Object> rec) {
        String t = s(rec, "created");
        return t.isEmpty() ? java.time.LocalDate.now().toString()
                : java.time.Instant.ofEpochSecond(Long.parseLong(t)).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString();
    }

    static final Map<String, Object> CARD_STATES = Json.obj("0", "1", "1", "2", "2", "3", "3", "5");
    static final Map<String, Object> CARD_NAMES = Json.obj("1", "未使用", "2", "已使用", "3", "返现审核中", "5", "返现未通过");

    /** The tab of a booking that names no shop, by the service type its form sends (5 photography, 7 planning). */
    static final Map<String, Object> SERVICE_TABS = Json.obj("", "hotel", "1", "hotel", "5", "wedding", "555", "wedding", "7", "ceremony");

    /**
     * An appointment as the app's AppointmentModel reads it: a hotel's, a shop's (photography, planning), or
     * one of a 3-step form (its service type, city and remark, no shop).
     */
    static Map<String, Object> appointment(Data d, Map<String, Object> a) {
        Map<String, Object> hotel = d.byId("hotels", s(a, "hotel_id"));
        Map<String, Object> shop = hotel == null ? d.byId("sellers", s(a, "biz_id")) : null;
        Map<String, Object> biz = hotel != null ? hotel : shop;
        String type = hotel != null ? "hotel" : shop == null ? String.valueOf(SERVICE_TABS.getOrDefault(s(a, "service_type"), s(a, "service_type")))
                : "2".equals(s(shop, "type")) ? "ceremony" : "wedding";
        Map<String, Object> city = d.byId("cities", biz == null ? s(a, "city") : s(biz, "city"));
        return Json.obj("id", a.get("id"), "appointmentID", a.get("id"), "orderID", a.get("id"), "entityType", type,
                "bizID", biz == null ? "" : biz.get("id"), "bizName", biz != null ? biz.get("name") : s(a, "hotel").isEmpty() ? s(a, "remark") : s(a, "hotel"),
                "bizImg", biz == null ? "" : biz.get("cover"), "city", city == null ? "" : city.get("name"),
                "appointmentDate", day(a),
                "appointmentState", "0".equals(s(a, "status")) ? "已预约" : "已到店", "bIsHasOrder", "0", "bHasPayOrder", "0");
    }
}
