/*
 * Builds and starts the intents for a business's screens, choosing each target by the type string.
 * Planning ("2") goes through planIntent to the planning screens, the dress types ("9" or "5") go
 * to the dress screens, and any other type, null included, goes to the shared seller screens. Each
 * group of public methods (shop, package, case, comments) leads into one builder or opener, and
 * the alias methods only forward to it, some taking their two ids in the opposite order. The
 * ...Intent methods return an intent without starting it, while the open, start, to and route
 * methods call Context.startActivity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvara.android.baihe.activity.dress.WeddingDressActivity;
import com.torvara.android.baihe.activity.plan.CommentListActivity;
import com.torvara.android.baihe.activity.plan.NewWeddingCommentActivity;
import com.torvara.android.baihe.activity.plan.WeddingPlanCaseActivity;
import com.torvara.android.baihe.activity.plan.WeddingPlanGoodsActivity;
import com.torvara.android.baihe.activity.plan.WeddingPlanSellerActivity;
import com.torvara.android.baihe.activity.weddings.UserCommentListActivity;
import com.torvara.android.baihe.activity.weddings.seller.DressGoodsDetailActivity;
import com.torvara.android.baihe.activity.weddings.seller.DressSellerDetailActivity;
import com.torvara.android.baihe.activity.weddings.seller.GoodsActivity;
import com.torvara.android.baihe.activity.weddings.seller.SellerActivity;
import com.torvara.android.baihe.activity.weddings.seller.SellerCaseActivity;
import com.torvara.android.view.wedding.WeddingCommentActivity;

import java.util.ArrayList;

/**
 * Opens the screens of a business by its type ("1" photography, "2" planning, "4" travel photo,
 * "9" full service / dress, whose comments go as service type "5"): the shop, a package, a case,
 * the comment list and the comment form. Planning has its own screens; dress shops and dresses
 * theirs; photography and travel photo share the seller screens, which read "type", "sid" and "gid".
 * A dress case or comment list opens as photography's: their view models know no type "9".
 */
public class BizRouter {

    /**
     * Only exactly "2" matches; calling equals on the literal lets a null type fall through to the
     * non-planning branches instead of throwing.
     */
    private static boolean isPlan(String type) {
        return "2".equals(type);
    }

    /**
     * Both "9" and "5" select the dress screens, so a caller holding the comment service type "5"
     * still reaches the dress shop and package screens.
     */
    private static boolean isDress(String type) {
        return "9".equals(type) || "5".equals(type);
    }

    /**
     * A planning screen reads its one id under its own key, and the type as "mType".
     */
    private static Intent planIntent(Context context, Class<?> screen, String idKey, String id, String type) {
        // For sellerDetailIntent(ctx, "2", "88") this yields the extras bizId="88" and mType="2"
        // and nothing else.
        Intent intent = new Intent(context, screen);
        intent.putExtra(idKey, id);
        intent.putExtra("mType", type);
        return intent;
    }

    // ---- shop ----

