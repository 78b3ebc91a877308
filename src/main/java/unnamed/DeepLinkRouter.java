/*
 * Turns app URIs into Intents and launches them. buildIntentFromUri first tests the whole URI: a
 * DingZhi substring, a scheme starting with http, or the openapp.jdmobile prefix. It then routes
 * by host and path and returns null when nothing matches. openUri and startUri handle the login
 * host themselves, otherwise build the intent, launch it through a RouteHost or the Context, and
 * return 1 on success or -1 on failure. Fragment targets are handed over by assigning the static
 * FragmentContainerActivity.pendingFragment field rather than through the Intent, so each such
 * route overwrites whatever fragment an earlier route left there.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.torvara.android.baihe.activity.banquet.BanquetIndexActivity;
import com.torvara.android.baihe.activity.banquet.BanquetSellerActivity;
import com.torvara.android.baihe.activity.dress.WeddingDressActivity;
import com.torvara.android.baihe.activity.hotel.HotelDetailActivity;
import com.torvara.android.baihe.activity.hotel.HotelListActivity;
import com.torvara.android.baihe.activity.plan.NewWeddingPlanActivity;
import com.torvara.android.baihe.activity.travel.TravelActivity;
import com.torvara.android.baihe.activity.weddings.WeddingGoodsListActivity;
import com.torvara.android.baihe.activity.weddings.WeddingPhotographyActivity;
import com.torvara.android.baihe.activity.weddings.WeddingSeriesListActivity;
import com.torvara.android.baihe.tool.CalendarSinglePickActivity;
import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.profile.order.AppointmentServiceTypeModel;
import com.torvara.android.model.webview.JsModel;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.HomeTabsActivity;
import com.torvara.android.view.card.CardListFragment;
import com.torvara.android.view.discovery.DiscoveryProductListActivity;
import com.torvara.android.view.happytime.HappyTimeActivity;
import com.torvara.android.view.honeymoon.HoneyMoonIndexActivity;
import com.torvara.android.view.hotel.HotelFastQueryFragment;
import com.torvara.android.view.invitations.InvitationCardListActivityV2;
import com.torvara.android.view.more.MarriageRegistryActivity;
import com.torvara.android.view.ordergift.OrderGiftMainActivity;
import com.torvara.android.view.overseaswedding.OverseasWeddingIndexActivity;
import com.torvara.android.view.overseaswedding.OverseasWeddingThreddStepActivity;
import com.torvara.android.view.pay.GiftCenterActivity;
import com.torvara.android.view.profile.order.CustomerServiceConsultActivity;
import com.torvara.android.view.social.ThreadDetailActivity;
import com.torvara.android.view.story.StoryDetailActivity;
import com.torvara.android.view.travel.TravelThreddStepActivity;
import com.torvara.android.view.wedding.WeddingThreddStepActivity;
import com.torvara.android.view.weddingCar.WeddingCarDetailActivity;
import com.torvara.android.view.weddingCar.WeddingCarListActivity;
import com.torvara.android.view.weddingCelebration.WeddingCelebrationThreddStepActivity;
import com.torvara.android.view.weddingSeats.WeddingSeatMainActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeepLinkRouter {

    /**
     * Posts a JsModel with action "login" and a login_state entry on the EventBus channel named
     * "nofity_h5_method". Callers here send 1 for a finished login and 0 for a cancelled one.
     */
    private static void notifyLoginState(int stateCode) {
        JsModel jsModel = new JsModel();
        jsModel.setAction("login");

        Map<String, Object> map = new HashMap<>();
        map.put("login_state", stateCode);
        jsModel.setDataMap(map);

        EventBus.getInstance("nofity_h5_method").post(jsModel);
    }

    /**
     * Asks PackageManager for the package's ApplicationInfo and treats NameNotFoundException as
     * not installed. A null or empty name returns false without any lookup.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns an Intent for the URI, or null for a null context or URI or for any unmatched route.
     * Tests run in order and the first match wins, so the substring test beats even an http
     * scheme. args[0], when given, is used only as the web page title.
     */
    public static Intent buildIntentFromUri(Context context, Uri uri,
                                            String... args) {
        if (context == null || uri == null) {
            return null;
        }
        Logger5.debug("get intent by url", "url:" + uri.toString());
        /**
         * url判断
         */
        if (uri.toString().contains("DingZhi")) {
            // Any URI whose text contains DingZhi opens the dress screen with show_indxe set to 0,
            // before the scheme is checked.
            Intent uriIntent = new Intent(context, WeddingDressActivity.class);
            uriIntent.putExtra("show_indxe", 0);
            return uriIntent;
        } else if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
            // Any scheme starting with http, so https too, opens the in-app web view with the full
            // URI string as url.
            Intent uriIntent = new Intent(context, BaseWebViewActivity.class);
            uriIntent.putExtra("url", uri.toString());
            if (args != null && args.length > 0) {
                uriIntent.putExtra("title", args[0]);
            }
            return uriIntent;
        } else if (uri.toString().startsWith("openapp.jdmobile")) {
            return buildJdIntent(context, uri.toString());
        }

        String host = uri.getHost();
        String path = uri.getPath();

        // type is read once for every host, but only the hotel list route passes it on.
        String type = uri.getQueryParameter("type");
        /** 酒店 **/
        if ("hy".equalsIgnoreCase(host) || "hyhs".equalsIgnoreCase(host)) {
            // hy and hyhs share the hotel routes. The list gets type as its "type" extra, which is
            // null when the query lacks it.
            if ("/sj/list".equalsIgnoreCase(path)) {
                Intent hotelList = new Intent(context, HotelListActivity.class);
                hotelList.putExtra("type", type);
                return hotelList;
            } else if ("/sj/detail".equalsIgnoreCase(path)) {
                Intent hotelDetail = new Intent(context, HotelDetailActivity.class);
                hotelDetail.putExtra("hotelId", uri.getQueryParameter("sid"));
                return hotelDetail;
            }
            /** 婚礼 **/
        } else if ("hs".equalsIgnoreCase(host)) {
            if ("/sj/list".equalsIgnoreCase(path)) {
                Intent weddingList = new Intent(context,
                        WeddingPhotographyActivity.class);

                weddingList.putExtra("fromIn", "wedding");

                ArrayList<SearchTag> tagList;
                if (!TextUtils.isEmpty(type)) {
                    tagList = new ArrayList<>();
                    SearchTag tag = new SearchTag("", type, "", "");
                    tagList.add(tag);
                }
                return weddingList;
            } else if ("/sj/detail".equalsIgnoreCase(path)) {

                // Seller and series detail routes delegate to BizRouter with a category code: "1"
                // for this host, "2" for hq and "4" for lp. sid and tid are passed as read,
                // possibly null.
                return BizRouter.sellerDetailIntent(context,
                        "1", uri.getQueryParameter("sid"));
            } else if ("/tx/detail".equalsIgnoreCase(path)) {

                return BizRouter.seriesDetailIntent(context, "1", uri.getQueryParameter("sid"),
                        uri.getQueryParameter("tid"));
            } else if ("/tx/list".equalsIgnoreCase(path)) {
                Intent weddingSeries = new Intent(context,
                        WeddingSeriesListActivity.class);

                return weddingSeries;
            } else if ("/zp/list".equalsIgnoreCase(path)) {
                Intent weddingGoodList = new Intent(context,
                        WeddingGoodsListActivity.class);

                return weddingGoodList;
            } else if ("/3Steps".equalsIgnoreCase(path)) {

                return new Intent(context, WeddingThreddStepActivity.class);
            }
            /** 婚礼场景 **/
        } else if ("hq".equalsIgnoreCase(host)) {
            // For hq, the seller list, case list and /Style paths all open NewWeddingPlanActivity.
            if ("/sj/list".equalsIgnoreCase(path)) {
                return new Intent(context, NewWeddingPlanActivity.class);
            } else if ("/sj/detail".equalsIgnoreCase(path)) {
                return BizRouter.sellerDetailIntent(context,
                        "2", uri.getQueryParameter("sid"));
            } else if ("/tx/detail".equalsIgnoreCase(path)) {
                return BizRouter.seriesDetailIntent(context, "2", uri.getQueryParameter("sid"),
                        uri.getQueryParameter("tid"));
            } else if ("/al/list".equalsIgnoreCase(path)) {
                return new Intent(context, NewWeddingPlanActivity.class);
            } else if ("/al/detail".equalsIgnoreCase(path)) {

                // Case detail passes the aid query value and an empty final argument.
                return BizRouter.caseDetailIntent(context, "2",
                        uri.getQueryParameter("aid"), "");
            } else if ("/Style".equalsIgnoreCase(path)) {

                return new Intent(context, NewWeddingPlanActivity.class);
            }else if ("/3Steps".equalsIgnoreCase(path)) {

                return new Intent(context, WeddingCelebrationThreddStepActivity.class);
            }

            /** 婚庆汽车 **/
        } else if ("hc".equalsIgnoreCase(host)) {
            if ("/sj/list".equalsIgnoreCase(path)) {
                Intent hotelList = new Intent(context,
                        WeddingCarListActivity.class);
                return hotelList;
            } else if ("/sj/detail".equalsIgnoreCase(path)) {
                Intent detailIntent = new Intent(
                        context,
                        WeddingCarDetailActivity.class);

                // Car detail passes sid as car_id directly, with no category code.
                detailIntent.putExtra("car_id", uri.getQueryParameter("sid"));
                return detailIntent;
            }
            // 海外婚礼
        } else if ("hwhl".equalsIgnoreCase(host)) {
            if ("/sj/list".equalsIgnoreCase(path)) {
                Intent overseasIntent = new Intent(context,
                        OverseasWeddingIndexActivity.class);
                return overseasIntent;
            } else if ("/sj/detail".equalsIgnoreCase(path)) {
                // This detail screen is a fragment. Its product id comes from tid, not sid. The
                // fragment is stored in pendingFragment, and a plain container intent is returned.
                OverseasWeddingDetailFragment fragment = new OverseasWeddingDetailFragment();
                fragment.setProductId(uri.getQueryParameter("tid"));
                FragmentContainerActivity.pendingFragment = fragment;
                return new Intent(context,
                        FragmentContainerActivity.class);
            } else if ("/3Steps".equalsIgnoreCase(path)){
                return new Intent(context,
                        OverseasWeddingThreddStepActivity.class);
            }
            // 蜜月旅行
        } else if ("my".equalsIgnoreCase(host)) {
            if ("/sj/list".equalsIgnoreCase(path)) {
                Intent honeyMoonIntent = new Intent(context,
                        HoneyMoonIndexActivity.class);
                return honeyMoonIntent;
            } else if ("/sj/detail".equalsIgnoreCase(path)) {
                // Same fragment hand-off as the overseas detail, also keyed by tid.
                HoneyMoonDetailFragment fragment = new HoneyMoonDetailFragment();

                fragment.setProductId(uri.getQueryParameter("tid"));
                FragmentContainerActivity.pendingFragment = fragment;
                return new Intent(context,
                        FragmentContainerActivity.class);
            }
            // 旅拍
        } else if ("lp".equalsIgnoreCase(host)) {
            // The lp seller list, series list, goods list and /mdd all open TravelActivity. Only
            // the detail routes and /3Steps differ.
            if ("/sj/list".equalsIgnoreCase(path)) {

                return new Intent(context, TravelActivity.class);
            } else if ("/sj/detail".equalsIgnoreCase(path)) {

                return BizRouter.sellerDetailIntent(context,
                        "4", uri.getQueryParameter("sid"));
            } else if ("/tx/list".equalsIgnoreCase(path)) {

                return new Intent(context, TravelActivity.class);
            } else if ("/tx/detail".equalsIgnoreCase(path)) {

                return BizRouter.seriesDetailIntent(context, "4",
                        uri.getQueryParameter("sid"),
                        uri.getQueryParameter("tid"));
            } else if ("/zp/list".equalsIgnoreCase(path)) {

                return new Intent(context, TravelActivity.class);
            } else if ("/3Steps".equalsIgnoreCase(path)) {

                return new Intent(context, TravelThreddStepActivity.class);
            } else if ("/mdd".equalsIgnoreCase(path)) {
                return new Intent(context, TravelActivity.class);
            }
            // 论坛
        } else if ("bbs".equalsIgnoreCase(host)) {
            if ("/list".equalsIgnoreCase(path)) {
                // Forum list arguments go into a Bundle on the fragment: id becomes fid and title
                // becomes forum_name, and either may be null.
                ForumTopicFragment forumFragment = new ForumTopicFragment();
                Bundle bundle = new Bundle();
                bundle.putString("fid", uri.getQueryParameter("id"));
                bundle.putString("forum_name", uri.getQueryParameter("title"));
                forumFragment.setArguments(bundle);
                FragmentContainerActivity.pendingFragment = forumFragment;
                return new Intent(context,
                        FragmentContainerActivity.class);
            } else if ("/detail".equalsIgnoreCase(path)){
                    // Thread detail forwards tid under the same key.
                    Intent intent = new Intent(context, ThreadDetailActivity.class);
                    intent.putExtra("tid",uri.getQueryParameter("tid"));
                return intent;
            }

        }// 故事频道
        else if("story".equalsIgnoreCase(host)){
            // Both checks are plain ifs. A path matches at most one, and an unknown path returns
            // the null intent directly from this branch.
            Intent intent=null;
            if ("/detail".equalsIgnoreCase(path)){
                intent = new Intent(context, StoryDetailActivity.class);
                intent.putExtra("story_id", uri.getQueryParameter("id"));
            }
            if ("/list".equalsIgnoreCase(path)){
                intent=new Intent(context, HomeTabsActivity.class);
                intent.putExtra("uri_target_tab",uri.toString());
            }
            return intent;
        }
        /*****
         * 设置
         **********/
        else if ("sz".equalsIgnoreCase(host)) {
            // The push settings path matches but builds nothing, so it ends at the final return
            // null like an unmatched path.
            if ("/push".equalsIgnoreCase(path)) {
                // 无操作
            }
            /******
             * 工具
             ********/
        } else if ("tool".equalsIgnoreCase(host)) {
            // Used only by the two fragment-container routes below.
            Intent activityIntent;
            // 日历
            if ("/jr".equalsIgnoreCase(path)) {
                // The calendar tool opens the single-date picker with a fixed title extra.
                Intent toolTermial = new Intent(context,
                        CalendarSinglePickActivity.class);
                toolTermial.putExtra("CalendarMonthActivity_title",
                        "结婚吉日");
                return toolTermial;
            } else if ("/ys".equalsIgnoreCase(path)) {
                ToolFragment fragment = new ToolFragment();
                FragmentContainerActivity.pendingFragment = fragment;
                activityIntent = new Intent(context,
                        FragmentContainerActivity.class);
                return activityIntent;
                // 酒店快速查询
            } else if ("/yj".equalsIgnoreCase(path)) {
                HotelFastQueryFragment fragment = new HotelFastQueryFragment();
                FragmentContainerActivity.pendingFragment = fragment;
                activityIntent = new Intent(context,
                        FragmentContainerActivity.class);
                return activityIntent;
            } else if ("/gw".equalsIgnoreCase(path)) {
                // The consultant route builds a fixed service model (type "hotel", place 24) and
                // passes it under CustomerServiceConsultActivity.serviceTypeKey.
                AppointmentServiceTypeModel serviceTypeModel = new AppointmentServiceTypeModel();
                serviceTypeModel.setServiceType("hotel");
                serviceTypeModel.setServiceTypeDescribe("宴会厅介绍");
                serviceTypeModel.setServiceTypePlace(24);
                serviceTypeModel.setServiceTypeTitle("婚宴酒店顾问");
                Intent gwIntent = new Intent(context,
                        CustomerServiceConsultActivity.class);
                gwIntent.putExtra(
                        CustomerServiceConsultActivity.serviceTypeKey,
                        serviceTypeModel);
                return gwIntent;
            } else if ("/xt".equalsIgnoreCase(path)) {
                return new Intent(context,
                        InvitationCardListActivityV2.class);
            } else if ("/xf".equalsIgnoreCase(path)) {
                Intent happytimeIntent = new Intent(context,
                        HappyTimeActivity.class);
                return happytimeIntent;
            } else if ("/zw".equalsIgnoreCase(path)) {
                return new Intent(context, WeddingSeatMainActivity.class);
            }else if ("/hd".equalsIgnoreCase(path)){
                return new Intent(context, MarriageRegistryActivity.class);
            }
            /** 发现 **/
        } else if ("hp".equalsIgnoreCase(host)) {
            if ("/list".equalsIgnoreCase(path)) {
                // The discovery list maps query cid to cat_id and title to cat_name.
                Intent activityIntent = new Intent(context,
                        DiscoveryProductListActivity.class);
                activityIntent.putExtra("cat_id",
                        uri.getQueryParameter("cid"));
                activityIntent.putExtra("cat_name",
                        uri.getQueryParameter("title"));
                return activityIntent;
            }
            /** 首页各标签页 **/
        } else if ("tab".equalsIgnoreCase(host)) {
            // All five tab paths open HomeTabsActivity. The tab is chosen from the full URI string
            // stored as uri_target_tab, and an unknown path returns null without that extra.
            Intent activityIntent = null;
            if ("/sy".equalsIgnoreCase(path)) {
                activityIntent = new Intent(context,
                        HomeTabsActivity.class);
            } else if ("/fx".equalsIgnoreCase(path)) {
                activityIntent = new Intent(context,
                        HomeTabsActivity.class);
            } else if ("/xr".equalsIgnoreCase(path)) {
                activityIntent = new Intent(context,
                        HomeTabsActivity.class);
            } else if ("/zs".equalsIgnoreCase(path)) {
                activityIntent = new Intent(context,
                        HomeTabsActivity.class);
            } else if ("/wd".equalsIgnoreCase(path)) {
                activityIntent = new Intent(context,
                        HomeTabsActivity.class);
            }
            if (activityIntent != null) {
                activityIntent.putExtra("uri_target_tab", uri.toString());
            }
            return activityIntent;
        } else if("xfed".equalsIgnoreCase(host)){
            // Opens a fixed web page with a set title and the title bar's right icon hidden. The
            // URI's path and query are ignored.
            Intent intent = new Intent(context, BaseWebViewActivity.class);
            intent.putExtra("url", "http://m.weddingapp.example/my/user/happycredit");
            intent.putExtra("title", "我的幸福额度");
            intent.putExtra("titleRightIconShow", false);
            return intent;
            /**消费卡**/
        } else if("kq".equalsIgnoreCase(host)){
          if ("/list".equalsIgnoreCase(path)){
              // The card list uses the same pendingFragment hand-off as the other fragment routes.
              FragmentContainerActivity.pendingFragment=new CardListFragment();
              return  new Intent(context,FragmentContainerActivity.class);
          }
        }else if("libao".equalsIgnoreCase(host)){
            // The libao /list and /dingdanli paths open two different gift screens.
            if ("/list".equalsIgnoreCase(path)) {
                //礼包中心
                return new Intent(context, GiftCenterActivity.class);
            }else if ("/dingdanli".equalsIgnoreCase(path)){
                //订单礼包
                return new Intent(context, OrderGiftMainActivity.class);
            }
        }else if ("xy".equalsIgnoreCase(host)){
            // The banquet seller list and series list share the index screen.
            if ("/sj/list".equalsIgnoreCase(path)) {
                return new Intent(context, BanquetIndexActivity.class);
            }else if ("/tx/list".equalsIgnoreCase(path)){
                return new Intent(context, BanquetIndexActivity.class);
            }else if ("/sj/detail".equalsIgnoreCase(path)){
                Intent intent=new Intent(context, BanquetSellerActivity.class);
                try {
                    // sid must parse as an int and is then turned back into a string, so "007" is
                    // passed on as "7". A missing or non-numeric sid throws NumberFormatException,
                    // which returns null instead of an intent.
                    intent.putExtra("id",Integer.parseInt(uri.getQueryParameter("sid"))+"");
                } catch (NumberFormatException e) {
                    return null;
                }
                return intent;
            }else if ("/tx/detail".equalsIgnoreCase(path)){
                Intent intent=new Intent(context, BanquetSellerActivity.class);
                try {
                    // Series detail opens the same seller screen, with tid under the same id key
                    // and the same parsing rule.
                    intent.putExtra("id",Integer.parseInt(uri.getQueryParameter("tid"))+"");
                } catch (NumberFormatException e) {
                    return null;
                }
                return intent;
            }
        }
        // Reached for unknown hosts, unknown paths on known hosts, and the no-op settings path.
        return null;
    }

    /**
     * Reads one field from a URL-encoded JSON object placed after the first '=' of the string.
     * Example: "a?p=%7B%22url%22%3A%22x%22%7D" decodes to {"url":"x"} and returns "x". Without any
     * '=', indexOf gives -1 and the whole string is parsed. A missing field gives "" through
     * optString. Any decoding or JSON error is printed and gives null. A null url throws before
     * the try.
     */
    public static String extractJsonField(String url, String fieldName) {
        String temp = url.substring(url.indexOf("=") + 1);
        String decodedURL = null;
        try {
            decodedURL = URLDecoder.decode(temp, "UTF-8");
            JSONObject jsonParam = new JSONObject(decodedURL);
            return jsonParam.optString(fieldName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Launches the URI through the RouteHost and returns 1 when handled or -1 otherwise, including
     * for a null host, context or URI. The login host never builds an intent: it starts the login
     * flow and reports the outcome through notifyLoginState.
     */
    public static int openUri(RouteHost host, Context context, Uri uri,
            String... args) {
        if (host == null || context == null || uri == null) {
            return -1;
        }

        if ("login".equalsIgnoreCase(uri.getHost())) {
            LoginHelper.requireLogin(context, new LoginCallback() {

                @Override
                public void onLoginSuccess(boolean isLogin) {
                    notifyLoginState(1);
                }

                @Override
                public void onLoginCancel() {
                    notifyLoginState(0);
                }
            });
            return 1;
        }

        final Intent intent = buildIntentFromUri(context, uri, args);
        if (intent != null) {
            host.jumpActivity(intent);
            return 1;
        } else {
            String scheme = uri.getScheme();
            // An unmatched URI whose scheme starts with weddingapp shows a toast through the host.
            // Other unmatched schemes fail without a message. Both cases return -1.
            if (scheme != null && scheme.startsWith("weddingapp")) {
                host.showToast("此功能已更新，请下载最新版本！");
            }
        }
        return -1;
    }

    /**
     * Same flow as openUri, for callers without a RouteHost. It launches with
     * context.startActivity and shows the toast through ToastUtil.
     */
    public static int startUri(Context context, Uri uri, String... args) {
        if (context == null || uri == null) {
            return -1;
        }
        if ("login".equalsIgnoreCase(uri.getHost())) {
            LoginHelper.requireLogin(context, new LoginCallback() {

                @Override
                public void onLoginSuccess(boolean isLogin) {
                    notifyLoginState(1);
                }

                @Override
                public void onLoginCancel() {
                    notifyLoginState(0);
                }
            });
            return 1;
        }

        final Intent intent = buildIntentFromUri(context, uri, args);
        if (intent != null) {
            context.startActivity(intent);
            return 1;
        } else {
            String scheme = uri.getScheme();
            if (scheme != null && scheme.startsWith("weddingapp")) {
                ToastUtil.show("此功能已更新，请下载最新版本！");
            }
        }
        return -1;
    }

    /**
     * When the package checked below is installed, the deep link itself is opened with
     * ACTION_VIEW. Otherwise the url field of its JSON parameter is opened, or null is returned
     * when extraction fails. The intent names no component, so the system picks the handling app.
     */
    private static Intent buildJdIntent(Context context, String jdDeepLink) {

        if (isPackageInstalled(context, "com.jingdong.app.mall")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(jdDeepLink);
            intent.setData(uri);
            return intent;
        }
        String jdFinalUrl = extractJsonField(jdDeepLink, "url");
        if (jdFinalUrl == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = null;
        if (jdFinalUrl != null) {
            uri = Uri.parse(jdFinalUrl);
        }
        intent.setData(uri);
        return intent;
    }
}
