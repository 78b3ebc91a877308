/*
 * Part of the stand-in for the app's backend (stubs/server): the shop areas — wedding
 * photography ("1"), planning ("2"), travel photography ("4"), dresses ("5"), banquet ("6"):
 * shops, their packages and cases; wedding cars (/new/hunche/*) and their orders; honeymoon and
 * overseas-wedding destinations; discovery products.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Data.s;

final class ShopRoutes {

    private ShopRoutes() {
    }

    static void register(StubServer s) {
        Data d = s.data;
        Store st = s.store;

        /* ---- shops ---- */
        StubServer.Handler shopList = r -> {
            List<Map<String, Object>> rows = shops(d, st, r);
            List<Map<String, Object>> page = Data.page(rows, r, 15);
            int size = r.i(15, "limit", "page_size", "pageSize", "size", "rows", "num", "count");
            Map<String, Object> res = Api.ok(Json.obj("data", page, "list", page, "items", page, "total", rows.size(), "count", rows.size(),
                    "pageTotal", (rows.size() + size - 1) / size, "menu", shopMenu(d, r)));
            res.put("total", rows.size());
            return res;
        };
        s.on("*", "/new/wedding/newlist", shopList);
        // the photography channel's offers (WeddingListParser): the city's photography packages
        // with their discount, each ending a week from now (in seconds)
        s.on("*", "/new/wedding/list", r -> {
            List<Map<String, Object>> rows = Data.eq(Data.eq(d.list("packages"), "city", StartRoutes.cityId(d, r)), "type", "1");
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> g : Data.page(rows, r, 10)) {
                Map<String, Object> shop = d.byId("sellers", s(g, "seller_id"));
                long end = System.currentTimeMillis() / 1000 + 7L * 24 * 3600;
                page.add(Json.obj("seriesId", g.get("id"), "seriesName", g.get("name"), "seriesImageUrl", g.get("cover"),
                        "bizId", g.get("seller_id"), "bizName", shop == null ? "" : shop.get("name"),
                        "realPrice", String.valueOf((int) Data.n(g, "price")), "originName", String.valueOf((int) Data.n(g, "original_price")),
                        "falseNum", String.valueOf(g.get("sales")), "endTime", String.valueOf(end), "endDate", "",
                        "leftTag", "惠", "leftTagContent", "立减" + (int) (Data.n(g, "original_price") - Data.n(g, "price")),
                        "listDiscountContent", "到店立减", "couponIcon", new ArrayList<>()));
            }
            Map<String, Object> res = Api.ok(Json.obj("headImageUrl", "img/wedding_offers.png", "total", rows.size(), "list", page));
            res.put("total", rows.size());
            return res;
        });
        // one offer of that channel (CouponDetailParser): the package by seriesId with its shop and discount
        s.on("*", "/new/wedding/coupondetail", r -> {
            Map<String, Object> g = d.byId("packages", r.p("seriesId", "series_id"));
            if (g == null) return Api.fail("0", "没有这个套系");
            Map<String, Object> shop = d.byId("sellers", s(g, "seller_id"));
            long end = System.currentTimeMillis() / 1000 + 7L * 24 * 3600;
            String off = "立减" + (int) (Data.n(g, "original_price") - Data.n(g, "price"));
            return Api.ok(Json.obj("image", g.get("cover"), "seriesName", g.get("name"), "bizId", g.get("seller_id"),
                    "bizName", shop == null ? "" : shop.get("name"), "bizCall", shop == null ? "" : shop.get("phone"),
                    "endTime", String.valueOf(end), "salesNum", String.valueOf(g.get("sales")), "falseNum", String.valueOf(g.get("sales")),
                    "bottomShortContent", off, "price", String.valueOf((int) Data.n(g, "price")),
                    "marketPrice", String.valueOf((int) Data.n(g, "original_price")), "wapUrl", "",
                    "seriesService", g.get("style"), "seriesDress", "", "seriesPhotoProduct", String.join("，", UserRoutes.strings(g.get("content"))),
                    "seriesPhotoTake", "",
                    "couponMessage", Json.obj("backValue", "", "liValue", "", "bottomDiscountContent", off, "benefitValue", new ArrayList<>())));
        });
        s.on("*", "/biz/list", shopList);
        for (String m : new String[]{"queryBizList", "getTravelBizList", "getBizList", "getBizPage", "getPlanBizList", "getType1BizPlans", "getType2BizPlans"}) {
            s.api("/biz/" + m, m, withType(m, shopList));
        }
        // the photography channel's top shops: the city's best rated, as many as asked
        s.api("/biz/getTopSellers", "getTopSellers", r -> {
            if (!r.has("type")) r.put("type", "1");
            List<Map<String, Object>> rows = Data.sort(shops(d, st, r), "score", true);
            return Api.ok(Json.obj("list", Data.slice(rows, 0, r.i(3, "limit"))));
        });
        StubServer.Handler shopDetail = r -> {
            Map<String, Object> shop = d.byId("sellers", r.p("biz_id", "bizId", "sid", "id", "wedding_id", "original_id"));
            if (shop == null) return Api.fail("商家不存在");
            Map<String, Object> v = shop(st, r, shop);
            String sid = s(shop, "id");
            v.put("goods", Data.slice(goods(d, st, r, Data.eq(d.list("packages"), "seller_id", sid)), 0, 6));
            v.put("albums", Data.slice(cases(Data.eq(d.list("cases"), "seller_id", sid)), 0, 6));
            v.put("comments", Data.slice(HotelRoutes.comments(d, st, sid), 0, 3));
            // CommercialTenantInfo
            v.put("minPrice", (int) Data.n(shop, "price_min"));
            v.put("maxPrice", (int) Data.n(shop, "price_min") + 10000);
            v.put("bizTags", shop.get("tags"));
            v.put("imagesPath", java.util.Arrays.asList(shop.get("cover"), shop.get("logo")));
            // a shop's video (SlideshowInfo type "1": its cover and the video's address) comes before its picture
            List<Object> carousel = new ArrayList<>();
            if (shop.get("video") != null) carousel.add(Json.obj("type", "1", "coverPath", shop.get("cover"), "path", r.base + "/" + shop.get("video")));
            carousel.add(Json.obj("img", shop.get("cover"), "url", shop.get("cover"), "type", "image"));
            v.put("carousel", carousel);
            v.put("introduce", shop.get("description"));
            // the page of the shop's brand introduction (its 更多), served below
            v.put("brandIntroduce", r.base + "/biz/introduce/" + sid);
            v.put("content", shop.get("description"));
            v.put("publicNotice", "");
            v.put("wapUrl", "https://m.wedding.example/biz/" + sid);
            v.put("isFavorite", v.get("is_favorite"));
            v.put("geohash", Json.obj("lng", "0", "lat", "0", "longitude", "0", "latitude", "0"));
            v.put("coupons", new ArrayList<>());
            // the shop's cases as pictures (SetOfChildItemInfo: name, cover, bizAlbumId, albumType "2" a video)
            List<Map<String, Object>> albums = cases(Data.eq(d.list("cases"), "seller_id", sid));
            for (Map<String, Object> a : albums) { a.put("bizAlbumId", a.get("id")); a.put("albumType", "1"); }
            v.put("selectedAlbum", java.util.Arrays.asList(Json.obj("feature", "作品", "total", String.valueOf(albums.size()), "list", albums)));
            List<Map<String, Object>> goods = goods(d, st, r, Data.eq(d.list("packages"), "seller_id", sid));
            v.put("selectedSeries", Json.obj("total", goods.size(), "list", goods));
            v.put("relatedList", goods);
            List<Map<String, Object>> others = Data.filter(Data.eq(Data.eq(d.list("sellers"), "type", s(shop, "type")), "city", s(shop, "city")),
                    o -> !sid.equals(s(o, "id")));
            List<Object> recommend = new ArrayList<>();
            for (Map<String, Object> o : others) recommend.add(shop(st, r, o));
            v.put("recommend", recommend);
            return Api.ok(v);
        };
        s.on("*", "/biz/detail", shopDetail);
        // a shop's brand introduction as a plain page: its name and description
        s.on("*", "/biz/introduce/{sid}", r -> {
            Map<String, Object> shop = d.byId("sellers", r.p("sid"));
            return shop == null ? Api.fail("商家不存在") : "<html><body><h1>" + s(shop, "name") + "</h1><p>" + s(shop, "description") + "</p></body></html>";
        });
        // what a photography package includes (WeddingExplainParser), from its contents: costumes
        // first, then photos, then the free products; its shop's cases give the sample pictures
        s.on("*", "/new/wedding/explain", r -> {
            Map<String, Object> g = d.byId("packages", r.p("id", "goodsId", "gid"));
            if (g == null) return Api.fail("套餐不存在");
            Map<String, Object> shop = d.byId("sellers", s(g, "seller_id"));
            List<String> content = UserRoutes.strings(g.get("content"));
            String costumes = content.size() > 0 ? content.get(0) : "", photos = content.size() > 1 ? content.get(1) : "",
                    products = content.size() > 2 ? content.get(2) : "";
            List<Object> interior = new ArrayList<>(), outdoor = new ArrayList<>();
            for (Map<String, Object> c : Data.eq(d.list("cases"), "seller_id", s(g, "seller_id"))) {
                List<?> images = (List<?>) c.get("images");
                for (int i = 0; i < images.size(); i++) (i % 2 == 0 ? interior : outdoor).add(images.get(i));
            }
            return Api.ok(Json.obj("bizId", g.get("seller_id"), "bizCall", shop == null ? "" : shop.get("phone"),
                    "price", String.valueOf((int) Data.n(g, "price")), "marketPrice", String.valueOf((int) Data.n(g, "original_price")),
                    "moreComment", String.join("、", content),
                    "costumeModeling", Json.obj("brideDressNum", costumes, "groomDressNum", costumes, "dressAddition", "", "dressComment", s(g, "style")),
                    "shootingLocation", Json.obj("photoIndoor", "内景", "photoOutdoor", "外景", "photoLocationComment", shop == null ? "" : shop.get("address")),
                    "takePhotos", Json.obj("photoBaseNum", photos, "photoDesignNum", photos, "photoDiskNum", "", "photoComment", ""),
                    "serviceTeam", Json.obj("serviceMarkup", "化妆师", "serviceMarkupAdditional", "", "servicePhotograph", "摄影师", "servicePhotographAdditional", ""),
                    "freeProduct", Json.obj("additionAlbum", products, "additionPhotoFrame", "", "poster", "", "table", ""),
                    "goodSImage", Json.obj("interior", interior, "outdoorScene", outdoor)));
        });
        // a shop (tenant) in CommercialTenantInfo's shape
        for (String m : new String[]{"fetchBizDetail", "getType1Tenant", "getType2Tenant", "getType4Tenant", "getType9Tenant", "getStudioTenant", "getChoicenessTenant"}) {
            s.api("/biz/" + m, m, shopDetail);
        }
        // WeddingCommodityViewModel asks for a photography ("1") or travel-photo ("4") shop on the
        // hotel tenant paths: a hotel's id gives the hotel, a shop's id the shop
        for (String m : new String[]{"getHotelTenant", "getRentHotelTenant"}) {
            s.api("/hotel/" + m, m, r -> {
                Map<String, Object> h = d.byId("hotels", r.p("hotel_id", "hotelId", "id", "hid", "wedding_id", "original_id"));
                return h != null ? Api.ok(HotelRoutes.detail(d, st, r, h)) : shopDetail.handle(r);
            });
        }
        // a package (series) in WeddinDetailInfo's shape; a shop's id gives the shop
        StubServer.Handler goodsDetail = r -> {
            Map<String, Object> g = d.byId("packages", r.p("goodsId", "gid", "goods_id", "id", "wedding_id"));
            if (g == null) return shopDetail.handle(r);
            return Api.ok(goodsDetail(d, st, r, g));
        };
        for (String m : new String[]{"getType1Detail", "getType2Detail", "getType4Detail", "getType9Detail", "getStudioDetail", "getChoicenessDetail"}) {
            s.api("/goods/" + m, m, goodsDetail);
        }
        StubServer.Handler styles = r -> {
            List<Object> tags = new ArrayList<>();
            List<Object> names = new ArrayList<>();
            for (String t : new String[]{"森系", "中式", "简约", "复古", "海景"}) {
                tags.add(Json.obj("id", t, "name", t));
                names.add(t);
            }
            // the travel-photo channel (TravelActivity) reads the tab names as "tags"
            return Api.ok(Json.obj("list", tags, "style", tags, "tags", names));
        };
        // the photography channel's filters for a city (WeddingTagParser): any region ("全部")
        // and the city's regions, price ranges, the features of its shops and the styles of its works
        s.on("*", "/new/wedding/tag", r -> {
            String city = StartRoutes.cityId(d, r);
            List<Object> regions = new ArrayList<>();
            regions.add(Json.obj("id", "全部", "name", "不限", "url", "全部"));
            for (Map<String, Object> c : d.list("cities")) {
                if (!city.equals(s(c, "id"))) continue;
                for (Object a : (List<?>) c.get("areas")) {
                    Map<?, ?> area = (Map<?, ?>) a;
                    regions.add(Json.obj("id", area.get("id"), "name", area.get("name"), "url", area.get("name")));
                }
            }
            List<Object> prices = java.util.Arrays.asList(Json.obj("id", "0-5000", "name", "￥5000", "url", "5000"),
                    Json.obj("id", "5000-8000", "name", "￥8000", "url", "8000"), Json.obj("id", "8000-13000", "name", "￥13000", "url", "13000"));
            java.util.LinkedHashSet<Object> features = new java.util.LinkedHashSet<>();
            for (Map<String, Object> m : Data.eq(Data.eq(d.list("sellers"), "city", city), "type", "1")) features.addAll((List<?>) m.get("tags"));
            java.util.LinkedHashSet<Object> works = new java.util.LinkedHashSet<>();
            for (Map<String, Object> m : Data.eq(Data.eq(d.list("cases"), "city", city), "type", "1")) works.add(m.get("style"));
            List<Object> sorts = java.util.Arrays.asList(Json.obj("id", "0", "name", "默认排序", "url", "0"),
                    Json.obj("id", "1", "name", "价格从低到高", "url", "1"), Json.obj("id", "2", "name", "价格从高到低", "url", "2"));
            List<Object> pageTypes = java.util.Arrays.asList(Json.obj("id", "ZhaoPianJi", "name", "照片集", "url", "ZhaoPianJi"),
                    Json.obj("id", "KeZhao", "name", "客照", "url", "KeZhao"));
            return Api.ok(Json.obj("sjRegion", regions, "sjPrice", prices, "sjFeature", named(features), "txPrice", prices,
                    "txSort", sorts, "zpFeature", named(works), "zpPageType", pageTypes));
        });
        s.api("/biz/getTravelTags", "getTravelTags", styles);

        /* ---- packages (series / goods) ---- */
        StubServer.Handler goodsList = r -> {
            List<Map<String, Object>> rows = d.list("packages");
            // getSeriesList names a shop's packages by its series_id parameter, getType2SeriesPlans by kid3 (BizGoodsActivity)
            rows = Data.eq(rows, "seller_id", r.p("bizId", "biz_id", "sid", "seller_id", "series_id", "kid3"));
            rows = Data.eq(rows, "type", r.p("type", "biz_type"));
            if (!r.has("bizId") && !r.has("biz_id") && !r.has("sid") && !r.has("series_id") && r.p("kid3").isEmpty()) rows = Data.eq(rows, "city", StartRoutes.cityId(d, r));
            // the styles of the listed packages, the tabs the series screens read (WeddingPlanActivity)
            java.util.LinkedHashSet<Object> tags = new java.util.LinkedHashSet<>();
            for (Map<String, Object> g : rows) tags.add(g.get("style"));
            rows = Data.eq(rows, "style", r.p("style", "features", "works_style", "series_tag_url", "tag_param"));
            double lo = r.i(0, "minPrice", "price_min", "min_price", "min_price_str"), hi = r.i(0, "maxPrice", "price_max", "max_price", "max_price_str");
            rows = Data.range(rows, "price", "price", lo, hi);
            rows = Data.like(rows, r.p("keyword", "key"), "name");
            switch (r.p("sort", "sort_id", "sort_code")) {
                case "1": case "price_asc": rows = Data.sort(rows, "price", false); break;
                case "2": case "price_desc": rows = Data.sort(rows, "price", true); break;
                case "3": case "sales": rows = Data.sort(rows, "sales", true); break;
                default: break;
            }
            List<Map<String, Object>> page = goods(d, st, r, Data.page(rows, r, 15));
            Map<String, Object> res = Api.ok(Json.obj("list", page, "lists", page, "items", page, "total", rows.size(), "count", rows.size(),
                    "tags", new ArrayList<>(tags)));
            res.put("total", rows.size());
            return res;
        };
        s.on("*", "/new/wedding/goodslist", goodsList);
        s.on("*", "/goods/list", goodsList);
        // getSeriesList names no type: the planning screens ask the n host (ApiEndpoints.service), the
        // photography ones the m host; a channel's style tab (FeatureFragment) sends its type
        s.api("/goods/getSeriesList", "getSeriesList", r -> {
            if (!r.has("type")) r.put("type", r.host.startsWith("n.") ? "2" : "1");
            return goodsList.handle(r);
        });
        for (String m : new String[]{"fetchSeriesList", "querySeriesList",
                "getPlanGoodsList", "getPlanSeriesList", "getType1SeriesPlans", "getType2SeriesPlans", "getComboItems"}) {
            s.api("/goods/" + m, m, withType(m, goodsList));
        }
        s.on("*", "/goods/detail", r -> {
            Map<String, Object> g = d.byId("packages", r.p("goodsId", "gid", "id"));
            if (g == null) return Api.fail("套餐不存在");
            return Api.ok(goods(d, st, r, java.util.Arrays.asList(g)).get(0));
        });

        /* ---- cases (albums / works) ---- */
        StubServer.Handler caseList = r -> {
            List<Map<String, Object>> rows = d.list("cases");
            // getGoodsPlans names the shop by kid3 (BizCaseActivity)
            rows = Data.eq(rows, "seller_id", r.p("bizId", "biz_id", "sid", "seller_id", "kid3"));
            rows = Data.eq(rows, "type", r.p("type"));
            if (!r.has("bizId") && !r.has("biz_id") && !r.has("sid") && r.p("kid3").isEmpty()) rows = Data.eq(rows, "city", StartRoutes.cityId(d, r));
            rows = Data.eq(rows, "style", r.p("style", "features", "works_style", "series_tag_url", "tag_param"));
            if ("hot".equals(r.p("sort"))) rows = Data.sort(rows, "views", true);
            List<Map<String, Object>> page = cases(Data.page(rows, r, 10));
            for (Map<String, Object> v : page) v.put("shopInfo", shopInfo(d.byId("sellers", s(v, "seller_id"))));
            // the styles of the cases, which the older shop page offers as tags (WeddingBizDetailActivity)
            java.util.Set<Object> tags = new java.util.LinkedHashSet<>();
            for (Map<String, Object> c : rows) tags.add(c.get("style"));
            Map<String, Object> res = Api.ok(Json.obj("list", page, "total", rows.size(), "tags", new ArrayList<>(tags)));
            res.put("total", rows.size());
            return res;
        };
        s.on("*", "/new/wedding/photoalbumlist", caseList);
        s.on("*", "/case/list", caseList);
        for (String m : new String[]{"fetchWorksList", "queryWorksList", "getWorkList", "getGoodsPlans", "getTravelGoodsList"}) {
            s.api("/case/" + m, m, withType(m, caseList));
        }
        // the classic samples (GoodsMode: an album with its shop) of a channel: photography's own,
        // or a category's
        s.api("/goods/getWeddingGoodsList", "getWeddingGoodsList", r -> {
            // a shop's samples name the shop as category_id (WeddingGoodsListInfoActivity)
            if (d.byId("sellers", r.p("category_id")) != null) r.put("bizId", r.p("category_id"));
            else if (!r.has("type")) r.put("type", r.has("category_id") ? r.p("category_id") : "1");
            return caseList.handle(r);
        });
        for (String m : new String[]{"getGoodsList", "getCategoryGoodsList"}) {
            s.api("/goods/" + m, m, r -> {
                if (d.byId("sellers", r.p("category_id")) != null) r.put("bizId", r.p("category_id"));
                else if (!r.has("type") && r.has("category_id")) r.put("type", r.p("category_id"));
                return caseList.handle(r);
            });
        }
        StubServer.Handler caseDetail = r -> {
            Map<String, Object> c = d.byId("cases", r.p("album_id", "albumId", "case_id", "id"));
            if (c == null) return Api.fail("作品不存在");
            Map<String, Object> v = cases(java.util.Arrays.asList(c)).get(0);
            v.put("isFavorite", st.isFavourite(r.uid(st), "case", s(c, "id")) ? "1" : "0");
            List<Object> more = new ArrayList<>();
            for (Map<String, Object> o : cases(Data.eq(d.list("cases"), "seller_id", s(c, "seller_id")))) if (!s(o, "id").equals(s(c, "id"))) more.add(o);
            v.put("more", more);
            v.put("biz", d.byId("sellers", s(c, "seller_id")));
            v.put("shopInfo", shopInfo(d.byId("sellers", s(c, "seller_id"))));
            return Api.ok(v);
        };
        s.on("*", "/biz/wedding/albumdetail", caseDetail);
        s.api("/case/getWorkDetail", "getWorkDetail", caseDetail);
        for (String m : new String[]{"getType1Album", "getType2Album", "getType4Album", "getChoicenessAlbum", "fetchAlbum"}) {
            s.api("/case/" + m, m, caseDetail);
        }

        /* ---- shop orders (appointments of a shop or package) ---- */
        StubServer.Handler shopOrder = r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            Map<String, Object> shop = d.byId("sellers", r.p("biz_id", "bizId", "sid"));
            Map<String, Object> a = Json.obj("user_id", uid, "type", shop == null ? r.p("type") : shop.get("type"),
                    "biz_id", r.p("biz_id", "bizId", "sid"), "biz_name", shop == null ? "" : shop.get("name"),
                    "commodity_id", r.p("commodity_id", "goods_id"), "mobile", r.p("mobile"), "comment", r.p("comment"), "status", "0");
            st.add("appointment", a);
            Map<String, Object> res = Api.ok(Json.obj("id", a.get("id"), "order_id", a.get("id")));
            res.put("msg", "预约成功");
            return res;
        };
        s.on("*", "/order/wedding/create", shopOrder);

        /* ---- wedding cars ---- */
        s.on("*", "/new/hunche/list", r -> {
            List<Map<String, Object>> rows = Data.eq(d.list("cars"), "city", StartRoutes.cityId(d, r));
            rows = Data.eq(rows, "brand", r.p("brand"));
            rows = Data.eq(rows, "color", r.p("color"));
            rows = Data.eq(rows, "type", r.p("type"));
            switch (r.p("sort")) {
                case "price_asc": case "1": rows = Data.sort(rows, "price", false); break;
                case "price_desc": case "2": rows = Data.sort(rows, "price", true); break;
                case "sales": case "3": rows = Data.sort(rows, "sales", true); break;
                default: break;
            }
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> c : Data.page(rows, r, 10)) items.add(car(c));
            return Api.ok(Json.obj("count", rows.size(), "items", items, "total", rows.size()));
        });
        s.on("*", "/new/hunche/tag", r -> {
            List<Object> brands = new ArrayList<>();
            List<Object> colors = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> c : d.list("cars")) {
                if (!seen.contains(s(c, "brand"))) {
                    seen.add(s(c, "brand"));
                    brands.add(Json.obj("id", c.get("brand"), "name", c.get("brand"), "pinyin", c.get("brand_pinyin"), "group", "", "logo", c.get("cover"), "hot", "1"));
                }
                if (!seen.contains("c:" + s(c, "color"))) {
                    seen.add("c:" + s(c, "color"));
                    colors.add(Json.obj("id", c.get("color"), "name", c.get("color"), "url", ""));
                }
            }
            List<Object> types = java.util.Arrays.asList(Json.obj("id", "1", "name", "轿车", "url", ""), Json.obj("id", "2", "name", "豪华车", "url", ""));
            List<Object> sorts = java.util.Arrays.asList(Json.obj("id", "", "name", "默认", "url", ""), Json.obj("id", "price_asc", "name", "价格从低到高", "url", "price_asc"),
                    Json.obj("id", "price_desc", "name", "价格从高到低", "url", "price_desc"), Json.obj("id", "sales", "name", "销量", "url", "sales"));
            // the app's filter parser (WeddingCarFilterParser) reads the brands as an object: the index letters
            // ("pinyin"), the brands under each letter ("group") and the hot brands ("hot")
            Map<String, Object> groups = new java.util.TreeMap<>();
            for (Object b : brands) {
                String letter = s(UserRoutes.obj(b), "pinyin");
                ((List<Object>) groups.computeIfAbsent(letter, k -> new ArrayList<Object>())).add(b);
            }
            Map<String, Object> brand = Json.obj("pinyin", new ArrayList<>(groups.keySet()), "group", groups, "hot", brands);
            return Api.ok(Json.obj("brand", brand, "type", types, "color", colors, "sort", sorts));
        });
        StubServer.Handler carDetail = r -> {
            Map<String, Object> c = d.byId("cars", r.p("id", "car_id"));
            if (c == null) return Api.fail("婚车不存在");
            Map<String, Object> v = car(c);
            v.put("fee_description", "含司机、油费、路桥费");
            v.put("call", "400-000-0000");
            // "1": bought online, so the detail shows its cart (WeddingCarParser reads "pay" as text)
            v.put("pay", "1");
            v.put("imgs", c.get("images"));
            Map<String, Object> style = Json.obj("name", c.get("model"), "colors", java.util.Arrays.asList(Json.obj("id", c.get("id"), "color", colorCode(c),
                    "price", c.get("price"), "originalPrice", c.get("market_price"), "fee_description", "",
                    "outRingPrice", c.get("over_km_price"), "outMilesPrice", c.get("over_km_price"), "outTimePrice", c.get("over_hour_price"),
                    "serviceTime", c.get("hours") + "小时" + c.get("km") + "公里", "price2", c.get("price"), "serviceTime2", "")));
            v.put("styles", java.util.Arrays.asList(style));
            v.put("recommended_packages", new ArrayList<>());
            v.put("mien", java.util.Arrays.asList(Json.obj("img", c.get("cover"))));
            v.put("brand_intro", c.get("description"));
            v.put("desc", c.get("description"));
            // the coupons its price reaches, as the hotel detail's (JsonParser.onParsed reads coupon_list)
            List<Object> coupons = new ArrayList<>();
            for (Map<String, Object> x : UserRoutes.cast(d.map("config").get("coupons"))) if (Data.n(x, "min") <= Data.n(c, "price")) coupons.add(HotelRoutes.coupon(x));
            v.put("coupon_list", coupons);
            return Api.ok(v);
        };
        s.on("*", "/new/hunche/detail", carDetail);
        s.on("*", "/new/hunche/order_create", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            // the cart's lines come as extra [{colorId, mealId, isFirst, num}]; a style colour's id is its car's;
            // the order's amount is kept as paidAmount, which the order list and detail show as its price
            List<Object> cars = new ArrayList<>();
            Object lines = r.p("extra").trim().startsWith("[") ? Json.parse(r.p("extra")) : new ArrayList<>();
            for (Object line : (List<?>) lines) {
                Map<String, Object> c = d.byId("cars", s(UserRoutes.obj(line), "colorId"));
                if (c != null) cars.add(carInOrder(c, (int) Double.parseDouble("0" + s(UserRoutes.obj(line), "num"))));
            }
            Map<String, Object> o = Json.obj("user_id", uid, "kind", "hunche", "car_id", cars.isEmpty() ? "" : s(UserRoutes.obj(cars.get(0)), "id"), "status", "0", "paidAmount", r.p("order_amount"),
                    "orderNo", "HC" + System.currentTimeMillis(), "createTime", java.time.LocalDateTime.now().toString().replace('T', ' ').substring(0, 19),
                    "order_amount", r.p("order_amount"), "demand_date", r.p("demand_date"), "mobile", r.p("mobile"), "name", r.p("name"),
                    "address", r.p("address"), "order_remark", r.p("order_remark"), "isMeal", "0", "mealId", "", "mealName", "", "discount", "0",
                    "carList", cars);
            st.add("order", o);
            o.put("orderId", o.get("id"));
            Map<String, Object> res = Api.ok(Json.obj("orderId", o.get("id"), "orderNo", o.get("orderNo"), "trade_no", o.get("orderNo"),
                    "cashier_url", Json.obj("cashier_url", MoreRoutes.cashier(st, o, r.p("pay_method")))));
            res.put("msg", "下单成功");
            return res;
        });
        StubServer.Handler carOrders = r -> {
            List<Map<String, Object>> rows = Data.eq(st.where("order", "user_id", r.uid(st)), "kind", "hunche");
            rows = Data.eq(rows, "status", r.p("status"));
            java.util.Collections.reverse(rows);
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> o : Data.page(rows, r, 10)) page.add(carOrderView(o));
            return Api.ok(Json.obj("total", rows.size(), "list", page));
        };
        s.on("*", "/new/hunche/order_list", carOrders);
        s.on("*", "/new/hunche/order_detail", r -> {
            Map<String, Object> o = st.find("order", r.p("id"));
            if (o == null || !s(o, "user_id").equals(r.uid(st))) return Api.fail("订单不存在");
            return Api.ok(carOrderView(o));
        });
        // repaying an order: payment is a stand-in that stays unpaid, so the order keeps its status
        s.on("*", "/new/hunche/order_repay", r -> {
            Map<String, Object> o = st.find("order", r.p("id"));
            if (o == null) {
                for (Map<String, Object> x : st.where("order", "user_id", r.uid(st))) if (r.p("id").equals(s(x, "orderNo"))) o = x;
            }
            if (o == null) return Api.fail("订单不存在");
            o.put("pay_method", r.p("pay_method"));
            return Api.ok(Json.obj("orderNo", o.get("orderNo"), "trade_no", o.get("orderNo"), "status", o.get("status"), "pay_method", r.p("pay_method"),
                    "cashier_url", Json.obj("cashier_url", MoreRoutes.cashier(st, o, r.p("pay_method")))));
        });

        /* ---- search (SearchRequester): results of a service type under its key, {list, total} ---- */
        // service type -> answer key and the shop type of the data (1 hotels, 11 cars have their own files)
        String[][] kinds = {{"1", "hotels", ""}, {"5", "weddings", "1"}, {"7", "ceremonies", "2"}, {"11", "cars", ""}, {"555", "travel", "4"}, {"666", "suit", "5"}};
        s.on("*", "/search/search", r -> {
            String keyword = r.p("keyword").trim();
            String city = StartRoutes.cityId(d, r);
            Map<String, Object> data = Json.obj();
            List<Map<String, Object>> mix = new ArrayList<>();
            for (String[] k : kinds) {
                if (!r.p("service_type").isEmpty() && !r.p("service_type").equals(k[0])) continue;
                List<Map<String, Object>> found = new ArrayList<>();
                if ("1".equals(k[0])) {
                    for (Map<String, Object> h : Data.like(Data.eq(d.list("hotels"), "city", city), keyword, "name", "region", "address"))
                        found.add(result(k[0], "1", h.get("id"), h.get("name"), h.get("cover"), h.get("region"), Json.obj("payMinNum", String.valueOf(h.get("payMin")),
                                "payMaxNum", String.valueOf(h.get("payMax")), "deskMaxNum", String.valueOf(h.get("deskMax")), "type", h.get("class"),
                                "haveVR", "1".equals(s(h, "isvr")), "haveVideo", "1".equals(s(h, "hasVideo")), "couponIcon", new ArrayList<>())));
                } else if ("11".equals(k[0])) {
                    for (Map<String, Object> c : Data.like(Data.eq(d.list("cars"), "city", city), keyword, "name", "brand", "model"))
                        found.add(result(k[0], "1", c.get("id"), c.get("name"), c.get("cover"), "", Json.obj("minPrice", String.valueOf(c.get("price")),
                                "serviceTime", c.get("hours") + "小时" + c.get("km") + "公里", "url", "")));
                } else {
                    List<Map<String, Object>> shops = Data.eq(Data.eq(d.list("sellers"), "city", city), "type", k[2]);
                    for (Map<String, Object> m : Data.like(shops, keyword, "name", "region", "tags")) {
                        String id = s(m, "id");
                        Map<String, Object> extra = "666".equals(k[0]) ? Json.obj("sellPrice", String.valueOf(m.get("price_min")))
                                : Json.obj("bizAlbumNum", String.valueOf(Data.eq(d.list("cases"), "seller_id", id).size()), "cusAlbumNum", "0",
                                "albumNum", String.valueOf(Data.eq(d.list("cases"), "seller_id", id).size()),
                                "goodsNum", String.valueOf(Data.eq(d.list("packages"), "seller_id", id).size()),
                                "planNum", String.valueOf(Data.eq(d.list("packages"), "seller_id", id).size()), "minPrice", String.valueOf(m.get("price_min")), "url", "");
                        found.add(result(k[0], "666".equals(k[0]) ? "2" : "1", id, m.get("name"), m.get("cover"), m.get("region"), extra));
                    }
                    // the shops' series whose name has the keyword (class type 3; dresses have none)
                    if (!"666".equals(k[0]) && !keyword.isEmpty()) {
                        for (Map<String, Object> g : Data.like(d.list("packages"), keyword, "name", "style")) {
                            Map<String, Object> shop = d.byId("sellers", s(g, "seller_id"));
                            if (shop == null || !shops.contains(shop)) continue;
                            found.add(result(k[0], "3", g.get("id"), g.get("name"), g.get("cover"), shop.get("region"), Json.obj("price", String.valueOf(g.get("price")),
                                    "shop", Json.obj("id", shop.get("id"), "name", shop.get("name")))));
                        }
                    }
                }
                mix.addAll(found);
                data.put(k[1], Json.obj("list", Data.page(found, r.i(1, "page"), r.i(20, "page_size")), "total", found.size()));
            }
            data.put("mix", Json.obj("list", Data.page(mix, r.i(1, "page"), r.i(20, "page_size")), "total", mix.size()));
            return Json.obj("code", 1, "msg", "成功", "data", data);
        });

        /* ---- honeymoon / overseas weddings / travel ---- */
        StubServer.Handler destList = r -> {
            List<Map<String, Object>> rows = Data.eq(d.list("destinations"), "kind", r.p("kind", "category"));
            rows = Data.like(rows, r.p("keyword", "key"), "name", "country");
            if ("price_asc".equals(r.p("sort")) || "1".equals(r.p("sort"))) rows = Data.sort(rows, "price", false);
            if ("price_desc".equals(r.p("sort")) || "2".equals(r.p("sort"))) rows = Data.sort(rows, "price", true);
            return Api.list(Data.page(rows, r, 10), rows.size());
        };
        s.on("*", "/destination/list", destList);
        s.on("*", "/honeymoon/list", r -> {
            r.put("kind", "honeymoon");
            return destList.handle(r);
        });
        s.on("*", "/overseas/list", r -> {
            r.put("kind", "overseas");
            return destList.handle(r);
        });
        StubServer.Handler destDetail = r -> {
            Map<String, Object> x = d.byId("destinations", r.p("id", "dest_id"));
            if (x == null) return Api.fail("目的地不存在");
            Map<String, Object> v = Api.copy(x);
            v.put("is_favorite", st.isFavourite(r.uid(st), "destination", s(x, "id")) ? "1" : "0");
            // the honeymoon detail (DestinationRequest.execute into HoneyMoonCacheBean): title, pictures, the
            // service phone, packages, itinerary and the coupons its price reaches
            List<String> images = UserRoutes.strings(x.get("images"));
            List<Object> names = new ArrayList<>(), coupons = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) names.add(x.get("name") + " " + (i + 1));
            for (Map<String, Object> c : UserRoutes.cast(d.map("config").get("coupons"))) if (Data.n(c, "min") <= Data.n(x, "price")) coupons.add(HotelRoutes.coupon(c));
            Object settings = d.map("config").get("settings");
            v.put("titleName", x.get("name"));
            v.put("subname", x.get("country"));
            v.put("imgUrls", images);
            v.put("imgNames", names);
            // the gallery (HoneyMoonImageActivity) names each picture from the cache's imgModels
            List<Object> imgModels = new ArrayList<>();
            for (Object n : names) imgModels.add(Json.obj("name", n));
            v.put("imgModels", imgModels);
            v.put("third_call", settings == null ? "" : UserRoutes.obj(settings).get("customer_phone"));
            v.put("visa", x.get("country") + "签证");
            v.put("book", "提前30天预订");
            v.put("skuContent", x.get("days") + "天行程");
            v.put("bizName", x.get("country") + "蜜月");
            v.put("shareUrl", "https://m.wedding.example/honeymoon/" + x.get("id"));
            // the departure cities, as the overseas product's (the order screen picks one of them)
            v.put("city", "北京,上海,广州");
            v.put("priceModels", java.util.Arrays.asList(Json.obj("id", x.get("id"), "name", x.get("days") + "天套餐", "displayPrice", String.valueOf(x.get("price")))));
            v.put("contentModels", java.util.Arrays.asList(Json.obj("name", "行程介绍", "icon", x.get("cover"), "content", x.get("description"),
                    "imgUrls", images, "imgNames", names)));
            v.put("couponModels", coupons);
            return Api.ok(v);
        };
        s.on("*", "/destination/detail", destDetail);
        s.on("*", "/honeymoon/detail", destDetail);
        s.on("*", "/overseas/detail", destDetail);
        // the honeymoon index (DestinationRequest.execute): the honeymoon products in the index model's fields
        s.on("*", "/destination/execute", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> x : Data.eq(d.list("destinations"), "kind", "honeymoon"))
                list.add(Json.obj("id", x.get("id"), "name", x.get("name"), "price", x.get("price"), "background", x.get("cover"), "discription", x.get("description")));
            return Api.ok(Json.obj("list", list, "ads", new ArrayList<>()));
        });
        // overseas weddings (DestinationRequest.load / request / getDestinations): the list in the index model's
        // fields, a product in OverseasWeddingModel's, the places as data.items
        s.on("*", "/destination/load", r -> {
            List<Object> list = new ArrayList<>();
            List<Map<String, Object>> rows = Data.eq(d.list("destinations"), "kind", "overseas");
            for (Map<String, Object> x : Data.page(rows, r.i(1, "page"), 10))
                list.add(Json.obj("id", x.get("id"), "name", x.get("name"), "price", String.valueOf(x.get("price")), "background", x.get("cover")));
            return Api.ok(Json.obj("list", list, "total", rows.size()));
        });
        s.on("*", "/destination/request", r -> {
            Map<String, Object> x = d.byId("destinations", r.p("id"));
            if (x == null) return Api.fail("产品不存在");
            List<Object> images = new ArrayList<>();
            for (String img : UserRoutes.strings(x.get("images"))) images.add(Json.obj("name", x.get("name"), "path", img));
            List<Object> coupons = new ArrayList<>();
            for (Map<String, Object> c : UserRoutes.cast(d.map("config").get("coupons"))) if (Data.n(c, "min") <= Data.n(x, "price")) coupons.add(HotelRoutes.coupon(c));
            return Api.ok(Json.obj("name", x.get("name"), "bizName", x.get("country") + "婚礼旅拍", "phone", d.map("config").get("settings") == null ? ""
                            : UserRoutes.obj(d.map("config").get("settings")).get("customer_phone"),
                    "book", "提前30天预订", "visa", x.get("country") + "签证", "skuContent", x.get("days") + "天行程",
                    "priceModels", java.util.Arrays.asList(Json.obj("id", x.get("id"), "name", x.get("days") + "天套餐", "displayPrice", String.valueOf(x.get("price")))),
                    "imageModels", images, "cities", java.util.Arrays.asList("北京", "上海", "广州"), "flightModels", java.util.Arrays.asList("直飞"),
                    "contentModels", java.util.Arrays.asList(Json.obj("name", "行程介绍", "icon", x.get("cover"), "content", x.get("description"), "imageModels", images)),
                    "couponModels", coupons, "wapUrl", "https://m.wedding.example/overseas/" + x.get("id")));
        });
        s.on("*", "/destination/getDestinations", r -> {
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> x : Data.eq(d.list("destinations"), "kind", "overseas"))
                if (!names.contains(s(x, "name"))) names.add(s(x, "name"));
            return Api.ok(Json.obj("items", names));
        });
        // where a custom honeymoon may go: the countries of the honeymoon products, each once
        s.on("*", "/destination/loadDestinations", r -> {
            List<Object> names = new ArrayList<>();
            for (Map<String, Object> x : Data.eq(d.list("destinations"), "kind", "honeymoon"))
                if (!names.contains(s(x, "country"))) names.add(s(x, "country"));
            // the appointment form (HoneymoonAppointFragment) reads data.items, the custom request (HoneyMoonViewModel) data.list
            return Api.ok(Json.obj("items", names, "list", names));
        });
        // the travel-photo channel's filters (TravelFilterApi): destinations = the cities of the travel-photo
        // shops, services = their tags, types = their packages' styles, price bounds, sorts; each list but the prices starts with "不限"
        s.on("*", "/new/travel/tag", r -> {
            List<Map<String, Object>> shops = Data.eq(d.list("sellers"), "type", "4");
            List<Object> dests = tagList(), services = tagList(), types = tagList();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (Map<String, Object> m : shops) {
                Map<String, Object> city = d.byId("cities", s(m, "city"));
                if (seen.add("city:" + s(m, "city"))) dests.add(Json.obj("id", s(m, "city"), "name", city == null ? s(m, "city") : city.get("name")));
                if (m.get("tags") instanceof List) for (Object t : (List<?>) m.get("tags")) if (seen.add("tag:" + t)) services.add(Json.obj("id", t, "name", t));
                for (Map<String, Object> g : Data.eq(d.list("packages"), "seller_id", s(m, "id")))
                    if (!s(g, "style").isEmpty() && seen.add("style:" + s(g, "style"))) types.add(Json.obj("id", s(g, "style"), "name", s(g, "style")));
            }
            // the prices are the bounds of the range a user picks (their url), the last one open, as the 3-step
            // slider and the list's price filter read them
            List<Object> prices = new ArrayList<>();
            for (String p : new String[]{"0", "5000", "10000"}) prices.add(Json.obj("id", p, "name", "￥" + p, "url", p));
            List<Object> sorts = java.util.Arrays.asList(Json.obj("id", "0", "name", "默认排序"), Json.obj("id", "1", "name", "价格从低到高"),
                    Json.obj("id", "2", "name", "价格从高到低"), Json.obj("id", "3", "name", "销量最高"));
            List<Object> pageTypes = tagList();
            pageTypes.add(Json.obj("id", "1", "name", "客照"));
            pageTypes.add(Json.obj("id", "2", "name", "样片"));
            return Api.ok(Json.obj("sjDest", dests, "sjPrice", prices, "sjService", services, "sjSort", sorts,
                    "txDest", dests, "txPrice", prices, "txSort", sorts, "txType", types, "zpDest", dests, "zpPageType", pageTypes));
        });

        products(s);
        banquet(s);
        celebration(s);
    }

    /** A filter list that starts with its "all" entry (id "全部", as the 3-step form's preset has it). */
    static List<Object> tagList() {
        List<Object> l = new ArrayList<>();
        l.add(Json.obj("id", "全部", "name", "不限"));
        return l;
    }

    /** Banquet (喜宴) sellers — the shops of type "6" — and their packages, in the shapes of the WeddingBanquet* beans. */
    static void banquet(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        // the banquet filter menu of a city: regions with their trading areas, banquet types, prices, tables, hotel types
        StubServer.Handler menu = r -> Api.ok(banquetMenu(d, r));
        s.on("*", "/banquet/menu", menu);
        s.api("/banquet/getBanquetMenu", "getBanquetMenu", menu);
        // "主题套系": the packages of the city's banquet sellers (WeddingBanquetBean: id = the package's)
        StubServer.Handler list = r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> m : banquetSellers(d, r)) rows.addAll(Data.eq(d.list("packages"), "seller_id", s(m, "id")));
            rows = Data.eq(rows, "banquet_type", r.p("type_id", "typeId"));
            rows = banquetFilter(rows, r, "price", "desk");
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> g : Data.page(rows, r, 10)) {
                page.add(Json.obj("id", Integer.parseInt(s(g, "id")), "name", g.get("name"), "logo", g.get("cover"), "cover", g.get("cover"),
                        "price", String.valueOf((int) Data.n(g, "price")), "desk", String.valueOf((int) Data.n(g, "desk")),
                        "payMinNum", String.valueOf((int) Data.n(g, "price")), "payMaxNum", String.valueOf((int) Data.n(g, "original_price"))));
            }
            return Api.ok(Json.obj("list", page, "total", rows.size()));
        };
        s.on("*", "/banquet/list", list);
        s.api("/banquet/getBanquetList", "getBanquetList", list);
        // "品牌商家": the city's banquet sellers (WeddingBanquetBean: id = the seller's)
        StubServer.Handler hotels = r -> {
            List<Map<String, Object>> rows = banquetSellers(d, r);
            rows = Data.eq(rows, "hotel_type", r.p("hotel_type", "hotelType"));
            String type = r.p("type_id", "typeId");
            if (!type.isEmpty()) rows = Data.filter(rows, m -> !Data.eq(Data.eq(d.list("packages"), "seller_id", s(m, "id")), "banquet_type", type).isEmpty());
            rows = banquetFilter(rows, r, "price_min", "desk_min");
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> m : Data.page(rows, r, 10)) page.add(banquetBean(m));
            return Api.ok(Json.obj("list", page, "total", rows.size()));
        };
        s.on("*", "/banquet/hotels", hotels);
        s.api("/banquet/getHotelBanquetList", "getHotelBanquetList", hotels);
        StubServer.Handler seller = r -> {
            Map<String, Object> m = d.byId("sellers", r.p("id", "sid", "biz_id", "hotel_id"));
            if (m == null || !"6".equals(s(m, "type"))) return Api.fail("商家不存在");
            Map<String, Object> v = banquetBean(m);
            v.put("url", m.get("id"));
            v.put("region", m.get("region"));
            v.put("address", m.get("address"));
            v.put("city", m.get("city"));
            v.put("type", "6");
            v.put("comment", m.get("description"));
            v.put("latitude", 0.0);
            v.put("longitude", 0.0);
            List<Object> systems = new ArrayList<>();
            for (Map<String, Object> g : Data.eq(d.list("packages"), "seller_id", s(m, "id"))) {
                systems.add(Json.obj("type", 1, "_id", g.get("id"), "id", g.get("id"), "name", g.get("name"), "url", g.get("id"),
                        "logo", g.get("cover"), "cover", g.get("cover"), "price", g.get("price")));
            }
            v.put("systems", systems);
            v.put("systemCount", systems.size());
            v.put("types", java.util.Arrays.asList(Json.obj("id", "1", "name", "婚宴套餐", "url", "")));
            List<Object> like = new ArrayList<>();
            for (Map<String, Object> o : Data.eq(Data.eq(d.list("sellers"), "type", "6"), "city", s(m, "city"))) {
                if (!s(o, "id").equals(s(m, "id"))) like.add(banquetBean(o));
            }
            v.put("likeBanquets", like);
            v.put("is_favorite", st.isFavourite(r.uid(st), "biz", s(m, "id")) ? "1" : "0");
            return Api.ok(v);
        };
        s.on("*", "/banquet/seller", seller);
        s.api("/banquet/getBanquetSeller", "getBanquetSeller", seller);
        s.api("/banquet/requestBusinessDetail", "requestBusinessDetail", seller);
        // a package's seller, asked by the package detail (BanquetRequest) as hotel_id
        s.on("*", "/banquet/requestHotelDetail", seller);
        // a package; price and desk are numbers, as the series detail casts them (the beans' strings take them too)
        StubServer.Handler goods = r -> {
            Map<String, Object> g = d.byId("packages", r.p("id", "gid", "goods_id"));
            if (g == null) return Api.fail("套餐不存在");
            Map<String, Object> m = d.byId("sellers", s(g, "seller_id"));
            List<Object> imgs = java.util.Arrays.asList(Json.obj("img", g.get("cover"), "url", g.get("cover")));
            return Api.ok(Json.obj("id", Integer.parseInt(s(g, "id")), "url", g.get("id"), "sort", 0, "banquetUrl", m == null ? "" : m.get("id"),
                    "logo", m == null ? "" : m.get("logo"), "cover", g.get("cover"), "name", g.get("name"), "region", m == null ? "" : m.get("region"),
                    "city", g.get("city"), "price", (int) Data.n(g, "price"), "tradingId", "", "hotelId", s(g, "seller_id"), "desk", (int) Data.n(g, "desk"),
                    "production", String.join("、", UserRoutes.strings(g.get("content"))), "scene", "", "ceremony", "", "teams", "", "teamsContent", "",
                    "videoImg", "", "videoUrl", "", "systemImg", imgs, "productionImg", imgs, "sceneImg", imgs, "ceremonyImg", imgs, "teamsImg", imgs));
        };
        s.on("*", "/banquet/goods", goods);
        s.api("/banquet/getBanquetDetail", "getBanquetDetail", goods);
        s.api("/banquet/requestSeriesDetail", "requestSeriesDetail", goods);
        // honeymoon index: destinations by kind
        s.api("/honeymoon/getHoneyMoonList", "getHoneyMoonList", r -> {
            List<Map<String, Object>> rows = Data.eq(d.list("destinations"), "kind", "honeymoon");
            List<Map<String, Object>> page = Data.page(rows, r, 10);
            return Api.ok(Json.obj("home1", page, "list", page, "total", rows.size()));
        });
    }

    /** The banquet sellers (shops of type "6") of the request's city, region and trading area. */
    static List<Map<String, Object>> banquetSellers(Data d, Req r) {
        List<Map<String, Object>> rows = Data.eq(Data.eq(d.list("sellers"), "type", "6"), "city", StartRoutes.cityId(d, r));
        String region = r.p("region");
        if (!region.isEmpty() && !region.startsWith("全部")) rows = Data.eq(rows, "region", region);
        // a trading area stands for the area of the same id
        String trading = r.p("trading_id", "tradingId");
        for (Map<String, Object> c : d.list("cities")) {
            for (Map<String, Object> a : UserRoutes.cast(c.get("areas"))) {
                if (!trading.isEmpty() && trading.equals(s(a, "id"))) rows = Data.eq(rows, "region", s(a, "name"));
            }
        }
        return rows;
    }

    /** price "min,max" or a bare minimum; desk: at least that many tables; price_sort / desk_sort 1 up, -1 down. */
    static List<Map<String, Object>> banquetFilter(List<Map<String, Object>> rows, Req r, String priceField, String deskField) {
        String[] price = r.p("price").split(",");
        if (!price[0].isEmpty()) {
            double lo = Double.parseDouble(price[0]), hi = price.length > 1 ? Double.parseDouble(price[1]) : 0;
            rows = Data.range(rows, priceField, priceField, lo, hi);
        }
        String desk = r.p("desk");
        if (!desk.isEmpty()) rows = Data.filter(rows, m -> Data.n(m, deskField) <= Double.parseDouble(desk));
        if (!r.p("price_sort").isEmpty()) rows = Data.sort(rows, priceField, "-1".equals(r.p("price_sort")));
        if (!r.p("desk_sort").isEmpty()) rows = Data.sort(rows, deskField, "-1".equals(r.p("desk_sort")));
        return rows;
    }

    static Map<String, Object> banquetMenu(Data d, Req r) {
        String city = StartRoutes.cityId(d, r);
        List<Object> regions = new ArrayList<>();
        for (Map<String, Object> c : d.list("cities")) {
            if (!city.equals(s(c, "id"))) continue;
            for (Map<String, Object> a : UserRoutes.cast(c.get("areas"))) {
                regions.add(Json.obj("id", a.get("id"), "name", a.get("name"),
                        "trading", java.util.Arrays.asList(Json.obj("id", a.get("id"), "name", a.get("name") + "商圈"))));
            }
        }
        java.util.Set<String> types = new java.util.LinkedHashSet<>();
        java.util.Set<String> hotelTypes = new java.util.LinkedHashSet<>();
        for (Map<String, Object> m : Data.eq(Data.eq(d.list("sellers"), "type", "6"), "city", city)) {
            hotelTypes.add(s(m, "hotel_type"));
            for (Map<String, Object> g : Data.eq(d.list("packages"), "seller_id", s(m, "id"))) types.add(s(g, "banquet_type"));
        }
        List<Object> type = new ArrayList<>();
        for (String t : types) type.add(Json.obj("id", t, "name", t));
        List<Object> clazz = new ArrayList<>();
        for (String t : hotelTypes) clazz.add(Json.obj("id", t, "name", t));
        List<Object> price = java.util.Arrays.asList(Json.obj("id", "1", "name", "3000以下"), Json.obj("id", "2", "name", "3000-5000"),
                Json.obj("id", "3", "name", "5000以上"));
        List<Object> desk = java.util.Arrays.asList(Json.obj("id", "10", "name", "10桌"), Json.obj("id", "20", "name", "20桌"),
                Json.obj("id", "30", "name", "30桌"));
        return Json.obj("region", regions, "type", type, "price", price, "desk", desk, "class", clazz);
    }

    static Map<String, Object> banquetBean(Map<String, Object> m) {
        int min = (int) Data.n(m, "price_min");
        return Json.obj("id", Integer.parseInt(s(m, "id")), "name", m.get("name"), "logo", m.get("logo"), "cover", m.get("cover"),
                "payMinNum", String.valueOf(min), "payMaxNum", String.valueOf(min + 4000), "price", String.valueOf(min), "desk", String.valueOf((int) Data.n(m, "desk_min")));
    }

    /** Discovery products (HunPinApi, /new/hunpin/*): list by category or tag, detail, favourites, comments. */
    static void products(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        StubServer.Handler list = r -> {
            List<Map<String, Object>> rows = Data.eq(d.list("products"), "cid", r.p("categoryIds", "cid", "catId"));
            rows = Data.eq(rows, "tag_id", r.p("tagIds", "tagId"));
            rows = Data.like(rows, r.p("keyword"), "name");
            if ("sales".equals(r.p("sort"))) rows = Data.sort(rows, "sales", true);
            List<Map<String, Object>> page = product(st, r, Data.page(rows, r, 10));
            return Api.ok(Json.obj("lists", page, "list", page, "total", rows.size()));
        };
        s.on("*", "/new/hunpin/list", list);
        s.on("*", "/product/list", list);
        s.on("*", "/new/hunpin/myFav", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String id : st.favourites(r.uid(st), "product")) {
                Map<String, Object> p = d.byId("products", id);
                if (p != null) rows.add(p);
            }
            List<Map<String, Object>> page = product(st, r, Data.page(rows, r, 10));
            return Api.ok(Json.obj("lists", page, "list", page, "total", rows.size()));
        });
        s.on("*", "/new/hunpin/hunPinFav", r -> {
            String uid = r.uid(st);
            if (st.user(uid) == null) return Api.fail("-1", "请先登录");
            boolean on = !"1".equals(r.p("del"));
            st.favourite(uid, "product", r.p("id"), on);
            return Api.ok(Json.obj("isCollect", on ? "1" : "0"));
        });
        s.on("*", "/new/hunpin/detail", r -> {
            Map<String, Object> p = d.byId("products", r.p("id", "mid"));
            if (p == null) return Api.fail("商品不存在");
            Map<String, Object> v = product(st, r, java.util.Arrays.asList(p)).get(0);
            v.put("wap_url", p.get("url"));
            v.put("imagePath", p.get("images"));
            // the detail's photos with their words, as ProductParser reads content
            List<Object> photos = new ArrayList<>();
            if (p.get("images") instanceof List) for (Object img : (List<?>) p.get("images")) photos.add(Json.obj("imagePath", img, "content", p.get("summary")));
            v.put("content", photos);
            return Api.ok(v);
        });
        s.on("*", "/new/hunpin/commentSave", r -> {
            String uid = r.uid(st);
            Map<String, Object> u = st.user(uid);
            if (u == null) return Api.fail("-1", "请先登录");
            if (r.p("content").isEmpty()) return Api.fail("请填写内容");
            // createTime as digits yyyyMMddHHmmss: the comment list's parser (DiscoveryRepliesParser) reads its first 8 as yyyyMMdd
            return Api.ok(st.add("product_comment", Json.obj("product_id", r.p("id", "mid"), "user_id", uid, "content", r.p("content"),
                    "createTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")),
                    "creator", Json.obj("name", u.get("nickname"), "path", u.get("avatar")))));
        });
        s.on("*", "/new/hunpin/commentList", r -> {
            List<Map<String, Object>> rows = st.where("product_comment", "product_id", r.p("id", "mid"));
            java.util.Collections.reverse(rows);
            return Api.ok(Json.obj("lists", Data.page(rows, r, 10), "count", rows.size(), "total", rows.size()));
        });
        s.on("*", "/new/hunpin/recommend", r -> {
            List<Map<String, Object>> rows = Data.eq(d.list("products"), "tag_id", r.p("tagId"));
            rows = Data.filter(rows, p -> !r.p("id").equals(s(p, "id")));
            List<Map<String, Object>> page = product(st, r, Data.slice(rows, 0, 4));
            return Api.ok(Json.obj("lists", page, "list", page));
        });
        s.on("*", "/new/hunpin/tagList", r -> Api.ok(d.map("config").get("product_tags")));
    }

    static List<Map<String, Object>> product(Store st, Req r, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : rows) {
            Map<String, Object> v = Api.copy(p);
            String id = s(p, "id");
            v.put("coverPath", p.get("cover"));
            v.put("isCollect", st.isFavourite(r.uid(st), "product", id) ? "1" : "0");
            v.put("collectionCount", String.valueOf(st.isFavourite(r.uid(st), "product", id) ? 1 : 0));
            v.put("commentCount", String.valueOf(st.where("product_comment", "product_id", id).size()));
            out.add(v);
        }
        return out;
    }

    /**
     * A shop's comments as its parsers read them (UserCommentInfo, WeddingCommentParser): the
     * pictures as image {count, images}, the hotel extras as an extra object, the date as
     * last_modify.
     */
    static List<Map<String, Object>> commentRows(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> v = Api.copy(c);
            List<?> images = c.get("images") instanceof List ? (List<?>) c.get("images") : new ArrayList<>();
            v.put("image", Json.obj("count", String.valueOf(images.size()), "images", images));
            v.put("extra", Json.obj("hall", s(c, "hall"), "orderAmount", s(c, "orderAmount"), "deskNum", s(c, "deskNum")));
            if (!v.containsKey("last_modify")) v.put("last_modify", s(c, "created"));
            v.put("pic_flag", images.isEmpty() ? "0" : "1");
            v.put("is_anonymous", Boolean.TRUE.equals(c.get("is_anonymous")) ? "1" : "0");
            out.add(v);
        }
        return out;
    }

    private static List<Object> named(java.util.Collection<Object> names) {
        List<Object> out = new ArrayList<>();
        for (Object n : names) out.add(Json.obj("id", n, "name", n, "url", n));
        return out;
    }

    /** A route for a Retrofit method whose name gives the shop type (getType2Detail → "2"). */
    static StubServer.Handler withType(String method, StubServer.Handler h) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("Type(\\d)").matcher(method);
        // getComboItems: the dress channel's packages (FullDressCommodityFragment); getBizList (biz/getBizList): its shops (FullDressMerchantFragment)
        String type = m.find() ? m.group(1) : method.contains("Plan") ? "2" : method.contains("Travel") ? "4" : method.contains("Studio") || method.contains("Choiceness") ? "1"
                : method.equals("getComboItems") || method.equals("getBizList") ? "5" : "";
        return r -> {
            if (!type.isEmpty() && !r.has("type")) r.put("type", "9".equals(type) ? "5" : type);
            return h.handle(r);
        };
    }

    static List<Map<String, Object>> shops(Data d, Store st, Req r) {
        List<Map<String, Object>> rows = Data.eq(d.list("sellers"), "city", StartRoutes.cityId(d, r));
        rows = Data.eq(rows, "type", r.p("type", "biz_type", "service_type"));
        // the shop filter (WeddingPlanBizListFragment) sends its menu items' url: region as enshrine, price as kid
        String region = r.p("region", "area", "region_code", "enshrine");
        if (!region.isEmpty() && !"0".equals(region)) rows = Data.eq(rows, "region", region);
        rows = Data.eq(rows, "tags", r.p("style", "tag", "features", "tag_param", "category_code"));
        rows = Data.like(rows, r.p("keyword", "key", "q"), "name", "address");
        double lo = r.i(0, "minPrice", "price_min", "min_price", "min_price_str"), hi = r.i(0, "maxPrice", "price_max", "max_price", "max_price_str");
        double[] kid = HotelRoutes.range(r.p("kid"));
        if (kid != null) { lo = kid[0]; hi = kid[1]; }
        rows = Data.range(rows, "price_min", "price_min", lo, hi);
        // and its sort menu's position as kid2: 1 price up, 2 price down
        String kid2 = r.p("kid2");
        switch ("1".equals(kid2) ? "price_asc" : "2".equals(kid2) ? "price_desc" : r.p("sort", "sort_id", "order", "sort_code")) {
            case "1": case "score": rows = Data.sort(rows, "score", true); break;
            case "2": case "price_asc": rows = Data.sort(rows, "price_min", false); break;
            case "3": case "price_desc": rows = Data.sort(rows, "price_min", true); break;
            case "4": case "hot": rows = Data.sort(rows, "order_count", true); break;
            default: break;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : rows) out.add(shop(st, r, m));
        return out;
    }

    /** A shop with the names its parsers read (WeddingBizListParser and the entity classes). */
    /** A search result (SearchResult): its type's extra fields as a JSON string under "json". */
    static Map<String, Object> result(String serviceType, String classType, Object id, Object name, Object image, Object region, Map<String, Object> extra) {
        return Json.obj("id", String.valueOf(id), "name", name, "image", image, "region", region, "serviceType", serviceType,
                "classType", classType, "json", Json.write(extra));
    }

    static Map<String, Object> shop(Store st, Req r, Map<String, Object> m) {
        Map<String, Object> v = Api.copy(m);
        String id = s(m, "id");
        v.put("biz_id", id);
        v.put("bizId", id);
        v.put("priceMin", m.get("price_min"));
        v.put("priceMax", Data.n(m, "price_min") + 10000);
        v.put("minPrice", (int) Data.n(m, "price_min"));
        v.put("maxPrice", (int) Data.n(m, "price_min") + 10000);
        v.put("features", m.get("tags"));
        v.put("goods_cover", m.get("cover"));
        v.put("goods_count", 3);
        v.put("albumCount", 2);
        v.put("reviewCount", m.get("comment_count"));
        v.put("reviewMain", m.get("score"));
        v.put("branch_region", m.get("region"));
        v.put("cooperating_flag", "1");
        v.put("url", "torvara://hs/sj/detail?sid=" + id);
        v.put("event", java.util.Arrays.asList(Json.obj("name", "到店礼", "icon", "img/icon_gift.png", "title", "到店有礼",
                "text", java.util.Arrays.asList("到店咨询即送精美礼品"))));
        v.put("back", "");
        v.put("coupon_daodianli_name", "到店礼");
        v.put("coupon_putong_name", "");
        v.put("couponExplicit", "");
        v.put("fu_flag", "0");
        v.put("travelFlag", "4".equals(s(m, "type")) ? "1" : "0");
        v.put("layer", "0");
        v.put("price", String.valueOf(m.get("price_min")));
        v.put("publicNotice", "");
        v.put("seriesCount", "3");
        v.put("shopAppLayer", "0");
        v.put("hasVideo", "0");
        // the shop's coupons (couponType "1" sales, "2" gift, name) where its data has them
        v.putIfAbsent("coupons", new ArrayList<>());
        v.put("juicing", new ArrayList<>());
        v.put("serviceMarks", m.get("tags"));
        v.put("is_favorite", st.isFavourite(r.uid(st), "biz", id) ? "1" : "0");
        return v;
    }

    static List<Map<String, Object>> goods(Data d, Store st, Req r, List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : rows) {
            Map<String, Object> v = Api.copy(g);
            Map<String, Object> shop = d.byId("sellers", s(g, "seller_id"));
            v.put("goodsId", g.get("id"));
            v.put("image", g.get("cover"));
            v.put("img", g.get("cover"));
            v.put("goodsHeaderImage", g.get("cover"));
            v.put("marketPrice", g.get("original_price"));
            v.put("salesNum", g.get("sales"));
            v.put("bizId", g.get("seller_id"));
            v.put("bizName", shop == null ? "" : shop.get("name"));
            v.put("recommendFlag", "0");
            v.put("feature", g.get("style"));
            v.put("systemStyle", java.util.Arrays.asList(g.get("style")));
            v.put("bizLogo", shop == null ? "" : shop.get("logo"));
            v.put("shopInfo", shopInfo(shop));
            v.put("is_favorite", st.isFavourite(r.uid(st), "goods", s(g, "id")) ? "1" : "0");
            out.add(v);
        }
        return out;
    }

    static Map<String, Object> shopInfo(Map<String, Object> shop) {
        if (shop == null) return Json.obj();
        return Json.obj("bizId", shop.get("id"), "id", shop.get("id"), "name", shop.get("name"), "logo", shop.get("logo"),
                "address", shop.get("address"), "region", shop.get("region"), "phone", shop.get("phone"), "telNum", shop.get("phone"));
    }

    /** A package as WeddinDetailInfo reads it. */
    static Map<String, Object> goodsDetail(Data d, Store st, Req r, Map<String, Object> g) {
        Map<String, Object> v = goods(d, st, r, java.util.Arrays.asList(g)).get(0);
        Map<String, Object> shop = d.byId("sellers", s(g, "seller_id"));
        String fav = st.isFavourite(r.uid(st), "goods", s(g, "id")) ? "1" : "0";
        v.put("price", (int) Data.n(g, "price"));
        v.put("marketPrice", String.valueOf(g.get("original_price")));
        v.put("isFavorite", fav);
        v.put("isCollected", fav);
        v.put("description", String.join("、", UserRoutes.strings(g.get("content"))));
        v.put("content", v.get("description"));
        v.put("ImgText", "");
        v.put("salesNum", String.valueOf(g.get("sales")));
        v.put("reviewCount", String.valueOf(HotelRoutes.comments(d, st, s(g, "seller_id")).size()));
        v.put("reviewMain", shop == null ? "" : shop.get("score"));
        v.put("shopLogo", shop == null ? "" : shop.get("logo"));
        v.put("shopAddress", shop == null ? "" : shop.get("address"));
        v.put("shopTelNum", shop == null ? "" : shop.get("phone"));
        v.put("shopGoodsNum", String.valueOf(Data.eq(d.list("packages"), "seller_id", s(g, "seller_id")).size()));
        v.put("shopBizAlbumNum", String.valueOf(Data.eq(d.list("cases"), "seller_id", s(g, "seller_id")).size()));
        v.put("wapUrl", "https://m.wedding.example/goods/" + g.get("id"));
        v.put("brideDressNum", 3);
        v.put("groomDressNum", 2);
        v.put("photoBaseNum", "30");
        v.put("photoDiskNum", "30");
        v.put("priceType", "1");
        v.put("priceOpen", String.valueOf(g.get("original_price")));
        v.put("albums", cases(Data.eq(d.list("cases"), "seller_id", s(g, "seller_id"))));
        List<Map<String, Object>> related = Data.filter(Data.eq(d.list("packages"), "seller_id", s(g, "seller_id")), o -> !s(o, "id").equals(s(g, "id")));
        v.put("relatedList", goods(d, st, r, related));
        return v;
    }

    /**
     * The wedding-celebration (婚庆) channel of the older screens (ApiRequest, /new/hunqing/*): the
     * planning shops (type "2"), their packages and cases, in the shapes of the Celebration*
     * parsers' models (WeddingCelebrationModel, ...RelatedModel, ...SeriesDetailModel,
     * ...SeriesInfoModel, ...CaseListModel, ...CaseDetailModel, SeriesPriceModel, the filter's
     * SearchTag lists). A shop's url (bizUrl, biz_url) is its id.
     */
    static void celebration(StubServer s) {
        Data d = s.data;
        Store st = s.store;
        // the city's shops from offset on: sort, keyword, price range (priceMin/priceMax)
        s.on("*", "/new/hunqing/list", r -> {
            r.put("type", "2");
            if (r.has("priceMin")) r.put("min_price", r.p("priceMin"));
            if (r.has("priceMax")) r.put("max_price", r.p("priceMax"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> v : shops(d, st, r)) rows.add(celebrationShop(d, st, v));
            return Api.ok(Json.obj("list", Data.page(rows, r, 15), "total", rows.size()));
        });
        s.on("*", "/new/hunqing/detail", r -> {
            Map<String, Object> shop = d.byId("sellers", r.p("biz_id", "bizId", "id"));
            if (shop == null) return Api.fail("商家不存在");
            Map<String, Object> v = celebrationShop(d, st, shop(st, r, shop));
            List<Object> comment = new ArrayList<>();
            for (Map<String, Object> c : HotelRoutes.comments(d, st, s(shop, "id"))) comment.add(c.get("content"));
            v.put("comment", comment);
            v.put("hunshaBanners", java.util.Arrays.asList(Json.obj("img", shop.get("cover"), "url", "")));
            v.put("bizBranchs", java.util.Arrays.asList(Json.obj("name", shop.get("name"), "address", shop.get("address"))));
            v.put("list_branches", v.get("bizBranchs"));
            List<Object> plans = new ArrayList<>();
            for (Map<String, Object> g : Data.sort(Data.eq(d.list("packages"), "seller_id", s(shop, "id")), "price", false)) {
                plans.add(Json.obj("id", g.get("id"), "price", String.valueOf((int) Data.n(g, "price"))));
            }
            v.put("list_plans", plans);
            v.put("latitude", "0");
            v.put("longitude", "0");
            return Api.ok(v);
        });
        // a shop's packages from offset on; goods_id "-id" leaves that package out
        s.on("*", "/new/hunqing/goodslist", r -> {
            String leave = r.p("goods_id").replaceAll("[()\\-]", "");
            List<Map<String, Object>> rows = Data.filter(Data.eq(d.list("packages"), "seller_id", r.p("biz_id", "bizId")),
                    g -> !s(g, "id").equals(leave));
            return Api.ok(Json.obj("list", celebrationSeries(d, Data.page(rows, r, 10)), "total", rows.size()));
        });
        s.on("*", "/new/hunqing/goodsdetail", r -> {
            Map<String, Object> g = d.byId("packages", r.p("goods_id", "goodsId", "id"));
            if (g == null) return Api.fail("套餐不存在");
            Map<String, Object> shop = d.byId("sellers", s(g, "seller_id"));
            String sid = s(g, "seller_id");
            List<Map<String, Object>> related = Data.filter(Data.eq(d.list("packages"), "seller_id", sid), o -> !s(o, "id").equals(s(g, "id")));
            return Api.ok(Json.obj("series_id", g.get("id"), "series_name", g.get("name"), "biz_id", sid, "biz_name", s(shop, "name"),
                    "bizLogo", s(shop, "logo"), "bizAddr", s(shop, "address"), "third_call", s(shop, "phone"),
                    "series_price", String.valueOf((int) Data.n(g, "price")), "marketPrice", String.valueOf((int) Data.n(g, "original_price")),
                    "salesNum", String.valueOf(g.get("sales")), "series_score", s(shop, "score"), "revieMain", s(shop, "score"),
                    "coverImageUrl", g.get("cover"), "goodsCoverImageUrl", g.get("cover"), "sellingPoints", g.get("content"),
                    "relatedCaseCount", String.valueOf(Data.eq(d.list("cases"), "seller_id", sid).size()),
                    "relatedModelArrayList", celebrationSeries(d, related), "wap_url", "https://m.wedding.example/goods/" + g.get("id"),
                    "isFav", st.isFavourite(r.uid(st), "goods", s(g, "id")) ? "1" : "0", "back", "", "fu_flag", "0", "layer", "0",
                    "cooperationFlag", true));
        });
        // what a package holds, by its contents (主持人, 化妆师, 摄影, 摄像, 场地布置); the rest as additions
        s.on("*", "/new/hunqing/goodsinfo", r -> {
            Map<String, Object> g = d.byId("packages", r.p("goods_id", "goodsId", "id"));
            if (g == null) return Api.fail("套餐不存在");
            List<String> content = new ArrayList<>(UserRoutes.strings(g.get("content")));
            Map<String, Object> v = Json.obj();
            String[][] fields = {{"主持人", "emcee"}, {"化妆师", "makeup"}, {"摄影", "shooting"}, {"摄像", "cameraShooting"},
                    {"场地布置", "welcomeArea"}, {"场地布置", "ceremonyArea"}, {"场地布置", "weddingArea"}, {"场地布置", "stage"}};
            for (String[] f : fields) v.put(f[1], content.contains(f[0]) ? f[0] : "");
            for (String[] f : fields) content.remove(f[0]);
            v.put("additionProject", String.join("、", content));
            return Api.ok(v);
        });
        // a shop's packages by price
        s.on("*", "/new/hunqing/pricelist", r -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> g : Data.sort(Data.eq(d.list("packages"), "seller_id", r.p("biz_url", "biz_id")), "price", false)) {
                list.add(Json.obj("id", g.get("id"), "price", String.valueOf((int) Data.n(g, "price"))));
            }
            return Api.ok(Json.obj("list", list));
        });
        // the city's (or a shop's) cases: styles and colours comma-separated, the price of the shop's
        // cheapest package, sort "hot" (views) or "new"
        s.on("*", "/new/hunqing/caselist", r -> {
            List<Map<String, Object>> rows = Data.eq(d.list("cases"), "type", "2");
            rows = r.p("biz_id", "bizId").isEmpty() ? Data.eq(rows, "city", StartRoutes.cityId(d, r)) : Data.eq(rows, "seller_id", r.p("biz_id", "bizId"));
            List<String> styles = java.util.Arrays.asList(r.p("style").split(","));
            if (!r.p("style").isEmpty()) rows = Data.filter(rows, c -> styles.contains(s(c, "style")));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : cases(rows)) {
                Map<String, Object> shop = d.byId("sellers", s(v, "seller_id"));
                v.put("biz", s(shop, "name"));
                v.put("biz_id", v.get("seller_id"));
                v.put("photo_count", String.valueOf(v.get("imageCount")));
                v.put("visitCount", String.valueOf(v.get("views")));
                v.put("price", String.valueOf((int) Data.n(shop, "price_min")));
                out.add(v);
            }
            out = Data.range(out, "price", "price", r.i(0, "priceMin"), r.i(0, "priceMax"));
            if ("hot".equals(r.p("sort"))) out = Data.sort(out, "views", true);
            if ("new".equals(r.p("sort"))) out = Data.sort(out, "created", true);
            return Api.ok(Json.obj("list", Data.page(out, r, 10), "total", out.size()));
        });
        s.on("*", "/new/hunqing/casedetail", r -> {
            Map<String, Object> c = d.byId("cases", r.p("case_id", "id"));
            if (c == null) return Api.fail("作品不存在");
            Map<String, Object> shop = d.byId("sellers", s(c, "seller_id"));
            List<Map<String, Object>> series = Data.sort(Data.eq(d.list("packages"), "seller_id", s(c, "seller_id")), "price", false);
            Map<String, Object> g = series.isEmpty() ? null : series.get(0);
            return Api.ok(Json.obj("name", c.get("title"), "subject", c.get("title"), "images", c.get("images"),
                    "styleTags", java.util.Arrays.asList(c.get("style")), "bizId", c.get("seller_id"), "bizName", s(shop, "name"),
                    "bizLogo", s(shop, "logo"), "address", s(shop, "address"), "bizScore", s(shop, "score"), "thirdCall", s(shop, "phone"),
                    "priceMin", String.valueOf((int) Data.n(shop, "price_min")), "seriesId", s(g, "id"), "seriesName", s(g, "name"),
                    "seriesNum", String.valueOf(series.size()), "seriesPriceDxl", String.valueOf((int) Data.n(g, "price")),
                    "wapUrl", "https://m.wedding.example/album/" + c.get("id"), "layer", "0"));
        });
        // the filters: shop prices and sorts, case styles (of the city's cases), colours, prices and sorts;
        // each list starts with its "any" entry; a price list's entries are the bounds, the last one open
        s.on("*", "/new/hunqing/filter", r -> {
            List<Object> prices = new ArrayList<>();
            for (String p : new String[]{"0", "5000", "10000", "20000", "50000"}) prices.add(Json.obj("id", p, "name", "￥" + p, "url", p));
            List<Object> styles = new ArrayList<>();
            styles.add(Json.obj("id", "", "name", "不限", "url", ""));
            java.util.LinkedHashSet<Object> works = new java.util.LinkedHashSet<>();
            for (Map<String, Object> m : Data.eq(Data.eq(d.list("cases"), "city", StartRoutes.cityId(d, r)), "type", "2")) works.add(m.get("style"));
            styles.addAll(named(works));
            List<Object> colors = java.util.Arrays.asList(Json.obj("id", "", "name", "不限", "url", ""));
            List<Object> shopSorts = java.util.Arrays.asList(Json.obj("id", "", "name", "默认排序", "url", ""), Json.obj("id", "1", "name", "评分最高", "url", "1"),
                    Json.obj("id", "2", "name", "价格从低到高", "url", "2"), Json.obj("id", "3", "name", "价格从高到低", "url", "3"),
                    Json.obj("id", "4", "name", "人气最高", "url", "4"));
            List<Object> caseSorts = java.util.Arrays.asList(Json.obj("id", "", "name", "默认排序", "url", ""), Json.obj("id", "hot", "name", "最热", "url", "hot"),
                    Json.obj("id", "new", "name", "最新", "url", "new"));
            return Api.ok(Json.obj("sjPriceList", prices, "sjSortList", shopSorts, "zpPriceList", prices, "zpSortList", caseSorts,
                    "zpStyleList", styles, "zpColorList", colors));
        });
    }

    /** A planning shop (shop()'s fields) with the names WeddingCelebrationModel reads. */
    static Map<String, Object> celebrationShop(Data d, Store st, Map<String, Object> v) {
        v.put("bizLogo", v.get("logo"));
        v.put("bizUrl", v.get("id"));
        v.put("biz_call", v.get("phone"));
        v.put("third_call", v.get("phone"));
        v.put("wap_url", "https://m.wedding.example/biz/" + v.get("id"));
        v.put("sellingPoints", v.get("tags"));
        v.put("styles", String.join(",", UserRoutes.strings(v.get("tags"))));
        v.put("price_max", String.valueOf((int) Data.n(v, "priceMax")));
        v.put("goods_count", String.valueOf(Data.eq(d.list("packages"), "seller_id", s(v, "id")).size()));
        v.put("caseCount", String.valueOf(Data.eq(d.list("cases"), "seller_id", s(v, "id")).size()));
        v.put("caseTotalCount", v.get("caseCount"));
        return v;
    }

    /** Packages as WeddingCelebrationRelatedModel reads them. */
    static List<Object> celebrationSeries(Data d, List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : rows) {
            Map<String, Object> shop = d.byId("sellers", s(g, "seller_id"));
            out.add(Json.obj("case_id", g.get("id"), "case_name", g.get("name"), "case_image_url", g.get("cover"),
                    "case_price", String.valueOf((int) Data.n(g, "price")), "marketPrice", String.valueOf((int) Data.n(g, "original_price")),
                    "saleNum", String.valueOf(g.get("sales")), "biz_id", g.get("seller_id"), "biz_name", s(shop, "name"),
                    "bizUrl", g.get("seller_id"), "recommendFlag", "0"));
        }
        return out;
    }

    /** The filter menu of a shop list (MenuEntity). */
    static Map<String, Object> shopMenu(Data d, Req r) {
        Map<String, Object> m = HotelRoutes.menu(d, r);
        // the shop filter sends an item's url: a region by its name, a price by its range
        for (String k : new String[]{"region", "price"}) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> i : UserRoutes.cast(m.get(k))) {
                Map<String, Object> v = Api.copy(i);
                v.put("url", "0".equals(s(i, "id")) ? "" : k.equals("region") ? i.get("name") : i.get("id"));
                items.add(v);
            }
            m.put(k, items);
            m.put(k + "s", items);
        }
        List<Object> styles = new ArrayList<>();
        for (String t : new String[]{"森系", "中式", "简约", "复古", "海景"}) styles.add(Json.obj("id", t, "name", t));
        m.put("systemStyle", styles);
        m.put("tagStyle", styles);
        m.put("colorStyle", new ArrayList<>());
        m.put("type", new ArrayList<>());
        m.put("priceActual", m.get("price"));
        return m;
    }

    static List<Map<String, Object>> cases(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> v = Api.copy(c);
            v.put("albumId", c.get("id"));
            v.put("name", c.get("title"));
            v.put("image", c.get("cover"));
            v.put("imageCount", ((List<?>) c.get("images")).size());
            v.put("bizId", c.get("seller_id"));
            v.put("visitCount", c.get("views"));
            v.put("albumType", c.get("type"));
            v.put("imagesPath", c.get("images"));
            v.put("styleTags", java.util.Arrays.asList(c.get("style")));
            v.put("colorTags", new ArrayList<>());
            v.put("features", java.util.Arrays.asList(c.get("style")));
            v.put("description", c.get("title"));
            v.put("videoUrl", "");
            v.put("videosPath", new ArrayList<>());
            v.put("priceMin", "");
            v.put("wapUrl", "https://m.wedding.example/album/" + c.get("id"));
            out.add(v);
        }
        return out;
    }

    static Map<String, Object> car(Map<String, Object> c) {
        Map<String, Object> v = Api.copy(c);
        v.put("title", c.get("name"));
        v.put("img", c.get("cover"));
        v.put("priceMin", c.get("price"));
        v.put("originalPriceMin", c.get("market_price"));
        v.put("serviceTime", c.get("hours") + "小时" + c.get("km") + "公里");
        v.put("hot", Data.n(c, "sales") > 50 ? "1" : "0");
        return v;
    }

    /** A car order as the order list and detail read it: the status as the words shown ("支付完结" once paid). */
    static Map<String, Object> carOrderView(Map<String, Object> o) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(o);
        v.put("status", "1".equals(s(o, "status")) ? "支付完结" : "待付款");
        return v;
    }

    /** A car's colour as the style swatches and order rows draw it (Color.parseColor): its code, not its name. */
    static String colorCode(Map<String, Object> c) {
        return "白色".equals(s(c, "color")) ? "#ffffff" : "黑色".equals(s(c, "color")) ? "#000000" : "#999999";
    }

    static Map<String, Object> carInOrder(Map<String, Object> c, int num) {
        return Json.obj("id", c.get("id"), "img", c.get("cover"), "brand", c.get("brand"), "serie", c.get("model"), "model", c.get("model"),
                "color", colorCode(c), "price", c.get("price"), "num", num, "serviceTime", c.get("hours") + "小时" + c.get("km") + "公里");
    }
}