    public static Intent sellerDetailIntent(Context context, String type, String sellerId) {
        // The planning check comes first, so a planning intent never carries the type, sid or
        // shortName extras.
        if (isPlan(type)) {
            return planIntent(context, WeddingPlanSellerActivity.class, "bizId", sellerId, type);
        }
        // Type "9" or "5" opens DressSellerDetailActivity; "1", "4", null or any other value opens
        // SellerActivity.
        Intent intent = new Intent(context, isDress(type) ? DressSellerDetailActivity.class : SellerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("sid", sellerId);
        // The city is read when the intent is built, so an intent kept and started later carries
        // the city that was current at build time.
        intent.putExtra("shortName", AppEnvironment.getCurrentCity().getShortName());
        return intent;
    }

    public static Intent getBizIntent(Context context, String type, String sellerId) {
        return sellerDetailIntent(context, type, sellerId);
    }

    /**
     * A home-page module names its shop by the last id it has.
     */
    public static Intent createModuleIntent(Context context, String type, String id, String otherId) {
        // otherId wins when it is non-empty: ("a", "b") opens shop "b", while ("a", "") or ("a",
        // null) opens shop "a".
        return sellerDetailIntent(context, type, TextUtils.isEmpty(otherId) ? id : otherId);
    }

    public static void openBizDetail(Context context, String type, String sellerId) {
        context.startActivity(sellerDetailIntent(context, type, sellerId));
    }

    public static void openBizDetail(Context context, String type, String sellerId, String goodsId) {
        openBizDetail(context, type, sellerId);
    }

    public static void openBizDetailWithSign(Context context, String type, String sellerId, String sign) {
        openBizDetail(context, type, sellerId);
    }

    /**
     * openShopDetail and every alias after it in this group start the same shop screen as
     * openBizDetail(context, type, sellerId).
     */
    public static void openShopDetail(Context context, String type, String sellerId) {
        openBizDetail(context, type, sellerId);
    }

    public static void openSeller(Context context, String type, String sellerId) {
        openBizDetail(context, type, sellerId);
    }

    public static void openShop(Context context, String type, String sellerId) {
        openBizDetail(context, type, sellerId);
    }

    public static void startBizDetail(Context context, String type, String sellerId) {
        openBizDetail(context, type, sellerId);
    }

    public static void openPhotoDetail(Context context, String type, String sellerId) {
        openBizDetail(context, type, sellerId);
    }

    public static void toShopDetail(Context context, String type, String sellerId) {
        openBizDetail(context, type, sellerId);
    }

    // ---- package (series, goods) ----

    /**
     * Links name the shop first, then the package.
     */
    public static Intent seriesDetailIntent(Context context, String type, String sellerId, String goodsId) {
        // The order is swapped here: seriesDetailIntent(ctx, t, "s1", "g1") calls
        // goodsDetailIntent with goodsId "g1" and sellerId "s1".
        return goodsDetailIntent(context, type, goodsId, sellerId);
    }

    private static Intent goodsDetailIntent(Context context, String type, String goodsId, String sellerId) {
        if (isPlan(type)) {
            // For planning only the goods id travels, under "goodsId", so sellerId does not reach
            // the planning package screen.
            return planIntent(context, WeddingPlanGoodsActivity.class, "goodsId", goodsId, type);
        }
        // The seller screens read the package from "gid" and its shop from "sid".
        Intent intent = new Intent(context, isDress(type) ? DressGoodsDetailActivity.class : GoodsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("sid", sellerId);
        intent.putExtra("gid", goodsId);
        return intent;
    }

    /**
     * openPhotoPackageDetail takes the shop before the package, but openPackageDetail and its
     * aliases take the package first; passing arguments in the other method's order swaps the two
     * ids without any error.
     */
    public static void openPhotoPackageDetail(Context context, String type, String sellerId, String goodsId) {
        context.startActivity(seriesDetailIntent(context, type, sellerId, goodsId));
    }

    public static void openPackageDetail(Context context, String type, String goodsId, String sellerId) {
        context.startActivity(goodsDetailIntent(context, type, goodsId, sellerId));
    }

    public static void openSeriesDetail(Context context, String type, String goodsId, String sellerId) {
        openPackageDetail(context, type, goodsId, sellerId);
    }

    public static void route(Context context, String type, String goodsId, String sellerId) {
        openPackageDetail(context, type, goodsId, sellerId);
    }

    public static void openComboDetail(Context context, String type, String goodsId, String sellerId) {
        openPackageDetail(context, type, goodsId, sellerId);
    }

    public static void openGoods(Context context, String type, String goodsId, String sellerId) {
        openPackageDetail(context, type, goodsId, sellerId);
    }

    public static void toGoodsDetail(Context context, String type, String goodsId, String sellerId) {
        openPackageDetail(context, type, goodsId, sellerId);
    }

    // ---- case (works, album) ----

    public static Intent caseDetailIntent(Context context, String type, String caseId, String sellerId) {
        if (isPlan(type)) {
            // A planning case gets only "caseId" and "mType"; the seller id is not passed.
            return planIntent(context, WeddingPlanCaseActivity.class, "caseId", caseId, type);
        }
        Intent intent = new Intent(context, SellerCaseActivity.class);
        // For type "9" the extras become type="1", gid=caseId and sid=sellerId, so the case id
        // travels under the same "gid" key that the package screen uses for a goods id.
        intent.putExtra("type", isDress(type) ? "1" : type);
        intent.putExtra("gid", caseId);
        intent.putExtra("sid", sellerId);
        return intent;
    }

    public static void openCaseDetail(Context context, String type, String caseId, String sellerId) {
        context.startActivity(caseDetailIntent(context, type, caseId, sellerId));
    }

    public static void openWorkDetail(Context context, String type, String caseId, String sellerId) {
        openCaseDetail(context, type, caseId, sellerId);
    }

    public static void openAlbum(Context context, String type, String albumId, String sellerId) {
        openCaseDetail(context, type, albumId, sellerId);
    }

    /**
     * Names the shop first, then the works.
     */
    public static void openWorksDetail(Context context, String type, String sellerId, String caseId) {
        // Unlike openCaseDetail, this takes the shop id before the case id and reorders them when
        // forwarding.
        openCaseDetail(context, type, caseId, sellerId);
    }

    // ---- comments ----

    public static void openCommentList(Context context, String type, String sellerId) {
        if (isPlan(type)) {
            // Planning comments go through the screen's own start method with an empty last
            // argument, and the method returns before the seller comment list is built.
            CommentListActivity.start(context, type, sellerId, "");
            return;
        }
        Intent intent = new Intent(context, UserCommentListActivity.class);
        // As with cases, a dress type is sent as "1"; any other type is passed unchanged.
        intent.putExtra("type", isDress(type) ? "1" : type);
        intent.putExtra("sid", sellerId);
        context.startActivity(intent);
    }

    public static void toCommentList(Context context, String type, String sellerId) {
        openCommentList(context, type, sellerId);
    }

    /**
     * The form for a comment on a business (review type "2"); the hotel form sets its own extras.
     */
    public static void startComment(Context context, String type, String sellerId, String sellerName) {
        // Only planning uses NewWeddingCommentActivity; every other type, dress included, uses
        // WeddingCommentActivity.
        Intent intent = new Intent(context, isPlan(type) ? NewWeddingCommentActivity.class : WeddingCommentActivity.class);
        intent.putExtra("entity_id", sellerId);
        intent.putExtra("bizname", sellerName);
        intent.putExtra("review_type", "2");
        // An empty ArrayList is sent, so the form receives the hall_name key holding no hall
        // names.
        intent.putExtra("hall_name", new ArrayList<String>());
        // "9" and "5" both become service type "5"; every other type, planning included, is sent
        // as it came.
        intent.putExtra("service_type", isDress(type) ? "5" : type);
        context.startActivity(intent);
    }

    public static void openWriteComment(Context context, String type, String sellerId, String sellerName) {
        startComment(context, type, sellerId, sellerName);
    }

    public static void toWriteComment(Context context, String type, String sellerId, String sellerName) {
        startComment(context, type, sellerId, sellerName);
    }

    // ---- full-service list ----

    public static void openFullList(Context context, int tabPosition) {
        Intent intent = new Intent(context, WeddingDressActivity.class);
        // The tab index goes under "show_indxe"; openFullListWithSign writes the same key, so both
        // open the same tab for the same index.
        intent.putExtra("show_indxe", tabPosition);
        context.startActivity(intent);
    }

    public static void openFullListWithSign(Context context, int tabPosition, String sign) {
        Intent intent = new Intent(context, WeddingDressActivity.class);
        intent.putExtra("show_indxe", tabPosition);
        // The only difference from openFullList is the sign, passed under "WEDDING_CID".
        intent.putExtra("WEDDING_CID", sign);
        context.startActivity(intent);
    }
}
