/*
 * Part of the stand-in for the app's backend (stubs/server): the rest — invitations (cards,
 * templates, music, guests' replies), seating, orders and payment (a stand-in that stays unpaid),
 * the forum (bbs.forum.example, Discuz-style "Variables") and stories, order gifts
 * (b.giftshop.example), wedding tasks, registry offices, uploads.
 */
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;

final class MoreRoutes {

    private MoreRoutes() {
    }

    static void register(StubServer s) {
        invitations(s);
        seats(s);
        orders(s);
        forum(s);
        gifts(s);
        tasks(s);
        albums(s);
        events(s);
    }

    /* ---- events and tickets, notices (messages), destination orders ---- */
    static void events(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        StubServer.Handler events = r -> {
            List<Map<String, Object>> rows = UserRoutes.cast(d.map("config").get("events"));
            if (r.has("city") || r.has("city_id")) rows = Data.eq(rows, "city", StartRoutes.cityId(d, r));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : Data.page(rows, r, 10)) {
                Map<String, Object> v = Api.copy(e);
                v.put("left", (int) Data.n(e, "tickets") - st.where("ticket", "event_id", s(e, "id")).size());
                out.add(v);
            }
            return Api.list(out, rows.size());
        };
        s.on("*", "/event/list", events);
        s.api("/event/requestTicketList", "requestTicketList", events);
        s.on("*", "/event/detail", r -> {
            for (Map<String, Object> e : UserRoutes.cast(d.map("config").get("events"))) {
                if (r.p("id", "event_id").equals(s(e, "id"))) return Api.ok(e);
            }
            return Api.fail("活动不存在");
        });
        // a ticket: kept for the user (free events; paid ones stay unpaid)
        s.on("*", "/event/ticket", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            for (Map<String, Object> e : UserRoutes.cast(d.map("config").get("events"))) {
                if (!r.p("id", "event_id").equals(s(e, "id"))) continue;
                if (st.where("ticket", "event_id", s(e, "id")).size() >= (int) Data.n(e, "tickets")) return Api.fail("票已领完");
                return Api.ok(st.add("ticket", Json.obj("event_id", e.get("id"), "user_id", uid, "title", e.get("title"),
                        "code", "E" + st.newId(), "status", Data.n(e, "price") > 0 ? "0" : "1")));
            }
            return Api.fail("活动不存在");
        });
        s.on("*", "/event/mytickets", r -> {
            List<Map<String, Object>> rows = st.where("ticket", "user_id", r.uid(st));
            return Api.list(Data.page(rows, r, 10), rows.size());
        });

        // EventController: bare answers (a list array, a detail / ticket object) in the fields its parsers read
        s.on("*", "/activity/list", r -> {
            List<Map<String, Object>> rows = UserRoutes.cast(d.map("config").get("events"));
            if (r.has("city")) rows = Data.eq(rows, "city", StartRoutes.cityId(d, r));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : rows) out.add(activity(st, r, e));
            return out;
        });
        s.on("*", "/activity/detail", r -> {
            Map<String, Object> e = Data.eq(UserRoutes.cast(d.map("config").get("events")), "id", r.p("id")).stream().findFirst().orElse(null);
            return e == null ? Api.fail("活动不存在") : activity(st, r, e);
        });
        // taking a ticket of a free event (a paid one is kept unpaid): {code, msg, ticket_id}
        s.on("*", "/activity/apply", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            Map<String, Object> e = Data.eq(UserRoutes.cast(d.map("config").get("events")), "id", r.p("id")).stream().findFirst().orElse(null);
            if (e == null) return Api.fail("活动不存在");
            for (Map<String, Object> t : st.where("ticket", "event_id", s(e, "id"))) {
                // already taken: code -3, as EventDetailActivity reads it
                if (uid.equals(s(t, "user_id"))) return Json.obj("code", "-3", "msg", "您已领取过", "ticket_id", t.get("id"));
            }
            if (st.where("ticket", "event_id", s(e, "id")).size() >= (int) Data.n(e, "tickets")) return Api.fail("票已领完");
            Map<String, Object> t = st.add("ticket", Json.obj("event_id", e.get("id"), "user_id", uid, "title", e.get("title"),
                    "code", "E" + st.newId(), "status", Data.n(e, "price") > 0 ? "0" : "1",
                    "apply_time", java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 19), "use_time", ""));
            return Json.obj("code", "1", "msg", "领取成功", "ticket_id", t.get("id"));
        });
        // my tickets, each with its event's fields as /activity/ticket gives them, newest first
        s.on("*", "/activity/tickets", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : st.where("ticket", "user_id", r.uid(st))) {
                Map<String, Object> e = Data.eq(UserRoutes.cast(d.map("config").get("events")), "id", s(t, "event_id")).stream().findFirst().orElse(Json.obj());
                Map<String, Object> v = activity(st, r, e);
                v.put("id", t.get("id"));
                v.put("status", t.get("status"));
                v.put("class", "qrcode");
                v.put("code", t.get("code"));
                rows.add(0, v);
            }
            return Api.list(Data.page(rows, r, 20), rows.size());
        });
        s.on("*", "/activity/ticket", r -> {
            Map<String, Object> t = st.find("ticket", r.p("id"));
            if (t == null || !s(t, "user_id").equals(r.uid(st))) return Api.fail("门票不存在");
            Map<String, Object> e = Data.eq(UserRoutes.cast(d.map("config").get("events")), "id", s(t, "event_id")).stream().findFirst().orElse(Json.obj());
            Map<String, Object> v = activity(st, r, e);
            v.put("status", t.get("status"));
            v.put("class", "qrcode");
            v.put("code", t.get("code"));
            v.put("apply_time", t.get("apply_time"));
            v.put("use_time", t.get("use_time"));
            return v;
        });

        // notices: the data's announcements and the user's own messages; read marks kept
        StubServer.Handler notices = r -> {
            String uid = r.uid(st);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : UserRoutes.cast(d.map("config").get("notices"))) rows.add(Api.copy(n));
            rows.addAll(st.where("message", "user_id", uid));
            rows = Data.eq(rows, "type", r.p("type"));
            for (Map<String, Object> n : rows) n.put("is_read", st.isFavourite(uid, "read", s(n, "id")) ? "1" : "0");
            return Api.list(Data.page(rows, r, 15), rows.size());
        };
        s.on("*", "/notice/list", notices);
        s.api("/notice/requestNotices", "requestNotices", notices);
        StubServer.Handler markRead = r -> {
            st.favourite(r.uid(st), "read", r.p("id", "msg_id"), true);
            return Api.ok();
        };
        s.on("*", "/notice/read", markRead);
        s.api("/notice/markRead", "markRead", markRead);
        StubServer.Handler send = r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            if (r.p("content", "message").isEmpty()) return Api.fail("请填写内容");
            return Api.ok(st.add("message", Json.obj("user_id", uid, "type", "message", "title", "我的留言",
                    "content", r.p("content", "message"))));
        };
        // NoticeRequest: notices as NoticeModel (isRead a number), paged by offset/limit as {list, total}
        s.on("*", "/message/fetchNotices", r -> {
            String uid = r.uid(st);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> n : UserRoutes.cast(d.map("config").get("notices"))) {
                String time = java.time.Instant.ofEpochSecond((long) Data.n(n, "created")).toString().replace('T', ' ').substring(0, 16);
                rows.add(Json.obj("id", n.get("id"), "title", n.get("title"), "content", n.get("content"), "time", time, "agoTime", time,
                        "isRead", st.isFavourite(uid, "read", s(n, "id")) ? 1 : 0));
            }
            return Api.list(Data.page(rows, r, 15), rows.size());
        });
        s.on("*", "/message/markRead", markRead);
        // private messages between two users: a conversation ("pm_list") and its messages ("pm")
        s.on("*", "/message/request", r -> {
            String uid = r.uid(st);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : st.all("pm_list")) {
                if (!uid.equals(s(c, "from_uid")) && !uid.equals(s(c, "to_uid"))) continue;
                List<Map<String, Object>> msgs = st.where("pm", "msg_list_id", s(c, "id"));
                if (msgs.isEmpty()) continue;
                Map<String, Object> last = msgs.get(msgs.size() - 1);
                String other = uid.equals(s(c, "from_uid")) ? s(c, "to_uid") : s(c, "from_uid");
                int unread = Data.filter(Data.eq(msgs, "toUid", uid), m -> !st.isFavourite(uid, "read", "pm" + s(m, "mId"))).size();
                // the app's row is seen from the viewer: fromUser is the other side (the row's title), toUser the viewer
                rows.add(Json.obj("id", c.get("id"), "fromUser", pmUser(st, other), "toUser", pmUser(st, uid),
                        "latestContent", last.get("content"), "firstContent", msgs.get(0).get("content"), "count", String.valueOf(msgs.size()),
                        "updateTime", last.get("time"), "fromNewCount", unread, "toNewCount", 0));
            }
            Collections.reverse(rows);
            return Api.list(Data.page(rows, r, 15), rows.size());
        });
        s.on("*", "/message/loadMessageDetails", r -> {
            String uid = r.uid(st);
            Map<String, Object> c = pmList(st, r.p("msg_list_id"), uid, r.p("to_user_id"), false);
            if (c == null) return Api.list(new ArrayList<>(), 0);
            List<Map<String, Object>> msgs = st.where("pm", "msg_list_id", s(c, "id"));
            for (Map<String, Object> m : msgs) if (uid.equals(s(m, "toUid"))) st.favourite(uid, "read", "pm" + s(m, "mId"), true);
            // newest page first, each page in time order
            List<Map<String, Object>> newestFirst = new ArrayList<>(msgs);
            Collections.reverse(newestFirst);
            List<Map<String, Object>> page = Data.page(newestFirst, r.i(1, "page"), 20);
            Collections.reverse(page);
            return Api.list(page, msgs.size());
        });
        s.on("*", "/message/sendMessage", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            if (r.p("content").trim().isEmpty()) return Api.fail("请填写内容");
            Map<String, Object> c = pmList(st, r.p("msg_list_id"), uid, r.p("to_user_id"), true);
            if (c == null) return Api.fail("会话不存在");
            String to = uid.equals(s(c, "from_uid")) ? s(c, "to_uid") : s(c, "from_uid");
            Map<String, Object> m = st.add("pm", Json.obj("msg_list_id", c.get("id"), "fromUid", uid, "toUid", to, "content", r.p("content"),
                    "time", java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 19), "status", 1));
            m.put("mId", m.get("id"));
            return Api.ok(Json.obj("id", m.get("id"), "msg_list_id", c.get("id")));
        });
        s.on("*", "/notice/send", send);
        s.api("/notice/sendMessage", "sendMessage", send);

        // destination (honeymoon / overseas wedding) orders: kept; repaying leaves them unpaid
        StubServer.Handler destOrder = r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            // DestinationRequest sends the pay model as JSON under "order" (HoneymoonPayModel)
            Map<String, Object> m = r.has("order") && r.p("order").trim().startsWith("{") ? UserRoutes.obj(Json.parse(r.p("order"))) : Json.obj();
            Map<String, Object> x = d.byId("destinations", r.p("id", "dest_id", "product_id"));
            Map<String, Object> o = Json.obj("user_id", uid, "kind", "destination", "status", "0", "trade_no", "D" + System.currentTimeMillis() + st.newId(),
                    "dest_id", x == null ? r.p("id") : x.get("id"), "title", x == null ? m.getOrDefault("common_name", "") : x.get("name"),
                    "amount", x == null ? m.getOrDefault("orderAmount", r.p("amount")) : x.get("price"),
                    "date", m.getOrDefault("depart_date", r.p("date")), "depart_city", m.getOrDefault("depart_city", ""),
                    "remark", m.getOrDefault("orderRemark", ""), "mobile", r.p("mobile"));
            st.add("order", o);
            String method = String.valueOf(m.getOrDefault("payChannel", r.p("pay_method", "pay_channel")));
            return Api.ok(Json.obj("order_id", o.get("id"), "trade_no", o.get("trade_no"),
                    "cashier_url", Json.obj("cashier_url", cashier(st, o, method))));
        };
        s.on("*", "/destination/order", destOrder);
        s.on("*", "/destination/createOrder", destOrder);
        s.api("/destination/createOrder", "createDestinationOrder", destOrder);
        StubServer.Handler destRepay = r -> {
            Map<String, Object> o = byTrade(st, r.p("trade_no", "order_id", "id"));
            if (o != null) o.put("pay_method", r.p("pay_channel", "pay_method"));
            return o == null ? Api.fail("订单不存在") : Api.ok(Json.obj("trade_no", o.get("trade_no"), "status", o.get("status"),
                    "cashier_url", Json.obj("cashier_url", cashier(st, o, r.p("pay_channel", "pay_method")))));
        };
        s.on("*", "/destination/repayOrder", destRepay);
        s.api("/destination/repayOrder", "repayOrder", destRepay);
        // the user's honeymoon orders, newest first, as the my-orders list reads them (PayModel)
        s.on("*", "/destination/orderList", r -> {
            List<Map<String, Object>> rows = Data.eq(st.where("order", "user_id", r.uid(st)), "kind", "destination");
            Collections.reverse(rows);
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> o : Data.page(rows, r, 15)) {
                page.add(payView(d, Json.obj("status", o.get("status"), "trade_no", o.get("trade_no"), "trade_amount", o.get("amount"),
                        "common_name", o.get("title"), "created", o.get("date"))));
            }
            return Api.list(page, rows.size());
        });
    }

    /* ---- photo albums of the user (pictures sent by the upload socket), points, search icons ---- */
    static void albums(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        StubServer.Handler albums = r -> {
            String uid = r.uid(st);
            List<Map<String, Object>> rows = st.where("album", "user_id", uid);
            for (Map<String, Object> a : rows) {
                List<Object> photos = new ArrayList<>();
                for (Map<String, Object> u : st.where("upload", "upload_key", s(a, "upload_key"))) {
                    photos.add(Json.obj("file_key", u.get("file_key"), "size", u.get("size"), "url", "img/upload_" + u.get("file_key") + ".png"));
                }
                a.put("photos", photos);
                a.put("count", photos.size());
            }
            return Api.list(Data.page(rows, r, 20), rows.size());
        };
        s.on("*", "/album/list", albums);
        // the happy-time album of a user (named by mobile): data is a list whose first entry is the
        // album {h_id, title, data: photos {p_id, path, sign, sort}}; its photos are the files sent
        // by the upload socket under the album's id (LayerContent: upload key = album id, file key =
        // sign), in the order last saved ("sign:index" pairs)
        StubServer.Handler happyTime = r -> {
            String uid = albumUser(st, r);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            List<Map<String, Object>> mine = st.where("album", "user_id", uid);
            if (mine.isEmpty()) return Api.ok(Arrays.asList(Json.obj("h_id", "", "title", "", "data", new ArrayList<>())));
            Map<String, Object> a = mine.get(mine.size() - 1);
            Map<String, String> order = new java.util.HashMap<>();
            for (String pair : s(a, "order").split(",")) {
                int colon = pair.lastIndexOf(':');
                if (colon > 0) order.put(pair.substring(0, colon), pair.substring(colon + 1));
            }
            List<Map<String, Object>> photos = new ArrayList<>();
            Map<String, Boolean> seen = new java.util.HashMap<>();
            for (Map<String, Object> u : st.where("upload", "upload_key", s(a, "id"))) {
                String sign = s(u, "file_key");
                if (seen.put(sign, true) != null) continue;
                photos.add(Json.obj("p_id", u.get("id"), "path", "img/upload_" + sign + ".png", "sign", sign,
                        "sort", order.getOrDefault(sign, String.valueOf(photos.size()))));
            }
            photos.sort((x, y) -> Double.compare(Data.n(x, "sort"), Data.n(y, "sort")));
            return Api.ok(Arrays.asList(Json.obj("h_id", a.get("id"), "title", a.get("title"), "data", photos)));
        };
        s.on("*", "/album/happytime/index", happyTime);
        s.api("/album/refreshAlbums", "refreshAlbums", albums);
        StubServer.Handler saveAlbum = r -> {
            String uid = albumUser(st, r);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            Map<String, Object> a = r.has("id") ? st.find("album", r.p("id")) : null;
            if (a == null) {
                a = st.add("album", Json.obj("user_id", uid));
                a.put("upload_key", r.p("upload_key").isEmpty() ? a.get("id") : r.p("upload_key"));
            }
            for (Map.Entry<String, String> e : r.params.entrySet()) if (!"id".equals(e.getKey())) a.put(e.getKey(), e.getValue());
            return Api.ok(Json.obj("id", a.get("id"), "upload_key", a.get("upload_key")));
        };
        s.on("*", "/album/save", saveAlbum);
        s.api("/album/saveAlbum", "saveAlbum", saveAlbum);
        s.api("/album/savePhotoOrder", "savePhotoOrder", r -> {
            Map<String, Object> a = st.find("album", r.p("id", "album_id"));
            if (a == null) return Api.fail("相册不存在");
            a.put("order", r.p("order", "photo_order", "sort"));
            return Api.ok();
        });
        s.api("/album/queryUploadQuota", "queryUploadQuota", r -> {
            // the album's photos (AlbumApi sends album_id alone), or all of the user's albums
            int used = 0;
            List<Map<String, Object>> counted = r.has("album_id") ? st.where("album", "id", r.p("album_id")) : st.where("album", "user_id", r.uid(st));
            for (Map<String, Object> a : counted) used += st.where("upload", "upload_key", s(a, "upload_key")).size();
            return Api.ok(Json.obj("total", 200, "used", used, "left", 200 - used, "num", 200 - used));
        });
        // points: given once an action, kept on the user
        StubServer.Handler points = r -> {
            Map<String, Object> u = st.user(r.uid(st));
            if (u == null) return Api.fail("-1", "请先登录");
            String action = r.p("action", "type").isEmpty() ? r.path.substring(r.path.lastIndexOf('/') + 1) : r.p("action", "type");
            int add = action.toLowerCase().contains("comment") ? 20 : action.toLowerCase().contains("share") ? 5 : 10;
            u.put("points", (int) Data.n(u, "points") + add);
            st.add("points", Json.obj("user_id", u.get("user_id"), "action", action, "points", add));
            return Api.ok(Json.obj("points", u.get("points"), "add", add));
        };
        s.on("*", "/points/add", points);
        // points records of the user: type 1 the gains, 2 the spendings, newest first
        s.on("*", "/points/list", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : st.where("points", "user_id", r.uid(st))) {
                if ("2".equals(r.p("type")) ? Data.n(p, "points") < 0 : Data.n(p, "points") > 0) rows.add(0, p);
            }
            return Api.list(Data.page(rows, r, 20), rows.size());
        });
        // daily sign-in: 5 points a day, 20 on the 7th day running; the days running count from the user's sign-ins
        int dayCredits = 5, maxDays = 7, maxCredits = 20;
        java.util.function.Function<String, Integer> running = uid -> {
            java.time.LocalDate day = java.time.LocalDate.now();
            List<Map<String, Object>> signs = st.where("signin", "user_id", uid);
            if (Data.eq(signs, "date", day.toString()).isEmpty()) day = day.minusDays(1);
            int n = 0;
            while (!Data.eq(signs, "date", day.toString()).isEmpty()) {
                n++;
                day = day.minusDays(1);
            }
            return n;
        };
        s.on("*", "/points/getSignInfo", r -> {
            Map<String, Object> u = st.user(r.uid(st));
            if (u == null) return Api.fail("-1", "请先登录");
            String uid = s(u, "user_id");
            boolean today = !Data.eq(st.where("signin", "user_id", uid), "date", java.time.LocalDate.now().toString()).isEmpty();
            return Api.ok(Json.obj("creditsRemain", String.valueOf((int) Data.n(u, "points")), "haveSignIn", today ? "1" : "0",
                    "continueSignInDays", running.apply(uid), "signInDayCredits", String.valueOf(dayCredits),
                    "continueMaxSignInDays", maxDays, "maxSignInDaysCredits", String.valueOf(maxCredits)));
        });
        s.on("*", "/points/signIn", r -> {
            Map<String, Object> u = st.user(r.uid(st));
            if (u == null) return Api.fail("-1", "请先登录");
            String uid = s(u, "user_id");
            if (!Data.eq(st.where("signin", "user_id", uid), "date", java.time.LocalDate.now().toString()).isEmpty()) return Api.fail("今天已经签到过了");
            st.add("signin", Json.obj("user_id", uid, "date", java.time.LocalDate.now().toString()));
            int days = running.apply(uid);
            int credits = days % maxDays == 0 ? maxCredits : dayCredits;
            u.put("points", (int) Data.n(u, "points") + credits);
            st.add("points", Json.obj("user_id", uid, "action", "signin", "points", credits));
            return Api.ok(Json.obj("credits", String.valueOf(credits), "continueSignInDays", days));
        });
        s.on("*", "/points/getAutoLoginUrl", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            return Api.ok(Json.obj("autoLoginURL", "https://mall.points.example/autologin?uid=" + uid + "&token=" + st.login(uid)));
        });
        for (String m : new String[]{"requestPoints", "requestCommentPoints", "notifyShare", "send"}) s.api("/points/" + m, m, points);
        s.api("/search/requestSearchIcons", "requestSearchIcons", r -> Api.ok(Json.obj("list", Data.eq(d.list("apptags"), "page_id", "1"))));
        s.api("/app/loadRecommendApps", "loadRecommendApps", r -> Api.ok(Json.obj("list", Data.slice(d.list("apptags"), 0, 8))));
    }

    /** A conversation by its id (of which the user is a part), or the one between the user and another (made if asked). */
    static Map<String, Object> pmList(Store st, String id, String uid, String other, boolean make) {
        if (!id.isEmpty()) {
            Map<String, Object> c = st.find("pm_list", id);
            return c != null && (uid.equals(s(c, "from_uid")) || uid.equals(s(c, "to_uid"))) ? c : null;
        }
        if (other.isEmpty() || other.equals(uid)) return null;
        for (Map<String, Object> c : st.all("pm_list")) {
            if ((uid.equals(s(c, "from_uid")) && other.equals(s(c, "to_uid"))) || (other.equals(s(c, "from_uid")) && uid.equals(s(c, "to_uid")))) return c;
        }
        return make && st.user(other) != null ? st.add("pm_list", Json.obj("from_uid", uid, "to_uid", other)) : null;
    }

    static Map<String, Object> pmUser(Store st, String uid) {
        Map<String, Object> u = st.user(uid);
        return Json.obj("id", uid, "name", u == null ? "" : u.get("nickname"), "avatar", u == null ? "img/avatar.png" : u.get("avatar"));
    }

    /** A new user's checklist: the data's tasks of each group. */
    static void seedTasks(Data d, Store st, String uid) {
        if (!st.where("task", "user_id", uid).isEmpty()) return;
        for (Map<String, Object> g : UserRoutes.cast(d.map("config").get("task_groups"))) {
            for (Map<String, Object> t : UserRoutes.cast(g.get("tasks"))) {
                Map<String, Object> task = Api.copy(t);
                task.put("user_id", uid);
                task.put("pid", g.get("id"));
                task.put("is_finished", "0");
                task.put("is_set", "0");
                task.put("type", "0");
                st.add("task", task);
            }
        }
    }

    /** An event in the fields of EventController's parsers; "remained" counts the tickets left. */
    static Map<String, Object> activity(Store st, Req r, Map<String, Object> e) {
        int taken = st.where("ticket", "event_id", s(e, "id")).size();
        String start = s(e, "start"), end = s(e, "end");
        // the dates as the app reads them: unix seconds (DateUtils.parseTimestamp)
        String startSec = seconds(start), endSec = seconds(end);
        return Json.obj("id", e.get("id"), "title", e.get("title"), "comment", e.get("address"),
                "content", s(e, "title") + "，地点：" + s(e, "address") + "，时间：" + start + " 至 " + end,
                "poster_image", e.get("cover"), "start_date", startSec, "end_date", endSec, "start_time", startSec, "end_time", endSec,
                "remained", String.valueOf((int) Data.n(e, "tickets") - taken),
                "status", Data.n(e, "tickets") - taken > 0 ? "1" : "0");
    }

    static String seconds(String dateTime) {
        return String.valueOf(java.time.LocalDateTime.parse(dateTime.replace(' ', 'T')).atZone(java.time.ZoneId.of("Asia/Shanghai")).toEpochSecond());
    }

    /** The user of an album request: its user id, or the user of its mobile (AlbumApi names the user by mobile). */
    static String albumUser(Store st, Req r) {
        String uid = r.uid(st);
        return uid.isEmpty() ? st.userIdOfPhone(r.p("mobile")) : uid;
    }

    /* ---- invitations ---- */
    static void invitations(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        StubServer.Handler cards = r -> {
            String uid = r.uid(st);
            List<Map<String, Object>> mine = st.where("card", "uid", uid);
            Collections.reverse(mine);
            int unread = 0;
            for (Map<String, Object> c : mine) {
                for (Map<String, Object> a : st.where("attend", "card_id", s(c, "id"))) if (!"1".equals(s(a, "read"))) unread++;
            }
            List<Map<String, Object>> page = Data.page(mine, r, 20);
            return Api.ok(Json.obj("count", mine.size(), "items", page, "list", page, "unReadCount", String.valueOf(unread)));
        };
        s.on("*", "/new/card/getcardV1", cards);
        // the templates to start a card from (InvitationViewModel.getInvitationCardList: InvitationCardItem)
        s.api("/card/getCardList", "getCardList", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> t : d.list("templates")) {
                list.add(Json.obj("tplID", t.get("id"), "name", t.get("name"), "use_num", String.valueOf(st.where("card", "tid", s(t, "id")).size()),
                        "web_img", t.get("cover"), "new_url", t.get("preview")));
            }
            return Api.ok(list);
        });
        StubServer.Handler cardInfo = r -> {
            Map<String, Object> c = st.find("card", r.p("id", "card_id"));
            return c == null ? Api.fail("请柬不存在") : Api.ok(c);
        };
        s.on("*", "/new/card/getcard", cardInfo);
        s.api("/card/getCardInfo", "getCardInfo", cardInfo);
        StubServer.Handler save = r -> {
            Map<String, Object> c = r.has("id") ? st.find("card", r.p("id")) : null;
            // an edit of a kept card (the H5 editor's saveCard names no user) is its owner's
            String uid = r.uid(st).isEmpty() && c != null ? s(c, "uid") : r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            if (c == null) {
                c = st.add("card", Json.obj("uid", uid));
            }
            for (Map.Entry<String, String> e : r.params.entrySet()) if (!"id".equals(e.getKey())) c.put(e.getKey(), e.getValue());
            // the editor (InvitationCardInfoParams) names the fields in camelCase, CardApi.saveCard in snake_case: each is read under both
            for (String[] n : new String[][] {{"templateId", "template_id"}, {"groomName", "groom_name"}, {"brideName", "bride_name"}, {"weddingTime", "wedding_time"},
                    {"hotelName", "hotel_name"}, {"hotelAddress", "address_detail"}, {"musicId", "music_id"}}) {
                if (r.has(n[0])) c.put(n[1], r.p(n[0]));
                else if (r.has(n[1])) c.put(n[0], r.p(n[1]));
            }
            // a venue not located (CardApi sends "") has no coordinates, which the info editor reads as numbers
            for (String n : new String[] {"latitude", "longitude"}) if (!r.has(n)) c.remove(n);
            // the pages come as one JSON string and are read back as a list, [{"pages": […]}] (CardApi.saveCard sends the pages bare)
            if (s(c, "template").startsWith("[")) c.put("template", Json.parse(s(c, "template")));
            if (c.get("template") instanceof List && !((List<?>) c.get("template")).isEmpty() && !((Map<?, ?>) ((List<?>) c.get("template")).get(0)).containsKey("pages")) {
                c.put("template", Arrays.asList(Json.obj("pages", c.get("template"))));
            }
            c.put("uid", uid);
            c.put("preview_url", "https://www.invitation-app.example/card/" + c.get("id"));
            c.put("previewUrl", c.get("preview_url"));
            c.put("share_url", c.get("preview_url"));
            c.put("shareUrl", c.get("preview_url"));
            Map<String, Object> tpl = d.byId("templates", r.p("template_id", "tid", "tplId"));
            if (tpl != null) c.put("cover", tpl.get("cover"));
            return Api.ok(Json.obj("id", c.get("id"), "preview_url", c.get("preview_url"), "share_url", c.get("share_url")));
        };
        s.on("*", "/new/card/savecard", save);
        s.api("/card/saveCard", "saveCard", save);
        s.on("*", "/new/card/delcard", r -> st.remove("card", r.p("id")) ? Api.ok() : Api.fail("请柬不存在"));
        // guests' replies: written by the card's H5 page (here: a POST), read by the couple
        s.on("*", "/new/card/attend", r -> {
            Map<String, Object> c = st.find("card", r.p("card_id", "id"));
            if (c == null) return Api.fail("请柬不存在");
            if (r.p("name").isEmpty()) return Api.fail("请填写姓名");
            String type = r.p("type").isEmpty() ? "1" : r.p("type");
            return Api.ok(st.add("attend", Json.obj("card_id", c.get("id"), "uid", c.get("uid"), "name", r.p("name"),
                    "date", java.time.LocalDate.now().toString(), "message", r.p("message"),
                    "attend_number", r.p("attend_number", "number").isEmpty() ? "1" : r.p("attend_number", "number"), "type", type, "read", "0")));
        });
        s.on("*", "/new/card/getattend", r -> {
            String uid = r.uid(st);
            List<Map<String, Object>> all = st.where("attend", "uid", uid);
            List<Map<String, Object>> attend = Data.eq(all, "type", "1"), absent = Data.eq(all, "type", "2"), tbd = Data.eq(all, "type", "3");
            int people = 0;
            for (Map<String, Object> a : attend) people += (int) Data.n(a, "attend_number");
            for (Map<String, Object> a : all) a.put("read", "1");
            return Api.ok(Json.obj("attend", attend, "absent", absent, "tbd", tbd,
                    "attend_total", Arrays.asList(Json.obj("attend", attend.size(), "absent", absent.size(), "tbd", tbd.size(), "sum_total", people)),
                    "sum_total", people));
        });
        s.on("*", "/new/card/delattend", r -> st.remove("attend", r.p("id")) ? Api.ok() : Api.fail("记录不存在"));
        s.on("*", "/new/card/getmusiclist", r -> {
            List<Map<String, Object>> m = d.list("music");
            return Api.ok(Json.obj("list", Data.page(m, r, 50), "total", m.size()));
        });
        s.on("*", "/new/card/getpictures", r -> {
            // the puzzle pages of the template named by "pictures"
            Map<String, Object> t = d.byId("templates", r.p("pictures"));
            return Api.ok(Json.obj("list", t == null ? new ArrayList<>() : t.get("pages")));
        });
        s.on("*", "/album/card/getTemp", r -> {
            List<Map<String, Object>> all = d.list("templates");
            if (!r.has("tid")) return Api.ok(Json.obj("list", all, "total", all.size()));
            Map<String, Object> t = d.byId("templates", r.p("tid"));
            return t == null ? Api.fail("模板不存在") : Api.ok(t);
        });
        StubServer.Handler upload = r -> {
            if (r.files.isEmpty()) return Api.fail("没有文件");
            List<Object> urls = new ArrayList<>();
            List<Object> ids = new ArrayList<>();
            for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
                Map<String, Object> u = st.add("file", Json.obj("user_id", r.uid(st), "field", f.getKey(), "size", f.getValue().length, "dir", r.p("dir")));
                urls.add("img/upload_" + u.get("id") + ".png");
                ids.add(u.get("id"));
            }
            return Api.ok(Json.obj("id", ids.get(0), "name", "upload_" + ids.get(0) + ".png", "url", urls.get(0), "img", urls.get(0), "urls", urls));
        };
        s.on("*", "/upload/uploadImage", upload);
        s.on("*", "/album/card/uploadPic", upload);
        s.on("*", "/upload", upload);
        s.api("/common/upload", "upload", upload);
    }

    /* ---- seating: desks of a user, guests by desk ---- */
    static void seats(StubServer s) {
        Store st = s.store;
        s.on("*", "/new/seat/list", r -> {
            String uid = r.uid(st);
            List<Map<String, Object>> desks = st.where("desk", "user_id", uid);
            desks.sort((a, b) -> Double.compare(Data.n(a, "desk_no"), Data.n(b, "desk_no")));
            if (r.has("desk_id")) desks = Data.eq(desks, "desk_id", r.p("desk_id"));
            if (r.has("custom")) {
                String guest = r.p("custom");
                desks = Data.filter(desks, x -> Arrays.asList(s(x, "customs").split("[,，\\s]+")).contains(guest));
            }
            Map<String, Object> info = st.find("seat_info", uid);
            // one desk by its number (the desk screens read it as one object, and step to the next number)
            if (r.has("desk_id")) {
                if (desks.isEmpty()) return Api.fail("桌位不存在");
                Map<String, Object> one = Api.copy(desks.get(0));
                one.put("groom_name", info == null ? "" : info.get("groom_name"));
                one.put("bride_name", info == null ? "" : info.get("bride_name"));
                one.put("total_desks", info == null ? "0" : info.get("total_desks"));
                return Api.ok(one);
            }
            return Api.ok(Json.obj("groom_name", info == null ? "" : info.get("groom_name"), "bride_name", info == null ? "" : info.get("bride_name"),
                    "total_desks", info == null ? "0" : info.get("total_desks"),
                    // no desks made yet: "desk" is null, which the app reads as none and shows its set-up form
                    "wap_seat_url", "https://www.invitations.example/seat/" + uid, "desk", info == null ? null : desks));
        });
        s.on("*", "/new/seat/batsave", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            int total = r.i(0, "total_desks");
            if (total <= 0) return Api.fail("请填写桌数");
            st.remove("seat_info", uid);
            st.add("seat_info", Json.obj("id", uid, "groom_name", r.p("groom_name"), "bride_name", r.p("bride_name"), "total_desks", String.valueOf(total)));
            List<Map<String, Object>> desks = st.where("desk", "user_id", uid);
            for (int i = desks.size(); i < total; i++) {
                Map<String, Object> x = st.add("desk", Json.obj("user_id", uid, "desk_no", i + 1, "desk_name", (i + 1) + "号桌", "customs", "", "customs_num", "0"));
                x.put("desk_id", String.valueOf(i + 1));
                x.put("wap_desk_url", "https://www.invitations.example/seat/" + uid + "/" + x.get("id"));
            }
            for (int i = total; i < desks.size(); i++) st.remove("desk", s(desks.get(i), "id"));
            return Api.ok(Json.obj("total_desks", total));
        });
        s.on("*", "/new/seat/save", r -> {
            List<Map<String, Object>> mine = Data.eq(st.where("desk", "user_id", r.uid(st)), "desk_id", r.p("desk_id"));
            Map<String, Object> x = r.has("desk_id") && !mine.isEmpty() ? mine.get(0) : null;
            if (x == null) return Api.fail("桌位不存在");
            String customs = r.p("customs");
            x.put("customs", customs);
            x.put("customs_num", String.valueOf(customs.trim().isEmpty() ? 0 : customs.trim().split("[,，\\s]+").length));
            if (r.has("desk_name")) x.put("desk_name", r.p("desk_name"));
            return Api.ok(x);
        });
    }

    /* ---- orders and payment: payment stays unpaid (a stand-in) ---- */
    static void orders(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        StubServer.Handler payOrder = r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            Map<String, Object> o = Json.obj("user_id", uid, "kind", "pay", "status", "0", "status_name", "待支付",
                    "trade_no", "T" + System.currentTimeMillis() + st.newId());
            for (Map.Entry<String, String> e : r.params.entrySet()) o.putIfAbsent(e.getKey(), e.getValue());
            st.add("order", o);
            o.put("order_id", o.get("id"));
            return Api.ok(Json.obj("order_id", o.get("id"), "trade_no", o.get("trade_no"), "outer_trade_no", o.get("trade_no"),
                    "trade_amount", r.p("trade_amount"), "cashier_url", cashier(st, o, r.p("pay_method"))));
        };
        s.on("*", "/user/payorder", payOrder);
        // a payment: answers the pay request, and the order stays unpaid until the payment
        // service says otherwise (it never does here)
        s.on("*", "/user/createPay", r -> {
            Map<String, Object> o = byTrade(st, r.p("outer_trade_no_list", "trade_no"));
            if (o == null) return Api.fail("订单不存在");
            Map<String, Object> pay = st.add("payment", Json.obj("trade_no", o.get("trade_no"), "user_id", o.get("user_id"),
                    "pay_method", r.p("pay_method"), "status", "0"));
            String info = cashier(st, o, r.p("pay_method"));
            return Api.ok(Json.obj("code", pay.get("id"), "pay_id", pay.get("id"), "pay_method", r.p("pay_method"),
                    "pay_info", info, "cashier_url", info, "trade_no", o.get("trade_no")));
        });
        // the state of a payment, by its trade no (PosPayActivity polls with code = trade no) or its
        // id: data is {code, msg}, code "1" once paid (never here)
        s.on("*", "/new/pay/getpaystate", r -> {
            String key = r.p("code", "trade_no", "id");
            Map<String, Object> p = st.find("payment", key);
            if (p == null) {
                List<Map<String, Object>> byTrade = st.where("payment", "trade_no", key);
                if (!byTrade.isEmpty()) p = byTrade.get(byTrade.size() - 1);
            }
            Map<String, Object> o = byTrade(st, key);
            if (p == null && o == null) return Api.fail("支付记录不存在");
            String state = p != null ? s(p, "status") : s(o, "status");
            boolean paid = "1".equals(state);
            Map<String, Object> res = Api.ok(Json.obj("code", paid ? "1" : "0", "msg", paid ? "支付成功" : "等待支付", "status", state, "pay_status", state));
            res.put("pay_status", state);
            return res;
        });
        // a loan payment (QDDLOAN/JIKELOAN: the cashier "url" is this path): the stand-in grants no credit
        s.on("*", "/new/pay/loan", r -> {
            Map<String, Object> o = byTrade(st, r.p("trade_no"));
            if (o == null) return Api.fail("-1", "订单不存在");
            st.add("payment", Json.obj("trade_no", o.get("trade_no"), "user_id", o.get("user_id"), "pay_method", "QDDLOAN", "status", "0"));
            return Api.fail("-1", "幸福额度不足");
        });
        s.on("*", "/user/cancelpayOrder", r -> {
            Map<String, Object> o = byTrade(st, r.p("trade_no"));
            if (o == null) return Api.fail("订单不存在");
            o.put("status", "2");
            o.put("status_name", "已取消");
            return Api.ok();
        });
        // the discounts an order may use (UsableDiscount): the user's unused coupons, usable where the
        // amount reaches the coupon's minimum, the best one first; no balance
        s.on("*", "/new/pay/discount", r -> {
            double amount = Data.n(Json.obj("a", r.p("order_amount")), "a");
            List<Map<String, Object>> coupons = new ArrayList<>();
            for (Map<String, Object> c : Data.eq(st.where("coupon", "user_id", r.uid(st)), "status", "0"))
                coupons.add(Json.obj("receiveId", c.get("id"), "couponId", c.get("coupon_id"), "name", c.get("name"),
                        "activityName", c.get("name"), "couponType", c.get("type"), "amount", s(c, "value"),
                        "couponValue", s(c, "value"), "flag", Data.n(c, "min") <= amount));
            coupons.sort(java.util.Comparator.comparing((Map<String, Object> c) -> !(Boolean) c.get("flag"))
                    .thenComparing(c -> -Data.n(c, "amount")));
            boolean usable = !coupons.isEmpty() && (Boolean) coupons.get(0).get("flag");
            return Api.ok(Json.obj("first", usable ? "coupon" : "", "couponDiscountList", coupons, "couponWithBalanceList", coupons,
                    "balanceDiscount", Json.obj("userAmount", "0", "discountMoney", "0"),
                    "optimum", Json.obj("balance", 0, "coupon", usable ? Data.n(coupons.get(0), "amount") : 0)));
        });
        // the pay channels (OrderPayMethodsModel: payMethods by channel, the first one preselected)
        s.on("*", "/new/pay/methods", r -> {
            Map<String, Object> methods = new java.util.LinkedHashMap<>();
            for (Map<String, Object> m : UserRoutes.cast(d.map("config").get("pay_methods")))
                methods.put(s(m, "value"), Json.obj("name", m.get("name"), "remark", "", "isAvailable", "1"));
            return Api.ok(Json.obj("list", d.map("config").get("pay_methods"), "payMethods", methods,
                    "defaultMethod", methods.isEmpty() ? "" : methods.keySet().iterator().next(),
                    "coupons", Data.eq(st.where("coupon", "user_id", r.uid(st)), "status", "0")));
        });
        s.on("*", "/new/pay/isfirst", r -> {
            boolean paid = false;
            for (Map<String, Object> o : st.where("order", "user_id", r.uid(st))) if ("1".equals(s(o, "status"))) paid = true;
            return Api.ok(Json.obj("is_first", paid ? "0" : "1"));
        });
        // the user's pay orders (OrderPayParser: data.payModels, data.total): by the tab's trade
        // states (WAIT_PAY = "0", TRADE_SUCCESS/PAY_FINISHED = "1", TRADE_CLOSED = "2"), service and shop
        StubServer.Handler records = r -> {
            List<Map<String, Object>> rows = Data.eq(st.where("order", "user_id", r.uid(st)), "kind", "pay");
            String states = r.p("status");
            if (!states.isEmpty()) {
                List<String> wanted = new ArrayList<>();
                for (String t : states.split(",")) wanted.add(TRADE_STATES.containsKey(t) ? s(TRADE_STATES, t) : t);
                rows = Data.filter(rows, o -> wanted.contains(s(o, "status")));
            }
            rows = Data.eq(rows, "service_type", r.p("type"));
            rows = Data.eq(rows, "seller_id", r.p("biz_id"));
            Collections.reverse(rows);
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> o : Data.page(rows, r, 15)) page.add(payView(d, o));
            return Api.ok(Json.obj("payModels", page, "total", String.valueOf(rows.size()), "orderNumber", r.p("order_id")));
        };
        s.on("*", "/user/payment/v/2", records);
        // one pay order by its trade no (OrderPayDetailModel)
        s.on("*", "/user/paydetail/v/2", r -> {
            Map<String, Object> o = byTrade(st, r.p("orderId", "order_id"));
            return o == null || !s(o, "user_id").equals(r.uid(st)) ? Api.fail("订单不存在") : Api.ok(payView(d, o));
        });
        // the user's orders of a kind ("hunche" …) and status ("0" pending, "1" paid; getOrderList sends it as p3)
        StubServer.Handler orderList = r -> {
            List<Map<String, Object>> rows = Data.eq(st.where("order", "user_id", r.uid(st)), "kind", r.p("kind", "type", "service", "p1"));
            String status = r.p("status", "p3");
            if (!status.isEmpty()) rows = Data.filter(rows, o -> status.equals(s(o, "status")));
            Collections.reverse(rows);
            Map<String, Object> res = Api.list(Data.page(rows, r, 15), rows.size());
            res.put("count", rows.size());
            return res;
        };
        s.on("*", "/user/orders", orderList);
        s.api("/user/getOrderList", "getOrderList", orderList);
        s.api("/user/queryStatus", "queryStatus", r -> {
            Map<String, Object> o = st.find("order", r.p("id", "order_id"));
            return o == null ? Api.fail("订单不存在") : Api.ok(Json.obj("status", o.get("status")));
        });
        s.api("/activity/checkActivity", "checkActivity", r -> Api.ok(Json.obj("status", "0", "list", new ArrayList<>())));
        // registry offices of a city and tags
        s.on("*", "/dengji", r -> {
            List<Object> offices = new ArrayList<>();
            for (Map<String, Object> c : d.list("cities")) {
                if (StartRoutes.cityId(d, r).equals(s(c, "id"))) {
                    for (Object a : (List<?>) c.get("areas")) {
                        @SuppressWarnings("unchecked") Map<String, Object> area = (Map<String, Object>) a;
                        offices.add(Json.obj("id", area.get("id"), "name", s(c, "name") + area.get("name") + "婚姻登记处", "region", area.get("name"),
                                "address", s(c, "name") + area.get("name") + "民政路1号", "tel", "010-0000000", "work_time", "周一至周五 9:00-17:00"));
                    }
                }
            }
            // a bare array, as RegistrationCacheParser reads it
            return offices;
        });
        s.on("*", "/tag/tag/search", r -> {
            List<Object> tags = new ArrayList<>();
            for (Map<String, Object> p : Data.eq(d.list("packages"), "city", StartRoutes.cityId(d, r))) {
                if (!tags.contains(p.get("style"))) tags.add(p.get("style"));
            }
            return Api.ok(Json.obj("list", tags));
        });
        // stories
        s.on("*", "/story/list", r -> {
            List<Map<String, Object>> rows = Data.sort(d.list("stories"), "created", true);
            return Api.list(Data.page(rows, r, 10), rows.size());
        });
        StubServer.Handler storyDetail = r -> {
            Map<String, Object> x = d.byId("stories", r.p("id", "story_id"));
            if (x == null) x = st.find("story", r.p("id", "story_id"));
            if (x == null) return Api.fail("故事不存在");
            Map<String, Object> v = Api.copy(x);
            List<Map<String, Object>> replies = st.where("story_reply", "story_id", s(x, "id"));
            v.put("username", x.get("author"));
            v.put("userpath", "img/avatar.png");
            v.put("coverPath", x.get("cover"));
            v.put("createTime", String.valueOf(x.get("created")));
            v.put("summary", x.get("content"));
            v.put("wap", "https://m.wedding.example/story/" + x.get("id"));
            v.put("status", x.containsKey("status") ? x.get("status") : "1");
            v.put("isLike", st.where("story_like", "story_id", s(x, "id")).stream().anyMatch(l -> s(l, "user_id").equals(r.uid(st))) ? "1" : "0");
            v.put("articleContent", Arrays.asList(Json.obj("imagePath", x.get("cover"), "content", x.get("content"), "width", 750, "height", 500)));
            v.put("commentCount", replies.size());
            v.put("likeCount", Data.n(x, "likes") + st.where("story_like", "story_id", s(x, "id")).size());
            v.put("isCollect", st.isFavourite(r.uid(st), "story", s(x, "id")) ? "1" : "0");
            return Api.ok(v);
        };
        s.on("*", "/story/detail", storyDetail);
        s.api("/story/getStoryDetail", "getStoryDetail", storyDetail);
        StubServer.Handler myStories = r -> {
            List<Map<String, Object>> rows = st.where("story", "user_id", r.uid(st));
            Collections.reverse(rows);
            return Api.list(Data.page(rows, r, 10), rows.size());
        };
        s.on("*", "/story/mine", myStories);
        s.api("/story/getMyStories", "getMyStories", myStories);
        StubServer.Handler submitStory = r -> {
            String uid = r.uid(st);
            Map<String, Object> u = st.user(uid);
            if (u == null) return Api.fail("-1", "请先登录");
            // StoryApi sends the story as JSON under "story" (Story: subject, summary, storyPhotos, coverIndex)
            Map<String, Object> m = r.p("story").trim().startsWith("{") ? UserRoutes.obj(Json.parse(r.p("story"))) : Json.obj();
            String title = r.p("title").isEmpty() ? String.valueOf(m.getOrDefault("subject", "")) : r.p("title");
            String content = r.p("content").isEmpty() ? String.valueOf(m.getOrDefault("summary", "")) : r.p("content");
            if (title.trim().isEmpty()) return Api.fail("请填写标题");
            List<Map<String, Object>> photos = UserRoutes.cast(m.getOrDefault("storyPhotos", new ArrayList<>()));
            // the app keeps the story's text in its photos' descriptions and sends no summary
            if (content.trim().isEmpty()) {
                StringBuilder text = new StringBuilder();
                for (Map<String, Object> p : photos) if (!s(p, "description").isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(s(p, "description"));
                content = text.toString();
            }
            int coverIndex = (int) Data.n(m, "coverIndex");
            // an uploaded photo's server path is its photoId (its url is the file on the phone)
            String cover = !r.p("cover").isEmpty() ? r.p("cover") : coverIndex < photos.size() ? s(photos.get(coverIndex), "photoId") : "img/story_new.png";
            Map<String, Object> x = st.find("story", String.valueOf(m.getOrDefault("storyId", "")));
            if (x == null || !s(x, "user_id").equals(uid)) x = st.add("story", Json.obj("user_id", uid));
            x.putAll(Json.obj("title", title, "content", content, "author", u.get("nickname"), "cover", cover, "status", "0", "views", 0, "likes", 0,
                    "storyId", x.get("id"), "subject", title, "summary", content, "userName", u.get("nickname"), "avatar", u.get("avatar"),
                    "wapUrl", "https://m.wedding.example/story/" + x.get("id"), "storyPhotos", photos, "coverIndex", coverIndex,
                    "imageCount", photos.size(), "commentCount", 0, "recommendCount", 0, "postDate", System.currentTimeMillis()));
            return Api.ok(Json.obj("id", x.get("id"), "story_id", x.get("id")));
        };
        s.on("*", "/story/submit", submitStory);
        s.api("/story/submitStory", "submitStory", submitStory);
        StubServer.Handler deleteStory = r -> {
            Map<String, Object> x = st.find("story", r.p("id", "story_id"));
            if (x == null || !s(x, "user_id").equals(r.uid(st))) return Api.fail("故事不存在");
            st.remove("story", s(x, "id"));
            return Api.ok();
        };
        s.on("*", "/story/delete", deleteStory);
        s.api("/story/deleteStory", "deleteStory", deleteStory);
        StubServer.Handler replies = r -> {
            List<Map<String, Object>> rows = st.where("story_reply", "story_id", r.p("id", "story_id"));
            Collections.reverse(rows);
            // StoryReplyParser reads data.items, each with userpath and create_time
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> x : Data.page(rows, r, 15)) {
                Map<String, Object> v = Api.copy(x);
                v.put("userpath", x.get("avatar"));
                v.put("create_time", String.valueOf(x.get("created")));
                page.add(v);
            }
            return Api.ok(Json.obj("items", page, "list", page, "total", rows.size(), "count", rows.size()));
        };
        s.on("*", "/story/replies", replies);
        s.api("/story/getReplies", "getReplies", replies);
        // likes (one a user), favourites, comments and replies of a story; photos for a new story
        s.on("*", "/story/likeStory", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            String id = r.p("story_id", "id");
            if (!Data.eq(Data.eq(st.all("story_like"), "story_id", id), "user_id", uid).isEmpty()) return Api.fail("已经赞过了");
            st.add("story_like", Json.obj("story_id", id, "user_id", uid));
            Map<String, Object> x = d.byId("stories", id);
            return Api.ok(Json.obj("likeCount", (x == null ? 0 : Data.n(x, "likes")) + st.where("story_like", "story_id", id).size()));
        });
        s.on("*", "/story/collectStory", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            st.favourite(uid, "story", r.p("story_id", "id"), !"0".equals(r.p("collect")));
            return Api.ok();
        });
        StubServer.Handler comment = r -> {
            String uid = r.uid(st);
            Map<String, Object> u = st.user(uid);
            if (u == null) return Api.fail("-1", "请先登录");
            if (r.p("content").trim().isEmpty()) return Api.fail("请填写内容");
            return Api.ok(st.add("story_reply", Json.obj("story_id", r.p("story_id", "id"), "user_id", uid, "username", u.get("nickname"),
                    "avatar", u.get("avatar"), "content", r.p("content"))));
        };
        s.on("*", "/story/postComment", comment);
        s.on("*", "/story/postReply", comment);
        s.on("*", "/story/uploadPhoto", r -> {
            if (r.files.isEmpty()) return Api.fail("没有文件");
            Map<String, Object> f = st.add("file", Json.obj("user_id", r.uid(st), "field", "image", "size", r.files.values().iterator().next().length));
            return Api.ok(Json.obj("image_path", "img/upload_" + f.get("id") + ".png", "url", "img/upload_" + f.get("id") + ".png"));
        });
        s.on("*", "/story/reply", r -> {
            if (r.p("content").isEmpty()) return Api.fail("请填写内容");
            return Api.ok(st.add("story_reply", Json.obj("story_id", r.p("id", "story_id"), "user_id", r.uid(st), "content", r.p("content"))));
        });
    }

    /**
     * What the cashier hands the app's pay channel for an order (PayActivity.startPay): an order
     * string for ALIPAY's PayTask, the WXPAY request fields as JSON, the barcode for POS, the loan
     * path for QDDLOAN/JIKELOAN. No channel here ever marks the order paid.
     */
    static String cashier(Store st, Map<String, Object> o, String method) {
        String tradeNo = s(o, "trade_no").isEmpty() ? s(o, "orderNo") : s(o, "trade_no");
        String amount = s(o, "trade_amount").isEmpty() ? s(o, "amount").isEmpty() ? s(o, "order_amount") : s(o, "amount") : s(o, "trade_amount");
        switch (method.toUpperCase()) {
            case "WXPAY":
                // partnerid and sign are the fixed text "stub", noncestr is a store id, and
                // prepayid is just "wx" plus the trade no. WeChat Pay's app request instead
                // carries the merchant's id, a prepay id that WeChat Pay issued for the order, and
                // a signature computed over these fields, so nothing here comes from WeChat Pay or
                // would pass its check.
                return Json.write(Json.obj("partnerid", "stub", "prepayid", "wx" + tradeNo, "noncestr", st.newId(),
                        "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay", "sign", "stub"));
            case "POS":
                return tradeNo.replaceAll("\\D", "");
            case "QDDLOAN":
            case "JIKELOAN":
                return "/new/pay/loan";
            default:
                // The Alipay order string holds only out_trade_no, total_fee and subject, with
                // none of the partner, seller, notify_url, sign or sign_type that Alipay's mobile
                // order string carries. The amount is trade_amount, else amount, else
                // order_amount. For trade no T123, amount 5000 and title 婚宴 it reads
                // out_trade_no="T123"&total_fee="5000"&subject="婚宴".
                return "out_trade_no=\"" + tradeNo + "\"&total_fee=\"" + amount + "\"&subject=\"" + (s(o, "product_name").isEmpty() ? s(o, "title") : s(o, "product_name")) + "\"";
        }
    }

    static final Map<String, Object> TRADE_STATES = Json.obj("WAIT_PAY", "0", "TRADE_SUCCESS", "1", "PAY_FINISHED", "1",
            "TRADE_FINISHED", "3", "TRADE_CLOSED", "2", "REFUNDING", "4", "REFUND_SUCCESS", "4", "REFUND_FAIL", "4");

    /** A pay order as the pay list (PayModel) and its detail (OrderPayDetailModel) read it. */
    static Map<String, Object> payView(Data d, Map<String, Object> o) {
        String state = s(o, "status");
        String name = "0".equals(state) ? "待付款" : "1".equals(state) ? "付款成功" : "2".equals(state) ? "交易关闭" : "交易结束";
        Map<String, Object> biz = d.byId("hotels", s(o, "seller_id"));
        if (biz == null) biz = d.byId("sellers", s(o, "seller_id"));
        String date = s(o, "created").contains("-") ? s(o, "created") : UserRoutes.day(o);
        return Json.obj("payOrder", o.get("trade_no"), "payMoney", o.get("trade_amount"), "shouldPay", o.get("trade_amount"),
                "totalPrice", s(o, "contract_amount").isEmpty() ? o.get("trade_amount") : o.get("contract_amount"),
                "payState", name, "tradeStatus", name, "payDate", date, "bizName", o.get("common_name"),
                "biz_id", o.get("seller_id"), "bizImg", biz == null ? "" : biz.get("cover"), "service_type", o.get("service_type"),
                "payUserName", o.get("creator_name"), "creator_name", o.get("creator_name"), "order_serno", o.get("id"),
                "cash_flag", "", "cashBack", "0", "couponType", "");
    }

    static Map<String, Object> byTrade(Store st, String tradeNo) {
        for (Map<String, Object> o : st.all("order")) if (tradeNo.equals(s(o, "trade_no")) || tradeNo.equals(s(o, "orderNo")) || tradeNo.equals(s(o, "id"))) return o;
        return null;
    }

    /* ---- forum: Discuz-style answers under "Variables" ---- */
    static void forum(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        StubServer.Handler forum = r -> {
            String module = r.p("module");
            Map<String, Object> forumData = d.map("forum");
            @SuppressWarnings("unchecked") List<Map<String, Object>> plates = (List<Map<String, Object>>) forumData.get("plates");
            @SuppressWarnings("unchecked") List<Map<String, Object>> seed = (List<Map<String, Object>>) forumData.get("threads");
            List<Map<String, Object>> threads = new ArrayList<>(st.all("thread"));
            Collections.reverse(threads);
            threads.addAll(seed);
            String uid = r.uid(st);
            // formhash is the fixed text "stub", and no module below compares a formhash sent back
            // with it. Discuz instead issues a hash tied to the member's session and refuses a
            // reply, new thread or favourite whose formhash does not match.
            Map<String, Object> vars = Json.obj("formhash", "stub", "member_uid", uid, "member_username", uid.isEmpty() ? "" : "用户" + uid);
            switch (module) {
                case "forumindex": {
                    List<Object> list = new ArrayList<>();
                    for (Map<String, Object> p : plates) {
                        int n = Data.eq(threads, "fid", s(p, "id")).size();
                        list.add(Json.obj("fid", p.get("id"), "name", p.get("name"), "threads", n, "posts", n, "todayposts", 0,
                                "description", p.get("description"), "icon", p.get("icon")));
                    }
                    vars.put("forumlist", list);
                    break;
                }
                case "dxl_app_forumdisplay":
                case "forumdisplay": {
                    List<Map<String, Object>> rows = Data.eq(threads, "fid", r.p("fid"));
                    // With filter=digest and digest=1, this keeps every thread whose likes are 0
                    // or more, so the list is not narrowed to digest threads as Discuz's
                    // forumdisplay narrows it; thread() also reports digest "0" for each one.
                    if ("digest".equals(r.p("filter")) && "1".equals(r.p("digest"))) rows = Data.filter(rows, t -> Data.n(t, "likes") >= 0);
                    List<Object> list = new ArrayList<>();
                    for (Map<String, Object> t : Data.page(rows, r.i(1, "page"), r.i(15, "tpp"))) list.add(thread(st, t));
                    vars.put("forum_threadlist", list);
                    vars.put("threads", list);
                    vars.put("forum", Json.obj("fid", r.p("fid"), "threads", rows.size()));
                    break;
                }
                case "dxl_app_viewthread":
                case "viewthread": {
                    Map<String, Object> t = null;
                    for (Map<String, Object> x : threads) if (r.p("tid").equals(s(x, "tid"))) t = x;
                    if (t == null) return Api.fail("帖子不存在");
                    List<Map<String, Object>> posts = new ArrayList<>();
                    posts.add(Json.obj("pid", t.get("tid"), "tid", t.get("tid"), "first", "1", "author", t.get("author"), "authorid", t.get("author_id"),
                            "message", t.get("content"), "dateline", t.get("created"), "avatar", t.get("avatar")));
                    for (Map<String, Object> p : st.where("post", "tid", s(t, "tid"))) posts.add(p);
                    if (r.has("authorid")) posts = Data.eq(posts, "authorid", r.p("authorid"));
                    if ("0".equals(r.p("havefirst"))) posts = Data.filter(posts, p -> !"1".equals(s(p, "first")));
                    // Viewing leaves the thread's views as they were, whereas Discuz's viewthread
                    // counts each view, so the views shown here only ever come from the data or
                    // from a new thread's 0.
                    vars.put("thread", thread(st, t));
                    vars.put("fid", t.get("fid"));
                    vars.put("is_favorite", st.isFavourite(uid, "thread", s(t, "tid")) ? "1" : "0");
                    vars.put("postlist", Data.page(posts, r.i(1, "page"), r.i(15, "ppp")));
                    vars.put("ppp", String.valueOf(r.i(15, "ppp")));
                    break;
                }
                case "sendreply": {
                    if (r.p("message").isEmpty()) return Api.fail("请填写内容");
                    if (Data.eq(threads, "tid", r.p("tid")).isEmpty()) {
                        return Json.obj("Variables", vars, "Message", Json.obj("messageval", "thread_nonexistence", "messagestr", "主题不存在或已被删除"));
                    }
                    Map<String, Object> p = st.add("post", Json.obj("tid", r.p("tid"), "fid", r.p("fid"), "author", "用户" + uid, "authorid", uid,
                            "message", r.p("message"), "dateline", System.currentTimeMillis() / 1000, "first", "0", "quote", r.p("noticetrimstr")));
                    p.put("pid", p.get("id"));
                    // a quote reply (reppid) is told to the quoted post's author: the thread's first post has the thread's id
                    if (r.has("reppid")) {
                        for (Map<String, Object> x : threads) if (r.p("reppid").equals(s(x, "tid"))) p.put("quote_to", x.get("author_id"));
                        Map<String, Object> quoted = st.find("post", r.p("reppid"));
                        if (quoted != null) p.put("quote_to", quoted.get("authorid"));
                    }
                    vars.put("pid", p.get("id"));
                    return Json.obj("Variables", vars, "Message", Json.obj("messageval", "post_reply_succeed", "messagestr", "回复成功"));
                }
                case "newthread": {
                    if (r.p("subject").isEmpty()) return Api.fail("请填写标题");
                    Map<String, Object> t = st.add("thread", Json.obj("fid", r.p("fid"), "title", r.p("subject"), "content", r.p("message"),
                            "author", "用户" + uid, "author_id", uid, "avatar", "img/avatar.png", "images", new ArrayList<>(), "views", 0,
                            "likes", 0, "created", System.currentTimeMillis() / 1000));
                    t.put("tid", t.get("id"));
                    vars.put("tid", t.get("id"));
                    return Json.obj("Variables", vars, "Message", Json.obj("messageval", "post_newthread_succeed", "messagestr", "发帖成功"));
                }
                case "mythread": {
                    // the user's threads, newest first, as a list of thread rows (MyThreadParser), avatars keyed by author
                    List<Object> list = new ArrayList<>();
                    Map<String, Object> avatars = Json.obj();
                    for (Map<String, Object> t : Data.page(Data.eq(threads, "author_id", uid), r.i(1, "page"), r.i(15, "tpp"))) {
                        list.add(thread(st, t));
                        avatars.put(s(t, "author"), t.get("avatar"));
                    }
                    vars.put("data", list);
                    vars.put("avatars", avatars);
                    break;
                }
                case "myreply":
                case "sentmyreply": {
                    // sent: the user's posts; received (myreply): others' posts in the user's threads or quoting the user.
                    // A plain post is from_idtype "post" with its message; a quote splits into message1 (quoted) and message2.
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Map<String, Object> p : st.all("post")) {
                        Map<String, Object> t = null;
                        for (Map<String, Object> x : threads) if (s(p, "tid").equals(s(x, "tid"))) t = x;
                        boolean mine = uid.equals(s(p, "authorid"));
                        boolean toMe = !mine && (uid.equals(s(p, "quote_to")) || (t != null && uid.equals(s(t, "author_id"))));
                        if ("sentmyreply".equals(module) ? !mine : !toMe) continue;
                        Map<String, Object> v = Api.copy(p);
                        v.put("subject", t == null ? "" : t.get("title"));
                        v.put("replies", st.where("post", "tid", s(p, "tid")).size());
                        if (s(p, "quote").isEmpty()) {
                            v.put("from_idtype", "post");
                        } else {
                            v.put("from_idtype", "quote");
                            v.put("message1", p.get("quote"));
                            v.put("message2", p.get("message"));
                            v.put("src_author", s(p, "quote_to").isEmpty() ? "" : "用户" + p.get("quote_to"));
                        }
                        rows.add(v);
                    }
                    Collections.reverse(rows);
                    Map<String, Object> avatars = Json.obj();
                    for (Map<String, Object> v : rows) avatars.put(s(v, "author"), "img/avatar.png");
                    vars.put("list", Data.page(rows, r.i(1, "page"), r.i(15, "tpp")));
                    vars.put("avatars", avatars);
                    break;
                }
                case "myfavorite": {
                    List<Object> list = new ArrayList<>();
                    Map<String, Object> byTid = Json.obj();
                    Map<String, Object> avatars = Json.obj();
                    for (String tid : st.favourites(uid, "thread")) {
                        for (Map<String, Object> t : threads) {
                            if (!tid.equals(s(t, "tid"))) continue;
                            Map<String, Object> v = thread(st, t);
                            v.put("favid", tid);
                            list.add(v);
                            byTid.put(tid, v);
                            avatars.put(s(t, "author"), t.get("avatar"));
                        }
                    }
                    vars.put("list", list);
                    vars.put("threads", byTid);
                    vars.put("avatars", avatars);
                    break;
                }
                case "dofavorite": {
                    // the thread's 收藏 toggles the user's follow; messageval tells which way it went
                    String id = r.p("id", "favid", "tid");
                    boolean on = !st.isFavourite(uid, "thread", id);
                    st.favourite(uid, "thread", id, on);
                    return Json.obj("Variables", vars, "Message", Json.obj("messageval", on ? "favorite_do_success" : "do_success", "messagestr", on ? "收藏成功" : "操作成功"));
                }
                case "recommend": {
                    // recommending (liking) a thread or supporting a post: one mark a user
                    String key = r.p("pid").isEmpty() ? r.p("tid") : r.p("pid");
                    // The mark is kept once per user and key and changes no count in the answer or
                    // on the thread, whereas Discuz's recommend adds to the thread's recommend
                    // counts.
                    st.favourite(uid, "recommend", key, true);
                    vars.put("recommend", Json.obj("tid", r.p("tid"), "pid", r.p("pid"), "do", r.p("do")));
                    return Json.obj("Variables", vars, "Message", Json.obj("messageval", "recommend_succeed", "messagestr", "操作成功"));
                }
                case "forumupload": {
                    if (r.files.isEmpty()) return Api.fail("没有文件");
                    Map<String, Object> f = st.add("file", Json.obj("user_id", uid, "size", r.files.values().iterator().next().length));
                    vars.put("ret", Json.obj("aId", f.get("id")));
                    break;
                }
                case "prompt": {
                    vars.put("list", st.where("post", "quote_to", uid));
                    vars.put("count", 0);
                    break;
                }
                case "favthread": {
                    st.favourite(uid, "thread", r.p("id", "tid"), true);
                    vars.put("favid", r.p("id", "tid"));
                    break;
                }
                case "doprompt": {
                    vars.put("list", st.where("post", "quote_to", uid));
                    break;
                }
                default:
                    return Api.fail("未知的模块 " + module);
            }
            return Json.obj("Variables", vars, "code", "1", "msg", "成功");
        };
        s.on("bbs.forum.example", "/api/mobile/index.php", forum);
        s.on("bbs.forum.example", "/api/dxlapp/index.php", forum);
        // the forum's log-in for an app user (LoginHelper.syncLoginUrl): initbbs gives a sync address (top-level
        // sync_login_url), and requesting that address logs the user in (a token cookie, for a client that keeps one)
        s.on("api.forum.example", "/user/initbbs", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            Map<String, Object> res = Api.ok(Json.obj("uid", uid));
            res.put("sync_login_url", "http://api.forum.example/user/synclogin?uid=" + uid);
            return res;
        });
        s.on("api.forum.example", "/user/synclogin", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            r.answerHeaders.put("Set-Cookie", "token=" + st.login(uid) + "; Path=/");
            return Api.ok(Json.obj("uid", uid));
        });
    }

    static Map<String, Object> thread(Store st, Map<String, Object> t) {
        String tid = s(t, "tid");
        int replies = st.where("post", "tid", tid).size();
        // displayorder, digest and attachment are always "0" here, so every thread reads as
        // neither sticky nor digest and as having no attachments even when its images list is
        // filled, whereas Discuz sets these from the thread itself.
        return Json.obj("tid", tid, "fid", t.get("fid"), "subject", t.get("title"), "author", t.get("author"), "authorid", t.get("author_id"),
                "dateline", t.get("created"), "lastpost", t.get("created"), "lastposter", t.get("author"), "replies", replies,
                "views", t.get("views"), "displayorder", "0", "digest", "0", "attachment", "0", "avatar", t.get("avatar"), "images", t.get("images"));
    }

    /* ---- order gifts (b.giftshop.example): its answers are {"code":0,"message":…}, failures {"code":1,"error":…} ---- */
    static void gifts(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        java.util.function.Function<Object, Map<String, Object>> ok = m -> Json.obj("code", 0, "message", m);
        java.util.function.Function<String, Map<String, Object>> fail = e -> Json.obj("code", 1, "error", e, "msg", e);
        s.on("b.giftshop.example", "/api/gift/apply-init", r -> {
            String uid = r.uid(st);
            List<Map<String, Object>> applies = st.where("gift_apply", "user_id", uid);
            // the user's hotel appointments not yet applied for, each with its hotel's city name (the form
            // sends a Shanghai hotel's on to the address step)
            List<Object> hotels = new ArrayList<>();
            for (Map<String, Object> a : st.where("appointment", "user_id", uid)) {
                if (!a.containsKey("hotel_id") || !Data.eq(applies, "appoint_order_id", s(a, "id")).isEmpty()) continue;
                Map<String, Object> h = d.byId("hotels", s(a, "hotel_id")), city = h == null ? null : d.byId("cities", s(h, "city"));
                hotels.add(Json.obj("hotel_name", a.get("hotel"), "appoint_order_id", a.get("id"), "hotel_id", a.get("hotel_id"),
                        "city", city == null ? "" : city.get("name"), "appoint_datetime", a.get("date")));
            }
            List<Object> applied = new ArrayList<>();
            for (Map<String, Object> a : applies) {
                Map<String, Object> v = Api.copy(a);
                v.put("address_empty", s(a, "address").isEmpty());
                applied.add(v);
            }
            return ok.apply(Json.obj("hotel_list", hotels, "apply_list", applied, "biz_confirm_list", Json.obj(),
                    "img_storage_object", Json.obj("identity", "identity", "invoice", "invoice")));
        });
        // one application, by its order id (OrderGiftDetailActivity sends order_id) or apply id
        s.on("b.giftshop.example", "/api/gift/apply-detail-show", r -> {
            Map<String, Object> a = st.find("gift_apply", r.p("order_id", "apply_id", "id"));
            if (a == null || !s(a, "user_id").equals(r.uid(st))) return fail.apply("申请不存在");
            return ok.apply(a);
        });
        StubServer.Handler apply = r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return fail.apply("请先登录");
            Map<String, Object> a = r.has("apply_id") ? st.find("gift_apply", r.p("apply_id")) : null;
            if (r.has("apply_id") && (a == null || !s(a, "user_id").equals(uid))) return fail.apply("申请不存在");
            if (a == null) {
                Map<String, Object> appointment = st.find("appointment", r.p("appoint_order_id"));
                if (appointment == null || !s(appointment, "user_id").equals(uid)) return fail.apply("请选择预订的酒店");
                if (r.p("user_name").isEmpty() || r.p("mobile").isEmpty()) return fail.apply("请填写姓名和手机号");
                a = st.add("gift_apply", Json.obj("user_id", uid, "status", "0", "status_show", "审核中", "show_message", "", "express_no", "", "address", ""));
                a.put("apply_id", a.get("id"));
                a.put("order_id", a.get("id"));
                a.put("hotel_id", appointment.get("hotel_id"));
            }
            for (Map.Entry<String, String> e : r.params.entrySet()) if (!"apply_id".equals(e.getKey())) a.put(e.getKey(), e.getValue());
            Map<String, Object> h = d.byId("hotels", s(a, "hotel_id"));
            if (h != null) {
                a.put("hotel_name", h.get("name"));
                a.put("hotel_pic", h.get("cover"));
            }
            return ok.apply(Json.obj("apply_id", a.get("id")));
        };
        s.on("b.giftshop.example", "/api/gift/submit-apply", apply);
        s.on("b.giftshop.example", "/api/gift/submit-apply-all", apply);
        s.on("b.giftshop.example", "/api/gift/submit-apply-address", r -> {
            if (!r.has("apply_id")) return fail.apply("申请不存在");
            if (r.p("address").isEmpty() || r.p("consignee").isEmpty()) return fail.apply("请填写收货地址");
            return apply.handle(r);
        });
    }

    /* ---- wedding tasks (a checklist of the user's, in the data's groups) ---- */
    static void tasks(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        // the task edits of TaskIndexActivity take code "0" as success
        java.util.function.Function<Object, Map<String, Object>> done = data -> Json.obj("code", "0", "msg", "成功", "status", "0", "data", data);
        StubServer.Handler index = r -> {
            String uid = r.uid(st);
            Map<String, Object> u = st.user(uid);
            if (u == null) return Api.fail("-1", "请先登录");
            List<Map<String, Object>> groups = UserRoutes.cast(d.map("config").get("task_groups"));
            seedTasks(d, st, uid);
            List<Map<String, Object>> list = new ArrayList<>();
            int all = 0, finished = 0;
            for (Map<String, Object> g : groups) {
                List<Map<String, Object>> items = Data.eq(st.where("task", "user_id", uid), "pid", s(g, "id"));
                // a guide to hotels or cases (找酒店, 看案例) opens the asking city's (JumpParams.city)
                items.replaceAll(t -> { Map<String, Object> v = Api.copy(t); v.put("jump_params", Json.obj("city", r.p("short_name"))); return v; });
                int f = Data.eq(items, "is_finished", "1").size();
                list.add(Json.obj("id", g.get("id"), "pid", "0", "is_set", "1".equals(s(g, "is_set")) ? "1" : "0", "text", g.get("text"), "icon", g.get("icon"),
                        "jump_type", "", "jump_url", "", "jump_name", "", "recommend", "0", "taskItem", items,
                        "allTask", items.size(), "finishTask", f));
                all += items.size();
                finished += f;
            }
            return Api.ok(Json.obj("list", list, "weddingTimg", u.get("wedding_date"), "allTask", all, "finishTask", finished));
        };
        s.api("/task/getTaskIndex", "getTaskIndex", index);
        // the home page's task progress (HomeTaskEntity): counts, and the next task to do
        s.api("/home/getHomeTask", "getHomeTask", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            seedTasks(d, st, uid);
            List<Map<String, Object>> tasks = st.where("task", "user_id", uid);
            List<Map<String, Object>> open = Data.filter(tasks, t -> !"1".equals(s(t, "is_finished")));
            // HomeViewModel.fetchHomeTask takes code "0" as success
            return done.apply(Json.obj("allTask", tasks.size(), "finishTask", tasks.size() - open.size(),
                    "text", open.isEmpty() ? "任务全部完成" : open.get(0).get("text")));
        });
        // the groups a task may be put in (OptionEntity: id, text)
        s.api("/user/options", "getOptions", r -> {
            List<Object> options = new ArrayList<>();
            for (Map<String, Object> g : UserRoutes.cast(d.map("config").get("task_groups"))) {
                options.add(Json.obj("id", g.get("id"), "text", g.get("text"), "check", false, "action", "", "replaceable", 0));
            }
            return Api.ok(options);
        });
        // finishing a task: set by task_status, or toggled (submitTask), or set finished (confirmTask);
        // code "0" as the other task edits, which TaskIndexActivity takes as success
        StubServer.Handler finish = r -> {
            Map<String, Object> t = st.find("task", r.p("task_id", "id"));
            if (t == null || !s(t, "user_id").equals(r.uid(st))) return Api.fail("404", "任务不存在");
            String state = r.has("task_status") ? r.p("task_status") : r.path.toLowerCase().contains("confirm") ? "1"
                    : "1".equals(s(t, "is_finished")) ? "0" : "1";
            t.put("is_finished", state);
            t.put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
            return done.apply(t);
        };
        s.api("/task/updateTaskStatus", "updateTaskStatus", finish);
        s.api("/task/confirmTask", "confirmTask", finish);
        s.api("/task/submitTask", "submitTask", finish);
        s.api("/task/addTask", "addTask", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            if (r.p("text").trim().isEmpty()) return Api.fail("400", "请填写任务");
            if (Data.eq(UserRoutes.cast(d.map("config").get("task_groups")), "id", r.p("pid")).isEmpty()) return Api.fail("400", "分类不存在");
            return done.apply(st.add("task", Json.obj("user_id", uid, "pid", r.p("pid"), "text", r.p("text").trim(), "is_finished", "0",
                    "is_set", "1", "type", "0", "jump_type", "", "jump_url", "", "jump_name", "")));
        });
        // changing a task: its text, and its group (sent as status)
        s.api("/task/updateTask", "updateTask", r -> {
            Map<String, Object> t = st.find("task", r.p("task_id"));
            if (t == null || !s(t, "user_id").equals(r.uid(st))) return Api.fail("404", "任务不存在");
            if (r.has("text")) t.put("text", r.p("text").trim());
            if (r.has("status") && !Data.eq(UserRoutes.cast(d.map("config").get("task_groups")), "id", r.p("status")).isEmpty()) t.put("pid", r.p("status"));
            t.put("update_time", String.valueOf(System.currentTimeMillis() / 1000));
            return done.apply(t);
        });
        s.api("/task/deleteTask", "deleteTask", r -> {
            Map<String, Object> t = st.find("task", r.p("task_id"));
            if (t == null || !s(t, "user_id").equals(r.uid(st))) return Api.fail("404", "任务不存在");
            st.remove("task", r.p("task_id"));
            return done.apply(Json.obj("task_id", r.p("task_id")));
        });
    }
}
