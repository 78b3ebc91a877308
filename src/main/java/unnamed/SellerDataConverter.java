package unnamed;

import com.torvara.android.baihe.activity.weddings.entity.ExtItems;
import com.torvara.android.baihe.activity.weddings.entity.ExtList;
import com.torvara.android.baihe.activity.weddings.entity.SellerCaseEntity;
import com.torvara.android.baihe.activity.weddings.entity.UserCommentBean;
import com.torvara.android.baihe.activity.weddings.entity.UserCommentInfo;
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingCaseEntity;
import com.torvara.android.baihe.activity.weddings.entity.common.WeddingGoodsEntity;
import com.torvara.android.baihe.activity.weddings.entity.detail.ChoicenessComboItemInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.ComplexSeriesParamsBean;
import com.torvara.android.baihe.activity.weddings.entity.detail.CouponsItemInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.ProductInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.SetOfChildItemInfo;
import com.torvara.android.baihe.activity.weddings.entity.detail.SetOfItemInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a shop's or a package's answer (CommercialTenantInfo, WeddinDetailInfo and their comments)
 * into what the seller screens' views show: coupons grouped by their type as gift/discount rows,
 * the selected albums as case tabs, comments as comment rows, related packages as goods cells and
 * the product's parameter groups. A null list gives an empty one. The package screens call the
 * same conversions by their own names (toX, buildX).
 */
public class SellerDataConverter {

    /**
     * One row per coupon type ("2" gift, else discount) in the order the types first come. For the
     * discount dialog (forDialog) each item carries the coupon's id, by which it is then received.
     */
    public static ArrayList<ExtList> convertCoupons(List<CouponsItemInfo> coupons, boolean forDialog) {
        Map<String, ExtList> byType = new LinkedHashMap<>();
        if (coupons != null) {
            for (CouponsItemInfo coupon : coupons) {
                String type = coupon.getCouponType() == null ? "" : coupon.getCouponType();
                ExtList ext = byType.get(type);
                if (ext == null) {
                    ext = new ExtList();
                    ext.extType = type;
                    ext.extItems = new ArrayList<>();
                    byType.put(type, ext);
                }
                ExtItems item = new ExtItems();
                item.msg = coupon.getName();
                item.desc = coupon.getName();
                item.source = forDialog ? coupon.getId() : "";
                ext.extItems.add(item);
            }
        }
        return new ArrayList<>(byType.values());
    }

    public static ArrayList<ExtList> toCouponList(List<CouponsItemInfo> coupons, boolean forDialog) {
        return convertCoupons(coupons, forDialog);
    }

    /**
     * One tab per selected album group, titled by its feature, holding its albums as cases; an album
     * of type "2" is a video album.
     */
    public static ArrayList<SellerCaseEntity> convertCases(List<SetOfItemInfo> albums) {
        ArrayList<SellerCaseEntity> cases = new ArrayList<>();
        if (albums == null) {
            return cases;
        }
        for (SetOfItemInfo group : albums) {
            SellerCaseEntity caseEntity = new SellerCaseEntity();
            caseEntity.title = group.getFeature();
            caseEntity.data = new ArrayList<>();
            if (group.getList() != null) {
                for (SetOfChildItemInfo album : group.getList()) {
                    WeddingCaseEntity entity = new WeddingCaseEntity();
                    entity.title = album.getName();
                    entity.picUrl = album.getCover();
                    entity.caseId = album.getBizAlbumId();
                    entity.hasVideo = "2".equals(album.getAlbumType()) ? "1" : "0";
                    caseEntity.data.add(entity);
                }
            }
            cases.add(caseEntity);
        }
        return cases;
    }

    public static ArrayList<SellerCaseEntity> toCaseList(List<SetOfItemInfo> albums) {
        return convertCases(albums);
    }

    /**
     * A comment row: the writer's avatar and name, the text, the score and the pictures.
     */
    public static ArrayList<UserCommentBean> convertComments(List<UserCommentInfo> comments) {
        ArrayList<UserCommentBean> beans = new ArrayList<>();
        if (comments == null) {
            return beans;
        }
        for (UserCommentInfo info : comments) {
            UserCommentBean bean = new UserCommentBean();
            bean.user_avatar = info.getUser_avatar();
            bean.user_nickname = info.getUser_name();
            bean.contents = info.getContent();
            bean.score = info.getMain_score();
            bean.imgs = info.getImage() == null || info.getImage().getImages() == null
                    ? new ArrayList<String>() : new ArrayList<>(info.getImage().getImages());
            beans.add(bean);
        }
        return beans;
    }

    public static ArrayList<UserCommentBean> toCommentList(List<UserCommentInfo> comments) {
        return convertComments(comments);
    }

    public static ArrayList<ExtList> toGiftSaleData(List<CouponsItemInfo> coupons, boolean forDialog) {
        return convertCoupons(coupons, forDialog);
    }

    public static ArrayList<ExtList> buildGiftSale(List<CouponsItemInfo> coupons, boolean forDialog) {
        return convertCoupons(coupons, forDialog);
    }

    public static ArrayList<UserCommentBean> toCommentData(List<UserCommentInfo> comments) {
        return convertComments(comments);
    }

    public static ArrayList<UserCommentBean> buildComments(List<UserCommentInfo> comments) {
        return convertComments(comments);
    }

    /**
     * A related package as a goods cell. The cell's click opens the package by the entity's sid,
     * so sid carries the package's id (as gid does); cid is its shop.
     */
    public static ArrayList<WeddingGoodsEntity> toRelatedGoods(List<ChoicenessComboItemInfo> related) {
        ArrayList<WeddingGoodsEntity> goods = new ArrayList<>();
        if (related == null) {
            return goods;
        }
        for (ChoicenessComboItemInfo item : related) {
            WeddingGoodsEntity entity = new WeddingGoodsEntity();
            String goodsId = item.getGoodsId() != null ? item.getGoodsId() : item.getId();
            entity.gid = goodsId;
            entity.sid = goodsId;
            entity.cid = item.getShopInfo() == null ? "" : item.getShopInfo().getId();
            entity.title = item.getName();
            entity.cover = item.getCover();
            entity.picUrl = item.getCover();
            entity.price = item.getPrice();
            entity.sname = item.getBizName();
            goods.add(entity);
        }
        return goods;
    }

    public static ArrayList<WeddingGoodsEntity> buildRelated(List<ChoicenessComboItemInfo> related) {
        return toRelatedGoods(related);
    }

    /**
     * The product's parameter groups. ProductInfo carries no fields in this model, so a product
     * gives no group.
     */
    public static ArrayList<ComplexSeriesParamsBean> toComplexParams(List<ProductInfo> products) {
        return new ArrayList<>();
    }

    public static ArrayList<ComplexSeriesParamsBean> buildAttrs(List<ProductInfo> products) {
        return toComplexParams(products);
    }
}
